/*
 * Gson model whose result maps the server's snake_case keys, such as return_code, prepay_id and
 * nonce_str, onto camelCase Java fields. Every value, including the timestamp, is kept as a String
 * exactly as sent.
 */
package com.brinerex.vmon.modules.main.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxUniformAPI implements Serializable{

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity implements Serializable {
        @SerializedName("return_code")
        public String returnCode;
        @SerializedName("return_msg")
        public String returnMsg;
        @SerializedName("appid")
        public String appId;
        @SerializedName("mch_id")
        public String mchId;

        /**
         * nonceStr and sign are only carried through; nothing in this class computes or checks
         * them.
         */
        @SerializedName("nonce_str")
        public String nonceStr;
        @SerializedName("sign")
        public String sign;
        @SerializedName("result_code")
        public String resultCode;
        @SerializedName("prepay_id")
        public String prepayId;
        @SerializedName("trade_type")
        public String tradeType;
        /**
         * timestamp arrives as a String, so any numeric use has to parse it first.
         */
        @SerializedName("timestamp")
        public String timestamp;
        /**
         * "package" is a Java keyword, so that JSON key is mapped onto packageValue.
         */
        @SerializedName("package")
        public String packageValue;
    }
}
