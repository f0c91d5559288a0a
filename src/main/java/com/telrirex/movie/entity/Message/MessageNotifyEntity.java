/*
 * Serializable generic holder for an int code, an int total and a list of T items; the list is
 * kept by reference, and serializing succeeds only if the list and its elements are themselves
 * serializable.
 */
package com.telrirex.movie.entity.Message;

import java.io.Serializable;
import java.util.List;

public class MessageNotifyEntity<T> implements Serializable {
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
