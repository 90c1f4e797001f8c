/*
 * Holds a payment order response as a nested trade-response object plus a sign string and a
 * sign_type string, all as plain mutable properties with getters and setters. The nested
 * AlipayResponse has ten string fields, app_id through trade_no, and even the amount and timestamp
 * are kept as text. Both classes are Serializable and have no logic apart from the nested
 * toString, so nothing here checks the code, the amount or the signature.
 */
package com.heytap.store.pay.bean;

import java.io.Serializable;

public class AlipayOrderResponse implements Serializable {

    /**
     * Stays null until the setter is called, because no constructor fills it, so readers must
     * check for null before they read the nested fields.
     */
    private AlipayResponse alipay_trade_app_pay_response;

    /**
     * Signature text is kept exactly as set, and nothing in this class checks it against the
     * nested response.
     */
    private String sign;

    private String sign_type;

    public AlipayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setAlipay_trade_app_pay_response(AlipayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    /**
     * This is a non-static inner class, so each instance holds a hidden reference to an enclosing
     * AlipayOrderResponse and can only be created through one.
     */
    public class AlipayResponse implements Serializable {

        private String app_id;
        private String auth_app_id;
        private String charset;
        /**
         * The result code and msg are strings, so any comparison with a numeric code has to be
         * done on the text.
         */
        private String code;

        private String msg;

        private String out_trade_no;
        private String seller_id;
        private String timestamp;
        /**
         * The amount is text, so it must be parsed to a double before PriceUtil.formatPrice can
         * format it.
         */
        private String total_amount;
        private String trade_no;

        public String getApp_id() {
            return app_id;
        }

        public String getAuth_app_id() {
            return auth_app_id;
        }

        public String getCharset() {
            return charset;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setAuth_app_id(String auth_app_id) {
            this.auth_app_id = auth_app_id;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        /**
         * Null fields print as the text null; for example, an unset code gives code='null' in the
         * result.
         */
        @Override
        public String toString() {
            return "AlipayResponse{" +
                    "app_id='" + app_id + '\'' +
                    ", auth_app_id='" + auth_app_id + '\'' +
                    ", charset='" + charset + '\'' +
                    ", code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", out_trade_no='" + out_trade_no + '\'' +
                    ", seller_id='" + seller_id + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", total_amount='" + total_amount + '\'' +
                    ", trade_no='" + trade_no + '\'' +
                    '}';
        }
    }

}
