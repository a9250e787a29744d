/*
 * Shows a grid of material types with one extra "custom material" row at position 0. Row i then
 * holds types[i - 1]. selectedPosition is a row index shared by both row kinds: tapping any row's
 * container moves it and redraws the old and new rows. The custom row's button opens a
 * multi-select gallery picker and stores the real paths of the chosen files in selectedPaths. On a
 * type row the same control plays the type's example video. Callers read the result through
 * selectedType, hasSelection and selectedPaths.
 */
package com.brineno.riddlegenerator.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import com.noober.background.drawable.DrawableCreator
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.popup.commonpopup.VideoPopup
import com.brineno.libcommon.widgets.GlideEngine
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.MaterialTypeInfo

class MaterialTypeAdapter(private val activity: Activity) : CommonAdapter(true, false) {
    companion object {
        /**
         * Serves as the picker's sandbox file engine: it copies the picked file into the app
         * sandbox and reports the source path with the copy result. With a null callback the safe
         * call skips evaluating its arguments, so no copy happens at all.
         */
        private fun copyFileToSandbox(
            context: Context,
            sourcePath: String,
            fileName: String,
            callback: OnKeyValueResultCallbackListener?
        ) {
            callback?.onCallback(sourcePath, SandboxTransformUtils.copyPathToSandbox(context, sourcePath, fileName))
        }
    }

    private val materialViewType = 1
    private val customViewType = 2

