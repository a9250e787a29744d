/*
 * Declares the Room database type, whose only accessor returns the RecordDao for Record rows.
 */
package com.brineno.riddlegenerator.database;

import androidx.room.RoomDatabase;

import com.brineno.riddlegenerator.database.dao.RecordDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract RecordDao getRecordDao();
}
