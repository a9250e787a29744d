/*
 * Shows a pull-to-refresh, auto-paging list of agent income records for one income type, as the
 * view half of a presenter pair. createView builds the presenter and adapter. lazyLoad and
 * pull-down ask for the first page, and reaching the end of the list asks for the next one. The
 * presenter answers through onPageLoaded and then either showIncomeList or appendIncomeList, which
 * replace or extend the adapter's rows and set the list's no-more state.
 */
package com.brineno.riddlegenerator.fragment.agentincomedetail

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
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.AgentIncome

class AgentIncomeDetailFragment : BaseLazyFragment(), Contact.AgentIncomeDetailView {

    companion object {
        fun newInstance(type: Int) = AgentIncomeDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    lateinit var presenter: AgentIncomeDetailPresenter
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: AutoLoadMoreRecyclerView
    lateinit var adapter: Adapter


    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_agent_incme, container, false)

        // When a bundle is present but has no "type" key, getInt returns 0; the fallback 1 applies
        // only when no arguments were set at all.
        val type = arguments?.getInt("type") ?: 1
        presenter = AgentIncomeDetailPresenter(mActivity, this, type)

        refreshLayout = view.findViewById(R.id.refresh)
        recyclerView = view.findViewById(R.id.recycler)
        // Passing false makes the presenter restart from an empty cursor, and the result replaces
        // every row.
        refreshLayout.setOnRefreshListener {
            //下拉刷新
            presenter.loadIncomeList(false)
        }
        adapter = Adapter()
        recyclerView.setAdapter(adapter)
        // Passing true makes the presenter send the cursor saved from the previous response.
        recyclerView.addLoadMoreListener {
            presenter.loadIncomeList(true)
        }
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.addItemDecoration(
            CommonItemDecoration(
                1,
                0,
                UiUtil.scaleDesignWidth(mActivity, 10f)
            )
        )
        return view
    }

    inner class Holder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val phoneText: TextView = itemView.findViewById(R.id.txt_phone)
        val levelText: TextView = itemView.findViewById(R.id.txt_level)
        val descText: TextView = itemView.findViewById(R.id.txt_desc)
        val timestampText: TextView = itemView.findViewById(R.id.txt_timestamp)
        val incomeText: TextView = itemView.findViewById(R.id.txt_income)
    }

    /**
     * Holds the rows of the current cursor chain. setItems replaces them when a first page
     * arrives, and appendItems extends them for later pages. Both also update the inherited
     * loadingMore flag.
     */
    inner class Adapter : CommonAdapter(true, true) {
        val items = ArrayList<AgentIncome>()
        override fun getDataItemCount(): Int {
            return items.size
        }

        override fun getDataViewType(position: Int): Int {
            return 0
        }

        override fun createDataViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_agent_income, parent, false)

            return Holder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Any other holder type the base adapter binds is left untouched here.
            if (holder !is Holder) return

            val incomeItem = items[position]
            holder.phoneText.setText(incomeItem.mobile)
            holder.levelText.setText(incomeItem.levelDesc)
            holder.descText.setText(incomeItem.moneyDesc)
            holder.timestampText.setText(incomeItem.timestamp)
            // The amount is passed to StringUtils.formatDecimal with 2 decimals and shown after
            // the yuan sign.
            holder.incomeText.setText("￥" + StringUtils.formatDecimal(incomeItem.money, 2, true))
        }


        fun appendItems(list: List<AgentIncome>) {
            items.addAll(list)
            // loadingMore stays set only while appended pages keep coming back non-empty.
            loadingMore = list.isNotEmpty()
            notifyDataSetChanged()
        }

        fun setItems(value: List<AgentIncome>) {
            items.clear()
            items.addAll(value)
            // A fresh first page sets loadingMore again, undoing an earlier empty-page result.
            loadingMore = true
            notifyDataSetChanged()
        }


    }

    /**
     * Runs before the rows are shown or appended. That order lets appendIncomeList set no-more
     * again after this reset when a page comes back empty.
     */
    override fun onPageLoaded() {
        refreshLayout.finishRefresh()
        recyclerView.resetNoMore()
    }

    /**
     * For example, a first page of 5 rows triggers one more load at once. An empty first page, or
     * one of 8 or more rows, waits for the user to scroll.
     */
    override fun showIncomeList(list: List<AgentIncome>) {
        adapter.setItems(list)
        // 首屏数据不足一页时继续加载下一页
        if (list.isNotEmpty() && list.size < 8) {
            presenter.loadIncomeList(true)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        presenter.loadIncomeList(false)
    }

    override fun appendIncomeList(list: List<AgentIncome>) {
        adapter.appendItems(list)
        // An empty follow-up page marks the list as having no more data; the next response clears
        // this through onPageLoaded.
        recyclerView.setNoMore(list.isEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
