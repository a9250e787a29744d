/*
 * Lets the user pick a video and a cover image, then starts cover composition once a VIP check
 * passes. Picking asks for storage permission first, then opens PictureSelector, which copies the
 * chosen file into the sandbox. The picker callbacks play the video and pass the paths to the
 * presenter. The generate button reads those paths back from the presenter, so both pickers must
 * have delivered a result before generation can start.
 */
package com.brineno.riddlegenerator.activity.addposter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.widgets.GlideEngine
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.addposter.Contact.AddPosterView
import com.brineno.riddlegenerator.http.ApiImpl
import io.reactivex.functions.Consumer
import java.io.File

@Route(path = "/pages/addVideoPoster")
class AddPosterActivity : BaseActivity(), AddPosterView {
    /**
     * Created in onCreate before any click can reach it; it holds the picked paths and the
     * lifecycle owner and context used for the VIP request.
     */
    lateinit var presenter: AddPosterPresenter

    lateinit var video: JzvdStd
    lateinit var poster: ThunderImageView

    /**
     * Called back by the presenter to display the cover image.
     */
    override fun showPoster(bitmap: Bitmap) {
        poster.setImageBitmap(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_poster)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        presenter = AddPosterPresenter(this, this)
        video = findViewById(R.id.video)
        poster = findViewById(R.id.ic_poster)
        findViewById<View>(R.id.ic_video_upload).setOnClickListener {
            onVideoUploadClick()
        }
        findViewById<View>(R.id.ic_poster_upload).setOnClickListener {
            onPosterUploadClick()
        }
        findViewById<View>(R.id.tv_btn).setOnClickListener {
            onGenerateClick(it)
        }
    }

    override fun onDestroy() {
        // The presenter is torn down first, then every Jzvd player is released, before the
        // activity itself is destroyed.
        presenter.destroy()
        Jzvd.releaseAllVideos()
        super.onDestroy()
    }

    private fun onVideoUploadClick() {
        withStoragePermission {
            pickVideo(this)
        }
    }

    private fun onPosterUploadClick() {
        withStoragePermission {
            pickPoster(this)
        }
    }

    @SuppressLint("CheckResult")
    fun withStoragePermission(action: Runnable) {
        QdPermission(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe(Consumer { permission ->
                runIfPermitted(action, permission)
            })
    }

    private fun onGenerateClick(v: View) {
        // The video is checked before the cover, so with neither chosen only the select-video
        // toast appears.
        val videoPath = presenter.videoPath
        if (videoPath.isNullOrEmpty()) {
            StringUtils.showToast(CommonApplication.app, "请选择视频")
            return
        }
        val clipPath = presenter.clipPath
        if (clipPath.isNullOrEmpty()) {
            StringUtils.showToast(CommonApplication.app, "请选择封面")
            return
        }
        // Cover composition runs only through VipCheckCallback, after getVipInfo answers.
        val success = Runnable {
            AddPosterPresenter.composeCover(presenter)
        }
        // Casting mContext assumes the presenter was built with an Activity, as onCreate does by
        // passing this.
        StringUtils.showLoading(presenter.mContext as Activity, null)
        ApiImpl.getVipInfo(
            presenter.mLifeCycleOwner,
            VipCheckCallback(
                success, presenter
            )
        )
    }

    companion object {
        /**
         * The player is built with `setUp(path, "")` and started on the main screen. The path is
         * stored with `setVideoPath`, which `onGenerateClick` later requires.
         */
        fun pickVideo(activity: AddPosterActivity) {
            PictureSelector.create(activity)
                .openGallery(2)
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false)
                .setSelectionMode(1)
                .setSandboxFileEngine { context, sourcePath, requestCode, call ->
                    copyVideoToSandbox(context, sourcePath, requestCode, call)
                }
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(medias: ArrayList<LocalMedia>?) {
                        // A null or empty selection returns without touching the player or the
                        // presenter; otherwise only the first item is used.
                        val data = medias?.takeIf {
                            it.isNotEmpty()
                        }?.first() ?: return
                        val path = data.realPath
                        val video = activity.video
                        video.visibility = View.VISIBLE
                        video.setUp(path, "")
                        video.startVideo()
                        activity.presenter.setVideoPath(path)
                    }

                    override fun onCancel() {
                    }
                })
        }

        fun pickPoster(activity: AddPosterActivity) {
            PictureSelector.create(activity)
                .openGallery(1)
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false)
                .setSelectionMode(1)
                .setSandboxFileEngine { context, sourcePath, requestCode, call ->
                    copyPosterToSandbox(context, sourcePath, requestCode, call)
                }
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(medias: ArrayList<LocalMedia>?) {
                        val data = medias?.takeIf {
                            it.isNotEmpty()
                        }?.first() ?: return
                        // The cover is handed over both as the path and as a file Uri built from
                        // the same path.
                        activity.presenter.setCoverSource(data.realPath, Uri.fromFile(File(data.realPath)))
                    }

                    override fun onCancel() {
                    }
                })
        }

        /**
         * The sandbox copy is reported back keyed by the source path; with a null listener the
         * result is dropped.
         */
        fun copyVideoToSandbox(
            context: Context?,
            sourcePath: String?,
            requestCode: String?,
            call: OnKeyValueResultCallbackListener?
        ) {
            call?.onCallback(
                sourcePath,
                SandboxTransformUtils.copyPathToSandbox(context, sourcePath, requestCode)
            )
        }

        /**
         * Works the same way as copyVideoToSandbox, but it is wired only to the cover picker.
         */
        fun copyPosterToSandbox(
            context: Context?,
            sourcePath: String?,
            requestCode: String?,
            call: OnKeyValueResultCallbackListener?
        ) {
            call?.onCallback(
                sourcePath,
                SandboxTransformUtils.copyPathToSandbox(context, sourcePath, requestCode)
            )
        }

        /**
         * When permission is refused, a toast asks the user to enable storage permission and the
         * action is skipped.
         */
        fun runIfPermitted(action: Runnable, permission: Permission) {
            if (permission.granted) {
                action.run()
            } else {
                StringUtils.showToast(CommonApplication.app, "请打开存储权限")
            }
        }
    }
}
