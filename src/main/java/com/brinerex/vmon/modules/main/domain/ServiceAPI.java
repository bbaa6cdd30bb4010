/*
 * Gson model for a list of service entries, each with a title, an icon and a url plus a numeric
 * type and its display name, inside the usual status and message envelope.
 */
package com.brinerex.vmon.modules.main.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceAPI implements Serializable{

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public List<ResultEntity> result;

    public static class ResultEntity implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public Integer type;
        @SerializedName("typeName")
        public String typeName;
    }
}
