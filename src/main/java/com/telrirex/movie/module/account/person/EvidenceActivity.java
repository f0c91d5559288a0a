/*
 * Collects a description of up to 200 characters and photos, then sends them either as a new
 * report or as an appeal against an existing report, chosen by the extras that startReport or
 * startAppeal put in the intent. initData reads those extras and wires the photo grid and the text
 * box. Photos from the camera, the gallery selector or the preview picker come back through
 * onActivityResult into selectedPhotos, a list the grid adapter shares. Tapping complete runs
 * UploadEvidenceTask, which compresses the photos off the main thread into multipart parts and
 * then calls submitReport to check the photo rule and post to the report service. The submitting
 * flag spans these steps so only one submit is in flight.
 */
package com.telrirex.movie.module.account.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.EventBusManager;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.telrirex.movie.widget.ItemTouchHelperCallback;
import com.telrirex.movie.widget.MessageDialog;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sys.jf.imagepicker.ImagePicker;
import com.sys.jf.imagepicker.ImageSelector;
import com.umeng.analytics.MobclickAgent;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class EvidenceActivity extends RxBaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.elv)
    ExpandableListView mElv;
    @BindView(R.id.photo_number)
    TextView mPhotoNumber;
    @BindView(R.id.content_length)
    TextView mContentLength;
    @BindView(R.id.report_content)
    EditText mReportContent;
    @BindView(R.id.evidence_tv)
    TextView mEvidenceTv;
    @BindView(R.id.layout_ed)
    LinearLayout mLayoutEd;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;

    private SelectedPhotoAdapter photoAdapter;
    /**
     * Side of one grid cell in pixels, set in initData; updateLayoutPadding also uses it as the
     * height of one grid row.
     */
    private int itemWidth;
    /**
     * MediaStore entry created just before the camera starts; onActivityResult reads it when the
     * camera returns no data URI.
     */
    private Uri cameraImageUri;
    /**
     * File paths of the chosen photos; the adapter holds this same list, so each change here is
     * followed by notifyDataSetChanged, and the list is also handed to the pickers as the
     * preselection and to the upload task.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    /**
     * Index 0 is the camera and index 1 the gallery selector, matching the pos checks in
     * openPhotoPicker.
     */
    private String[] pickerOptions;
    /**
     * Stays 0 until the post in initData measures the top layout.
     */
    private int topOffset;
    /**
     * reportType, sourceId and reportReason are read only in report mode and reportId only in
     * appeal mode; the fields that are not read stay 0.
     */
    private int reportType;
    private int sourceId;
    private int reportReason;
    private int reportId;
    /**
     * Set true when the upload task starts and cleared on its response or error, or when the photo
     * check stops the submit, so a second tap on complete does not submit again.
     */
    private boolean submitting = false;
    // 申诉模式
    private boolean appealMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evidence;
    }

    @Override
    public void initViews() {
        // The toolbar's own title is blanked so only the title TextView shows text.
        mToolbar.setTitle("");
        mToolbarTitle.setText(appealMode ? R.string.appeal_title : R.string.report_desc);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData(Bundle savedInstanceState) {
        // Three cells share the screen width left after 42dp of spacing; for example, a 1080px
        // screen where 42dp is 126px gives (1080 - 126) / 3 = 318px per cell.
        itemWidth = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42)) / 3;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        pickerOptions = new String[]{getString(R.string.photo_option_1), getString(R.string.photo_option_2)};
        mPhotoNumber.setText(getString(R.string.photo_number, 0));
        mContentLength.setText(getString(R.string.input_count, 0));
        // With no extras, appealMode stays false and every report field stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            appealMode = bundle.getBoolean("report_appeal_boolean");
            if (appealMode) {
                reportId = bundle.getInt("report_id_key");
                mEvidenceTv.setText(R.string.report_evidence);
                mReportContent.setHint(R.string.appeal_hint);
            } else {
                reportType = bundle.getInt("report_type_key");
                sourceId = bundle.getInt("source_id_key");
                reportReason = bundle.getInt("report_reason_key");
            }
        }
        // Posting waits until the top layout is measured, so getBottom is real; the grid is then
        // padded to start below it, and the text area is pushed below the grid.
        mLayoutTop.post(() -> {
            topOffset = mLayoutTop.getBottom() + ImageUtils.dpToPx(20);
            mRv.setPadding(0, topOffset, 0, 0);
            updateLayoutPadding(selectedPhotos.size());
        });
        photoAdapter = new SelectedPhotoAdapter(this, selectedPhotos);
        photoAdapter.setItemSize(itemWidth);
        photoAdapter.setMaxCount(9);
        // Twelve spans let the adapter give each position its own span size.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(layoutManager);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3,
                ImageUtils.dpToPx(6), ImageUtils.dpToPx(6), false);
        mRv.addItemDecoration(gridSpacingItemDecoration);
        mRv.setAdapter(photoAdapter);
        photoAdapter.setAddListener(position -> openPhotoPicker());
        // The photo is removed only when the dialog's right button is pressed; the count label and
        // text-area padding are refreshed afterwards.
        photoAdapter.setDeleteListener(index -> {
            MessageDialog messageDialog = new MessageDialog(this, getString(R.string.delete_photo));
            messageDialog.setRightButtonListener(() -> {
                selectedPhotos.remove(index);
                photoAdapter.notifyDataSetChanged();
                mPhotoNumber.setText(getString(R.string.photo_number, selectedPhotos.size()));
                updateLayoutPadding(selectedPhotos.size());
                messageDialog.dismiss();
            });
            messageDialog.show();
        });
        photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // Opens a preview of all photos at the tapped one; its result returns with
                // ImagePicker.REQUEST_CODE and replaces selectedPhotos in onActivityResult.
                ImagePicker.PickerBuilder pickerBuilder = ImagePicker.builder();
                pickerBuilder.setPhotos(selectedPhotos);
                pickerBuilder.setCurrentItem(position);
                pickerBuilder.start(EvidenceActivity.this);
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
        // Lets the user drag grid items, with the callback acting on the adapter.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(photoAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRv);

        mReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 250 characters keeps the first 200, puts the cursor at the end and shows
                // a toast; setText calls this watcher again, but the text is then 200 long, so it
                // does not cut again.
                if (mReportContent.getText().toString().length() > 200) {
                    mReportContent.setText(s.toString().substring(0, 200));
                    mReportContent.setSelection(200);
                    ToastUtils.showToast(EvidenceActivity.this, getString(R.string.overlength));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the cut above, so the counter never shows
                // more than 200.
                mContentLength.setText(getString(R.string.input_count, mReportContent.length()));
            }
        });

        // While the text is taller than the box, the parent is kept from taking the drag so the
        // EditText scrolls itself; ACTION_UP hands control back, and returning false keeps the
        // EditText's normal touch handling.
        mReportContent.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.report_content) {
                if (canScrollText(mReportContent)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // Registered here and unregistered in onDestroy; submitReport calls finishAll on this
        // manager after a successful send.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the text box closes the keyboard and then goes through the normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(ev, mReportContent)) {
                // 隐藏EdiText的光标，取消键盘
                hideSoftInput();
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other events go to the window first and fall back to onTouchEvent when the window does
        // not handle them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false as soon as the touch lies strictly inside any EditText passed in; views of
     * other types are ignored, so with none or only such views the result is true. A touch exactly
     * on an edge counts as outside.
     */
    public boolean isTouchOutside(MotionEvent ev, View... views) {

        for (View view : views) {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0], top = location[1], right = left
                        + view.getWidth(), bottom = top + view.getHeight();

                if (ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Pushes the text area below the grid by its number of rows: 0–2 photos take one row, 3–5 two
     * and 6–9 three. For example, 4 photos with topOffset 300 and itemWidth 318 give 300 + 2 × 318
     * = 936. With more than 9 photos the padding is left as it was.
     */
    private void updateLayoutPadding(int photoSize) {
        if (photoSize <= 2) {
            int padding = topOffset + itemWidth;
            mLayoutEd.setPadding(0, padding, 0, 24);
        } else if (photoSize <= 5) {
            int padding = topOffset + itemWidth * 2;
            mLayoutEd.setPadding(0, padding, 0, 24);
        } else if (photoSize <= 9) {
            int padding = topOffset + itemWidth * 3;
            mLayoutEd.setPadding(0, padding, 0, 24);
        }
    }

    /**
     * The sheet opens only when storage and camera permissions are all granted; otherwise they are
     * requested with code 102 and nothing else happens on this tap.
     */
    private void openPhotoPicker() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        setMessage(getString(R.string.storage_permission_setting));
        if (EasyPermissions.hasPermissions(this, perms)) {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, pickerOptions, mElv);
            Field uField;
            // 通过反射修改对话框内部的颜色字段
            try {
                // If these fields cannot be found or set, the exception is printed and the dialog
                // is shown with its default look.
                uField = ActionSheetDialog.class.getDeclaredField("U");
                Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                uField.setAccessible(true);
                zField.setAccessible(true);
                uField.set(actionSheetDialog, getResources().getColor(R.color.white));
                zField.set(actionSheetDialog, getResources().getColor(R.color.white));
            } catch (Exception e) {
                e.printStackTrace();
            }
            actionSheetDialog.isTitleShow(false);
            actionSheetDialog.show();
            actionSheetDialog.setOnOperItemClickL((parent, view, pos, id) -> {
                actionSheetDialog.dismiss();
                if (pos == 0) {
                    // With no mounted external storage, choosing the camera does nothing.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The current time names the MediaStore entry; the insert returns the Uri
                        // the camera writes to, and request code 1 is matched in onActivityResult.
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                        String filename = timeStampFormat.format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, filename);
                        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent, 1);
                    }
                } else if (pos == 1) {
                    // The gallery selector allows nine photos, starts from the current list and
                    // returns with ImageSelector.REQUEST_CODE.
                    ImageSelector.builder().setPhotoCount(9)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(this);
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip), 102, perms);
        }
    }

    @OnClick(R.id.complete)
    public void onClick(View view) {
        // Rapid taps are dropped first; the submitting check then keeps a tap during a running
        // upload from starting another task.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.complete:
                if (!submitting) {
                    submitting = true;
                    // The task gets the live list itself, not a snapshot.
                    new UploadEvidenceTask(EvidenceActivity.this).execute(selectedPhotos);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Prefers a URI from the result data and falls back to cameraImageUri, then reads the
            // DATA column to get a file path.
            Uri selectedImage = data == null || data.getData() == null ? cameraImageUri : data.getData();
            if (selectedImage == null) return;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) return;
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            selectedPhotos.add(picturePath);
            photoAdapter.notifyDataSetChanged();
            mPhotoNumber.setText(getString(R.string.photo_number, selectedPhotos.size()));
            updateLayoutPadding(selectedPhotos.size());
            cursor.close();
        } else if (resultCode == RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE ||
                requestCode == ImagePicker.REQUEST_CODE)) {
            ArrayList<String> images = null;
            if (data != null) {
                images = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
            if (images != null) {
                selectedPhotos.addAll(images);
            }
            photoAdapter.notifyDataSetChanged();
            mPhotoNumber.setText(getString(R.string.photo_number, selectedPhotos.size()));
            updateLayoutPadding(selectedPhotos.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page tracking for "reportSubmit" ends here and starts again in onResume.
        MobclickAgent.onPageEnd("reportSubmit");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("reportSubmit");
    }

    public void hideSoftInput() {
        // clearFocus runs even when the input service is missing.
        if (mReportContent != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mReportContent.getWindowToken(), 0);
            }
            mReportContent.clearFocus();
        }
    }

    /**
     * Holds the activity only weakly, so a running task does not keep a closed activity in memory;
     * the result is dropped if the activity is gone.
     */
    static class UploadEvidenceTask extends AsyncTask<ArrayList<String>, Integer, Map<String, RequestBody>> {
        WeakReference<EvidenceActivity> activityRef;

        UploadEvidenceTask(EvidenceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Map<String, RequestBody> doInBackground(ArrayList<String>... arrayLists) {
            // A LinkedHashMap keeps the parts in photo order. An image whose compression yields
            // null or an empty path is skipped, and keys use the index in the original list, so
            // gaps can occur: if only photos 0 and 2 compress, the keys are evi_0 and evi_2.
            Map<String, RequestBody> map = new LinkedHashMap<>();
            for (int i = 0; i < arrayLists[0].size(); i++) {
                String path = FilePathUtils.compressImage(arrayLists[0].get(i));
                if (path != null && path.length() > 0) {
                    File file = new File(path);
                    // 键中带上文件名，作为 multipart 的 filename
                    map.put("evi_" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }
            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<String, RequestBody> photoMap) {
            super.onPostExecute(photoMap);
            EvidenceActivity activity = activityRef.get();
            if (activity != null) {
                activity.submitReport(photoMap);
            }
        }
    }

    /**
     * With no photos, only report types 103 and 104 with a reason outside 120–139 may go ahead
     * (reason / 10 is not 12 or 13; 125 / 10 = 12 needs a photo). Every other case needs at least
     * one photo, including appeal mode, where reportType stays 0.
     */
    private void submitReport(Map<String, RequestBody> photoMap) {
        if (selectedPhotos.size() == 0) {
            if (reportType == 104 || reportType == 103) {
                if (reportReason / 10 == 12 || reportReason / 10 == 13) {
                    submitting = false;
                    ToastUtils.showToast(this, R.string.at_least_one_photo_report);
                    return;
                }
            } else {
                submitting = false;
                ToastUtils.showToast(this, R.string.at_least_one_photo_report);
                return;
            }
        }
        // Kept true until the server answers or the request fails.
        submitting = true;
        showLoadingDialog();
        // Both branches are tied to the activity lifecycle, run the request on the io scheduler
        // and handle the reply on the main thread.
        if (appealMode) {
            ApiManager.getReportService().submitAppeal(reportId, mReportContent.getText().toString(), photoMap)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // On code 200 the server message is shown and finishAll closes the
                        // registered activities; other codes show the server's code and message,
                        // and the flag is cleared either way.
                        if (response.getCode() == 200) {
                            dismissLoadingDialog();
                            ToastUtils.showToast(this, response.getMsg());
                            EventBusManager.getInstance().finishAll();
                        } else {
                            showToast(response.getCode(), response.getMsg());
                        }
                        dismissLoadingDialog();
                        submitting = false;
                    }, throwable -> {
                        submitting = false;
                        showError(throwable);
                    });
        } else {
            ApiManager.getReportService().postReportContent(reportType, sourceId, reportReason, mReportContent.getText().toString(), photoMap)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getCode() == 200) {
                            dismissLoadingDialog();
                            ToastUtils.showToast(this, response.getMsg());
                            // The success screen starts before finishAll closes this flow.
                            Intent intent = new Intent(this, ReportSuccessActivity.class);
                            startActivity(intent);
                            EventBusManager.getInstance().finishAll();
                        } else {
                            showToast(response.getCode(), response.getMsg());
                        }
                        dismissLoadingDialog();
                        submitting = false;
                    }, throwable -> {
                        submitting = false;
                        showError(throwable);
                    });
        }
    }

    /**
     * Leaves out the appeal flag, so initData reads it as false and uses report mode.
     */
    public static void startReport(Activity activity, int reportType, int sourceId, int reportReason) {
        Intent intent = new Intent(activity, EvidenceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("source_id_key", sourceId);
        bundle.putInt("report_reason_key", reportReason);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * When fromAppeal is false, the screen opens in report mode with every report field at 0, and
     * reportId is not read.
     */
    public static void startAppeal(Activity activity, boolean fromAppeal, int reportId) {
        Intent intent = new Intent(activity, EvidenceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_id_key", reportId);
        bundle.putBoolean("report_appeal_boolean", fromAppeal);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * scrollRange is the text layout height minus the inner height of the box. For example, a
     * 500px layout in a 300px box with 20px top and bottom padding gives 500 − 260 = 240, and
     * scrollY 0 gives true. Short text gives a negative range, and then the result is false.
     */
    public static boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) return false;
        return scrollY > 0 || scrollY < scrollRange - 1;
    }
}
