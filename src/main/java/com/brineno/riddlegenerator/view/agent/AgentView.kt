/*
 * Lets a caller select, deselect and set an integer income type.
 */
package com.brineno.riddlegenerator.view.agent

interface AgentView {
    fun select()
    fun deselect()
    fun setAgentIncomeType(type: Int)
}
