/*
 * Holds one order response made of a status code, a message and a single DataBean rather than a
 * list. The DataBean carries an order number, a payment method, a subject and three amount strings
 * for shipping, tax and total. Accessors store and return these values unchanged.
 */
package com.telrirex.movie.entity.pay;

public class PaypalOrderEntity {

    private int code;
    /**
     * A single object, null until setData is called, so callers of getData must check for null.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * All amounts are Strings; nothing here checks that they parse as numbers or that
         * total_amount agrees with shipping and tax.
         */
        private String order_number;
        private String payment_method;
        private String shipping;
        private String subject;
        private String tax;
        private String total_amount;

        public String getOrder_number() {
            return order_number;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getShipping() {
            return shipping;
        }

        public String getSubject() {
            return subject;
        }

        public String getTax() {
            return tax;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public void setShipping(String shipping) {
            this.shipping = shipping;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }
}
