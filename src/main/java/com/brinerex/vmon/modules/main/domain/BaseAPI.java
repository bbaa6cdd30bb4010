/*
 * Gson-mapped response envelope holding only the numeric status and the message returned by the
 * server.
 */
package com.brinerex.vmon.modules.main.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseAPI implements Serializable {

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;

}
