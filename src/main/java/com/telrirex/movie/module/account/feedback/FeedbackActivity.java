/*
 * Collects a text message plus up to nine photos and posts them as feedback. Photos reach the
 * shared selectedPhotos list by three routes. A camera capture (request code 2) is read back
 * through MediaStore. Results from the gallery selector and the preview picker are rebroadcast
 * locally as "image_pick" and applied by photoReceiver. Submitting runs UploadTask off the main
 * thread to compress the images into multipart bodies; its onPostExecute then hands them to
 * uploadFeedback, which calls the feedback API and resets the form on success. The isUploading
 * flag blocks a second submit until that request finishes.
 */
package com.telrirex.movie.module.account.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.certification.UploadPictureEntity;
import com.telrirex.movie.util.ClickThrottle;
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

import okhttp3.RequestBody;
import okhttp3.MediaType;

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
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackActivity extends RxBaseActivity {

    /**
     * Page name reported to the Umeng analytics page start and end calls in onResume and onPause.
     */
    private static String pageName = "feedback";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.share_exlist)
    ExpandableListView mElv;
    @BindView(R.id.feedback_tv1)
    EditText feedback_k;
    @BindView(R.id.pic_list_rv)
    RecyclerView mRv;

    /**
     * Action sheet labels, filled in initData.
     */
    private String[] choices;
    /**
     * MediaStore row inserted before launching the camera; used as the image URI when the camera
     * result carries no data URI.
     */
    private Uri cameraImageUri;
    /**
     * Set when a submit starts and cleared in uploadFeedback's result and error callbacks, so taps
     * during an upload are ignored.
     */
    private boolean isUploading = false;
    /**
     * Selected image paths behind the photo grid; photoReceiver, the camera result, the delete
     * listener and clearForm all change it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private SelectedPhotoAdapter photoAdapter;
    private int itemWidth;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Replaces the whole selection with the list in the "image_pick" broadcast rather than
     * appending to it; the list is cleared before the null check.
     */
    private BroadcastReceiver photoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> photos = (ArrayList<String>) intent.getSerializableExtra("file_obj");
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
                photoAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Listens only for the "image_pick" action; the field it sets lets onDestroy unregister the
     * receiver.
     */
    private void registerPickReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("image_pick");
        localBroadcastManager.registerReceiver(photoReceiver, intentFilter);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_feedback;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.feedback);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Empties the text and the photo list after a successful submit.
     */
    public void clearForm() {
        feedback_k.setText("");
        selectedPhotos.clear();
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the multipart bodies off the main thread; it is static and holds the activity only
     * weakly, so a running task does not keep a finished activity reachable.
     */
    static class UploadTask extends AsyncTask<List<String>, Integer, UploadPictureEntity> {

        WeakReference<FeedbackActivity> activityRef;

        UploadTask(FeedbackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected UploadPictureEntity doInBackground(List<String>... params) {
            UploadPictureEntity uploadPictureEntity = new UploadPictureEntity();
            Map<String, RequestBody> map = new LinkedHashMap<>();
            int totalSize = 0;
            for (int i = 0; i < params[0].size(); i++) {
                String filePath = FilePathUtils.compressImage(params[0].get(i));
                if (filePath != null && filePath.length() > 0) {
                    File file = new File(filePath);
                    totalSize += file.length();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The key closes the quoted part name and adds a filename attribute, so a
                    // multipart Content-Disposition built from it carries the file's own name.
                    map.put("file" + i + "\"; filename=\"" + file.getName(), requestBody);
                }
            }
            // 总大小超过 50MB 时标记为超限
            if ((totalSize / 1024) > 50 * 1024) {
                uploadPictureEntity.setExceed(true);
            } else {
                uploadPictureEntity.setExceed(false);
            }
            uploadPictureEntity.setBodyMap(map);
            return uploadPictureEntity;
        }

        @Override
        protected void onPostExecute(UploadPictureEntity uploadPictureEntity) {
            super.onPostExecute(uploadPictureEntity);
            FeedbackActivity activity = activityRef.get();
            if (activity != null) {
                activity.uploadFeedback(uploadPictureEntity);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order here fixes the action sheet positions: 0 opens the camera and 1 the gallery.
        choices = new String[]{getString(R.string.take_photo), getString(R.string.choose_from_photo)};
        // Three cells per row after subtracting 52dp of padding and gaps; if 52dp were 156 pixels
        // on a 1080-pixel screen, each cell would be (1080 - 156) / 3 = 308 pixels.
        itemWidth = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(52.0F)) / 3;

        photoAdapter = new SelectedPhotoAdapter(this, selectedPhotos);
        photoAdapter.setItemSize(itemWidth);
        // Matches the 9-photo cap passed to the picker in showPhotoPickerDialog.
        photoAdapter.setMaxCount(9);

        // The grid has 12 spans and photoAdapter decides how many each position takes, while the
        // spacing decoration below is set up for 3 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(layoutManager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPx(6.0F), ImageUtils.dpToPx(6.0F), false);
        mRv.addItemDecoration(itemDecoration);
        mRv.setAdapter(photoAdapter);

        // The add cell opens the camera and gallery chooser, which checks permissions first.
        photoAdapter.setAddListener(position -> showPhotoPickerDialog());

        // Removes by adapter position, so adapter positions must line up with indexes in
        // selectedPhotos.
        photoAdapter.setDeleteListener(position -> {
            selectedPhotos.remove(position);
            photoAdapter.notifyDataSetChanged();
        });

        photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(selectedPhotos);  // 已经选择的照片
                builder.setCurrentItem(position);
                builder.start(FeedbackActivity.this);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        // Touch gestures on the grid are handled by ItemTouchHelperCallback, which is built around
        // the adapter.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(photoAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRv);

        // Two watchers on the same text: the byte-length watcher gets a limit of 1000, and the one
        // below shows a toast once TextLengthUtils counts more than 1000.
        feedback_k.addTextChangedListener(new ByteLengthTextWatcher(1000, feedback_k));

        feedback_k.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextLengthUtils.getTextLength(s.toString()) > 1000) {
                    ToastUtils.showToast(FeedbackActivity.this, getString(R.string.text_over_length));
                }
            }
        });
        // Registered after photoAdapter exists, because photoReceiver calls notifyDataSetChanged
        // on it.
        registerPickReceiver();
    }

    @OnClick({R.id.feedback_btn2})
    public void onClick(View v) {
        // Drops taps that ClickThrottle treats as too close together.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (v.getId() == R.id.feedback_btn2) {
            // Text that is only whitespace counts as empty and just shows a toast.
            if (feedback_k.getText().toString().trim().equals("")) {
                ToastUtils.showToast(this, getString(R.string.feedback_empty));
            } else {
                if (!isUploading) {
                    isUploading = true;
                    showLoadingDialog();
                    // Uploads the adapter's photo list rather than reading selectedPhotos
                    // directly.
                    new UploadTask(this).execute(photoAdapter.getPhotos());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the camera launch from showPhotoPickerDialog; the URI comes from the
        // result data when present, otherwise from the row inserted before launching.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = (data != null && data.getData() != null) ? data.getData() : cameraImageUri;
            // Reads the file path from the MediaStore DATA column of the first row and appends it
            // to the selection.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            selectedPhotos.add(picturePath);
            photoAdapter.notifyDataSetChanged();
            cursor.close();
        } else if (resultCode == RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE || requestCode == ImagePicker.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                Intent intent = new Intent("image_pick");
                intent.putExtra("file_obj", photos);
                LocalBroadcastManager.getInstance(FeedbackActivity.this).sendBroadcast(intent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_history:
                FeedbackHistoryActivity.start(this);
                break;
            case android.R.id.home:
                // Temporary files are cleared here only for the toolbar up button; the system back
                // key goes straight to onBackPressed.
                FilePathUtils.clearTempFiles();
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent on every back press after the activity starts finishing, so "refresh" listeners are
        // notified even when nothing was submitted.
        Intent intent = new Intent("refresh");
        intent.putExtra("change", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//新版本Session的开始的接口。
        MobclickAgent.onPageStart(pageName);  // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);  // 统计页面
        MobclickAgent.onPause(this);//新版本Session的结束的接口。
    }

    public void showPhotoPickerDialog() {
        // The chooser is shown only when all three permissions are already granted; otherwise they
        // are requested and this call shows nothing.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        setMessage(getString(R.string.camera_permission_denied));
        if (EasyPermissions.hasPermissions(this, perms)) {
            ActionSheetDialog dialog = new ActionSheetDialog(FeedbackActivity.this, choices, mElv);
            // 通过反射设置对话框的颜色字段
            try {
                // Both fields receive the same orange colour; any failure, such as a missing
                // field, is printed and the dialog keeps its defaults.
                Field uField = dialog.getClass().getDeclaredField("U");
                Field zField = dialog.getClass().getDeclaredField("Z");
                uField.setAccessible(true);
                zField.setAccessible(true);
                uField.set(dialog, getResources().getColor(R.color.md_orange_800));
                zField.set(dialog, getResources().getColor(R.color.md_orange_800));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();
            // The listener is attached after show, and each choice closes the dialog first.
            dialog.setOnOperItemClickL((parent, view, position, id) -> {
                dialog.dismiss();
                if (position == 0) {
                    // The camera is launched only when external storage is mounted; otherwise the
                    // tap does nothing.
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The timestamp becomes the title of a new MediaStore row. The returned
                        // URI is kept in cameraImageUri for onActivityResult and passed as
                        // EXTRA_OUTPUT so the camera writes to it.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                        String filename = dateFormat.format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, filename);
                        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(cameraIntent, 2);
                    }
                } else if (position == 1) {
                    // Gallery selector limited to 9 photos, with camera and preview turned off and
                    // preloaded with the current selection; its result returns through
                    // onActivityResult.
                    ImageSelector.builder()
                            .setPhotoCount(9)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)  // 已经选择的照片
                            .start(this);
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), 0x66, perms);
        }
    }

    public void uploadFeedback(UploadPictureEntity uploadPictureEntity) {
        // Sends the trimmed text with the multipart map on the io scheduler and handles the
        // response on the main thread; bindToLifecycle ties the call to this activity's lifecycle.
        ApiManager.getFeedbackApi().postFeedback(feedback_k.getText().toString().trim(), uploadPictureEntity.getBodyMap())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code 200 clears the form; other codes keep the text and photos, while
                    // temp files are cleared in both cases.
                    if (response.getCode() == 200) {
                        ToastUtils.showToast(FeedbackActivity.this, response.getMsg());
                        clearForm();
                        FilePathUtils.clearTempFiles();
                    } else {
                        showToast(response.getCode(), response.getMsg());
                        FilePathUtils.clearTempFiles();
                    }
                    dismissLoadingDialog();
                    isUploading = false;
                }, throwable -> {
                    // On a thrown error the flag is reset so the user can submit again.
                    isUploading = false;
                    showError(throwable);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initData never ran, since registerPickReceiver is what sets it.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(photoReceiver);
        }
    }
}
