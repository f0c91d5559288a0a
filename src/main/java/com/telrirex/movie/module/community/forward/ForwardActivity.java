package com.telrirex.movie.module.community.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.KstarForwardEntity;
import com.telrirex.movie.entity.forward.MovieForwardEntity;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Forwards a dynamic (forward_type 900) or a comment (1000 K-star comment, 1001 and 1003 movie
 * comments) to the user's own dynamics, with an optional text. The forwarded item is shown below
 * the text by the matching *ForwardFragment. On success a local "forward_action" broadcast with
 * forward_status "forward_success" and the forward_id lets the lists bump their forward counts.
 */
public class ForwardActivity extends RxBaseActivity {

    Toolbar mToolbar;
    TextView mToolbarTitle;
    TextView mTvSend;
    EditText mEtContent;
    FrameLayout mForwardLayout;
    CheckBox mCbSync;

    private int forwardType;
    /** What forward_dynamic is told the source is: a comment card (category 300) sends its comment's forward type. */
    private int sourceType;
    private int forwardId;
    private SelectionEntity.DataBean forwardDynamic;
    private boolean sending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        forwardType = extras.getInt("forward_type", 900);
        forwardId = extras.getInt("forward_id", 0);
        // The navigator hands a comment card on as 900 with its comment id and category 300; its
        // comment types 200-203 forward as 1000-1003, as the comment screens send them.
        sourceType = extras.getInt("release_dynamic_category") == 300 ? extras.getInt("release_dynamic_type") + 800 : forwardType;
        forwardDynamic = (SelectionEntity.DataBean) extras.getSerializable("forward_dynamic");
        // Only comment forwards can also be posted as a comment on the original.
        mCbSync.setVisibility(sourceType == 900 ? View.GONE : View.VISIBLE);
        if (savedInstanceState == null) {
            android.support.v4.app.Fragment fragment = null;
            switch (forwardType) {
                case 900:
                    fragment = DynamicForwardFragment.newInstance(extras);
                    break;
                case 1000:
                    ForwardEntity<KstarForwardEntity> kstarComment = extras.getParcelable("forward_kstar_comment");
                    fragment = KstarCommentForwardFragment.newInstance(kstarComment);
                    break;
                case 1001:
                case 1003:
                    ForwardEntity<MovieForwardEntity> movieComment = extras.getParcelable("forward_movie_comment");
                    fragment = MovieCommentForwardFragment.newInstance(movieComment);
                    break;
            }
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_forward_content, fragment).commit();
            }
        }
        mTvSend.setOnClickListener(v -> forward());
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(sourceType == 900 ? R.string.forward_dynamic : R.string.forward_comment_title);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shown by the forward fragments in place of an original that no longer exists.
     */
    public View buildPlaceholderView(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setText(R.string.dynamic_is_deleted);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(ContextCompat.getColor(context, R.color.colorGray3));
        placeholder.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ImageUtils.dpToPx(60.0F)));
        return placeholder;
    }

    /**
     * A forwarded forward keeps its chain: the forwarded dynamic's id and the ids already in its
     * slash list go out as slashDynamicID[].
     */
    private ArrayList<String> buildSlashIds() {
        ArrayList<String> slashIds = new ArrayList<>();
        if (forwardDynamic != null && forwardDynamic.getType() == 900) {
            slashIds.add(String.valueOf(forwardDynamic.getDynamic_id()));
            if (forwardDynamic.getSlash() != null) {
                for (SelectionEntity.DataBean.SlashBean slash : forwardDynamic.getSlash()) {
                    slashIds.add(String.valueOf(slash.getSlash_dynamic_id()));
                }
            }
        }
        return slashIds;
    }

    private void forward() {
        if (sending) {
            return;
        }
        String content = mEtContent.getText().toString();
        final int isSync = mCbSync.getVisibility() == View.VISIBLE && mCbSync.isChecked() ? 1 : 0;
        sending = true;
        ApiManager.getDynamicService().forwardDynamic(sourceType, forwardId, TextUtils.isEmpty(content) ? "" : content,
                new ArrayList<>(), buildSlashIds(), 100, isSync)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    sending = false;
                    if (response.getCode() == 200) {
                        ToastUtils.showToast(this, R.string.send_success);
                        Intent intent = new Intent("forward_action");
                        intent.putExtra("forward_status", "forward_success");
                        intent.putExtra("forward_id", forwardId);
                        intent.putExtra("forward_sync_comment", isSync);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        // The friends feed reloads to show the new forward.
                        BroadcastSender.sendAllUpdate(this);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(response.getMsg());
                    }
                }, throwable -> {
                    sending = false;
                    showError(throwable);
                });
    }

    /**
     * The bundle carries forward_type, forward_id and the item under its forward_* key.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ForwardActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
