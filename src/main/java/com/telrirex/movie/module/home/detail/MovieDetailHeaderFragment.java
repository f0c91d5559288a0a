/*
 * Binds one MovieDetail record into the header of a movie detail screen: cover, names, an area
 * line, a summary cut to the view's line limit, tags, recommender avatars, a score block and the
 * like and seen buttons. User actions (adding or deleting a tag, liking, marking as watched,
 * posting a comment) call the API, then edit the shared data object in place and refresh only the
 * affected views from it, so data stays the single source for any later rebind. initData must run
 * before onVisibilityChanged does any binding, since it sets context and creates both adapters. A
 * local receiver for the "refresh" action is registered in initData and removed in onDetach, and
 * that same action is what this class broadcasts.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.FilmScore;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.detail.databean.Recommender;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.movie.TagEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.LoadingDialog;
import com.telrirex.movie.widget.PopupBuilder;
import com.telrirex.movie.widget.TagInputDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 电影详情页
 */
public final class MovieDetailHeaderFragment extends BaseFragment<MovieDetail> {
    @BindView(R.id.background) View bgView;
    /**
     * Set only when registerUpdateReceiver finds an activity; onDetach unregisters only when it is
     * non-null.
     */
    private LocalBroadcastManager localBroadcastManager;
    @BindView(R.id.cover) protected ImageView mCoverImage;
    @BindView(R.id.movie_name) protected TextView mMovieNameText;
    @BindView(R.id.english_name) protected TextView mEnglishNameText;
    @BindView(R.id.area) protected TextView mAreaText;
    @BindView(R.id.recommender_count) protected TextView mRecommenderCountText;
    @BindView(R.id.recommender_reason_head) protected TextView mRecommendReasonImage;
    @BindView(R.id.tags) protected RecyclerView mTagsView;
    @BindView(R.id.tv_recommender_watched) protected TextView mSeenText;
    @BindView(R.id.tv_movie_abstract) protected TextView mIntroText;
    @BindView(R.id.tv_movie_original_name) protected TextView mOriginalText;
    @BindView(R.id.recommender) protected RecyclerView mRecommenderView;
    @BindView(R.id.icon_source) protected ImageView mSourceImage;
    @BindView(R.id.tb_movie_lollipop) protected ToggleButton mLikeBtn;
    @BindView(R.id.tv_movie_abstract_detail) ImageView mIntroButton;
    @BindView(R.id.layout_score) LinearLayout mLayoutScore;
    @BindView(R.id.tv_score) TextView mTvScore;
    @BindView(R.id.view_score) View mViewScore;
    @BindView(R.id.score_count_layout) RelativeLayout mScoreCountLayout;
    @BindView(R.id.tv_score_count)TextView mTvScoreCount;
    /**
     * Four icon slots for the highest of the four sub-scores; showScoreStars fills them left to
     * right and hides the unused ones.
     */
    @BindView(R.id.iv1) ImageView iv1;
    @BindView(R.id.iv2) ImageView iv2;
    @BindView(R.id.iv3) ImageView iv3;
    @BindView(R.id.iv4) ImageView iv4;
    /**
     * Summary after the space cleanup in onVisibilityChanged; the posted ellipsizing step reads
     * this string rather than the view text, so both must come from the same bind.
     */
    private String summaryText = "";

    private MovieDetailAdapter<Tag> tagAdapter;
    private MovieDetailAdapter<Recommender> recommenderAdapter;
    /**
     * Built once on the first long press; its tag carries the tag_id that deleteTag later reads,
     * so a delete targets the tag whose menu was last shown.
     */
    private PopupBuilder tagMenuDialog;
    private LoadingDialog loadingDialog;
    private TagInputDialog tagSelectDialog;
    /**
     * Captured in initData and null until then, which onVisibilityChanged uses to skip binding.
     */
    private Context context;

