/*
 * Collects a personal report with contact details and two photo sets, then uploads it. The user
 * fills in name, ID card and phone fields, picks exactly two card photos and up to nine evidence
 * photos by camera or gallery, and may add up to 200 characters of description. Picking results
 * arrive in onActivityResult and land in one of the two lists, chosen by the isCardPicking flag
 * that the adapters' add listeners set. On submit, PhotoUploadTask compresses every photo off the
 * main thread into multipart bodies, then hands them back to submitReport, which validates the
 * fields and posts everything through the report service. isSubmitting blocks a second upload
 * while one is running.
 */
package com.telrirex.movie.module.account.person;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.EventBusManager;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.AgreementActivity;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.telrirex.movie.widget.ItemTouchHelperCallback;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.relation.HighlightMovementMethod;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sys.jf.imagepicker.ImagePicker;
import com.sys.jf.imagepicker.ImageSelector;
import com.umeng.analytics.MobclickAgent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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

public class PersonalEvidenceActivity extends RxBaseActivity {

    @BindView(R.id.tv_report_guide)
    TextView mTvReportGuide;
    @BindView(R.id.et_personal_name)
    EditText mPersonalName;
    @BindView(R.id.et_personal_card)
    EditText mPersonalCard;
    @BindView(R.id.et_personal_phone)
    EditText mPersonalPhone;
    @BindView(R.id.rv_pic_card)
    RecyclerView cardRv;
    @BindView(R.id.tv_card_number)
    TextView mCardNumber;
    @BindView(R.id.rl_layout_evidence)
    RelativeLayout mLayoutEvidence;
    @BindView(R.id.et_report_content)
    EditText mReportContent;
    @BindView(R.id.tv_content_length)
    TextView mContentLength;
    @BindView(R.id.rv_pic_card2)
    RecyclerView evidenceRv;
    @BindView(R.id.tv_photo_count)
    TextView mPhotoNumber;
    @BindView(R.id.ll_layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.elv)
    ExpandableListView mElv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Content Uri of the MediaStore row made for the last camera capture; onActivityResult falls
     * back to it when the camera returns no data Uri.
     */
    private Uri cameraImageUri;

    private int reportType; //举报类型
    /**
     * Read from the launch extras like the two fields around it and sent unchanged with the
     * report; stays 0 when no extras were passed.
     */
    private int sourceId;
    private int reportReason; //举报原因，先是大类，再是小类

    private SelectedPhotoAdapter cardAdapter;
    private SelectedPhotoAdapter evidenceAdapter;
    /**
     * These two lists are handed to the adapters in initData and afterwards changed in place, each
     * change followed by notifyDataSetChanged and a counter update.
     */
    private ArrayList<String> cardPhotos = new ArrayList<>();
    private ArrayList<String> evidencePhotos = new ArrayList<>();
    /**
     * Tells onActivityResult which list a selector or picker result belongs to; the add listeners
     * set it to true for the card grid and false for the evidence grid.
     */
    private boolean isCardPicking;
    private boolean isSubmitting; //标记是否正在提交中

    /**
     * Width of one grid cell in pixels, shared by both adapters and used by updateBottomPadding to
     * size rows.
     */
    private int itemSize;
    /**
     * Top padding of the evidence grid, measured after layout; it is 0 until the posted runnable
     * in initData has run.
     */
    private int gridTopPadding;
    private InputMethodManager inputMethodManager;

