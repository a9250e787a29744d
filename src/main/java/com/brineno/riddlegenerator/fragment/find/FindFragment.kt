/*
 * Shows a filterable, paged list of articles and opens the generator screen for the article a user
 * taps. Three rows of chips (source, gender, tag) each allow one selection, and each click writes
 * its id into the presenter's filter fields. The list reloads only on the first lazy load, a
 * pull-to-refresh or the confirm button; reset clears the chips and fields without reloading. The
 * presenter reports every response through onPageLoaded first, then showArticles for a first page
 * or appendArticles for a later page, and the adapter keeps the rows in the same order.
 */
package com.brineno.riddlegenerator.fragment.find

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qiniu.android.utils.StringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.view.FlowLayout
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.libthunderimageloader.ThunderImageLoader
import com.brineno.libthunderimageloader.widget.ThunderImageView
import com.brineno.riddlegenerator.ArticleType
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.activity.generator.GeneratorActivity
import com.brineno.riddlegenerator.entity.Article
import com.brineno.riddlegenerator.entity.ArticleTag
import com.brineno.riddlegenerator.storage.ConfigStore
import com.brineno.riddlegenerator.view.ArticleTypeView

/**
 * Screen that implements the view side of the find contract; the presenter drives all loading, and
 * this class only renders results and records filter choices.
 */
class FindFragment : BaseLazyFragment(), Contact.FindView {

    companion object {
        fun newInstance(): FindFragment {
            return FindFragment()
        }
    }

    /**
     * Pull-to-refresh container; its spinner is stopped in onPageLoaded.
     */
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var recyclerView: AutoLoadMoreRecyclerView
    private lateinit var flowPlatform: FlowLayout
    private lateinit var flowGender: FlowLayout
    private lateinit var flowTags: FlowLayout
    private lateinit var resetBtn: View
    private lateinit var confirmBtn: View

    private lateinit var adapter: Adapter
    /**
     * Created in createView, so presenter-backed callbacks and listeners only work after the view
     * is built.
     */
    private lateinit var presenter: FindPresenter

    /**
     * Chip lists kept so a click or a reset can restyle every chip in its group; each list holds
     * the chips in the order they were added.
     */
    private val platformViews = mutableListOf<ArticleTypeView>()
    private val genderViews = mutableListOf<ArticleTypeView>()
    private val tagViews = mutableListOf<ArticleTypeView>()
    /**
     * Wires the lists, listeners and filter chips; the chip rows are rebuilt from fixed ids and
     * the stored config each time the view is created.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_find, container, false)
        presenter = FindPresenter(mActivity, this)

        refresh = view.findViewById(R.id.refresh)

        recyclerView = view.findViewById(R.id.recycler)
        flowPlatform = view.findViewById(R.id.flow_platform)
        flowGender = view.findViewById(R.id.flow_type)
        flowTags = view.findViewById(R.id.flow_tag)
        resetBtn = view.findViewById(R.id.txt_reset)
        confirmBtn = view.findViewById(R.id.txt_confirm)
        // Pull-to-refresh reloads the first page with the current filters, using an empty cursor.
        refresh.setOnRefreshListener {
            presenter.loadArticles(false)
        }
        adapter = Adapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        // An 8-unit design width scaled to this screen, used as the gap between article rows.
        val spacing = UiUtil.scaleDesignWidth(mActivity, 8f)
        recyclerView.addItemDecoration(CommonItemDecoration(1, 0, spacing))
        // Scrolling to the end asks for the next page, so the presenter sends the cursor it kept
        // from the last response.
        recyclerView.addLoadMoreListener {
            presenter.loadArticles(true)
        }

        // 初始化来源
        for (type in listOf(1, 2, 3)) {
            val item = ArticleTypeView(mActivity)
            item.setTitle(type, ArticleType.articleName(type))
            platformViews.add(item)
            val params = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = UiUtil.scaleDesignWidth(mActivity, 8f)
                bottomMargin = UiUtil.scaleDesignWidth(mActivity, 8f)
            }
            flowPlatform.addView(item, params)
            // The id is captured per chip, so the click passes this chip's own source id.
            item.setOnClickListener { onPlatformClick(type, it) }
        }

        // 初始化性别
        for (type in listOf(1, 2)) {
            val item = ArticleTypeView(mActivity)
            // Only 1 and 2 are iterated, so the empty-title branch is never taken here.
            val title = when (type) {
                1 -> "男频"
                2 -> "女频"
                else -> ""
            }
            item.setTitle(type, title)
            genderViews.add(item)
            val params = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = UiUtil.scaleDesignWidth(mActivity, 8f)
                bottomMargin = UiUtil.scaleDesignWidth(mActivity, 8f)
            }
            flowGender.addView(item, params)
            item.setOnClickListener { onGenderClick(type, it) }
        }

        // 初始化标签
        for (tag in ConfigStore.config?.wallArticleTagList.orEmpty()) {
            val item = ArticleTypeView(mActivity)
            item.setTitle(tag.type, tag.name)
            tagViews.add(item)
            val params = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = UiUtil.scaleDesignWidth(mActivity, 8f)
                bottomMargin = UiUtil.scaleDesignWidth(mActivity, 8f)
            }
            flowTags.addView(item, params)
            item.setOnClickListener { onTagClick(tag, it) }
        }

        // Reset clears all three groups and the presenter fields, but the list stays as it is
        // until confirm or refresh runs a new query.
        resetBtn.setOnClickListener {
            for (item in platformViews) {
                item.selected = false
                item.updateStyle()
            }
            presenter.platformId = null
            for (item in genderViews) {
                item.selected = false
                item.updateStyle()
            }
            presenter.genderId = null
            for (item in tagViews) {
                item.selected = false
                item.updateStyle()
            }
            presenter.tagType = null
        }

        confirmBtn.setOnClickListener {
            presenter.loadArticles(false)
        }
        return view
    }

    /**
     * Single select: only the clicked chip ends up selected, and clicking a chip that is already
     * selected keeps it selected. The id is only stored here, and no request is made until
     * confirm.
     */
    private fun onPlatformClick(id: Int, view: View) {
        for (item in platformViews) {
            item.selected = item == view
            item.updateStyle()
        }
        presenter.platformId = id
    }

