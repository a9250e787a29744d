/*
 * Shows a pull-to-refresh article list for one source type and pages it by an auto-load-more
 * RecyclerView, while ArticlePresenter does the fetching and calls back through the view methods.
 * A first lazy load or a pull-down calls loadArticles(false), and the result arrives in
 * showArticles, which replaces the adapter data. Reaching the list end calls loadArticles(true),
 * and that result arrives in appendArticles. Before either delivery, onPageLoaded closes the
 * refresh indicator and clears the no-more flag. createView must run before lazyLoad, because
 * every lateinit field is assigned there.
 */
package com.brineno.riddlegenerator.fragment.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.adapter.ArticleAdapter
import com.brineno.riddlegenerator.entity.Article
import kotlin.properties.Delegates

/**
 * 文章列表
 */
class ArticleFragment : BaseLazyFragment(), Contact.ArticleView {

    private lateinit var presenter: ArticlePresenter
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: AutoLoadMoreRecyclerView
    private lateinit var adapter: ArticleAdapter
    /**
     * Delegates.notNull throws if type is read before createView assigns it.
     */
    private var type by Delegates.notNull<Int>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?,
                            bundle: Bundle?): View {
        // Both missing arguments and a missing "type" key fall back to 1.
        type = arguments?.getInt("type", 1) ?: 1
        presenter = ArticlePresenter(mActivity, this, type)
        val view = inflater.inflate(R.layout.fragment_article, container, false)
        refreshLayout = view.findViewById(R.id.refresh)
        recyclerView = view.findViewById(R.id.recycler)
        // Passing false makes the presenter send an empty cursor, so a pull-down restarts from the
        // first page.
        refreshLayout.setOnRefreshListener { presenter.loadArticles(false) }
        adapter = ArticleAdapter(mActivity)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        val left = UiUtil.dpToPx(mActivity, 8f)
        recyclerView.addItemDecoration(CommonItemDecoration(1, 0, left))
        recyclerView.addLoadMoreListener { presenter.loadArticles(true) }
        return view
    }

    override fun onPageLoaded() {
        refreshLayout.finishRefresh()
        // appendArticles sets the no-more flag again right after this reset, so a non-empty append
        // re-enables load-more.
        recyclerView.resetNoMore()
    }

    override fun showArticles(list: List<Article>) {
        adapter.setData(list)
        // A non-empty first page shorter than 8 items, for example 5, at once asks for the next
        // page with the stored cursor. An empty page asks for nothing.
        if (list.isNotEmpty() && list.size < 8) {
            presenter.loadArticles(true)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        presenter.loadArticles(false)
    }

    override fun appendArticles(list: List<Article>) {
        adapter.appendData(list)
        // An empty appended page marks the end, and further load-more triggers stop until
        // onPageLoaded resets the flag.
        recyclerView.setNoMore(list.isEmpty())
    }

    companion object {
        /**
         * The type is stored in the arguments Bundle and read back in createView.
         */
        fun newInstance(type: Int): ArticleFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
