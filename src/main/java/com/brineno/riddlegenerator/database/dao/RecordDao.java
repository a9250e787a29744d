package com.brineno.riddlegenerator.database.dao;

import com.brineno.riddlegenerator.entity.Record;

import java.util.List;

/**
 * The queries of the Record table; RecordDao_Impl carries the SQL.
 */
public interface RecordDao {
    List<Record> queryByDisplayId(String displayId, int offset, int limit);

    List<Record> queryAll(int offset, int limit);

    void deleteByUid(int uid);
}
