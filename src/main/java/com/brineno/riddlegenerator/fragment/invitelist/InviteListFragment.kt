/*
 * Shows a paged list of invite records for one list type, with pull-to-refresh and
 * scroll-triggered loading of further pages. User gestures and the first lazy load become
 * fetchList calls on InviteListPresenter. The presenter answers through the InviteView callbacks:
 * first onPageLoaded, then showInviteItems for a fresh page or appendInviteItems for a following
 * one. The inner Adapter owns the loaded rows and draws each one through Holder. createView must
 * run before lazyLoad, because it builds the presenter and the views that the callbacks use.
 */
package com.brineno.riddlegenerator.fragment.invitelist

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.brineno.libcommon.base.BaseLazyFragment
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.richtext.HtmlSpanner
import com.brineno.libcommon.richtext.SystemFontResolver
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.InviteItem
import kotlin.properties.Delegates

class InviteListFragment : BaseLazyFragment(), Contact.InviteView {
    private var type by Delegates.notNull<Int>()
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: AutoLoadMoreRecyclerView
    private lateinit var presenter: InviteListPresenter
    private lateinit var adapter: Adapter
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Falls back to type 1 when the fragment has no arguments or they lack the key, as happens
        // when it is built without newInstance.
        type = arguments?.getInt("argsType", 1) ?: 1
        presenter = InviteListPresenter(mActivity, this, type)
        val view = inflater.inflate(R.layout.fragment_invite_list, container, false)
        refreshLayout = view.findViewById(R.id.refresh)
        recyclerView = view.findViewById(R.id.recycler)
        refreshLayout.setOnRefreshListener { refreshList(it) }
        adapter = Adapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        // Reaching the end of the list asks for the page after the saved cursor, while
        // pull-to-refresh above asks for the first page again.
        recyclerView.addLoadMoreListener { loadNextPage() }
        return view
    }

    private fun loadNextPage() {
        presenter.fetchList(isLoadMore = true)
    }

    private fun refreshList(refreshLayout: RefreshLayout) {
        presenter.fetchList(isLoadMore = false)
    }

    /**
     * Called on each successful response before the items arrive, so the spinner stops and the
     * end-of-list flag is cleared; appendInviteItems may set that flag again right after.
     */
    override fun onPageLoaded() {
        refreshLayout.finishRefresh()
        recyclerView.resetNoMore()
    }

    override fun showInviteItems(list: List<InviteItem>) {
        adapter.replaceItems(list)
        // A short first page does not fill the screen, so fetch the next one right away
        if (list.isNotEmpty() && list.size < 8) {
            presenter.fetchList(isLoadMore = true)
        }
    }

    /**
     * The first fetch happens here rather than in createView, so it waits until the base class
     * calls lazyLoad.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        presenter.fetchList(isLoadMore = false)
    }

    override fun appendInviteItems(list: List<InviteItem>) {
        adapter.addItems(list)
        // An empty follow-up page is the only signal that the list has ended.
        recyclerView.setNoMore(list.isEmpty())
    }

    companion object {
        /**
         * Stores the type under the same key that createView reads back.
         */
        fun newInstance(type: Int): InviteListFragment {
            val fragment = InviteListFragment()
            val args = Bundle()
            args.putInt("argsType", type)
            fragment.arguments = args
            return fragment
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val phoneView: TextView = view.findViewById(R.id.txt_phone)
        val registerView: TextView = view.findViewById(R.id.txt_register)
        val vipView: TextView = view.findViewById(R.id.txt_vip)
    }

    inner class Adapter : CommonAdapter(true, true) {
        /**
         * Rows in display order; replaceItems swaps the whole list on refresh and addItems appends
         * one page.
         */
        val items: MutableList<InviteItem> = mutableListOf()

        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Any holder not built by createDataViewHolder is left unbound.
            if (holder !is Holder) {
                return
            }
            val entity = items[position]
            holder.phoneView.text = entity.wallMobile
            holder.registerView.text = entity.registerAt
            val vipDesc = entity.wallVipDesc
            val vipView = holder.vipView
            // When the description is null or empty, the view's text is cleared.
            if (!TextUtils.isEmpty(vipDesc)) {
                // A new HtmlSpanner is built on each bind and turns the description's HTML markup
                // into styled text.
                val spannedText = HtmlSpanner(HtmlSpanner.createHtmlCleaner(), SystemFontResolver(), null, null).fromHtml(vipDesc)
                vipView.text = spannedText
            } else {
                vipView.text = ""
            }
        }

        override fun getDataItemCount(): Int {
            return items.size
        }

        override fun getDataViewType(position: Int): Int {
            // All rows share one view type, so createDataViewHolder always builds a Holder.
            return 0
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_invite_list, parent, false)
            val holder = Holder(view)
            return holder
        }

        fun addItems(data: List<InviteItem>) {
            items.addAll(data)
            // loadingMore stays on only while pages keep returning rows; an empty page turns it
            // off.
            loadingMore = data.isNotEmpty()
            notifyDataSetChanged()
        }

        fun replaceItems(data: List<InviteItem>) {
            items.clear()
            items.addAll(data)
            // A refresh turns loadingMore back on even if an earlier page had ended the list.
            loadingMore = true
            notifyDataSetChanged()
        }
    }

    /**
     * Only defers to the base class; nothing is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
