/*
 * Lets the user pick one image from the gallery, has the presenter cut it into three strips, shows
 * the strips in three image views and saves them on request. The choose button first passes the
 * presenter's VIP check, then a read-storage permission request, then a single-select gallery
 * picker. The picked file's path goes to presenter.loadFromPath, which calls back
 * showPosterImages. That callback swaps the choose panel for the save panel and binds the save
 * button to the strips just shown, so saving is only reachable after an image has been loaded.
 */
package com.brineno.riddlegenerator.activity.continueposter

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.widgets.GlideEngine
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.popup.ContinuePosterPopup
import java.util.ArrayList

@Route(path = "/pages/continuePoster")
class ContinuePosterActivity : BaseActivity(), Contact.ContinuePosterView {
    /**
     * Ordered as img_1, img_2, img_3, so the view at index i shows strip i from the presenter's
     * list.
     */
    lateinit var bitmapView: MutableList<ImageView>
    lateinit var saveBtn: View
    lateinit var presenter: ContinuePosterPresenter

    /**
     * showView and chooseView are the two panels; showPosterImages hides chooseView and reveals
     * showView, and nothing here switches them back.
     */
    lateinit var showView: View
    lateinit var chooseView: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_continue_poster)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.close).setOnClickListener { onCloseClick(this, it) }
        chooseView = findViewById(R.id.linear_choose)
        showView = findViewById(R.id.linear_save)

        saveBtn = findViewById(R.id.txt_save)
        // The activity is passed both as the host and as the view, so the presenter's results come
        // back to showPosterImages.
        presenter = ContinuePosterPresenter(this, this)
        bitmapView = mutableListOf()
        bitmapView.add(findViewById(R.id.img_1))
        bitmapView.add(findViewById(R.id.img_2))
        bitmapView.add(findViewById(R.id.img_3))
        findViewById<View>(R.id.choose).setOnClickListener {
            onChooseClick()
        }
        findViewById<View>(R.id.previewBtn).setOnClickListener {
            showPosterPopup()
        }
    }

    /**
     * Builds a ContinuePosterPopup with a fresh PopupInfo and shows it; this popup does not depend
     * on any image having been loaded.
     */
    private fun showPosterPopup() {
        val popupInfo = PopupInfo()
        val popupView: BasePopupView = ContinuePosterPopup(this)
        val popupType = if (popupView is CenterPopupView) PopupType.Center else PopupType.Bottom
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    private fun onChooseClick() {
        // The picker opens only if the presenter's VIP check runs this runnable. Otherwise the
        // presenter shows its open-VIP popup, and the user has to tap choose again afterwards.
        presenter.getVipThenDo(Runnable {
            requestPermissionAndPick()
        })

    }
    private fun requestPermissionAndPick() {
        // requestEach emits one Permission result for each requested permission, here only the
        // read-storage one.
        QdPermission(this@ContinuePosterActivity)
            .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                run {
                    runIfPermitted(Runnable { openGallery2(this@ContinuePosterActivity) }, it)
                }
            }
    }

    companion object {
        fun onCloseClick(activity: ContinuePosterActivity, it: View) {
            activity.finish()
        }
        fun onSaveClick(activity: ContinuePosterActivity, bitmaps: List<Bitmap>, it: View) {
            activity.presenter.saveAll(bitmaps)
        }

        /**
         * Runs the action when the permission is granted; otherwise it only shows a toast asking
         * for storage permission.
         */
        private fun runIfPermitted(runner:Runnable, permission: Permission) {
            if(permission.granted) {
                runner.run()
            }else {
                StringUtils.showToast(CommonApplication.app, "请打开存储权限")
            }
        }

        private fun openGallery2(activity: ContinuePosterActivity) {
            // Single selection with the camera entry hidden. The sandbox engine copies each chosen
            // file into the app sandbox and reports both the source path and the copied path back
            // to the picker.
            PictureSelector.create(activity).openGallery(1)
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setSandboxFileEngine { context: Context?, srcPath: String?, mineType: String?, call: OnKeyValueResultCallbackListener? ->
                    call?.onCallback(
                        srcPath,
                        SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType)
                    )
                }.forResult(object :
                    OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        // If the user cancels or the result is empty, nothing happens and the
                        // choose panel stays visible.
                        if(result!=null&&result.isNotEmpty()) {
                            // Only the first item's realPath is used, which matches the
                            // single-selection mode.
                            var path = result.first()!!.realPath
                            activity.presenter.loadFromPath(path)
                        }
                    }
                    override fun onCancel() {}
                })

        }
    }

    override fun showPosterImages(bitmaps: List<Bitmap>) {
        chooseView.visibility = View.GONE
        showView.visibility = View.VISIBLE
        // The listener is replaced on every load, so the save button always saves the most
        // recently shown list.
        saveBtn.setOnClickListener {
            onSaveClick(this, bitmaps, it)
        }

        // If there are fewer bitmaps than views, the extra views keep whatever image they had. For
        // example, with two bitmaps img_3 is left unchanged.
        bitmapView.forEachIndexed { index, imageView ->
            if(bitmaps.size>index) {
                imageView.setImageBitmap(bitmaps.get(index))
            }
        }
    }

}
