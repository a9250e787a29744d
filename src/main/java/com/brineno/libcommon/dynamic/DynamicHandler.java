/*
 * Turns a DynamicEntry into a navigation. realNavigate first fetches a fresh entry from the server
 * when asked, then stops if any registered interceptor refuses. Next it may show an image popup
 * whose callback navigates a copy, and otherwise hands off to dispatchNavigate, which picks web
 * view, ARouter route or mini-program handling by type. Services injected through ARouter supply
 * the web view opener, app id and login data, and interceptors added to the shared instance from
 * get apply to every later navigation.
 */
package com.brineno.libcommon.dynamic;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupType;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libbullethttp.model.HttpParams;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.Consts;
import com.brineno.libcommon.Routes;
import com.brineno.libcommon.entity.Tuple;
import com.brineno.libcommon.http.QidianApiError;
import com.brineno.libcommon.http.ToastErrorJsonCallback;
import com.brineno.libcommon.http.api.LibCommonApiImpl;
import com.brineno.libcommon.popup.commonpopup.PureImagePopup;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.router.service.ConstantService;
import com.brineno.libcommon.router.service.LoginService;
import com.brineno.libcommon.router.service.WebViewService;
import com.brineno.libcommon.widgets.AppUtil;
import com.brineno.libcommon.widgets.HttpUtil;
import com.brineno.libcommon.widgets.SimpleCallback2;

import java.util.ArrayList;
import java.util.List;

public class DynamicHandler {
    public static DynamicHandler sInstance;

    @Autowired
    public LoginService mLoginService;

    @Autowired
    public ConstantService mConstantService;

    @Autowired
    public WebViewService mWebViewService;

    public DynamicHandler() {
        QidianRouter.getInstance().getArouter().inject(this);
    }

    /**
     * Checked in insertion order on every navigation and never cleared here.
     */
    public List<DynamicNavigateInterceptor> mInterceptors = new ArrayList<>();

    public static DynamicHandler get() {
        if (sInstance == null) {
            synchronized (DynamicHandler.class) {
                sInstance = new DynamicHandler();
            }
        }
        return sInstance;
    }

    /**
     * Returns this, so calls chain: get().addInterceptors(a).addInterceptors(b).
     */
    public DynamicHandler addInterceptors(DynamicNavigateInterceptor interceptor) {
        mInterceptors.add(interceptor);
        return this;
    }

    /**
     * True means a navigation, popup or entry refresh was started. False means a null entry, an
     * interceptor refusal, a rejected entry or a failed route.
     */
    public boolean navigate(FragmentActivity activity, DynamicEntry entry) {
        if (entry == null) {
            return false;
        }
        return realNavigate(activity, entry);
    }

    /**
     * A key in Routes.paths opens "/pages/home" with the key as its "/app/tabKey" string extra;
     * any other key is used as the ARouter path itself.
     */
    private Postcard initPostcard(DynamicEntry entry) {
        Postcard postcard;
        if (Routes.paths.contains(entry.key)) {
            postcard = QidianRouter.getInstance().getArouter().build("/pages/home").withString("/app/tabKey", entry.key);
        } else {
            postcard = QidianRouter.getInstance().getArouter().build(entry.key);
        }
        return postcard;
    }

    private boolean realNavigate(FragmentActivity activity, DynamicEntry entry) {
        // The refresh runs before the interceptors, so the fetched entry passes through navigate
        // and is checked then; true here only means the request was sent.
        if (entry.extInfo != null && entry.extInfo.beRefreshEntry) {
            navigateRefreshEntry(activity, entry.id);
            return true;
        }
        // The first interceptor that returns false ends navigation; with no interceptors, every
        // entry passes.
        for (DynamicNavigateInterceptor interceptor : mInterceptors) {
            if (!interceptor.canNavigate(entry)) {
                return false;
            }
        }
        if (entry.extInfo != null && !TextUtils.isEmpty(entry.extInfo.popupImgUrl)
                && entry.extInfo.popupWidth > 0 && entry.extInfo.popupHeight > 0) {
            PopupInfo popupInfo = new PopupInfo();
            // The popup ignores outside taps and the back key.
            popupInfo.isDismissOnTouchOutside = false;
            popupInfo.isDismissOnBackPressed = false;
            BasePopupView popupView = new PureImagePopup(activity,
                    entry.extInfo.popupImgUrl, entry.extInfo.popupWidth, entry.extInfo.popupHeight,
                    () -> {
                        // The Gson round trip makes a copy, so clearing popupImgUrl leaves the
                        // caller's entry unchanged and the repeated navigate does not show the
                        // popup again.
                        DynamicEntry copyEntry = new Gson().fromJson(new Gson().toJson(entry), DynamicEntry.class);
                        if (copyEntry == null) {
                            return;
                        }
                        if (copyEntry.extInfo != null) {
                            copyEntry.extInfo.popupImgUrl = null;
                        }
                        navigate(activity, copyEntry);
                    });
            PopupType popupType = PopupType.Center;
            popupView.popupInfo = popupInfo;
            popupView.show();
            return true;
        }
        return dispatchNavigate(activity, entry);
    }

