/*
 * Shows default avatars from the server in a four-column grid and lets the user select at most
 * one, which is returned to the caller as the "avatar" string extra with RESULT_OK on save. The
 * selection is held in the adapter's selectedPosition, -1 meaning none, together with
 * selectedAvatar; selectAvatar keeps both in step with the visible checkmarks. loadAvatars
 * preselects the avatar passed in the "currentAvatar" extra. initData creates the adapter before
 * loading because the load callback writes into it.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.AvatarAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.setting.KstartAvatarEntity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换头像
 */

public class KstarAvatarActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_avatar)
    RecyclerView mRvAvatar;

    private AvatarAdapter avatarAdapter;
    private List<KstartAvatarEntity.DataBean> avatarList = new ArrayList<>();
    /**
     * Avatar string from the caller's extras, null if none was passed; used only to preselect a
     * matching item.
     */
    private String currentAvatar;// 正在使用的头像
    /**
     * Value returned on save; null when nothing is selected.
     */
    private String selectedAvatar;// 即将入选的头像

    @Override
    public int getLayoutId() {
        return R.layout.activity_kstar_avatar;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(getString(R.string.edit_avatar));
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentAvatar = bundle.getString("currentAvatar");
        }

        avatarAdapter = new AvatarAdapter(mRvAvatar, avatarList);
        mRvAvatar.setLayoutManager(new GridLayoutManager(this, 4));
        mRvAvatar.setAdapter(avatarAdapter);

        // Every tap goes through selectAvatar; the holder argument is not used.
        avatarAdapter.setOnItemClickListener((pos, holder) -> selectAvatar(pos));

        loadAvatars();
    }

    private void selectAvatar(int position) {
        // Toggles the selection. With item 2 selected, tapping 5 checks 5, unchecks 2 and sets
        // selectedPosition to 5; tapping 5 again unchecks it and resets it to -1 with no avatar.
        // Holders are updated directly instead of notifying the adapter.
        if (position != avatarAdapter.selectedPosition) {
            AvatarAdapter.ItemViewHolder newHolder = (AvatarAdapter.ItemViewHolder) mRvAvatar.findViewHolderForAdapterPosition(position);
            newHolder.setChecked(true);

            if (avatarAdapter.selectedPosition > -1) {// 其他选项若有选中则取消选中
                AvatarAdapter.ItemViewHolder oldHolder = (AvatarAdapter.ItemViewHolder) mRvAvatar.findViewHolderForAdapterPosition(avatarAdapter.selectedPosition);
                // 已滑出屏幕的选项没有ViewHolder
                if (oldHolder != null) {
                    oldHolder.setChecked(false);
                }
            }

            avatarAdapter.selectedPosition = position;
            selectedAvatar = avatarList.get(position).getAvatar();
        } else {// 选中项改为未选中
            AvatarAdapter.ItemViewHolder holder = (AvatarAdapter.ItemViewHolder) mRvAvatar.findViewHolderForAdapterPosition(avatarAdapter.selectedPosition);
            holder.setChecked(false);

            selectedAvatar = null;
            avatarAdapter.selectedPosition = -1;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_save:
                // With nothing selected, save acts like back and sets no result. A preselected
                // current avatar counts as a selection, so saving it unchanged still returns it.
                if (avatarAdapter.selectedPosition == -1) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("avatar", selectedAvatar);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadAvatars() {
        ApiManager.getAccountBindService().getDefaultAvatarList()
                .compose(bindToLifecycle()).doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A non-200 code, a null list or an empty list shows a network-error toast;
                    // otherwise the items are appended and shown.
                    if (entity.getCode() == 200 && entity.getData() != null && entity.getData().size() > 0) {
                        avatarList.addAll(entity.getData());
                        avatarAdapter.notifyDataSetChanged();
                        if (currentAvatar == null) return;
                        // The first avatar equal to currentAvatar becomes the selection and the
                        // grid is redrawn to show it; with no match, nothing is selected.
                        for (int i = 0; i < avatarList.size(); i++) {
                            if (avatarList.get(i).getAvatar().equals(currentAvatar)) {
                                avatarAdapter.selectedPosition = i;
                                selectedAvatar = currentAvatar;
                                avatarAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.net_error_2));
                    }
                }, this::showError);
    }
}
