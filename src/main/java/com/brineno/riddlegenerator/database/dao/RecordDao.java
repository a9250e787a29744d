package com.brineno.riddlegenerator.database.dao;

/**
 * Carries no methods. Every query lives on RecordDao_Impl, so callers cast to it.
 */
public interface RecordDao {
}
