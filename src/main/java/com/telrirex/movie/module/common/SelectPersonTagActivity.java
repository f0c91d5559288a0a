/*
 * Final profile-completion screen. It fetches a tag list, shows it in a flow layout where taps
 * toggle selection, then submits the profile together with the chosen tag ids. The profile fields
 * arrive in a Bundle under "extra_data". Whether a password or a phone number is present decides
 * which of three account endpoints is called. On success the returned user is saved and the main
 * screen is launched. The skip link clears every selection and submits with no tags.
 */
package com.telrirex.movie.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.NewTagFlowLayout;
import com.telrirex.movie.widget.TagAdapter2;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPersonTagActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_no_tag)
    TextView mTvNoTag;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.flow_layout_tag)
    NewTagFlowLayout mFlowLayoutTag;

    /**
     * Selection state lives on each Tag in allTags; selectedTags is always rebuilt from it, so the
     * two stay in allTags order.
     */
    private List<Tag> allTags = new ArrayList<>();
    private List<Tag> selectedTags = new ArrayList<>();

    private String nickName;
    private String userAvatar;
    private String phone;
    private String authCode;
    private String userFilePath;
    private String password;
    private String anotherPassword;
    /**
     * True when the password extra is non-empty; it chooses the password endpoint in
     * submitProfile.
     */
    private boolean hasPassword;
    private String countryCode;

    /**
     * Null until the tag request succeeds, which is why the skip path checks it.
     */
    private TagAdapter2<Tag> tagAdapter;

    /**
     * The profile fields travel as one nested Bundle; initData reads every key from it.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SelectPersonTagActivity.class);
        intent.putExtra("extra_data", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_person_tag;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        // The request runs asynchronously, and its result is delivered on the main thread after
        // initData has returned.
        loadTags();
        Intent intent = getIntent();
        // start always supplies this bundle; an Intent without "extra_data" leaves data null, and
        // the next line throws.
        Bundle data = intent.getBundleExtra("extra_data");
        nickName = data.getString("nick_name");
        userAvatar = data.getString("user_avatar");
        phone = data.getString("phone");
        authCode = data.getString("auth_code");
        userFilePath = data.getString("user_file");
        password = data.getString("password");
        anotherPassword = data.getString("another_password");
        countryCode = data.getString("countrycode");
        hasPassword = !TextUtils.isEmpty(password);

        // Stays disabled until the tag click listener finds at least one selected tag.
        mBtnNext.setEnabled(false);
        // setFlags replaces all existing paint flags with the underline flag alone.
        mTvNoTag.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    @OnClick({R.id.btn_back_toolbar, R.id.btn_next, R.id.tv_no_tag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_toolbar:
                finish();
                break;
            case R.id.btn_next:
                submitProfile();
                break;
            case R.id.tv_no_tag:
                // Clears both the list and every tag's flag, so submitProfile sends an empty id
                // array.
                selectedTags.clear();
                for (Tag tag : allTags) {
                    tag.setSelect(false);
                }
                // the tag list may not have loaded yet
                if (tagAdapter != null) {
                    tagAdapter.notifyDataChanged();
                }
                MobclickAgent.onEvent(this, "skipLabelChoose");

                // submitProfile runs 300 ms later on the thread that posted it, which is the UI
                // thread that delivers this click.
                new Handler().postDelayed(this::submitProfile, 300);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("labelSelect");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("labelSelect");
    }

    private void loadTags() {
        // Binding to the lifecycle drops the result once the activity ends, so the callback never
        // touches destroyed views.
        ApiManager.getTagApi()
                .getTagList(400)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Only code 200 counts as success; any other code shows the server message,
                    // and transport errors go to showError.
                    if (entity.getCode() == 200) {
                        allTags.addAll(entity.getData());
                        initTagFlowLayout();
                    } else {
                        ToastUtils.showToast(this, entity.getMsg());
                    }
                }, this::showError);
    }

    private void submitProfile() {
        // Ids follow allTags order because selectedTags is rebuilt in that order.
        int[] tags = new int[selectedTags.size()];
        for (int i = 0; i < selectedTags.size(); i++) {
            tags[i] = selectedTags.get(i).getTag_id();
        }

        // A password selects improveProfileWithPassword; otherwise a non-empty phone selects
        // improveProfileWithPhone; otherwise improveProfile is used. The loading dialog shows on
        // subscribe and closes after either success or error.
        Map<String, RequestBody> maps = new HashMap<>();
        // Without a local file the map stays empty, and only the userAvatar string is sent.
        if (!TextUtils.isEmpty(userFilePath)) {
            File file = new File(userFilePath);
            String name = file.getName();
            RequestBody imageFileBody = RequestBody.create(MediaType.parse(AppUtils.getMimeTypeFromUrl(name)), file);
            // The key closes the quoted part name and appends a filename. For "me.jpg" it becomes
            // avatar"; filename="me.jpg, so the part is named avatar and carries the file name.
            maps.put("avatar\"; filename=\"" + name, imageFileBody);
        }
        (hasPassword
                ? ApiManager.getAccountBindService().improveProfileWithPassword(
                        userAvatar, nickName, maps, phone, authCode, countryCode, password, anotherPassword, tags)
                : !TextUtils.isEmpty(phone)
                        ? ApiManager.getAccountBindService().improveProfileWithPhone(
                                userAvatar, nickName, maps, phone, authCode, countryCode, tags)
                        : ApiManager.getAccountBindService().improveProfile(
                                userAvatar, nickName, maps, tags))
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // MainActivity is launched from the save callback, after the user has been
                    // stored.
                    if (entity.getCode() == 200) {
                        UserManager.getInstance().saveUser(entity.getData(),
                                bean -> MainActivity.launch(this, 0));
                    } else {
                        showToast(entity.getMsg());
                    }
                }, this::showError);
    }

    private void initTagFlowLayout() {
        tagAdapter = new TagAdapter2<Tag>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                // A fresh view is inflated for every tag on each redraw, so colours and visibility
                // always come from the current selection flag.
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.grid_select_tag_item, parent, false);
                TextView tv = (TextView) view.findViewById(R.id.tv_tag);
                ImageView ivTagBg = (ImageView) view.findViewById(R.id.iv_bottom_bg);
                tv.setText(tag.getTag());
                if (tag.isSelect()) {
                    tv.setTextColor(getResources().getColor(R.color.question_14));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.standard_black));
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivTagBg.getLayoutParams();
                // The underlay is as wide as the measured text plus ImageUtils.dpToPx(14.0F), so
                // it grows with the tag's length.
                layoutParams.width = (int) (tv.getPaint().measureText(tag.getTag()) + ImageUtils.dpToPx(14.0F));
                ivTagBg.setLayoutParams(layoutParams);

                String tagColor = tag.getColor();
                if (tagColor != null && !tagColor.isEmpty()) {
                    // The colour is expected as hex digits without "#". For example, "FF8800"
                    // becomes "#FF8800". Color.parseColor throws on any other form.
                    ivTagBg.setBackgroundColor(Color.parseColor("#" + tag.getColor()));
                } else {
                    ivTagBg.setBackgroundColor(getResources().getColor(R.color.question_10));
                }

                // INVISIBLE rather than GONE keeps the underlay's space, so toggling does not
                // change the item's size.
                ivTagBg.setVisibility(tag.isSelect() ? View.VISIBLE : View.INVISIBLE);
                return view;
            }
        };
        mFlowLayoutTag.setAdapter(tagAdapter);
        // Toggles the tapped tag, redraws and rescans allTags for selected tags, then enables Next
        // only while at least one is selected.
        mFlowLayoutTag.setOnTagClickListener((view, position, parent) -> {
            Tag tag = allTags.get(position);
            boolean select = tag.isSelect();
            tag.setSelect(!select);
            tagAdapter.notifyDataChanged();
            selectedTags.clear();
            for (Tag item : allTags) {
                if (item.isSelect()) {
                    selectedTags.add(item);
                }
            }
            mBtnNext.setEnabled(selectedTags.size() > 0);
            return false;
        });
    }
}
