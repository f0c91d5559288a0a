/*
 * Collects an agent's name, ID number, phone and two identity photos to complete a report whose
 * other details arrive as intent extras from start. Photos come from the camera, an album selector
 * or a preview picker, and land in personPhotos, the list the grid adapter shows. The report
 * button runs ReportUploadTask, which turns license, evidence and compressed person photos into
 * multipart parts off the main thread, then submitReport validates the form and posts everything.
 * The submitting flag and the task status allow one upload at a time, and success opens
 * ReportSuccessActivity and calls EventBusManager's finishAll.
 */
package com.telrirex.movie.module.account.person;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.common.AgreementActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.EventBusManager;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.telrirex.movie.widget.ItemTouchHelperCallback;
import com.telrirex.movie.widget.relation.HighlightMovementMethod;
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

public class AgentActivity extends RxBaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.agent_name) EditText mAgentName;
    @BindView(R.id.agent_card) EditText mAgentCard;
    @BindView(R.id.agent_telephone) EditText mAgentTelephone;
    @BindView(R.id.rv) RecyclerView recyclerView;
    @BindView(R.id.elv) ExpandableListView mElv;
    @BindView(R.id.card_number) TextView mCardNumber;
    @BindView(R.id.tv_report_guide) TextView mTvReportGuide;

    /**
     * The same list object is held by the adapter and handed to both pickers, so it is changed in
     * place rather than reassigned.
     */
    private ArrayList<String> personPhotos = new ArrayList<>();
    /**
     * Replaced in initData by the list passed through the start extras.
     */
    private ArrayList<String> licensePaths = new ArrayList<>();
    private ArrayList<String> evidencePhotos = new ArrayList<>();
    private SelectedPhotoAdapter photoAdapter;
    private Uri cameraUri;
    /**
     * Index 0 launches the camera and index 1 the album selector, matching the positions in the
     * dialog's item handler.
     */
    private String[] pickOptions;
    private int reportType;
    private int sourceId;
    private int reportReason;
    private String companyName;
    private String companyRepresent;
    private String companyCertification;
    private String reportContent;
    /**
     * Width of one photo cell in pixels, computed in initData.
     */
    private int photoSize;
    private InputMethodManager inputMethodManager;
    /**
     * True from the moment submitReport's checks pass until the request answers or fails.
     */
    private boolean submitting;
    private ReportUploadTask uploadTask;

    // Hides the keyboard when a touch starts outside the input fields
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch that begins outside every input field hides the keyboard; the event is
        // still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditTexts(ev, mAgentName, mAgentCard, mAgentTelephone)) {
                hideSoftInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent, the same order as
        // the default Activity dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.agent);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the camera launch in showPhotoPickerDialog. It adds one photo to
        // those already chosen, and the data Uri falls back to cameraUri as in the dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri bitmapUri = null;
            if (data != null) {
                bitmapUri = data.getData();
            }
            Uri uri = bitmapUri == null ? cameraUri : bitmapUri;
            if (uri == null) {
                return;
            }
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Reads the file path from the media store's DATA column for the returned or inserted
            // Uri.
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String selectedPath = cursor.getString(columnIndex);
            // A camera shot is appended, unlike the album branch, which replaces the list.
            personPhotos.add(selectedPath);
            photoAdapter.notifyDataSetChanged();

            // The counter label is refreshed with the new photo count.
            mCardNumber.setText(getString(R.string.agent_card_number,personPhotos.size()));

            cursor.close();
        }
        else if (resultCode == RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE || requestCode == ImagePicker.REQUEST_CODE)) {

            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // clear plus addAll keeps the adapter's list object; a null list leaves no photos.
            personPhotos.clear();
            if (photos != null){
                personPhotos.addAll(photos);
            }

            photoAdapter.notifyDataSetChanged();

            mCardNumber.setText(getString(R.string.agent_card_number,personPhotos.size()));

        }
    }

    @OnClick(R.id.send_button)
    public void onClick(View view) {
        // ClickThrottle drops taps that come too close together.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_report:
                // Blocks a second upload while files are being prepared or a request is in flight.
                // The flag is set only after submitReport's checks pass, so the files are prepared
                // before the form is validated.
                if (submitting || (uploadTask != null && uploadTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    return;
                }
                // A new task is built each time because an AsyncTask can be executed only once.
                uploadTask = new ReportUploadTask(this);
                // The argument order is fixed: index 0 license files, 1 evidence photos, 2 person
                // photos, as doInBackground reads them.
                uploadTask.execute(licensePaths,evidencePhotos,personPhotos);
                break;
        }
    }

    /**
     * Static with a weak reference so a running task does not hold a finished activity; if the
     * activity is gone, the result is dropped.
     */
    static class ReportUploadTask extends AsyncTask<ArrayList<String>,Integer,Map<String, RequestBody>> {

        WeakReference<AgentActivity> activityRef;

        ReportUploadTask(AgentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        // Each key carries the file name into the multipart Content-Disposition header
        @Override
        protected Map<String, RequestBody> doInBackground(ArrayList<String>... strings) {

            // LinkedHashMap keeps the parts in insertion order: license, evidence, then person
            // photos.
            Map<String, RequestBody> params = new LinkedHashMap<>();

            for (int i = 0; i < strings[0].size(); i++) {
                File orgPhoto = new File(strings[0].get(i));
                String filename = orgPhoto.getName();
                // For /sdcard/a.jpg at index 0 the key is org_0"; filename="a.jpg, so the part
                // header reads name="org_0"; filename="a.jpg".
                params.put("org_" + i + "\"; filename=\"" + filename, RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(filename)), orgPhoto));
            }
            for (int i = 0; i < strings[1].size(); i++) {
                File eviPhoto = new File(strings[1].get(i));
                String filename = eviPhoto.getName();
                params.put("evi_" + i + "\"; filename=\"" + filename, RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(filename)), eviPhoto));
            }

            for (int i = 0; i < strings[2].size(); i++) {
                // Person photos are compressed first; an empty result is skipped but the index
                // still advances, so skipping index 0 leaves only per_1.
                String photoPath = FilePathUtils.compressImage(strings[2].get(i));
                if (photoPath == null || photoPath.length() <= 0) {
                    continue;
                }
                File perPhoto = new File(photoPath);
                String filename = perPhoto.getName();
                params.put("per_" + i + "\"; filename=\"" + filename, RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(filename)), perPhoto));
            }
            return params;
        }

        @Override
        protected void onPostExecute(Map<String, RequestBody> bodyMap) {
            super.onPostExecute(bodyMap);
            AgentActivity activity = activityRef.get();
            if (activity != null) {
                // Form validation happens only here, after every file has already been prepared.
                activity.submitReport(bodyMap);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initData.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("reportSubmit");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("reportSubmit");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target Uri so a recreated activity can still resolve the shot; initData
        // reads it back.
        outState.putParcelable("camera_uri", cameraUri);
    }

    /**
     * All fields share one window, so the token from the name field hides the keyboard whichever
     * field is focused; only the name field has its focus cleared.
     */
    public void hideSoftInput() {
        if (mAgentName != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mAgentName.getWindowToken(), 0);
            }
            mAgentName.clearFocus();
        }
    }

    public void showPhotoPickerDialog() {
        // Storage and camera permissions are all required before the picker sheet opens.
        String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
        setMessage(getString(R.string.choose_photo));
        if (EasyPermissions.hasPermissions(this, perms)) {
            final ActionSheetDialog dialog = new ActionSheetDialog(this, pickOptions, mElv);
            try {
                // Sets the dialog's private fields U and Z to title_red by reflection; any failure
                // is printed and the dialog opens unchanged.
                Field uField = ActionSheetDialog.class.getDeclaredField("U");
                Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                uField.setAccessible(true);
                zField.setAccessible(true);
                uField.set(dialog, getResources().getColor(R.color.title_red));
                zField.set(dialog, getResources().getColor(R.color.title_red));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();
            dialog.setOnOperItemClickL((parent,v,position,id) -> {
                dialog.dismiss();
                if (position == 0) {
                    // As in the result handler, the camera launches only with mounted external
                    // storage, into a media-store row created beforehand.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, timeStamp);
                        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        // Request code 1 is what onActivityResult matches for a camera shot.
                        startActivityForResult(intent, 1);
                    }
                }
                else if (position == 1) {
                    // The selector allows two photos and starts with the current ones ticked, so
                    // its result replaces personPhotos.
                    ImageSelector.builder()
                            .setPhotoCount(2)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(personPhotos)
                            .start(this);
                }
            });
        }
        else {
            // Without the permissions the sheet is not shown; the user is asked with request code
            // 102 instead.
            EasyPermissions.requestPermissions(this, getString(R.string.read_and_write_and_camera),
                    102, perms);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (savedInstanceState != null) {
            // Restores the camera target saved in onSaveInstanceState.
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE  |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Three cells share the screen width less 42 dp; for example a 1080 px screen at density 3
        // gives (1080 - 126) / 3 = 318 px.
        photoSize = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42.0F)) / 3;
        pickOptions = new String[] { getString(R.string.pick_photo), getString(R.string.select_photo)};
        mCardNumber.setText(getString(R.string.agent_card_number,0));

        SpannableString spanStr = new SpannableString(getString(R.string.what_is_report));
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementActivity.start(AgentActivity.this,102);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        },8,14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray99)), 8,14,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReportGuide.setText(spanStr);
        mTvReportGuide.setMovementMethod(new HighlightMovementMethod());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            sourceId = bundle.getInt("source_id_key");
            reportReason = bundle.getInt("report_reason_key");
            companyName = bundle.getString("report_company_name_key");
            companyRepresent = bundle.getString("report_company_represent_key");
            companyCertification = bundle.getString("report_company_certification_key");
            reportContent = bundle.getString("report_content_key");
            licensePaths = bundle.getStringArrayList("report_license_key");
            // Both lists come from start; the fields keep their empty defaults when there are no
            // extras.
            evidencePhotos = bundle.getStringArrayList("report_photo_key");
        }

        photoAdapter = new SelectedPhotoAdapter(this, personPhotos);
        photoAdapter.setItemSize(photoSize);
        // The limit of two matches the minimum of two photos that submitReport requires.
        photoAdapter.setMaxCount(2);

        // Twelve spans per row, with each item's width taken from the adapter's getSpanSize.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3,ImageUtils.dpToPx(6f),ImageUtils.dpToPx(6f),false);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setAddListener(position -> showPhotoPickerDialog());

        photoAdapter.setDeleteListener(position -> {
            // Deleting a photo updates the shared list, the grid and the counter together.
            personPhotos.remove(position);
            photoAdapter.notifyDataSetChanged();
            mCardNumber.setText(getString(R.string.agent_card_number,personPhotos.size()));
        });

        photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the preview picker on the tapped photo; its result returns under
                // ImagePicker.REQUEST_CODE and replaces the list.
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(personPhotos);
                builder.setCurrentItem(position);
                builder.start(AgentActivity.this);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        // Attaches touch handling through ItemTouchHelperCallback, which works on the photo
        // adapter.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(photoAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        EventBusManager.getInstance().register(this);
    }

    /**
     * Returns false only when the touch lies strictly inside some EditText's bounds in window
     * coordinates; non-EditText views are ignored and edges count as outside, so with a field at
     * left 0 and width 100, x = 100 is outside.
     */
    public boolean isTouchOutsideEditTexts(MotionEvent event, View... views) {
        int[] location;
        for (View view : views) {
            if (view instanceof EditText) {
                location = new int[]{0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                if (event.getX() <= (float) left || event.getX() >= (float) right || event.getY() <= (float) top) {
                    continue;
                } else if (event.getY() < (float) bottom) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Packs the report fields under the keys initData reads back, then opens this screen.
     */
    public static void start(Activity activity, int reportType, int sourceId, int reportReason, String name,
                              String represent, String certification, String content, ArrayList<String> license,
                              ArrayList<String> photos) {
        Intent intent = new Intent(activity, AgentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("source_id_key",sourceId);
        bundle.putInt("report_reason_key",reportReason);
        bundle.putString("report_company_name_key",name);
        bundle.putString("report_company_represent_key",represent);
        bundle.putString("report_company_certification_key",certification);
        bundle.putString("report_content_key",content);
        bundle.putStringArrayList("report_license_key",license);
        bundle.putStringArrayList("report_photo_key",photos);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: name, ID number
     * present and valid, phone present and valid, then at least two person photos.
     */
    public void submitReport(Map<String, RequestBody> bodyMap) {
        if (mAgentName.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.warning_source_name_null);
            return;
        }
        if (mAgentCard.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.identity_number_null);
            return;
        }
        if (!AppUtils.isIdCardNumber(mAgentCard.getText().toString())) {
            ToastUtils.showToast(this, R.string.warning_identity_number);
            return;
        }
        if (mAgentTelephone.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.warning_telephone_number);
            return;
        }
        if (!AppUtils.isChinaMobileNumber(mAgentTelephone.getText().toString())) {
            ToastUtils.showToast(this, R.string.warning_phone_number);
            return;
        }
        if (personPhotos.size() < 2) {
            ToastUtils.showToast(this,R.string.warning_license_photo);
            return;
        }
        // Set only after every check passes, so a failed validation leaves another tap free to
        // retry.
        submitting = true;
        showLoadingDialog();
        ApiManager.getReportService()
                .postDetailedReport(reportType, sourceId, reportReason, mAgentName.getText().toString(),
                        mAgentCard.getText().toString(), mAgentTelephone.getText().toString(), companyName,
                        companyRepresent, companyCertification, reportContent, bodyMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // Only code 200 counts as success; it shows the server message, opens the
                    // success screen and calls finishAll.
                    if (response.getCode() == 200) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(this, response.getMsg());
                        startActivity(new Intent(this,ReportSuccessActivity.class));
                        EventBusManager.getInstance().finishAll();
                    }
                    else {
                        // Any other code is shown through showToast with the code and message, and
                        // the form stays open for another try.
                        showToast(response.getCode(), response.getMsg());
                    }
                    submitting = false;
                    dismissLoadingDialog();

                }, e -> {
                    // A failed request also clears the flag so the user can submit again.
                    submitting = false;
                    showError(e);
                });
    }
}
