/*
 * Shows a centered update dialog with the new version and HTML release notes, then downloads,
 * verifies and installs the update package. onCreate binds the views and starts the download at
 * once if storage permission is already granted; otherwise the execute button calls startDownload.
 * startDownload asks for storage permission and sends a GET tagged with downloadTag to
 * DownloadCallback, which switches between the execute button and the progress bar. On a network
 * or cache success the callback calls installApk, which checks the MD5 and hands the file to
 * InstallObserver, which asks for install permission. updateInfo and activity must be assigned
 * before onCreate runs, because onCreate reads both.
 */
package com.brineno.libcommon.popup.commonpopup;

import java.util.Objects;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libbullethttp.cache.CacheMode;
import com.brineno.libbullethttp.callback.FileCallback;
import com.brineno.libbullethttp.db.CacheManager;
import com.brineno.libbullethttp.model.Progress;
import com.brineno.libbullethttp.model.Response;
import com.brineno.libbullethttp.request.GetRequest;
import com.brineno.libbullethttp.request.base.Request;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.R;
import com.brineno.libcommon.entity.AppInitConfig;
import com.brineno.libcommon.permission.QdPermission;
import com.brineno.libcommon.richtext.HtmlSpanner;
import com.brineno.libcommon.richtext.SystemFontResolver;
import com.brineno.libcommon.view.NumberProgressBar;
import com.brineno.libcommon.widgets.UiUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class VersionUpgradePopup extends CenterPopupView implements View.OnClickListener {

    /**
     * Shared update descriptor: onCreate reads force, appInfo and description, startDownload reads
     * downloadUrl, useCache and cacheTime, and installApk reads md5.
     */
    public AppInitConfig.ClientUpdateInfo updateInfo;
    public TextView descriptionText;
    public TextView versionText;
    public View executeButton;
    /**
     * Set on each download request so cancelDownload can cancel it by tag.
     */
    public String downloadTag;
    public View progressLayout;
    public NumberProgressBar progressBar;
    public FragmentActivity activity;

    public final void startDownload() {
        new QdPermission(activity).requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(permission -> {
            if (permission.granted) {
                // 权限保障了
                String cacheKey = String.format("huazhuan_%s.apk", updateInfo.appInfo);
                GetRequest<File> request = new GetRequest<>(updateInfo.downloadUrl);
                request.tag = downloadTag;
                Objects.requireNonNull(cacheKey, "cacheKey == null");
                request.cacheKey = cacheKey;
                request.cacheMode = updateInfo.useCache ? CacheMode.IF_NONE_CACHE_REQUEST : CacheMode.NO_CACHE;
                // cacheTime is in seconds and is converted to milliseconds, so 3600 becomes
                // 3,600,000. Any negative result is clamped to -1, so -1 second becomes -1000 and
                // then -1.
                long cacheTime = updateInfo.cacheTime * 1000L;
                request.cacheTime = cacheTime <= -1L ? -1L : cacheTime;
                request.execute(new DownloadCallback(this, cacheKey, cacheKey));

            } else if (permission.shouldShowRationale) {
                // 用户拒绝了权限，但还可以继续申请
                StringUtils.showToast(activity, "授予存储权限即可下载更新");
            } else {
                // 权限死了，只能去设置页开
                BasePopupView popup = new RequestPermissionPopup(activity, StringUtils.permissionSettingsTip(activity, "下载更新", new String[]{permission.name}), () -> {
                    new QdPermission(activity)
                            .openAppSettings(true);
                }, () -> {});
                popup.popupInfo = new PopupInfo();
                popup.show();
            }
        });
    }

    public final void installApk(File apkFile, AppInitConfig.ClientUpdateInfo updateInfo, String cacheKey) {
        // A missing file ends the flow with a failure toast and skips the MD5 check.
        if (apkFile == null) {
            StringUtils.showToast(getContext(), "安装失败");
            return;
        }
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            try {
                // With no expected MD5 the file is accepted unchecked, and InstallObserver.onNext
                // goes on to the install step.
                if (TextUtils.isEmpty(updateInfo.md5)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // md5 不一致时删掉缓存的安装包
                String md5 = StringUtils.fileMd5(apkFile);
                // On a mismatch the cached entry for cacheKey is removed, so the next download
                // fetches the file again instead of reusing the bad one; the error makes
                // InstallObserver show the install-failure toast.
                if (!updateInfo.md5.equals(md5)) {
                    CacheManager.CacheManagerHolder.instance.remove(cacheKey);
                    emitter.onError(new Throwable());
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        }).compose(StringUtils::ioToMain).subscribe(new InstallObserver(this, apkFile));

    }

    /**
     * Called with the install-permission result; a refusal shows a toast, and a grant needs
     * nothing more here.
     */
    public void onInstallPermissionResult(Boolean b) {
        if (!b) {
            StringUtils.showToast(getContext(), "允许安装即可更新");
        }
    }

    protected VersionUpgradePopup() {
        super(null);
    }


    @Override
    public void onClick(View v) {
        // The description text also has this listener, but its id matches neither branch, so
        // clicking it does nothing.
        int id = v.getId();
        if (id == R.id.txt_version_execute_btn) {
            startDownload();
        } else if (id == R.id.img_close) {
            cancelDownload();
            dismiss();
        }

    }

    /**
     * Used by both the close icon and the download-cancel icon; it cancels the request by tag and
     * puts back the execute button so the download can start again.
     */
    public final void cancelDownload() {
        BulletHttp.OkGoHolder.instance.cancelTag(downloadTag);
        progressLayout.setVisibility(View.GONE);
        executeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_dialog_version_upgrade;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.txt_version_description).setOnClickListener(this);
        findViewById(R.id.txt_version_execute_btn).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.img_download_cancel).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                cancelDownload();
            }
        });
        // Forced updates hide the close icon, so this dialog offers no way to dismiss the update.
        findViewById(R.id.img_close).setVisibility(updateInfo.force ? View.GONE : View.VISIBLE);
        descriptionText = findViewById(R.id.txt_version_description);
        versionText = findViewById(R.id.txt_version);
        executeButton = findViewById(R.id.txt_version_execute_btn);
        progressLayout = findViewById(R.id.progress_download);
        progressBar = findViewById(R.id.progress);
        versionText.setText(String.format("%s", updateInfo.appInfo));
        String description = updateInfo.description;
        TextView descriptionText = this.descriptionText;
        // An empty description keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(new HtmlSpanner(HtmlSpanner.createHtmlCleaner(), new SystemFontResolver(), null, null).fromHtml(description));
        }


        // 已经有权限了， 直接下载
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        }
    }

    /**
     * Turns download events into popup UI changes. Start shows the progress bar, and error,
     * success and cache success all show the execute button again.
     */
    public static class DownloadCallback extends FileCallback {

        public final VersionUpgradePopup popup;
        public final String cacheKey;

        public DownloadCallback(VersionUpgradePopup versionUpgradePopup, String str, String cacheKey) {
            super(str);
            popup = versionUpgradePopup;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onError(Response<File> response) {
            StringUtils.showToast(CommonApplication.instance, "下载失败，请重试");
            popup.executeButton.setVisibility(View.VISIBLE);
            popup.progressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onStart(Request<File, ? extends Request> request) {
            popup.executeButton.setVisibility(View.GONE);
            popup.progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(Response<File> response) {
            popup.executeButton.setVisibility(View.VISIBLE);
            popup.progressLayout.setVisibility(View.GONE);

            // A fresh download and a cache hit both lead to the same install path.
            popup.installApk(response.body, popup.updateInfo, cacheKey);
        }

        @Override
        public void onCacheSuccess(Response<File> response) {
            popup.executeButton.setVisibility(View.VISIBLE);
            popup.progressLayout.setVisibility(View.GONE);
            popup.installApk(response.body, popup.updateInfo, cacheKey);
        }

        @Override
        public void downloadProgress(Progress progress) {
            // Percent is computed by multiplying before dividing, so 5,242,880 of 20,971,520 bytes
            // gives 25. A total size of zero shows 0 and avoids dividing by zero.
            popup.progressBar.setProgress(progress.totalSize == 0 ? 0 : (int) (progress.currentSize * 100L / progress.totalSize));
        }

    }

    /**
     * Receives the MD5 result. onNext fires only when the file passed the check or had no expected
     * MD5, and it then asks for permission to install apkFile.
     */
    public static class InstallObserver implements Observer {

        public final VersionUpgradePopup popup;
        public final File apkFile;

    // constructor

        public InstallObserver(VersionUpgradePopup versionUpgradePopup, File file) {
            popup=versionUpgradePopup;
            apkFile=file;
        }

        // interface implement
        @Override
        public void onComplete() {
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onError(Throwable th) {
            StringUtils.showToast(popup.getContext(), "安装失败");
        }

        @Override
        public void onNext(Object obj) {
            new QdPermission(popup.activity)
                    .installPermissionFragment
                    .get()
                    .requestInstallPermission(apkFile)
                    .subscribe(object -> popup.onInstallPermissionResult((Boolean) object));
        }

    }

}
