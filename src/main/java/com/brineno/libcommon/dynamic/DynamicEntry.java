/*
 * Describes a navigation target that DynamicHandler dispatches by type. Type 1 opens url in a web
 * view in the way openType selects, type 2 routes to the page named by key, and type 3 uses
 * extInfo.wxminiRedirect. The static factories fill only the fields each kind needs. appendParams
 * adds typed extras to extInfo.extParams, which DynamicHandler turns into Postcard arguments, and
 * the nested classes hold extra display and routing data.
 */
package com.brineno.libcommon.dynamic;

import android.text.TextUtils;

import com.brineno.libcommon.entity.Tuple;

import java.util.ArrayList;
import java.util.List;

public class DynamicEntry {

    public int type;
    public int openType;
    /**
     * With -1, DynamicHandler navigates without a request code; any other value is passed to
     * Postcard.navigation as the request code.
     */
    public int activityRequestCode = -1;

    public String id;
    public String key;

    public String url;
    public String scheme;
    public String referer;

    public String imgUrl;
    public String title;

    public DynamicEntryExtInfo extInfo;

    /**
     * Same as the two-argument form with a null title.
     */
    public static DynamicEntry normalUrlEntry(String url) {
        return normalUrlEntry(url, null);
    }

    /**
     * openType 3 matches none of the special cases in navigateWebView, so, if
     * Consts.WebviewOpenType.openTypes accepts it, the url opens unchanged in the normal web view
     * with this title.
     */
    public static DynamicEntry normalUrlEntry(String url, String title) {
        DynamicEntry entry = new DynamicEntry();
        entry.type = 1;
        entry.openType = 3;
        entry.url = url;
        entry.extInfo = new DynamicEntryExtInfo();
        entry.extInfo.webViewTitle = title;
        return entry;
    }

    /**
     * openType 1 makes DynamicHandler append channel, version, app id, user id and token query
     * parameters to the url before opening it.
     */
    public static DynamicEntry sysUrlEntry(String url) {
        DynamicEntry entry = new DynamicEntry();
        entry.type = 1;
        entry.openType = 1;
        entry.url = url;
        return entry;
    }

    public static DynamicEntry urlEntry(String url, int openType) {
        DynamicEntry entry = new DynamicEntry();
        entry.type = 1;
        entry.openType = openType;
        entry.url = url;
        return entry;
    }

    /**
     * Sets only key; type 2 dispatch reads neither url nor openType.
     */
    public static DynamicEntry nativeEntry(String nativePage) {
        DynamicEntry entry = new DynamicEntry();
        entry.type = 2;
        entry.key = nativePage;
        return entry;
    }

    /**
     * The passed app id is stored in userName, next to path.
     */
    public static DynamicEntry miniProgramEntry(String miniProgramAppId, String miniProgramPath) {
        DynamicEntry entry = new DynamicEntry();
        entry.type = 3;
        entry.extInfo = new DynamicEntryExtInfo();
        entry.extInfo.wxminiRedirect = new DynamicEntryExtInfoWxmini();
        entry.extInfo.wxminiRedirect.userName = miniProgramAppId;
        entry.extInfo.wxminiRedirect.path = miniProgramPath;
        return entry;
    }

    @SafeVarargs
    public final void appendParams(Tuple<String, String, Object>... params) {
        if (extInfo == null) {
            extInfo = new DynamicEntryExtInfo();
        }
        if (extInfo.extParams == null) {
            extInfo.extParams = new ArrayList<>();
        }
        for (Tuple<String, String, Object> p : params) {
            if (TextUtils.isEmpty(p.first) || TextUtils.isEmpty(p.second)) {
                continue;
            }
            extInfo.extParams.add(p);
        }
    }

    public static class DynamicEntryExtInfoWxmini {
        public String userName;
        public String path;

        public String title;
        public String appAppId;
    }

    public static class DynamicEntryExtInfoItemList {
        public String title;
        public String keyword;
        public String cid;
        public String tagId;
        public List<DynamicEntryExtInfoItemListTagInfo> tagIdList;
        public int shopType;
        public boolean showItemRank;
    }

    public static class DynamicEntryExtInfoItemListTagInfo {
        public String tagId;
        public String title;
        public String cid;
        public String selectIcon;
        public String normalIcon;
    }

    /**
     * Optional extras for an entry; DynamicHandler reads beRefreshEntry, wxminiRedirect,
     * extParams, webViewTitle and the popup fields.
     */
    public static class DynamicEntryExtInfo {
        //跳转前需先向服务端重新获取实体
        public boolean beRefreshEntry;

        //wxmini
        public DynamicEntryExtInfoWxmini wxminiRedirect;

        public String id;

        public int type;

        public float width;
        public float height;
        public float itemDivider = -1;

        public boolean audit;
        public boolean displayOnlyAudit;

        public String entryKey;
        public String clientEntryKey;

        public List<Tuple<String, String, Object>> extParams;

        public String webViewTitle;

        public int fontStyle;

        public int index;

        public String platform;

        public String rateDesc;

        public String developingToast;

        /**
         * An image popup is shown before navigating only when popupImgUrl is non-empty and both
         * sizes are above zero.
         */
        public String popupImgUrl;
        public float popupWidth;
        public float popupHeight;
    }
}
