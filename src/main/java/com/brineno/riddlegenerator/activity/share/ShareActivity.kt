/*
 * Shows a share screen with a copyable link and a pager of poster images drawn on the device.
 * onCreate sets up the views and sends a request, and its callback returns the poster list through
 * the presenter to showGeneratorList. That method builds one ImageGeneratorView per entry and
 * renders each one off-screen into a Bitmap through renderPosterBitmap. It then zips all the
 * results, drops the failures and passes the rest to ImagePagerAdapter. The save button reads the
 * adapter's primaryBitmap after a storage permission request.
 */
package com.brineno.riddlegenerator.activity.share

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.Pair
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.entity.ImageGeneratorInfo
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.permission.Permission
import com.brineno.libcommon.permission.QdPermission
import com.brineno.libcommon.popup.commonpopup.RequestPermissionPopup
import com.brineno.libcommon.view.DepthPageTransformer
import com.brineno.libcommon.view.ImageLoadObserver
import com.brineno.libcommon.view.ImageGeneratorView
import com.brineno.libcommon.widgets.SimpleCallback2
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.storage.UserStore
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * ARouter registers this screen under this path string, and other screens open it by that path.
 */
@Route(path = "/pages/share")
class ShareActivity : BaseActivity(), Contact.ShareView {

    /**
     * Stays null until at least one poster renders, so onSaveClick returns early before then.
     */
    private var adapter: ImagePagerAdapter? = null
    /**
     * Built in onCreate before the request is sent, because the request uses its lifecycle owner
     * and the response is routed through its view.
     */
    private lateinit var presenter: SharePresenter

