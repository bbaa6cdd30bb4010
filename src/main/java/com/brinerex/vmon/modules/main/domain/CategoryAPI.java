/*
 * Gson model for a response whose result is a list of id and name pairs, wrapped in the same
 * status and message envelope as the other responses here.
 */
package com.brinerex.vmon.modules.main.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryAPI implements Serializable{

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public List<ResultEntity> result;

    public static class ResultEntity implements Serializable{
        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
    }
}