    /**
     * Reacts only when at least one of five update extras equals "yes", then chooses by the group
     * type extra, which defaults to 0 and so matches no case. The user_update broadcast sent by
     * notifyUserUpdate passes the first check but carries no group type, so this fragment does
     * nothing with its own broadcast; watched_update is not among the five keys.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userUpdate = intent.getStringExtra("user_update");
            String groupUpdate = intent.getStringExtra("group_update");
            String executionUpdate = intent.getStringExtra("update_creation");
            String collectUpdate = intent.getStringExtra("update_collect");
            String topicUpdate = intent.getStringExtra("update_topic");
            intent.getStringExtra("reddot_update");
            if ("yes".equals(userUpdate) || "yes".equals(groupUpdate)
                    || "yes".equals(executionUpdate) || "yes".equals(collectUpdate)
                    || "yes".equals(topicUpdate)) {
                // Type 700 checks the like toggle and adds the current user to the recommender
                // row, the same result as a successful like; 701 shows the seen state on the
                // watched button.
                int movieGrouptype = intent.getIntExtra("my_movie_movieGrouptype", 0);

                switch (movieGrouptype) {
                    case 700:
                        mLikeBtn.setChecked(true);
                        addSelfAsRecommender();
                        break;
                    case 701:
                        mSeenText.setText(R.string.user_movie_viewd);
                        mSeenText.setBackground(getResources().getDrawable(R.drawable.btn_filmdetail_seenbefore));
                        break;
                }
            }
        }
    };
    /**
     * Returns without registering when the fragment has no activity; localBroadcastManager then
     * stays null and onDetach skips unregistering.
     */
    private void registerUpdateReceiver() {
        if (getActivity() == null) {
            return;
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Tags scroll in one horizontal row. Each bind picks the background from tag.color: "grey"
     * gives the grey background, "orange" the yellow one, and any other value, including
     * "transparent" from addTag, the green one.
     */
    private void initTagsView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagsView.setLayoutManager(layoutManager);
        tagAdapter = new MovieDetailAdapter<>(R.layout.holder_groups_tag);
        tagAdapter.setOnBindViewListener((holder, tag, position) -> {
            TextView tagText = holder.findViewById(R.id.tag_name);
            int res;
            if ("grey".equals(tag.color)) {
                res = R.drawable.tag_grey_bg;
            } else {
                res = "orange".equals(tag.color) ? R.drawable.tag_yellow_bg : R.drawable.tag_green_bg;
            }
            tagText.setBackgroundResource(res);
            tagText.setText(tag.tag);
            // A long press opens the delete menu; showTagDeleteDialog returns true in every case,
            // so the press is always consumed.
            tagText.setOnLongClickListener(view -> showTagDeleteDialog(tag));
        });
        mTagsView.setAdapter(tagAdapter);
    }

    /**
     * Recommenders show as a horizontal row of avatars; tapping one opens that user's home page by
     * fans_id and logs a referrerList event. context must be an Activity for the cast in the click
     * handler.
     */
    private void initRecommenderView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecommenderView.setLayoutManager(layoutManager);
        recommenderAdapter = new MovieDetailAdapter<>(R.layout.holder_movie_recommender);
        recommenderAdapter.setOnBindViewListener((holder, recommender, position) -> {
            ImageView avatarImage = holder.findViewById(R.id.avatar);
            ApiRequestHelper.loadAvatar(avatarImage, true,
                    ApiRequestHelper.getAvatarUrl(recommender.getAvatar(), recommender.getHeadimgurl()));
            avatarImage.setOnClickListener(view -> {
                HomePageActivity.start((Activity) context, recommender.getFans_id());
                MobclickAgent.onEvent(attachedActivity, "personHomePage", "referrerList");
            });
        });
        mRecommenderView.setAdapter(recommenderAdapter);
    }

