/*
 * Runs the certification application form, where the user enters a title, a name, a phone number,
 * an ID number, an introduction, a list of websites edited in a dialog, and up to nine photos.
 * initData reads the launch bundle to pick new-application, edit or reapply mode. When data must
 * be fetched, setup of the website list and photo grid waits for loadCertificationData's callback;
 * otherwise initData does it directly. Submitting validates the fields, then ImageUploadTask
 * splits the photos into already-uploaded URLs and compressed local files on a background thread.
 * submitApplication then sends the result through addAuth for a new application, or through
 * editAuth for edit and reapply.
 */
package com.telrirex.movie.module.account.certification;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.CertificationWebsiteAdapter;
import com.telrirex.movie.adapter.SelectedPhotoAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.certification.CertificationDetailEntity;
import com.telrirex.movie.entity.certification.ImageEntity;
import com.telrirex.movie.entity.certification.UploadPictureEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.FilePathUtils;
import com.telrirex.movie.util.IdCardValidator;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.BasePopupWindow;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.telrirex.movie.widget.ItemTouchHelperCallback;
import com.telrirex.movie.widget.MessageDialog;
import com.sys.jf.imagepicker.ImagePicker;
import com.sys.jf.imagepicker.ImageSelector;
import com.flyco.dialog.widget.ActionSheetDialog;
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

/**
 * 达人申请页面
 */

public class CertificationApplyActivity extends RxBaseActivity {

