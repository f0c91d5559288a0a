/*
 * Carries a status code, a message and a list of shielded danmu words, each an id paired with its
 * text; it only holds the list and filters nothing itself.
 */
package com.telrirex.movie.entity.movie;

import java.io.Serializable;
import java.util.List;

/**
 * Shielded danmu words.
 */
public class ShieldWordEntity implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The id and the word are set independently, so nothing ties an id to its text or rejects
         * duplicate entries in the list.
         */
        private int shield_word_id;
        private String word;

        public int getShield_word_id() {
            return shield_word_id;
        }

        public void setShield_word_id(int shield_word_id) {
            this.shield_word_id = shield_word_id;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

    }
}
