/*
 * Holds the status code and message that Gson fills from the JSON reply to a request for a phone
 * verification code; EnterActivity treats status 0 as the code having been sent.
 */
package com.brinerex.vmon.modules.account.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthCodeAPI implements Serializable {


    /**
     * status : 0
     * message : 手机验证码获取成功
     */

    @SerializedName("status")
    public Integer status;

    @SerializedName("message")
    public String message;

}
