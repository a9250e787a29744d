/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, under a card toolbar with
 * back, refresh and close icons and a title. The fragment implements TraderContact.TraderView and
 * hands itself to the presenter, the chrome client, the web client and the JavaScript interface,
 * which call back into it with strings or JSONObjects that become navigation, toasts, clipboard
 * writes, image saves and bar colours or styles. After each page load, onPageLoaded injects
 * scripts that read meta tags and report them through the "EFSJsCall" interface. It then passes
 * argument scripts and presenter.pendingUrls to the presenter. File-chooser results return through
 * onActivityResult to the chrome client's waiting callbacks, and the refresh icon spins from load
 * start until page load.
 */
package com.brineno.funcwebview.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.qiniu.android.utils.StringUtils;
import com.brineno.funcwebview.R;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.dynamic.DynamicHandler;
import com.brineno.libcommon.http.QidianAppDownloader;
import com.brineno.libcommon.popup.ImageLoader;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.widgets.SimpleCallback2;
import com.brineno.libcommon.widgets.StatusBarUtil;
import com.brineno.libcommon.widgets.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraderFragment extends Fragment implements TraderContact.TraderView {

    /**
     * Request code given to the chrome client when it is bound and matched again in
     * onActivityResult; both uses must agree, or file-chooser results are never delivered to the
     * page.
     */
    private static final int CHOOCE_ACT_HREF_CODE = 1001;

    /**
     * Start URL from the "trader__url" argument; all WebView setup and the first load happen only
     * when it is non-empty.
     */
    public String url;
    /**
     * Replaces the WebView's default user agent only when non-empty.
     */
    public String userAgent;
    public WebView webView;
    public WebSettings webSettings;
    /**
     * Set in onAttach before onCreateView runs, because the presenter, the chrome client and every
     * UI-thread hop below need it.
     */
    public FragmentActivity activity;
    public LinearLayout webViewContainer;
    public FrameLayout containerLayout;
    public TextView titleView;
    /**
     * Fixed title from the arguments; while non-empty, setTitleBarTitle ignores every title the
     * page reports.
     */
    public String title;
    public TraderPresenter presenter;
    /**
     * Sent as the Referer header only for URLs that setTitle matches against its fixed prefix.
     */
    public String referer;
    public CardView toolbar;
    /**
     * Set by showErrorView and cleared only by a tap on the error view; onPageLoaded hides the
     * error view only while it is false.
     */
    public boolean hasError;
    public View errorRefreshView;
    public ImageView backIcon;
    public ImageView refreshIcon;
    public ImageView closeIcon;


    public DyVideoCallback dyVideoCallback;
    public OpenThirdCallback openThirdCallback;
    /**
     * Holds the pending upload callbacks and the camera file path that onActivityResult consumes
     * and then clears.
     */
    public InjectedChromeClient chromeClient;

    /**
     * Spinner on the refresh icon; created by startLoadingAnimation and cancelled in onPageLoaded.
     */
    public ObjectAnimator rotateAnimator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before the arguments are read, so router-injected fields are already set
        // when the view is built.
        QidianRouter.getInstance().getArouter().inject(this);
        View root = inflater.inflate(R.layout.trader__fragment_trader, container, false);
        // With no arguments, url stays null and the WebView is never configured or loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("trader__url");
            title = bundle.getString("trader__title");
            userAgent = bundle.getString("trader__user_agent");
            referer = bundle.getString("trader__referer");
        }
        // A new presenter is built on every view creation; onDestroyView and release destroy it.
        presenter = new TraderPresenter(activity, this);
        presenter.onCreate();

        backIcon = root.findViewById(R.id.trader__back);
        refreshIcon = root.findViewById(R.id.trader__refresh_icon);
        closeIcon = root.findViewById(R.id.trader__close);
        containerLayout = root.findViewById(R.id.trader__container);
        webView = root.findViewById(R.id.trader__webview);
        titleView = root.findViewById(R.id.trader__title);
        webViewContainer = root.findViewById(R.id.trader__webview_container);
        errorRefreshView = root.findViewById(R.id.trader__open_error_refresh);
        // 显示标题栏
        toolbar = root.findViewById(R.id.trader__toolbar);
        // Visibility is set explicitly because showCustomView hides the toolbar and only
        // hideCustomView shows it again.
        toolbar.setVisibility(View.VISIBLE);

        // With an empty argument title, the layout's default text stays until setTitleBarTitle
        // fills it in.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        backIcon.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View view) {
                activity.onBackPressed();
            }
        });
        closeIcon.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View view) {
                activity.finish();
            }
        });
        refreshIcon.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View view) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        // Clearing hasError lets the next onPageLoaded hide the error view; without it the view
        // would stay visible after a good reload.
        errorRefreshView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View view) {
                if (webView != null) {
                    webView.reload();
                }
                hasError = false;
            }
        });
        // Without a URL the WebView keeps its default settings, has no clients or JS interface,
        // and loads nothing; webSettings also stays null.
        if (!TextUtils.isEmpty(url)) {
            // 启动loading动画
            startLoadingAnimation();
            new WebViewWorkaround(activity, new WebViewWorkaround.KeyboardScrollCallback() {
            });
            // WebView 设置
            webSettings = webView.getSettings();
            webSettings.setGeolocationEnabled(true);
            // Geolocation permissions are stored under the app's private files directory.
            webSettings.setGeolocationDatabasePath(activity.getFilesDir().getPath());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all mixed content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Text zoom is fixed at 100 percent so page text is rendered at the size the page
            // declares.
            webSettings.setTextZoom(100);
            if (!TextUtils.isEmpty(userAgent)) {
                webSettings.setUserAgentString(userAgent);
            }
            // Media may start without a user tap, so pages can autoplay video.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // JS交互
            chromeClient = new InjectedChromeClient(this);
            chromeClient.bindActivity(activity, CHOOCE_ACT_HREF_CODE);
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new InjectedJsWebClient(activity, this, presenter));
            // Only long presses on images are consumed; returning false for other hit types leaves
            // the WebView's default long-press handling in place.
            webView.setOnLongClickListener((v)-> {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (null == result) {
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    String imgUrl = result.getExtra();
                    if (TextUtils.isEmpty(imgUrl)) {
                        return false;
                    }
                    // Download failures are silently ignored, and a toast appears only on success.
                    StringUtils.downloadToGallery(activity, imgUrl, new SimpleCallback2() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onOk(Object o) {
                          StringUtils.showToast(CommonApplication.instance, "保存成功");
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            });
            // The name "EFSJsCall" must match the window.EFSJsCall calls built in onPageLoaded, or
            // those scripts will fail in the page.
            webView.addJavascriptInterface(new JavaScriptInterface(this), "EFSJsCall");
            // Despite its name, setTitle loads the start URL.
            setTitle(url);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView pause and resume follow the fragment lifecycle; the null check covers a view
        // that was never created.
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    public void setDyVideoCallback(DyVideoCallback dyVideoCallback) {
        this.dyVideoCallback = dyVideoCallback;
    }

    public void setOpenThirdCallback(OpenThirdCallback callback) {
        this.openThirdCallback = callback;
    }

    @Override
    public void evaluateJs(final String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }
        webView.loadUrl("javascript:" + js);
    }

    @Override
    public void setTitle(final String url) {
        activity.runOnUiThread(() -> {
            if (null == webView) {
                return;
            }
            if (url.startsWith("https://wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<>(1);
                extraHeaders.put("Referer", referer);
                webView.loadUrl(url, extraHeaders);
            } else {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void redirectWithJsList(JSONObject jsonObject) {
        // optStringOrNull yields null for a null object and "" for a missing key, and
        // TextUtils.isEmpty treats both as empty.
        String redirectUrl = optStringOrNull(jsonObject, "redirectUrl");
        if (TextUtils.isEmpty(redirectUrl)) {
            if (dyVideoCallback != null) {
                dyVideoCallback.onVideoClose();
            }
            return ;
        }
        JSONArray list = null;
        if (jsonObject != null) {
            list = jsonObject.optJSONArray("jsList");
        }
        List<String> pendingUrls = new ArrayList<>();
        if (list != null) {
            for (int idx = 0; idx < list.length(); idx++) {
                // js
                String js = list.optString(idx);
                if (js.isEmpty()) {
                    continue;
                }
                pendingUrls.add(js);
            }
        }
        presenter.pendingUrls = pendingUrls;
        setTitle(redirectUrl);
    }

    @Override
    public void showLargeImage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            JSONArray imgArray = jsonObject.getJSONArray("imgList");
            if (imgArray.length() <= 0) {
                return;
            }
            int pos = jsonObject.optInt("index", 0);
            if (pos < 0 || pos >= imgArray.length()) {
                return;
            }
            List<Object> imgs = new ArrayList<>();
            for (int idx = 0; idx < imgArray.length(); idx++) {
                imgs.add(imgArray.getString(idx));
            }
            PopupInfo info = new PopupInfo();
            OnSrcViewUpdateListener listener = (srcView, position) -> {
            };
            ImageLoader loader = new ImageLoader();
            int bgColor = Color.rgb(32, 36, 46);
            PopupType type = PopupType.ImageViewer;
            // No source view is given, so the viewer opens at position pos with no origin view to
            // animate from; the background is the dark rgb(32, 36, 46).
            BasePopupView popupView = new ImageViewerPopupView(activity).
                    setSrcView((ImageView) null, pos).
                    setImageUrls(imgs).
                    isInfinite(false).
                    isShowPlaceholder(true).
                    setPlaceholderColor(Color.WHITE).
                    setPlaceholderStrokeColor(-1).
                    setPlaceholderRadius(Color.WHITE).
                    isShowSaveButton(true).
                    setBgColor(bgColor).
                    setSrcViewUpdateListener(listener).
                    setXPopupImageLoader(loader).
                    setLongPressListener((OnImageViewerLongPressListener) null);
            popupView.popupInfo = info;
            popupView.show();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onVideoUrlFail() {
        if (dyVideoCallback != null) {
            dyVideoCallback.onVideoClose();
        }
    }

    @Override
    public void setTitleBarTitle(String url) {
        activity.runOnUiThread(() -> {
            if (!TextUtils.isEmpty(title)) {
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                titleView.setText(url);
                return;
            }
            String webTitle = webView.getTitle();
            if (!TextUtils.isEmpty(webTitle)) {
                titleView.setText(webTitle);
            }
        });
    }

    @Override
    public void setTitleBarColor(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        String[] parts = script.split(",");
        if (parts.length <= 0) {
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                toolbar.setCardBackgroundColor(Color.parseColor(parts[0]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void setStatusBarStyle(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if ("1".equals(script)) {
            // 不做处理
        } else if ("2".equals(script)) {
            activity.runOnUiThread(() -> {
                StatusBarUtil.setStatusBarLightMode(activity);
            });
        } else if ("3".equals(script)) {
            activity.runOnUiThread(() -> {
                StatusBarUtil.setStatusBarDefaultMode(activity);
            });
        }
    }

    @Override
    public void setTitleBarStyle(String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        if ("1".equals(html)) {
            // 不做处理
        } else if ("2".equals(html)) {
            activity.runOnUiThread(() -> {
                backIcon.setImageResource(
                        UiUtil.getResourceId(activity, "commonlib_back_white", "drawable"));
                refreshIcon.setImageResource(
                        UiUtil.getResourceId(activity, "trader__refresh", "drawable"));
                closeIcon.setImageResource(
                        UiUtil.getResourceId(activity, "commonlib_close_white", "drawable"));
            });
        } else if ("3".equals(html)) {
            activity.runOnUiThread(() -> {
                backIcon.setImageResource(
                        UiUtil.getResourceId(activity, "commonlib_back", "drawable"));
                refreshIcon.setImageResource(
                        UiUtil.getResourceId(activity, "trader__refresh_black", "drawable"));
                closeIcon.setImageResource(
                        UiUtil.getResourceId(activity, "commonlib_close", "drawable"));
            });
        }
    }

    @Override
    public void showCustomView(View view) {
        webViewContainer.setVisibility(View.GONE);
        if (view == null) {
            return;
        }
        containerLayout.addView(view);
        // 隐藏标题栏
        toolbar.setVisibility(View.GONE);
        // 全屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onVideoUrlCrawled(JSONObject jsonObject) {
        String redirectUrl = optStringOrNull(jsonObject, "videoUrl");
        if (TextUtils.isEmpty(redirectUrl)) {
            if (dyVideoCallback != null) {
                dyVideoCallback.onVideoClose();
            }
            return ;
        }
        if (dyVideoCallback != null) {
            dyVideoCallback.onVideoPlay(redirectUrl);
        }
    }

    @Override
    public void handleNavigate(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            String data = jsonObject.getString("data");
            DynamicEntry dynamicEntry = new Gson().fromJson(data, DynamicEntry.class);
            if (dynamicEntry == null) {
                return;
            }
            if (dynamicEntry.activityRequestCode == -1) {
                dynamicEntry.activityRequestCode = 1002;
            }
            DynamicHandler.get().navigate(activity, dynamicEntry);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void savePhoto(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String imgUrl = jsonObject.optString("imgUrl");
        String successJs = optStringOrNull(jsonObject.optJSONObject("opt"), "onSuccess");
        String failedJs = optStringOrNull(jsonObject.optJSONObject("opt"), "onFailed");
        StringUtils.downloadToGallery(activity, imgUrl, new SimpleCallback2() {
            @Override
            public void onOk(Object o) {
                if (!TextUtils.isEmpty(successJs)) {
                    webView.loadUrl("javascript:" + successJs);
                }
            }

            @Override
            public void onError() {
                if (!TextUtils.isEmpty(failedJs)) {
                    webView.loadUrl("javascript:" + failedJs);
                }
            }
        });
    }

    @Override
    public void showToast(JSONObject jsonObject) {
        String message = optStringOrNull(jsonObject, "message");
        StringUtils.showToast(CommonApplication.instance, message);
    }

    @Override
    public void showShareMenu(JSONObject result) {
    }

    @Override
    public void shareWechat(JSONObject result) {
    }

    @Override
    public void shareWechatMoment(JSONObject result) {
    }

    @Override
    public void openWxMini(JSONObject request) {
    }

    @Override
    public void setLoading(boolean loading) {
        if (openThirdCallback == null) {
            return;
        }
        this.openThirdCallback.onResult(loading);
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void setStatusBarColor(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String[] parts = text.split(",");
        if (parts.length <= 0) {
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                activity.getWindow().setStatusBarColor(Color.parseColor(parts[0]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void setTitleBarFontColor(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String[] parts = text.split(",");
        if (parts.length <= 0) {
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                titleView.setTextColor(Color.parseColor(parts[0]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void downloadApp(JSONObject share) {
        if (share == null) {
            return;
        }
        String url = share.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        QidianAppDownloader.getInstance().downloadApk(activity, url);
    }

    @Override
    public void showErrorView(String url) {
        errorRefreshView.setVisibility(View.VISIBLE);
        hasError = true;
    }

    @Override
    public void hideErrorView() {
        webSettings.setBlockNetworkImage(true);
        startLoadingAnimation();
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        // A load that follows a tap on the error view hides it; while hasError is still set, the
        // view stays visible.
        if (!hasError && errorRefreshView.getVisibility() == View.VISIBLE) {
            errorRefreshView.setVisibility(View.GONE);
        }
        // 获取标题色
        StringBuilder titleBarColorScript = new StringBuilder("javascript:");
        titleBarColorScript.append("window.EFSJsCall.showTitleBarColor((function() {");
        titleBarColorScript.append("var titleBarColor = document.querySelector('meta[name=\"");
        // Appends the suffix to the "ys-" prefix, so the selector looks for meta name
        // "ys-title-bar-color".
        titleBarColorScript.append("ys-").append("title-bar-color\" ]');");
        titleBarColorScript.append("if (titleBarColor) return titleBarColor.getAttribute('content');");
        titleBarColorScript.append("else return '';");
        titleBarColorScript.append("})());");
        // 获取标题字体颜色
        StringBuilder titleFontColorScript = new StringBuilder("javascript:");
        titleFontColorScript.append("window.EFSJsCall.showTitleBarFontColor((function() {");
        titleFontColorScript.append("var titleBarColor = document.querySelector('meta[name=\"");
        titleFontColorScript.append("ys-").append("title-font-color\" ]');");
        titleFontColorScript.append("if (titleBarColor) return titleBarColor.getAttribute('content');");
        titleFontColorScript.append("else return '';");
        titleFontColorScript.append("})());");
        // 获取标题风格
        StringBuilder titleBarStyleScript = new StringBuilder("javascript:");
        titleBarStyleScript.append("window.EFSJsCall.showTitleBarStyle((function() {");
        titleBarStyleScript.append("var titleBarStyle = document.querySelector('meta[name=\"");
        titleBarStyleScript.append("ys-").append("title-bar-style\" ]');");
        titleBarStyleScript.append("if (titleBarStyle) return titleBarStyle.getAttribute('content');");
        titleBarStyleScript.append("else return '';");
        titleBarStyleScript.append("})());");
        // 状态栏颜色
        StringBuilder sysBarColorScript = new StringBuilder("javascript:");
        sysBarColorScript.append("window.EFSJsCall.showStatusBarColor((function() {");
        sysBarColorScript.append("var titleBarStyle = document.querySelector('meta[name=\"");
        sysBarColorScript.append("ys-").append("sys-bar-color\" ]');");
        sysBarColorScript.append("if (titleBarStyle) return titleBarStyle.getAttribute('content');");
        sysBarColorScript.append("else return '';");
        sysBarColorScript.append("})());");
        // 状态栏风格
        StringBuilder sysBarStyleScript = new StringBuilder("javascript:");
        sysBarStyleScript.append("window.EFSJsCall.showStatusBarStyle((function() {");
        sysBarStyleScript.append("var titleBarStyle = document.querySelector('meta[name=\"");
        sysBarStyleScript.append("ys-").append("sys-bar-font-style\" ]');");
        sysBarStyleScript.append("if (titleBarStyle) return titleBarStyle.getAttribute('content');");
        sysBarStyleScript.append("else return '';");
        sysBarStyleScript.append("})());");
        // 标题栏标题
        StringBuilder titleScript = new StringBuilder("javascript:");
        titleScript.append("window.EFSJsCall.showTitleBarTitle((function() {");
        titleScript.append("var titleBarColor = document.querySelector('meta[name=\"");
        titleScript.append("title").append("\" ]');");
        titleScript.append("if (titleBarColor) return titleBarColor.getAttribute('content');");
        titleScript.append("else return '';");
        titleScript.append("})());");
        // The title script is injected first and then the five bar scripts, each as its own
        // javascript: load.
        webView.loadUrl(titleScript.toString());
        webView.loadUrl(titleBarColorScript.toString());
        webView.loadUrl(titleFontColorScript.toString());
        webView.loadUrl(titleBarStyleScript.toString());
        webView.loadUrl(sysBarColorScript.toString());
        webView.loadUrl(sysBarStyleScript.toString());
        // 停止loading动画
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        webSettings.setBlockNetworkImage(false);
        if (!webSettings.getLoadsImagesAutomatically()) {
            webSettings.setLoadsImagesAutomatically(true);
        }

        // 调用分享
        Bundle args = getArguments();
        String shareText;
        String traderId;
        if (args != null) {
            shareText = args.getString("trader__share_text");
            traderId = args.getString("trader__id");
        } else {
            shareText = "";
            traderId = "";
        }
        Map<String, String> data = new HashMap<>(1);
        data.put("trader__share_text", shareText);
        data.put("trader__id", traderId);
        presenter.showShareScript(data);

        // 参数中的脚本与待执行的脚本合并
        args = getArguments();
        if (args != null) {
            ArrayList<String> lists = args.getStringArrayList("trader__js_list");
            List<String> pendingUrls = presenter.pendingUrls;
            if (lists == null) {
                lists = new ArrayList<>();
            }
            if (pendingUrls == null) {
                pendingUrls = new ArrayList<>();
            }
            List<String> complexJsList = new ArrayList<>();
            complexJsList.addAll(lists);
            complexJsList.addAll(pendingUrls);
            presenter.showResolvedUrls(complexJsList);
        }
    }

    @Override
    public void saveToClipboard(final JSONObject request) {
        if (request == null) {
            return;
        }
        // Declared outside the try so the catch can run it. A missing "text" throws before it is
        // assigned, so no failure script runs in that case.
        String failedJs = null;
        try {
            String text = request.getString("text");
            JSONObject callback = request.optJSONObject("opt");
            String successJs = null;
            if (callback != null) {
                successJs = callback.optString("onSuccess");
                failedJs = callback.optString("onFailed");
            }
            if (TextUtils.isEmpty(text)) {
                if (!TextUtils.isEmpty(failedJs) && webView != null) {
                    webView.loadUrl("javascript:" + failedJs);
                }
                return;
            }
            // A clipboard error is swallowed, and the success script still runs afterwards.
            try {
                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, text);
                manager.setPrimaryClip(clipData);
            } catch (Exception ignore) {

            }
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:" + successJs);
        } catch (Exception e) {
            if (webView != null && !TextUtils.isEmpty(failedJs)) {
                webView.loadUrl("javascript:" + failedJs);
            }
        }
    }

    @Override
    public void hideCustomView(View view) {
        webViewContainer.setVisibility(View.VISIBLE);
        if (view == null) {
            return;
        }
        containerLayout.removeView(view);
        // 显示标题栏
        toolbar.setVisibility(View.VISIBLE);
        // 强制竖屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Destroys the presenter and then the WebView; onDestroyView performs the same two steps in
     * the opposite order.
     */
    public void release() {
        if (presenter != null) {
            presenter.destroy();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * A running spinner is left alone; a stopped one is cancelled and replaced. Each turn takes
     * 1000 ms, repeats without end and is linear, so the icon turns at a steady 360 degrees per
     * second.
     */
    public final void startLoadingAnimation() {
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                return;
            }
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        rotateAnimator = ObjectAnimator.ofFloat(refreshIcon,
                "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000L);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != webView) {
            webView.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Returns null only for a null object; a missing key gives optString's empty string.
     */
    public final String optStringOrNull(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optString(key);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, dispatches a
        // 'EFSJSBridge.windowReShow' event to the page.
        if (null != webView) {
            webView.loadUrl("javascript:EFSJsBridge.Common.dispatchEvent('EFSJSBridge.windowReShow')");
        }
        switch (requestCode) {
            // 选择文件返回
            case CHOOCE_ACT_HREF_CODE:
                if (chromeClient == null) {
                    break;
                }
                // 录像相机返回文件
                boolean hasRecordFile = false;
                if (chromeClient.cameraFilePath != null) {
                    hasRecordFile = new File(chromeClient.cameraFilePath).exists();
                }
                // A result is sent only for RESULT_OK with a camera file or an intent. Example:
                // RESULT_OK with no camera file and null data takes the cancel path.
                boolean needSendResult = resultCode == Activity.RESULT_OK && (hasRecordFile || data != null);
                // Only one waiting callback is answered: the single-Uri uploadMessage first,
                // otherwise filePathCallback. It is then cleared so it is not answered twice,
                // because an unanswered callback leaves the page's file input waiting.
                if (!needSendResult) {
                    if (chromeClient.uploadMessage != null) {
                        chromeClient.uploadMessage.onReceiveValue(null);
                        chromeClient.uploadMessage = null;
                    } else if (chromeClient.filePathCallback != null) {
                        chromeClient.filePathCallback.onReceiveValue(null);
                        chromeClient.filePathCallback = null;
                    }
                } else {
                    Uri resultUri;
                    // A recorded camera file takes precedence over the URI in the returned intent.
                    if (hasRecordFile) {
                        resultUri = Uri.fromFile(new File(chromeClient.cameraFilePath));
                    } else {
                        resultUri = data.getData();
                    }
                    if (chromeClient.uploadMessage != null) {
                        chromeClient.uploadMessage.onReceiveValue(resultUri);
                        chromeClient.uploadMessage = null;
                    } else if (chromeClient.filePathCallback != null) {
                        // The multi-file callback takes an array, so the single result is wrapped
                        // in a one-element array.
                        Uri[] resultUris = null;
                        try {
                            resultUris = new Uri[]{resultUri};
                        } catch (Exception ignore) {
                        }
                        chromeClient.filePathCallback.onReceiveValue(resultUris);
                        chromeClient.filePathCallback = null;
                    }
                }
                // Cleared so that a later chooser result cannot pick up this camera file.
                chromeClient.cameraFilePath = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finishPage() {
        activity.finish();
    }


    /**
     * onVideoPlay receives the crawled video URL. onVideoClose is called when a redirect or video
     * URL is empty and when a video URL lookup fails.
     */
    public interface DyVideoCallback {
        void onVideoPlay(String videoUrl);

        void onVideoClose();
    }

    /**
     * Receives the flag passed to setLoading.
     */
    public interface OpenThirdCallback {
        void onResult(boolean result);
    }
}
