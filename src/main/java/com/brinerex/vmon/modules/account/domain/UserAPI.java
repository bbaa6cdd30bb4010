/*
 * Maps the JSON reply of a user lookup: status and message, plus a nested result with account,
 * creation time, id, carrier, province, nickname and profile image. EnterActivity reads only
 * status from it, where 0 means the account exists and leads to login.
 */
package com.brinerex.vmon.modules.account.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAPI implements Serializable {


    /**
     * status : 0
     * message : 用户基本信息查询成功
     */

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultEntity result;

    public static class ResultEntity implements Serializable {

        /**
         * createTime : 2016-03-16 11:44:50
         * id : 2
         * mobileCorp : 中国联通
         * mobileProvince : 广东
         */
        @SerializedName("account")
        public String account;
        /**
         * Timestamp kept as the raw string from the server, not parsed here.
         */
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("id")
        public Integer id;
        @SerializedName("mobileCorp")
        public String mobileCorp;
        @SerializedName("mobileProvince")
        public String mobileProvince;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("profileImage")
        public String profileImage;
    }
}
