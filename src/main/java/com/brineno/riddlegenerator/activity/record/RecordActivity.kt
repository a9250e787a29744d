/*
 * Shows the saved records as a pull-to-refresh list that loads more as it scrolls, and lets the
 * user delete a record or send feedback on one. onCreate binds the views, builds RecordPresenter
 * and the adapter, and starts the first load. Refresh, load-more, delete and feedback actions all
 * go to the presenter. The presenter answers through onPageLoaded and then either showRecords for
 * a fresh list or appendRecords for a following page.
 */
package com.brineno.riddlegenerator.activity.record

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
import com.brineno.riddlegenerator.adapter.RecordAdapter
import com.brineno.riddlegenerator.entity.Record

@Route(path = "/pages/record")
class RecordActivity : BaseActivity(), Contact.RecordView {

    /**
     * These four fields are assigned in onCreate, so no callback may touch them before that runs.
     */
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: AutoLoadMoreRecyclerView
    private lateinit var presenter: RecordPresenter
    private lateinit var adapter: RecordAdapter

    private fun loadMoreRecords() {
        presenter.loadRecords(true)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * A pull-to-refresh restarts from an empty cursor, so its result replaces the list through
     * showRecords rather than being appended.
     */
    private fun reloadRecords(refresh: RefreshLayout) {
        presenter.loadRecords(false)
    }

    /**
     * This runs before every page is applied. The no-more state reset here is set again by
     * appendRecords for appended pages.
     */
    override fun onPageLoaded() {
        refreshLayout.finishRefresh()
        recyclerView.resetNoMore()
    }

    /**
     * An empty appended page marks the end of the list. A page of, say, 5 records leaves load-more
     * active.
     */
    override fun appendRecords(list: MutableList<Record>) {
        adapter.addRecords(list)
        recyclerView.setNoMore(list.isEmpty())
    }

    /**
     * This replaces the whole adapter list. For example, 5 records trigger an appending load,
     * while 0 records or 8 and more do not.
     */
    override fun showRecords(list: MutableList<Record>) {
        adapter.replaceRecords(list)
        // A short first page: fetch the next one right away
        if (list.isNotEmpty() && list.size < 8) {
            presenter.loadRecords(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.backBtn).setOnClickListener(this::onBackClick)
        // The presenter is built before the adapter so that the delete and feedback listeners
        // below always find it assigned.
        presenter = RecordPresenter(this, this)
        refreshLayout = findViewById(R.id.refresh)
        recyclerView = findViewById(R.id.recycler)
        refreshLayout.setOnRefreshListener { reloadRecords(it) }
        // A delete makes the presenter reload from an empty cursor, so the list is rebuilt rather
        // than having one row removed.
        adapter = RecordAdapter(this, object : RecordAdapter.DeleteListener {
            override fun onDelete(record: Record) {
                presenter.removeRecord(record)
            }
        }, object : RecordAdapter.FeedbackListener {
            override fun onFeedback(record: Record, content: String) {
                presenter.submitFeedback(record, content)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The margin is 16 design-width units scaled to this screen and passed to the item
        // decoration.
        val margin = UiUtil.scaleDesignWidth(this, 16f)
        recyclerView.addItemDecoration(
            CommonItemDecoration(
                1,
                0,
                margin
            )
        )
        // Scrolling to the end continues from the presenter's saved cursor.
        recyclerView.addLoadMoreListener { loadMoreRecords() }
        // The first load starts from an empty cursor, so its result arrives through showRecords.
        presenter.loadRecords(false)
    }

}
