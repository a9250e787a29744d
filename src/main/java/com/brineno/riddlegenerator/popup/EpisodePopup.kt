/*
 * Shows a bottom sheet that lists the given episodes as numbered rows, each with a generate
 * button. onCreate binds a vertical RecyclerView to an inner adapter that reads episodeList
 * directly. Tapping a row's button closes the sheet, then reports that episode and its 1-based
 * number to the EpisodeClick callback. The close icon only dismisses.
 */
package com.brineno.riddlegenerator.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.entity.Episode

class EpisodePopup(
    context: Activity,
    private val episodeList: List<Episode>,
    private val episodeClick: EpisodeClick
) : BottomPopupView(context) {
    private lateinit var recyclerView: RecyclerView
    override fun getImplLayoutId(): Int {
        return R.layout.popup_episode_list
    }

    override fun onCreate() {
        findViewById<View>(R.id.ic_close).setOnClickListener { dismissOnClick(it) }
        recyclerView = findViewById(R.id.recycler)
        val adapter = Adapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter keeps no copy of the data; the row count and each row come straight from
        // episodeList.
        adapter.notifyDataSetChanged()
    }

    private fun dismissOnClick(it: View) {
        dismiss()
    }

    /**
     * Only the data-item hooks of CommonAdapter are overridden, and each one reads the outer
     * popup's list; every row uses the single view type 0.
     */
    inner class Adapter : CommonAdapter(false, false) {
        override fun getDataItemCount(): Int {
            return episodeList.size
        }

        @SuppressLint("")
        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows whose holder is not this popup's Holder are left unbound.
            val holder = holder as? Holder
            if (holder == null) {
                return
            }
            val episode = episodeList[position]
            // Numbers are 1-based: position 0 shows 1, position 4 shows 5.
            holder.orderText.setText("" + (position + 1) + "")
            holder.generateView.setOnClickListener {
                dismissOnClick(it)
                // The sheet is dismissed before the callback runs, and the callback gets position
                // + 1, the shown number, not the list index.
                episodeClick.onClick(episode, position + 1)
            }
        }

        override fun getDataViewType(position: Int): Int {
            return 0
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false))
        }

    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val orderText: TextView = view.findViewById(R.id.txt_order)
        val generateView: View = view.findViewById(R.id.txt_generate)
    }
}
