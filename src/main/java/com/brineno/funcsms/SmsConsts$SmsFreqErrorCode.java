/*
 * Maps numeric SMS rate-limit error codes to user-facing messages, in two groups: 462–465 and
 * 472–478.
 */
package com.brineno.funcsms;

import java.util.HashMap;
import java.util.Map;

public class SmsConsts$SmsFreqErrorCode {
    /**
     * Filled once by an anonymous-subclass initializer; get on an unlisted code such as 470
     * returns null.
     */
    public static Map<Integer, String> errorMessages = new HashMap<Integer, String>() {
        {
            put(462, "每分钟发送短信超过限制，请稍后再试");
            put(463, "手机号码发送次数超过限制");
            put(464, "手机发送次数超过限制");
            put(465, "手机号码发送超过限制");

            put(472, "发送验证码过于频繁，请稍后再试");
            put(476, "发送验证码超过限制");
            put(477, "手机号码发送短信超过限制");
            put(478, "手机号码发送短信超过限制");
        }
    };
}
