/*
 * Lets the user attach up to nine still images to a movie and upload them. The movie comes from an
 * autocomplete box whose suggestions come from a name search; the search fills the parallel
 * movieNames and movieIds arrays, choosing a suggestion sets selectedMovieId, and each new search
 * clears it. Photos come from the camera or a multi-image selector through onActivityResult, are
 * kept in selectedPhotos and are shown by photoAdapter in a grid. The bt_so button calls
 * uploadPhotos, which needs a chosen movie and at least one photo, and the uploading flag blocks
 * repeat uploads until the request ends.
 */
package com.telrirex.movie.module.account.kmail;

import android.Manifest;
import android.app.Activity;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sys.jf.imagepicker.ImagePicker;
import com.sys.jf.imagepicker.ImageSelector;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscription;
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

public class StillRecommendFragment extends RxLazyFragment {
  private SelectedPhotoAdapter photoAdapter;
  @BindView(R.id.lines_name) AutoCompleteTextView mAutoCompleteTextView;
  @BindView(R.id.et) RecyclerView mRecyclerView;
  @BindView(R.id.elv) ExpandableListView mElv;

  /**
   * Parallel to movieNames, so index i of both arrays describes the same search result; both are
   * replaced together on each non-empty search response.
   */
  private int[] movieIds;
  /**
   * Zero means no movie is chosen, and uploadPhotos refuses to run while it is zero.
   */
  private int selectedMovieId;
  private ArrayList<String> selectedPhotos = new ArrayList<>();
  private String[] movieNames;
  private String[] pickerItems;
  /**
   * The MediaStore row created before the camera is launched; onActivityResult falls back to it
   * when the camera returns no data URI.
   */
  private Uri cameraImageUri;
  /**
   * True from the start of uploadPhotos until the request succeeds, fails or compression aborts;
   * onClick ignores taps in the meantime.
   */
  private boolean uploading;
  private ArrayAdapter<String> nameAdapter;
  /**
   * Held so a newer search can cancel the previous request before that response overwrites the
   * arrays.
   */
  private Subscription searchSubscription;
  private BroadcastReceiver limitSizeReceiver;

