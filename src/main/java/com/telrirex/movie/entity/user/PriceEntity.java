/*
 * Holds a price list answer: a code and a message, a list of DataBean price rows and a Mode with
 * one debug flag. Every type here is Serializable, so the whole answer can be written out only
 * while the list object behind data is itself serializable.
 */
package com.telrirex.movie.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Membership prices.
 */
public class PriceEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * data is null until set, and iterating it then throws a NullPointerException.
     */
    private List<DataBean> data;
    private Mode mode;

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

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * One price row; time and all three amounts are kept as strings, so they are shown as given
     * and must be parsed before any arithmetic.
     */
    public static class DataBean implements Serializable {
        /**
         * price_id is a primitive and reads 0 until set.
         */
        private int price_id;
        private String time;
        private String price;
        private String discount_price;
        private String average_price;

        public int getPrice_id() {
            return price_id;
        }

        public void setPrice_id(int price_id) {
            this.price_id = price_id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public String getAverage_price() {
            return average_price;
        }

        public void setAverage_price(String average_price) {
            this.average_price = average_price;
        }

    }
    /**
     * Holds paypal_debug, which reads false until set; mode itself is null when never set, so
     * reading the flag then needs a null check.
     */
    public static class Mode implements Serializable {
        private boolean paypal_debug;

        public boolean isPaypal_debug() {
            return paypal_debug;
        }

        public void setPaypal_debug(boolean paypal_debug) {
            this.paypal_debug = paypal_debug;
        }

    }
}
