// Stand-in for AndroidPicker 1.5 cn.qqtheme.framework.picker.DatePicker (no artifact served; the
// app's obfuscated b.a.a.b.a_2): a dialog at the bottom of the screen with a bar (cancel, title,
// submit) over three wheels (NumberPickers) for year, month and day within the range given. Turning
// a wheel reports to OnWheelListener; submit reports the date to OnYearMonthDayPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.util.ConvertUtils;

/**
 * This stub builds its three wheels from Android's NumberPicker, while AndroidPicker draws them
 * with its own WheelView, so the wheels' look and scrolling differ from the library's.
 */
public class DatePicker {

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private Dialog dialog;
    private TextView cancelButton;
    private TextView submitButton;
    private TextView titleView;
    private NumberPicker yearView;
    private NumberPicker monthView;
    private NumberPicker dayView;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight = true;
    private boolean resetWhileWheel = true;
    private int topPadding;
    private CharSequence titleText = "";
    private int textColor = 0xFF0288CE;
    private final int labelTextColor = 0xFF0288CE;
    private int dividerColor = 0xFF83CDE6;
    private int topLineColor = 0xFFDDDDDD;
    private int submitTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private final int titleTextColor = Color.BLACK;
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2020, endMonth = 12, endDay = 31;
    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();
    private final List<String> days = new ArrayList<>();
    private int selectedYearIndex, selectedMonthIndex, selectedDayIndex;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    /** true: the three wheels share the width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** true: turning the year resets month and day to the first entry (the month resets the day). */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        initYearData();
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        initYearData();
    }

    /** Selects the date; a value outside the range selects the first entry. */
    public void setSelectedItem(int year, int month, int day) {
        initYearData();
        selectedYearIndex = Math.max(0, years.indexOf(String.valueOf(year)));
        changeMonthData(year);
        selectedMonthIndex = Math.max(0, months.indexOf(fillZero(month)));
        changeDayData(year, Integer.parseInt(months.get(selectedMonthIndex)));
        selectedDayIndex = Math.max(0, days.indexOf(fillZero(day)));
        refreshWheels();
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return years.size() > selectedYearIndex ? years.get(selectedYearIndex) : "";
    }

    public String getSelectedMonth() {
        return months.size() > selectedMonthIndex ? months.get(selectedMonthIndex) : "";
    }

    public String getSelectedDay() {
        return days.size() > selectedDayIndex ? days.get(selectedDayIndex) : "";
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public View getTitleView() {
        return titleView;
    }

    public void show() {
        if (dialog == null) {
            if (years.isEmpty()) {
                initYearData();
            }
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ConvertUtils.toPx(activity, 10);
        // The bar's buttons read "Cancel" and "OK" in this stub, while AndroidPicker's confirm
        // popup shows its own default texts.
        cancelButton = bar("Cancel", cancelTextColor, pad);
        titleView = bar(titleText, titleTextColor, pad);
        titleView.setGravity(Gravity.CENTER);
        submitButton = bar("OK", submitTextColor, pad);
        top.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ConvertUtils.toPx(activity, 40)));
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ConvertUtils.toPx(activity, 40)));
        root.addView(top);
        cancelButton.setOnClickListener(v -> dismiss());
        submitButton.setOnClickListener(v -> {
            dismiss();
            if (onDatePickListener instanceof OnYearMonthDayPickListener) {
                ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(getSelectedYear(),
                        getSelectedMonth(), getSelectedDay());
            }
        });

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The wheels' row, with the divider lines above and below the selected (middle) row.
        LinearLayout wheels = new LinearLayout(activity) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                paint.setColor(dividerColor);
                float third = (getHeight() - topPadding) / 3f;
                canvas.drawRect(0, topPadding + third, getWidth(), topPadding + third + 1, paint);
                canvas.drawRect(0, topPadding + 2 * third, getWidth(), topPadding + 2 * third + 1, paint);
            }
        };
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, topPadding, 0, 0);
        // Each wheel gets an empty label in this stub, while AndroidPicker shows year, month and
        // day labels beside the wheels by default.
        yearView = wheel(wheels, "");
        monthView = wheel(wheels, "");
        dayView = wheel(wheels, "");
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        yearView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedYearIndex = newVal;
            String month = getSelectedMonth();
            changeMonthData(Integer.parseInt(getSelectedYear()));
            selectedMonthIndex = resetWhileWheel ? 0 : Math.max(0, months.indexOf(month));
            String day = getSelectedDay();
            changeDayData(Integer.parseInt(getSelectedYear()), Integer.parseInt(getSelectedMonth()));
            selectedDayIndex = resetWhileWheel ? 0 : Math.max(0, days.indexOf(day));
            refreshWheels();
            if (onWheelListener != null) {
                onWheelListener.onYearWheeled(newVal, getSelectedYear());
            }
        });
        monthView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedMonthIndex = newVal;
            String day = getSelectedDay();
            changeDayData(Integer.parseInt(getSelectedYear()), Integer.parseInt(getSelectedMonth()));
            selectedDayIndex = resetWhileWheel ? 0 : Math.max(0, days.indexOf(day));
            refreshWheels();
            if (onWheelListener != null) {
                onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
            }
        });
        dayView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedDayIndex = newVal;
            if (onWheelListener != null) {
                onWheelListener.onDayWheeled(newVal, getSelectedDay());
            }
        });
        refreshWheels();
        return root;
    }

    private TextView bar(CharSequence text, int color, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private NumberPicker wheel(LinearLayout parent, String label) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(labelTextColor);
        parent.addView(labelView);
        return picker;
    }

    /** Puts the current lists and selections into the wheels, once they exist. */
    private void refreshWheels() {
        if (yearView == null) {
            return;
        }
        setWheel(yearView, years, selectedYearIndex);
        setWheel(monthView, months, selectedMonthIndex);
        setWheel(dayView, days, selectedDayIndex);
    }

    private void setWheel(NumberPicker picker, List<String> values, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.size() - 1));
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(selected);
        tint(picker);
    }

    /** Text colour of the wheel's entries. */
    private void tint(NumberPicker picker) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor);
        }
    }

    private void initYearData() {
        years.clear();
        for (int i = Math.min(startYear, endYear); i <= Math.max(startYear, endYear); i++) {
            years.add(String.valueOf(i));
        }
        selectedYearIndex = Math.min(selectedYearIndex, years.size() - 1);
        changeMonthData(Integer.parseInt(getSelectedYear()));
        selectedMonthIndex = Math.min(selectedMonthIndex, months.size() - 1);
        changeDayData(Integer.parseInt(getSelectedYear()), Integer.parseInt(getSelectedMonth()));
        selectedDayIndex = Math.min(selectedDayIndex, days.size() - 1);
    }

    private void changeMonthData(int year) {
        months.clear();
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        for (int i = first; i <= last; i++) {
            months.add(fillZero(i));
        }
    }

    private void changeDayData(int year, int month) {
        days.clear();
        int max = new java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int first = year == startYear && month == startMonth ? startDay : 1;
        int last = year == endYear && month == endMonth ? Math.min(endDay, max) : max;
        for (int i = first; i <= last; i++) {
            days.add(fillZero(i));
        }
    }

    private static String fillZero(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
