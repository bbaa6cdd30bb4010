/*
 * Gson model for a response that can carry one package in result or grouped packages in resultMix,
 * where both groups reuse the same ResultEntity shape. Each ResultEntity describes one package
 * with its price, discount, coupon and point settings and its images. Numbers are boxed Integer
 * and Double, so a key missing from the JSON leaves the field null instead of zero.
 */
package com.brinerex.vmon.modules.main.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FlowAPI implements Serializable {

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public ResultEntity result;

    @SerializedName("resultMix")
    public ResultMix resultMix;

    public static class ResultEntity implements Serializable {

        @SerializedName("id")
        public Integer id;
        @SerializedName("type")
        public String type;
        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("corpType")
        public String corpType;
        @SerializedName("price")
        public Double price;
        @SerializedName("discount")
        public Double discount;
        @SerializedName("giveCoupon")
        public String giveCoupon;
        @SerializedName("giveCouponStatus")
        public Integer giveCouponStatus;
        @SerializedName("givePointStatus")
        public Integer givePointStatus;
        @SerializedName("isActive")
        public Integer isActive;

        @SerializedName("givePoint")
        public Integer givePoint;
        @SerializedName("flowPackage")
        public Integer flowPackage;

        @SerializedName("name")
        public String name;
        @SerializedName("pushImageUrl")
        public String pushImageUrl;
    }

    /**
     * Splits packages into global and local lists plus a corp string; either list stays null when
     * its key is absent from the JSON.
     */
    public static class ResultMix implements Serializable{

        @SerializedName("global")
        public List<ResultEntity> global;
        @SerializedName("local")
        public List<ResultEntity> local;
        @SerializedName("corp")
        public String corp;
    }

}
