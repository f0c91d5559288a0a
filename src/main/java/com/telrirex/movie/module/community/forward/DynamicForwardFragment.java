/*
 * Chooses and adds the child fragment that renders a forwarded dynamic inside fl_dynamic_forward.
 * initData reads a SelectionEntity.DataBean from the "forward_dynamic" argument and unwraps a
 * type-900 wrapper to its inner dynamic. It then picks a fragment first by category (publish,
 * share, comment, forward) and then by numeric type. Forward types 1000, 1001 and 1003 are first
 * converted into ForwardEntity objects that combine the item's details with the comment author's
 * data. The child goes through the child fragment manager, and the container check stops a
 * repeated initData from stacking a second child.
 */
package com.telrirex.movie.module.community.forward;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.KstarForwardEntity;
import com.telrirex.movie.entity.forward.MovieForwardEntity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;

public class DynamicForwardFragment extends RxLazyFragment {

  @BindView(R.id.fl_dynamic_forward) FrameLayout mDynamicForwardLayout;

  /**
   * The caller's Bundle becomes the arguments as given; it must hold the bean under
   * "forward_dynamic" for initData to work.
   */
  public static DynamicForwardFragment newInstance(Bundle args) {
    DynamicForwardFragment fragment = new DynamicForwardFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void initData(Bundle savedInstanceState) {
    // Both arguments and an attached activity are required; if either is absent, no child fragment
    // is added.
    if (getArguments() != null && getActivity() != null) {
      // Uses this fragment's child fragment manager, so the container id is looked up in this
      // fragment's view hierarchy. Nothing is added when the container already holds a child.
      if (getChildFragmentManager().findFragmentById(R.id.fl_dynamic_forward) != null) {
        return;
      }
      FragmentTransaction transaction =
          getChildFragmentManager().beginTransaction();
      SelectionEntity.DataBean dataBean =
          (SelectionEntity.DataBean) getArguments().getSerializable("forward_dynamic");
      // Example: an outer bean of type 900 whose inner dynamic has type 500 continues with type
      // 500 and the inner bean, so every category check below tests the inner bean, not the
      // wrapper.
      int type = dataBean.getType();
      if (type == 900) {
        type = dataBean.getDynamic().getType();
        dataBean = dataBean.getDynamic();
      }
      // The category checks run in order and only the first one that is true is used. Inside it, a
      // type with no matching case adds nothing, but the transaction is still committed.
      if (dataBean.isPublishType()) {
        transaction.add(R.id.fl_dynamic_forward, PublishForwardFragment.newInstance(dataBean));
      } else if (dataBean.isShareType()) {
        switch (type) {
          case 300: // 日历
            transaction.add(R.id.fl_dynamic_forward, CalendarForwardFragment.newInstance(dataBean));
            break;
          case 400: // 明星详情
            transaction.add(R.id.fl_dynamic_forward, KstarForwardFragment.newInstance(dataBean));
            break;
          case 500: // 影片详情
            transaction.add(R.id.fl_dynamic_forward, MovieForwardFragment.newInstance(dataBean));
            break;
          case 600: // 影人详情
            transaction.add(R.id.fl_dynamic_forward, FilmMakerForwardFragment.newInstance(dataBean));
            break;
          case 700: // 片单
          case 701:
          case 702:
          case 703:
            transaction.add(R.id.fl_dynamic_forward, MovieGroupForwardFragment.newInstance(dataBean));
            break;
          case 800: // 排行榜
          case 801:
          case 802:
            transaction.add(R.id.fl_dynamic_forward, RankForwardFragment.newInstance(dataBean));
            break;
          case 1100: // 话题
            transaction.add(R.id.fl_dynamic_forward, TopicForwardFragment.newInstance(dataBean));
            break;
        }
      } else if (dataBean.isCommentType()) {
        // Comment types 201 and 203 both show MovieForwardFragment, while 200 shows
        // KstarForwardFragment.
        switch (type) {
          case 200:
            transaction.add(R.id.fl_dynamic_forward, KstarForwardFragment.newInstance(dataBean));
            break;
          case 201:
            transaction.add(R.id.fl_dynamic_forward, MovieForwardFragment.newInstance(dataBean));
            break;
          case 203:
            transaction.add(R.id.fl_dynamic_forward, MovieForwardFragment.newInstance(dataBean));
            break;
        }
      } else if (dataBean.isForwardType() && type != 900) {
        switch (type) {
          case 1000:
            DynamicDataBean.DynamicMovieBean movieBean = dataBean.getMovie();
            SelectionEntity.DataBean.CommentBean commentBean = dataBean.getComment();

            // Case 1000 copies the movie fields into a KstarForwardEntity and the comment author's
            // fields into the wrapping ForwardEntity, then shows KstarCommentForwardFragment.
            ForwardEntity<KstarForwardEntity> kstarForwardEntity = new ForwardEntity<>();
            KstarForwardEntity kstarForward = new KstarForwardEntity();
            kstarForward.setCover(movieBean.getCover());
            // With a non-empty year the name reads "realName (year)". A null or empty year leaves
            // real_name alone, since TextUtils.isEmpty treats both the same.
            kstarForward.setName(!TextUtils.isEmpty(movieBean.getYear())
                ? String.format("%s (%s)", movieBean.getReal_name(), movieBean.getYear())
                : movieBean.getReal_name());
            kstarForward.setIntro(movieBean.getName());
            kstarForward.setNumber(movieBean.getNumber());

            kstarForwardEntity.setFansID(commentBean.getFans_id());
            kstarForwardEntity.setAvatar(commentBean.getAvatar());
            kstarForwardEntity.setHeadimgurl(commentBean.getHeadimgurl());
            kstarForwardEntity.setNickname(commentBean.getNick_name());
            kstarForwardEntity.setComment(commentBean.getComment());
            kstarForwardEntity.setAt(commentBean.getAt());
            kstarForwardEntity.setData(kstarForward);

            transaction.add(R.id.fl_dynamic_forward,
                KstarCommentForwardFragment.newInstance(kstarForwardEntity));
            break;
          case 1001:
            // Case 1001 builds a MovieForwardEntity from the group detail (basic) and wraps it
            // with the comment author's data for MovieCommentForwardFragment.
            MovieGroupDetailEntity.DataBean groupDetail = dataBean.getBasic();
            SelectionEntity.DataBean.CommentBean commentBean2 = dataBean.getComment();

            ForwardEntity<MovieForwardEntity> mvForwardEntity = new ForwardEntity<>();
            MovieForwardEntity movieForward = new MovieForwardEntity();
            movieForward.setCover(groupDetail.getPoster());
            movieForward.setName(groupDetail.getReal_name());
            // TextUtils.join puts "/" between list items, so made_in ["A", "B"] becomes "A/B", and
            // an empty list gives an empty string.
            movieForward.setRelease(TextUtils.join("/", groupDetail.getMade_in()));
            movieForward.setCategory(TextUtils.join("/", groupDetail.getCategory()));
            movieForward.setBase_id(groupDetail.getBase_id());
            movieForward.setIsviewedbyme(groupDetail.isIsviewedbyme());
            movieForward.setIswantedbyme(groupDetail.isIswantedbyme());
            movieForward.setBrief_comment(groupDetail.getBrief_comment());
            movieForward.setYear(groupDetail.getYear());

            mvForwardEntity.setFansID(commentBean2.getFans_id());
            mvForwardEntity.setAvatar(commentBean2.getAvatar());
            mvForwardEntity.setHeadimgurl(commentBean2.getHeadimgurl());
            mvForwardEntity.setNickname(commentBean2.getNick_name());
            mvForwardEntity.setComment(commentBean2.getComment());
            mvForwardEntity.setAt(commentBean2.getAt());
            mvForwardEntity.setData(movieForward);

            transaction.add(R.id.fl_dynamic_forward,
                MovieCommentForwardFragment.newInstance(mvForwardEntity));
            break;
          // Same conversion as case 1001, except that the comment's score is also copied in as
          // myScore.
          case 1003:
            MovieGroupDetailEntity.DataBean groupDetail2 = dataBean.getBasic();
            SelectionEntity.DataBean.CommentBean commentBean3 = dataBean.getComment();

            ForwardEntity<MovieForwardEntity> mvForwardEntity2 = new ForwardEntity<>();
            MovieForwardEntity movieForward2 = new MovieForwardEntity();
            movieForward2.setCover(groupDetail2.getPoster());
            movieForward2.setName(groupDetail2.getReal_name());
            movieForward2.setRelease(TextUtils.join("/", groupDetail2.getMade_in()));
            movieForward2.setCategory(TextUtils.join("/", groupDetail2.getCategory()));
            movieForward2.setMyScore(dataBean.getComment().getScore());
            movieForward2.setBase_id(groupDetail2.getBase_id());
            movieForward2.setIsviewedbyme(groupDetail2.isIsviewedbyme());
            movieForward2.setIswantedbyme(groupDetail2.isIswantedbyme());
            movieForward2.setBrief_comment(groupDetail2.getBrief_comment());
            movieForward2.setYear(groupDetail2.getYear());

            mvForwardEntity2.setFansID(commentBean3.getFans_id());
            mvForwardEntity2.setAvatar(commentBean3.getAvatar());
            mvForwardEntity2.setHeadimgurl(commentBean3.getHeadimgurl());
            mvForwardEntity2.setNickname(commentBean3.getNick_name());
            mvForwardEntity2.setComment(commentBean3.getComment());
            mvForwardEntity2.setAt(commentBean3.getAt());
            mvForwardEntity2.setData(movieForward2);

            transaction.add(R.id.fl_dynamic_forward,
                MovieCommentForwardFragment.newInstance(mvForwardEntity2));
            break;
        }
      }
      // commit() only schedules the add, so the child fragment exists after the transaction
      // executes, not when this call returns.
      transaction.commit();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_dynamic_forward;
  }
}
