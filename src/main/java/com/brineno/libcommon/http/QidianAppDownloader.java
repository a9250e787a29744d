package com.brineno.libcommon.http;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupType;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libbullethttp.cache.CacheMode;
import com.brineno.libbullethttp.request.GetRequest;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.permission.QdPermission;
import com.brineno.libcommon.popup.commonpopup.RequestPermissionPopup;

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
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        QdPermission permission = new QdPermission(activity);
        permission.requestEach(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe((permission1) -> {
            if (permission1.granted) {
                String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                if (!fileName.contains(".apk")) {
                    if (fileName.length() > 10) {
                        fileName = fileName.substring(fileName.length() - 10);
                    }
                    fileName = fileName.concat(".apk");
                }
                GetRequest<File> request = new GetRequest<>(downloadUrl);
                request.cacheKey = downloadUrl;
                request.cacheMode = CacheMode.IF_NONE_CACHE_REQUEST;
                request.cacheTime(600000L);
                request.execute(new QidianAppDownloader$1(this, fileName, fileName, activity));
            } else {
                if (permission1.shouldShowRationale) {
                    StringUtils.showToast(CommonApplication.context, "授予存储权限即可下载更新哦");
                } else {
                    String msg = StringUtils.permissionSettingsTip(CommonApplication.context, "下载更新", new String[]{permission1.name});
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

    public final void installApk(FragmentActivity activity, File apkFile) {
        if (apkFile == null) {
            return;
        }
        //某些需要动态请求的权限
        QdPermission permission = new QdPermission(activity);
        permission.installPermissionFragment.get().requestInstallPermission(apkFile).subscribe((granted -> {
            if (!granted) {
                StringUtils.showToast(CommonApplication.context, "同意后即可安装");
            }
        }));
    }
}