    private boolean dispatchNavigate(FragmentActivity from, DynamicEntry entry) {
        // The type must be in Consts.DynamicEntryType.types; an accepted type other than 1, 2 or 3
        // still falls through to false.
        if (!Consts.DynamicEntryType.types.contains(entry.type)) {
            return false;
        }
        // Web entries need a url and an accepted openType, and native entries need a key; type 3
        // is checked in navigateMiniProgram.
        boolean emptyUrlOrWrongOpenType = TextUtils.isEmpty(entry.url) || !Consts.WebviewOpenType.openTypes.contains(entry.openType);
        if (entry.type == 1 && emptyUrlOrWrongOpenType) {
            return false;
        }
        if (entry.type == 2 && TextUtils.isEmpty(entry.key)) {
            return false;
        }
        if (entry.type == 1) {
            return navigateWebView(from, entry);
        } else if (entry.type == 2) {
            return navigateNative(from, entry);
        } else if (entry.type == 3) {
            return navigateMiniProgram(from, entry);
        }
        return false;
    }

    private boolean navigateMiniProgram(Activity from, DynamicEntry entry) {
        // Reports success only when extInfo carries wxminiRedirect data.
        if (entry.extInfo != null && entry.extInfo.wxminiRedirect != null) {
            realNavigateMiniProgram(from, entry.extInfo.wxminiRedirect);
            return true;
        }
        return false;
    }

    private void realNavigateMiniProgram(Activity from, DynamicEntry.DynamicEntryExtInfoWxmini extInfo) {
    }

    /**
     * first names the type, second the key and third the value. byte, short, int, long and float
     * take any Number and narrow it, so 300 as "byte" becomes 44 (300 - 256). double and char need
     * an exact Double or Character. A bad cast, unknown class or parse error skips only that
     * tuple.
     */
    private void checkExtParams(Postcard postcard, DynamicEntry entry) {
        if (entry.extInfo != null && entry.extInfo.extParams != null && !entry.extInfo.extParams.isEmpty()) {
            for (Tuple<String, String, Object> param : entry.extInfo.extParams) {
                if (param == null) {
                    continue;
                }
                if (TextUtils.isEmpty(param.first) || TextUtils.isEmpty(param.second)) {
                    continue;
                }
                try {
                    String type = param.first;
                    if (type.equals(byte.class.getSimpleName())) {
                        postcard.withByte(param.second, ((Number) param.third).byteValue());
                    } else if (type.equals(short.class.getSimpleName())) {
                        postcard.withShort(param.second, ((Number) param.third).shortValue());
                    } else if (type.equals(int.class.getSimpleName())) {
                        postcard.withInt(param.second, ((Number) param.third).intValue());
                    } else if (type.equals(long.class.getSimpleName())) {
                        postcard.withLong(param.second, ((Number) param.third).longValue());
                    } else if (type.equals(float.class.getSimpleName())) {
                        postcard.withFloat(param.second, ((Number) param.third).floatValue());
                    } else if (type.equals(double.class.getSimpleName())) {
                        postcard.withDouble(param.second, (Double) param.third);
                    } else if (type.equals(char.class.getSimpleName())) {
                        postcard.withChar(param.second, (Character) param.third);
                    } else {
                        // Any other name must be a fully qualified class name such as
                        // java.lang.String, and third must be that object's JSON as a String.
                        Class<?> clz = Class.forName(param.first);
                        postcard.withObject(param.second, new Gson().fromJson((String) param.third, clz));
                    }
                } catch (Exception e) {
                    //类型不符或解析失败时跳过该参数
                }
            }
        }
    }

