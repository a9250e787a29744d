package com.brineno.riddlegenerator.activity.record;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Record;

import java.util.List;

/**
 * View for the record list: show, append to, or clear Record entries.
 */
public interface Contact$RecordView extends IView {

    void showRecords(List<Record> records);

    void appendRecords(List<Record> records);

    void clearRecords();
}
