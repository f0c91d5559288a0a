/*
 * Lets the user view and edit a profile. loadUserInfo fills the form from UserManager. Each row's
 * tap then opens an action sheet, a date picker or a child screen, and onActivityResult writes
 * what comes back into the views and fields. Avatar and cover images come from the camera or the
 * album and go through cropImage, which records the cropped file path in slot 0 or 1 of cropPaths
 * according to pickTarget; keptCropPaths lets a crop that does not finish roll that back. The
 * submit menu item reads the views' current text and folds the area state into one address string.
 * It then calls submitUserInfo, which sends each non-empty image slot as a multipart part and
 * closes the screen when the reply code is 200.
 */
package com.telrirex.movie.module.account.setting;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import com.orhanobut.logger.Logger;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.UriUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import okhttp3.RequestBody;
import okhttp3.MediaType;


import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The bound text views are also the form state: submit reads their current text, so whatever a
 * sheet, picker or child screen writes into them is exactly what gets sent.
 */
public class UserInfoSettingActivity extends RxBaseActivity {
    @BindView(R.id.user_personal_sign)
    EditText user_personal_sign;
    @BindView(R.id.img_user_bg)
    ImageView img_user_bg;
    @BindView(R.id.img_user_head)
    CircleImageView img_user_head;
    @BindView(R.id.nick_name_text)
    TextView nick_name_text;
    @BindView(R.id.sex_text)
    TextView sex_text;
    @BindView(R.id.birthday_text)
    TextView birthday_text;
    @BindView(R.id.area_text)
    TextView area_text;
    @BindView(R.id.mElv)
    ExpandableListView mElv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;


    private Context context = this;
    /**
     * Labels for the action sheets, filled in initData. The click handlers act on the tapped
     * position, so the order in each array must match the position branches in onClick.
     */
    private String[] avatarOptions;
    private String[] coverOptions;
    private String[] sexOptions;
    /**
     * Which image the next camera, album or crop result belongs to: 1 for the avatar, 2 for the
     * cover, 0 before either button is tapped. It is read again in onActivityResult, so it must
     * not change between starting a pick and handling the crop.
     */
    private int pickTarget = 0;
    /**
     * The MediaStore row created just before launching the camera. onActivityResult falls back to
     * it when the camera returns no data uri.
     */
    private Uri cameraImageUri;
    /**
     * Always two slots: index 0 holds the cropped avatar path and index 1 the cropped cover path,
     * with an empty string meaning no new image for that slot.
     */
    private List<String> cropPaths = new ArrayList<>();
    /**
     * cropPaths as it was before the last crop started. A cancelled or failed crop writes no file,
     * so its result puts these paths back.
     */
    private List<String> keptCropPaths;

    /**
     * Decides whether slot 0 of cropPaths is uploaded. It is cleared when the loaded user has its
     * own avatar or a preset is chosen, and set again after a new photo is cropped for the avatar.
     */
    private boolean avatarChanged = true;

