/*
 * Holds an answer whose data splits into a hot group and an all group. Each group is a Comment
 * holding CommentEntity.DataBean entries plus its own counts. The nested types only hold values;
 * nothing here merges the two groups or checks the counts against the lists.
 */
package com.telrirex.movie.entity.comment;

import java.io.Serializable;
import java.util.List;

/**
 * First comment page of a movie: hot comments and latest comments.
 */
public class DefaultCommentEntity implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * hot and all share the Comment type, so the same code can read either one.
     */
    public static class DataBean implements Serializable {
        private Comment hot;
        private Comment all;

        public Comment getHot() {
            return hot;
        }

        public void setHot(Comment hot) {
            this.hot = hot;
        }

        public Comment getAll() {
            return all;
        }

        public void setAll(Comment all) {
            this.all = all;
        }

        /**
         * Comment carries total, hotTotal and rankType next to its list, with nothing tying the
         * counts to data.size().
         */
        public static class Comment implements Serializable {
            private List<CommentEntity.DataBean> data;
            private int total;
            private int hotTotal;
            private int rankType;

            /**
             * Leaves every field at its default: a null list and zero counts.
             */
            public Comment() {
            }
            
            /**
             * Keeps the given list itself, not a copy, and leaves hotTotal and rankType at 0.
             */
            public Comment(List<CommentEntity.DataBean> data, int total) {
            this.data = data;
            this.total = total;
            }

            public List<CommentEntity.DataBean> getData() {
                return data;
            }

            public void setData(List<CommentEntity.DataBean> data) {
                this.data = data;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getHotTotal() {
                return hotTotal;
            }

            public void setHotTotal(int hotTotal) {
                this.hotTotal = hotTotal;
            }

            public int getRankType() {
                return rankType;
            }

            public void setRankType(int rankType) {
                this.rankType = rankType;
            }

        }
    }
}
