/*
 * Collects a company's details (name, representative, certification number, free-text content), up
 * to two license photos and up to nine evidence photos, then passes them to AgentActivity on
 * submit. Photos come from the camera (request codes 1 and 2) or from ImageSelector or
 * ImagePicker, and every result arrives in onActivityResult. The two library pickers return the
 * same request codes for both grids, so the pickingLicense flag, set just before launching one,
 * decides which grid receives the result. Each grid keeps two index-aligned lists, one of original
 * paths for display and one of compressed paths for upload. Every add, delete, reorder and replace
 * changes both lists together.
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
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.AppUtils;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class CompanyEvidenceActivity extends RxBaseActivity {

    @BindView(R.id.rv_evidence)
    RecyclerView evidenceRv;
    @BindView(R.id.rv_license)
    RecyclerView licenseRv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.elv)
    ExpandableListView mElv;
    @BindView(R.id.tv_photo_number)
    TextView mPhotoNumber;
    @BindView(R.id.tv_content_length)
    TextView mContentLength;
    @BindView(R.id.et_company_name)
    EditText mCompanyName;
    @BindView(R.id.et_company_represent)
    EditText mCompanyRepresent;
    @BindView(R.id.et_company_certification)
    EditText mCompanyCertification;
    @BindView(R.id.et_report_content)
    EditText mReportContent;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.layout_evidence)
    RelativeLayout mLayoutEvidence;
    @BindView(R.id.tv_license_number)
    TextView mLicenseNumber;

    private SelectedPhotoAdapter licenseAdapter;
    private SelectedPhotoAdapter evidenceAdapter;
    /**
     * Pixel width of one grid cell, a third of the screen width after removing 42dp.
     * updateBottomPadding also uses it as the height of one row.
     */
    private int photoItemSize;
    /**
     * Pixel distance from the top to 20dp below mLayoutEvidence. It stays 0 until the post() in
     * initData runs after layout.
     */
    private int topOffset;
    private InputMethodManager inputMethodManager;
    /**
     * MediaStore URI that is created before the camera starts. onActivityResult falls back to it
     * when the camera's result intent carries no data.
     */
    private Uri photoUri;
    /**
     * Index 0 is take photo and index 1 is pick photo. The dialog listeners branch on these same
     * positions.
     */
    private String[] dialogItems;
    // 当前弹框是否为营业执照
    private boolean pickingLicense;
    /**
     * Paths shown in the license grid. They are index-aligned with licenseUploadPaths.
     */
    private ArrayList<String> licenseImagePaths = new ArrayList<>();
    /**
     * Compressed copies of licenseImagePaths, in the same order. These are what submit() sends.
     */
    private ArrayList<String> licenseUploadPaths = new ArrayList<>();
    /**
     * Paths shown in the evidence grid. They are index-aligned with evidenceUploadPaths, including
     * after drag reordering.
     */
    private ArrayList<String> evidenceImagePaths = new ArrayList<>();
    private ArrayList<String> evidenceUploadPaths = new ArrayList<>();

    /**
     * The three ints below are read from the start() extras and default to 0 when the bundle is
     * missing. submit() forwards them unchanged, and reportType and reportReason also decide
     * whether evidence photos are required.
     */
    private int reportType;
    private int sourceId;
    private int reportReason;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_evidence;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.company_evidence);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Example: with a 1080px screen and dpToPx(42) giving 126, each cell is (1080 - 126) / 3 =
        // 318px.
        photoItemSize = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42.0F)) / 3;
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialogItems = new String[]{getString(R.string.take_photo), getString(R.string.pick_photo)};
        mLicenseNumber.setText(getString(R.string.license_number, 0));
        mPhotoNumber.setText(getString(R.string.photo_number, 0));
        mContentLength.setText(getString(R.string.image_content_length, 0));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            sourceId = bundle.getInt("source_id_key");
            reportReason = bundle.getInt("report_reason_key");
        }
        licenseAdapter = new SelectedPhotoAdapter(this, licenseImagePaths);
        licenseAdapter.setItemSize(photoItemSize);
        // The limit of 2 matches setPhotoCount(2) in the license picker branch of
        // showPhotoPickerDialog.
        licenseAdapter.setMaxCount(2);
        // A grid of 12 spans in which the adapter decides how many spans each position takes.
        GridLayoutManager licenseLayoutManager = new GridLayoutManager(this, 12);
        licenseLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return licenseAdapter.getSpanSize(position);
            }
        });
        licenseRv.setLayoutManager(licenseLayoutManager);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPx(6.0F), ImageUtils.dpToPx(6.0F), false);
        licenseRv.addItemDecoration(gridSpacingItemDecoration);
        licenseRv.setAdapter(licenseAdapter);
        licenseAdapter.setAddListener(position -> {
            // This is set before the dialog opens because the pickers' results do not
            // say which list they belong to.
            pickingLicense = true;
            showPhotoPickerDialog(true);
        });
        licenseAdapter.setDeleteListener(position -> {
            MessageDialog dialog = new MessageDialog(CompanyEvidenceActivity.this, getString(R.string.confirm_delete_image));
            dialog.setRightButtonListener(() -> {
                // Both lists are removed at the same index to keep them aligned, then the grid and
                // its counter are refreshed.
                licenseImagePaths.remove(position);
                licenseUploadPaths.remove(position);
                licenseAdapter.notifyDataSetChanged();
                mLicenseNumber.setText(getString(R.string.license_number, licenseImagePaths.size()));
                dialog.dismiss();
            });
            dialog.show();
        });
        licenseAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // The preview's result comes back like the pickers', so it is marked the same way.
                pickingLicense = true;
                // Opens a preview of the whole license list at the tapped index. Its result
                // replaces both license lists in onActivityResult.
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(licenseImagePaths);
                builder.setCurrentItem(position);
                builder.start(CompanyEvidenceActivity.this);
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });

        // Runs after layout so getBottom() returns a real value. The evidence grid is then padded
        // down below the header, and the bottom section is pushed below the grid's current rows.
        mLayoutEvidence.post(() -> {
            topOffset = mLayoutEvidence.getBottom() + ImageUtils.dpToPx(20.0F);
            evidenceRv.setPadding(0, topOffset, 0, 0);
            updateBottomPadding(evidenceImagePaths.size());
        });
        evidenceAdapter = new SelectedPhotoAdapter(this, evidenceImagePaths);
        evidenceAdapter.setItemSize(photoItemSize);
        // The limit of 9 matches setPhotoCount(9) and the largest case handled in
        // updateBottomPadding.
        evidenceAdapter.setMaxCount(9);
        GridLayoutManager evidenceLayoutManager = new GridLayoutManager(this, 12);
        evidenceLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return evidenceAdapter.getSpanSize(position);
            }
        });
        evidenceRv.setLayoutManager(evidenceLayoutManager);
        GridSpacingItemDecoration evidenceItemDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPx(6.0F), ImageUtils.dpToPx(6.0F), false);
        evidenceRv.addItemDecoration(evidenceItemDecoration);
        evidenceRv.setAdapter(evidenceAdapter);
        evidenceAdapter.setAddListener(position -> {
            // Tells onActivityResult that the next library result belongs to the evidence grid.
            pickingLicense = false;
            showPhotoPickerDialog(false);
        });
        evidenceAdapter.setDeleteListener(position -> {
            MessageDialog dialog = new MessageDialog(CompanyEvidenceActivity.this, getString(R.string.confirm_delete_image));
            dialog.setRightButtonListener(() -> {
                // Deletion also recalculates the bottom padding, because the number of rows can
                // shrink (for example from 6 photos to 5).
                evidenceImagePaths.remove(position);
                evidenceUploadPaths.remove(position);
                evidenceAdapter.notifyDataSetChanged();
                mPhotoNumber.setText(getString(R.string.photo_number, evidenceImagePaths.size()));
                updateBottomPadding(evidenceImagePaths.size());
                dialog.dismiss();
            });
            dialog.show();
        });
        evidenceAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                pickingLicense = false;
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(evidenceImagePaths);
                builder.setCurrentItem(position);
                builder.start(CompanyEvidenceActivity.this);
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });

        // Only the evidence grid supports drag reordering. Each move is made in evidenceUploadPaths
        // too, so it stays index-aligned with evidenceImagePaths.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback((fromPosition, toPosition) -> {
            // Moves by removing and then inserting. For example, moving 0 to 2 in [a,b,c] gives
            // [b,c] and then [b,c,a], which is the same move the adapter makes on
            // evidenceImagePaths.
            evidenceUploadPaths.add(toPosition, evidenceUploadPaths.remove(fromPosition));
            return evidenceAdapter.onItemMove(fromPosition, toPosition);
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(evidenceRv);

        mReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 200 characters is cut to its first 200, the cursor goes to the
                // end and a toast is shown. The setText call fires this watcher again, but the
                // length is then exactly 200, so it does not repeat.
                if (mReportContent.getText().toString().length() > 200) {
                    mReportContent.setText(s.toString().substring(0, 200));
                    mReportContent.setSelection(200);
                    ToastUtils.showToast(CompanyEvidenceActivity.this, getString(R.string.max_length_tip));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the character counter after every edit, truncated edits included.
                mContentLength.setText(getString(R.string.image_content_length, mReportContent.length()));
            }
        });
        // While the field has content to scroll, the parent is asked not to intercept touches, so
        // the drag scrolls the text instead of the page. The request is released on ACTION_UP.
        // Returning false lets the EditText still handle the touch itself.
        mReportContent.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_report_content) {
                if (canScroll(mReportContent)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // Paired with the unregister call in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    /**
     * Sets the top padding of the bottom section to topOffset plus one, two or three rows: 0–2
     * photos give 1 row, 3–5 give 2 and 6–9 give 3. For example, with topOffset 500, photoItemSize
     * 318 and 4 photos, the padding is 500 + 636 = 1136. Counts above 9 leave the padding
     * unchanged.
     */
    private void updateBottomPadding(int number) {
        if (number <= 2) {
            int padding = topOffset + photoItemSize;
            mLayoutBottom.setPadding(0, padding, 0, 24);
        } else if (number <= 5) {
            int padding = topOffset + photoItemSize * 2;
            mLayoutBottom.setPadding(0, padding, 0, 24);
        } else if (number <= 9) {
            int padding = topOffset + photoItemSize * 3;
            mLayoutBottom.setPadding(0, padding, 0, 24);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the keyboard is hidden when the touch lands outside all three company
        // fields, and the event is then dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideViews(event, mCompanyName, mCompanyRepresent, mCompanyCertification)) {
                hideSoftInput();
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions follow the default Activity order: first the window, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns false as soon as the touch point lies strictly inside any EditText among the views.
     * Views that are not EditText are skipped, and an empty array returns true. The event's
     * coordinates are compared with window coordinates from getLocationInWindow.
     */
    public boolean isTouchOutsideViews(MotionEvent event, View... views) {
        for (View view : views) {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    return false;
                }
            }
        }
        return true;
    }

    public void hideSoftInput() {
        if (mCompanyName != null) {
            if (inputMethodManager != null) {
                // The window token of mCompanyName closes the keyboard for the whole window, but
                // focus is cleared only from that field.
                inputMethodManager.hideSoftInputFromWindow(mCompanyName.getWindowToken(), 0);
            }
            mCompanyName.clearFocus();
        }

    }

    @OnClick({R.id.tv_right})
    public void onClick(View view) {
        // Ignores rapid repeat taps before the submit button triggers submit().
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                submit();
                break;
        }
    }

    public void submit() {
        // Checks run in order, and the first failure shows its toast and stops the method.
        if (mCompanyName.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.please_input_company_name);
            return;
        }
        if (mCompanyRepresent.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.input_company_represent);
            return;
        }
        if (mCompanyCertification.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.input_company_certification);
            return;
        }
        if (!AppUtils.isCertificateNumber(mCompanyCertification.getText().toString())) {
            ToastUtils.showToast(this, R.string.not_valid_certification);
            return;

        }
        if (licenseUploadPaths.size() == 0) {
            ToastUtils.showToast(this, R.string.upload_license);
            return;
        }
        // With no evidence photos, submission is blocked unless reportType is 103 or 104. Even
        // then it is blocked when reportReason / 10 is 12 or 13. For example, 125 / 10 = 12 blocks
        // submission, while 141 / 10 = 14 allows it.
        if (evidenceUploadPaths.size() == 0) {
            if (reportType != 104 && reportType != 103) {
                ToastUtils.showToast(this, R.string.upload_one_photo);
                return;
            } else {
                if (reportReason / 10 == 12 || reportReason / 10 == 13) {
                    ToastUtils.showToast(this, R.string.upload_one_photo);
                    return;
                }
            }
        }
        // Sends the compressed upload paths, not the display paths.
        AgentActivity.start(this, reportType, sourceId, reportReason,
                mCompanyName.getText().toString(), mCompanyRepresent.getText().toString(),
                mCompanyCertification.getText().toString(), mReportContent.getText().toString(),
                licenseUploadPaths, evidenceUploadPaths);
    }

    public void showPhotoPickerDialog(final boolean pickLicense) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        setMessage(getString(R.string.generic_permission));
        // The dialog opens only when all three permissions are held. Otherwise a request with code
        // 102 is made, and the user has to tap add again afterwards.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            final ActionSheetDialog dialog = new ActionSheetDialog(this, dialogItems, mElv);
            // Sets two private fields of the dialog to the accent color by reflection. Any failure
            // is printed, and the dialog still opens.
            try {
                Field uField = ActionSheetDialog.class.getDeclaredField("U");
                Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                uField.setAccessible(true);
                zField.setAccessible(true);
                uField.set(dialog, getResources().getColor(R.color.common_accent));
                zField.set(dialog, getResources().getColor(R.color.common_accent));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();
            // The two branches differ only in the camera request code (1 or 2), the picker's photo
            // count (2 or 9) and the preselected list.
            if (pickLicense) {
                dialog.setOnOperItemClickL((parent, view, position, id) -> {
                    dialog.dismiss();
                    if (position == 0) {
                        // The camera is started only when external storage is mounted. Otherwise
                        // the tap does nothing.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, timeStamp);
                            // Inserting a MediaStore row titled with the timestamp gives the
                            // camera a URI to write into. photoUri keeps it for onActivityResult.
                            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intent, 1);
                        }
                    } else if (position == 1) {
                        // Passing the current list as preselected makes the result the full new
                        // selection, which is why onActivityResult clears the list before
                        // refilling it.
                        ImageSelector.builder()
                                .setPhotoCount(2)
                                .setShowCamera(false)
                                .setPreviewEnabled(false)
                                .setSelected(licenseImagePaths)
                                .start(this);
                    }
                });
            } else {
                dialog.setOnOperItemClickL((parent, view, position, id) -> {
                    dialog.dismiss();
                    if (position == 0) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, timeStamp);
                            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intent, 2);
                        }
                    } else if (position == 1) {
                        ImageSelector.builder()
                                .setPhotoCount(9)
                                .setShowCamera(false)
                                .setPreviewEnabled(false)
                                .setSelected(evidenceImagePaths)
                                .start(this);
                    }
                });
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.open_storage_permission),
                    102, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Falls back to the URI created before launching the camera when the intent has no
            // data.
            Uri uri = data != null && data.getData() != null ? data.getData() : photoUri;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Queries the DATA column to turn the content URI into a file path.
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            licenseImagePaths.add(picturePath);
            // The compressed copy is appended at the same index as the original.
            licenseUploadPaths.add(FilePathUtils.compressImage(picturePath));
            licenseAdapter.notifyDataSetChanged();
            mLicenseNumber.setText(getString(R.string.license_number, licenseImagePaths.size()));
            cursor.close();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri uri = data != null && data.getData() != null ? data.getData() : photoUri;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            evidenceImagePaths.add(picturePath);
            evidenceUploadPaths.add(FilePathUtils.compressImage(picturePath));
            evidenceAdapter.notifyDataSetChanged();
            mPhotoNumber.setText(getString(R.string.photo_number, evidenceImagePaths.size()));
            updateBottomPadding(evidenceImagePaths.size());
            cursor.close();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE || requestCode == ImagePicker.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (pickingLicense) {
                licenseImagePaths.clear();
                licenseUploadPaths.clear();
                // A result without data leaves the list empty, because it was cleared above.
                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        // Compressed paths are built in the same order as photos, so after addAll
                        // both lists line up index by index.
                        licenseUploadPaths.add(FilePathUtils.compressImage(photos.get(i)));
                    }
                    licenseImagePaths.addAll(photos);
                }
                licenseAdapter.notifyDataSetChanged();
                mLicenseNumber.setText(getString(R.string.license_number, licenseImagePaths.size()));
            } else {
                evidenceImagePaths.clear();
                evidenceUploadPaths.clear();
                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        evidenceUploadPaths.add(FilePathUtils.compressImage(photos.get(i)));
                    }
                    evidenceImagePaths.addAll(photos);
                }
                evidenceAdapter.notifyDataSetChanged();
                mPhotoNumber.setText(getString(R.string.photo_number, evidenceImagePaths.size()));
                updateBottomPadding(evidenceImagePaths.size());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Entry point of the screen. The three bundle keys must match the ones read in initData.
     */
    public static void start(Activity context, int reportType, int sourceId, int reportReason) {
        Intent intent = new Intent(context, CompanyEvidenceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("source_id_key", sourceId);
        bundle.putInt("report_reason_key", reportReason);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 是否能滚动
    public static boolean canScroll(EditText editText) {
        // scrollRange is the text layout height minus the visible content height. For example, a
        // layout of 600 in a 300px view with 20px padding at top and bottom gives 600 - 260 = 340.
        // The method returns true when already scrolled (scrollY > 0) or when there is room left
        // below (scrollY < 339). When the text exactly fits, the range is 0; when the text is
        // shorter, the range is negative and both tests fail.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < (scrollRange - 1));
    }

}
