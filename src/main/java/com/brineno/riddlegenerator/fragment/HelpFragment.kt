/*
 * Shows a list of help videos from the stored config, each row a title and a rounded cover image
 * that opens a video popup when tapped. createView inflates the layout and keeps the RecyclerView,
 * and lazyLoad then gives it a layout manager, a spacing decoration and the inner Adapter, so
 * createView must run first. The Adapter reads the video list once and binds each row through
 * Holder.
 */
package com.brineno.riddlegenerator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.popup.commonpopup.VideoPopup
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.transformation.CenterCropRadiusTransformation
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.HelpVideo
import com.brineno.riddlegenerator.storage.ConfigStore

class HelpFragment: BaseLazyFragment() {

    companion object {
        fun newInstance(): HelpFragment {
            return HelpFragment()
        }

    }

    /**
     * Set in createView; reading it earlier throws, since it is lateinit.
     */
    private lateinit var recycler: RecyclerView

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        recycler = view.findViewById(R.id.recycler)
        return view
    }

    /**
     * Both branches yield Unit, so hiding the fragment leaves the status bar as it is.
     */
    override fun onVisibilityChanged(visibility: Boolean) = if (visibility) {
        StatusBarUtil.setDefaultToolbarStatusBar(mActivity)
    } else Unit

    override fun lazyLoad() {
        super.lazyLoad()

        recycler.layoutManager = LinearLayoutManager(mActivity)
        recycler.addItemDecoration(CommonItemDecoration(1, 0, UiUtil.scaleDesignWidth(mActivity, 0F)))
        val adapter = Adapter()
        recycler.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.txt_name)
        val videoView = itemView.findViewById<ThunderImageView>(R.id.video)
    }

    inner class Adapter: CommonAdapter(true, false) {

        /**
         * Read once when the adapter is built; a null config or a null list gives an empty list,
         * so the adapter shows zero data rows.
         */
        val videos = ConfigStore.config?.wallGeneratorHelpVideoList ?: listOf()

        override fun getDataViewType(position: Int): Int {
            // Every row uses one type, which is why createDataViewHolder ignores viewType and
            // always builds a Holder.
            return 0
        }

        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders of any other type are left unbound.
            if(holder !is Holder) return
            val helpVideo = videos[position]
            holder.nameView.text = helpVideo.title

            // A new loader is made on each bind, and prepare runs before loadInternal loads the
            // cover, center-cropped with corners of 4 design units scaled to the screen width.
            val loader = ThunderImageLoader(holder.videoView)
            val cover = helpVideo.cover
            val radius = UiUtil.scaleDesignWidth(holder.itemView.context, 4F)
            loader.prepare()
            loader.loadInternal(cover, 0, CenterCropRadiusTransformation(radius))

            holder.itemView.setOnClickListener {
                showVideoPopup(helpVideo)
            }
        }

        private fun showVideoPopup(helpVideo: HelpVideo) {
            val popupInfo = PopupInfo()
            val popup: BasePopupView = VideoPopup(mActivity, helpVideo.url)
            val popupType = if (popup is CenterPopupView) PopupType.Center else PopupType.Bottom
            // A fresh PopupInfo is attached before show, so every tap opens a new popup for this
            // video's url.
            popup.popupInfo = popupInfo
            popup.show()
        }

        override fun getDataItemCount(): Int {
            return videos.size
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_help, parent, false)
            return Holder(view)
        }
    }
}