    /**
     * Any exception while building or navigating the postcard makes this return false.
     */
    private boolean navigateNative(FragmentActivity from, DynamicEntry entry) {
        try {
            Postcard postcard = initPostcard(entry);
            checkExtParams(postcard, entry);
            // The -1 default calls navigation without a request code; any other value is passed
            // through.
            if (entry.activityRequestCode != -1) {
                postcard.navigation(from, entry.activityRequestCode);
                return true;
            }
            postcard.navigation(from);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean navigateWebView(FragmentActivity from, DynamicEntry entry) {
        String url = entry.url;
        // openType 2 and 5 are not opened here and report false.
        if (entry.openType == 2) {
            return false;
        }

        if (entry.openType == 5) {
            return false;
        }

        // With no scheme, the url opens in the web view at once. Otherwise the scheme is tried,
        // and the web view opens only if openScheme reports an error. Either way this returns true
        // without waiting.
        if (entry.openType == 4) {
            if (TextUtils.isEmpty(entry.scheme)) {
                navigateNormalWebView(from, url, entry.extInfo != null ? entry.extInfo.webViewTitle : null, entry.referer);
                return true;
            }
            // url is reassigned below for openType 1, so it is not effectively final; this copy
            // lets the callback capture it.
            String navigateUrl = url;
            AppUtil.openScheme(from, entry.scheme, new SimpleCallback2() {
                @Override
                public void onOk(Object data) {

                }

                @Override
                public void onError() {
                    navigateNormalWebView(from, navigateUrl, entry.extInfo == null ? null : entry.extInfo.webViewTitle, entry.referer);
                }
            });
            return true;
        }

        if (entry.openType == 1) {
            // Only openType 1 adds these. Uri.Builder keeps the existing query and encodes each
            // value, and a null value is sent empty, so a null user id gives "uid=".
            @SuppressWarnings("unchecked")
            Pair<String, Object>[] queryParams = new Pair[]{
                    new Pair<>("cp", "a"),
                    new Pair<>("ci", AppUtil.getChannel(CommonApplication.context)),
                    new Pair<>("cv", AppUtil.getVersionName(CommonApplication.context)),
                    new Pair<>("appId", mConstantService.getConstant()),
                    new Pair<>("uid", mLoginService.getUserId()),
                    new Pair<>("token", mLoginService.getToken())
            };
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Pair<String, Object> pair : queryParams) {
                if (pair == null) {
                    continue;
                }
                Object value = pair.second;
                builder.appendQueryParameter(pair.first, value == null ? "" : String.valueOf(value));
            }
            url = builder.toString();
        }

        // Other accepted openTypes, such as 3 from normalUrlEntry, arrive here with the url
        // unchanged.
        navigateNormalWebView(from, url, entry.extInfo != null ? entry.extInfo.webViewTitle : null, entry.referer);

        return true;
    }

    private void navigateNormalWebView(Activity from, String url, String title, String referer) {
        mWebViewService.openWebView(from, url, title, referer);
    }

    /**
     * Posts the entry id and hides the loading indicator on every callback. A synchronous
     * exception hides it and shows a toast instead.
     */
    private void navigateRefreshEntry(FragmentActivity activity, String id) {
        try {
            StringUtils.showLoading(activity, null);
            HttpParams params = new HttpUtil().build(new Pair<>("id", id));
            LibCommonApiImpl.getInstance().post(activity, params, new ToastErrorJsonCallback<DynamicEntry>() {
                @Override
                public void onResponse(DynamicEntry entry) {
                    StringUtils.hideLoading();
                    // The returned entry goes back through navigate, so a null result returns
                    // false and an entry flagged for refresh again triggers another request.
                    navigate(activity, entry);
                }

                @Override
                public void onResponseError(QidianApiError error) {
                    StringUtils.hideLoading();
                }

                @Override
                public void onResponseNull() {
                    StringUtils.hideLoading();
                }
            });
        } catch (Exception e) {
            StringUtils.hideLoading();
            StringUtils.showToast(CommonApplication.context, "跳转失败");
        }
    }
}
