/*
 * Composite phone-number input that inflates a layout holding a country spinner and a phone text
 * field into this RelativeLayout. Each constructor loads the country list from the country.json
 * asset before inflating, because bindViews copies that list into the spinner's adapter; the
 * two-argument constructor first reads the phoneRequired attribute. Callers read the current state
 * through getCountryCode and getPhone, and isPhoneValid combines both with the required flag
 * through AppUtils.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.CountryCodeAdapter2;
import com.telrirex.movie.entity.user.CountryEntity;
import com.telrirex.movie.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneEditView extends RelativeLayout {

    /**
     * Comes from the phoneRequired XML attribute and is false when built in code. When true, an
     * empty phone makes isPhoneValid return false, and the focus listener runs only then.
     */
    private boolean required = false;

    /**
     * Replaced as a whole by loadCountries. If the JSON fails to parse, it stays an empty list and
     * the spinner is built with no entries.
     */
    private List<CountryEntity> countries = new ArrayList<>();

    private Context context;

    Spinner countrySpinner;
    EditText phoneEditText;

    public PhoneEditView(Context context) {
        super(context);
        this.context = context;
        loadCountries();
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhoneEditView);
        required = a.getBoolean(R.styleable.PhoneEditView_phoneRequired, false);
        a.recycle();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_phone_edit, this);
        bindViews(view, context);
        setListeners(context);
    }

    /**
     * Expects a top-level object whose "country" key holds an array. The array is serialized back
     * to text and handed to Gson, which maps each element onto CountryEntity. If the asset is
     * empty or malformed, a JSONException is printed and the previous list is kept.
     */
    private void loadCountries() {
        try {
            JSONObject jsonObject = new JSONObject(readAsset("country.json", context));
            JSONArray jsonArray = jsonObject.getJSONArray("country");

            Gson jsonHelper = new Gson();
            Type type = new TypeToken<List<CountryEntity>>() {
            }.getType();
            countries = jsonHelper.fromJson(jsonArray.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the selected row id as decimal text. What that id holds depends on the getItemId of
     * CountryCodeAdapter2.
     */
    public String getCountryCode() {
        countrySpinner.getSelectedItemId();
        return String.valueOf(countrySpinner.getSelectedItemId());
    }

    public String getPhone() {
        return phoneEditText.getText().toString();
    }

    private void bindViews(View view, Context context) {

        countrySpinner = (Spinner) view.findViewById(R.id.spinner_country);
        phoneEditText = (EditText) view.findViewById(R.id.et_phone);

        List<CountryEntity> list = new ArrayList<>();

        // The entry whose tel equals "86" becomes the initial selection. If several entries match,
        // the last one wins; with no match, the selection stays at index 0.
        int idx = 0;
        for (int i = 0; i < countries.size(); i++) {
            if ("86".equals(countries.get(i).getTel())) {
                idx = i;
            }
            list.add(countries.get(i));
        }

        // 创建Adapter对象
        CountryCodeAdapter2 arr_adapter = new CountryCodeAdapter2(context,
                R.layout.my_spinner_dropdown_item, list);

        // 为Spinner设置Adapter
        countrySpinner.setAdapter(arr_adapter);
        countrySpinner.setSelection(idx);

    }

    public PhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        loadCountries();
        initView();
    }

    /**
     * When required is false, the emptiness check is skipped. Whether an empty number passes then
     * depends only on AppUtils.isPhoneNumberValid.
     */
    public boolean isPhoneValid() {
        String countryNumber = getCountryCode();
        String phone = getPhone();
        if (required) {
            return (!phone.isEmpty()) && AppUtils.isPhoneNumberValid(phone, countryNumber);
        }
        return AppUtils.isPhoneNumberValid(phone, countryNumber);
    }

    private void setListeners(Context mContext) {

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Acts only for required fields, and only when focus leaves the field with non-empty text.
        phoneEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!required) {
                return;
            }
            if (!hasFocus) {
                String countryNumber = getCountryCode();
                String phone = getPhone();
                if (!phone.isEmpty()) {
                    AppUtils.isPhoneNumberValid(phone, countryNumber);
                }
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads the asset line by line with the platform default charset and joins the lines without
     * separators, so line breaks are dropped; this does not matter for JSON. On IOException the
     * trace is printed and whatever was read so far is returned, possibly an empty string.
     */
    public static String readAsset(String name, Context mContext) {
        StringBuilder buf = new StringBuilder();
        AssetManager am = mContext.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(name)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }
}
