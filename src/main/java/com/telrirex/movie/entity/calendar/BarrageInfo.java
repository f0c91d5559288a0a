/*
 * Pairs code and msg with one BarrageListInfo.Barrage as data, stored and returned as is.
 */
package com.telrirex.movie.entity.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of storing a barrage: the stored barrage.
 */
public class BarrageInfo implements Serializable {
    private int code;
    private String msg;
    /**
     * Uses the barrage list's own item type, so a stored barrage and a listed one share one shape.
     */
    private BarrageListInfo.Barrage data;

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

    public BarrageListInfo.Barrage getData() {
        return data;
    }

    public void setData(BarrageListInfo.Barrage data) {
        this.data = data;
    }

}