    private val types = mutableListOf<MaterialTypeInfo>()
    /**
     * Holds a row index, not a type index. It starts at 1 (the first type) even before any types
     * are loaded, and setTypes never resets it.
     */
    private var selectedPosition = 1
    /**
     * Replaced in full on each non-empty pick and kept across setTypes, so callers see the latest
     * gallery selection.
     */
    val selectedPaths = mutableListOf<String>()

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selected = selectedPosition == position
        // Row 0 is the custom row, matching getDataViewType, which returns customViewType only for
        // position 0.
        if (position <= 0) {
            (holder as CustomHolder).let {
                val context = it.itemView.context
                it.container.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#F1F1F8"))
                    .setCornersRadius(UiUtil.scaleDesignWidth(context, 8f))
                    .setStrokeColor(if (selected) Color.parseColor("#FF002D") else Color.TRANSPARENT)
                    .setStrokeWidth(UiUtil.scaleDesignWidth(context, 2f))
                    .build()
                it.textView.setTextColor(Color.parseColor(if (selected) "#FF002D" else "#333333"))

                it.container.setOnClickListener {
                    // Both rows are notified so that the new row gains and the old row loses the
                    // red stroke and the select icon; tapping the already selected row notifies
                    // the same row twice.
                    val old = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(selectedPosition)
                    notifyItemChanged(old)
                }

                it.selectIcon.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
                it.unselectIcon.visibility = if (selectedPosition == position) View.GONE else View.VISIBLE

                // Before any pick the label invites a custom selection; afterwards it shows the
                // count of stored paths.
                it.textView.text =
                    if (selectedPaths.isEmpty())
                        "自定义素材（支持多选）"
                    else
                        StringBuilder("").append(selectedPaths.size).append("").toString()

                it.watchView.setOnClickListener {
                    // Multi-select with a cap of 100 files and the camera hidden; each picked file
                    // is copied through copyFileToSandbox.
                    PictureSelector.create(activity)
                        .openGallery(2)
                        .setImageEngine(GlideEngine.InstanceHolder.instance)
                        .isDisplayCamera(false)
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setMaxSelectNum(100)
                        .setSandboxFileEngine { context, sourcePath, fileName, callback ->
                            copyFileToSandbox(context, sourcePath, fileName, callback)
                        }
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                // A null or empty result keeps the previous selection rather than
                                // clearing it.
                                if (result.isNullOrEmpty()) return
                                selectedPaths.clear()
                                for (path in result) {
                                    selectedPaths.add(path.realPath)
                                }
                                // Only the custom row is redrawn, to refresh its count label;
                                // picking files does not move selectedPosition to row 0.
                                notifyItemChanged(position)
                            }

                            override fun onCancel() {

                            }
                        })
                }
            }
            return
        }
        (holder as Holder).let {
            // Shifts past the custom row, e.g. row 3 shows types[2].
            val data = types[position - 1]

            val context = it.itemView.context
            val imgUrl = data.imgUrl
            if (imgUrl != null) {
                ThunderImageLoader(it.image).loadCenterCropRadius(imgUrl, UiUtil.scaleDesignWidth(context, 8f))
            }
            it.container.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F1F1F8"))
                .setCornersRadius(UiUtil.scaleDesignWidth(context, 8f))
                .setStrokeColor(if (selected) Color.parseColor("#FF002D") else Color.TRANSPARENT)
                .setStrokeWidth(UiUtil.scaleDesignWidth(context, 2f))
                .build()
            it.textView.text = data.typeName
            it.textView.setTextColor(Color.parseColor(if (selected) "#FF002D" else "#333333"))

            it.container.setOnClickListener {
                val old = selectedPosition
                selectedPosition = position
                notifyItemChanged(selectedPosition)
                notifyItemChanged(old)
            }

            it.selectIcon.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            it.unselectIcon.visibility = if (selectedPosition == position) View.GONE else View.VISIBLE

            // The example button is hidden when the type has no example video URL.
            it.watchView.visibility = if (data.exampleVideoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

            it.watchView.setOnClickListener {
                showExampleVideo(data)
            }
        }
    }

    /**
     * The extra 1 is the custom row, so an empty type list still yields one row.
     */
    override fun getDataItemCount(): Int = types.size + 1

    override fun getDataViewType(position: Int): Int {
        if (position == 0) {
            return customViewType
        }
        return materialViewType
    }

    /**
     * Any view type other than materialViewType gets the custom layout.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == materialViewType) {
            return Holder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_material, parent, false)
            )
        }
        return CustomHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_material_custom, parent, false)
        )
    }

    fun appendTypes(data: List<MaterialTypeInfo>) {
        val old = types.size
        types.addAll(data)
        // An empty page switches loadingMore off, which ends further paging.
        loadingMore = data.isNotEmpty()
        // Row 0 is the custom row, so type i sits at row i + 1.
        notifyItemRangeInserted(old + 1, data.size)
    }

    fun setTypes(data: List<MaterialTypeInfo>) {
        types.clear()
        types.addAll(data)
        // Neither selectedPosition nor selectedPaths is reset here, so a previous row choice
        // carries over to the new list.
        loadingMore = true
        notifyDataSetChanged()
    }

    /**
     * True for every row after the custom one, even when that row has no type yet; with no types
     * loaded and the default 1, this returns true while selectedType returns null.
     */
    fun hasSelection(): Boolean = selectedPosition > 0

    fun selectedType(): MaterialTypeInfo? {
        // Row 0 (the custom row) has no type and returns null.
        if (selectedPosition - 1 < 0) return null
        // Guards a selection that points past the loaded types, e.g. selectedPosition 1 with an
        // empty list gives index 0 >= 0 and returns null.
        if (selectedPosition - 1 >= types.size) return null
        return types[selectedPosition - 1]
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ThunderImageView = itemView.findViewById(R.id.img)
        val textView: TextView = itemView.findViewById(R.id.txt)
        val container: View = itemView.findViewById(R.id.linear)
        val selectIcon: View = itemView.findViewById(R.id.ic_select)
        val unselectIcon: View = itemView.findViewById(R.id.unselect)
        val watchView: View = itemView.findViewById(R.id.txt_watch)
    }

    /**
     * Unlike Holder it has no image, and its watchView is a TextView that acts as the gallery-pick
     * button.
     */
    inner class CustomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txt)
        val container: View = itemView.findViewById(R.id.linear)
        val selectIcon: View = itemView.findViewById(R.id.ic_select)
        val unselectIcon: View = itemView.findViewById(R.id.unselect)
        val watchView: TextView = itemView.findViewById(R.id.txt_watch)
    }

    /**
     * Builds a VideoPopup for the type's example video, gives it a fresh PopupInfo and shows it
     * over the activity.
     */
    private fun showExampleVideo(data: MaterialTypeInfo) {
        val popupInfo = PopupInfo()
        val popupView: BasePopupView = VideoPopup(activity, data.exampleVideoUrl)
        val popupType = if (popupView is CenterPopupView) PopupType.Center else PopupType.Bottom
        popupView.popupInfo = popupInfo
        popupView.show()
    }
}
