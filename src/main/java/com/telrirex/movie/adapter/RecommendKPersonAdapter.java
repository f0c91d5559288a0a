/*
 * Turns a list of followed-user entries into rows that show an avatar and a shortened nickname.
 * onCreateViewHolder stores the parent's context with the base class before any row is bound, and
 * the click handler reads it back through getContext. The context passed to the constructor is
 * kept separately and is only used for the margin conversion. Tapping an avatar opens that user's
 * home page and logs an analytics event.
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
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendKPersonAdapter extends AbsRecyclerViewAdapter {

    /**
     * The caller's list object is kept as is, and each adapter position indexes straight into it.
     */
    private List<AttentionedEntity.DataBean> beans;
    private Context context;

    public RecommendKPersonAdapter(Context context, RecyclerView recyclerView, List<AttentionedEntity.DataBean> beans) {
        super(recyclerView);
        this.beans = beans;
        this.context = context;
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickName;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        AttentionedEntity.DataBean bean = beans.get(position);
        // Both avatar fields are passed so that ApiRequestHelper can choose between them.
        String avatarUrl = ApiRequestHelper.getAvatarUrl(bean.getAvatar(),
                bean.getHeadimgurl());
        ApiRequestHelper.loadAvatar(itemHolder.mImgAvatar,true,avatarUrl);
        itemHolder.mTvNickName.setText(bean.getCutNickName());
        itemHolder.mImgAvatar.setOnClickListener(v -> {
            // The cast needs the context stored in onCreateViewHolder to be an Activity; any other
            // context throws ClassCastException when the avatar is tapped.
            HomePageActivity.start((Activity)getContext(),bean.getFans_id());
            MobclickAgent.onEvent(getContext(),"personHomePage","explorTabGroups_recommend");
        });
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemHolder.itemView.getLayoutParams();
        // The last item has no trailing margin
        if (position == beans.size()-1){
            params.rightMargin = 0;
        }else {
            // Every other item gets 25 dp converted to pixels. Both branches set the margin, so a
            // recycled view never keeps the margin from its previous position.
            params.rightMargin = ImageUtils.dpToPx(context,25.0F);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same result as returning the size directly.
        if (beans.size() > 0){
            return beans.size();
        }else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_recommend_container_item,parent,false);
        return new ItemViewHolder(mView);
    }
}
