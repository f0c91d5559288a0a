/*
 * Public-field record of one comment, holding its author, counts and per-viewer flags. Replies
 * nest through child, an Entity whose payload is a Comment array, so each reply can carry its own
 * child and form a tree of any depth.
 */
package com.telrirex.movie.entity.detail.databean;

import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.Entity;

import java.util.List;

public class Comment extends Base {
    public int base_id;
    public String comment;
    public int comment_id;
    public boolean islikedbyme;
    public int likenum;
    public String readable_time;
    public String avatar;
    public int fans_id;
    public String nick_name;
    public String headimgurl;
    public boolean istop;
    public int reply_id;
    public String reply_nick_name;
    public int reply_fans_id;
    public int replynum;

    public int forwardnum;
    public boolean is_sync;
    //当前用户是否是自己的评论
    public boolean isme;
    public List<DynamicDataBean.DynamicAtBean> at;

    //评论 的 评论
    public Entity<Comment[]> child;
}
