/*
 * Maps the JSON reply that carries a user's points. Gson fills status, message and a nested result
 * object holding the account, record id and point count, and matches each field to its
 * @SerializedName key.
 */
package com.brinerex.vmon.modules.account.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PointAPI implements Serializable {

    /**
     * status : 0
     * message : 用户积分
     */

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultEntity result;

    /**
     * One points record. It is nested because the reply wraps it under the result key.
     */
    public static class ResultEntity implements Serializable {
        /**
         * id : 3
         * point : 1
         */

        @SerializedName("account")
        public String account;
        @SerializedName("id")
        public Integer id;
        @SerializedName("point")
        public Integer point;

    }
}
