/*
 * Shows a scrolling list of hot articles, loaded page by page, with pull-to-refresh and load-more.
 * HotDetectPresenter fetches each page and calls back onPageLoaded, then either showHotArticles or
 * appendHotArticles. The inner Adapter keeps the article list. Each row's copy button routes
 * through the presenter, which copies the link only after a VIP check.
 */
package com.brineno.riddlegenerator.activity.hotdetect

import android.graphics.BlurMaskFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qiniu.android.utils.StringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.Article

@Route(path = "/pages/hotArticleDetect")
class HotDetectActivity : BaseActivity(), Contact.HotDetectView {
    lateinit var refresh: SmartRefreshLayout
    lateinit var recycler: AutoLoadMoreRecyclerView
    lateinit var adapter: Adapter
    lateinit var presenter: HotDetectPresenter

    /**
     * The presenter calls this first on each successful page. It stops the refresh spinner and
     * clears the no-more flag, and appendHotArticles may then set that flag again.
     */
    override fun onPageLoaded() {
        refresh.finishRefresh()
        recycler.resetNoMore()
    }

    /**
     * An empty page marks the list as exhausted. The no-more flag was cleared just before by
     * onPageLoaded, so a non-empty page leaves load-more enabled.
     */
    override fun appendHotArticles(articles: List<Article>) {
        adapter.addArticles(articles)
        recycler.setNoMore(articles.isEmpty())
    }

    /**
     * Example: a first page of 5 articles triggers an append load at once. A page of 0 or of 8 or
     * more requests nothing further.
     */
    override fun showHotArticles(articles: List<Article>) {
        adapter.setArticles(articles)
        // A short first page is topped up right away
        if (articles.isNotEmpty() && articles.size < 8) presenter.loadArticles(true)
    }

    /**
     * The presenter is created before the listeners that call it, and the adapter is attached
     * before the first loadArticles, so the first response always has a list to fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_detect)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        StatusBarUtil.setDefaultToolbarStatusBar(this)

        refresh = findViewById(R.id.refresh)
        recycler = findViewById(R.id.recycler)
        presenter = HotDetectPresenter(this, this)
        // A refresh passes append=false, so the presenter sends an empty cursor and the result
        // replaces the whole list.
        refresh.setOnRefreshListener { presenter.loadArticles(false) }
        adapter = Adapter(object : CopyClick {
            override fun copyIfVipOrShowVipDialog(url: String?) {
                presenter.copyUrlIfVip(url)
            }
        })
        recycler.adapter = adapter
        val mActivityBack = this
        recycler.setLayoutManager(LinearLayoutManager(mActivityBack))
        recycler.addItemDecoration(
            CommonItemDecoration(
                RecyclerView.VERTICAL,
                0,
                UiUtil.scaleDesignWidth(mActivityBack, 16f)
            )
        )
        // Reaching the end requests the next page using the cursor stored from the previous
        // response.
        recycler.addLoadMoreListener { presenter.loadArticles(true) }
        presenter.loadArticles(false)
    }

    /**
     * Owns its article list directly. Because getDataViewType always returns 0, every data row is
     * inflated from item_hot_detect.
     */
    inner class Adapter(private val copyClick: CopyClick) :
        CommonAdapter(true, true) {
        private val articles: MutableList<Article> = ArrayList()
        override fun getDataItemCount(): Int {
            return articles.size
        }

        override fun getDataViewType(i: Int): Int {
            return 0
        }

        override fun createDataViewHolder(
            viewGroup: ViewGroup,
            i: Int
        ): RecyclerView.ViewHolder {
            return Holder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.item_hot_detect,
                    viewGroup, false
                )
            )
        }

        override fun bindDataViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // Any holder that is not a Holder is left unbound.
            if (viewHolder !is Holder) return
            val article = articles[i]
            viewHolder.thumbnail.let { thumbnail ->
                ThunderImageLoader(thumbnail)
                    .load(StringUtils.articleIconUrl(ArticleType.INSTANCE, article.sourceType ?: 1))
            }
            // The tag is hidden when articleDesc is null or empty, and shown otherwise.
            viewHolder.tagView.visibility =
                if (article.articleDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewHolder.tagView.text = article.articleDesc
            viewHolder.titleView.text = article.title
            viewHolder.likeView.text = "点赞：" + article.likeCount
            viewHolder.favView.text = "收藏：" + article.collectCount
            viewHolder.linkView.text = article.articleUrl
            // The link text is drawn through a blur of radius 8, so the URL is only smudged on
            // screen, and getting it goes through the copy button.
            viewHolder.linkView.paint.maskFilter = BlurMaskFilter(8F, BlurMaskFilter.Blur.NORMAL)
            // The listener is set again on every bind, so a recycled row copies the URL of the
            // article it currently shows.
            viewHolder.copyButton.setOnClickListener {
                copyClick.copyIfVipOrShowVipDialog(article.articleUrl)
            }
        }

        fun addArticles(articles: List<Article>) {
            this.articles.addAll(articles)
            // loadingMore stays true only when this page added items. An empty page turns it off.
            loadingMore = articles.isNotEmpty()
            notifyDataSetChanged()
        }

        fun setArticles(articles: List<Article>) {
            this.articles.clear()
            this.articles.addAll(articles)
            // A full replace always re-enables loadingMore, even for an empty list.
            loadingMore = true
            notifyDataSetChanged()
        }
    }

    /**
     * Lets the adapter report copy clicks without holding the presenter.
     */
    interface CopyClick {
        fun copyIfVipOrShowVipDialog(url: String?)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ThunderImageView = view.findViewById(R.id.ic_type)
        val tagView: TextView = view.findViewById(R.id.txt_tag)
        val titleView: TextView = view.findViewById(R.id.txt_title)
        val likeView: TextView = view.findViewById(R.id.txt_like)
        val favView: TextView = view.findViewById(R.id.txt_fav)
        val linkView: TextView = view.findViewById(R.id.txt_link)
        val copyButton: TextView = view.findViewById(R.id.copy_btn)
    }
}
