/*
 * Keeps one process-wide Room database and saves and pages Record rows through RecordDao_Impl.
 * Both methods cast the dao to reach members the interface lacks. listRecords filters by the
 * current user's displayId when there is one, and it returns a page with a cursor string for the
 * next call.
 */
package com.brineno.riddlegenerator.database;

import androidx.room.Room;

import com.brineno.riddlegenerator.FFmpegApplication;
import com.brineno.riddlegenerator.database.dao.RecordDao_Impl;
import com.brineno.riddlegenerator.entity.Cursor;
import com.brineno.riddlegenerator.entity.Record;
import com.brineno.riddlegenerator.entity.RecordList;
import com.brineno.riddlegenerator.entity.User;
import com.brineno.riddlegenerator.storage.UserStore;

import java.util.List;

public class DatabaseManager {
    public static volatile DatabaseManager instance;

    /**
     * Built when the singleton is first created, so FFmpegApplication.instance must already be set
     * by then.
     */
    public AppDatabase database = Room.databaseBuilder(FFmpegApplication.instance,
            AppDatabase.class, "riddlegenerator_v2").build();

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the inner
     * check keeps two threads from building two databases.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * beginTransaction runs before the insert and setTransactionSuccessful only after it succeeds. endTransaction runs in finally even when the
     * insert throws, such as on a uid clash under INSERT OR ABORT.
     */
    public void insert(Record record) {
        // The cast reaches insertionAdapter, which RecordDao does not expose; it throws
        // ClassCastException if any other implementation is returned.
        RecordDao_Impl recordDao = (RecordDao_Impl) database.getRecordDao();
        recordDao.database.assertNotSuspendingTransaction();
        recordDao.database.beginTransaction();
        try {
            recordDao.insertionAdapter.insert(record);
            recordDao.database.setTransactionSuccessful();
        } finally {
            recordDao.database.endTransaction();
        }
    }

    public RecordList listRecords(String cursorString) {
        Cursor cursor;
        // A null or empty cursor string starts at offset 0 with page size 10.
        if (cursorString == null || cursorString.isEmpty()) {
            cursor = new Cursor(0, 10);
        } else {
            cursor = Cursor.Companion.parse(cursorString);
        }
        User user = UserStore.INSTANCE.getUser();
        String displayId = user == null ? null : user.getDisplayId();
        List<Record> list;
        if (displayId == null) {
            list = ((RecordDao_Impl) database.getRecordDao()).queryAll(cursor.getOffset(), cursor.getLimit());
        } else {
            list = ((RecordDao_Impl) database.getRecordDao()).queryByDisplayId(displayId, cursor.getOffset(), cursor.getLimit());
        }
        // Advances by the rows actually returned, with size reset to 10. For example, offset 20
        // with 7 rows gives 27, and an empty page leaves the offset unchanged.
        cursor = new Cursor(cursor.getOffset() + list.size(), 10);
        RecordList recordList = new RecordList();
        recordList.setList(list);
        recordList.setCursor(cursor.toString());
        return recordList;
    }
}
