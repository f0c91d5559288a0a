/*
 * Holds a reply with an int code, a String msg and a ResultInfo that carries two int ids,
 * dialogue_id and movie_id, all accessed only through plain getters and setters.
 */
package com.telrirex.movie.entity.recommend;

public class RecommendEntity {

    private int code;
    private String msg;
    private ResultInfo data;

    public int getCode() {
        return code;
    }

    public ResultInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ResultInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * ResultInfo is an inner class, not a static nested one, so each instance is tied to an
     * enclosing RecommendEntity and code outside must create it as entity.new ResultInfo().
     */
    public class ResultInfo{

        private int dialogue_id;
        private int movie_id;

        public int getDialogue_id() {
            return dialogue_id;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public void setDialogue_id(int dialogue_id) {
            this.dialogue_id = dialogue_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }
    }

}
