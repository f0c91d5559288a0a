/*
 * Collects an appeal consisting of a text description, a phone number, a time and up to nine
 * photos, and submits it as one multipart request. Photos come from the camera or from an album
 * selector, and both results are handled in onActivityResult. Each result updates the shared
 * selectedPaths list, refreshes the grid adapter and recomputes the top padding that keeps the
 * form below the photo grid. On submit, a background task compresses the photos and builds the
 * request parts. The task then hands the result back to submitAppeal, which validates each field
 * before the request is sent and uses the submitting flag to reject a second tap.
 */
package com.telrirex.movie.module.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.certification.UploadPictureEntity;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.telrirex.movie.widget.ItemTouchHelperCallback;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sys.jf.imagepicker.ImagePicker;
import com.sys.jf.imagepicker.ImageSelector;
import com.umeng.analytics.MobclickAgent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppealActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.ed_topic)
    EditText edAppeal;
    @BindView(R.id.ed_phone)
    EditText  edPhone;
    @BindView(R.id.ed_time)
    EditText  edTime;
    @BindView(R.id.tv_num)
    TextView  tvNum;
    @BindView(R.id.recycler)
    RecyclerView    recyclerView;
    @BindView(R.id.layout_topic)
    LinearLayout    layoutTopic;
    @BindView(R.id.tv_submit)
    TextView        tvSubmit;
    /**
     * Single list shared by the adapter, the selectors and the delete handler, so every change
     * must be followed by notifyDataSetChanged and updateTopicPadding.
     */
    private ArrayList<String>    selectedPaths = new ArrayList<>();
    private SelectedPhotoAdapter photoAdapter;
    /**
     * Side length in pixels of one grid cell, computed once in initData.
     */
    private int                  photoSize;
    /**
     * Pixel top padding of the grid, set only after the description field is laid out, so it is
     * zero until then.
     */
    private int                  recyclerTopOffset;
    private int                  topicTopPadding;
    private String[]             actionItems;
    /**
     * True only while a submit request is in flight, and cleared in both the success and the error
     * callback.
     */
    private boolean              submitting    = false;
    /**
     * MediaStore entry the camera writes into, kept because the camera result may come back
     * without data.
     */
    private Uri                  cameraImageUri;

    /**
     * Pushes the form below the grid by one, two or three cell rows plus a 38dp gap: for example,
     * size 4 gives recyclerTopOffset + 2 * photoSize + 38dp. Sizes above 9 leave the padding
     * unchanged.
     */
    private void updateTopicPadding(int size) {
        if (size <= 2) {
            topicTopPadding = recyclerTopOffset + photoSize + ImageUtils.dpToPx(38.0F);
            layoutTopic.setPadding(0, topicTopPadding, 0, 20);
        } else if (size <= 5) {
            topicTopPadding = recyclerTopOffset + 2 * photoSize + ImageUtils.dpToPx(38.0F);
            layoutTopic.setPadding(0, topicTopPadding, 0, 20);
        } else if (size <= 9) {
            topicTopPadding = recyclerTopOffset + 3 * photoSize + ImageUtils.dpToPx(38.0F);
            layoutTopic.setPadding(0, topicTopPadding, 0, 20);
        }
    }

    private void pickPhoto() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // Storage and camera permissions are all required before the sheet opens; otherwise they
        // are requested with code 102 and the sheet is not shown.
        setMessage(getString(R.string.topic_9_pics));
        if (EasyPermissions.hasPermissions(this, perms)) {
            final ActionSheetDialog dialog = new ActionSheetDialog(AppealActivity.this, actionItems, tvSubmit);
            //修改dialog颜色
            try {
                // A reflection failure is only logged, and the sheet still shows with its default
                // colors.
                Field fieldU = ActionSheetDialog.class.getDeclaredField("U");
                Field fieldZ = ActionSheetDialog.class.getDeclaredField("Z");
                fieldU.setAccessible(true);
                fieldZ.setAccessible(true);
                fieldU.set(dialog, getResources().getColor(R.color.sg_colorAccent));
                fieldZ.set(dialog, getResources().getColor(R.color.sg_colorAccent));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();
            dialog.setOnOperItemClickL((parent, view, position, id) -> {
                dialog.dismiss();
                // Item 0 is the camera and item 1 is the album, matching the order of actionItems.
                if (position == 0) {
                    // When external storage is not mounted, the camera choice does nothing.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // "android.media.action.IMAGE_CAPTURE"
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // A timestamp title such as 2024_01_31_12_00_00 names the new MediaStore
                        // row that receives the full-size picture.
                        String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, filename);
                        cameraImageUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        // Request code 2 marks a camera result in onActivityResult.
                        startActivityForResult(intent, 2);
                    }
                } else if (position == 1) {
                    // The current selection is passed in, so the selector returns the whole new
                    // list, which then replaces selectedPaths rather than being appended.
                    ImageSelector.builder()
                            .setPhotoCount(9)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPaths)
                            .start(this);
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale), 102, perms);
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.appeal_title);
        setSupportActionBar(mToolbar);
        imageBack.setOnClickListener(view -> finish());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the URI returned in data is preferred, and cameraImageUri is the fallback
        // when no data comes back.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String cameraPath;
            Uri selectedImage;
            if (data != null && data.getData() != null) {
                selectedImage = data.getData();
            } else {
                selectedImage = cameraImageUri;
            }
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (selectedImage != null) {
                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    // Reads the DATA column of the single matching row to turn the content URI
                    // into a file path, which is appended to the list.
                    cursor.moveToFirst();
                    int columnIndex = cursor
                            .getColumnIndex(filePathColumn[0]);
                    cameraPath = cursor.getString(columnIndex);
                    selectedPaths.add(cameraPath);
                    photoAdapter.notifyDataSetChanged();
                    updateTopicPadding(selectedPaths.size());
                    cursor.close();
                } else {
                    ToastUtils.showToast(getString(R.string.topic_select_failed));
                }
            } else {
                ToastUtils.showToast(getString(R.string.topic_select_failed));
            }
        } else if (resultCode == RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE || requestCode == ImagePicker.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPaths.clear();
            selectedPaths.addAll(photos);
            photoAdapter.notifyDataSetChanged();
            updateTopicPadding(selectedPaths.size());
        }
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Ignores taps while a request is already in flight; compressing and validation
                // still run for a first tap.
                if (submitting) {
                    return;
                }
                showLoadingDialog();
                // The adapter's photo list is passed to the task, so the photos are uploaded in
                // the order they are shown.
                new PhotoUploadTask(this).execute(photoAdapter.getPhotos());
                break;
        }
    }

    /**
     * Runs off the main thread so that compression and file access do not block the UI. It holds
     * the activity only weakly, so a closed screen can still be collected.
     */
    static class PhotoUploadTask extends AsyncTask<List<String>, Integer, UploadPictureEntity> {
        WeakReference<AppealActivity> activityRef;

        PhotoUploadTask(AppealActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected UploadPictureEntity doInBackground(List<String>... lists) {
            UploadPictureEntity uploadPictureEntity = new UploadPictureEntity();
            Map<String, RequestBody> bodyMap = new LinkedHashMap<>();
            int allSize = 0;
            for (int i = 0; i < lists[0].size(); i++) {
                // Each photo is compressed first, and a null or empty result skips it. The key
                // keeps index i, so a skipped photo leaves a gap in the numbering.
                String filePath = FilePathUtils.compressImage(lists[0].get(i));
                if (filePath == null || filePath.length() <= 0) {
                    continue;
                }
                File file = new File(filePath);
                // Adds the compressed file sizes, so the limit below applies to the compressed
                // total rather than the originals.
                allSize += file.length();
                bodyMap.put("file" + i + "\"; filename=\"" + file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            // 判断大于50M
            if (allSize / 1024 > 10 * 1024 * 5) {
                uploadPictureEntity.setExceed(true);
            } else {
                uploadPictureEntity.setExceed(false);
            }
            uploadPictureEntity.setBodyMap(bodyMap);
            return uploadPictureEntity;
        }

        @Override
        protected void onPostExecute(final UploadPictureEntity entity) {
            super.onPostExecute(entity);
            // Runs on the main thread; if the activity has already been collected, the result is
            // dropped without a request.
            AppealActivity activity = activityRef.get();
            if (activity != null) {
                activity.submitAppeal(entity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is recorded before the session pause, and on resume the order is reversed.
        MobclickAgent.onPageEnd("appeal");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("appeal");
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        // Three cells per row share the screen width minus 42dp of spacing. For example, 1080px at
        // 3x density gives (1080 - 126) / 3 = 318px per cell.
        photoSize = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42.0F)) / 3;
        actionItems = new String[]{getString(R.string.take_picture), getString(R.string.pick_from_album)};
        // Posted so that getBottom is read after layout. The grid then starts 20dp below the
        // description field.
        edAppeal.post(() -> {
            recyclerTopOffset = edAppeal.getBottom() + ImageUtils.dpToPx(20.0F);
            recyclerView.setPadding(0, recyclerTopOffset, 0, 0);
            updateTopicPadding(selectedPaths.size());
        });
        photoAdapter = new SelectedPhotoAdapter(this, selectedPaths);
        photoAdapter.setItemSize(photoSize);
        photoAdapter.setMaxCount(9);
        // Twelve spans allow the adapter to give each item its own width through getSpanSize.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPx(6.0F), ImageUtils.dpToPx(6.0F), false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setAddListener(position -> {
            pickPhoto();
        });
        photoAdapter.setDeleteListener(position -> {
            // Removes by adapter position, which assumes that photo positions match list indexes.
            selectedPaths.remove(position);
            photoAdapter.notifyDataSetChanged();
            updateTopicPadding(selectedPaths.size());
        });
        photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onItemClick(int pos) {
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(selectedPaths);
                builder.setCurrentItem(pos);
                builder.start(AppealActivity.this);
            }
        });
        // Lets items be dragged, with the adapter as the callback target.
        ItemTouchHelperCallback touchHelperCallback = new ItemTouchHelperCallback(photoAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchHelperCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        onDataReady();
        edAppeal.addTextChangedListener(new ByteLengthTextWatcher(400, edAppeal));
        edAppeal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over 400 units, only a warning toast appears and the counter keeps its last
                // value.
                if (TextLengthUtils.getTextLength(s.toString()) > 400) {
                    ToastUtils.showToast(getString(R.string.is_exceed));
                } else {
                    int textLength = TextLengthUtils.getTextLength(s.toString());
                    tvNum.setText(getString(R.string.input_limit, TextLengthUtils.toDisplayLength(textLength)));
                }
            }
        });
        edAppeal.setOnTouchListener(
                (view, event) -> {
                    if (view.getId() == R.id.ed_topic) {
                        // While the field can scroll, the parent is told not to take the touch, so
                        // drags scroll the text instead of the page. Releasing the finger hands
                        // control back.
                        if (isScrollable(edAppeal)) {
                            view.getParent()
                                    .requestDisallowInterceptTouchEvent(
                                            true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                view.getParent()
                                        .requestDisallowInterceptTouchEvent(
                                                false);
                                break;
                        }
                    }
                    // Returning false lets the EditText still handle the event itself.
                    return false;
                });
        //扩大手机TextView的点击区域
        expandTouchArea(edPhone, 30, 0, 30, 100);
        expandTouchArea(edTime, 30, 0, 30, 100);

    }

    /**
     * 设置扩大Ui点击区域
     */
    public void expandTouchArea(final View bigView, final int top, final int bottom, final int left,
                                final int right) {

        ((View) bigView.getParent()).post(() -> {
            // Runs after the parent is laid out, so that getHitRect gives real bounds in the
            // parent's coordinates. The margins are raw pixels, not dp.
            Rect bounds = new Rect();
            bigView.setEnabled(true);
            bigView.getHitRect(bounds);
            bounds.top -= top;
            bounds.bottom += bottom;
            bounds.left -= left;
            bounds.right += right;

            // The delegate is installed on the direct parent and only when that parent is a View.
            TouchDelegate touchDelegate = new TouchDelegate(bounds, bigView);
            if (View.class.isInstance(bigView.getParent())) {
                ((View) bigView.getParent()).setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * 触摸EditText可滚动
     */
    public static boolean isScrollable(EditText editText) {
        // The scroll range is the text layout height minus the visible inner height. For example,
        // 600 - (300 - 20 - 20) = 340, so at scrollY 0 it returns true because 0 < 339.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        // With short text the range is negative: a range of -100 gives 0 < -101, which returns
        // false.
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appeal;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AppealActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提交申诉数据
     */
    public void submitAppeal(UploadPictureEntity uploadPictureEntity) {
        // Checks run in a fixed order (size limit, description, photos, phone, time), and each
        // failure dismisses the loading dialog and stops.
        if (uploadPictureEntity.isExceed()) {
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.pic_single_limit, 50));
            return;
        }
        if (TextUtils.isEmpty(edAppeal.getText().toString())) {
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.topic_empty));
            return;
        }
        if (uploadPictureEntity.getBodyMap().size() == 0) {
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.topic_no_pics));
            return;
        }
        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.please_input_phone));
            return;
        }
        if (TextUtils.isEmpty(edTime.getText().toString())) {
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.please_input_time));
            return;
        }
        // Set only after every check passes, so a rejected attempt can be retried at once.
        submitting = true;
        ApiManager.getUserApi()
                .submitAppeal(edPhone.getText().toString(), edTime.getText().toString(), edAppeal.getText().toString(), uploadPictureEntity.getBodyMap())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msgInfo -> {
                    submitting = false;
                    int code = msgInfo.getCode();
                    // On code 200, the screen closes only when the server sends a non-empty
                    // message, which is also shown as a toast.
                    if (code == 200) {
                        if (!TextUtils.isEmpty(msgInfo.getMsg())) {
                            ToastUtils.showToast(this, msgInfo.getMsg());
                            finish();
                        }
                    } else {
                        showToast(code, msgInfo.getMsg());
                    }
                    dismissLoadingDialog();
                }, throwable -> {
                    showError(throwable);
                    // The error path resets the flag so the user can submit again.
                    submitting = false;
                });
    }
}
