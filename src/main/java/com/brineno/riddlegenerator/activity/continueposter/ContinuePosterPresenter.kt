/*
 * Backs the poster screen with three jobs: gating an action on VIP status, decoding and splitting
 * a picked image, and saving the strips. loadFromPath passes a decode step and a result step to
 * execute. The result step splits the bitmap into three and returns them through
 * view.showPosterImages. saveAll asks for write permission and then saves the strips one at a time
 * through saveBitmapAt, from the last index down to zero, with a single success toast at the end.
 */
package com.brineno.riddlegenerator.activity.continueposter

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.SimpleCallback2
import com.brineno.riddlegenerator.entity.VipInfo
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.popup.OpenVipPopup
import java.io.File

class ContinuePosterPresenter(val activity: FragmentActivity, view: Contact.ContinuePosterView) :
    BasePresenter<Any, Contact.ContinuePosterView>(activity,view), Contact.ContinuePosterPresenter {

    fun getVipThenDo(runnable: Runnable) {
        StringUtils.showLoading(activity, null)
        // A loading indicator is shown before the request, and the request is tied to
        // mLifeCycleOwner.
        ApiImpl.getVipInfo(mLifeCycleOwner, object : ToastErrorJsonCallback<VipInfo>(true) {
            override fun onResponse(data: VipInfo?) {
                val vipInfo = data as VipInfo
                // Only a vipStatus of 1 runs the action. Any other value shows OpenVipPopup
                // instead, and the action is dropped.
                if (vipInfo.vipStatus == 1) {
                    runnable.run()
                } else {
                    val popupInfo = PopupInfo()
                    val popupView: BasePopupView = OpenVipPopup(activity,object : OpenVipPopup.OnVipClick {
                        override fun onOpenVip() {
                            // The popup's open-VIP button only navigates to the VIP page; it does
                            // not resume the pending action.
                            QidianRouter.getInstance().getArouter()
                                .build("/pages/vip").navigation(activity)
                        }
                    })
                    val popupType = PopupType.Center
                    popupView.popupInfo = popupInfo
                    popupView.show()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun saveAll(bitmap: List<Bitmap>) {
        QdPermission(activity)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        run {
                            if(it.granted) {
                                saveBitmapAt(bitmap, bitmap.size - 1)
                            }else {
                                StringUtils.showToast(CommonApplication.app, "请打开存储权限")
                            }
                        }
                    }

    }

    override fun loadFromPath(path: String) {
        execute(
            {
                // decodeStream returns null for a file it cannot decode, and the next lambda only
                // splits a real bitmap.
                activity.contentResolver.openInputStream(Uri.fromFile(File(path)))?.use { BitmapFactory.decodeStream(it) }
            }, { bitmap ->
                (bitmap as? Bitmap)?.let { splitAndShow(it) }
            }
        )


    }

    // cuts the poster into three equal vertical strips
    private fun splitAndShow(bitmap: Bitmap) {
        // x = width / 3 uses integer division. With width 1000, x is 333 and the strips start at
        // 0, 333 and 666, so the last column is left out. A width below 3 gives x = 0, and
        // createBitmap rejects a zero width.
        var list = mutableListOf<Bitmap>()
        val width = bitmap.width
        val height = bitmap.height
        var x = width/3
        for(i in 0 until 3) {
            var singleBitmap = Bitmap.createBitmap(bitmap,i*x, 0,x,height)
            list.add(singleBitmap)
        }
        // view must still be attached when the split finishes, or the !! throws.
        view!!.showPosterImages(list)

    }

    // saves the bitmap at index, then the ones before it, one after another
    fun saveBitmapAt(bitmaps: List<Bitmap>, index: Int) {
        // A negative index means every strip has been handled, so this is where the chain stops
        // and the success toast appears.
        if (index < 0) {
            StringUtils.showToast(CommonApplication.app, "已保存到相册")
            return
        }
        StringUtils.saveToGallery(
            activity,
            bitmaps[index],
            object : SimpleCallback2 {
                // An error ends the chain. Lower indices are not tried, and strips saved before
                // the error stay saved.
                override fun onError() {
                    StringUtils.showToast(CommonApplication.app, "保存失败")
                }

                override fun onOk(data: Any?) {
                    // The next save is posted to mainHandler after 10 ms instead of being called
                    // directly inside this callback.
                    mainHandler.postDelayed(
                        { saveBitmapAt(bitmaps, index - 1) },
                        10
                    )
                }
            })
    }

}
