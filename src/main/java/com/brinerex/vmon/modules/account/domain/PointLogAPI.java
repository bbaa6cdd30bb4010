/*
 * Maps the JSON reply that lists a user's point operations: status and message wrap a list, and
 * each entry gives the account, a description, a record id, the operation time and the points.
 */
package com.brinerex.vmon.modules.account.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PointLogAPI implements Serializable {

    /**
     * status : 0
     * message : 查询积分操作记录
     */

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public List<ResultEntity> result;

    public static class ResultEntity implements Serializable {
        /**
         * description : 签到
         * id : 6
         * optTime : 2016-3-23
         * point : 1
         */

        @SerializedName("account")
        public String account;
        @SerializedName("description")
        public String description;
        @SerializedName("id")
        public Integer id;
        /**
         * Held as the raw string the server sends; nothing here parses it into a date.
         */
        @SerializedName("optTime")
        public String optTime;
        @SerializedName("point")
        public Integer point;

    }
}
