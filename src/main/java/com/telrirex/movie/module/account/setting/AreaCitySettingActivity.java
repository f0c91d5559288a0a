/*
 * Shows the cities of one province passed in by the caller and returns the chosen province and
 * city names to the activity that started it. initData turns the "province" extra into a list of
 * city names that backs a single-line ArrayAdapter. A tap on row N reads city N from the same
 * entity, so the list order and the entity order must stay the same. The result goes back through
 * setResult(RESULT_OK) and the screen finishes. The toolbar's up arrow behaves like Back.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.setting.UserAreaEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaCitySettingActivity extends RxBaseActivity {

    @BindView(R.id.lv_area_city) ListView lv_area_city;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    /**
     * Holds display strings only, filled once in initData in the order of province.getCity().
     */
    private List<String> cityNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private UserAreaEntity province;

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_city_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The caller must supply this parcelable extra with its city list, because the loop below
        // calls getCity() on it without a null check.
        province = intent.getParcelableExtra("province");

        for (UserAreaEntity.CityBean cityBean : province.getCity()) {
            cityNames.add(cityBean.getName());
        }
        adapter = new ArrayAdapter<>(this,
                R.layout.simple_list_item_activated_1, cityNames);
        lv_area_city.setAdapter(adapter);
        lv_area_city.setOnItemClickListener((parent, view, position, id) -> {
            // Only the extras reach the caller's result handler; the explicit target class plays
            // no part in returning the result.
            Intent resultIntent = new Intent(this, UserAreaSettingActivity.class);
            resultIntent.putExtra("province", province.getName());
            // position indexes getCity() directly because cityNames was built from that list in
            // the same order, so tapping the third row returns the third city's name.
            resultIntent.putExtra("city", province.getCity().get(position).getName());
            setResult(RESULT_OK, resultIntent);
            finish();
        });

    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.title_select_city);
        setSupportActionBar(mToolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
