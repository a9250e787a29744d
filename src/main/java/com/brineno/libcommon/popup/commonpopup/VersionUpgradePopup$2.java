package com.brineno.libcommon.popup.commonpopup;

import android.view.View;

import com.qiniu.android.utils.StringUtils;
import com.brineno.libbullethttp.callback.FileCallback;
import com.brineno.libbullethttp.model.Progress;
import com.brineno.libbullethttp.model.Response;
import com.brineno.libbullethttp.request.base.Request;
import com.brineno.libcommon.CommonApplication;

import java.io.File;

public class VersionUpgradePopup$2 extends FileCallback {

    public final VersionUpgradePopup popup;
    public final String cacheKey;

    public VersionUpgradePopup$2(VersionUpgradePopup versionUpgradePopup, String str, String cacheKey) {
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
        popup.progressBar.setProgress(progress.totalSize == 0 ? 0 : (int) (progress.currentSize * 100L / progress.totalSize));
    }

}