    /**
     * Sets the bottom layout's top padding so it sits below the evidence grid, growing one
     * itemSize per row of three: counts 0 to 2 give one row, 3 to 5 two, 6 to 9 three. Example: 4
     * photos with gridTopPadding 500 and itemSize 318 give 500 + 636 = 1136. Counts above 9 leave
     * the padding unchanged.
     */
    private void updateBottomPadding(int position) {
        if (position <= 2) {
            int bottom = gridTopPadding + itemSize;
            mLayoutBottom.setPadding(0, bottom, 0, 24);
        } else if (position <= 5) {
            int bottom = gridTopPadding + itemSize * 2;
            mLayoutBottom.setPadding(0, bottom, 0, 24);
        } else if (position <= 9) {
            int bottom = gridTopPadding + itemSize * 3;
            mLayoutBottom.setPadding(0, bottom, 0, 24);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean outside = isTouchOutsideEditTexts(ev, mPersonalName, mPersonalCard, mPersonalPhone);
            if (outside) {
                hideSoftInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_evidence;
    }

    @Override
    public void initViews() {
        // The empty toolbar title keeps the default title from showing; the visible title is the
        // separate TextView set on the next line.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.person_right_question);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Three cells share the screen width minus 42dp of spacing. Example: a 1080px screen at
        // density 3 gives (1080 - 126) / 3 = 318px per cell.
        itemSize = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42.0F)) / 3;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Index 0 is the camera entry and index 1 the album entry, matching the position checks in
        // showPickDialog.
        dialogItems = new String[]{getString(R.string.report_camera), getString(R.string.report_album)};
        // All three counters start at 0 and are refreshed on every change to their list or text.
        mCardNumber.setText(getString(R.string.report_card_number, 0));
        mPhotoNumber.setText(getString(R.string.report_photos, 0));
        mContentLength.setText(getString(R.string.report_content_length, 0));
        SpannableString spannableString = new SpannableString(getString(R.string.person_report_tip_guide));
        // Characters 8 through 13 of the guide text become a tap target that opens
        // AgreementActivity, drawn without underline or shadow.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AgreementActivity.start(PersonalEvidenceActivity.this, 102);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range is also coloured red so the tap target stands out from the rest of the
        // guide.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReportGuide.setText(spannableString);
        mTvReportGuide.setMovementMethod(new HighlightMovementMethod());

        // The keys match the ones written by start; without extras the report type, source and
        // reason all stay 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("report_type_key");
            sourceId = bundle.getInt("source_id_key");
            reportReason = bundle.getInt("report_reason_key");
        }
        cardAdapter = new SelectedPhotoAdapter(this, cardPhotos);
        cardAdapter.setItemSize(itemSize);
        cardAdapter.setMaxCount(2);
        // Twelve spans per row, with each item's span count taken from the adapter, so the adapter
        // decides how wide each cell is.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return cardAdapter.getSpanSize(position);
            }
        });
        cardRv.setLayoutManager(layoutManager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3,
                ImageUtils.dpToPx(6.0F),
                ImageUtils.dpToPx(6.0F), false);
        cardRv.addItemDecoration(decoration);
        cardRv.setAdapter(cardAdapter);
        // Before showing the dialog, marks the card list as the target of the coming picker
        // result.
        cardAdapter.setAddListener(position -> {
            isCardPicking = true;
            showPickDialog(true);
        });
        cardAdapter.setDeleteListener(position -> {
            // The position is captured when the delete icon is tapped, and the photo is removed
            // only after the dialog's right button confirms.
            final MessageDialog messageDialog = new MessageDialog(this, getString(R.string.deleted_or_not));
            messageDialog.setRightButtonListener(() -> {
                cardPhotos.remove(position);
                cardAdapter.notifyDataSetChanged();
                mCardNumber.setText(getString(R.string.report_card_number, cardPhotos.size()));
                messageDialog.dismiss();
            });
            messageDialog.show();
        });
        cardAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int pos) {
                // Opens the picker preview over the card list at the tapped index; its result is
                // handled by the ImagePicker branch of onActivityResult.
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(cardPhotos);
                builder.setCurrentItem(pos);
                builder.start(PersonalEvidenceActivity.this);
            }

            @Override
            public void onItemLongClick(int pos) {

            }
        });

        // Posted so it runs after layout, when mLayoutEvidence has a real bottom edge. The
        // evidence grid is then padded to start 20dp below it, and the bottom padding is
        // recomputed because it depends on gridTopPadding.
        mLayoutEvidence.post(() -> {
            gridTopPadding = mLayoutEvidence.getBottom() + ImageUtils.dpToPx(20.0F);
            evidenceRv.setPadding(0, gridTopPadding, 0, 0);
            updateBottomPadding(evidencePhotos.size());
        });
        evidenceAdapter = new SelectedPhotoAdapter(this, evidencePhotos);
        evidenceAdapter.setItemSize(itemSize);
        evidenceAdapter.setMaxCount(9);
        final GridLayoutManager evidenceLayoutManager = new GridLayoutManager(this, 12);
        evidenceLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return evidenceAdapter.getSpanSize(position);
            }
        });
        evidenceRv.setLayoutManager(evidenceLayoutManager);
        GridSpacingItemDecoration evidenceDecoration = new GridSpacingItemDecoration(3,
                ImageUtils.dpToPx(6.0F),
                ImageUtils.dpToPx(6.0F), false);
        evidenceRv.addItemDecoration(evidenceDecoration);
        evidenceRv.setAdapter(evidenceAdapter);
        evidenceAdapter.setAddListener(position -> {
            // Marks the evidence list as the target before the pick dialog opens.
            isCardPicking = false;
            showPickDialog(false);
        });
        evidenceAdapter.setDeleteListener(position -> {
            final MessageDialog messageDialog = new MessageDialog(this, getString(R.string.deleted_or_not));
            messageDialog.setRightButtonListener(() -> {
                evidencePhotos.remove(position);
                evidenceAdapter.notifyDataSetChanged();
                mPhotoNumber.setText(getString(R.string.report_photos, evidencePhotos.size()));
                // Only the evidence grid affects the bottom layout's position, so only its changes
                // update the padding.
                updateBottomPadding(evidencePhotos.size());
                messageDialog.dismiss();
            });
            messageDialog.show();
        });
        evidenceAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int pos) {
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(evidencePhotos);
                builder.setCurrentItem(pos);
                builder.start(PersonalEvidenceActivity.this);
            }

            @Override
            public void onItemLongClick(int pos) {

            }
        });
        // Only the evidence grid gets drag handling through ItemTouchHelperCallback; the card grid
        // has none.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(evidenceAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(evidenceRv);

        mReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 200 characters is cut back to its first 200 with the cursor at
                // the end. Example: a paste that makes 230 characters keeps 200 and shows a toast.
                // The inner setText runs this watcher again, but at 200 characters nothing more is
                // cut.
                String content = mReportContent.getText().toString();
                if (content.length() > 200) {
                    mReportContent.setText(s.toString().substring(0, 200));
                    mReportContent.setSelection(200);
                    ToastUtils.showToast(PersonalEvidenceActivity.this, getString(R.string.report_max_length));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the truncation above, so the counter always
                // shows the final length.
                mContentLength.setText(getString(R.string.report_content_length, mReportContent.length()));
            }
        });
        mReportContent.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.report_content) {
                //解决多行EditText中的ScrollView滑动冲突
                if (canScrollText(mReportContent)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false lets the EditText still handle the touch itself, with cursor
            // placement and scrolling.
            return false;
        });
        // Registers this screen with EventBusManager; onDestroy removes it, and a successful
        // submit calls finishAll on the manager.
        EventBusManager.getInstance().addActivity(this);
    }

    @OnClick({R.id.btn_submit_report})
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are ignored before any other check.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (view.getId() == R.id.btn_action) {
            // ClickThrottle drops rapid repeat taps. isSubmitting stops a new upload while the
            // photos are compressed or a request is in flight.
            if (!isSubmitting) {
                isSubmitting = true;
                new PhotoUploadTask(this).execute(cardPhotos, evidencePhotos);
            }
        }
    }

    /**
     * Turns the two photo path lists into multipart bodies on a background thread and returns them
     * to the activity. It holds the activity only weakly, so a destroyed screen is not kept alive
     * and the result is dropped.
     */
    static class PhotoUploadTask extends AsyncTask<ArrayList<String>, Integer, Map<String, RequestBody>> {
        WeakReference<PersonalEvidenceActivity> activityRef;

        PhotoUploadTask(PersonalEvidenceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Map<String, RequestBody> doInBackground(ArrayList<String>... params) {
            // A LinkedHashMap keeps insertion order, so all card parts come before all evidence
            // parts.
            Map<String, RequestBody> fileParams = new LinkedHashMap<>();
            // Each path is compressed first, and a null or empty result skips that photo. Keys
            // keep the original index, so if photo 0 fails only per_1 is sent.
            for (int i = 0; i < params[0].size(); i++) {
                String imgPath = FilePathUtils.compressImage(params[0].get(i));
                if (imgPath != null && imgPath.length() > 0) {
                    File file = new File(imgPath);
                    // The key carries the part name followed by the file name in the form the
                    // multipart header expects, for example per_0 with filename img.jpg.
                    fileParams.put("per_" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }
            }
            for (int j = 0; j < params[1].size(); j++) {
                String imgPath = FilePathUtils.compressImage(params[1].get(j));
                if (imgPath != null && imgPath.length() > 0) {
                    File file = new File(imgPath);
                    // Evidence photos follow the same scheme with the evi_ prefix and their own
                    // index.
                    fileParams.put("evi_" + j + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }
            }
            return fileParams;
        }

        @Override
        protected void onPostExecute(Map<String, RequestBody> requestBodyMap) {
            super.onPostExecute(requestBodyMap);
            PersonalEvidenceActivity activity = activityRef.get();
            if (activity != null) {
                // Cleared before submitReport runs, so a failed field check there leaves the
                // button usable again. submitReport sets the flag again only when the request
                // actually starts.
                activity.isSubmitting = false;
                activity.submitReport(requestBodyMap);
            }
        }
    }

    private String[] dialogItems;

    public void showPickDialog(final boolean isCard) {
        // All three permissions must already be granted before the dialog shows; otherwise they
        // are requested with code 102, and the user has to tap add again afterwards.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        setMessage(getString(R.string.write_external_storage));
        if (EasyPermissions.hasPermissions(this, perms)) {
            final ActionSheetDialog dialog = new ActionSheetDialog(this, dialogItems, mElv);
            try {
                // Reflection writes the tip colour into the dialog's private fields U and Z. If
                // either field cannot be found or set, the stack trace is printed and the dialog
                // shows with its defaults.
                Field uField = ActionSheetDialog.class.getDeclaredField("U");
                Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                uField.setAccessible(true);
                zField.setAccessible(true);
                uField.set(dialog, getResources().getColor(R.color.color_text_tip));
                zField.set(dialog, getResources().getColor(R.color.color_text_tip));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();
            // Both branches differ only in request code, maximum count and target list: card uses
            // code 1 and at most 2 photos, evidence uses code 2 and at most 9.
            if (isCard) {
                dialog.setOnOperItemClickL((parent, view, position, id) -> {
                    dialog.dismiss();
                    if (position == 0) {
                        // The camera path is offered only when external storage is mounted;
                        // otherwise choosing it does nothing.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // 调用系统相机拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, filename);
                            // A new MediaStore row titled with the current time receives the
                            // capture, and its Uri is kept in cameraImageUri for the result
                            // handler.
                            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            startActivityForResult(intent, 1);
                        }
                    } else if (position == 1) {
                        // The selector starts with the current card photos preselected; its result
                        // replaces the whole list in onActivityResult.
                        ImageSelector.builder()
                                .setPhotoCount(2)
                                .setShowCamera(false)
                                .setPreviewEnabled(false)
                                .setSelected(cardPhotos)
                                .start(PersonalEvidenceActivity.this);
                    }
                });
            } else {
                dialog.setOnOperItemClickL((parent, view, position, id) -> {
                    dialog.dismiss();
                    if (position == 0) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // 调用系统相机拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, filename);
                            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            startActivityForResult(intent, 2);
                        }
                    } else if (position == 1) {
                        ImageSelector.builder()
                                .setPhotoCount(9)
                                .setShowCamera(false)
                                .setPreviewEnabled(false)
                                .setSelected(evidencePhotos)
                                .start(PersonalEvidenceActivity.this);
                    }
                });
            }
        } else {
            // Request code 102 identifies this permission request; the rationale text is the
            // camera and storage message.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_and_storage_permission), 102, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Prefers the Uri returned by the camera and falls back to the row inserted before
            // capture. The DATA column of that row gives a file path, which is appended to the
            // card list.
            Uri uri = data != null && data.getData() != null ? data.getData() : cameraImageUri;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex); //获取照片路径
            cardPhotos.add(picturePath);
            cardAdapter.notifyDataSetChanged();
            mCardNumber.setText(getString(R.string.report_card_number, cardPhotos.size()));
            cursor.close();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Same lookup as the card case, but the path is appended to the evidence list and the
            // grid padding is refreshed.
            Uri uri = data != null && data.getData() != null ? data.getData() : cameraImageUri;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex); //获取照片路径
            evidencePhotos.add(picturePath);
            evidenceAdapter.notifyDataSetChanged();
            mPhotoNumber.setText(getString(R.string.report_photos, evidencePhotos.size()));
            updateBottomPadding(evidencePhotos.size());
            cursor.close();
        } else if (resultCode == RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE || requestCode == ImagePicker.REQUEST_CODE)) {
            ArrayList<String> images = null;
            if (data != null) {
                images = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The target list is whichever grid last called its add listener, as recorded in
            // isCardPicking.
            if (isCardPicking) {
                cardPhotos.clear();
                if (images != null) {
                    cardPhotos.addAll(images);
                }
                cardAdapter.notifyDataSetChanged();
                mCardNumber.setText(getString(R.string.report_card_number, cardPhotos.size()));
            } else {
                evidencePhotos.clear();
                if (images != null) {
                    evidencePhotos.addAll(images);
                }
                evidenceAdapter.notifyDataSetChanged();
                mPhotoNumber.setText(getString(R.string.report_photos, evidencePhotos.size()));
                updateBottomPadding(evidencePhotos.size());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page "reportSubmit" that onResume started, then pauses the session.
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
        // Any view in the window can provide the token that hides the keyboard, so the name
        // field's token is used. Only the name field's focus is cleared.
        if (mPersonalName != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mPersonalName.getWindowToken(), 0);
            }
            mPersonalName.clearFocus();
        }
    }

    /**
     * Returns false as soon as the touch lies strictly inside any given EditText, in window
     * coordinates; views that are not EditTexts are skipped. Edge pixels count as outside, and an
     * empty views list returns true.
     */
    public boolean isTouchOutsideEditTexts(MotionEvent ev, View... views) {
        for (View view : views) {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0],
                        top = location[1],
                        right = left + view.getWidth(),
                        bottom = top + view.getHeight();
                if (ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom) {
                    // 点击的是输入框。
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Launches the screen with the three ints under the same keys that initData reads back.
     */
    public static void start(Activity activity, int reportType, int sourceId, int reason) {
        Intent intent = new Intent(activity, PersonalEvidenceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("report_type_key", reportType);
        bundle.putInt("source_id_key", sourceId);
        bundle.putInt("report_reason_key", reason);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Checks the fields in order: name, card number present and valid, phone present and valid,
     * then the photos. The first failure shows a toast and returns before any network call.
     */
    private void submitReport(Map<String, RequestBody> requestBodyMap) {
        if (mPersonalName.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.report_empty_name);
            return;
        }
        if (mPersonalCard.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.report_empty_card);
            return;
        }
        if (!AppUtils.isIdCardNumber(mPersonalCard.getText().toString())) {
            ToastUtils.showToast(this, R.string.report_wrong_card);
            return;
        }
        if (mPersonalPhone.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.report_empty_phone);
            return;
        }
        if (!AppUtils.isChinaMobileNumber(mPersonalPhone.getText().toString())) {
            ToastUtils.showToast(this, R.string.report_wrong_phone);
            return;
        }
        // Exactly two card photos are needed, since the card selector allows at most two.
        if (cardPhotos.size() < 2) {
            ToastUtils.showToast(this, R.string.person_report_wrong_pics);
            return;
        }
        // Evidence photos are required unless the report type is 103 or 104. Even for those types
        // they are required when reportReason / 10 is 12 or 13. Example: reason 125 gives 12 and
        // is rejected, while reason 115 with type 103 goes on without evidence.
        if (evidencePhotos.size() == 0) {
            if (reportType != 104 && reportType != 103) {
                ToastUtils.showToast(this, R.string.report_wrong_photo);
                return;
            } else if (reportReason / 10 == 12 || reportReason / 10 == 13) {
                ToastUtils.showToast(this, R.string.report_wrong_photo);
                return;
            }
        }

        // Set again once every check passes, and cleared on both the success and the error path.
        isSubmitting = true;
        showLoadingDialog();
        // Runs the request on the io scheduler, delivers the result on the main thread, and ties
        // the subscription to the activity lifecycle.
        ApiManager.getReportService()
                .postReportWithContact(reportType,
                        sourceId,
                        reportReason,
                        mPersonalName.getText().toString(),
                        mPersonalCard.getText().toString(),
                        mPersonalPhone.getText().toString(),
                        mReportContent.getText().toString(),
                        requestBodyMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A 200 code opens ReportSuccessActivity and finishes every screen registered
                    // with EventBusManager. Any other code shows the server's code and message,
                    // and the form stays open.
                    if (response.getCode() == 200) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(this, response.getMsg());
                        startActivity(new Intent(this, ReportSuccessActivity.class));
                        EventBusManager.getInstance().finishAll();
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                    dismissLoadingDialog();
                    isSubmitting = false;
                }, throwable -> {
                    // On failure the flag is cleared so the user can submit again, and showError
                    // reports the throwable.
                    isSubmitting = false;
                    showError(throwable);
                });
    }

    /**
     * Tells the touch listener whether the report field has text to scroll, so that it can keep
     * the parent from stealing the gesture.
     */
    public static boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        // scrollRange is how far the text layout exceeds the visible text area. Example: a 600px
        // layout in a 400px view with 20px top and bottom padding gives 600 - 360 = 240, and the
        // method returns true. It returns false when the text fits, e.g. scrollRange = -50 with
        // scrollY 0, and when scrollRange is 0 or 1 with no scroll.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            return !(scrollY <= 0 && scrollY >= scrollRange - 1);
        }
    }
}
