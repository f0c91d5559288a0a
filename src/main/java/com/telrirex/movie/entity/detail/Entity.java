/*
 * Generic wrapper for a parsed response: a status code and message, a total and a reply count, two
 * payload slots of type T, and two per-user flags. Fields are public, and five of them also have
 * getters.
 */
package com.telrirex.movie.entity.detail;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

import java.io.Serializable;

public class Entity<T> implements Serializable {
    /**
     * Starts at -100, so an instance whose code was never filled in can be told apart from one
     * whose code was set.
     */
    public int code = -100;
    /**
     * Runs for every new instance, so MovieApp.getInstance() must already return a context.
     */
    public String msg = MovieApp.getInstance().getString(R.string.response_error);

    public int total = 0;
    public int replynum = 0;
    public T data = null;
    public T rdata = null;
    public boolean iscollectedbyme;
    public boolean iswantedbyme;

    public Entity() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getRdata() {
        return rdata;
    }

    public int getTotal() {
        return total;
    }
}
