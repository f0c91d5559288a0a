/*
 * Bottom-sheet dialog that lets the user pick images from a horizontal strip of recent media-store
 * photos, from a nine-photo album selector, or from a fresh camera shot, and hands the chosen
 * paths to an OnPicsSelectedListener. bindView wires the buttons and the strip, then
 * loadRecentPics fills recentPics on an IO thread while the adapter's callbacks flip each entry's
 * selected flag. selectedPaths is shared scratch state that the recent-photo load,
 * updateConfirmState, the confirm button and both activity results all write to. Unless the
 * original checkbox is ticked, every path goes through FilePathUtils.compressImage before
 * delivery, and each delivery ends by dismissing the dialog.
 */
package com.telrirex.movie.module.account.message;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.RecentPicAdapter;
import com.telrirex.movie.entity.user.SelectPicEntity;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ToastUtils;
import com.sys.jf.imagepicker.ImageSelector;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class SelectPicDialog extends BaseBottomDialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private Button confirmButton;
    private ImageView cameraButton;
    private TextView albumButton;
    private CheckBox originalCheckBox;
    private RecyclerView recyclerView;
    private RecentPicAdapter adapter;
    /**
     * Scratch list reused by several steps; each delivery path clears it before filling it with
     * the paths to hand over.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Backs the RecentPicAdapter directly, so adding entries here only needs a notify to show
     * them.
     */
    private List<SelectPicEntity> recentPics = new ArrayList<>();
    /**
     * Media-store row created for the camera to write into, used when the camera result carries no
     * data Uri.
     */
    private Uri cameraUri;
    private String selectedPath;
    private OnPicsSelectedListener listener;
    /**
     * True unless the original checkbox is ticked; decides whether delivered paths are compressed
     * copies.
     */
    private boolean compress = true;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_pic;
    }

    @Override
    public void bindView(View view) {
        recyclerView = view.findViewById(R.id.rv_comment_pics);
        confirmButton = view.findViewById(R.id.confirm_button);
        cameraButton = view.findViewById(R.id.camera_button);
        albumButton = view.findViewById(R.id.album_button);
        originalCheckBox = view.findViewById(R.id.cb_original);

        confirmButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        originalCheckBox.setOnCheckedChangeListener(this);

        initRecyclerView();
        loadRecentPics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_button:
                // Without mounted external storage the camera tap does nothing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, timeStamp);
                    // Inserting an empty media-store row first gives the camera a target Uri for
                    // EXTRA_OUTPUT; the Uri is kept because onActivityResult falls back to it.
                    cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    // Request code 2 is the value onActivityResult checks for the camera branch.
                    startActivityForResult(intent, 2);
                }
                break;

            case R.id.album_button:
                // Passing this fragment routes the result back to onActivityResult under
                // ImageSelector.REQUEST_CODE.
                ImageSelector.builder()
                        .setPhotoCount(9)
                        .setShowCamera(false)
                        .setPreviewEnabled(false)
                        .start(getContext(), this);
                break;

            case R.id.confirm_button:

                // updateConfirmState appends without clearing, so this clear leaves selectedPaths
                // holding exactly the currently ticked paths rather than leftovers such as those
                // added by loadRecentPics.
                selectedPaths.clear();
                int selectedPicCount = updateConfirmState();
                if (selectedPicCount == 0) {
                    ToastUtils.showToast(R.string.not_selected);
                } else {

                    List<String> paths = new ArrayList<>();

                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (!compress) {
                            paths.add(selectedPaths.get(i));
                        } else {
                            // The compressed copy's path replaces the original in the delivered
                            // list.
                            paths.add(FilePathUtils.compressImage(selectedPaths.get(i)));
                        }
                    }

                    // The listener is called without a null check here, so
                    // setOnPicsSelectedListener must run before a selection can be confirmed.
                    listener.onPicsSelected(paths);
                    dismiss();
                }

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_original:
                // Ticking "original" turns compression off; unticking turns it back on.
                compress = !isChecked;
                break;
        }
    }

    public void setOnPicsSelectedListener(OnPicsSelectedListener listener) {
        this.listener = listener;
    }

    public void selectPic(int position) {
        // RecyclerView refuses adapter notifications while it is computing a layout, so the call
        // retries every 100 ms until the layout pass is over.
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(() -> selectPic(position), 100);
        } else {
            recentPics.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
            updateConfirmState();
        }
    }

    public void unselectPic(int position) {
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(() -> unselectPic(position), 100);
        } else {
            recentPics.get(position).setSelected(false);
            adapter.notifyDataSetChanged();
            updateConfirmState();
        }
    }

    // Collects up to 30 of the newest existing images from the media store
    public void loadRecentPics() {
        // The media-store scan runs on Schedulers.io and the adapter update on the main thread.
        Observable.<List<String>>create(subscriber -> {
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getActivity().getContentResolver().query(imageUri, null, null, null, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // Walks from the last row backward; the do-while reads the last row before any
                    // check, and stops once 30 paths are kept or the first row has been read.
                    cursor.moveToLast();
                    do {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                        File file = new File(path);
                        // Rows whose file no longer exists are skipped and do not count toward the
                        // 30.
                        if (file.exists()) {
                            selectedPaths.add(path);
                        }

                    } while (selectedPaths.size() < 30 && cursor.moveToPrevious());
                }
            } finally {
                if (cursor != null) {
                    // Closing in finally releases the cursor even when getColumnIndexOrThrow
                    // throws.
                    cursor.close();
                }
            }
            // The emitted list is selectedPaths itself, so the subscriber reads the same object.
            subscriber.onNext(selectedPaths);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (int i = 0; i < list.size(); i++) {
                        recentPics.add(new SelectPicEntity(list.get(i)));
                    }
                    adapter.notifyDataSetChanged();
                });
    }

    /**
     * Counts ticked entries, appends each ticked path to selectedPaths and restyles the confirm
     * button; for example 2 ticked of 30 returns 2 and shows white text on confirm_btn_bg, while 0
     * returns 0 with gray7 text on the grey background.
     */
    public int updateConfirmState() {
        int selectedPicCount = 0;
        for (SelectPicEntity value : recentPics) {
            if (value.isSelected()) {
                selectedPicCount++;
                selectedPaths.add(value.getPath());
            }
        }
        if (selectedPicCount == 0) {
            confirmButton.setTextColor(getActivity().getResources().getColor(R.color.gray7));
            confirmButton.setBackgroundResource(R.drawable.confirm_grey_btn_bg);
        } else {
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setBackgroundResource(R.drawable.confirm_btn_bg);
        }
        return selectedPicCount;
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same recentPics list the dialog mutates.
        adapter = new RecentPicAdapter(getActivity(), recentPics);
        recyclerView.setAdapter(adapter);
        adapter.setOnPicSelectListener(new RecentPicAdapter.OnPicSelectListener() {
            @Override
            public void onSelected(TextView tv, int position) {
                selectPic(position);
            }

            @Override
            public void onDeselected(TextView tv,final int position) {
                unselectPic(position);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: delivers at most one path, then dismisses whether or not a path was
        // found.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            Uri bitmapUri = null;
            if (data != null) {
                bitmapUri = data.getData();
            }
            // Uses the returned data Uri when present, otherwise the row inserted before launching
            // the camera.
            Uri uri = bitmapUri == null ? cameraUri : bitmapUri;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Reset so that a path from an earlier shot is not delivered when the query finds
            // nothing.
            selectedPath = null;
            Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    selectedPath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            // An empty or missing path skips delivery, though the dialog still closes below.
            if (!TextUtils.isEmpty(selectedPath)) {
                selectedPaths.clear();
                if (compress) {
                    selectedPaths.add(FilePathUtils.compressImage(selectedPath));
                }
                else {
                    selectedPaths.add(selectedPath);
                }
                if (listener != null) {
                    listener.onPicsSelected(selectedPaths);
                }
            }

            dismiss();
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImageSelector.REQUEST_CODE) {
            ArrayList<String> photos = null;
            if (data != null) {
                // The album selector returns its picks in the "SELECTED_PHOTOS" string-list extra.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPaths.clear();
            // A missing list delivers nothing, but the dialog is still dismissed.
            if (photos != null){
                for (int i = 0; i < photos.size(); i++) {
                    if (!compress) {
                        selectedPaths.add(photos.get(i));
                    }
                    else {
                        selectedPaths.add(FilePathUtils.compressImage(photos.get(i)));
                    }
                }
                if (listener != null) {
                    listener.onPicsSelected(selectedPaths);
                }
            }
            dismiss();
        }
    }

    /**
     * Receives the final paths, compressed copies unless the original checkbox was ticked.
     */
    public interface OnPicsSelectedListener {
        void onPicsSelected(List<String> photos);
    }
}
