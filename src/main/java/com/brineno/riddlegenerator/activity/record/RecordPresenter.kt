/*
 * Pages through records stored in the local database with a saved cursor, deletes records, and
 * posts feedback on a record to a remote endpoint. Every load passes queryRecords and
 * onRecordsLoaded to execute. onRecordsLoaded stores the returned cursor that the next appending
 * load starts from. Deleting a record is followed by a full reload from an empty cursor. The
 * cursor is the only state shared between calls, and every load overwrites it.
 */
package com.brineno.riddlegenerator.activity.record

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.qiniu.android.utils.StringUtils
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.CommonApplication
import com.brineno.libcommon.base.mvp.BasePresenter
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.ToastErrorJsonCallback
import com.brineno.riddlegenerator.database.DatabaseManager
import com.brineno.riddlegenerator.entity.Record
import com.brineno.riddlegenerator.entity.RecordList
import com.brineno.riddlegenerator.entity.createRecordJson
import com.brineno.riddlegenerator.http.ApiImpl
import com.brineno.riddlegenerator.storage.UserStore

class RecordPresenter(private val activity: FragmentActivity, view: Contact.RecordView) :
    BasePresenter<Any, Contact.RecordView>(activity, view), Contact.RecordPresenter  {

    /**
     * The cursor is null until the first load finishes. An appending query treats null the same as
     * an empty string.
     */
    private var cursor: String? = null

    /**
     * The delete result is ignored. After it, the list is always reloaded from the start.
     */
    override fun removeRecord(record: Record) {
        execute({
            deleteRecordFromDb(record)
        }, this::onRecordDeleted)
    }

    override fun submitFeedback(record: Record, content: String) {
        StringUtils.showLoading(activity, null)
        // The record goes out as JSON from createRecordJson together with the user's text. If the
        // common params come back null, only uid, token and appId are sent.
        val p = ApiImpl.buildCommonParams(
            Pair<String, Any>("content", createRecordJson(record)),
            Pair<String, Any>("text", content)
        )
        val params = HttpParams()
        params.put("uid", UserStore.userId)
        params.put("token", UserStore.token)
        params.put("appId", "YOUR_APP_ID")
        if (p != null) {
            params.putAll(p)
        }
        QidianHttpWrapper.getInstance().postAsync(
            mLifeCycleOwner,
            "https://api.service.example/api/v1/wallpaper/generator/feedback",
            params,
            object : ToastErrorJsonCallback<Void>(true) {
                override fun onResponse(data: Void) {
                    StringUtils.showToast(CommonApplication.instance, "感谢您的反馈")
                }
            })
    }

    /**
     * Here true continues from the saved cursor and its result goes to appendRecords. False queries
     * from an empty cursor and its result goes to showRecords.
     */
    override fun loadRecords(append: Boolean) {
        execute({
            queryRecords(append)
        }, {
            onRecordsLoaded(append, it)
        })
    }

    private fun queryRecords(append: Boolean): RecordList {
        // Only appending loads use the saved cursor. A fresh load always passes an empty string,
        // whatever the cursor holds.
        return DatabaseManager.getInstance().listRecords(if (append) cursor ?: "" else "")
    }

    private fun onRecordsLoaded(append: Boolean, recordList: RecordList) {
        // The view ends the refresh and resets noMore before the new cursor and list are applied.
        view.onPageLoaded()
        // The cursor is replaced after fresh loads too, so after a refresh the next load-more
        // continues right after the first page.
        cursor = recordList.cursor
        // A null list becomes an empty one, so the !! below cannot throw. An empty append then
        // marks the view as having no more records.
        recordList.list = recordList.list ?: ArrayList()
        if (append) {
            view.appendRecords(recordList.list!!)
        } else {
            view.showRecords(recordList.list!!)
        }
    }

    private fun deleteRecordFromDb(record: Record): Boolean {
        DatabaseManager.getInstance().database.recordDao.deleteByUid(record.uid)
        // This always returns true, and onRecordDeleted does not read the value.
        return true
    }

    private fun onRecordDeleted(b: Boolean?) {
        loadRecords(false)
    }

}
