/*
 * Holds three separately wrapped comment lists, hot, all and me, each with its own code, message
 * and total.
 */
package com.telrirex.movie.entity.detail.databean;

import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.detail.Entity;

public class CommentGroup extends Base {
    public Entity<CommentEntity.DataBean[]> hot;
    public Entity<CommentEntity.DataBean[]> all;
    public Entity<CommentEntity.DataBean[]> me;

}
