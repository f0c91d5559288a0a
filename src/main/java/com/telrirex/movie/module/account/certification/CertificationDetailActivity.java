/*
 * Shows one certification profile, chosen by the fansId and authId passed to start, with its
 * title, cover, introduction, website list and image gallery. initData reads the ids, builds the
 * website adapter through onDataReady, then calls loadCertificationDetail; a response with code
 * 200 stores the data and calls onReload to fill the views. When fansId equals the signed-in
 * user's id, the screen is in owner mode: tapping the cover runs pick → camera or album → crop →
 * upload. In that flow, index 0 of coverPathList carries the current image path between the
 * asynchronous steps. Other users get a menu that leads to reporting the profile.
 */
package com.telrirex.movie.module.account.certification;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.CertificationWebsiteAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.certification.CertificationDetailEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.UriUtils;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.module.community.DynamicBigImgActivity;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.MultiImageView;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import okhttp3.RequestBody;
import okhttp3.MediaType;


import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * des: 认证
 */
public class CertificationDetailActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar        mToolbar;
    @BindView(R.id.img_background)
    ImageView      mImgBackground;

    @BindView(R.id.toolbar_title)
    TextView       mToolbarTitle;
    @BindView(R.id.introduction)
    TextView       mIntroduction;
    @BindView(R.id.layout_introduction)
    LinearLayout   mLayoutIntroduction;
    @BindView(R.id.recycler_view)
    RecyclerView   mRecyclerView;
    @BindView(R.id.layout_website)
    LinearLayout   mLayoutWebsite;
    @BindView(R.id.elv)
    ExpandableListView mElv;
    @BindView(R.id.multi_image_view)
    MultiImageView mMultiImageView;
    @BindView(R.id.layout_works)
    LinearLayout   mLayoutWorks;
    @BindView(R.id.layout_info)
    LinearLayout   mLayoutInfo;

    /**
     * Both ids default to 0 when the extras are missing. fansId is compared with the signed-in
     * user's id to choose owner mode for the cover, title and menu.
     */
    private int                         fansId             = 0;
    private int                         authId             = 0;
    /**
     * Null until the first successful load; onReload and the edit menu item read it.
     */
    private CertificationDetailEntity.DataBean certificationData;

    private CertificationWebsiteAdapter websiteAdapter;
    /**
     * The adapter shares this same list object, so the list is changed in place and then
     * notifyDataSetChanged is called, never replaced.
     */
    private List<CertificationDetailEntity.DataBean.UrlBean> websiteList = new ArrayList<>();
    private List<DynamicDataBean.DynamicPicBean>             worksList   = new ArrayList<>();

    /**
     * Index 0 holds the path for the current cover attempt: pickCoverImage inserts "", cropImage
     * overwrites it with the crop output, and uploadCover reads it.
     */
    private List<String>        coverPathList = new ArrayList<>();
    private SetCoverDialog      setCoverDialog;
    /**
     * The order matters: position 0 opens the camera and position 1 opens the album in the sheet's
     * click handler.
     */
    private String[]            pickOptions;

    /**
     * A MediaStore entry made just before the camera starts; it is used when the camera result
     * carries no URI.
     */
    private Uri cameraImageUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        // 动态设置状态栏占位
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(layoutParams);

        pickOptions = new String[]{getString(R.string.str_var_take_picture), getString(R.string.str_var_phone_album)};

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fansId = bundle.getInt("certification_detail_fansid", 0);
            authId = bundle.getInt("certification_detail_authid", 0);
        }
        // The adapter has to exist before any load finishes, because onReload calls
        // notifyDataSetChanged on it.
        onDataReady();
        loadCertificationDetail();
    }

    @Override
    public void onDataReady() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        websiteAdapter = new CertificationWebsiteAdapter(mRecyclerView, websiteList, false);
        mRecyclerView.setAdapter(websiteAdapter);
    }

    @Override
    public void onReload() {
        // Expects certificationData to be set; only loadCertificationDetail calls this after
        // storing a 200 response.
        mToolbarTitle.setText(certificationData.getTitle());
        if (!TextUtils.isEmpty(certificationData.getCover())) {
            String url = ImageUrlBuilder.buildImageUrl(certificationData.getCover(), "cover", 1.0f);
            Glide.with(this).load(url).into(mImgBackground);
        }
        if (certificationData.getIntroduction().length() > 0) {
            mLayoutIntroduction.setVisibility(View.VISIBLE);
            mIntroduction.setText(certificationData.getIntroduction());
        } else {
            mLayoutIntroduction.setVisibility(View.GONE);
        }

        // addAll appends to the lists, so a reload has to clear both lists first, as the 2002
        // result branch does.
        websiteList.addAll(certificationData.getUrl());
        worksList.addAll(certificationData.getImage());

        // The info section shows if either list has items. Each subsection then hides separately,
        // e.g. 2 websites and 0 works shows websites only.
        if (websiteList.size() > 0 || worksList.size() > 0) {
            mLayoutInfo.setVisibility(View.VISIBLE);
            if (websiteList.size() > 0) {
                mLayoutWebsite.setVisibility(View.VISIBLE);
                websiteAdapter.notifyDataSetChanged();
            } else {
                mLayoutWebsite.setVisibility(View.GONE);
            }

            if (worksList.size() > 0) {
                mLayoutWorks.setVisibility(View.VISIBLE);
                mMultiImageView.setImageList(worksList, "auth");
                // The URL list follows worksList order, so the tapped position indexes the same
                // image in the big-image viewer.
                ArrayList<String> imageUrls = new ArrayList<>();
                for (DynamicDataBean.DynamicPicBean picBean : worksList) {
                    imageUrls.add(picBean.getImage());
                }

                mMultiImageView.setOnItemClickListener((view, position) -> DynamicBigImgActivity.start(
                        CertificationDetailActivity.this, imageUrls, position,
                        "auth"));
            } else {
                mLayoutWorks.setVisibility(View.GONE);
            }
        } else {
            mLayoutInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        // The owner sees their stored title right away, before the network response replaces it.
        if (UserManager.getFansId() == fansId) {
            mToolbarTitle.setText(UserManager.getTitle());
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the album pick and request 2 is the camera capture; both go on to cropping.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A provider without a file path gets its image copied to a cache file.
                String fileName = UriUtils.getFilePath(data.getData(), this);
                // No usable path stops here and leaves slot 0 as "", which uploadCover later
                // skips.
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                // Asks for an 8:5 crop, e.g. a 1600×1000 result.
                cropImage(CertificationDetailActivity.this, fileName, UCrop.REQUEST_CROP, 8, 5, 1,
                          coverPathList);
            } else {
                // If the camera returns no intent or no URI, the image is in the MediaStore entry
                // inserted before the capture started.
                Uri uri = (data == null) ? null : data.getData();
                if (uri == null) {
                    uri = cameraImageUri;
                }
                // The DATA column gives the file path on disk that the cropper's file URI needs.
                String[] proj = new String[]{MediaStore.Images.Media.DATA};
                Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                String fileName = cursor.getString(column_index);
                cropImage(CertificationDetailActivity.this, fileName, UCrop.REQUEST_CROP, 8, 5, 1,
                          coverPathList);
                cursor.close();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // By this point cropImage has stored the crop output path in slot 0.
            this.uploadCover();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2002) {
            websiteList.clear();
            websiteAdapter.notifyDataSetChanged();
            worksList.clear();
            loadCertificationDetail();
        }
    }

    @OnClick(R.id.img_background)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_background:
                // Only the owner can change the cover; for other users the tap does nothing.
                if (UserManager.getFansId() == fansId) {
                    // The dialog is built once and reused on later taps.
                    if (null == setCoverDialog) {
                        setCoverDialog = new SetCoverDialog();
                        setCoverDialog.setOnItemClickListener(CertificationDetailActivity.this::pickCoverImage);
                    }
                    setCoverDialog.show(getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The owner gets the edit menu; other users get the menu with the report action.
        if (fansId == UserManager.getFansId()) {
            getMenuInflater().inflate(R.menu.menu_certification_detail, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_certification_detail_more, menu);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.certification_detail_click:
                CertificationApplyActivity.startForEdit(this, true, certificationData);
                break;
            case R.id.certification_detail_click_2:
                // The icon shows the open state while the dialog is up. The dismiss listener below
                // restores it however the dialog closes.
                item.setIcon(R.drawable.ic_cert_menu_open);
                MessageDialog dialog =
                        new MessageDialog(this, getString(R.string.tipoff_confirm_tips), getString(R.string.cancel),
                                          getString(R.string.tipoff_text));
                dialog.setMessageGravity(Gravity.LEFT);
                dialog.setRightButtonListener(() -> {
                    dialog.dismiss();
                    // Opens reporting for this authId with request code 100, after closing the
                    // dialog.
                    ReportActivity.start(this, 100, authId);
                    MobclickAgent.onEvent(this, "report", "user");
                });
                dialog.show();
                dialog.setOnDismissListener(dismissedDialog -> item.setIcon(R.drawable.ic_cert_menu_closed));
                break;
            default:
                break;

        }
        // Even after handling an item, the call still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the onPageStart call in onResume, so each visit is timed as one
        // analytics page.
        MobclickAgent.onPageEnd("gotTalentShowWorks");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("gotTalentShowWorks");
    }

    public void loadCertificationDetail() {
        // bindToLifecycle ties the request to the activity's lifecycle. The work runs on the io
        // scheduler, and the result comes back on the main thread so onReload can touch views.
        ApiManager.getCertificationService().getCertificationDetail(fansId, authId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(certificationDetailEntity -> {
                    // Any code other than 200 shows the server message and leaves the screen
                    // unchanged.
                    if (certificationDetailEntity.getCode() == 200) {
                        certificationData = certificationDetailEntity.getData();
                        onReload();
                    } else {
                        ToastUtils.showToast(certificationDetailEntity.getMsg());
                    }
                }, this::showError);
    }

    private void uploadCover() {
        // Slot 0 always exists here because pickCoverImage inserts it before any pick. An empty
        // value means no crop file was recorded.
        if (TextUtils.isEmpty(coverPathList.get(0))) {
            return;
        }
        File file = new File(coverPathList.get(0));

        String fileName = file.getName();
        Map<String, RequestBody> params = new HashMap<>();
        // Retrofit's part map puts the key into the Content-Disposition header. For a file named
        // 123.jpg, the header reads name="cover"; filename="123.jpg".
        params.put("cover\"; filename=\"" + fileName,
                   RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(fileName)),
                             file));
        ApiManager.getCertificationService()
                .updateCover(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingDialog)
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        // On success the local cropped file is shown directly, with no new
                        // download.
                        mImgBackground.setImageBitmap(BitmapFactory.decodeFile(coverPathList.get(0)));
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    private void pickCoverImage() {
        // Inserting at 0 moves older paths back and leaves an empty slot for this attempt. The
        // list grows by one on every tap.
        coverPathList.add(0, "");
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Without all three permissions, the code asks for them with request 102 and returns. The
        // user has to tap again after granting them.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.access_camera_perm), 102, permissions);
            return;
        }
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, pickOptions, mElv);
        try {
            // Both fields are looked up before either one is set. If either is missing, the
            // exception is printed and the sheet keeps its default colors.
            Field uField = ActionSheetDialog.class.getDeclaredField("U");
            Field zField = ActionSheetDialog.class.getDeclaredField("Z");
            uField.setAccessible(true);
            zField.setAccessible(true);
            uField.set(actionSheetDialog, getResources().getColor(R.color.action_sheet_text));
            zField.set(actionSheetDialog, getResources().getColor(R.color.action_sheet_text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionSheetDialog.isTitleShow(false);
        actionSheetDialog.show();
        actionSheetDialog.setOnOperItemClickL((view, item, position, id) -> {
            actionSheetDialog.dismiss();
            if (position == 0) {
                // When external storage is not mounted, choosing the camera does nothing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
                                                                            Locale.getDefault());
                    String filename  = timeStampFormat.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, filename);
                    // Makes an empty MediaStore entry, titled with an underscore-separated
                    // timestamp, for the camera to write into through EXTRA_OUTPUT.
                    cameraImageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intent, 2);
                }
            } else if (position == 1) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Starts the cropper on the file and returns the output path. It also writes that path into
     * index 0 of fileNameList, so the list must not be empty.
     */
    public String cropImage(Activity activity, String fileName, int requestCode, float ratioX, float ratioY,
                            int maxSize, List<String> fileNameList) {
        Uri uri = Uri.fromFile(new File(fileName));

        // The output goes to the public Pictures directory, named by the current millis, e.g.
        // 1234567890.jpg.
        File cropImageFileDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!cropImageFileDirectory.exists()) {
            cropImageFileDirectory.mkdirs();
        }

        File cropImageFile = new File(cropImageFileDirectory, System.currentTimeMillis() + ".jpg");
        String cropImageFileName = cropImageFile.getAbsolutePath();
        Uri cropImageFileUri = Uri.fromFile(cropImageFile);

        com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(uri, cropImageFileUri);
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // With freestyle cropping off, the crop frame stays locked to ratioX:ratioY.
        options.setFreeStyleCropEnabled(false);
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.text_highlight));
        options.setToolbarTitle(getString(R.string.crop));
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.text_highlight));
        options.setHideBottomControls(false);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(ratioX, ratioY);

        // The path is stored before the cropper starts, so the later REQUEST_CROP result can
        // upload it.
        fileNameList.set(0, cropImageFileName);
        uCrop.start(activity, requestCode);
        return cropImageFileName;
    }

    /**
     * The extra keys must match the ones initData reads. FLAG_ACTIVITY_NEW_TASK lets the activity
     * start in a new task.
     */
    public static void start(Activity activity, int fansId, int authId) {
        Intent intent = new Intent(activity, CertificationDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("certification_detail_fansid", fansId);
        bundle.putInt("certification_detail_authid", authId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
