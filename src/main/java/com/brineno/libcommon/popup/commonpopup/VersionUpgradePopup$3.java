package com.brineno.libcommon.popup.commonpopup;

import com.qiniu.android.utils.StringUtils;
import com.brineno.libcommon.permission.QdPermission;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class VersionUpgradePopup$3 implements Observer {

    public final VersionUpgradePopup popup;
    public final File apkFile;

// constructor

    public VersionUpgradePopup$3(VersionUpgradePopup versionUpgradePopup, File file) {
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
