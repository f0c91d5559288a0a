/*
 * Generic holder for an int code, an int total and a list of T items; setData keeps the caller's
 * list reference without copying it, and unset fields read 0 or null.
 */
package com.telrirex.movie.entity.Message;

import java.util.List;

public class MessageCommentEntity<T> {
    private int code;
    private List<T> data;
    private int total;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
