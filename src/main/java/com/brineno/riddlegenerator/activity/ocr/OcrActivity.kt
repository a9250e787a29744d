/*
 * Lets the user pick one image from the gallery, preview it and read the text that OcrPresenter
 * recognizes in it. The activity binds its views in onCreate and passes itself to OcrPresenter as
 * the view. A picked image goes to presenter.recognize, and the execute button later reads
 * presenter.media, checks that it exists and is small enough, and hands its file to
 * presenter.onClickSure. The presenter answers through showPreviewImage and showResult, and the
 * result screen lets the text be copied to the clipboard.
 */
package com.brineno.riddlegenerator.activity.ocr

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.widgets.GlideEngine
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.http.ApiImpl
import java.io.File
import java.util.ArrayList

@Route(path = "/pages/ocr")
class OcrActivity : BaseActivity(), Contact.OcrView {

    override fun showPreviewImage(bitmap: Bitmap) {
        image.setImageBitmap(bitmap)
    }

    /**
     * These are assigned in onCreate; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chooseLayout: View
    lateinit var resultLayout: View
    lateinit var choose: View
    lateinit var image: ThunderImageView
    lateinit var execute: View
    lateinit var result: TextView
    lateinit var copy: View
    lateinit var presenter: OcrPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        choose = findViewById(R.id.frame_choose)
        image = findViewById(R.id.ic_img)
        execute = findViewById(R.id.txt_execute)
        result = findViewById(R.id.txt_result)
        copy = findViewById(R.id.txt_copy)
        chooseLayout = findViewById(R.id.linear_ocr)
        resultLayout = findViewById(R.id.linear_result)
        // The presenter must exist before any click listener runs, since they read presenter.media
        // and call presenter methods.
        this.presenter = OcrPresenter(this, this)
        choose.setOnClickListener {
            // Permission is requested on every tap, and the gallery opens only when it is granted.
            QdPermission(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
                if (it.granted) {
                    chooseImage()
                } else {
                    StringUtils.showToast(CommonApplication.instance, "请打开录音权限")
                }
            }
        }
        execute.setOnClickListener {
            val media = presenter.media
            // A null media means no image has been handed to the presenter yet.
            if (media == null) {
                StringUtils.showToast(CommonApplication.instance, "请选择图片")
                return@setOnClickListener
            }
            // 10 * 1024 * 1024 is 10,485,760 bytes, so a 12 MB image (12,582,912 bytes) is
            // rejected before any file is built or loading is shown.
            if (media.size > 10 * 1024 * 1024) {
                StringUtils.showToast(CommonApplication.instance, "图片大小须小于10M")
                return@setOnClickListener
            }
            val file = File(media.realPath)
            StringUtils.showLoading(presenter.activity, null)
            // 先确认会员状态，再执行识别
            presenter.onClickSure(file)
        }
    }

    override fun showResult(content: String) {
        // Switches from the picker layout to the result layout; nothing here switches back.
        chooseLayout.visibility = View.GONE
        resultLayout.visibility = View.VISIBLE
        result.text = content
        // The listener is replaced on every call, so copy always uses the latest result.
        copy.setOnClickListener {
            StringUtils.copyToClipboard(content, "已复制到剪贴板")
        }
    }

    fun chooseImage() {
        // Opens a single-image gallery without the camera entry; the sandbox engine copies the
        // pick into app storage.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.InstanceHolder.instance)
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Null or empty results, like a cancel, leave the current state unchanged.
                    if (!result.isNullOrEmpty()) {
                        presenter.recognize(result.first())
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private class MeSandboxFileEngine : UriToFileTransformEngine {
        /**
         * 把选中的文件拷贝到应用沙盒，并回调原路径和沙盒路径
         */
        override fun onUriToFileAsyncTransform(
            context: Context?, srcPath: String?,
            mimeType: String?, call: OnKeyValueResultCallbackListener?
        ) {
            // If the library passes no callback, no copy is made and nothing is reported.
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType))
            }
        }
    }
}
