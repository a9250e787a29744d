/*
 * Holds the SQL for the Record table. Two adapters bind a Record's fields to prepared insert and
 * delete statements, two paged SELECTs turn cursor rows back into Record objects, and deleteByUid
 * removes a single row. Both queries order by uid descending, so with AUTOINCREMENT keys the first
 * page holds the newest inserts. Each query takes a pooled RoomSQLiteQuery and reads it through a
 * cursor, releasing both in finally. deleteByUid runs its own transaction, while the insert
 * adapter relies on its caller's transaction.
 */
package com.brineno.riddlegenerator.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brineno.riddlegenerator.entity.Record;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RecordDao_Impl implements RecordDao {
    /**
     * Also used by DatabaseManager, which opens its own transaction on it around the insert
     * adapter.
     */
    public final RoomDatabase database;

    /**
     * Called by DatabaseManager.insert inside that class's transaction.
     */
    public final EntityInsertionAdapter<Record> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Record> deletionAdapter;

    public RecordDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Record>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Record record) {
                // Placeholders 1 to 10 follow the column list in createQuery. Each nullable field
                // binds NULL when absent, because the Android bind methods reject null strings.
                if (record.getDisplayId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, record.getDisplayId());
                }
                if (record.getKeyword() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getKeyword());
                }
                // sourceType is a boxed Integer, so it is checked before intValue; unboxing null
                // would throw NullPointerException.
                if (record.getSourceType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, record.getSourceType().intValue());
                }
                // createdAt is bound with no null check, matching its NOT NULL column.
                statement.bindLong(4, record.getCreatedAt());
                if (record.getArticleId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, record.getArticleId());
                }
                if (record.getSrtUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, record.getSrtUrl());
                }
                if (record.getMusicUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, record.getMusicUrl());
                }
                if (record.getFontUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, record.getFontUrl());
                }
                if (record.getBgmUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, record.getBgmUrl());
                }
                if (record.getVideoIds() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, record.getVideoIds());
                }
                // uid fills the nullif placeholder: 0 becomes NULL, so SQLite assigns the next
                // key, and any other value is inserted as given.
                statement.bindLong(11, record.getUid());
            }

            public String createQuery() {
                // OR ABORT makes a uid already in the table fail the statement with a constraint
                // error instead of replacing the row.
                return "INSERT OR ABORT INTO `Record` (`displayId`,`keyword`,`sourceType`,`createdAt`,`articleId`,`srtUrl`,`musicUrl`,`fontUrl`,`bgmUrl`,`videoIds`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Record>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Record record) {
                // Only uid picks the row to delete, so the Record's other fields play no part.
                statement.bindLong(1, record.getUid());
            }

            public String createQuery() {
                return "DELETE FROM `Record` WHERE `uid` = ?";
            }
        };
    }

    public List<Record> queryByDisplayId(String displayId, int offset, int limit) {
        // Rows for one displayId, newest uid first; 3 is the number of placeholders the pooled
        // query must hold.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM record where displayId=? ORDER BY uid desc LIMIT ? OFFSET ?", 3);
        // A null displayId binds NULL, and displayId = NULL is never true in SQL, so it yields an
        // empty list, not the rows with no displayId.
        if (displayId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, displayId);
        }
        // The SQL puts LIMIT before OFFSET, the reverse of the parameter order; offset 10 with
        // limit 10 returns the 11th to 20th newest rows.
        query.bindLong(2, (long) limit);
        query.bindLong(3, (long) offset);
        // Fails fast when called from inside a suspending Room transaction, where this blocking
        // query is not allowed.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once per query rather than per row; a missing
            // column throws IllegalArgumentException.
            int displayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayId");
            int keywordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
            int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
            int srtUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtUrl");
            int musicUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "musicUrl");
            int fontUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontUrl");
            int bgmUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgmUrl");
            int videoIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoIds");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            // Capacity is preset to the row count; no rows yields an empty list, never null.
            ArrayList records = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String displayIdValue;
                String keywordValue;
                Integer sourceTypeValue;
                String articleIdValue;
                String srtUrlValue;
                String musicUrlValue;
                String fontUrlValue;
                String bgmUrlValue;
                if (cursor.isNull(displayIdIndex)) {
                    displayIdValue = null;
                } else {
                    displayIdValue = cursor.getString(displayIdIndex);
                }
                if (cursor.isNull(keywordIndex)) {
                    keywordValue = null;
                } else {
                    keywordValue = cursor.getString(keywordIndex);
                }
                // isNull is checked first because getInt on a NULL column gives a number, which
                // would hide an absent sourceType.
                if (cursor.isNull(sourceTypeIndex)) {
                    sourceTypeValue = null;
                } else {
                    sourceTypeValue = Integer.valueOf(cursor.getInt(sourceTypeIndex));
                }
                // Read directly, as the NOT NULL column holds no NULL.
                long createdAtValue = cursor.getLong(createdAtIndex);
                if (cursor.isNull(articleIdIndex)) {
                    articleIdValue = null;
                } else {
                    articleIdValue = cursor.getString(articleIdIndex);
                }
                if (cursor.isNull(srtUrlIndex)) {
                    srtUrlValue = null;
                } else {
                    srtUrlValue = cursor.getString(srtUrlIndex);
                }
                if (cursor.isNull(musicUrlIndex)) {
                    musicUrlValue = null;
                } else {
                    musicUrlValue = cursor.getString(musicUrlIndex);
                }
                if (cursor.isNull(fontUrlIndex)) {
                    fontUrlValue = null;
                } else {
                    fontUrlValue = cursor.getString(fontUrlIndex);
                }
                if (cursor.isNull(bgmUrlIndex)) {
                    bgmUrlValue = null;
                } else {
                    bgmUrlValue = cursor.getString(bgmUrlIndex);
                }
                Record record = new Record(displayIdValue, keywordValue, sourceTypeValue, createdAtValue, articleIdValue, srtUrlValue, musicUrlValue, fontUrlValue, bgmUrlValue, cursor.isNull(videoIdsIndex) ? null : cursor.getString(videoIdsIndex));
                // uid is not a constructor argument, so it is set afterwards from its own column.
                record.setUid(cursor.getInt(uidIndex));
                records.add(record);
            }
            return records;
        } finally {
            // The cursor is closed and the query returned to the pool even when mapping throws;
            // the query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    public List<Record> queryAll(int offset, int limit) {
        // Same mapping as queryByDisplayId over all rows; limit binds to 1 and offset to 2, and in
        // SQLite a negative limit removes the upper bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM record ORDER BY uid desc LIMIT ? OFFSET ?", 2);
        query.bindLong(1, (long) limit);
        query.bindLong(2, (long) offset);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int displayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayId");
            int keywordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
            int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
            int srtUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtUrl");
            int musicUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "musicUrl");
            int fontUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontUrl");
            int bgmUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgmUrl");
            int videoIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoIds");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            ArrayList records = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Declared inside the loop with a null start, so an earlier row's value never
                // carries over; it is set only when the column is non-null.
                String videoIdsValue = null;
                String displayIdValue;
                Integer sourceTypeValue;
                String keywordValue;
                String articleIdValue;
                String srtUrlValue;
                String musicUrlValue;
                String fontUrlValue;
                if (cursor.isNull(displayIdIndex)) {
                    displayIdValue = null;
                } else {
                    displayIdValue = cursor.getString(displayIdIndex);
                }
                if (cursor.isNull(keywordIndex)) {
                    keywordValue = null;
                } else {
                    keywordValue = cursor.getString(keywordIndex);
                }
                if (cursor.isNull(sourceTypeIndex)) {
                    sourceTypeValue = null;
                } else {
                    sourceTypeValue = Integer.valueOf(cursor.getInt(sourceTypeIndex));
                }
                long createdAtValue = cursor.getLong(createdAtIndex);
                if (cursor.isNull(articleIdIndex)) {
                    articleIdValue = null;
                } else {
                    articleIdValue = cursor.getString(articleIdIndex);
                }
                if (cursor.isNull(srtUrlIndex)) {
                    srtUrlValue = null;
                } else {
                    srtUrlValue = cursor.getString(srtUrlIndex);
                }
                if (cursor.isNull(musicUrlIndex)) {
                    musicUrlValue = null;
                } else {
                    musicUrlValue = cursor.getString(musicUrlIndex);
                }
                if (cursor.isNull(fontUrlIndex)) {
                    fontUrlValue = null;
                } else {
                    fontUrlValue = cursor.getString(fontUrlIndex);
                }
                String bgmUrlValue = cursor.isNull(bgmUrlIndex) ? null : cursor.getString(bgmUrlIndex);
                if (!cursor.isNull(videoIdsIndex)) {
                    videoIdsValue = cursor.getString(videoIdsIndex);
                }
                Record record = new Record(displayIdValue, keywordValue, sourceTypeValue, createdAtValue, articleIdValue, srtUrlValue, musicUrlValue, fontUrlValue, bgmUrlValue, videoIdsValue);
                record.setUid(cursor.getInt(uidIndex));
                records.add(record);
            }
            return records;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes the row with this uid; an unknown uid deletes nothing.
     */
    @Override
    public void deleteByUid(int uid) {
        this.database.assertNotSuspendingTransaction();
        // Compiled on every call and bound before the transaction begins; it is closed whether or
        // not the delete succeeds.
        SupportSQLiteStatement statement = this.database.compileStatement("DELETE FROM record WHERE uid = ?");
        statement.bindLong(1, (long) uid);
        this.database.beginTransaction();
        try {
            // The affected-row count it returns is dropped, so a caller cannot tell whether a row
            // existed.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            try {
                statement.close();
            } catch (IOException e) {
                // The statement holds no further resources once closing has been attempted.
            } finally {
                // Sits in the innermost finally so the transaction still ends when closing throws;
                // if success was never marked, the delete rolls back.
                this.database.endTransaction();
            }
        }
    }
}
