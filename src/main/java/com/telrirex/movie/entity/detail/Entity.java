package com.telrirex.movie.entity.detail;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

import java.io.Serializable;

/**
 * Response envelope. code stays -100 and msg stays the error text unless something assigns them.
 */
public class Entity<T> implements Serializable {
    public int code = -100;
    /**
     * Runs for every new instance, so MovieApp.getContext() must already return a context.
     */
    public String msg = MovieApp.getContext().getString(R.string.response_error);

    public int total = 0;
    public int replynum = 0;
    public T data = null;
    public T rdata = null;
    public boolean iscollectedbyme;
    public boolean iswantedbyme;

    public Entity() {
    }
}