    private fun onGenderClick(id: Int, view: View) {
        for (item in genderViews) {
            item.selected = item == view
            item.updateStyle()
        }
        presenter.genderId = id
    }

    private fun onTagClick(tag: ArticleTag, view: View) {
        for (item in tagViews) {
            item.selected = item == view
            item.updateStyle()
        }
        presenter.tagType = tag.type
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            StatusBarUtil.setDefaultToolbarStatusBar(mActivity)
        }
    }

    /**
     * First load when the fragment becomes visible, requested as a fresh page.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        presenter.loadArticles(false)
    }

    /**
     * An empty page marks the list as having no more pages, which stops further automatic
     * load-more calls. This runs after onPageLoaded, so its setNoMore outlasts the resetNoMore
     * made there.
     */
    override fun appendArticles(articles: List<Article>) {
        adapter.appendData(articles)
        recyclerView.setNoMore(articles.isEmpty())
    }
    /**
     * Called for every response, both first and later pages, before the rows are delivered.
     */
    override fun onPageLoaded() {
        refresh.finishRefresh()
        recyclerView.resetNoMore()
    }

    /**
     * A short first page is topped up right away. For example, 5 articles (non-empty, under 8)
     * trigger loadArticles(true) with the cursor the presenter has just saved, while 0 or 8 or
     * more articles trigger nothing.
     */
    override fun showArticles(articles: List<Article>) {
        adapter.setData(articles)
        if (articles.isNotEmpty() && articles.size < 8) {
            presenter.loadArticles(true)
        }
    }

    /**
     * Caches the row's child views once per inflated item_article layout, so binding does no
     * lookups.
     */
    private inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val typeIcon = itemView.findViewById<ThunderImageView>(R.id.ic_type)
        val titleView = itemView.findViewById<TextView>(R.id.txt_title)
        val updateAtView = itemView.findViewById<TextView>(R.id.txt_update_at)
        val likeCountView = itemView.findViewById<TextView>(R.id.txt_like_count)
        val collectCountView = itemView.findViewById<TextView>(R.id.txt_fav_count)
        val commentCountView = itemView.findViewById<TextView>(R.id.txt_commend_count)
        val popularityView = itemView.findViewById<TextView>(R.id.txt_popularity)
    }

    /**
     * Backing list for the rows; the inherited loadingMore flag is set true after a fresh page and
     * after a non-empty appended page, and false after an empty append.
     */
    private inner class Adapter : CommonAdapter(true, true) {

        val articles = mutableListOf<Article>()

        @SuppressLint("SetTextI18n")
        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders not made by createDataViewHolder are left unbound.
            if (holder !is Holder) {
                return
            }

            val data = articles[position]
            // A null sourceType falls back to source 1 when choosing the icon.
            ThunderImageLoader(holder.typeIcon).load(StringUtils.articleIconUrl(ArticleType.INSTANCE, data.sourceType ?: 1))
            holder.titleView.text = data.title
            holder.updateAtView.text = data.updateAtDesc
            // Counts are shown as plain numbers through toString, with no formatting.
            holder.likeCountView.text = data.likeCount.toString()
            holder.collectCountView.text = data.collectCount.toString()
            holder.commentCountView.text = data.commentCount.toString()
            holder.popularityView.text = data.popularityIndex.toString()
            holder.itemView.setOnClickListener {
                openArticle(data, it)
            }
        }

        fun openArticle(data: Article, view: View?) {
            GeneratorActivity.start(mActivity, data.id ?: "")
        }

        override fun getDataItemCount(): Int {
            return articles.size
        }

        /**
         * Every data row uses the same view type, so createDataViewHolder always inflates
         * item_article.
         */
        override fun getDataViewType(position: Int): Int {
            return 0
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false))
        }

        /**
         * Adds the page after the existing rows and refreshes the whole list.
         */
        fun appendData(data: List<Article>) {
            articles.addAll(data)
            loadingMore = data.isNotEmpty()
            notifyDataSetChanged()
        }

        /**
         * Replaces all rows with a new first page and turns load-more back on.
         */
        fun setData(data: List<Article>) {
            articles.clear()
            articles.addAll(data)
            loadingMore = true
            notifyDataSetChanged()
        }
    }
}
