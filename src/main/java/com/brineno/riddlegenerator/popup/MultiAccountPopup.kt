/*
 * Lists the stored accounts in a bottom sheet, marks the current one, and adds a trailing row for
 * adding an account. Picking another account saves it through UserStore and restarts the app, and
 * picking the current one just closes the sheet. The add row opens the login route. The current
 * user and the users reference are read from UserStore once, when the popup is constructed, and
 * the adapter indexes into that users list.
 */
package com.brineno.riddlegenerator.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.adapter.CommonAdapter
import com.brineno.libcommon.router.QidianRouter
import com.brineno.libcommon.widgets.AppUtil
import com.brineno.riddlegenerator.R
import com.brineno.riddlegenerator.storage.UserStore

class MultiAccountPopup(context: Context):BottomPopupView(context){

    /**
     * Read once at construction, so a later change to UserStore.user does not refresh the
     * selection marks.
     */
    val currentUser = UserStore.user
    val users = UserStore.users
    lateinit var recyclerView: RecyclerView

    override fun getImplLayoutId(): Int {
        return R.layout.popup_multi_account
    }

    override fun onCreate() {
        val closeView = findViewById<View>(R.id.close)
        closeView.setOnClickListener(this::onCloseClick)
        recyclerView = findViewById<RecyclerView>(R.id.recycler)
        recyclerView.adapter = Adapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun onCloseClick(view: View){
        dismiss()
    }

    inner class AccountHolder(view: View): RecyclerView.ViewHolder(view){
        val mobileText:TextView =view.findViewById(R.id.mobile)
        val selectView:View =view.findViewById(R.id.select)
        val unselectView:View =view.findViewById(R.id.unselect)
    }

    inner class AddHolder(view:View): RecyclerView.ViewHolder(view)

    inner class Adapter:CommonAdapter(true,false){

        val accountViewType = 1
        val addViewType = 2

        override fun getDataItemCount(): Int {
            // One extra item is counted for the add row. With 2 users the count is 3: positions 0
            // and 1 are accounts and position 2 is the add row. With no users, only the add row
            // appears.
            return users.size + 1
        }

        override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when(holder){
                is AccountHolder->{
                    // The index stays in range because getDataViewType gives AccountHolder only to
                    // positions below users.size.
                    val user = users[position]
                    // Accounts are matched by displayId. With no current user, a row is marked
                    // only if its own displayId is null.
                    val isSelected = currentUser?.displayId == user.displayId
                    holder.mobileText.text = user.mobile
                    // Each row shows exactly one of the two marks, so a recycled holder never
                    // keeps a stale mark.
                    holder.selectView.visibility = if(isSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    holder.unselectView.visibility = if(!isSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    holder.itemView.setOnClickListener {
                        // Tapping the current account only calls dismiss(). Any other account is saved
                        // as the user and the whole app restarts.
                        if(isSelected){
                            this@MultiAccountPopup.dismiss()
                        } else {
                            UserStore.saveUser(user)
                            AppUtil.restartApp(CommonApplication.instance)
                        }
                    }
                }
                else->{
                    // Any holder that is not an AccountHolder is the add row.
                    holder.itemView.setOnClickListener(this@MultiAccountPopup::onAddAccountClick)
                }
            }
        }

        override fun getDataViewType(position: Int): Int {
            // Only the last position becomes the add row, which keeps it after every account.
            return if(position == getDataItemCount() - 1){
                addViewType
            } else {
                accountViewType
            }
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if(viewType == accountViewType){
                AccountHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_account, parent, false))
            } else {
                AddHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_account_add, parent, false))
            }
        }

    }

    private fun onAddAccountClick(view: View){
        // Opens the login route with a boolean extra set to true. The sheet itself stays open.
        QidianRouter.instance.arouter.build("/pages/login").withBoolean("/app/showToolback", true).navigation(CommonApplication.instance)
    }
}
