/*
 * Renders one comment together with its film's poster, title, countries, length, release date,
 * categories and a QR image into a card, and shows or hides the card through the hosting
 * activity's fragment manager. bindComment fills every bound view and then shows the fragment.
 * Tapping the content area calls hideCommentCat, which hides it again. Both steps act only while
 * the fragment is attached to an activity. The hide step also resets the scroll view background
 * and leaves fullscreen, but only when the host's share fragment exists.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.CircleImageView;

public class CommentCatFragment extends RxLazyFragment {

    @BindView(R.id.comment_cat_comment_cat_view)
    NestedScrollView comment_cat_view;
    @BindView(R.id.comment_cat_content_ll)
    LinearLayout content_ll;
    @BindView(R.id.comment_cat_user_avatar)
    CircleImageView user_avatar;
    @BindView(R.id.comment_cat_user_name)
    TextView user_name;
    @BindView(R.id.comment_cat_comment_content)
    TextView comment_content;

    @BindView(R.id.comment_cat_film_cover)
    ImageView film_cover;
    @BindView(R.id.comment_cat_film_title)
    TextView film_title;
    @BindView(R.id.comment_cat_film_country)
    TextView film_country;
    @BindView(R.id.comment_cat_release_time)
    TextView release_time;
    @BindView(R.id.comment_cat_film_category)
    TextView film_category;
    @BindView(R.id.comment_cat_img_qrcode)
    ImageView img_qrcode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_cat;
    }

    /**
     * Does nothing, because all content arrives later through bindComment, so the views stay blank
     * until that is called.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Expects the views to be bound already and both entity and movieDetail to be non-null, since
     * every line writes to a view or reads from them.
     */
    public final void bindComment (CommentEntity.DataBean entity, MovieDetail movieDetail){
        String url = ApiRequestHelper.getAvatarUrl(entity.getAvatar(), entity.getHeadimgurl());
        Glide.with(this).load(url).into(user_avatar);
        SpannableString userNameStr = new SpannableString(getString(R.string.comment_share_title_text, entity.getNick_name()));

        // The span range runs from 0 to the nick name's length, so colour and size fall on the
        // name only when the format string puts the name first; for example, a 4-character name
        // styles characters 0 to 3.
        userNameStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_nick_name)), 0, entity.getNick_name().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameStr.setSpan(new AbsoluteSizeSpan(15, true), 0, entity.getNick_name().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_name.setText(userNameStr);

        SpannableString userCommentStr = new SpannableString(entity.getComment());
        // Enlarges at most the first two characters to 15 dip. Math.min keeps the end inside the
        // text, so a one-letter comment spans one character and an empty one spans none.
        userCommentStr.setSpan(new AbsoluteSizeSpan(15, true), 0, Math.min(2, userCommentStr.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        comment_content.setText(userCommentStr);
        String img = ImageUrlBuilder.buildImageUrl(movieDetail.poster, "poster", 0.33f);
        Glide.with(this).load(img).into(film_cover);
        String qrcode = ImageUrlBuilder.buildImageUrl("qrcode.jpg", "", 0.33f);
        Glide.with(this).load(qrcode).into(img_qrcode);
        film_title.setText(String.format("《%s》", movieDetail.real_name));
        // Countries and categories are joined with a slash, so two countries give "A/B".
        film_country.setText(TextUtils.join("/", movieDetail.made_in));
        // Produces the length, a slash, the release date and a fixed suffix string.
        release_time.setText(String.format("%s%s%s%s",
                movieDetail.length, "/", movieDetail.getRelease_date(), getString(R.string.release)));
        film_category.setText(TextUtils.join("/", movieDetail.category));
        // Without an attached activity the card is filled but never shown.
        if (getActivity()!=null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .show(this)
                    .commit();
            // Mirrors the false visible hint set in hideCommentCat, so the two calls keep the hint
            // in step with the shown state.
            this.setUserVisibleHint(true);
        }
    }
    public NestedScrollView getCommentCatView (){
        return comment_cat_view;
    }
    public LinearLayout getContentLl() {
        return content_ll;
    }

    @OnClick(R.id.comment_cat_content_ll)
    protected void onClick(View view) {
        hideCommentCat();
    }

    /**
     * Reverses bindComment by clearing the visible hint and hiding this fragment. The host is cast
     * to MovieDetailActivity, so this only works when hosted there.
     */
    public final void hideCommentCat () {
        if (getActivity() != null) {
            if (((MovieDetailActivity) getActivity()).shareFragment != null) {
                // The background resource is cleared first so that the solid colour replaces any
                // drawable set earlier.
                comment_cat_view.setBackgroundResource(0);
                comment_cat_view.setBackgroundColor(0x88888888);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((MovieDetailActivity) getActivity()).shareFragment.hideShareView();

            }
            this.setUserVisibleHint(false);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .hide(this)
                    .commit();
        }
    }
}
