/*
 * Collects a nickname, an avatar and, for non-zero login types, a phone number with country code,
 * then hands them on as one Bundle. initData reads the login type, prefills from UserManager and
 * wires three listeners that keep the update button enabled only while the required inputs are
 * filled and the agreement box is ticked. Avatar choice runs through pickAvatar and
 * onActivityResult: album and camera images go through a crop whose result is shown from
 * imagePaths, while a picked avatar URL goes to avatarUrl. Pressing update checks the nickname
 * length, then either opens tag selection (login type 0) or requests a phone auth code in
 * bindPhone and opens the code screen, both carrying buildExtraData.
 */
package com.telrirex.movie.module.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.account.setting.KstarAvatarActivity;
import com.telrirex.movie.module.account.setting.UserInfoSettingActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.UriUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetNickNameActivity extends RxBaseActivity {
    /**
     * Read once in initData from the launch intent; 0 hides the phone row and skips phone binding,
     * 2 sets the bind_from_3rdLogin extra, and any non-zero value requires a phone.
     */
    private int loginType;
    /**
     * Kept by the text watchers so each listener can decide the button state without rereading the
     * other field.
     */
    private boolean nickNameFilled, phoneFilled;

    @BindView(R.id.edtNickname)
    EditText mEdtNickname;
    @BindView(R.id.edtPhone)
    EditText mEdtPhone;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.imgUser)
    ImageView mImgUser;
    @BindView(R.id.btnUpdate)
    Button mBtnUpdate;
    @BindView(R.id.elv)
    ExpandableListView mElv;
    @BindView(R.id.layout_phone)
    RelativeLayout mLayoutPhone;
    @BindView(R.id.layout_license)
    LinearLayout mLayoutLicense;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    private ActionSheetDialog actionSheet;
    /**
     * Uri of the MediaStore row created for a camera shot; read when the camera result carries no
     * data uri.
     */
    private Uri cameraImageUri;

    /**
     * Remote avatar, picked or loaded from UserManager; cleared once a local crop succeeds.
     */
    private String avatarUrl = "";
    /**
     * Default dialling code until the country picker (request 100) returns another; sent with the
     * phone and used to validate it.
     */
    private String countryCode = "86";
    /**
     * Index 0 holds the avatar file path that buildExtraData sends as user_file.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * imagePaths as it was before the last crop started. A cancelled or failed crop writes no file,
     * so its result puts these paths back.
     */
    private List<String> keptImagePaths;

    /**
     * Packs the form for the next screen; the phone and countrycode keys are added only for
     * non-zero login types, the ones that show the phone row.
     */
    private Bundle buildExtraData() {
        Bundle bundle = new Bundle();
        bundle.putString("nick_name", mEdtNickname.getText()
                .toString());
        bundle.putString("user_avatar", avatarUrl);
        bundle.putString("user_file", imagePaths.get(0));
        if (loginType != 0) {
            bundle.putString("phone", mEdtPhone.getText()
                    .toString());
            bundle.putString("countrycode", countryCode);
        }
        return bundle;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each check avoids a call when nothing is focused or the focused view has no window
        // token, where there is no keyboard to hide.
        if (imm != null && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Validates the number against the selected country code before any network call, stopping
     * with a toast if it fails. Otherwise a bind auth code is requested on the io scheduler and
     * the response is handled on the main thread.
     */
    private void bindPhone() {
        final String phoneNum = mEdtPhone.getText().toString();
        if (!AppUtils.isPhoneNumberValid(phoneNum, countryCode)) {
            ToastUtils.showToast(SetNickNameActivity.this, R.string.hint_invalid_phone_number);
            return;
        }
        // bindToLifecycle ties the request to this screen's lifecycle; the loading dialog opens on
        // subscribe and closes after success or error alike.
        ApiManager.getAccountBindService().getAuthCodeForPhone("bind",countryCode,phoneNum)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        info -> {
                            // Only code 200 continues; any other code shows the server's message
                            // and the user stays here to edit.
                            if (info.getCode() == 200) {
                                Intent intent = new Intent(SetNickNameActivity.this,
                                        AuthenActivity.class);
                                intent.putExtra("auth_code", info.getData()
                                        .getAuth_code());
                                intent.putExtra("expire_time", info.getData()
                                        .getExpire_time());
                                intent.putExtra("countrycode", countryCode);
                                intent.putExtra("phone", phoneNum);
                                intent.putExtra("login_type", "account");
                                intent.putExtra("api_type", "phone_improve");
                                // True only for login type 2.
                                intent.putExtra("bind_from_3rdLogin", loginType == 2);
                                // Nickname, avatar and file travel as a nested bundle alongside
                                // the phone and code extras.
                                intent.putExtra("extra_data", buildExtraData());
                                startActivity(intent);
                                // Runs right after starting the code screen; this activity is not
                                // finished here.
                                onReload();
                            }
                            else{
                                ToastUtils.showToast(info.getMsg());
                            }
                        },
                        this::showError
                );
    }

    /**
     * Needs storage and camera permissions together; if any is missing it requests all three with
     * code 102 and shows no sheet.
     */
    private void pickAvatar() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        setMessage(getString(R.string.avatar_authorization_tip));
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Built on first use; the item order fixes the positions handled below.
            if (actionSheet == null) actionSheet = new ActionSheetDialog(this, new String[]{getString(R.string.avatar_from_kstar),
                    getString(R.string.take_photo), getString(R.string.choose_from_album)}, mElv);
            // recolour the action sheet through its private colour fields
            try {
                Field uField = ActionSheetDialog.class.getDeclaredField("U");
                Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                uField.setAccessible(true);
                zField.setAccessible(true);
                uField.set(actionSheet, getResources().getColor(R.color.textColorPrimary));
                zField.set(actionSheet, getResources().getColor(R.color.textColorPrimary));
            } catch (Exception ex) {
                // A failure here is only printed; the sheet is still shown.
                ex.printStackTrace();
            }
            actionSheet.isTitleShow(false);
            actionSheet.show();
            // The listener is set after show on every call, while the sheet instance itself is
            // reused.
            actionSheet.setOnOperItemClickL((parent, view, position, id) -> {
                actionSheet.dismiss();
                // Positions follow the sheet's items: 0 is avatar_from_kstar (request 5), 1
                // is the camera (request 2), 2 is the album (request 1). Reordering those items
                // changes which action runs.
                if (position == 0) {
                    Intent intent = new Intent(SetNickNameActivity.this, KstarAvatarActivity.class);
                    intent.putExtra("currentAvatar", avatarUrl);
                    startActivityForResult(intent, 5);
                } else if (position == 1) {
                    // Without mounted external storage the camera choice does nothing.
                    if(Environment.getExternalStorageState().equals(Environment
                    .MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
                                Locale.getDefault());
                        String timeStamp= dateFormat.format(new Date());

                        // A new MediaStore row titled with the timestamp gives the camera a place
                        // to write; its uri is kept in cameraImageUri because the result intent
                        // may not carry it.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE,timeStamp);
                        cameraImageUri = getContentResolver().insert(MediaStore.Images
                                .Media.EXTERNAL_CONTENT_URI,values);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent, 2);
                    }
                } else if (position == 2) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                                              .EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
                            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hint_set_private_jurisdiction),
                    102, perms);
        }
    }

    /**
     * Request codes: 1 album, 2 camera, 5 avatar picker, 69 crop, 100 country code. Album and
     * camera results both go through a 1:1 crop. Only the crop result (69) shows a local file; a
     * crop that does not finish puts back the paths kept before it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful album (1) and camera (2) results go to the crop branch below; every other
        // result is sorted by request code here.
        if (! ((requestCode == 1 || requestCode == 2) &&
                   resultCode == Activity.RESULT_OK)) {
            if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                // An empty avatar extra keeps the current avatarUrl, which is still reloaded into
                // the image.
                String avatar = data.getStringExtra("avatar");
                if (!TextUtils.isEmpty(avatar)) {
                    this.avatarUrl = avatar;
                }
                String avatarUrl = ApiRequestHelper.getAvatarUrl(this.avatarUrl, "");
                Glide.with(this)
                   .load(avatarUrl)
                   .into(mImgUser);
            } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                // The crop succeeded, so the file at index 0 is shown and the remote avatar
                // dropped; buildExtraData then sends this path with an empty user_avatar.
                mImgUser.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(0)));
                avatarUrl = "";
            }
            else if (requestCode == UCrop.REQUEST_CROP && keptImagePaths != null) {
                imagePaths = keptImagePaths;
            }
            else if (requestCode == 100 && resultCode == RESULT_OK) {
                // Only the label changes here; the phone is checked against the new code when
                // bindPhone runs.
                countryCode = data.getStringExtra("countrycode");
                mTvCountryCode.setText(getString(R.string.signup_country_code, countryCode));
            }
        } else {
            // Copy taken before the crop is started, so a cancelled crop can be undone.
            keptImagePaths = new ArrayList<>(imagePaths);
            if (requestCode == 1) {
                Uri uri = data.getData();
                String path;
                // content uris are resolved to a file path through UriUtils and file uris give
                // their path directly; any other scheme returns here and no crop starts.
                switch (uri.getScheme()) {
                    case ContentResolver.SCHEME_CONTENT:
                        path = UriUtils.getFilePath(uri, this);
                        break;
                    case ContentResolver.SCHEME_FILE:
                        path = uri.getPath();
                        break;
                    default:
                        return;
                }
                // Square crop; the crop result branch later reads index 0 of this same imagePaths
                // list.
                UserInfoSettingActivity.cropImage(SetNickNameActivity.this, path, UCrop.REQUEST_CROP, 1.0f, 1.0f, 1, imagePaths);
            } else {
                Uri uri;
                // A data uri in the result wins; otherwise the EXTRA_OUTPUT uri saved in
                // pickAvatar is read.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                } else {
                    uri = cameraImageUri;
                }
                // A screen recreated while the camera was open has no output uri left to read.
                if (uri == null) return;
                String[] proj = { MediaStore.Images.Media.DATA };
                // The DATA column holds the image's file path, which the crop needs; a null cursor
                // stops here.
                Cursor actualImageCursor = getContentResolver().query(uri,proj,null,null,null);
                if (actualImageCursor == null) return;
                int actual_image_column_index = actualImageCursor.getColumnIndex(proj[0]);
                actualImageCursor.moveToFirst();
                String img_path = actualImageCursor.getString(actual_image_column_index);
                actualImageCursor.close();
                UserInfoSettingActivity.cropImage(SetNickNameActivity.this, img_path, UCrop.REQUEST_CROP, 1.0f, 1.0f, 1, imagePaths);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cookies are cleared on every back press, after the default handling has closed the
        // screen.
        ApiManager.clearCookies();
    }

    @OnClick({R.id.tv_country_code, R.id.imgUser, R.id.btnUpdate, R.id.img_select, R.id.btn_go_login,
            R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code:
                SelectCountryCodeActivity.start(this);
                MobclickAgent.onEvent(this, "phoneAreaCodeSelect");
                break;
            case R.id.img_select:
            case R.id.imgUser:
                pickAvatar();
                break;
            case R.id.btnUpdate:
                hideSoftInput();
                // Chinese characters count double toward the nickname limit
                char[] nickNameChars = mEdtNickname.getText().toString().toCharArray();
                // Example: ten Chinese characters weigh 20 and pass; the same ten plus one Latin
                // letter weigh 21 and are refused.
                int weightedLength = 0;
                for (char c : nickNameChars) {
                    weightedLength += AppUtils.isChineseChar(c) ? 2 : 1;
                }
                if(weightedLength > 20){
                    ToastUtils.showToast(this, R.string
                            .hint_nick_name_limit);
                    return;
                }
                // Login type 0 goes straight to tag selection with the form; other types must
                // first get a phone auth code.
                if (loginType == 0) {
                    SelectPersonTagActivity.start(this, buildExtraData());
                } else {
                    bindPhone();
                }
                break;
            case R.id.btn_go_login:
                // Finishing after starting login means back does not return to this form.
                LoginActivity.start(this);
                finish();
                break;
            case R.id.tv_agreement:
                AgreementActivity.start(this, 101);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is logged before the base onPause and page start after the base onResume,
        // pairing the two for the informationComplete page.
        MobclickAgent.onPageEnd("informationComplete");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("informationComplete");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.immersionEnabled = true;
        // A missing extra means 0, the flow without a phone.
        loginType = getIntent().getIntExtra("login_type", 0);
        // Seeds index 0 so buildExtraData's get(0) has an entry before any crop.
        imagePaths.add(0, "");
        // Starts disabled; only the listeners below enable it.
        mBtnUpdate.setEnabled(false);
        mTvCountryCode.setText(getString(R.string.signup_country_code, countryCode));
        // login type 0 needs no phone binding
        if (loginType == 0) {
            mLayoutPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(UserManager.getNickName())) {
            mEdtNickname.setText(UserManager.getNickName());
            // The text is set before the watchers are attached, so no watcher fires and the flag
            // has to be set by hand.
            nickNameFilled = !mEdtNickname.getText().toString().isEmpty();
        }
        if (!TextUtils.isEmpty(UserManager.getAvatar())) {
            avatarUrl = UserManager.getAvatar();
        }
        // The shown image is built from both the stored avatar and the head image URL, while
        // avatarUrl keeps only the stored avatar.
        String avatarUrl = ApiRequestHelper.getAvatarUrl(UserManager.getAvatar(), UserManager
                .getHeadimgurl());
        Glide.with(this)
           .load(avatarUrl)
           .into(mImgUser);
        mEdtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule runs in all three listeners: type 0 needs a nickname and the
                // agreement ticked, other types also need a phone; changing it means changing each
                // one.
                nickNameFilled = !s.toString().isEmpty();
                if (loginType == 0) {
                    if (nickNameFilled && mCbAgree.isChecked()) {
                        mBtnUpdate.setEnabled(true);
                    } else {
                        mBtnUpdate.setEnabled(false);
                    }
                } else {
                    if (nickNameFilled &&
                            phoneFilled && mCbAgree.isChecked()) {
                        mBtnUpdate.setEnabled(true);
                    } else {
                        mBtnUpdate.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneFilled = !s.toString().isEmpty();
                if (nickNameFilled &&
                        phoneFilled && mCbAgree.isChecked()) {
                    mBtnUpdate.setEnabled(true);
                } else {
                    mBtnUpdate.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Uses the isChecked argument rather than reading the box again.
        mCbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (loginType == 0) {
                if (nickNameFilled && isChecked) {
                    mBtnUpdate.setEnabled(true);
                } else {
                    mBtnUpdate.setEnabled(false);
                }
            } else {
                if (nickNameFilled && phoneFilled && isChecked) {
                    mBtnUpdate.setEnabled(true);
                } else {
                    mBtnUpdate.setEnabled(false);
                }
            }
        });
    }

    /**
     * loginType becomes the login_type extra read in initData.
     */
    public static void start(Context context, int loginType) {
        Intent starter = new Intent(context, SetNickNameActivity.class);
        starter.putExtra("login_type", loginType);
        context.startActivity(starter);
    }
}