    /**
     * These four views are set visible only by showGeneratorList when it gets a non-empty list.
     */
    private lateinit var posterTitle: View
    private lateinit var viewPager: ViewPager
    private lateinit var posterTip: View
    private lateinit var posterSave: View

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.btnBack).setOnClickListener {
            onBackClick(this@ShareActivity, it)
        }
        presenter = SharePresenter(this, this)
        // Shows an empty string when the config or its share URL is null.
        findViewById<TextView>(R.id.tvLink).text = ConfigStore.config?.wallArticleAppShareUrl ?: ""
        findViewById<View>(R.id.tv_copy_link).setOnClickListener { onCopyLinkClick(it) }
        posterTitle = findViewById(R.id.linear_poster)
        viewPager = findViewById(R.id.pager)
        posterTip = findViewById(R.id.txt_poster_tip)
        posterSave = findViewById(R.id.txt_save)

        // Request the share poster info
        val lifecycleOwner = presenter.mLifeCycleOwner
        val callback = ShareInfoCallback(presenter)
        val wrapper = QidianHttpWrapper.getInstance()
        val url = "https://api.example" + "/api/v1/wxmini/share/info"
        val params = HttpParams()
        // The user id and token from UserStore are sent as query parameters with every poster
        // request.
        params.put("uid", UserStore.userId)
        params.put("token", UserStore.token)
        params.put("appId", "YOUR_WECHAT_APP_ID")
        wrapper.getAsyncWithLifecycle(lifecycleOwner, url, params, callback)
    }

    /**
     * Copies the same URL that tvLink shows, with the same empty-string fallback.
     */
    private fun onCopyLinkClick(view: View?) {
        val url = ConfigStore.config?.wallArticleAppShareUrl ?: ""
        StringUtils.copyToClipboard(url, "已复制到剪贴板")
    }

    /**
     * Releases the presenter before the activity's own teardown.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun showGeneratorList(dataList: List<ImageGeneratorInfo>) {
        // An empty list leaves the pager, the labels and the save listener untouched.
        if (dataList.isEmpty()) return
        viewPager.visibility = View.VISIBLE
        posterSave.visibility = View.VISIBLE
        posterTip.visibility = View.VISIBLE
        posterTitle.visibility = View.VISIBLE

        val observableList = mutableListOf<Observable<Any>>()
        for (info in dataList) {
            val view = ImageGeneratorView(this)
            view.handler = Handler(Looper.getMainLooper())
            view.pendingImages = ArrayList()
            // The design size is doubled, so a size of [375, 667] gives a view of 750×1334 pixels.
            // A list with fewer than two entries keeps the view's default size.
            info.size?.let { size ->
                if (size.size >= 2) {
                    view.designWidth = size[0].toInt() * 2
                    view.designHeight = size[1].toInt() * 2
                }
            }

            view.addInfo(view, info, 1f)

            // Rendering starts only when zip subscribes, with one emitter per poster.
            val observable = Observable.create<Bitmap>(ObservableOnSubscribe<Bitmap> {
                renderPosterBitmap(view, it)
            })
            // A poster that fails yields a placeholder, which the combiner drops.
            observableList.add(observable.map<Any> { it }.onErrorReturnItem(Any()))
        }
        // zip waits for one item from each source. Because failures become placeholders, one bad
        // poster does not block the others. For example, with three posters where the second
        // fails, filterBitmaps returns two bitmaps.
        Observable.zip(observableList) { objects -> filterBitmaps(objects) }
                .subscribe(object : Observer<List<Bitmap>> {
                    override fun onSubscribe(d: Disposable) {
                        // The composite is created lazily here so that the presenter can hold this
                        // subscription.
                        if (presenter.mCompositeDisposable == null) {
                            presenter.mCompositeDisposable = CompositeDisposable()
                        }
                        presenter.mCompositeDisposable.add(d)
                    }

                    override fun onNext(t: List<Bitmap>) {
                        // If every poster failed, the list is empty and the pager gets no adapter,
                        // although its views are already visible.
                        if (t.isNotEmpty()) {
                            // A negative margin makes the pages overlap, so the neighbouring
                            // posters peek in at the sides.
                            viewPager.pageMargin = -UiUtil.scaleDesignWidth(this@ShareActivity, 120f)
                            viewPager.setPageTransformer(false, DepthPageTransformer())
                            // Keeps every page alive, so bitmaps are not inflated again while
                            // swiping.
                            viewPager.offscreenPageLimit = t.size
                            adapter = ImagePagerAdapter(t)
                            viewPager.adapter = adapter
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        // The listener is attached before any bitmap arrives, and onSaveClick handles that case by
        // returning early.
        posterSave.setOnClickListener {
            onSaveClick(this, it)
        }
    }

    private fun onBackClick(shareActivity: ShareActivity, view: View) {
        shareActivity.finish()
    }

    private fun onSaveClick(self: ShareActivity, view: View) {
        // Saves only the poster currently set as the pager's primary item. If no page is primary
        // yet, nothing happens.
        val bitmap = self.adapter?.primaryBitmap ?: return
        QdPermission(self).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer<Permission> { permission ->
                    saveBitmapWithPermission(self, bitmap, permission)
                })
    }

    /**
     * Shows one inflated page per bitmap and uses the page view itself as the page key.
     */
    class ImagePagerAdapter(private val bitmaps: List<Bitmap>) : PagerAdapter() {
        /**
         * Counts how many items should still report POSITION_NONE after notifyDataSetChanged, so
         * the pager rebuilds its existing pages.
         */
        private var pendingRefreshCount: Int = 0
        var primaryBitmap: Bitmap? = null

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            container.removeView(view)
        }

        override fun getCount(): Int {
            return bitmaps.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // For example, with 3 pages the next three calls return POSITION_NONE, and calls after
            // that use the default answer.
            return if (pendingRefreshCount > 0) {
                pendingRefreshCount -= 1
                POSITION_NONE
            } else {
                super.getItemPosition(`object`)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(R.layout.item_share_item, container, false)
            val imageView = view.findViewById<ThunderImageView>(R.id.posterImage)

            imageView.setImageBitmap(bitmaps[position])
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Matches because instantiateItem returns the inflated view as the key.
            return view === `object`
        }

        override fun notifyDataSetChanged() {
            pendingRefreshCount = count
            super.notifyDataSetChanged()
        }

        /**
         * The ViewPager calls this for the page in view, which keeps primaryBitmap in step with
         * what the user sees.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            primaryBitmap = bitmaps[position]
        }
    }

    companion object {

        /**
         * Lays the view out at its exact design size, then either waits for its pending images or
         * captures it straight away. The callback turns a Bitmap result into onNext and anything
         * else into onError.
         */
        private fun renderPosterBitmap(view: ImageGeneratorView, emitter: ObservableEmitter<Bitmap>) {
            val creator = emitter as ObservableEmitter<Bitmap>
            val callback = object : SimpleCallback2 {
                override fun onError() {
                    creator.onError(Throwable())
                }

                override fun onOk(data: Any) {
                    if (data is Bitmap) {
                        creator.onNext(data)
                    } else {
                        creator.onError(Throwable())
                    }
                }
            }
            // The view is laid out, measured with EXACTLY specs at the design size, then laid out
            // again at the measured size, since it is never attached to a window.
            view.layout(0, 0, view.designWidth, view.designHeight)
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.designWidth, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.designHeight, View.MeasureSpec.EXACTLY)
            view.measure(widthMeasureSpec, heightMeasureSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            if (view.pendingImages?.isNotEmpty() == true) {
                val observableList = mutableListOf<Observable<Boolean>>()
                for (pair in view.pendingImages!!) {
                    // Pairs that lack either element, or whose inner pair lacks one, are skipped
                    // and never loaded.
                    if (pair.first != null && pair.second != null) {
                        if (pair.second.first != null && pair.second.second != null) {
                            val observable = Observable.create<Boolean>(ObservableOnSubscribe<Boolean> {
                                view.loadImage(pair, it)
                            })
                            observableList.add(observable)
                        }
                    }
                }
                // The image loads are subscribed on the io scheduler and observed on the main
                // thread, where ImageLoadObserver receives the render callback.
                Observable.zip(observableList) { objects -> ImageGeneratorView.alwaysTrue(objects) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ImageLoadObserver(view, callback))
            } else {
                // With no images to wait for, the view is captured at once.
                view.captureBitmap(callback)
            }
        }

        /**
         * Keeps only Bitmap items, which drops the placeholders that failed posters put in place.
         */
        private fun filterBitmaps(objects: Array<Any>): List<Bitmap> {
            val bitmapList = mutableListOf<Bitmap>()
            for (data in objects) {
                if (data is Bitmap) {
                    bitmapList.add(data)
                }
            }
            return bitmapList
        }

        private fun doNothing() {
        }

        /**
         * Runs from the popup's confirm action and opens the app's settings page.
         */
        private fun requestStoragePermission(shareActivity: ShareActivity) {
            QdPermission(shareActivity).openAppSettings(true)
        }

        /**
         * If permission is granted, the image is saved. If it is denied but a rationale may still
         * be shown, nothing happens. If it is denied with no rationale allowed, a popup offers the
         * settings page. Save errors are ignored.
         */
        private fun saveBitmapWithPermission(self: ShareActivity, bitmap: Bitmap, permission: Permission) {
            if (permission.granted) {
                StringUtils.saveToGallery(self, bitmap, object : SimpleCallback2 {
                    override fun onOk(data: Any) {
                        StringUtils.showToast(CommonApplication.instance, "已保存到相册")
                    }

                    override fun onError() {
                    }
                })
            } else if (!permission.shouldShowRationale) {
                val tips = StringUtils.permissionSettingsTip(self, "保存图片", arrayOf(permission.name))
                val popupInfo = PopupInfo()
                // The first action opens the settings and the second does nothing.
                val center = RequestPermissionPopup(self, tips, { requestStoragePermission(self) }, { doNothing() })
                val popupType = PopupType.Center
                center.popupInfo = popupInfo
                center.show()
            }
        }
    }
}