    /**
     * Clicks with no case here, including cover, icon_source and recommender_reason_head, fall
     * through to the base class onClick.
     */
    @Override
    @OnClick({R.id.cover, R.id.rl_big_image_detail_container, R.id.icon_source, R.id.tv_recommender_watched, R.id.tv_movie_original_name,
            R.id.tb_movie_lollipop, R.id.recommender_reason_head, R.id.tv_movie_abstract, R.id.tv_movie_abstract_detail})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_big_image_detail_container:
                showTagDialog();
                break;
            case R.id.tv_movie_original_name:
                // Only a positive movie_id opens the original detail screen; 0 or less does
                // nothing.
                if (data.movie_id > 0) {
                    KStarOriginalDetailActivity.start(activity, data.movie_id, 0, false, 0, 0, "", 0);
                    MobclickAgent.onEvent(context, "programPlay", "filmDetail");
                }
                break;
            case R.id.tv_movie_abstract:
            case R.id.tv_movie_abstract_detail:
                showDetailInfoDialog();
                break;
            case R.id.tv_recommender_watched:
                markAsWatched();
                break;
            case R.id.tb_movie_lollipop:
                // The click has already flipped the toggle, so when login is still needed it is
                // unchecked again and no request is sent.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    mLikeBtn.setChecked(false);
                    break;
                }

                toggleLike();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Fixed tags get no menu. For the others the menu title is rewritten with this tag's name and
     * the tag id is stored on the dialog before it is shown, because the delete handler has no
     * other way to know which tag was pressed.
     */
    private boolean showTagDeleteDialog(final Tag tag) {
        if (tag.isIs_fixed()) {
            return true;
        }
        if (tagMenuDialog == null) {
            tagMenuDialog = PopupBuilder.create(context);
            tagMenuDialog.setContentLayout(R.layout.dialog_group_tag_menu);
            tagMenuDialog.setOnChildClickListener(R.id.menu_delete, this::onTagDialogClick);
            tagMenuDialog.setOnChildClickListener(R.id.menu_cancel, this::onTagDialogClick);
        }
        TextView deleteText = (TextView) tagMenuDialog.findView(R.id.menu_title);
        deleteText.setText(getString(R.string.tag_delete_slogan, tag.tag));
        tagMenuDialog.setTag(tag.tag_id);
        tagMenuDialog.show();
        return true;
    }

    /**
     * Only menu_delete deletes; cancel and any other child just close the menu.
     */
    private void onTagDialogClick(PopupBuilder builder, View v) {
        switch (v.getId()) {
            case R.id.menu_delete:
                deleteTag();
                builder.dismiss();
                break;
            case R.id.menu_cancel:
            default:
                builder.dismiss();
                break;
        }
    }

    /**
     * Sends the delete for the id stored on tagMenuDialog, with request start and finish hooks
     * around the call. On code 200 it rebuilds data.tag without every entry of that id and rebinds
     * the adapter; for example tags with ids [3, 7, 9] and id 7 become [3, 9]. Any other code
     * shows the server message and leaves the list as it was.
     */
    private void deleteTag() {
        int tagId = (int) tagMenuDialog.getTag();
        ApiManager.getTagApi()
                .deleteSourceTag(200, tagId, data.base_id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onRequestStart)
                .doAfterTerminate(this::onRequestFinish)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.code != 200) {
                        ToastUtils.showToast(getActivity(), entity.msg);
                    } else {
                        List<Tag> tags = new ArrayList<>(data.tag.length - 1);
                        for (Tag tag : data.tag) {
                            if (tag.tag_id != tagId) {
                                tags.add(tag);
                            }
                        }

                        data.tag = tags.toArray(new Tag[0]);
                        tagAdapter.setItems(data.tag);
                    }
                }, this::showError);
    }

    /**
     * Sent after a like or a comment succeeds.
     */
    public void notifyUserUpdate() {
        sendRefreshBroadcast("user_update");
    }

    /**
     * The server reply decides the new seen state; the client never flips it itself. When the
     * reply says not viewed, the user's own score is cleared and the film score from the reply
     * replaces the old one before the score block is redrawn. The button text and background then
     * follow the new state, and a watched_update broadcast carries it to listeners.
     */
    private void markAsWatched() {
        ApiManager.getApiService().updateViewStatus(data.base_id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        data.isviewedbyme = entity.isIsviewedbyme();
                        if (!data.isviewedbyme) {
                            data.setMyscore(null);
                            data.setFilmscore(entity.getFilmscore());
                            updateScore();
                        }
                        mSeenText.setText(data.isviewedbyme ? R.string.user_movie_viewd
                                : R.string.user_movie);
                        mSeenText.setBackground(data.isviewedbyme ? getResources().getDrawable(R.drawable.btn_filmdetail_seenbefore)
                                : getResources().getDrawable(R.drawable.btn_filmdetail_addtoseenlist));
                        sendWatchedUpdate("watched_update",entity.isIsviewedbyme());
                        if (data.isviewedbyme) {
                            MobclickAgent.onEvent(context, "haveSeen", "filmDetail");
                        }
                    } else {
                        showToast(entity.getMsg());
                    }

                    // Runs after both success and error codes, but not when the request itself
                    // fails and showError takes the throwable.
                    super.onClick(mSeenText);
                }, this::showError);
    }

    /**
     * Builds a new popup on each call. Each row is shown only when its value is present and
     * non-empty, otherwise hidden; values are appended, so any text the layout already holds in
     * the view stays in front. Countries join with two spaces and genres with a slash, so
     * ["China", "Japan"] shows "China  Japan" and ["Drama", "Crime"] shows "Drama/Crime".
     */
    private void showDetailInfoDialog() {
        PopupBuilder dialog = PopupBuilder.create(context);
        dialog.setContentLayout(R.layout.dialog_detail_info);
        dialog.setCancelOnTouchOutside(true);
        dialog.setOnChildClickListener(R.id.btn_detail_close,
                (popupBuilder, view) -> popupBuilder.dismiss());

        RelativeLayout layoutChnName = (RelativeLayout) dialog.findView(R.id.layout_chn_name);
        RelativeLayout layoutEnlgishName = (RelativeLayout) dialog.findView(R.id.layout_english_name);
        RelativeLayout layoutCountry = (RelativeLayout) dialog.findView(R.id.layout_country);
        RelativeLayout layoutLength = (RelativeLayout) dialog.findView(R.id.layout_length);
        RelativeLayout layoutReleaseTime = (RelativeLayout) dialog.findView(R.id.layout_release_time);
        RelativeLayout layoutGenre = (RelativeLayout) dialog.findView(R.id.layout_genre);
        RelativeLayout layoutSummary = (RelativeLayout) dialog.findView(R.id.layout_summary);

        if (data.getReal_name() != null && data.getReal_name().length() > 0) {
            layoutChnName.setVisibility(View.VISIBLE);
            TextView textChnName = (TextView) dialog.findView(R.id.chn_name);
            textChnName.append(data.getReal_name());
        } else { layoutChnName.setVisibility(View.GONE); }

        if (data.getForeign_name() != null && data.getForeign_name().length() > 0) {
            layoutEnlgishName.setVisibility(View.VISIBLE);
            TextView textEnglishName = (TextView) dialog.findView(R.id.detail_english_name);
            textEnglishName.append(data.getForeign_name());
        } else { layoutEnlgishName.setVisibility(View.GONE); }

        if (data.made_in != null && data.made_in.length > 0) {
            layoutCountry.setVisibility(View.VISIBLE);
            TextView textCountry = (TextView) dialog.findView(R.id.country);
            textCountry.append(TextUtils.join("  ", data.made_in));
        } else { layoutCountry.setVisibility(View.GONE); }

        if (!TextUtils.isEmpty(data.length)) {
            layoutLength.setVisibility(View.VISIBLE);
            TextView textLength = (TextView) dialog.findView(R.id.length);
            textLength.append(data.length);
        } else { layoutLength.setVisibility(View.GONE); }

        if (!TextUtils.isEmpty(data.getRelease_date())) {
            layoutReleaseTime.setVisibility(View.VISIBLE);
            TextView textReleaseTime = (TextView) dialog.findView(R.id.release_time);
            textReleaseTime.append(data.getRelease_date());
        } else { layoutReleaseTime.setVisibility(View.GONE); }

        if (data.category != null && data.category.length > 0) {
            layoutGenre.setVisibility(View.VISIBLE);
            TextView textGenre = (TextView) dialog.findView(R.id.genre);
            textGenre.append(TextUtils.join("/", data.category));
        } else { layoutGenre.setVisibility(View.GONE); }

        if (data.summary != null && data.summary.length() > 0) {
            layoutSummary.setVisibility(View.VISIBLE);
            TextView textSummary = (TextView) dialog.findView(R.id.summary);
            // The summary starts on a new line below whatever the view already shows.
            textSummary.append(String.format("%s%s", "\n", data.summary));
        }
        else { layoutSummary.setVisibility(View.GONE); }
        dialog.show();
    }

    /**
     * The input dialog is created once and reused, with addTag as its callback; a beginTag event
     * is logged on each open.
     */
    private void showTagDialog() {
        if (tagSelectDialog == null) {
            tagSelectDialog = new TagInputDialog(context, this::addTag);
        }
        tagSelectDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tagType","filmDetail");
        MobclickAgent.onEvent(attachedActivity, "beginTag",hashMap);
    }

    /**
     * Rejects a name that exactly matches an existing tag, case-sensitive, before any request is
     * made.
     */
    private void addTag(final TagEntity entity) {

        final String tag = entity.getTag();
        for (int i = 0; i < data.tag.length; ++i) {
            if (tag.equals(data.tag[i].getTag())) {
                ToastUtils.showToast(context, R.string.tag_duplicate);
                return;
            }
        }

        ArrayList<String> tagList = new ArrayList<String>() {{
            add(tag);
        }};

        // The selected radio button id maps to the color string sent to the server: rb_tag_color_2
        // to "grey", rb_tag_color_1 to "orange", and anything else to "transparent".
        final int colorId = entity.getColorId();
        String color;
        switch (colorId) {
            case R.id.rb_tag_color_2:
                color = "grey";
                break;
            case R.id.rb_tag_color_1:
                color = "orange";
                break;
            default:
                color = "transparent";
        }

        // The loading dialog covers the request. On code 200 only the first tag in the reply is
        // appended, at the end of data.tag, and the row scrolls to it; with three existing tags
        // the new one lands at index 3.
        ApiManager.getTagApi()
                .addSourceTagsWithColor(200, data.base_id, tagList, color)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoading())
                .doAfterTerminate(() -> hideLoading())
                .subscribe(resp -> {
                    if (resp.getCode() == 200) {
                        List<Tag> tags = resp.getData();
                        data.tag = Arrays.copyOf(data.tag, data.tag.length + 1);
                        data.tag[data.tag.length - 1] = tags.get(0);
                        tagAdapter.setItems(data.tag);
                        mTagsView.scrollToPosition(data.tag.length - 1);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("tagType","filmDetail");
                        MobclickAgent.onEvent(attachedActivity, "endTag",hashMap);
                    } else {
                        ToastUtils.showToast(getActivity(), resp.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Runs after the click has already flipped the toggle. A checked state sends the like; on
     * success listeners are told to refresh and the user joins the recommender row. An unchecked
     * state is turned back to checked with no request, so a like cannot be withdrawn from here.
     */
    private void toggleLike() {
        if (mLikeBtn.isChecked()) {
            requestEntityWithCallbacks(ApiRequestHelper.service.likeMovie(data.base_id), resp -> {
                notifyUserUpdate();
                addSelfAsRecommender();
            }, (code, msg) -> showToast(msg), this::showError);

            // When movie_id is 0 the comment dialog opens right away, without waiting for the like
            // reply.
            if (data.movie_id == 0) {
                showCommentDialog();
            }

        } else {
            mLikeBtn.setChecked(true);
        }
    }

    private TextView commentCountText;
    private EditText commentEdit;
    private Dialog commentDialog;

    /**
     * The dialog and its views are built on the first call and kept in the three fields above;
     * later calls only clear the text and show it again. It sits at the top of the screen 178dp
     * down, spans the full screen width with no padding, and uses the talk background color.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            LinearLayout layout = new LinearLayout(context);
            View view = getLayoutInflater().inflate(R.layout.dialog_comment_input, layout);
            ImageButton closeButton = view.findViewById(R.id.close_button);
            Button submitBtn = view.findViewById(R.id.submit_btn);
            ToggleButton notifyOption = view.findViewById(R.id.comment_notify);
            TextView notifyText = view.findViewById(R.id.comment_notify_text);
            commentDialog = new Dialog(context);
            Window window = commentDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.y = ImageUtils.dpToPx(178.0F);
            window.setAttributes(wl);
            window.setGravity(Gravity.TOP);
            window.getDecorView().setBackgroundColor(getResources().getColor(R.color.bbsTalkBgColor));
            window.getDecorView().setMinimumWidth(ImageUtils.getScreenWidth());
            window.getDecorView().setPadding(0, 0, 0, 0);
            commentDialog.setContentView(view);
            closeButton.setOnClickListener(view1 -> commentDialog.dismiss());
            submitBtn.setOnClickListener(view12 -> submitComment(notifyOption));
            notifyText.setOnClickListener(view13 -> notifyOption.toggle());

            commentCountText = commentDialog.findViewById(R.id.comment_count);
            commentEdit = commentDialog.findViewById(R.id.comment_edit);
            // Two watchers run on every change: the byte-length watcher is given the limit 1000,
            // and the next one updates the counter.
            commentEdit.addTextChangedListener(new ByteLengthTextWatcher(1000, commentEdit));
            commentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void afterTextChanged(Editable s) {
                    // Above 1000 counted units only a toast appears and the counter keeps its last
                    // value; at exactly 1000 the counter turns red, below it uses white_71. The
                    // number shown is the counted length passed through toDisplayLength.
                    if (TextLengthUtils.getTextLength(s.toString()) > 1000) {
                        ToastUtils.showToast(context, R.string.most_input_1000);
                    } else {
                        int color = R.color.white_71;
                        if (TextLengthUtils.getTextLength(s.toString()) == 1000) {
                            color = R.color.tv_red;
                        }
                        commentCountText.setTextColor(ContextCompat.getColor(activity, color));
                        int totalLength = TextLengthUtils.getTextLength(s.toString());
                        int titleLength = TextLengthUtils.toDisplayLength(totalLength);
                        commentCountText.setText(String.valueOf(titleLength));
                    }
                }
            });
        }

        // Clearing the text also fires the watchers, so the counter resets for the new comment.
        commentEdit.setText("");
        commentDialog.show();
        commentDialog.getWindow().setLayout(ImageUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends the edit text with the anonymous flag. Success refreshes listeners, shows the success
     * toast and closes the dialog; an error code shows the server message and leaves the dialog
     * open with its text.
     */
    private void submitComment(ToggleButton notifyOption) {
        // 1 when the option is unchecked, 0 otherwise
        int isAnonymous = !notifyOption.isChecked() ? 1 : 0;
        String content = commentEdit.getText().toString();
        requestEntityWithCallbacks(ApiRequestHelper.service.postMovieRecommend(data.base_id, isAnonymous, content), resp -> {
            notifyUserUpdate();
            ToastUtils.showWithLayout(context, R.string.comment_movie_successfully, R.layout.toast_score_submit);
            commentDialog.dismiss();
        }, (code, msg) -> showToast(msg), this::showError);
    }

    /**
     * Does nothing when the current user's fans_id is already in the list, so repeated likes or
     * type 700 broadcasts add one entry only. Otherwise it raises both counts, shows the reason
     * header and puts the user first: [A, B] becomes [self, A, B].
     */
    private void addSelfAsRecommender() {
        for (int i = 0; i < data.referrer.data.length; ++i) {
            if (data.referrer.data[i].getFans_id() == UserManager.getFansId()) {
                return;
            }
        }

        Recommender recommender = new Recommender();
        recommender.setFans_id(UserManager.getFansId());
        recommender.setAvatar(UserManager.getAvatar());
        recommender.setHeadimgurl(UserManager.getHeadimgurl());
        data.recommendtotal++;
        data.referrer.total++;
        // Both referrer.total and data.recommendtotal are incremented, and the shown count is
        // referrer.total.
        mRecommenderCountText.setText(getString(R.string.digg_number,
                data.referrer.total));
        mRecommendReasonImage.setVisibility(View.VISIBLE);

        // A new array one longer holds the new entry at index 0 and each old entry shifted up by
        // one.
        Recommender[] recommenders = new Recommender[data.referrer.data.length + 1];
        for (int i = 0; i < recommenders.length; ++i) {
            if (i > 0) {
                recommenders[i] = data.referrer.data[i - 1];
            } else {
                recommenders[i] = recommender;
            }
        }

        data.referrer.data = recommenders;
        recommenderAdapter.setItems(data.referrer.data);
    }

    /**
     * Created on first use and not cancelable by back press or outside touch, so it stays until
     * hideLoading.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * A no-op when no loading dialog was ever created.
     */
    private void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movie_detail;
    }

    /**
     * context must be set before the two init methods, which build layout managers from it;
     * registering last means the receiver can only fire once both adapters exist.
     */
    @Override
    public void initData(Bundle bundle) {
        context = getContext();
        initTagsView();
        initRecommenderView();
        registerUpdateReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Rebinds every header view from data on each call, so it picks up any in-place change to
     * data; it returns at once before initData has set context.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (context == null) {
            return;
        }

        if (data.poster != null) {
            String posterUrl = ImageUrlBuilder
                    .buildImageUrl(data.poster, "poster", 0.33f);
            ApiRequestHelper.loadAvatar(mCoverImage, false, posterUrl);
        }
        mMovieNameText.setText(data.real_name);
        if (TextUtils.isEmpty(data.getForeign_name())) {
            mEnglishNameText.setVisibility(View.GONE);
        } else {
            mEnglishNameText.setVisibility(View.VISIBLE);
            mEnglishNameText.setText(data.getForeign_name());
        }
        // A two-line title with an English name present gives the area line a 3dp top margin.
        int maxLinesReal = mMovieNameText.getLineCount();
        if (maxLinesReal == 2 && !TextUtils.isEmpty(data.getForeign_name())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAreaText.getLayoutParams();
            layoutParams.setMargins(0, ImageUtils.dpToPx(3.0F), 0, 0);
            mAreaText.setLayoutParams(layoutParams);
        }
        ApiRequestHelper.resetView(mMovieNameText);
        mLikeBtn.setChecked(data.islikedbyme);
        // The area line is built from the parts present: countries ["US", "UK"] and length "120"
        // give "US  UK  /  120  /  " followed by the release_date string.
        StringBuilder areaBuilder = new StringBuilder();
        if (data.made_in != null && data.made_in.length > 0) {
            areaBuilder.append(TextUtils.join("  ", data.made_in));
            areaBuilder.append("  /  ");
        }
        if (!TextUtils.isEmpty(data.length)) {
            areaBuilder.append(data.length);
            areaBuilder.append("  /  ");
        }
        areaBuilder.append(getString(R.string.release_date, data.getRelease_date()));
        mAreaText.setText(areaBuilder);
        // Ideographic spaces (U+3000) become ASCII spaces, the ends are trimmed, then every ASCII
        // space is removed: two ideographic spaces followed by "A B" end as "AB".
        summaryText = "";
        if (data.summary != null) {
            summaryText = data.summary.replace('\u3000', ' ').trim();
            summaryText = summaryText.replaceAll(" ", "");
        }
        mIntroText.setText(summaryText);
        // Posted so the view has a layout. Once the text reaches the line limit, the last allowed
        // line is cut to leave two text-size widths of room, ellipsized, padded with spaces until
        // it is at least half that room wider than the cut width, and joined back to the earlier
        // lines. Example: text size 40px, width 1000, paddings 30 each: room 80, cut width 860,
        // padding stops at 900.
        mIntroText.post(() -> {
            Layout layout = mIntroText.getLayout();
            int maxLines = mIntroText.getMaxLines();
            if (layout != null && layout.getLineCount() >= maxLines) {
                final int nLine = maxLines - 1;
                int start = layout.getLineStart(nLine);
                int end = layout.getLineEnd(nLine);
                // Stops when the line end lies beyond the cleaned summary, leaving the plain text
                // and the more button as they were.
                if (summaryText.length() < end) {
                    return;
                }
                mIntroButton.setVisibility(View.VISIBLE);
                // A trailing newline is dropped from the last line so it is not part of the
                // ellipsized piece.
                if (summaryText.charAt(end - 1) == '\n') {
                    --end;
                }
                TextPaint paint = mIntroText.getPaint();
                CharSequence source = summaryText.subSequence(start, end);
                int ellipsize = (int) paint.getTextSize() * 2;
                float pointX = mIntroText.getWidth() - mIntroText.getPaddingLeft() - mIntroText.getPaddingRight() - ellipsize;
                CharSequence text = TextUtils.ellipsize(source, paint, pointX, TextUtils.TruncateAt.END);
                while (paint.measureText(text.toString()) < (pointX + (ellipsize / 2))) {
                    text += " ";
                }
                text = new SpannableString(text);
                SpannableStringBuilder builder = new SpannableStringBuilder().append(summaryText.subSequence(0, start)).append(text);
                mIntroText.setText(builder);
            }
        });
        ApiRequestHelper.resetView(mAreaText);
        tagAdapter.setItems(data.tag);
        mRecommenderCountText.setText(getString(R.string.digg_number, data.referrer.total));
        recommenderAdapter.setItems(data.referrer.data);
        // The reason header shows only when referrer.total is above 0.
        if (data.referrer.total > 0) {
            mRecommendReasonImage.setVisibility(View.VISIBLE);
        } else {
            mRecommendReasonImage.setVisibility(View.GONE);
        }
        mSeenText.setText(data.isviewedbyme ? R.string.user_movie_viewd
                : R.string.user_movie);
        mSeenText.setBackground(data.isviewedbyme ? getResources().getDrawable(R.drawable.btn_filmdetail_seenbefore)
                : getResources().getDrawable(R.drawable.btn_filmdetail_addtoseenlist));
        // The original-name button uses the seen-before background when movie_id is 0 and the
        // add-to-list background otherwise.
        mOriginalText.setBackground(data.movie_id == 0 ? getResources().getDrawable(R.drawable.btn_filmdetail_seenbefore)
                : getResources().getDrawable(R.drawable.btn_filmdetail_addtoseenlist));
        if (data.isHasSource()) {
            mSourceImage.setVisibility(View.VISIBLE);
        } else {
            mSourceImage.setVisibility(View.GONE);
        }
        updateScore();
    }

    /**
     * Shows the seen state of data.isviewedbyme on the seen button, as bound in onVisibilityChanged.
     */
    public void updateWatchState() {
        mSeenText.setText(data.isviewedbyme ? R.string.user_movie_viewd
                : R.string.user_movie);
        mSeenText.setBackground(data.isviewedbyme ? getResources().getDrawable(R.drawable.btn_filmdetail_seenbefore)
                : getResources().getDrawable(R.drawable.btn_filmdetail_addtoseenlist));
    }

    /**
     * Hides the whole score block when there is no film score or its score_num is 0 or less.
     * Otherwise it shows the top sub-score icons, the average, and the friend count when above 0,
     * else the total ratings count.
     */
    public void updateScore() {
        if (data.getFilmscore() == null || data.getFilmscore().getScore_num() <= 0) {
            mLayoutScore.setVisibility(View.GONE);
            return;
        }
        mLayoutScore.setVisibility(View.VISIBLE);
        showScoreStars(data.getFilmscore());

        mTvScore.setText(getString(R.string.score_avg, String.valueOf(data.getFilmscore().getScore_avg())));
        if (data.getFilmscore().getFriend_num() > 0) {
            mTvScoreCount.setText(getString(R.string.tv_friend_score, data.getFilmscore().getFriend_num()));
        } else {
            mTvScoreCount.setText(getString(R.string.ratings, data.getFilmscore().getScore_num()));
        }
        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)mViewScore.getLayoutParams();
        // The bar width scales a 107dp track by the average out of 5: if 107dp is 321px, an
        // average of 4 gives 256px after truncation.
        params.width = (int)(ImageUtils.dpToPx(107.0F) * data.getFilmscore().getScore_avg() / 5.0);
        mViewScore.setLayoutParams(params);
        // Tapping the count area goes to the base class onClick; the listener is set again on each
        // call.
        mScoreCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieDetailHeaderFragment.super.onClick(v);
            }
        });
    }

    /**
     * Sends the refresh action with the given extra key set to "yes"; this fragment's own receiver
     * listens for the same action.
     */
    public void sendRefreshBroadcast(String updateDue) {
        Intent intent = new Intent("refresh");

        intent.putExtra(updateDue, "yes");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Uses context, so it must run after initData.
     */
    public void showMovieInfo(){
        BroadcastSender.sendScoreUpdate(context, data);
    }

    /**
     * Like sendRefreshBroadcast, plus a movie_viewed_by_me boolean with the new seen state.
     */
    public void sendWatchedUpdate(String updateDue, boolean viewedByMe) {
        Intent intent = new Intent("refresh");
        intent.putExtra(updateDue, "yes");
        intent.putExtra("movie_viewed_by_me", viewedByMe);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Returns every key whose value equals the given one exactly, in key-set order, which HashMap
     * does not fix; the caller sorts the result.
     */
    private static List<Integer> filterKeysByValue(Map<Integer, Float> map, float value) {
        List<Integer> list = new ArrayList<>();
        for(Integer key: map.keySet()){
            if(value == map.get(key)){
                list.add(key);
            }
        }
        return list;
    }

    /**
     * Keys 1 to 4 stand for the story, performance, bgm and art scores, and icons are shown for
     * whichever scores tie for the highest. Example: story 4.5, performance 4.5, bgm 3, art 4 give
     * keys [1, 2], so iv1 shows the story icon, iv2 the performance icon, and iv3 and iv4 are
     * hidden.
     */
    public void showScoreStars(FilmScore filmScore) {
        // The maximum starts at 0, so four scores of 0 all tie and all four icons show.
        float maxValue = 0;

        Map<Integer, Float> map = new HashMap<>();
        map.put(1,filmScore.getStory_score());
        map.put(2,filmScore.getPerformance_score());
        map.put(3,filmScore.getBgm_score());
        map.put(4,filmScore.getArt_score());
        for (Integer key:map.keySet()) {
            if (maxValue < map.get(key)) {
                maxValue = map.get(key);
            }
        }

        List<Integer> imgKey = filterKeysByValue(map,maxValue);
        // Sorting keeps the icons in story, performance, bgm, art order whatever the HashMap
        // iteration order.
        Collections.sort(imgKey);

        Map<Integer, Integer> imgMap = new HashMap<>();
        imgMap.put(1,R.drawable.ic_story);
        imgMap.put(2,R.drawable.ic_performance);
        imgMap.put(3,R.drawable.ic_bgm);
        imgMap.put(4,R.drawable.ic_art);
        switch (imgKey.size()) {
            case 1:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv1.setImageResource(imgMap.get(imgKey.get(0)));
                break;
            case 2:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv1.setImageResource(imgMap.get(imgKey.get(0)));
                iv2.setImageResource(imgMap.get(imgKey.get(1)));
                break;
            case 3:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.GONE);
                iv1.setImageResource(imgMap.get(imgKey.get(0)));
                iv2.setImageResource(imgMap.get(imgKey.get(1)));
                iv3.setImageResource(imgMap.get(imgKey.get(2)));
                break;
            case 4:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv1.setImageResource(imgMap.get(1));
                iv2.setImageResource(imgMap.get(2));
                iv3.setImageResource(imgMap.get(3));
                iv4.setImageResource(imgMap.get(4));
                break;
            // An empty key list leaves the four icons as they were.
            default:
                break;
        }
    }
}
