package com.brineno.riddlegenerator.activity.record;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.Record;
import java.util.List;

public interface Contact {

    /**
     * Presenter contract for the record screen; adds removeRecord, submitFeedback and loadRecords.
     */
    interface RecordPresenter extends IPresenter {
        void removeRecord(Record record);
        void submitFeedback(Record record, String content);
        void loadRecords(boolean append);
    }

    /**
     * View for the record list: show or append Record entries, plus the page-loaded callback.
     */
    interface RecordView extends IView {

        void appendRecords(List<Record> records);

        void showRecords(List<Record> records);

        void onPageLoaded();
    }
}
