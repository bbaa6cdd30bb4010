/*
 * Maps the reply giving a user's count of consecutive sign-in days, which arrives as a bare
 * integer in result rather than as a nested object.
 */
package com.brinerex.vmon.modules.account.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignInCountAPI implements Serializable {

    /**
     * status : 0
     * message : 用户连续签到天数
     * result : 2
     */

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public Integer result;
}
