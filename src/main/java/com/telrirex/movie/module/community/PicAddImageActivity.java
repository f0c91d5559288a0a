/*
 * Collects local image paths from a camera capture or a multi-select picker, shows them in a
 * three-column grid, and uploads them for the celebrity id taken from the starting intent.
 * initData reads the intent and calls onDataReady, which wires the adapter and the yes button. The
 * adapter and onActivityResult both work on the selectedPaths list. A tap on yes runs
 * UploadImagesTask off the main thread to compress the files and build multipart parts, then hands
 * the result to handleUploadResult, which either rejects an oversize batch or posts it through the
 * celebrity API.
 */
package com.telrirex.movie.module.community;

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
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.certification.UploadPictureEntity;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sys.jf.imagepicker.ImagePicker;
import com.sys.jf.imagepicker.ImageSelector;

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

/**
 * Lets the user pick up to nine photos and upload them for the celebrity id passed to start. On
 * success it sends a local "refresh" broadcast and closes.
 */
public class PicAddImageActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
            Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
            TextView mToolbarTitle;
    @BindView(R.id.yes)
            TextView yes;
    @BindView(R.id.recycle)
            RecyclerView mRecyclerView;
    /**
     * Passed as the third argument to every ActionSheetDialog this screen builds.
     */
    @BindView(R.id.mElv)
            ExpandableListView mElv;
    /**
     * Filled in initData. The source dialog maps tap position 0 to the camera and 1 to the picker,
     * so the order of these strings must match.
     */
    private String[] photoSourceItems;

    /**
     * Read from the celebrityID extra, 0 when the extra is absent, and used as the target of the
     * upload request.
     */
    private int celebrityId;
    private SelectedPhotoAdapter photoAdapter;


    /**
     * Edited in place by the delete listener and onActivityResult, each time followed by
     * notifyDataSetChanged on the adapter that was built with this list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * MediaStore row created just before the camera is launched. onActivityResult falls back to it
     * when the camera result carries no data URI.
     */
    private Uri photoUri;
    /**
     * True from the moment the upload request is sent until it answers or fails. A tap on yes
     * while it is true starts nothing.
     */
    private boolean uploading;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver limitSizeReceiver;

    /**
     * 注册图片大小超限的广播
     */
    private void registerLimitSizeReceiver() {
        // Shows the limit_msg toast only for the ACTION_LIMIT_SIZE action. Any other action, or a
        // null one, is ignored.
        limitSizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (action.equals("ACTION_LIMIT_SIZE")) {
                    ToastUtils.showToast(PicAddImageActivity.this, R.string.limit_msg);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LIMIT_SIZE");
        // This is the context-wide registerReceiver, not LocalBroadcastManager, so the matching
        // unregisterReceiver in onDestroy is needed to release the activity.
        registerReceiver(limitSizeReceiver, filter);
    }

    @Override
    public void onDataReady() {
        // Three cells share the screen width minus 42dp, and integer division drops the remainder.
        // For example, on a 1080 px screen where dpToPx(42) returns 126, each cell is (1080 - 126)
        // / 3 = 318 px.
        int itemWidth = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42.0F)) / 3;//每个照片的宽度
        photoAdapter = new SelectedPhotoAdapter(this, selectedPaths);
        photoAdapter.setItemSize(itemWidth);
        photoAdapter.setMaxCount(9);

        // In a 12-span grid the adapter can give items different widths through getSpanSize. An
        // item that returns 4 fills one third of a row, which matches the three-column width
        // computed above.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getSpanSize(position);
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        // Adds 6dp of spacing in both directions between the three columns.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPx(6.0F), ImageUtils.dpToPx(6.0F), false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(photoAdapter);

        // The add tile ignores its position and opens the camera-or-gallery choice.
        photoAdapter.setAddListener(position -> showPhotoSourceDialog());
        // The position is an index into selectedPaths, so the path is removed by index and the
        // grid is redrawn.
        photoAdapter.setDeleteListener(position -> {
            selectedPaths.remove(position);
            photoAdapter.notifyDataSetChanged();
        });
        // 设置查看大图事特
        photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the picker's preview on the whole current selection at the tapped index.
                // Its result comes back under ImagePicker.REQUEST_CODE and replaces selectedPaths.
                ImagePicker.PickerBuilder builder = ImagePicker.builder();
                builder.setPhotos(selectedPaths);
                builder.setCurrentItem(position);
                builder.start(PicAddImageActivity.this);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        yes.setOnClickListener(view -> {
            // An empty selection only shows the imple message. Otherwise the loading dialog
            // appears and the adapter's photo list goes to a new UploadImagesTask.
            if (photoAdapter.getPhotos().size() == 0) {
                ToastUtils.showToast(getString(R.string.imple));
            } else {
                if (!uploading) {
                    showLoadingDialog();
                    new UploadImagesTask(this).execute(photoAdapter.getPhotos());
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The built-in title is blanked so that only the custom toolbar_title TextView shows the
        // upload text.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.upload);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the camera capture started in showPhotoSourceDialog.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri uri;
            // A URI in the result is used when present. Otherwise the image is the one written to
            // photoUri, which was passed as EXTRA_OUTPUT.
            if (data != null && data.getData() != null) {
                uri = data.getData();
            } else {
                uri = photoUri;
            }
            String selectedImagePath = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (uri != null) {
                // Resolves the content URI to a file path through the MediaStore DATA column,
                // because the grid and FilePathUtils.compressImage both work with paths.
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    selectedImagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    selectedPaths.add(selectedImagePath);
                    photoAdapter.notifyDataSetChanged();
                    cursor.close();
                } else {
                    ToastUtils.showToast(getString(R.string.failed_to_get_image_from_system_gallery));
                }
            } else {
                ToastUtils.showToast(getString(R.string.failed_to_get_image_from_system_gallery));
            }

        } else if (resultCode == Activity.RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE ||
                requestCode == ImagePicker.REQUEST_CODE)) {
            // The selector and the previewer both return the picker's whole selection. It
            // replaces selectedPaths instead of being appended.
            ArrayList<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPaths.clear();
            selectedPaths.addAll(paths);
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes at once. A running UploadImagesTask reaches the activity only through a weak
        // reference, and the request subscription is bound to the lifecycle.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded in case the activity is destroyed before initData registered the receiver.
        if (limitSizeReceiver != null) {
            unregisterReceiver(limitSizeReceiver);
        }
    }

    public void showPhotoSourceDialog() {

        // Storage read, storage write and camera permissions must all be held before the dialog
        // opens. If any is missing, EasyPermissions requests all three with request code 102 and
        // no dialog is shown.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                Manifest.permission.CAMERA};
        setMessage(getString(R.string.need_permission));
        if (EasyPermissions.hasPermissions(PicAddImageActivity.this, perms)) {
            ActionSheetDialog dialog = new ActionSheetDialog(this, photoSourceItems, mElv);
            try {
                // Sets the dialog's U and Z fields to colorGray3 by reflection. Both lookups run
                // before either set, so a missing field leaves both unchanged, prints the
                // exception and still shows the dialog.
                Field u = ActionSheetDialog.class.getDeclaredField("U");
                Field z = ActionSheetDialog.class.getDeclaredField("Z");
                u.setAccessible(true);
                z.setAccessible(true);
                u.set(dialog, getResources().getColor(R.color.colorGray3));
                z.set(dialog, getResources().getColor(R.color.colorGray3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();
            dialog.setOnOperItemClickL((parent, view, position, id) -> {

                dialog.dismiss();
                // Position 0 is the camera and position 1 is the picker, in the order of
                // photoSourceItems.
                if (position == 0) {
                    // 调用相机
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.TITLE, timeStamp);
                        // Inserts an empty image row titled with the second-resolution timestamp.
                        // Its URI is kept in photoUri so onActivityResult can resolve the file
                        // after the camera writes to it.
                        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, 2);
                    }
                } else if (position == 1) {
                    // Starts the picker capped at 9 photos with the current selection passed in.
                    // Its result arrives under ImageSelector.REQUEST_CODE and replaces
                    // selectedPaths.
                    ImageSelector.builder().setPhotoCount(9)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPaths)
                            .isLimitSize(true)
                            .start(PicAddImageActivity.this);

                }
            });
        } else {
            EasyPermissions.requestPermissions(PicAddImageActivity.this, getString(R.string.dialog_message_permission),
                    102, perms);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built before onDataReady so that the add tile's dialog has its two labels.
        photoSourceItems = new String[]{getString(R.string.take_photo), getString(R.string.select_photo)};
        celebrityId = getIntent().getIntExtra("celebrityID", 0);
        onDataReady();
        registerLimitSizeReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_image;
    }

    /**
     * Static, and holding only a weak reference, so it keeps no hold on the activity while files
     * compress. onPostExecute skips the callback once the activity has been collected.
     */
    static class UploadImagesTask extends AsyncTask<List<String>, Integer, UploadPictureEntity> {
        WeakReference<PicAddImageActivity> activityRef;

        UploadImagesTask(PicAddImageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected UploadPictureEntity doInBackground(List<String>... lists) {
            UploadPictureEntity pictureEntity = new UploadPictureEntity();
            // LinkedHashMap keeps the parts in the same order as the selection.
            Map<String, RequestBody> bodyMap = new LinkedHashMap<>();
            File file;
            String filePath;
            int count = 0;
            for (int i = 0; i < lists[0].size(); i++) {
                // A path that compresses to null or an empty string adds no part, and the keys
                // keep index i. Compressing three photos where the second fails gives keys file0
                // and file2.
                filePath = FilePathUtils.compressImage(lists[0].get(i));
                if (filePath != null && filePath.length() > 0) {
                    file = new File(filePath);
                    count += file.length();
                    // The key appends a filename clause after the part name. For i = 0 and
                    // photo.jpg it reads file0"; filename="photo.jpg, so a form-data header that
                    // quotes the key also carries the file name.
                    bodyMap.put("file" + i + "\"; filename=\"" + file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }
            }
            // count / 1024 is kilobytes, compared against 50 * 1024 KB. For example, nine files of
            // 6,000,000 bytes sum to 54,000,000 bytes, which is 52,734 KB. That exceeds 51,200, so
            // the batch is flagged.
            if ((count / 1024) > (50 * 1024)) {
                pictureEntity.setExceed(true);
            } else {
                pictureEntity.setExceed(false);
            }
            pictureEntity.setBodyMap(bodyMap);
            return pictureEntity;
        }

        @Override
        protected void onPostExecute(UploadPictureEntity uploadPictureEntity) {
            super.onPostExecute(uploadPictureEntity);
            PicAddImageActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleUploadResult(uploadPictureEntity);
            }
        }
    }

    private void handleUploadResult(UploadPictureEntity uploadPictureEntity) {
        // An oversize batch never reaches the server. The loading dialog is closed and the
        // fail_to_upload_image_size_exceed message is shown with 50 as its argument.
        if (uploadPictureEntity.isExceed()) {
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.fail_to_upload_image_size_exceed, 50));
        } else {
            uploading = true;
            // The request runs on the io scheduler and answers on the main thread. bindToLifecycle
            // drops the callbacks once the activity is gone.
            ApiManager.getCelebrityApi().uploadImage(celebrityId,uploadPictureEntity.getBodyMap())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it->{

                        uploading = false;
                        dismissLoadingDialog();

                        // Only code 200 counts as success. Any other code shows the server's msg
                        // and leaves the screen open, so the user can try again.
                        if (it.code==200) {
                            Intent refreshIntent = new Intent("refresh");
                            refreshIntent.putExtra("add_celebrity_pic", true);
                            LocalBroadcastManager.getInstance(PicAddImageActivity.this).sendBroadcast(refreshIntent);
                            finish();
                        } else {
                            ToastUtils.showToast(this,it.msg);
                        }

                    },e->{
                        uploading = false;
                        showError(e);
                    });

        }
    }

    /**
     * Puts the id under celebrityID, the key initData reads back.
     */
    public static void start(Context context,int celebrityId){
        Intent intent=new Intent(context,PicAddImageActivity.class);
        intent.putExtra("celebrityID",celebrityId);
        context.startActivity(intent);
    }
}
