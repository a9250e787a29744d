/*
 * Holds an order id and the payment parameters returned for it. Gson's @SerializedName maps the
 * lowercase JSON keys, such as appid and prepayid, onto camel-case fields. timestamp and sign need
 * no mapping because their names already match.
 */
package com.brineno.libcommon.entity;

import com.google.gson.annotations.SerializedName;

public class WechatPayInfo {

    public String orderId;
    public PayParams payParams;

    public static class PayParams {

        /**
         * The JSON key is the lowercase "appid"; without this annotation Gson would look for
         * "appId" and leave the field null.
         */
        @SerializedName("appid")
        public String appId;
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("noncestr")
        public String nonceStr;
        public String timestamp;
        public String sign;
        /**
         * A field cannot be named package because it is a Java keyword, so the annotation maps
         * that key onto payPackage.
         */
        @SerializedName("package")
        public String payPackage;
        @SerializedName("prepayid")
        public String prepayId;
    }
}
