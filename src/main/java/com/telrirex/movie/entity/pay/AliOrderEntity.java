/*
 * Holds one order response made of a status code, a message, an order number and a datajson
 * string. datajson is kept as raw text and is not parsed into fields here. All values pass through
 * plain accessors.
 */
package com.telrirex.movie.entity.pay;

public class AliOrderEntity {

    private int code;
    private String datajson;
    private String msg;
    private String ordernum;

    public int getCode() {
        return code;
    }

    public String getDatajson() {
        return datajson;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatajson(String datajson) {
        this.datajson = datajson;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }
}
