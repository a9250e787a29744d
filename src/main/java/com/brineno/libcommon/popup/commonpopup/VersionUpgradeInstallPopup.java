/*
 * Shows a centered popup that offers an already downloaded APK update for install. The caller sets
 * activity, updateInfo and apkFile first. onCreate() fills the version and HTML description from
 * updateInfo, hides the close icon for forced updates and starts installApk() at once. The install
 * button calls installApk() again, so the user can retry after denying or dismissing the
 * permission request.
 */
package com.brineno.libcommon.popup.commonpopup;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.CenterPopupView;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libcommon.R;
import com.brineno.libcommon.entity.AppInitConfig;
import com.brineno.libcommon.permission.QdPermission;
import com.brineno.libcommon.richtext.HtmlSpanner;
import com.brineno.libcommon.richtext.SystemFontResolver;
import com.brineno.libcommon.widgets.UiUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 公共的弹窗
 */
public class VersionUpgradeInstallPopup extends CenterPopupView {
    public FragmentActivity activity;
    public TextView versionView;
    public TextView descriptionView;
    public AppInitConfig.ClientUpdateInfo updateInfo;
    public File apkFile;

    /**
     * Shows a failure toast and stops when apkFile is null. Otherwise QdPermission asks for
     * install permission for the file and emits a Boolean; false shows a toast saying that
     * allowing install lets the update proceed.
     */
    public final void installApk() {
        if (apkFile == null) {
            StringUtils.showToast(getContext(), "安装失败");
            return;
        }
        new QdPermission(activity).requestInstallPermission(apkFile).subscribe((Consumer<Boolean>) aBoolean -> {
            if (!aBoolean) {
                StringUtils.showToast(getContext(), "允许安装即可更新");
            }
        });
    }

    @Override
    public void onCreate() {
        findViewById(R.id.txt_version_execute_btn).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                installApk();
            }
        });

       findViewById(R.id.img_close).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                VersionUpgradeInstallPopup.this.dismiss();
            }
        });

        // When the update is forced the close button is gone, so the install button is the only
        // control left. updateInfo must be set before onCreate() runs.
        findViewById(R.id.img_close).setVisibility(updateInfo.force ? View.GONE : View.VISIBLE);

        descriptionView = (TextView) findViewById(R.id.txt_version_description);
        versionView = (TextView) findViewById(R.id.txt_version);
        // Formatting with %s turns appInfo into a string, giving the text "null" when appInfo is
        // null.
        versionView.setText(String.format("%s", updateInfo.appInfo));
        String text = updateInfo.description;
        if (!TextUtils.isEmpty(text)) {
            descriptionView.setText(
                    new HtmlSpanner(HtmlSpanner.createHtmlCleaner(), new SystemFontResolver(), null, null).fromHtml(text)
            );
        }

        // Runs last, after the views are filled, so the install request starts without a tap.
        installApk();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_dialog_version_upgrade_install;
    }

    protected VersionUpgradeInstallPopup() {
        super(null);
    }
}
