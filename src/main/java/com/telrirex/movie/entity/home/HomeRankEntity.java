/*
 * Holds a ranking response: the code-and-message wrapper holds a DataBean with three lists,
 * rbasic, rmovie and rrecommend, and all three use the same RankBean type. HomeDefaultEntity keeps
 * only the inner DataBean, so code handling the home feed sees these lists without any code or
 * msg.
 */
package com.telrirex.movie.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Home rank block.
 */
public class HomeRankEntity implements Serializable {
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
     * A list left unset is null rather than empty. Nothing here sorts the entries, so list order
     * is whatever was stored.
     */
    public static class DataBean implements Serializable {
        private List<RankBean> rbasic;
        private List<RankBean> rmovie;
        private List<RankBean> rrecommend;

        public List<RankBean> getRbasic() {
            return rbasic;
        }

        public void setRbasic(List<RankBean> rbasic) {
            this.rbasic = rbasic;
        }

        public List<RankBean> getRmovie() {
            return rmovie;
        }

        public void setRmovie(List<RankBean> rmovie) {
            this.rmovie = rmovie;
        }

        public List<RankBean> getRrecommend() {
            return rrecommend;
        }

        public void setRrecommend(List<RankBean> rrecommend) {
            this.rrecommend = rrecommend;
        }

    }
    /**
     * One shape serves every list, so each entry carries both base and movie ids, both rank ids,
     * and both poster and cover images. Any field an entry does not receive keeps its default: 0
     * for the ints and null for the strings.
     */
    public static class RankBean implements Serializable {
        private int base_id;
        private int movie_id;
        /**
         * rank_basic_id and rank_movie_id are distinct from base_id and movie_id. All four are
         * int, so mixing them up compiles without any warning.
         */
        private int rank_basic_id;
        private int rank_movie_id;
        private String poster;
        private String cover;
        /**
         * Both real_name and name are kept, and no rule in this class says which one to display.
         */
        private String real_name;
        private String name;

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public int getRank_basic_id() {
            return rank_basic_id;
        }

        public void setRank_basic_id(int rank_basic_id) {
            this.rank_basic_id = rank_basic_id;
        }

        public int getRank_movie_id() {
            return rank_movie_id;
        }

        public void setRank_movie_id(int rank_movie_id) {
            this.rank_movie_id = rank_movie_id;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
