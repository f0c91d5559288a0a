/*
 * Reads the intent extras once in initData to fix a type code, a source id and a title, then sends
 * them with the typed text when Send is tapped. share() drops the tap when no type code was set or
 * a request is already running, makes the call on the io scheduler and handles the reply on the
 * main thread. The sending flag is cleared on both success and error. A 200 code closes the
 * screen, and any other code shows the server's message and keeps the text for another try.
 */
package com.telrirex.movie.module.community;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.movie.MovieDetailEntity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shares an item (calendar, K-star programme, movie, filmmaker, movie group, ranking or topic) to
 * the user's own dynamics, with an optional text. ShareFragment passes the kind under "share_type"
 * and the item under "share_data"; the kind picks the dynamic type code the feed shows it with
 * (300 calendar, 400 K-star, 500 movie, 600 filmmaker, 700-703 group, 800-802 ranking, 1100 topic).
 */
public class ShareToDynamicActivity extends RxBaseActivity {

    Toolbar mToolbar;
    TextView mToolbarTitle;
    TextView mTvSend;
    EditText mEtContent;
    TextView mTvShareTitle;

    /**
     * Stays 0 when the kind is unknown or an extra is missing, and share() reads 0 as nothing to
     * share.
     */
    private int shareType;
    private int sourceId;
    /**
     * True from the tap until the reply arrives, so repeated taps in that time send nothing.
     */
    private boolean sending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_to_dynamic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String type = getIntent().getStringExtra("share_type");
        Serializable data = getIntent().getSerializableExtra("share_data");
        String title = "";
        // With either extra missing, no case runs: the title stays empty and shareType stays 0, so
        // Send only shows the failure toast.
        if (type != null && data != null) {
            switch (type) {
                case "share_from_calendar":
                    CalendarListInfo.Calendar calendar = (CalendarListInfo.Calendar) data;
                    shareType = 300;
                    sourceId = calendar.getCalendar_id();
                    title = calendar.getFilm();
                    break;
                case "share_from_kstar":
                    MovieDetailEntity.DataBean.Info kstar = (MovieDetailEntity.DataBean.Info) data;
                    shareType = 400;
                    sourceId = kstar.getMovie_id();
                    title = kstar.getReal_name();
                    break;
                case "share_from_movie_detail":
                    MovieDetail movie = (MovieDetail) data;
                    shareType = 500;
                    sourceId = movie.base_id;
                    title = movie.real_name;
                    break;
                case "share_from_filmmaker":
                    Filmmaker filmmaker = (Filmmaker) data;
                    shareType = 600;
                    sourceId = filmmaker.celebrity_id;
                    title = filmmaker.name;
                    break;
                case "share_from_movie_group":
                    MovieGroupDetailEntity.InfoBean group = (MovieGroupDetailEntity.InfoBean) data;
                    // Unlike the fixed codes above, the code here comes from the item itself.
                    shareType = group.getType();
                    sourceId = group.getMovie_group_id();
                    title = group.getName();
                    break;
                case "share_from_rank":
                    ShareRankEntity rank = (ShareRankEntity) data;
                    shareType = rank.getType();
                    // The ranking holds its source id as a string, so "42" becomes 42, and null
                    // becomes 0.
                    sourceId = rank.getSourceID() == null ? 0 : Integer.parseInt(rank.getSourceID());
                    title = rank.getInfo();
                    break;
                case "share_from_topic":
                    HotTopicBean topic = (HotTopicBean) data;
                    shareType = 1100;
                    sourceId = topic.getTopic_id();
                    title = topic.getTopic();
                    break;
            }
        }
        // Empty when the kind was not recognised.
        mTvShareTitle.setText(title);
        mTvSend.setOnClickListener(v -> share());
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.share_to);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void share() {
        // An unknown kind has no type code and cannot be shared.
        if (shareType == 0) {
            ToastUtils.showToast(this, R.string.share_failed);
            return;
        }
        // A second tap while a request is running is ignored.
        if (sending) {
            return;
        }
        sending = true;
        // The empty list and the fixed 100 are passed as they stand. bindToLifecycle ends the
        // subscription with the activity, so no callback touches a closed screen. The loading
        // dialog shows on subscribe and is dismissed after either outcome.
        ApiManager.getDynamicService().shareDynamic(shareType, sourceId, new ArrayList<>(),
                mEtContent.getText().toString(), 100)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared before the code is checked, so a rejected share can be sent again.
                    sending = false;
                    if (response.getCode() == 200) {
                        ToastUtils.showToast(this, R.string.share_success);
                        // The friends feed reloads to show the new share.
                        BroadcastSender.sendAllUpdate(this);
                        finish();
                    } else {
                        // The screen stays open with the text kept.
                        showToast(response.getMsg());
                    }
                }, throwable -> {
                    // Cleared here too, so a network failure does not block later taps.
                    sending = false;
                    showError(throwable);
                });
    }
}
