/*
 * Offers to install an APK file that has already been downloaded, in a centered popup. The install
 * permission request runs once as soon as the popup is created and again on each tap of the
 * execute button. Both paths report to onPermissionResult. The close button is the only control
 * here that calls dismiss, and it is hidden when updateInfo.force is set.
 */
package com.brineno.riddlegenerator.popup

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.permission.QdPermission
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.ClientUpdateInfo
import java.io.File

// 版本更新有新版本
// 直接安装新版本
class VersionUpdateInstallPopup(val activity: FragmentActivity, private val updateInfo: ClientUpdateInfo, private val apkFile: File) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_version_upgrade_install
    }

    override fun onCreate() {
        findViewById<View>(R.id.txt_version_execute_btn).setOnClickListener { view -> onInstallClick(view) }
        findViewById<View>(R.id.img_version_close).setOnClickListener { view -> this.onCancelClick(view) }
        findViewById<View>(R.id.img_version_close).setVisibility(if (updateInfo.force) View.GONE else View.VISIBLE)

        val textView = findViewById<TextView>(R.id.txt_version)
        val descriptionTv = findViewById<TextView>(R.id.txt_version_description)
        QdPermission(activity)
            .requestInstallPermission(apkFile)
            .subscribe { this.onPermissionResult(it) }
    }

    private fun onInstallClick(view: View) {
        QdPermission(activity)
            .requestInstallPermission(apkFile)
            .subscribe { this.onPermissionResult(it) }

    }

    /**
     * A granted result needs no handling here. Only a refusal is reported, as a toast asking the
     * user to allow installation.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (!granted) {
            StringUtils.showToast(context, "允许安装即可更新")
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
