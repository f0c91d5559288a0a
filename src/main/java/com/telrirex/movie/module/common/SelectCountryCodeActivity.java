/*
 * Builds the dial-code list behind the picker and wires a letter side bar to it. The list starts
 * with five fixed entries that share one header label as their sort key. Entries parsed from the
 * bundled "country.json" asset follow, sorted by Chinese-locale collation. Entries without a sort
 * key get the pinyin initial of their name's first character. The first list index of each key is
 * recorded, so touching that letter on the side bar scrolls the RecyclerView to it. initData must
 * fill the lists before the adapter and side bar are built from them.
 */
package com.telrirex.movie.module.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.CountryCodeAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.user.CountryEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.widget.PhoneEditView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Country-code picker. A tap on a row returns that row's tel code to the caller under the extra
 * "countrycode" with RESULT_OK, then closes the screen.
 */
public class SelectCountryCodeActivity extends RxBaseActivity implements OnQuickSideBarTouchListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_country_code)
    RecyclerView mRvCountryCode;
    @BindView(R.id.sideBar)
    QuickSideBarView mSideBarView;

    private LinearLayoutManager layoutManager;

    /**
     * Side bar labels in first-appearance order; the header label is always first.
     */
    private List<String> letters = new ArrayList<>();
    private List<CountryEntity> countryEntities = new ArrayList<>();
    /**
     * Maps each sort key to the index in countryEntities of its first entry, which is the scroll
     * target for that letter.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();

    /**
     * Launches with request code 100, so the caller receives the "countrycode" extra through
     * onActivityResult under that code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectCountryCodeActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;

        // Must come first: onDataReady hands countryEntities to the adapter and setLetters reads
        // letters, and both are empty until loadCountries runs.
        loadCountries();
        onDataReady();
        mSideBarView.setOnQuickSideBarTouchListener(this);
        mSideBarView.setLetters(letters);
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCountryCode.setLayoutManager(layoutManager);
        CountryCodeAdapter adapter = new CountryCodeAdapter(this, countryEntities);
        mRvCountryCode.setAdapter(adapter);
        adapter.setOnItemClickListener(tel -> {
            Intent intent = new Intent();
            intent.putExtra("countrycode", tel);
            setResult(RESULT_OK, intent);
            finish();
        });
        // The sticky-header decoration takes its headers from the same adapter, so header grouping
        // follows that adapter's data.
        StickyRecyclerHeadersDecoration headersItemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        mRvCountryCode.addItemDecoration(headersItemDecoration);
    }

    @Override
    public void initViews() {

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    @OnClick(R.id.btn_back_toolbar)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back_toolbar) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page before the session pause, the reverse of the order in onResume.
        MobclickAgent.onPageEnd("phoneAreaCodeSelect");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("phoneAreaCodeSelect");
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // Letters that have no entries are ignored, so touching them leaves the list where it is.
        if (letterPositions.containsKey(letter)) {
            mRvCountryCode.scrollToPosition(letterPositions.get(letter));
            // scrollToPosition alone only brings the row into view, possibly at the bottom; the
            // offset of 0 pins the group's first row to the top edge.
            layoutManager.scrollToPositionWithOffset(letterPositions.get(letter), 0);
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {

    }

    private void loadCountries() {
        // One string resource serves as the first side bar label and as the sort key of all five
        // fixed entries, so they form a single group starting at index 0.
        letters.add(getString(R.string.search_result_cache));
        countryEntities.add(new CountryEntity("中国", "86", getString(R.string.search_result_cache)));
        countryEntities.add(new CountryEntity("中国台湾", "886", getString(R.string.search_result_cache)));
        countryEntities.add(new CountryEntity("美国", "1", getString(R.string.search_result_cache)));
        countryEntities.add(new CountryEntity("中国香港", "852", getString(R.string.search_result_cache)));
        countryEntities.add(new CountryEntity("马来西亚", "60", getString(R.string.search_result_cache)));

        // Stays empty if the JSON cannot be parsed, leaving only the fixed entries.
        List<CountryEntity> country = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(PhoneEditView.readAsset("country.json", this));
            JSONArray jsonArray = jsonObject.getJSONArray("country");
            Type type = new TypeToken<List<CountryEntity>>() {

            }.getType();
            country = new Gson().fromJson(jsonArray.toString(), type);
            // Only the asset entries are sorted, so the fixed group stays at the top.
            Collections.sort(country, new CountryCodeComparator());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countryEntities.addAll(country);
        // A missing or empty sort key is derived from the first character of the name, so an empty
        // name would throw at charAt(0).
        for (CountryEntity countryEntity : countryEntities) {
            if (TextUtils.isEmpty(countryEntity.getSortKey())) {
                countryEntity.setSortKey(AppUtils.getPinyinInitial(countryEntity.getName().charAt(0)).toString());
            }
        }

        // position counts every entry, but only the first index of each key is stored. For
        // example, if the first asset entry sits right after the five fixed ones, its key maps to
        // 5.
        int position = 0;
        for (CountryEntity entity : countryEntities) {
            String sortKey = entity.getSortKey();
            //记录Position和letter的对应关系

            if (!letterPositions.containsKey(sortKey)) {
                letterPositions.put(sortKey, position);
                // The header label is already in letters, so this check keeps it from being added
                // twice.
                if (!letters.contains(sortKey)) {
                    letters.add(sortKey);
                }
            }
            position++;
        }
    }

    /**
     * Orders CountryEntity objects by name using Chinese-locale collation and normalises the
     * result to -1, 0 or 1. Any other pair is handed directly to the Collator, which compares them
     * as strings.
     */
    public class CountryCodeComparator implements Comparator {
        @Override
        public int compare(Object left, Object right) {
            // A new Collator is obtained on every comparison, not once per sort.
            Collator collator = Collator.getInstance(Locale.CHINA);
            if (left instanceof CountryEntity && right instanceof CountryEntity) {
                String leftName = ((CountryEntity) left).getName();
                String rightName = ((CountryEntity) right).getName();
                return Integer.compare(collator.compare(leftName, rightName), 0);
            }
            return Integer.compare(collator.compare(left, right), 0);
        }
    }
}
