/*
 * Gson model for a list of orders; each ResultEntity is Serializable, so OrderDetailActivity can
 * receive one through an Intent extra and render its fields.
 */
package com.brinerex.vmon.modules.main.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderAPI implements Serializable {

    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public List<ResultEntity> result;

    public static class ResultEntity implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("phoneNumber")
        public String phoneNumber;
        @SerializedName("packageType")
        public String packageType;
        @SerializedName("packageNo")
        public String packageNo;

        /**
         * OrderDetailActivity shows the in-progress image for rechargeStatus 0 and 1 and the
         * finished image for 2 and 3; payStatus is not read there.
         */
        @SerializedName("payStatus")
        public Integer payStatus;
        @SerializedName("rechargeStatus")
        public Integer rechargeStatus;
        @SerializedName("price")
        public Double price;
        @SerializedName("orderTime")
        public String orderTime;
        @SerializedName("flowPackage")
        public Integer flowPackage;

        @SerializedName("advertisingId")
        public String advertisingId;

    }


}