    /**
     * Set only by the preset avatar result (request 5) and passed as the url argument on submit;
     * it stays null until a preset is chosen.
     */
    private String avatarUrl;
    /**
     * The avatar value from the loaded profile, passed to the preset picker as its "currentAvatar"
     * extra.
     */
    private String currentAvatar;
    /**
     * For overseas users this holds the country, and when no area is set it holds the localized
     * "secret" text, which submit checks by string equality.
     */
    private String province;
    private String city;
    private boolean isOverseas;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Seeding both slots lets cropImage call set(0) and set(1) without an index error, and
        // lets submitUserInfo skip slots that are still empty.
        cropPaths.add(0, "");
        cropPaths.add(1, "");
        avatarOptions = new String[]{getString(R.string.photo), getString(R.string.dan), getString(R.string.select_from_album)};
        coverOptions = new String[]{getString(R.string.dan), getString(R.string.select_from_album)};
        sexOptions = new String[]{getString(R.string.male), getString(R.string.female), getString(R.string.secret)};
        user_personal_sign.addTextChangedListener(new ByteLengthTextWatcher(40, user_personal_sign));
        // Read here, before loadUserInfo, so the flag is in place before any submit can happen.
        singleMode = getIntent().getBooleanExtra("single", false);
        loadUserInfo();
    }

    /**
     * When true, a successful submit also sets RESULT_OK before finishing, so a caller that
     * started this screen for a result can tell the save went through.
     */
    private boolean singleMode = false;

    private void loadUserInfo() {
        // The first callback fills the form when a user arrives, the second shows a generic
        // request-error toast, and the third goes to showError. A null response leaves the form as
        // laid out.
        UserManager.getInstance().loadUser(response -> {
            if (response != null) {
                Logger.e(getString(R.string.request_successful));
                nick_name_text.setText(response.getNick_name());
                String interest = response.getInterest();
                if (interest != null && interest.length() > 0) {
                    user_personal_sign.setText(interest);
                }
                // Puts the cursor after the loaded signature; with no signature the length is 0
                // and the cursor stays at the start.
                user_personal_sign.setSelection(user_personal_sign.getText().length());
                // Sex codes map 2 to female, 1 to male and 0 to secret. Any other code leaves
                // sex_text as it was, and submit then sends that text.
                if (response.getSex() == 2) {
                    sex_text.setText(getString(R.string.female));
                } else if (response.getSex() == 1) {
                    sex_text.setText(getString(R.string.male));
                } else if (response.getSex() == 0) {
                    sex_text.setText(getString(R.string.secret));
                }

                String birthday = response.getBirthday();
                birthday_text.setText(birthday);

                isOverseas = response.isIs_overseas();
                // When country, province and city are all empty, province takes the "secret" text,
                // so submit sends that text alone as the address.
                if(TextUtils.isEmpty(response.getCountry()) && TextUtils.isEmpty(response.getProvince()) && TextUtils.isEmpty(response.getCity())){
                    province = getString(R.string.secret);
                    area_text.setText(province);
                }else{
                    if (isOverseas) {
                        province = response.getCountry() != null ? response.getCountry() : "";
                        area_text.setText(province);
                    } else {
                        province = response.getProvince() != null ? response.getProvince() : "";
                        city = response.getCity()!= null ? response.getCity() : "";
                        // The domestic case keeps province and city separately so submit can
                        // rebuild the "0|..." address from them.
                        area_text.setText(getString(R.string.room, province, city));
                    }
                }

                //头像是否有更新
                String headUrl = ApiRequestHelper.getAvatarUrl(response.getAvatar(), response.getHeadimgurl());

                // An empty avatar with a non-empty headimgurl counts as changed, so a newly
                // cropped avatar in slot 0 will be uploaded. In every other case the stored avatar
                // is kept in currentAvatar and slot 0 is held back unless a new crop sets the flag
                // again.
                if (TextUtils.isEmpty(response.getAvatar()) && !TextUtils.isEmpty(response.getHeadimgurl())) {
                    avatarChanged = true;
                } else {
                    currentAvatar = response.getAvatar();
                    avatarChanged = false;
                }

                Glide.with(this).load(headUrl).into(img_user_head);
                String cover = response.getCover();
                // A null or empty cover shows the bundled background; otherwise the stored value
                // is turned into a full image url with the "cover" kind and a 1.0 factor before
                // loading.
                if (cover == null || cover.length() == 0) {
                    img_user_bg.setImageResource(R.drawable.bg_micro_film);
                } else {
                    cover = ImageUrlBuilder.buildImageUrl(cover, "cover", 1.0f);
                    Glide.with(this).load(cover).into(img_user_bg);
                }
            }
        }, error -> ToastUtils.showToast(getString(R.string.volley_error)), this::showError);
    }


    @Override
    public void initViews() {
        // The built-in title is blanked so only the custom title view shows the screen name.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.edit_data);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_setting;
    }

    @OnClick({R.id.btn_avatar_change, R.id.btn_cover_change, R.id.btn_nick_name_change, R.id.btn_sex_change, R.id.btn_birthday_change, R.id.btn_area_change})
    public void onClick(View v) {
        // A tap that ClickThrottle reports as too rapid is ignored for every button.
        if (ClickThrottle.isRapidClick()) return;
        switch (v.getId()) {
            case R.id.btn_avatar_change:
                // Set before the sheet opens so the later camera, album and crop results are
                // routed to slot 0 and the head image.
                pickTarget = 1;
                // Storage and camera access are checked together. If any is missing, this tap only
                // requests them (request code 102) and shows no sheet, so the user has to tap
                // again afterwards.
                final String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                setMessage(getString(R.string.edit_alert));
                if (EasyPermissions.hasPermissions(this, perms)) {
                    final ActionSheetDialog avatarDialog = new ActionSheetDialog(context, avatarOptions, mElv);
                    try {
                        //利用反射设置属性
                        Field uField = ActionSheetDialog.class.getDeclaredField("U");
                        Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                        // Both field lookups must succeed before either value is written. Any
                        // failure is printed, and the sheet still opens without those two values
                        // set.
                        uField.setAccessible(true);
                        zField.setAccessible(true);
                        uField.set(avatarDialog, getResources().getColor(R.color.black2));
                        zField.set(avatarDialog, getResources().getColor(R.color.black2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    avatarDialog.isTitleShow(false);
                    avatarDialog.show();
                    avatarDialog.setOnOperItemClickL((parent, view, position, id) -> {
                        avatarDialog.dismiss();
                        // For the avatar sheet, position 0 opens the preset picker (request 5), 1
                        // the camera (request 2) and 2 the album (request 1).
                        if (position == 0) {
                            Intent intent = new Intent(UserInfoSettingActivity.this, KstarAvatarActivity.class);
                            intent.putExtra("currentAvatar", currentAvatar);
                            startActivityForResult(intent, 5);
                        } else if (position == 1) {
                            String status = Environment.getExternalStorageState();
                            // With no mounted external storage, choosing the camera does nothing.
                            if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,如果有sd卡存入sd卡
                                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                                String time = dateFormat.format(new Date());
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, time);
                                // Inserts an empty image row titled with the current time in
                                // yyyy_MM_dd_HH_mm_ss form, then gives its uri to the camera as
                                // the output target.
                                cameraImageUri  = getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                startActivityForResult(takeIntent, 2);
                            }
                        } else if (position == 2) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.perm_storage), 102, perms);
                }

                break;
            case R.id.btn_cover_change:
                // Same flow as the avatar, but results go to slot 1 and the cover image. This
                // sheet has no preset entry, so here position 0 is the camera and 1 is the album.
                pickTarget = 2;
                final String[] coverPerms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                setMessage(getString(R.string.edit_alert));
                if (EasyPermissions.hasPermissions(this, coverPerms)) {
                    final ActionSheetDialog coverDialog = new ActionSheetDialog(context, coverOptions, mElv);
                    try {
                        //利用反射设置属性
                        Field uField = ActionSheetDialog.class.getDeclaredField("U");
                        Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                        uField.setAccessible(true);
                        zField.setAccessible(true);
                        uField.set(coverDialog, getResources().getColor(R.color.black2));
                        zField.set(coverDialog, getResources().getColor(R.color.black2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    coverDialog.isTitleShow(false);
                    coverDialog.show();
                    coverDialog.setOnOperItemClickL((parent, view, position, id) -> {
                        coverDialog.dismiss();
                        if (position == 0) {
                            String status = Environment.getExternalStorageState();
                            if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,如果有sd卡存入sd卡
                                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                                String time = dateFormat.format(new Date());
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, time);
                                cameraImageUri = getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                startActivityForResult(takeIntent, 2);
                            }
                        } else if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.perm_storage), 102, coverPerms);
                }
                break;
            case R.id.btn_nick_name_change:
                // Passes the displayed nickname to the editor; only a non-null "nick_name" from
                // its result replaces the text.
                Intent nickNameIntent = new Intent(this, UserNickNameSettingActivity.class);
                nickNameIntent.putExtra("nick_name", nick_name_text.getText().toString());
                startActivityForResult(nickNameIntent, 3);
                break;
            case R.id.btn_sex_change:
                // Picking a sex only changes sex_text, and its label text is what submit sends.
                final ActionSheetDialog sexDialog = new ActionSheetDialog(context, sexOptions, mElv);
                try {
                    //利用反射设置属性
                    Field uField = ActionSheetDialog.class.getDeclaredField("U");
                    Field zField = ActionSheetDialog.class.getDeclaredField("Z");
                    uField.setAccessible(true);
                    zField.setAccessible(true);
                    uField.set(sexDialog, getResources().getColor(R.color.black2));
                    zField.set(sexDialog, getResources().getColor(R.color.black2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sexDialog.isTitleShow(false);
                sexDialog.show();
                sexDialog.setOnOperItemClickL((parent, view, position, id) -> {
                    sexDialog.dismiss();
                    if (position == 0) {
                        sex_text.setText(getString(R.string.male));
                    } else if (position == 1) {
                        sex_text.setText(getString(R.string.female));
                    }else if (position == 2) {
                        sex_text.setText(getString(R.string.secret));
                    }
                });
                break;
            case R.id.btn_birthday_change:
                // Starts the picker on today's date. Calendar.MONTH is zero-based, hence the +1,
                // and the joined title has no zero padding.
                Calendar calendar = Calendar.getInstance();
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                final DatePicker picker = new DatePicker(this);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopLineColor(getResources().getColor(R.color.black3));
                picker.setCancelTextColor(getResources().getColor(R.color.black3));
                picker.setSubmitTextColor(getResources().getColor(R.color.black3));
                picker.setTextColor(getResources().getColor(R.color.black3));
                picker.setDividerColor(getResources().getColor(R.color.black3));
                picker.setTopPadding(ConvertUtils.toPx(this, 10F));
                // Selectable dates run from 1950-01-01 to 2030-12-30.
                picker.setRangeEnd(2030, 12, 30);
                picker.setRangeStart(1950, 1, 1);
                picker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                picker.setTitleText(year + "-" + month + "-" + day);
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (pickedYear, pickedMonth, pickedDay) -> ToastUtils.showToast(pickedYear + "-" + pickedMonth + "-" + pickedDay));
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    // Each wheel callback rebuilds the joined string, replacing one part with the
                    // new item: the year wheel replaces the first part, the month wheel the middle
                    // and the day wheel the last.
                    @Override
                    public void onYearWheeled(int index, String item) {
                        picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String item) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String item) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
                    }
                });
                picker.show();
                // The submit and cancel labels are set after show().
                picker.getSubmitButton().setText(getString(R.string.birthday));
                picker.getCancelButton().setText(getString(R.string.cancel));

                // Confirm copies the title view's text into birthday_text; cancel only closes the
                // picker. Sex and birthday choices stay on screen only until submit.
                picker.getSubmitButton().setOnClickListener(v1 -> {
                    birthday_text.setText(((TextView) picker.getTitleView()).getText());
                    picker.dismiss();
                });
                break;
            case R.id.btn_area_change:
                // The area screen reports back through request 4 with province, city and an
                // isCountry flag.
                Intent areaIntent = new Intent(this, UserAreaSettingActivity.class);
                startActivityForResult(areaIntent, 4);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_user_center_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_submit:
                String address;
                // Addresses are joined with "|": overseas gives "1|country||". Domestic gives "0|"
                // plus the localized China text, then "|province|city"; for example province A and
                // city B give "0|<China>|A|B". The plain "secret" text is sent when no area is
                // set.
                if(getString(R.string.secret).equals(province)){
                    address = getString(R.string.secret);
                }else {
                    if (isOverseas) {
                        address = "1" + "|" + province+"|"+"|";
                    } else {
                        address = "0" + "|" + getString(R.string.china) + "|" + province + "|" + city;

                    }
                }

                // Sends slot paths, the displayed nickname, sex, birthday, address and signature
                // exactly as shown on screen; avatarUrl is null unless a preset avatar was picked.
                submitUserInfo(avatarUrl, cropPaths, nick_name_text.getText().toString(), sex_text.getText().toString(),
                        birthday_text.getText().toString(), address, user_personal_sign.getText().toString());
                break;
            case android.R.id.home:
                // There is no break, so this case, like the submit case, still falls through to
                // the superclass call below.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照或相册选择的图片回调
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            // Takes a snapshot of both slots before cropImage overwrites one, so a cancelled crop
            // can restore them.
            keptCropPaths = new ArrayList<>(cropPaths);
            if(requestCode == 1){
                Uri uri = data.getData();
                String imagePath = null;
                // Content uris are resolved to a file path through UriUtils and file uris use
                // their path directly. Any other scheme returns before cropping, leaving the
                // snapshot unused.
                switch (uri.getScheme()) {
                    //相册
                    case ContentResolver.SCHEME_CONTENT:
                        imagePath = UriUtils.getFilePath(uri, this);
                        break;
                    case ContentResolver.SCHEME_FILE:

                        imagePath = uri.getPath();
                        break;
                    default:
                        return;
                }

                if(pickTarget == 1){
                    // Album crops use 1:1 for the avatar and 4:3 for the cover.
                    cropImage(this, imagePath, UCrop.REQUEST_CROP, 1, 1, pickTarget, cropPaths);
                }else if(pickTarget == 2) {
                    cropImage(this, imagePath, UCrop.REQUEST_CROP, 4, 3, pickTarget, cropPaths);
                }
            }else if(requestCode == 2){
                Uri uri  = null;
                if( data != null){
                    uri = data.getData();
                }
                // 相机指定了输出地址时可能不返回 data
                if( uri == null){
                    // The camera may return no data when an output uri was supplied, so the uri
                    // created before launch is used instead.
                    uri = cameraImageUri;
                }
                // A screen recreated while the camera was open has no output uri left to read.
                if (uri == null) return;
                // Reads the file path from the first row's DATA column, because cropImage needs a
                // filesystem path rather than a content uri.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = this.getContentResolver().query(uri, proj, null, null,
                        null);
                if (cursor == null) return;
                cursor.moveToFirst();
                String imagePath = cursor.getString(cursor
                        .getColumnIndex(proj[0]));
                cursor.close();
                if(pickTarget == 1){
                    cropImage(this, imagePath, UCrop.REQUEST_CROP, 1, 1, pickTarget, cropPaths);
                }else if(pickTarget == 2) {
                    // Camera crops for the cover use 8:5, unlike the 4:3 used for album picks.
                    cropImage(this, imagePath, UCrop.REQUEST_CROP, 8, 5, pickTarget, cropPaths);
                }
            }

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String nick_name = data.getStringExtra("nick_name");
                if(nick_name != null){
                    nick_name_text.setText(nick_name);
                }
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                // Any isCountry value other than 0 marks the area as overseas.
                isOverseas = data.getIntExtra("isCountry", 0)==0? false: true;
                if(province != null && city != null){
                    // Overseas areas, or areas with an empty city, show only the province;
                    // otherwise the text is province, a spaced blank and city. Nothing is shown if
                    // either extra is null, though the fields have still been overwritten.
                    if (isOverseas || TextUtils.isEmpty(city)) {
                        area_text.setText(String.format("%s", province));
                    } else {
                        area_text.setText(String.format("%s %s %s", province, " ", city));
                    }
                }
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Choosing a preset stops slot 0 from being uploaded, and the preset value travels as
            // the url argument instead.
            avatarChanged = false;
            avatarUrl = data.getStringExtra("avatar");
            String headUrl = ApiRequestHelper.getAvatarUrl(avatarUrl, "");
            Glide.with(this).load(headUrl).into(img_user_head);
        }

        //裁剪的图片回调
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if(pickTarget == 1) {
                // A new cropped photo for the avatar re-enables uploading slot 0, even if a preset
                // was picked before.
                avatarChanged = true;
                // Reaching this branch means the crop finished, so the path written into the slot
                // before the crop started now points at a real file.
                img_user_head.setImageBitmap(BitmapFactory.decodeFile(cropPaths.get(0)));
            }else if(pickTarget == 2){
                img_user_bg.setImageBitmap(BitmapFactory.decodeFile(cropPaths.get(1)));
            }
        } else if (requestCode == UCrop.REQUEST_CROP && keptCropPaths != null) {
            // A crop that returned anything other than OK restores the pre-crop slots, so submit
            // never uploads a path whose file was never written.
            cropPaths = keptCropPaths;
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getOutput(data);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end is recorded before the session pause, the reverse of the start order in
        // onResume, so each page span sits inside its session.
        MobclickAgent.onPageEnd("informationEdit");
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Session resume comes first, then the "informationEdit" page start, pairing with onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("informationEdit");

    }

    public void submitUserInfo(String url, List<String> photoPaths, String nick_name, String sex,
                               String birthday, String address, String sign) {
        Map<String, RequestBody> photos = new HashMap<>();
        // Walks both slots, skipping empty ones. Slot 0 is sent only while avatarChanged is true,
        // while slot 1 is sent whenever it holds a path.
        for (int i = 0; i < photoPaths.size(); i++) {
            if(!photoPaths.get(i).equals("")){
                File file = new File(photoPaths.get(i));
                String fileName = file.getName();
                if(i == 0 && avatarChanged ){
                    // The key carries a closing quote and a filename attribute after the field
                    // name; for example, a file 123.jpg gives the key avatar"; filename="123.jpg.
                    // The MIME type is guessed from the file name.
                    photos.put("avatar\"; filename=\"" + fileName, RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(fileName)), file));
                }else if(i == 1){
                    photos.put("cover\"; filename=\"" + fileName, RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(fileName)), file));
                }
            }
        }
        // The request runs on the io scheduler and its result is handled on the main thread. The
        // loading dialog appears on subscribe and is dismissed after success or error.
        ApiManager.getAccountBindService().updateProfile(url, photos, nick_name, sex, birthday, address, sign)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Only code 200 counts as success; any other code shows its code and message
                    // and keeps the screen open.
                    if (info.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.setup_successful));
                        // The result intent targets MainActivity but is only read by whoever
                        // started this screen for a result.
                        if(singleMode){
                            setResult(Activity.RESULT_OK, new Intent(UserInfoSettingActivity.this, MainActivity.class));
                        }
                        MobclickAgent.onEvent(this, "finishEditing");
                        finish();
                    } else {
                        showToast(info.getCode(), info.getMsg());
                    }
                }, this::showError);
    }


    /**
     * Starts UCrop on sourcePath with the given aspect ratio. It writes the output path into
     * cropPaths slot 0 or 1 by pickTarget before the crop starts, and any other pickTarget leaves
     * the list unchanged; this screen puts the earlier paths back when the crop does not finish.
     * Callers pass 69, the code that onActivityResult checks.
     */
    @SuppressWarnings("deprecation")
    public static void cropImage(Activity activity, String sourcePath, int requestCode, float aspectX, float aspectY, int pickTarget, List<String> cropPaths) {

        // The source must be a readable file path, because it is wrapped as a file uri.
        Uri sourceUri = Uri.fromFile(new File(sourcePath));

       // The cropped file goes in the public Pictures directory, which is created first if it is
       // missing.
       File externalPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if(!externalPublicDir.exists()){
                externalPublicDir.mkdirs();
            }

       // A name built from the current millisecond count keeps each crop's output separate from
       // earlier ones.
       File outputFile = new File(externalPublicDir, System.currentTimeMillis() + ".jpg");
       String cropPath = outputFile.getAbsolutePath();

        Uri destinationUri = Uri.fromFile(outputFile);
        UCrop ucrop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // Free-style cropping is off, so the frame keeps the ratio set below; for example, aspectX
        // 4 and aspectY 3 give a 4:3 frame.
        options.setFreeStyleCropEnabled(false);
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black3));
        options.setToolbarTitle(activity.getString(R.string.cut));
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.black3));
        options.setHideBottomControls(false);
        ucrop.withOptions(options);
        ucrop.withAspectRatio(aspectX, aspectY);
        // The path is recorded before the crop runs, because onActivityResult reads the slot once
        // UCrop returns.
        if (pickTarget == 1) {
            cropPaths.set(0, cropPath);
        } else if (pickTarget == 2) {
            cropPaths.set(1, cropPath);
        }
        // UCrop reports back to the given activity's onActivityResult under requestCode.
        ucrop.start(activity, requestCode);
    }


}
