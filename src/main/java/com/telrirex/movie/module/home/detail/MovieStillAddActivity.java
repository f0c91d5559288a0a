/*
 * Lets the user gather up to nine still photos, from the camera or an image selector, and upload
 * them for the movie whose id arrives as the "baseID" extra. The chosen paths live in photoPaths,
 * which is handed to SelectedPhotoAdapter; the add, delete, camera and selector paths all change
 * this list and then refresh the adapter. A camera shot goes through a MediaStore row inserted
 * beforehand, and that Uri and the path list survive recreation through onSaveInstanceState and
 * initData. Uploading compresses each photo, posts them as multipart parts, and on success sends a
 * local "refresh" broadcast before closing.
 */
package com.telrirex.movie.module.home.detail;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sys.jf.imagepicker.ImagePicker;
import com.sys.jf.imagepicker.ImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class MovieStillAddActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.elv)
    ExpandableListView mElv;

    /**
     * Movie id read from the "baseID" extra, 0 when absent; sent with the upload.
     */
    private int baseId;
    /**
     * Receiver for "ACTION_LIMIT_SIZE", registered in initData and released in onDestroy.
     */
    private BroadcastReceiver limitSizeReceiver;
    private SelectedPhotoAdapter adapter;
    /**
     * MediaStore Uri the camera writes into; read back in onActivityResult when the camera returns
     * no data Uri.
     */
    private Uri cameraUri;

    private String[] dialogItems;
    /**
     * True while an upload request is running; onOptionsItemSelected ignores the upload item while
     * it is set.
     */
    private boolean uploading;

    /**
     * Local file paths of the selected photos, in display order.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * The id is read back in initData under the same "baseID" key.
     */
    public static void start(Context context, int baseID) {
        Intent intent = new Intent(context, MovieStillAddActivity.class);
        intent.putExtra("baseID", baseID);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movie_still_add;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.movie_still_add);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // State is restored before onDataReady so the adapter starts with the kept paths, and
        // cameraUri is back in place for a camera result that arrives after recreation.
        baseId = getIntent().getIntExtra("baseID", 0);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            ArrayList<String> savedPaths = savedInstanceState.getStringArrayList("photoPaths");
            if (savedPaths != null) {
                photoPaths.addAll(savedPaths);
            }
        }
        // Index 0 is the camera and index 1 the selector, matching the switch in
        // showPhotoSourceDialog.
        dialogItems = new String[]{getString(R.string.camera), getString(R.string.gallery)};
        onDataReady();
        registerLimitSizeReceiver();
    }

    @Override
    public void onDataReady() {
        // RecyclerView初始化
        int addImgWidth = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42.0F)) / 3;
        // Each cell is a third of the screen width less 42dp; if dpToPx(42) gives 126 on a 1080px
        // screen, a cell is (1080 - 126) / 3 = 318px.
        adapter = new SelectedPhotoAdapter(this, photoPaths);
        adapter.setItemSize(addImgWidth);
        // Nine matches the photo count limit given to the selector.
        adapter.setMaxCount(9);
        // Twelve spans let the adapter set each position's width through getSpanSize; a span size
        // of 4 would put three cells in a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(
                3, ImageUtils.dpToPx(6.0F), ImageUtils.dpToPx(6.0F), false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        // The position is not used; any add tap opens the source sheet.
        adapter.setAddListener(position -> showPhotoSourceDialog());
        adapter.setDeleteListener(position -> {
            // The path is removed from the list and the whole grid redrawn.
            photoPaths.remove(position);
            adapter.notifyDataSetChanged();
        });
        adapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // Opens a previewer on the current list at the tapped photo; its result returns
                // under ImagePicker.REQUEST_CODE and replaces the list in onActivityResult.
                ImagePicker.PickerBuilder imagePicker = ImagePicker.builder();
                imagePicker.setPhotos(photoPaths);
                imagePicker.setCurrentItem(position);
                imagePicker.start(MovieStillAddActivity.this);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    /**
     * Shows a camera-or-gallery sheet once storage and camera permissions are granted; otherwise
     * it requests them with request code 102 and shows no sheet on this call.
     */
    public void showPhotoSourceDialog() {
        // 申请读写权限
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        setMessage(getString(R.string.permission_required));
        if (EasyPermissions.hasPermissions(this, perms)) {
            final ActionSheetDialog dialog = new ActionSheetDialog(this, dialogItems, mElv);
            // Sets the declared fields U and Z of ActionSheetDialog to the theme color through
            // reflection; any failure is only printed and the sheet is still shown.
            try {
                Field fieldU = ActionSheetDialog.class.getDeclaredField("U");
                Field fieldZ = ActionSheetDialog.class.getDeclaredField("Z");
                fieldU.setAccessible(true);
                fieldZ.setAccessible(true);
                fieldU.set(dialog, getResources().getColor(R.color.theme_color));

                fieldZ.set(dialog, getResources().getColor(R.color.theme_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();
            dialog.setOnOperItemClickL((parent, view, position, id) -> {
                dialog.dismiss();
                // 直接调起相机
                switch (position) {
                    case 0:
                        //判断是否挂载了SD卡
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The timestamp, formatted as year_month_day_hour_minute_second,
                            // becomes the title of the new MediaStore row.
                            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());

                            // ACTION_IMAGE_CAPTURE 这里拍摄的照片是全尺寸的
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, timeStamp);
                            // The MediaStore row is inserted first so the camera writes the
                            // full-size photo to cameraUri.
                            cameraUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    values);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            // The result comes back under ACTION_TAKE_PHOTO_B and is handled in
                            // onActivityResult.
                            startActivityForResult(camera, ACTION_TAKE_PHOTO_B);
                        }
                        // Without mounted storage the camera choice ends here with no message.
                        break;
                    case 1:
                        // Nine photos at most, no camera tile or preview, the current paths
                        // pre-selected and size limiting on; the result replaces the whole list in
                        // onActivityResult.
                        ImageSelector.builder().setPhotoCount(9).setShowCamera(false).setPreviewEnabled(false)
                                .setSelected(photoPaths).isLimitSize(true).start(this);
                        break;
                }
            });
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_msg),
                    102, perms);
        }
    }

    /**
     * Request code of the camera capture started from the photo source dialog.
     */
    private static final int ACTION_TAKE_PHOTO_B = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results append one path; selector and previewer results replace the list; results
        // other than RESULT_OK change nothing.
        if (requestCode == ACTION_TAKE_PHOTO_B) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage;
                // When no result intent or no data Uri comes back, the photo is read from the
                // pre-inserted cameraUri.
                if (data == null || data.getData() == null) {
                    selectedImage = cameraUri;
                } else {
                    selectedImage = data.getData();
                }
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                if (selectedImage != null) {
                    // The Uri is resolved to a file path through the MediaStore DATA column, and
                    // that path is appended.
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        String picturePath = c.getString(columnIndex);
                        photoPaths.add(picturePath);
                        adapter.notifyDataSetChanged();
                        c.close();
                    } else {
                        ToastUtils.showToast(getString(R.string.no_photo_selected));
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.no_photo_selected));
                }
            }
        } else if (resultCode == RESULT_OK && (requestCode == ImageSelector.REQUEST_CODE
                || requestCode == ImagePicker.REQUEST_CODE)) {
            ArrayList<String> imageList = null;
            if (data != null) {
                // Both the selector and the previewer return paths under "SELECTED_PHOTOS"; a
                // missing extra leaves the list as it was.
                imageList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (imageList != null) {
                photoPaths.clear();
                photoPaths.addAll(imageList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping cameraUri lets the camera result still be read if the activity is recreated
        // while the camera is open.
        outState.putParcelable("cameraUri", cameraUri);
        outState.putStringArrayList("photoPaths", photoPaths);
    }

    @Override
    public void onBackPressed() {
        // Closes at once, with no prompt about the current selection.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the register menu and retitles its action_register item as the upload action.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        MenuItem item = menu.findItem(R.id.action_register);
        item.setTitle(getString(R.string.upload));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_register && !uploading) {
            uploadStills();
        }
        return true;
    }

    /**
     * Compresses each photo into one multipart part and posts them under baseId; a photo that
     * fails to compress cancels the whole upload before any request is made.
     */
    private void uploadStills() {
        showLoadingDialog();
        uploading = true;
        // A LinkedHashMap keeps the parts in the order of the photo list.
        Map<String, RequestBody> params = new LinkedHashMap<>();
        List<String> list = adapter.getPhotos();
        for (int i = 0; i < list.size(); i++) {
            String filePath = FilePathUtils.compressImage(list.get(i));
            if (filePath != null && filePath.length() > 0) {
                File file = new File(filePath);
                // The key carries the file name: for i = 0 and a.jpg it reads file0";
                // filename="a.jpg, so a part name wrapped in quotes closes after file0 and a
                // filename attribute follows.
                params.put("file" + i + "\"; filename=\"" + file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            } else {
                uploading = false;
                dismissLoadingDialog();
                return;
            }
        }
        // bindToLifecycle ties the request to this activity's lifecycle; the request runs on the
        // io scheduler and its result is handled on the main thread.
        ApiManager.getMomentApi()
                .uploadImage(baseId, params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    uploading = false;
                    dismissLoadingDialog();
                    // Code 200 sends the local "refresh" broadcast with add_movie_still set, which
                    // makes the stills list reload from its first page, then closes; any other
                    // code shows the server message.
                    if (entity.code == 200) {
                        Intent intent = new Intent("refresh");
                        intent.putExtra("add_movie_still", true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(this, entity.msg);
                    }
                }, e -> {
                    // Clearing the flag lets the user try the upload again.
                    uploading = false;
                    showError(e);
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initData has registered the receiver.
        if (limitSizeReceiver != null) {
            unregisterReceiver(limitSizeReceiver);
        }
    }

    /**
     * Registered on the context rather than LocalBroadcastManager, so only context broadcasts with
     * action "ACTION_LIMIT_SIZE" reach it; each one shows the size-limit toast.
     */
    private void registerLimitSizeReceiver() {
        limitSizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (action.equals("ACTION_LIMIT_SIZE")) {
                    ToastUtils.showToast(MovieStillAddActivity.this, R.string.limit_size_error);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ACTION_LIMIT_SIZE");
        registerReceiver(limitSizeReceiver, intentFilter);
    }
}
