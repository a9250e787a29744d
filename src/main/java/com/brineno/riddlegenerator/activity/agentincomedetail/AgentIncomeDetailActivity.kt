/*
 * Builds the income type tab row and keeps the fragment in the container in step with the selected
 * tab. Each tab's click and the first selection go through showType, which updates every tab's
 * selected state and replaces the fragment.
 */
package com.brineno.riddlegenerator.activity.agentincomedetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.brineno.libcommon.widgets.StatusBarUtil
import com.brineno.riddlegenerator.AgentIncomeType
import com.brineno.riddlegenerator.BaseActivity
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.fragment.agentincomedetail.AgentIncomeDetailFragment
import com.brineno.riddlegenerator.view.agent.AgentIncomeTypeView

/**
 * Opened by the agent income page's detail button: a row of income types (1 first level, 2 second
 * level, 3 team) over the AgentIncomeDetailFragment of the selected one, type 1 first.
 */
@Route(path = "/pages/agentIncomeDetail")
class AgentIncomeDetailActivity : BaseActivity() {
    private val typeViews = LinkedHashMap<Int, AgentIncomeTypeView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_income_detail)
        StatusBarUtil.setDefaultToolbarStatusBar(this)
        findViewById<View>(R.id.backView).setOnClickListener { finish() }
        val row = findViewById<LinearLayout>(R.id.linear_types)
        // Sorting fixes the tab order whatever the map's own order is, so keys 3, 1, 2 give tabs
        // 1, 2, 3.
        for (type in AgentIncomeType.names.keys.sorted()) {
            val view = AgentIncomeTypeView(this)
            view.setAgentIncomeType(type)
            view.setOnClickListener { showType(type) }
            // Zero width with weight 1 splits the row evenly, so three types each take a third.
            row.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            typeViews[type] = view
        }
        // If no key is 1, no tab gets selected, but the fragment for type 1 is still shown.
        showType(1)
    }

    private fun showType(type: Int) {
        typeViews.forEach { (t, view) -> if (t == type) view.select() else view.deselect() }
        // Every call builds a new fragment, even when the tab already selected is clicked again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, AgentIncomeDetailFragment.newInstance(type))
            .commitAllowingStateLoss()
    }
}