  /**
   * Shows link_hint_4 whenever an ACTION_LIMIT_SIZE broadcast reaches the host activity; it is
   * registered in initData and unregistered in onDetach.
   */
  private void registerLimitSizeReceiver() {
    limitSizeReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
          return;
        }
        if (action.equals("ACTION_LIMIT_SIZE")) {
          ToastUtils.showToast(attachedActivity, R.string.link_hint_4);
        }
      }
    };
    IntentFilter intentFilter = new IntentFilter("ACTION_LIMIT_SIZE");
    getActivity().registerReceiver(limitSizeReceiver, intentFilter);
  }

  /**
   * The checks run in order: a missing movie shows link_hint_9 and an empty photo list shows
   * link_hint_6, and in both cases the loading dialog never opens.
   */
  private void uploadPhotos() {
    if(selectedMovieId == 0){
      ToastUtils.showToast(getSupportActivity(), R.string.link_hint_9);
      return;
    }
    if (photoAdapter.getPhotos().size() == 0) {
      ToastUtils.showToast(getSupportActivity(), R.string.link_hint_6);
      return;
    }
    displayLoadingDialog();
    uploading = true;
    Map<String, RequestBody> map = new LinkedHashMap<>();
    List<String> photos = photoAdapter.getPhotos();
    // Each photo is compressed first; if any compression yields no path, the whole upload is
    // abandoned and the dialog is closed with nothing sent and no message shown.
    for (int i = 0; i < photos.size(); i++) {
      String path = FilePathUtils.compressImage(photos.get(i));
      if (path == null || path.length() <= 0) {
        uploading = false;
        cancelLoadingDialog();
        return;
      }
      // For i = 0 and a compressed file named a.jpg, the key reads file0"; filename="a.jpg.
      File file = new File(path);
      // The part name carries the file name for the multipart body
      map.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }
    // The request runs on the io scheduler and reports on the main thread, and bindToLifecycle
    // ties it to the fragment's lifecycle.
    ApiManager.getMomentApi()
        .uploadImage(selectedMovieId, map)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          uploading = false;
          cancelLoadingDialog();
          // A code of 200 shows the server message and closes the host activity; any other code
          // shows the message and keeps the screen open so the user can tap again.
          if (entity.code == 200) {
            ToastUtils.showToast(getSupportActivity(), entity.msg);
            getSupportActivity().finish();
          } else {
            ToastUtils.showToast(getSupportActivity(), entity.msg);
          }
        }, throwable -> {
          // The flag is cleared before showError so another tap can resend.
          uploading = false;
          showError(throwable);
        });
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_kmail_still;
  }

  @Override public void onReload() {
    // Three cells per row share the screen width minus 42dp; on a 1080px screen where 42dp is
    // 126px, each cell is (1080 - 126) / 3 = 318px.
    int width = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42)) / 3;
    photoAdapter = new SelectedPhotoAdapter(getSupportActivity(), selectedPhotos);
    photoAdapter.setItemSize(width);
    photoAdapter.setMaxCount(9);

    // Twelve spans per row: photoAdapter decides how many spans each position takes, while the
    // spacing decoration is built for three columns.
    GridLayoutManager manager = new GridLayoutManager(getSupportActivity(), 3 * 4);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        return photoAdapter.getSpanSize(position);
      }
    });
    mRecyclerView.setLayoutManager(manager);
    int space = ImageUtils.dpToPx(6);
    GridSpacingItemDecoration spacingItemDecoration =
        new GridSpacingItemDecoration(3, space, space, false);
    mRecyclerView.addItemDecoration(spacingItemDecoration);
    mRecyclerView.setAdapter(photoAdapter);

    // The add cell opens the source chooser, and tapping a photo opens ImagePicker on the current
    // selection at that index.
    photoAdapter.setAddListener(position -> {
      choosePhotos();
    });

    photoAdapter.setDeleteListener(position -> {
      // Removal is by adapter position, so this relies on positions matching indexes in
      // selectedPhotos.
      selectedPhotos.remove(position);
      photoAdapter.notifyDataSetChanged();
    });

    photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
      @Override public void onItemClick(int position) {
        ImagePicker.PickerBuilder builder = ImagePicker.builder();
        builder.setPhotos(selectedPhotos);
        builder.setCurrentItem(position);
        builder.start(getSupportActivity());
      }

      @Override public void onItemLongClick(int position) {
      }
    });
  }

  /**
   * Needs storage read, storage write and camera permissions together; without all three it
   * requests them with code 102 and shows no chooser.
   */
  public void choosePhotos() {
    String[] perms =
        { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
    setMessage(getString(R.string.perm_msg_storage_writable));
    if (EasyPermissions.hasPermissions(getSupportActivity(), perms)) {
      final ActionSheetDialog dialog = new ActionSheetDialog(getSupportActivity(), pickerItems, mElv);
      Field uField;
      Field zField;
      // Set the dialog's private color fields through reflection
      try {
        uField = ActionSheetDialog.class.getDeclaredField("U");
        zField = ActionSheetDialog.class.getDeclaredField("Z");
        uField.setAccessible(true);
        zField.setAccessible(true);
        uField.set(dialog, getResources().getColor(R.color.br_main_color));
        zField.set(dialog, getResources().getColor(R.color.br_main_color));
      } catch (Exception e) {
        e.printStackTrace();
      }
      dialog.isTitleShow(false);
      dialog.show();
      // Positions follow pickerItems as built in initData: 0 is take photo and 1 is choose photo.
      dialog.setOnOperItemClickL((parent, view, position, id) -> {

        dialog.dismiss();
        if (position == 0) {
          // Without mounted external storage, the camera option does nothing.
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The timestamp only titles the new MediaStore entry whose URI the camera writes into;
            // request code 2 brings the result back to onActivityResult.
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, timeStamp);
            cameraImageUri =
                getSupportActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(cameraIntent, 2);
          }
        } else if (position == 1) {
          // The cap of 9 matches the adapter's max count; the current selection is passed in so it
          // can be edited, and the result is read on either picker's request code.
          ImageSelector.builder().setPhotoCount(9).setShowCamera(false).setPreviewEnabled(false).setSelected(selectedPhotos).isLimitSize(true).start(getSupportActivity(), this);
        }
      });
    } else {
      EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
          102, perms);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A camera result may carry no data when EXTRA_OUTPUT was set, so cameraImageUri is used as
    // the fallback source.
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      Uri originalUri = null;
      if (data != null && data.getData() != null) {
        originalUri = data.getData();
      } else {
        originalUri = cameraImageUri;
      }
      String[] proj = { MediaStore.Images.Media.DATA };
      if (originalUri != null) {
        // The DATA column gives a file path, which is the form selectedPhotos stores for both
        // camera and selector results.
        Cursor cursor = getSupportActivity().getContentResolver().query(originalUri, proj, null, null, null);
        if (cursor != null) {
          int column_index = cursor.getColumnIndex(proj[0]);
          cursor.moveToFirst();
          String result = cursor.getString(column_index);
          selectedPhotos.add(result);
          photoAdapter.notifyDataSetChanged();
          cursor.close();
        } else {
          ToastUtils.showToast(getString(R.string.no_choose_pic));
        }
      } else {
        ToastUtils.showToast(getString(R.string.no_choose_pic));
      }
    } else if (resultCode == Activity.RESULT_OK) {
      // ImageSelector and ImagePicker return the full selection, so the list is replaced rather
      // than appended to.
      if (requestCode == ImageSelector.REQUEST_CODE || requestCode == ImagePicker.REQUEST_CODE) {
        ArrayList<String> photos = null;
        if (data != null) {
          photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        selectedPhotos.clear();
        selectedPhotos.addAll(photos);
        photoAdapter.notifyDataSetChanged();
      }
    }
  }

  @OnClick(R.id.bt_so) public void onClick(View view) {
    // A second guard against duplicate uploads, on top of the debounced click listener.
    if (uploading) {
      return;
    }
    uploadPhotos();
  }

  /**
   * Unregisters from the same activity that registered the receiver in initData.
   */
  @Override public void onDetach() {
    super.onDetach();
    if (limitSizeReceiver != null) {
      getActivity().unregisterReceiver(limitSizeReceiver);
    }
  }

  /**
   * Order matters: the text listeners come first, pickerItems is set before any chooser can open,
   * onReload builds the grid and adapter, and the size-limit receiver is registered last.
   */
  @Override public void initData(Bundle savedInstanceState) {
    mAutoCompleteTextView.setThreshold(1);//设置输入一个字符 提示，默认为2
    mAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // An empty box triggers no search, so clearing the text keeps the last suggestions and the
        // current selectedMovieId.
        if (!mAutoCompleteTextView.getText().toString().equals("")) {
          searchMovies(mAutoCompleteTextView.getText().toString());
        }
      }
    });
    mAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
      // The dropdown may be filtered, so the picked name is looked up in movieNames, which is
      // filled in the same order as movieIds.
      Object item = parent.getItemAtPosition(position);
      for (int i = 0; i < movieNames.length; i++) {
        if (movieNames[i] == item) {
          selectedMovieId = movieIds[i];
          break;
        }
      }
    });
    pickerItems = new String[] { getString(R.string.take_photo), getString(R.string.choose_photo) };
    onReload();
    registerLimitSizeReceiver();
  }

  /**
   * Every call clears selectedMovieId, so any non-empty edit after picking a suggestion means
   * picking again before uploading.
   */
  public void searchMovies(String movie){
    selectedMovieId = 0;
    if (searchSubscription != null) {
      searchSubscription.unsubscribe();
    }
    searchSubscription = ApiManager.getRecommendService()
        .getMovieNameList(movie)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          // An empty result returns early and leaves the previous arrays and adapter in place.
          if(entity.getData().size() == 0){
            return;
          }
          movieNames = new String[entity.getData().size()];
          movieIds = new int[entity.getData().size()];
          for(int i = 0; i < entity.getData().size(); i++){
            movieNames[i] = entity.getData().get(i).getFilm_name();
            movieIds[i] = entity.getData().get(i).getBase_id();
          }
          // The drop-down is 33dp per row for up to four rows, so three names give 99dp; five or
          // more names cap it at 165dp, the height of five rows.
          if(movieNames.length < 5){
            mAutoCompleteTextView.setDropDownHeight(ImageUtils.dpToPx(movieNames.length * 33));
          }else {
            mAutoCompleteTextView.setDropDownHeight(ImageUtils.dpToPx(165));
          }
          // A new adapter is built on each response so the suggestions always come from the
          // current arrays.
          nameAdapter = new ArrayAdapter<String>(getSupportActivity(),
              R.layout.list_item, movieNames);
          mAutoCompleteTextView.setAdapter(nameAdapter);
          nameAdapter.notifyDataSetChanged();
        }, this::showError);
  }
}
