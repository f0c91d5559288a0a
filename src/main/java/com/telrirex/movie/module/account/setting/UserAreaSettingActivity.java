/*
 * Shows a picker of domestic provinces and foreign countries read from two bundled JSON assets,
 * and returns the choice to the caller as the extras province, city and isCountry. initData reads
 * and parses both assets, then builds one adapter for each list. The list starts on the province
 * adapter, and the two tab views swap adapters. A province with cities opens
 * AreaCitySettingActivity under request code 1, and onActivityResult forwards the province and
 * city it returns. A province without cities, or any country, finishes at once with an empty city.
 * isCountry is 0 for provinces and 1 for countries.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DelimitedTextAdapter;
import com.telrirex.movie.adapter.UserAreaAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.setting.UserAreaEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是地区设置页
 */

public class UserAreaSettingActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.local_tv)
    TextView domestic_tv;
    @BindView(R.id.global_tv)
    TextView foreign_tv;
    @BindView(R.id.area_listview)
    ListView lv_area;

    /**
     * These four fields are filled in initData. If parsing fails they stay null, because
     * setupAdapters is skipped, and the tabs then set a null adapter.
     */
    private UserAreaAdapter provinceAdapter;
    private DelimitedTextAdapter countryAdapter;
    private List<String> countries;
    private List<UserAreaEntity> provinces;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_area_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // If an asset can't be read, readAssetFile returns an empty string, which JSONObject
            // rejects with JSONException. The catch below therefore covers unreadable files as
            // well as malformed ones.
            JSONObject domesticJSONObject = new JSONObject(readAssetFile("domestic.json", this));
            JSONObject foreignJSONObject = new JSONObject(readAssetFile("foreign.json", this));
            JSONArray domesticJSONArray = domesticJSONObject.getJSONArray("province");
            JSONArray foreignJSONArray = foreignJSONObject.getJSONArray("foreign");

            // The anonymous TypeToken subclasses keep the generic element types, which Gson needs
            // to build typed lists.
            Type type = new TypeToken<List<UserAreaEntity>>() {
            }.getType();
            Type countryListType = new TypeToken<List<String>>() {
            }.getType();
            Gson helper = new Gson();
            // Each JSONArray is turned back into text so Gson can map it onto the entity or String
            // list.
            provinces = helper.fromJson(domesticJSONArray.toString(), type);
            countries = helper.fromJson(foreignJSONArray.toString(), countryListType);
            setupAdapters();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.area);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupAdapters() {
        provinceAdapter = new UserAreaAdapter(provinces);
        provinceAdapter.setItemClickListener((position, view, parent) -> {
            // 有城市列表时进入城市选择页
            if (provinces.get(position).getCity() != null && provinces.get(position).getCity().size() > 0) {
                Intent intent = new Intent(this, AreaCitySettingActivity.class);
                // The whole entity is passed so the city screen receives this province's city
                // list.
                intent.putExtra("province", provinces.get(position));
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(this, UserInfoSettingActivity.class);
                intent.putExtra("province", provinces.get(position).getName());
                intent.putExtra("city", "");
                // isCountry=0(不是国外)
                intent.putExtra("isCountry", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The province list is shown first, matching the domestic tab.
        lv_area.setAdapter(provinceAdapter);
        countryAdapter = new DelimitedTextAdapter(countries);
        countryAdapter.setItemClickListener((position, view, parent) -> {
            Intent intent = new Intent(this, UserInfoSettingActivity.class);
            // Only the part after the first hyphen is returned, so an entry "a-b-c" yields "b".
            // Each entry must contain a hyphen, or indexing [1] throws.
            intent.putExtra("province", countries.get(position).split("-")[1]);
            intent.putExtra("city", "");
            intent.putExtra("isCountry", 1);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @OnClick({R.id.local_tv, R.id.global_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.local_tv:
                // The selected tab gets the white font and the other tab gets gray, then the list
                // switches to that tab's adapter.
                domestic_tv.setTextColor(getResources().getColor(R.color.font_white_color));
                foreign_tv.setTextColor(getResources().getColor(R.color.font_gray_color));
                lv_area.setAdapter(provinceAdapter);
                break;
            case R.id.global_tv:
                domestic_tv.setTextColor(getResources().getColor(R.color.font_gray_color));
                foreign_tv.setTextColor(getResources().getColor(R.color.font_white_color));
                lv_area.setAdapter(countryAdapter);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lines are joined with no separators, which keeps JSON intact because newlines between tokens
     * are only whitespace. On an IOException, whatever was read so far is returned, possibly an
     * empty string.
     */
    public static String readAssetFile(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled city pick, leaves this screen open so another
        // area can be chosen.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            Intent intent = new Intent(this, UserInfoSettingActivity.class);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            // isCountry=0 表示不是国外
            intent.putExtra("isCountry", 0);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
