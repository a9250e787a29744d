/*
 * Lists the user's favourited articles in the same paged way as the article list. Each row shows
 * an icon, the title and the collect time. Tapping a row opens GeneratorActivity. Tapping the
 * delete control opens a confirm popup and, on confirm, passes the record to the DeleteListener.
 * The adapter never removes the record itself, so rows stay until the host calls setData or
 * appendData.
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
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.generator.GeneratorActivity
import com.brineno.riddlegenerator.entity.Article

class FavAdapter(private val activity: Activity, private val deleteListener: DeleteListener) : CommonAdapter(true, true) {
    private val records = mutableListOf<Article>()

    @SuppressLint("")
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is Holder) return
        val record = records[position]

        // A null sourceType falls back to 1 when picking the icon.
        ThunderImageLoader(holder.icon).load(StringUtils.articleIconUrl(ArticleType.INSTANCE, record.sourceType ?: 1))
        holder.title.text = record.title
        // A missing collect time shows as empty text rather than "null".
        holder.createdTime.text = record.collectTimeDesc ?: ""

        holder.itemView.setOnClickListener {
            GeneratorActivity.start(activity, record.id ?: "")
        }

        holder.deleteButton.setOnClickListener {
            confirmDelete(record)
        }
    }

    override fun getDataItemCount() = records.size

    override fun getDataViewType(position: Int) = 0

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_fav, parent, false)
    )

    /**
     * An empty page turns loadingMore off; setData below always turns it back on.
     */
    fun appendData(data: List<Article>) {
        records.addAll(data)
        loadingMore = data.isNotEmpty()
        notifyDataSetChanged()
    }

    fun setData(data: List<Article>) {
        records.clear()
        records.addAll(data)
        loadingMore = true
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ic_type)
        val title: TextView = itemView.findViewById(R.id.txt_title)
        val createdTime: TextView = itemView.findViewById(R.id.txt_created)
        val deleteButton: View = itemView.findViewById(R.id.txt_delete)
    }

    /**
     * The lambda runs only when the user confirms the popup; cancelling leaves the record
     * untouched.
     */
    private fun confirmDelete(record: Article) {
        XPopup.Builder(activity)
            .asConfirm("", "是否取消收藏") { deleteRecord(record) }
            .show()
    }

    private fun deleteRecord(record: Article) {
        deleteListener.deleteRecord(record)
    }

    /**
     * Implemented by the host, which must do the actual removal and then refresh this adapter.
     */
    interface DeleteListener {
        fun deleteRecord(record: Article)
    }


}
