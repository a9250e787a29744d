package com.brineno.libcommon.http;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.brineno.libbullethttp.callback.FileCallback;
import com.brineno.libbullethttp.model.Progress;
import com.brineno.libbullethttp.model.Response;
import com.brineno.libbullethttp.request.base.Request;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.R;
import com.brineno.libcommon.widgets.NotificationHelper;

import java.io.File;

public class QidianAppDownloader$1 extends FileCallback {
    public final String fileName;
    public final QidianAppDownloader downloader;
    public final FragmentActivity activity;

    public QidianAppDownloader$1(QidianAppDownloader download, String s, String fileName, FragmentActivity fragmentActivity) {
        super(s);
        this.downloader = download;
        this.fileName = fileName;
        this.activity = fragmentActivity;
    }

    @Override
    public void onSuccess(Response<File> response) {
        NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
        notificationHelper.showDownloadNotification(fileName, "下载完成");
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
        int transProgress = (int) (progress.currentSize * 100L / progress.totalSize);
        NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
        String content = notificationHelper.context.getString(R.string.commonlib_downloading, String.valueOf(transProgress));
        PendingIntent pendingIntent = PendingIntent.getActivity(notificationHelper.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = notificationHelper.createBuilder(fileName, content);
        // determinate progress out of 100
        builder.setProgress(100, transProgress, false);
        builder.setContentIntent(pendingIntent);
        notificationHelper.getNotificationManager().notify(0, builder.build());
    }

    @Override
    public void onCacheSuccess(Response<File> response) {
        NotificationHelper notificationHelper = new NotificationHelper(CommonApplication.context);
        notificationHelper.showDownloadNotification(fileName, "下载完成");
        downloader.installApk(activity, response.body);
    }
}