    //编辑
    private boolean isEditMode = false;
    /**
     * Assigned from the popup layout in optionsPopup's bindViews and given click handlers in its
     * initViews.
     */
    private TextView logoffTextView;
    private TextView modifyTextView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.identity_name) EditText mIdentityName;
    @BindView(R.id.name) EditText mName;
    @BindView(R.id.phone) EditText mPhone;
    @BindView(R.id.identity_id) EditText mIdentityId;
    @BindView(R.id.introduction) EditText mIntroduction;
    /**
     * Bound to img_idcard; refreshQuestionIcon shows it only in edit mode, and tapping it opens
     * CertificationInstructionsActivity.
     */
    @BindView(R.id.img_idcard) ImageView mImgQuestion;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    /**
     * mTv's bottom edge sets the top padding of mRv, the photo grid. mRecyclerView is the website
     * list.
     */
    @BindView(R.id.tv) TextView mTv;
    @BindView(R.id.rv) RecyclerView mRv;
    /**
     * Used only as the third argument when pickPhoto builds its ActionSheetDialog.
     */
    @BindView(R.id.elv) ExpandableListView mElv;
    @BindView(R.id.btn_certificate) Button mBtnCertificate;
    @BindView(R.id.add_website) ImageView mAddWebsite;
    //重新申请
    private boolean isReapply = false;

    //存储适配器的数据源
    private List<CertificationDetailEntity.DataBean.UrlBean> websiteList = new ArrayList<>();
    //已选择的图片列表
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    //已上传的照片
    private ArrayList<String> uploadedPhotos = new ArrayList<>();
    //每张图片的宽度
    private int photoSize;
    /**
     * Trimmed copies of the form fields, taken in validateAndSubmit. submitApplication reads them
     * later, after the upload task has finished.
     */
    private String identityName;
    private String realName;
    private String phoneNumber;
    private String idCardNumber;
    private String introduction;
    /**
     * Index 0 is the camera label and index 1 the gallery label; pickPhoto branches on these same
     * positions.
     */
    private String[] dialogItems;

    //自定义dialog
    private EditText urlEditText;
    /**
     * Created in initDialog. initFormListeners attaches listeners to them, so it must run after
     * they are found, which is why initDialog calls it last.
     */
    private EditText descEditText;
    private ImageView closeImage;
    private Button dialogConfirmButton;
    private Dialog websiteDialog;
    //是否需要网络获取
    private boolean needFetch = false;
    //正在编辑的网站索引，如果点击添加网站则重置此值为-1
    private int editingIndex = -1;
    //从达人详情传来的
    private CertificationDetailEntity.DataBean certificationData;
    /**
     * Starts as the bundle value and may be replaced by UserManager.getAuthId() and then by
     * fillForm. It is sent to getCertificationDetail and editAuth.
     */
    private int authId = 0;
    //上传图片的请求体
    private Map<String, RequestBody> multipartBody = new LinkedHashMap<>();

    /**
     * Photo items are a third of the screen width after removing 42dp of margins and spacing; for
     * example, if the screen is 1080 wide and dpToPx(42) returns 126, each item is (1080 - 126) /
     * 3 = 318.
     */
    private void initPhotoGrid() {
        dialogItems = new String[]{getString(R.string.open_camera), getString(R.string.select_photo)};

        photoSize = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(42.0f)) / 3;

        // Deferred with post so it runs after layout; before layout mTv.getBottom() would still be
        // 0 and the grid would sit at the top.
        mTv.post(() -> {
            int paddingTop = mTv.getBottom() + ImageUtils.dpToPx(10.0f);
            mRv.setPadding(0, paddingTop, 0, ImageUtils.dpToPx(80.0f));
            mRv.setVisibility(View.VISIBLE);
        });
        photoAdapter = new SelectedPhotoAdapter(this, selectedPhotos);
        photoAdapter.setItemSize(photoSize);
        photoAdapter.setMaxCount(9);
        // A 12-span grid whose per-position span sizes come from the adapter's getSpanSize, so
        // items can take different widths.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(layoutManager);
        // Spacing is applied as for 3 columns with 6dp gaps both ways, with the false flag passed
        // unchanged.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPx(6.0f), ImageUtils.dpToPx(6.0f), false);
        mRv.addItemDecoration(itemDecoration);
        mRv.setAdapter(photoAdapter);

        // The adapter's add cell opens the camera or gallery chooser.
        photoAdapter.setAddListener(position -> pickPhoto());

        // The photo is removed only when the dialog's right button is pressed; the position is the
        // one captured when delete was tapped.
        photoAdapter.setDeleteListener(position -> {
            final MessageDialog dialog = new MessageDialog(this, getString(R.string.confirm_delete_photo));
            dialog.setRightButtonListener(() -> {
                selectedPhotos.remove(position);
                photoAdapter.notifyDataSetChanged();
                updateSubmitButton();
                dialog.dismiss();
            });
            dialog.show();
        });

        photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {//进行图片预览

                // Preview receives the whole selection and opens at the tapped index.
                ImagePicker.PickerBuilder pickerBuilder = ImagePicker.builder();

                pickerBuilder.setPhotos(selectedPhotos);
                pickerBuilder.setCurrentItem(position);
                pickerBuilder.start(CertificationApplyActivity.this);

            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

        // Attaches touch-gesture handling through ItemTouchHelperCallback, which is given the
        // photo adapter.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(photoAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRv);
    }

    /**
     * Builds the menu shown from action_more in edit mode. Both handlers read certificationData,
     * so they rely on it having been filled in by the bundle or by a fetch.
     */
    private void initOptionsPopup() {
        optionsPopup = new BasePopupWindow(this, R.layout.options_menu_layout,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initViews() {
                modifyTextView.setOnClickListener(v -> {
                    optionsPopup.getPopupWindow().dismiss();
                    // Locked data cannot be modified. Otherwise a fresh instance of this screen is
                    // started with edit mode false and no data, and this one is closed.
                    if (certificationData.isIs_locked()) {
                        ToastUtils.showToast(R.string.info_is_locked_can_not_modify);
                    } else {
                        startForEdit(CertificationApplyActivity.this, false, null);
                        finish();
                    }
                });
                logoffTextView.setOnClickListener(v -> {
                    optionsPopup.getPopupWindow().dismiss();
                    // Hands the current auth id to the logoff screen and closes this one.
                    CertificationLogoffActivity.start(CertificationApplyActivity.this, certificationData.getAuth_id());
                    finish();
                });
            }

            @Override
            protected void bindViews() {
                View contentview = getContentView();
                modifyTextView = (TextView) contentview.findViewById(R.id.menu_tv_edit);
                logoffTextView = (TextView) contentview.findViewById(R.id.menu_tv_right);
            }
        };
    }


    private BasePopupWindow optionsPopup;


    /**
     * The dialog is not cancelable, so only the close icon or a successful confirm dismisses it.
     * Its window spans the full width and uses no background dim.
     */
    private void initDialog() {
        websiteDialog = new Dialog(this);
        //将窗口设为无标题
        websiteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(this).inflate(R.layout.view_certification_dialog, null);
        //关闭dialog
        closeImage = (ImageView) view.findViewById(R.id.id_iv_close);
        //要输入的活动链接
        urlEditText = (EditText) view.findViewById(R.id.link);
        //输入链接描述
        descEditText = (EditText) view.findViewById(R.id.link_desc);

        // Caps the description at 60 by ByteLengthTextWatcher's measure; initFormListeners also
        // shows a toast once TextLengthUtils counts more than 60.
        descEditText.addTextChangedListener(new ByteLengthTextWatcher(60, descEditText));
        //确认按钮
        dialogConfirmButton = (Button) view.findViewById(R.id.id_btn_dialog_ok);
        websiteDialog.setContentView(view);
        Window window = websiteDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.00f;
        window.setAttributes(params);
        websiteDialog.setCancelable(false);

        initFormListeners();
    }

    private void refreshQuestionIcon() {
        if (isEditMode) {
            mImgQuestion.setVisibility(View.VISIBLE);
        } else {
            mImgQuestion.setVisibility(View.GONE);
        }
    }

    /**
     * Enabled only when title, name, phone and ID are non-empty after trimming, and at least one
     * of introduction, websites or photos is present. For example, with all four filled, an empty
     * introduction, no websites and one photo, the button is enabled; removing that photo disables
     * it.
     */
    private void updateSubmitButton() {
        String identityNameStr = mIdentityName.getText().toString().trim();
        String nameStr = mName.getText().toString().trim();
        String phoneStr = mPhone.getText().toString().trim();
        String idCardStr = mIdentityId.getText().toString().trim();
        String introductionStr = mIntroduction.getText().toString().trim();
        if ((identityNameStr.length() > 0) && (nameStr.length() > 0)
                && (phoneStr.length() > 0) && (idCardStr.length() > 0) &&
                ((introductionStr.length() > 0) || (websiteList.size() > 0) || (selectedPhotos.size() > 0))) {
            mBtnCertificate.setEnabled(true);
        } else {
            mBtnCertificate.setEnabled(false);
        }
    }

    /**
     * Confirm is enabled only while both the URL and the description are non-blank.
     */
    private void updateDialogButton() {
        String urlStr = urlEditText.getText().toString().trim();
        String descStr = descEditText.getText().toString().trim();
        if ((urlStr.length() > 0) && (descStr.length() > 0)) {
            dialogConfirmButton.setEnabled(true);
        } else {
            dialogConfirmButton.setEnabled(false);
        }
    }

    /**
     * Local broadcast with action "refresh" and extra user_update=yes; it is sent only after a
     * successful new application.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("refresh");
        intent.putExtra("user_update", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The loading dialog appears first, so every early return below must dismiss it, either
     * through showErrorAndHide or directly. Checks run in field order, and only the first failure
     * is reported.
     */
    private void validateAndSubmit() {
        showLoadingDialog();
        identityName = mIdentityName.getText().toString().trim();
        if (TextUtils.isEmpty(identityName)) {  //为空显示
            showErrorAndHide(R.string.identity_name_hint);
            return;
        }
        realName = mName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {  //为空显示
            showErrorAndHide(R.string.username_hint);
            return;
        }

        phoneNumber = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {  //为空显示
            showErrorAndHide(R.string.phone_hint);
            return;
        }
        // The phone number must pass AppUtils.isChinaMobileNumber after the empty check.
        if (!AppUtils.isChinaMobileNumber(phoneNumber)) {
            showErrorAndHide(R.string.phone_invalida);
            return;
        }
        idCardNumber = mIdentityId.getText().toString().trim();
        if (TextUtils.isEmpty(idCardNumber)) {  //为空显示
            showErrorAndHide(R.string.identity_id_hint);
            return;
        }
        // The code treats a result equal to the input as valid; any other returned string is shown
        // as the error text.
        String result = IdCardValidator.validate(idCardNumber);
        if (!result.equals(idCardNumber)) {
            dismissLoadingDialog();
            ToastUtils.showToast(result);
            return;
        }

        introduction = mIntroduction.getText().toString().trim();
        // Same at-least-one rule as updateSubmitButton, checked again here because submit also
        // validates on its own.
        if (TextUtils.isEmpty(introduction)
                && websiteList.size() == 0
                && selectedPhotos.size() == 0) {
            showErrorAndHide(R.string.certification_hint);
            return;
        }

        // Cleared because submitApplication appends to uploadedPhotos; without this, a second
        // submit would send earlier entries twice.
        uploadedPhotos.clear();
        multipartBody.clear();

        MobclickAgent.onEvent(this, "gotTalentSubmit");
        // Continues off the main thread; the task calls submitApplication from onPostExecute if
        // the activity is still reachable.
        new ImageUploadTask(this).execute(selectedPhotos);

    }

    //隐藏键盘
    private void hideKeyboard() {
        // Skips hiding when there is no focused view or it has no window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Requires certificationData to be set. Websites are appended to websiteList rather than
     * replacing it. Each server image becomes a URL built with size "auth" and factor 0.33f; the
     * upload task treats entries containing ApiUrls.imageStreamUrl as already uploaded.
     */
    private void fillForm() {
        mIdentityName.setText(certificationData.getTitle());
        mName.setText(certificationData.getName());
        mPhone.setText(certificationData.getPhone());
        mIdentityId.setText(certificationData.getID());
        mIntroduction.setText(certificationData.getIntroduction());
        websiteList.addAll(certificationData.getUrl());
        authId = certificationData.getAuth_id();
        String imageSize = "auth";
        for (DynamicDataBean.DynamicPicBean picture : certificationData.getImage()) {
            String url = ImageUrlBuilder.buildImageUrl(picture.getImage(), imageSize, 0.33f);
            selectedPhotos.add(url);
        }
    }

    //初始化网站列表
    @Override
    public void onDataReady() {
        // Nested scrolling is turned off so the list scrolls with the page instead of on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter receives websiteList itself, and the confirm handler's notifyDataSetChanged
        // relies on that.
        websiteAdapter = new CertificationWebsiteAdapter(mRecyclerView, websiteList, true);
        mRecyclerView.setAdapter(websiteAdapter);

        websiteAdapter.setItemClickListener(new CertificationWebsiteAdapter.OnSiteActionListener() {
            @Override
            public void onDelete(View view, int position) {
                // Only re-checks the submit button; this callback does not change websiteList.
                updateSubmitButton();
            }

            @Override
            public void onEdit(View view, int position) {
                // Loads the entry into the dialog and records its index, so confirm updates it in
                // place instead of appending.
                descEditText.setText(websiteList.get(position).getDesc());
                urlEditText.setText(websiteList.get(position).getUrl());
                editingIndex = position;
                websiteDialog.show();
            }
        });
    }

    @Override
    public void initViews() {//初始化标题栏

        // The toolbar's own title is cleared so only mToolbarTitle shows text.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.certification_apply);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private SelectedPhotoAdapter photoAdapter;
    /**
     * Set when the camera is launched; used when the camera result carries no data URI.
     */
    private Uri imageUri;
    private CertificationWebsiteAdapter websiteAdapter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the camera launch from pickPhoto. The file path is read from the first
        // row's MediaStore DATA column and appended to the selection.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri uri = data != null && data.getData() != null ? data.getData() : imageUri;
            //返回照片的Uri
            String[] projection = {MediaStore.Images.Media.DATA};
            //抽象类
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);
            cursor.moveToFirst();
            //获取照片路径
            String path = cursor.getString(cursor.getColumnIndex(projection[0]));
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
            cursor.close();
            updateSubmitButton();
        } else if (resultCode == Activity.RESULT_OK) {
            // Both pickers return the whole selection, so the list is replaced, not appended. A
            // missing extra leaves it empty.
            if (requestCode == ImageSelector.REQUEST_CODE || requestCode == ImagePicker.REQUEST_CODE) {

                ArrayList<String> result = null;

                if (data != null) {
                    result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                selectedPhotos.clear();
                if (result != null) {
                    selectedPhotos.addAll(result);
                }
                photoAdapter.notifyDataSetChanged();
                updateSubmitButton();
            }
        }
    }

    @OnClick({R.id.img_idcard, R.id.add_website, R.id.btn_certificate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_idcard:
                CertificationInstructionsActivity.start(this, false);
                break;
            // Resetting editingIndex to -1 and clearing the fields makes confirm add a new entry
            // and run the duplicate check.
            case R.id.add_website:
                editingIndex = -1;
                descEditText.setText("");
                urlEditText.setText("");
                websiteDialog.show();
                break;
            case R.id.btn_certificate:
                //防止连续点击
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                validateAndSubmit();
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {//只负责加载当前activity xml文件
        return R.layout.activity_certification_apply;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only in edit mode; true is returned either way.
        if (isEditMode) {
            getMenuInflater().inflate(R.menu.menu_home_detail, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In edit mode, action_more opens the options popup anchored to the toolbar, offset 10dp
        // left and up, with gravity value 132. Every item still reaches super.
        if (isEditMode) {
            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                    onBackPressed();
                    break;
                case R.id.action_more:
                    BasePopupWindow.PopupGravity gravity = new BasePopupWindow.PopupGravity(132);
                    optionsPopup.showAt(mToolbar, gravity,
                            0 - ImageUtils.dpToPx(this, 10.0f),
                            0 - ImageUtils.dpToPx(this, 10.0f));
                    break;
            }
        } else {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking for "gotTalentSubmit" ends here and starts in onResume, so each visible
        // period is reported as a pair.
        MobclickAgent.onPageEnd("gotTalentSubmit");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("gotTalentSubmit");
    }

    // 设置表单和网站对话框的监听
    protected void initFormListeners() {

        // Closing leaves websiteList untouched.
        closeImage.setOnClickListener(view -> {
            websiteDialog.dismiss();
        });

        mIdentityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All four identity watchers re-check the submit button after every edit.
                updateSubmitButton();
            }
        });

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });


        mIdentityId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });


        urlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDialogButton();
            }
        });

        descEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows a toast; the cutting itself is left to the ByteLengthTextWatcher
                // added in initDialog.
                if (TextLengthUtils.getTextLength(s.toString()) > 60) {
                    ToastUtils.showToast(getString(R.string.input_length));
                }
                updateDialogButton();
            }
        });
        // Checks run in order: empty URL, empty description, then duplicates for new entries. For
        // example, if "a.com" is already listed, adding "a.com" again shows a toast and the dialog
        // stays open. When editing, the entry is overwritten even if its new URL matches another
        // one.
        dialogConfirmButton.setOnClickListener(view -> {

            String url = urlEditText.getText().toString().trim();
            String desc = descEditText.getText().toString().trim();

            if (url.length() == 0) {
                ToastUtils.showToast(R.string.input_link);
                return;
            }
            if (desc.length() == 0) {
                ToastUtils.showToast(R.string.input_link_desc);
                return;
            }

            //如果是修改网站，则不需要检查网站是否重复
            if (editingIndex == -1) {
                for (CertificationDetailEntity.DataBean.UrlBean bean : websiteList) {
                    if (url.equals(bean.getUrl())) {
                        ToastUtils.showToast(R.string.url_already_exist);
                        return;
                    }
                }
            }

            if (editingIndex == -1) {
                CertificationDetailEntity.DataBean.UrlBean website = new CertificationDetailEntity
                        .DataBean.UrlBean();
                website.setUrl(url);
                website.setDesc(desc);
                websiteList.add(website);
            } else {
                websiteList.get(editingIndex).setUrl(url);
                websiteList.get(editingIndex).setDesc(desc);
            }
            hideKeyboard();
            websiteAdapter.notifyDataSetChanged();
            // After the list changes, the photo grid's padding is recomputed from mTv's bottom
            // once layout has run, since the list's size change can move mTv.
            mTv.post(() -> {
                int paddingTop = mTv.getBottom() + ImageUtils.dpToPx(10.0f);
                mRv.setPadding(0, paddingTop, 0, ImageUtils.dpToPx(80.0f));
                mRv.setVisibility(View.VISIBLE);
            });
            updateSubmitButton();
            websiteDialog.dismiss();
        });
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread, bound to this
     * activity's lifecycle. Both the success and error paths finish by calling onDataReady and
     * initPhotoGrid, because initData skips them when needFetch is true.
     */
    public void loadCertificationData() {
        ApiManager.getCertificationService().getCertificationDetail(UserManager.getFansId(), authId)

                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(certificationDetailEntity -> {
                    dismissLoadingDialog();
                    // The form is filled from the fetched data only on code 200; otherwise the
                    // message is shown. The rest of the screen is set up either way.
                    if (certificationDetailEntity.getCode() == 200) {
                        certificationData = certificationDetailEntity.getData();
                        fillForm();
                    } else {
                        ToastUtils.showToast(certificationDetailEntity.getMsg());
                    }
                    onDataReady();
                    initPhotoGrid();
                }, throwable -> {
                    showError(throwable);
                    onDataReady();
                    initPhotoGrid();
                });
    }

    /**
     * Needs storage and camera permissions. If any is missing, they are requested with code 102
     * and no chooser opens; the user has to tap again.
     */
    public void pickPhoto() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        setMessage(getString(R.string.need_camera_and_storage_permissions));
        if (EasyPermissions.hasPermissions(this, perms)) {
            final ActionSheetDialog dialog = new ActionSheetDialog(this, dialogItems, mElv);
            // Sets two private fields of ActionSheetDialog by reflection. Any failure is only printed, and the
            // dialog still opens.
            try {
                Field uField = ActionSheetDialog.class.getDeclaredField("U");
                Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                uField.setAccessible(true);
                zField.setAccessible(true);

                uField.set(dialog, getResources().getColor(R.color.color_04));
                zField.set(dialog, getResources().getColor(R.color.color_04));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.isTitleShow(false);
            dialog.show();

            // Position 0 launches the camera and position 1 the gallery selector, matching
            // dialogItems.
            dialog.setOnOperItemClickL((parent, view, position, id) -> {
                dialog.dismiss();
                if (position == 0) {//打开照相

                    String state = Environment.getExternalStorageState();
                    // The camera opens only when external storage is mounted. A MediaStore row
                    // titled with the current time in the form yyyy_MM_dd_HH_mm_ss is inserted,
                    // and its URI is passed as the output target.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String photoName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.TITLE, photoName);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, 2);
                    }
                } else if (position == 1) { //选择图片
                    // The selector is capped at 9, starts from the current selection and hides its
                    // own camera; its result replaces selectedPhotos in onActivityResult.
                    ImageSelector.builder().setPhotoCount(9).setShowCamera(false).setPreviewEnabled(false).setSelected(selectedPhotos).start(this);
                }


            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_and_storage_permissions), 102, perms);
        }
    }

    /**
     * Closes the loading dialog that validateAndSubmit opened, then shows the message.
     */
    private void showErrorAndHide(@StringRes int msg) {
        dismissLoadingDialog();
        ToastUtils.showToast(msg);
    }

    /**
     * Setup order: watchers, then mode flags from the bundle, then the popup and dialog, then list
     * and grid setup unless a fetch is pending. initDialog runs before any fetch callback can
     * arrive, so onDataReady's edit callback finds the dialog views.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Limits 40 and 30 for these two fields; these watchers sit beside the ones added in
        // initFormListeners.
        mIdentityName.addTextChangedListener(new ByteLengthTextWatcher(40, mIdentityName));
        mName.addTextChangedListener(new ByteLengthTextWatcher(30, mName));

        Bundle bundle = getIntent().getExtras();
        mIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        //点击达人显示,注册不显示
        if (bundle != null) {
            // These keys match startForEdit and startForReapply. A missing key reads as false or
            // 0; startForEdit never sets the auth id, so authId starts at 0 in that case.
            isEditMode = bundle.getBoolean("certification_apply_isedit");
            isReapply = bundle.getBoolean("certification_apply_is_reapply");
            authId = bundle.getInt("certification_apply_authid");
            refreshQuestionIcon();

            //编辑（我的或者他人达人）
            if (isEditMode) {
                mBtnCertificate.setText(R.string.submit_for_edit);
                // In edit mode the four identity fields cannot be changed; only the introduction,
                // websites and photos can.
                mIdentityName.setEnabled(false);
                mName.setEnabled(false);
                mPhone.setEnabled(false);
                mIdentityId.setEnabled(false);


                certificationData = (CertificationDetailEntity.DataBean) bundle
                        .getSerializable("certification_apply_data");
                if (certificationData != null) {
                    // 有本地数据
                    fillForm(); //不需要去服务器拿
                } else {

                    // Edit mode without passed data falls back to the current user's auth id and
                    // fetches the details.
                    authId = UserManager.getAuthId();
                    needFetch = true;
                    //显示进度条，在需要网络前显示
                    showLoadingDialog();
                    loadCertificationData();
                }
            }
            //重新达人申请
            if (isReapply) {
                mBtnCertificate.setText(R.string.re_apply);
                needFetch = true;
                showLoadingDialog();
                loadCertificationData();
            }
        }
        initOptionsPopup();
        initDialog();
        if (!needFetch) {
            onDataReady();
            initPhotoGrid();
        }
    }

    /**
     * Size check: the total bytes divided by 1024 must not exceed 51200. For example, 52,428,800
     * bytes gives 51200 and passes, while 52,429,824 bytes gives 51201 and is rejected.
     */
    private void submitApplication(UploadPictureEntity uploadPictureEntity) {
        if (uploadPictureEntity.isExceed()) {  //超过50M
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.image_exceed_limit, 50));
            return;
        }
        ArrayList<ImageEntity> newPhotos = uploadPictureEntity.getNewPhotos();
        multipartBody = uploadPictureEntity.getBodyMap();
        uploadedPhotos.addAll(uploadPictureEntity.getPhotos());
        // A new application calls addAuth without the image entities or auth id and broadcasts a
        // refresh on success. Edit and reapply call editAuth and set RESULT_OK for the caller of
        // startForEdit.
        if (!isEditMode && !isReapply) {  //表单提交
            ApiManager.getCertificationService().addAuth(identityName, realName, phoneNumber, idCardNumber, introduction, websiteList, uploadedPhotos, multipartBody)

                    .compose(bindToLifecycle())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResponse -> {
                        dismissLoadingDialog();
                        if (commonResponse.getCode() == 200) {
                            sendRefreshBroadcast();
                            ToastUtils.showToast(CertificationApplyActivity.this, commonResponse.getMsg());
                            finish();
                        } else {
                            // A non-200 code goes to the base class's showToast with both the code
                            // and the message.
                            showToast(commonResponse.getCode(), commonResponse.getMsg());
                        }
                    }, this::showError);
        } else {
            ApiManager.
                    getCertificationService()
                    .editAuth(identityName, realName, phoneNumber, idCardNumber,
                            introduction, websiteList, newPhotos, uploadedPhotos, authId, multipartBody)

                    .compose(bindToLifecycle())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResponse -> {
                        dismissLoadingDialog();
                        if (commonResponse.getCode() == 200) {
                            setResult(RESULT_OK);
                            ToastUtils.showToast(CertificationApplyActivity.this, commonResponse.getMsg());
                            finish();
                        } else {
                            ToastUtils.showToast(CertificationApplyActivity.this, commonResponse.getMsg());
                        }
                    }, this::showError);
        }
    }

    /**
     * Holds the activity only weakly, so the task does not keep it alive; if the activity is gone,
     * the result is dropped.
     */
    private static class ImageUploadTask extends AsyncTask<ArrayList<String>, Integer, UploadPictureEntity> {
        WeakReference<CertificationApplyActivity> activityRef;

        ImageUploadTask(CertificationApplyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected UploadPictureEntity doInBackground(ArrayList<String>... lists) {
            UploadPictureEntity pictureEntity = new UploadPictureEntity();
            //网络请求
            Map<String, RequestBody> body = new LinkedHashMap<>();
            //已上传图片的地址
            ArrayList<String> photos = new ArrayList<>();
            //图片实体类
            ArrayList<ImageEntity> newPhotos = new ArrayList<>();
            //图片总大小
            int totalSize = 0;
            // newPhotos keeps the selection order and includes both uploaded images (is_new 0) and
            // new ones (is_new 1); photos keeps only the uploaded URLs.
            for (int i = 0; i < lists[0].size(); i++) {
                String item = lists[0].get(i);
                if (item.contains(ApiUrls.imageStreamUrl)) {//已上传到服务器的图片
                    photos.add(item);
                    // 解析url上的图片名字, "name="表示所要寻找的字串，此处表示图片名字
                    String[] strings = item.split("name=");
                    // The file name is the text after "name=" up to the first "&"; for example,
                    // "...?name=abc.jpg&w=3" gives "abc.jpg".
                    String photoUrl = strings[1];
                    ImageEntity image = new ImageEntity();
                    image.setIs_new(0);
                    image.setFile_name(photoUrl.split("&")[0]);
                    newPhotos.add(image);
                } else {
                    //获取本地文件路径
                    String path = FilePathUtils.compressImage(item);
                    // A file that fails to compress (null or empty path) is skipped with no entry
                    // and no error.
                    if (path != null && path.length() > 0) {
                        File file = new File(path);
                        totalSize += file.length();
                        // The key embeds the file name as a quoted filename segment; for index 3
                        // and x.jpg it becomes file3"; filename="x.jpg. LinkedHashMap keeps the
                        // parts in selection order.
                        body.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        ImageEntity image = new ImageEntity();
                        image.setIs_new(1);
                        image.setFile_name(file.getName());
                        newPhotos.add(image);
                    }
                }
            }
            // Only newly compressed local files count toward the limit; photos already on the
            // server are not measured.
            if (totalSize / 1024 > 1024 * 50) {
                pictureEntity.setExceed(true);
            } else {
                pictureEntity.setExceed(false);
            }
            pictureEntity.setBodyMap(body);
            pictureEntity.setPhotos(photos);
            pictureEntity.setNewPhotos(newPhotos);
            return pictureEntity;
        }

        @Override
        protected void onPostExecute(UploadPictureEntity uploadPictureEntity) {
            super.onPostExecute(uploadPictureEntity);
            CertificationApplyActivity activity = activityRef.get();
            if (activity != null) {
                activity.submitApplication(uploadPictureEntity);
            }
        }
    }

    /**
     * Edit mode starts with request code 2002 so the caller receives the RESULT_OK set by
     * submitApplication; otherwise it starts without a result.
     */
    public static void startForEdit(Activity activity, boolean isEditMode, CertificationDetailEntity.DataBean data) {
        Intent intent = new Intent(activity, CertificationApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("certification_apply_isedit", isEditMode);
        bundle.putSerializable("certification_apply_data", data);
        intent.putExtras(bundle);
        if (isEditMode) {
            activity.startActivityForResult(intent, 2002);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Only the reapply flag and auth id are passed; initData then fetches the details with that
     * id.
     */
    public static void startForReapply(Activity activity, boolean isReapply, int authId) {
        Intent intent = new Intent(activity, CertificationApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("certification_apply_is_reapply", isReapply);
        bundle.putInt("certification_apply_authid", authId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
