/*
 * Shows a screen of report options and a free-text reason, for a report type and a source id read
 * from the intent. If either value is 0 or absent, the activity finishes. Checking the other
 * option shows the reason box, and unchecking it hides the box again. The submit button goes
 * through ClickThrottle before submitReport runs, and the home item finishes the screen.
 */
package com.telrirex.movie.module.account.message;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.ClickThrottle;

public class ReportPersonActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.edt_other_reason)
    EditText mEdtOtherReason;
    @BindView(R.id.report_person_options)
    LinearLayout mLayout;
    /**
     * Both default to 0, and 0 means the intent gave no usable value.
     */
    private int reportType = 0;
    private int sourceId = 0;
    /**
     * Tracks the other option's checked state, which submitReport reads.
     */
    private boolean otherReasonChecked = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_report_person;
    }

    private void submitReport() {


        // The reason text is read and trimmed only while the other option is checked.
        if (otherReasonChecked) {
            String otherReason = mEdtOtherReason.getText().toString().trim();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_person_type", 0);
            sourceId = bundle.getInt("report_person_sourceid", 0);
        }
        // finish is requested here, but initData still returns normally and the rest of setup goes
        // on.
        if (reportType == 0 || sourceId == 0) {
            finish();
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @OnCheckedChanged({R.id.report_person_option_a,
            R.id.report_person_option_b, R.id.report_person_option_c,
            R.id.report_person_option_d, R.id.report_person_option_other})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        final int id = button.getId();
        switch (id) {
            case R.id.report_person_option_a:

                break;
            case R.id.report_person_option_b:

                break;

            case R.id.report_person_option_c:

                break;


            case R.id.report_person_option_d:

                break;

            case R.id.report_person_option_other:
                // The box's visibility follows the checkbox: VISIBLE when checked, GONE when not,
                // so hidden text is never shown without the option.
                if (isChecked) {
                    otherReasonChecked = true;
                    mEdtOtherReason.setVisibility(View.VISIBLE);
                } else {
                    otherReasonChecked = false;
                    mEdtOtherReason.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.report_submit_btn)
    public void onClick(View v) {
        // A click that ClickThrottle flags as too fast is dropped before the id switch.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.report_submit_btn: {
                submitReport();
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  //返回键
        if (item.getItemId() == android.R.id.home) {
            // Home ends this activity directly with finish rather than going through
            // onBackPressed.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
