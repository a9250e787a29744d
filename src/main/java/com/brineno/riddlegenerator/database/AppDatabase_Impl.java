/*
 * Builds, checks and opens the SQLite schema for the Record table, and hands out one shared
 * RecordDao_Impl. createOpenHelper wires a RoomOpenHelper delegate whose hooks create, drop,
 * validate and open the database, passing each event on to any registered callbacks. It then asks
 * the configured factory for the real open helper. onOpen keeps the opened handle and starts the
 * invalidation tracker, which watches only Record. The dao is built lazily on first request and
 * reused after that.
 */
package com.brineno.riddlegenerator.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brineno.riddlegenerator.database.dao.RecordDao;
import com.brineno.riddlegenerator.database.dao.RecordDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written once under the lock in getRecordDao; being volatile, a thread that reads it outside
     * the lock sees a fully built dao.
     */
    public volatile RecordDao recordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate is built for schema version 1. The first trailing string must stay
        // identical to the identity string written into room_master_table by createAllTables.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // createdAt and uid are the only NOT NULL columns. AUTOINCREMENT keeps SQLite from
                // reusing the uid of a deleted row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`displayId` TEXT, `keyword` TEXT, `sourceType` INTEGER, `createdAt` INTEGER NOT NULL, `articleId` TEXT, `srtUrl` TEXT, `musicUrl` TEXT, `fontUrl` TEXT, `bgmUrl` TEXT, `videoIds` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE keeps a single row under that id, so running this again overwrites
                // the stored string instead of adding a row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3d2952d0530797a9dc225aa4efc52bdf')");
            }

            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only Record is dropped; each registered callback is then told of the destructive
                // migration on the same handle.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Record`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The opened handle is stored first, the invalidation tracker is set up on it
                // next, and only then are callbacks notified.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // FTS sync triggers are removed before any migration runs; the schema here
                // declares no FTS tables, so normally none exist.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // TableInfo.Column takes name, SQL type, NOT NULL flag and primary key position,
                // so uid (true, 1) is the sole key column.
                HashMap hashMap = new HashMap(11);
                hashMap.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, 1));
                hashMap.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, 1));
                hashMap.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", false, 0, null, 1));
                hashMap.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                hashMap.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, 1));
                hashMap.put("srtUrl", new TableInfo.Column("srtUrl", "TEXT", false, 0, null, 1));
                hashMap.put("musicUrl", new TableInfo.Column("musicUrl", "TEXT", false, 0, null, 1));
                hashMap.put("fontUrl", new TableInfo.Column("fontUrl", "TEXT", false, 0, null, 1));
                hashMap.put("bgmUrl", new TableInfo.Column("bgmUrl", "TEXT", false, 0, null, 1));
                hashMap.put("videoIds", new TableInfo.Column("videoIds", "TEXT", false, 0, null, 1));
                hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                // The two empty sets expect no foreign keys and no indices, so an index on the
                // live table also makes the comparison fail.
                TableInfo tableInfo = new TableInfo("Record", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "Record");
                // A mismatch does not throw here; the false result carries both schemas as text,
                // expected first and found second.
                if (tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Record(com.brineno.riddlegenerator.entity.Record).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
            }
        }, "3d2952d0530797a9dc225aa4efc52bdf", "06eb6977dc0e3d3bd568777a2a3cfe3d");
        // A null context is rejected with IllegalArgumentException before any helper is created;
        // the name is passed through unchanged.
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        if (context != null) {
            return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, str, roomOpenHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(RecordDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only Record is tracked, with no shadow tables or views, so observers are invalidated
        // only by writes to Record.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Record");
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread; the delete runs in one transaction, so on failure no rows are
        // removed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `Record`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public RecordDao getRecordDao() {
        RecordDao recordDao;
        // The fast path reads the volatile field without locking; the second check inside the lock
        // stops two threads from each building a dao.
        if (this.recordDao != null) {
            return this.recordDao;
        }
        synchronized (this) {
            if (this.recordDao == null) {
                this.recordDao = new RecordDao_Impl(this);
            }
            recordDao = this.recordDao;
        }
        return recordDao;
    }
}
