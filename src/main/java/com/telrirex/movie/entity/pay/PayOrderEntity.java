/*
 * Holds a list of payment order records with a code, a message and a total. Each DataBean keeps an
 * order id, money, a pay method and two time values. Accessors store and return values with no
 * checks.
 */
package com.telrirex.movie.entity.pay;

import java.util.List;

public class PayOrderEntity {

    private int code;
    private String msg;
    private int total;

    /**
     * Null until set; total is stored separately and is not checked against the size of this list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean {
        /**
         * Every field, money included, is a String, so no number or time parsing happens here. Any
         * arithmetic or comparison needs the caller to parse first.
         */
        private String during_time;
        private String money;
        private String order_id;
        private String pay_method;
        private String valid_time;

        public String getDuring_time() {
            return during_time;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getValid_time() {
            return valid_time;
        }

        public void setDuring_time(String during_time) {
            this.during_time = during_time;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }
    }
}
