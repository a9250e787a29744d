/*
 * Draws an agent income type option with a name, a border and an icon, built from the
 * view_agent_income layout. select gives red text and a red 1-unit outline, and shows the icon.
 * deselect restores a grey filled box and hides the icon. setAgentIncomeType assigns the name and
 * resets the unselected look, so reusing a view for a new type also clears any earlier selection.
 */
package com.brineno.riddlegenerator.view.agent

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.qiniu.android.utils.StringUtils
import com.brineno.libcommon.widgets.UiUtil
import com.brineno.riddlegenerator.AgentIncomeType
import com.brineno.riddlegenerator.R

class AgentIncomeTypeView(
    context: Context
) : FrameLayout(context), AgentView {
    private lateinit var nameView: TextView
    private lateinit var borderView: View
    private lateinit var typeView: View

    override fun select() {
        nameView.setTextColor(Color.parseColor("#FF0000"))
        borderView.background = DrawableCreator.Builder()
            .setStrokeWidth(UiUtil.scaleDesignWidth(context, 1f))
            .setStrokeColor(Color.parseColor("#FF0000"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 2f))
            .build()

        typeView.visibility = View.VISIBLE
    }

    override fun deselect() {
        nameView.setTextColor(Color.parseColor("#77000000"))
        borderView.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#F0F0F0"))
            .setCornersRadius(UiUtil.scaleDesignWidth(context, 2f))
            .build()

        typeView.visibility = View.GONE
    }

    /**
     * The child views are bound here in the constructor, before setAgentIncomeType, select or
     * deselect can run, because those methods read the lateinit fields.
     */
    init {
        FrameLayout.inflate(context, R.layout.view_agent_income, this)
        nameView = findViewById(R.id.txt)
        borderView = findViewById(R.id.txt_border)
        typeView = findViewById(R.id.ic)
    }

    override fun setAgentIncomeType(type: Int) {
        // look up the display name for this income type
        nameView.text = AgentIncomeType.names.getValue(type)

        deselect()
    }
}
