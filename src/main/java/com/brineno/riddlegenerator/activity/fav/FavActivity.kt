/*
 * Shows the user's favorite articles in a pull-to-refresh list that loads further pages as it
 * scrolls, and lets single rows be deleted. The activity only forwards refresh, load-more and
 * delete events to FavPresenter. FavPresenter answers each page with onPageLoaded, then with
 * showFavorites for a fresh load or appendFavorites for a later page.
 */
package com.brineno.riddlegenerator.activity.fav

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.libcommon.view.CommonItemDecoration
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.adapter.FavAdapter
import com.brineno.riddlegenerator.entity.Article

@Route(path = "/pages/fav")
class FavActivity : BaseActivity(), Contact.RecordView {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: AutoLoadMoreRecyclerView
    private lateinit var adapter: FavAdapter
    private lateinit var presenter: FavPresenter
    /**
     * Runs before each page is delivered, so the no-more flag is cleared first and appendFavorites
     * can set it again in the same response.
     */
    override fun onPageLoaded() {
        refreshLayout.finishRefresh()
        recyclerView.resetNoMore()
    }


    /**
     * An empty page marks the list as exhausted, which stops further load-more calls until the
     * next response clears the flag through onPageLoaded.
     */
    override fun appendFavorites(list: MutableList<Article>) {
        adapter.appendData(list)
        recyclerView.setNoMore(list.isEmpty())
    }

    /**
     * Replaces the whole adapter content and is used for the first load, for pull-to-refresh and
     * after a delete.
     */
    override fun showFavorites(list: MutableList<Article>) {
        adapter.setData(list)
        // A short first page is topped up with the next one right away
        if (list.isEmpty().not() && list.size < 8) {
            // For example, a first page of 5 items is under 8, so the next page is requested with
            // the stored cursor and appended. An empty first page triggers no request.
            presenter.loadArticles(true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fav)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.back).setOnClickListener { onBackClick(it) }
        // The presenter must exist before the listeners below can fire and before the first load
        // at the end of onCreate.
        presenter = FavPresenter(this, this)
        refreshLayout = findViewById(R.id.refresh)
        recyclerView = findViewById(R.id.recycler)
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        adapter = FavAdapter(this, object : FavAdapter.DeleteListener {
            override fun deleteRecord(article: Article) {
                presenter.deleteArticle(article)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(CommonItemDecoration(1, 0,
                UiUtil.scaleDesignWidth(this, 16f)))
        recyclerView.addLoadMoreListener { loadMore() }
        // Requests the first page with an empty cursor, and its reply goes to showFavorites.
        presenter.loadArticles(false)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadArticles(false)
    }

    private fun loadMore() {
        presenter.loadArticles(true)
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
