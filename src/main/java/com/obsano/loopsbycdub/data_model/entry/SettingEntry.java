/*
 * Defines a one-table settings store, a purchase flag, a date and a downloaded-content field, with
 * its CREATE and DROP statements built from the shared type fragments.
 */
package com.obsano.loopsbycdub.data_model.entry;

import com.obsano.loopsbycdub.data_model.entry.base.DataBaseEntry;

public interface SettingEntry extends DataBaseEntry {

    public static final String
            TABLE_NAME = "setting_table",

            PURCHASED = "purchased",
            DATE = "date",
            CONTENT_DOWNLOADED = "content_downloaded"
            ;

    /**
     * purchased is INTEGER, so a flag is kept as a number; date and content_downloaded are text.
     */
    String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    PURCHASED + INTEGER_TYPE + COMMA_SEP +
                    DATE + TEXT_TYPE + COMMA_SEP +
                    CONTENT_DOWNLOADED + TEXT_TYPE +

                    " )";

    String SQL_DELETE_ENTRIES =  "DROP TABLE IF EXISTS " +
            TABLE_NAME;
}
