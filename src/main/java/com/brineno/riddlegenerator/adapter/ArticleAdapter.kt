/*
 * Shows a paged list of Article rows, all using a single layout. Each row loads a source-type icon
 * and fills in the title, time, counts and episode text. Tapping a row opens GeneratorActivity
 * with the article's id. setData replaces the contents and turns loadingMore back on. appendData
 * adds a page and switches loadingMore off once a page comes back empty.
 */
package com.brineno.riddlegenerator.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.generator.GeneratorActivity
import com.brineno.riddlegenerator.entity.Article

class ArticleAdapter(private val activity: Activity) : CommonAdapter(true, true) {
    private val articles = mutableListOf<Article>()

    @SuppressLint("")
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is Holder) return
        val article = articles[position]

        // A null sourceType falls back to 1 when building the icon URL.
        ThunderImageLoader(holder.icon).load(StringUtils.articleIconUrl(ArticleType.INSTANCE, article.sourceType ?: 1))
        with(holder) {
            title.text = article.title
            updateTime.text = article.updateAtDesc
            likeCount.text = article.likeCount.toString()
            favCount.text = article.collectCount.toString()
            commentCount.text = article.commentCount.toString()
            popularity.text = article.popularityIndex.toString()
            // A null episodeCount leaves the text empty; otherwise the text is "(" followed by the
            // number, so 12 shows as "(12".
            episodeCount.text = if (article.episodeCount == null) "" else "(${article.episodeCount}"
        }

        holder.itemView.setOnClickListener {
            // An article without an id still opens the screen, passing an empty id.
            GeneratorActivity.start(activity, article.id ?: "")
        }
    }

    override fun getDataItemCount() = articles.size

    /**
     * Every data row uses view type 0, so createDataViewHolder always inflates item_article.
     */
    override fun getDataViewType(position: Int) = 0

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false)
    )

    fun appendData(data: List<Article>) {
        articles.addAll(data)
        // An empty page sets loadingMore to false; any non-empty page keeps it true, e.g. a page
        // of 20 items keeps it on and a page of 0 turns it off.
        loadingMore = data.isNotEmpty()
        notifyDataSetChanged()
    }

    fun setData(data: List<Article>) {
        articles.clear()
        articles.addAll(data)
        // A reset re-enables loadingMore even when data is empty.
        loadingMore = true
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ThunderImageView = itemView.findViewById(R.id.ic_type)
        val title: TextView = itemView.findViewById(R.id.txt_title)
        val updateTime: TextView = itemView.findViewById(R.id.txt_update_at)
        val likeCount: TextView = itemView.findViewById(R.id.txt_like_count)
        val favCount: TextView = itemView.findViewById(R.id.txt_fav_count)
        val commentCount: TextView = itemView.findViewById(R.id.txt_commend_count)
        val popularity: TextView = itemView.findViewById(R.id.txt_popularity)
        val episodeCount: TextView = itemView.findViewById(R.id.txt_episode)
    }
}
