/*
 * Lists generated records, one row each with a source-type icon, keyword, creation time, delete
 * button and feedback button. Rows come from a private list: addRecords appends a page to it, and
 * replaceRecords resets it. Deleting asks for confirmation before the record goes to the delete
 * listener, and feedback opens a popup whose submitted text goes to the feedback listener with
 * that row's record.
 */
package com.brineno.riddlegenerator.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.Record
import com.brineno.riddlegenerator.popup.FeedbackPopup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordAdapter(
    private val activity: Activity,
    private val deleteListener: DeleteListener,
    private val feedbackListener: FeedbackListener
) : CommonAdapter(true, true) {

    /**
     * Changed only by addRecords and replaceRecords, each followed by notifyDataSetChanged, so
     * bound positions index into it in step with the adapter.
     */
    private val records = mutableListOf<Record>()

    interface DeleteListener {
        fun onDelete(record: Record)
    }

    interface FeedbackListener {
        fun onFeedback(record: Record, text: String)
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false)
        )

    @SuppressLint("SetTextI18n")
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders built by createDataViewHolder are filled; any other holder is left as it
        // is.
        if (holder !is Holder) {
            return
        }
        val record = records[position]
        ThunderImageLoader(holder.typeIcon).load(StringUtils.articleIconUrl(ArticleType.INSTANCE, record.sourceType))
        // A null or empty keyword shows a fixed placeholder text instead of a blank title.
        holder.titleView.text = if (record.keyword.isNullOrEmpty()) "未设置关键词" else record.keyword
        // createdAt is read as epoch milliseconds and formatted in the device's default time zone;
        // Locale.CHINA sets only the locale.
        holder.createdView.text = "生成时间：${
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(Date(record.createdAt))
        }"
        // The listeners are set again on every bind, so a recycled row acts on the record it now
        // shows.
        holder.deleteView.setOnClickListener { confirmDelete(record, it) }
        holder.feedbackView.setOnClickListener { onFeedbackClick(record, it) }
    }

    /**
     * Every data row uses the item_record layout, so there is one view type.
     */
    override fun getDataViewType(position: Int): Int = 0

    override fun getDataItemCount(): Int = records.size

    fun addRecords(data: List<Record>) {
        records.addAll(data)
        // A page of zero records sets loadingMore to false, and any non-empty page keeps it true.
        loadingMore = data.isNotEmpty()
        notifyDataSetChanged()
    }

    fun replaceRecords(data: List<Record>) {
        records.clear()
        records.addAll(data)
        // A fresh list always sets loadingMore to true, even when data is empty.
        loadingMore = true
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeIcon: ImageView = itemView.findViewById(R.id.ic_type)
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val createdView: TextView = itemView.findViewById(R.id.txt_created)
        val deleteView: View = itemView.findViewById(R.id.linear_delete)
        val feedbackView: View = itemView.findViewById(R.id.txt_feedback)
    }

    private fun deleteRecord(record: Record) {
        deleteListener.onDelete(record)
    }

    private fun confirmDelete(record: Record, v: View) {
        // The record reaches the delete listener only after the confirm button; cancelling does
        // nothing.
        XPopup.Builder(activity).asConfirm("提示", "是否删除记录") {
            deleteRecord(record)
        }.show()
    }

    private fun onFeedbackClick(record: Record, v: View) {
        // Captures this row's record, so the submitted text is reported with it.
        val callback = object : FeedbackPopup.FeedbackCallback {
            override fun onSubmit(content: String) {
                feedbackListener.onFeedback(record, content)
            }
        }
        val popupView: BasePopupView = FeedbackPopup(activity, callback)
        // show with default popup options
        popupView.popupInfo = PopupInfo()
        popupView.show()
    }
}
