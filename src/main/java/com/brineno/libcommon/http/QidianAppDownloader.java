/*
 * Downloads an APK and starts its install. downloadApk requests storage permission, derives a file
 * name from the URL, and runs a cached GET whose DownloadCallback shows notifications for start,
 * progress, success and error. On success or cache hit the callback calls installApk, which asks
 * for install permission and shows a toast if it is denied. Denied storage permission leads to
 * either a toast or a popup that opens app settings.
 */
package com.brineno.libcommon.http;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupType;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libbullethttp.cache.CacheMode;
import com.brineno.libbullethttp.callback.FileCallback;
import com.brineno.libbullethttp.model.Progress;
import com.brineno.libbullethttp.model.Response;
import com.brineno.libbullethttp.request.GetRequest;
import com.brineno.libbullethttp.request.base.Request;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.R;
import com.brineno.libcommon.permission.QdPermission;
import com.brineno.libcommon.popup.commonpopup.RequestPermissionPopup;
import com.brineno.libcommon.widgets.NotificationHelper;

import app.util.StringHelper;

import java.io.File;

public class QidianAppDownloader {
    public static QidianAppDownloader instance;

    public static QidianAppDownloader getInstance() {
        if (instance == null) {
            synchronized (QidianAppDownloader.class) {
                if (instance == null) {
                    instance = new QidianAppDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 下载apk
     */
    public void downloadApk(FragmentActivity activity, String downloadUrl) {
        // Empty or null URL ends the call before any permission request.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        QdPermission permission = new QdPermission(activity);
        // requestEach emits one result per requested permission; here there is one, for write
        // storage.
        permission.requestEach(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe((permission1) -> {
            if (permission1.granted) {
                // Takes the text after the last slash, e.g. ".../abcdefghijklmn" gives
                // "abcdefghijklmn" (14 chars); it has no ".apk", so the last 10 chars are kept and
                // ".apk" appended: "efghijklmn.apk". A name containing ".apk" anywhere, such as
                // "app.apk?v=2", is kept as is.
                String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                if (!fileName.contains(".apk")) {
                    if (fileName.length() > 10) {
                        fileName = fileName.substring(fileName.length() - 10);
                    }
                    fileName = fileName.concat(".apk");
                }
                GetRequest<File> request = new GetRequest<>(downloadUrl);
                // The URL is the cache key, and with IF_NONE_CACHE_REQUEST and a cache time of
                // 600000 ms (10 minutes) a repeat download of the same URL in that window can be
                // answered from cache, which reaches onCacheSuccess.
                request.cacheKey = downloadUrl;
                request.cacheMode = CacheMode.IF_NONE_CACHE_REQUEST;
                request.cacheTime(600000L);
                // fileName is passed twice: once to FileCallback's constructor and once as the
                // notification title.
                request.execute(new DownloadCallback(this, fileName, fileName, activity));
            } else {
                // When the system will still show its rationale, only a toast is shown; otherwise
                // the user is offered a popup whose action opens the app settings page.
                if (permission1.shouldShowRationale) {
                    StringUtils.showToast(CommonApplication.context, "授予存储权限即可下载更新哦");
                } else {
                    String msg = StringUtils.permissionSettingsTip(CommonApplication.context, "下载更新", new String[]{permission1.name});
                    // Runs only when the user picks the popup's action, creating a fresh
                    // QdPermission for the same activity.
                    Runnable runnable = () -> {
                        new QdPermission(activity).openAppSettings(true);
                    };
                    PopupInfo popupInfo = new PopupInfo();
                    BasePopupView popupView = new RequestPermissionPopup(activity, msg, runnable);
                    PopupType popupType = PopupType.Center;
                    popupView.popupInfo = popupInfo;
                    popupView.show();
                }
            }
        });
    }

    /**
     * A null file, e.g. a response with no body, ends here without a permission request.
     */
    public final void installApk(FragmentActivity activity, File apkFile) {
        if (apkFile == null) {
            return;
        }
        //某些需要动态请求的权限
        QdPermission permission = new QdPermission(activity);
        // Emits whether install permission was granted; only the denied case is handled here, with
        // a toast.
        permission.installPermissionFragment.get().requestInstallPermission(apkFile).subscribe((granted -> {
            if (!granted) {
                StringUtils.showToast(CommonApplication.context, "同意后即可安装");
            }
        }));
    }

    /**
     * Turns download events into notifications titled with fileName, and hands the downloaded file
     * to the owning downloader's installApk on success or a cache hit.
     */
    public static class DownloadCallback extends FileCallback {
        public final String fileName;
        public final QidianAppDownloader downloader;
        public final FragmentActivity activity;

        public DownloadCallback(QidianAppDownloader download, String s, String fileName, FragmentActivity fragmentActivity) {
            super(s);
            this.downloader = download;
            this.fileName = fileName;
            this.activity = fragmentActivity;
        }

        @Override
        public void onSuccess(Response<File> response) {
            NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
            notificationHelper.showDownloadNotification(fileName, "下载完成");
            // response.body is the downloaded file; installApk returns early if it is null.
            downloader.installApk(activity, response.body);
        }

        @Override
        public void onError(Response<File> response) {
            NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
            notificationHelper.showDownloadNotification(fileName, "下载出错，请重试");
        }

        @Override
        public void onStart(Request<File, ? extends Request> request) {
            NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
            notificationHelper.showDownloadNotification(fileName, "开始下载");
        }

        @Override
        public void downloadProgress(Progress progress) {
            // Percent of bytes received, e.g. 512 of 2048 gives 51200 / 2048 = 25.
            int transProgress = (int) (progress.currentSize * 100L / progress.totalSize);
            NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
            String content = notificationHelper.context.getString(R.string.commonlib_downloading, String.valueOf(transProgress));
            // Android 12 and newer require a mutability flag on PendingIntent, hence
            // FLAG_IMMUTABLE; the empty Intent gives the tap no target.
            PendingIntent pendingIntent = PendingIntent.getActivity(notificationHelper.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = notificationHelper.createBuilder(fileName, content);
            // determinate progress out of 100
            builder.setProgress(100, transProgress, false);
            builder.setContentIntent(pendingIntent);
            // Notification id 0 is reused, so each progress update replaces the previous one
            // instead of stacking new ones.
            notificationHelper.getNotificationManager().notify(0, builder.build());
        }

        @Override
        public void onCacheSuccess(Response<File> response) {
            NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
            notificationHelper.showDownloadNotification(fileName, "下载完成");
            downloader.installApk(activity, response.body);
        }
    }
}
