/*
 * Shows a two-column grid of demo items that fills itself through load-more. Opening the screen
 * triggers the first load, and each load-more asks DemoPresenter for the list. The presenter's
 * callback hands the result back through showDemos, which ends the load-more state and appends the
 * items to the inner Adapter. The Adapter owns the list, binds each item's image and title, and
 * opens a popup for that item's video on tap. The presenter, refresh layout and adapter are all
 * assigned in onCreate and must not be used before it runs.
 */
package com.brineno.riddlegenerator.activity.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupType
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.popup.commonpopup.VideoPopup
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.transformation.RadiusTransformation
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.Demo

@Route(path = "/pages/demo")
class DemoActivity : BaseActivity(), Contact.DemoView {
    private lateinit var presenter: DemoPresenter

    private lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var recyclerView: AutoLoadMoreRecyclerView

    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo)
        StatusBarUtil.setDefaultToolbarStatusBar(this)

        findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            finish()
        }

        // Created before the load-more listener is set, since that listener calls into it.
        presenter = DemoPresenter(this, this)

        refreshLayout = findViewById(R.id.refresh)
        recyclerView = findViewById(R.id.recycler)

        adapter = Adapter().also {
            recyclerView.adapter = it
        }

        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.addItemDecoration(
            CommonItemDecoration(
                2,
                0,
                UiUtil.scaleDesignWidth(this, 15f)
            )
        )

        refreshLayout.setOnLoadMoreListener {
            presenter.getDemoList()
        }

        // Starts the first load by triggering the load-more listener above, so the grid fills
        // without the user scrolling.
        refreshLayout.autoLoadMore()
    }

    override fun showDemos(demos: List<Demo>) {
        // Ends the load-more state before the new items are appended, even when the returned list
        // is empty.
        refreshLayout.finishLoadMore()
        adapter.addDemos(demos)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ThunderImageView>(R.id.ic)
        val title = itemView.findViewById<TextView>(R.id.txt_title)
    }

    inner class Adapter : CommonAdapter(false, false) {

        private val demos = mutableListOf<Demo>()


        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, dataPos: Int) {
            // getDataViewType always returns 0 and createDataViewHolder always builds a Holder, so
            // every data holder passes this check; it only guards the cast.
            if (holder is Holder) {
                val demo = demos[dataPos]
                // A fresh loader wraps the holder's image view on every bind, and the image is
                // drawn with corners rounded by a radius scaled from a design value of 8.
                val loader = ThunderImageLoader(holder.icon)
                val radius = UiUtil.scaleDesignWidth(this@DemoActivity, 8f)
                loader.prepare()
                loader.loadInternal(demo.imgUrl, 0, RadiusTransformation(radius))
                holder.title.text = demo.name
                // The popup type follows the popup's own class: Center when VideoPopup is a
                // CenterPopupView, otherwise Bottom.
                holder.itemView.setOnClickListener {
                    val view = VideoPopup(this@DemoActivity, demo.videoUrl)
                    XPopup.Builder(this@DemoActivity)
                        .popupType(if (view is CenterPopupView) PopupType.Center else PopupType.Bottom)
                        .asCustom(view)
                        .show()
                }
            }
        }

        override fun getDataItemCount(): Int {
            return demos.count()
        }

        override fun getDataViewType(dataPos: Int): Int {
            return 0
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_demo, parent, false))
        }

        fun addDemos(demos: List<Demo>) {
            // New items go after the existing ones and nothing is deduplicated;
            // notifyDataSetChanged then redraws every item, not just the added range.
            this.demos.addAll(demos)
            // Clearing this flag only switches the footer from the loading text to the no-more one.
            loadingMore = false
            notifyDataSetChanged()
        }

    }
}
