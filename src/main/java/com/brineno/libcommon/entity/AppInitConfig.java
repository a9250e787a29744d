/*
 * Carries the app-start configuration parsed from JSON by Gson: update flags nested under
 * appConfig.clientUpdate, a set of boolean check switches, a package list and a list of startup
 * promotions. hasNewForceVersion and hasNewVersion walk the nested update block without failing on
 * nulls. pickAvailableAd scans the promotions in list order and returns the first one whose time
 * window contains the current second and whose countdown is positive.
 */
package com.brineno.libcommon.entity;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.widgets.GsonBooleanAdapter;

import java.util.List;

public class AppInitConfig {

    public String auditMobile;
    public String defaultInviteCode;
    public DynamicEntry customServiceEntry;
    public AppConfig appConfig;
    public long serverTimestamp;
    public boolean chaoGuan;
    public double totalTkMoney;

    /**
     * The check flags are read through GsonBooleanAdapter rather than Gson's default boolean
     * handling, so the JSON forms they accept are set by that adapter.
     */
    @JsonAdapter(GsonBooleanAdapter.class)
    public boolean emulatorCheck;

    @JsonAdapter(GsonBooleanAdapter.class)
    public boolean xposedCheck;

    @JsonAdapter(GsonBooleanAdapter.class)
    public boolean virtualApkCheck;

    @JsonAdapter(GsonBooleanAdapter.class)
    public boolean simCheck;

    @JsonAdapter(GsonBooleanAdapter.class)
    public boolean rootCheck;

    @JsonAdapter(GsonBooleanAdapter.class)
    public boolean accessibilityCheck;

    public List<String> accessibilityPackageList;

    public List<StartupPromoteInfo> startupAd;


    /**
     * False whenever appConfig or clientUpdate is missing, so an absent update block never forces
     * an update.
     */
    public boolean hasNewForceVersion() {
        return appConfig != null && appConfig.clientUpdate != null && appConfig.clientUpdate.force;
    }

    /**
     * A forced update counts even when available is false.
     */
    public boolean hasNewVersion() {
        return appConfig != null && appConfig.clientUpdate != null && (appConfig.clientUpdate.force || appConfig.clientUpdate.available);
    }


    //如果有多个广告位符合条件，返回排在前面的
    public StartupPromoteInfo pickAvailableAd() {
        // Returns null for a null or empty list, and also when no item passes every check below.
        if (startupAd == null || startupAd.isEmpty()) return null;
        for (StartupPromoteInfo item : startupAd) {
            if (item == null) continue;
            try {
                // startAt and endAt are decimal strings of epoch seconds, compared with
                // currentTimeMillis / 1000; an empty bound is open. Example: startAt "100" with
                // the current second at 90 skips the item.
                if (!TextUtils.isEmpty(item.startAt) && Long.valueOf(item.startAt) > System.currentTimeMillis() / 1000) {
                    continue;
                }
                if (!TextUtils.isEmpty(item.endAt) && Long.valueOf(item.endAt) < System.currentTimeMillis() / 1000) {
                    continue;
                }
            } catch (NumberFormatException e) {
                // An unparsable bound skips only this item, and the scan goes on to the next one.
                continue;
            }
            // An item with a timeout of 0 or less is never returned, even inside its window.
            if (item.timeout <= 0) continue;
            return item;
        }
        return null;
    }


    public static class AppConfig {
        public String privacyPopup;
        public ClientUpdateInfo clientUpdate;
    }


    public static class ClientUpdateInfo {
        public boolean available;
        public boolean force;
        public String version;
        public String md5;
        public String appInfo;
        public String downloadUrl;
        public String description;
        public boolean useCache;
        public long cacheTime;
    }

    public static class  StartupPromoteInfo{
        public String startAt;
        public String endAt;
        public int type; //1:图片 2:视频
        public String url;
        public String imgUrl;
        public int timeout; //倒计时 秒
        /**
         * Gson builds this class through its no-arg constructor, so the value stays 3 when the
         * JSON leaves the key out.
         */
        public int waitTimeout = 3; //首次准备完毕等待时间 秒
    }
}
