/*
 * Lists group members in a RecyclerView, each row showing an avatar, a nickname and an add button.
 * The list given to the constructor is held without copying and sets the item count. Tapping a row
 * opens HomePageActivity for that member's fans id. Tapping the add button hands the member and
 * the button to the OnAddClickListener.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.movie.MovieGroupMemberEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ClickThrottle;

import java.util.List;

public class GuessYouShareAdapter extends RecyclerView.Adapter<GuessYouShareAdapter.ItemViewHolder> {

  private Context context;
  private List<MovieGroupMemberEntity> memberList;
  private OnAddClickListener listener;

  public GuessYouShareAdapter(Context context, List<MovieGroupMemberEntity> memberList) {
    this.context = context;
    this.memberList = memberList;
  }

  public void setOnAddClickListener(OnAddClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return memberList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
    final MovieGroupMemberEntity userInfo = memberList.get(position);
    String imageUrl = ApiRequestHelper.getAvatarUrl(userInfo.getAvatar(), userInfo.getHeadimgurl());
    ApiRequestHelper.loadAvatar(holder.mImgUser, true, imageUrl);
    holder.mTvName.setText(userInfo.getNick_name());
    // Listeners are set again on every bind, so each one captures the member at the current
    // position.
    holder.itemView.setOnClickListener(v -> {
      // Rapid repeat taps are dropped here, and the context must be an Activity or the cast below
      // throws.
      if (ClickThrottle.isRapidClick()) {
        return;
      }
      HomePageActivity.start((Activity) GuessYouShareAdapter.this.context, userInfo.getFans_id());
    });
    holder.mImgAdd.setOnClickListener(v -> {
      // When no listener is set, add taps are ignored.
      if (listener != null) {
        listener.onAddClick(userInfo, holder.mImgAdd);
      }
    });
  }

  @NonNull
  @Override
  public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflates with the constructor's context rather than the parent's and does not attach the
    // view, because RecyclerView adds it itself.
    View view = LayoutInflater.from(context).inflate(R.layout.item_guess_you_share, parent, false);
    return new ItemViewHolder(view);
  }

  public interface OnAddClickListener {
    void onAddClick(MovieGroupMemberEntity userInfo, View view);
  }

  public static class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_user)
    ImageView mImgUser;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_add)
    ImageView mImgAdd;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
