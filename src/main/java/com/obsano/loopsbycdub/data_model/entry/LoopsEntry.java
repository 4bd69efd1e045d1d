/*
 * Holds the SQL for three loop tables, loop media, loop categories and loop playlist order, built
 * by joining the shared column names and type fragments from DataBaseEntry, with a DROP statement
 * for each. Each CREATE string joins a column name, a type fragment and a comma, so MEDIA_ID +
 * TEXT_TYPE + COMMA_SEP gives "media_id TEXT,".
 */
package com.obsano.loopsbycdub.data_model.entry;

import com.obsano.loopsbycdub.data_model.entry.base.DataBaseEntry;

public interface LoopsEntry extends DataBaseEntry {
    public static final String
            LOOPS_TABLE_NAME = "loops_table",
            LOOPS_CATEGORY_TABLE_NAME = "LoopsMediaCategory",
            PLAYLIST_TABLE_NAME = "LoopsPlaylist";

    /**
     * The last column has no COMMA_SEP before " )"; a new column added at the end needs one after
     * TIMESIGNATURE. BPM and FREE_PRODUCT are INTEGER here, while BPM2 is TEXT.
     */
    String SQL_CREATE_LOOPS_TABLE =
            "CREATE TABLE " + LOOPS_TABLE_NAME + " (" +
                    MEDIA_ID + TEXT_TYPE + COMMA_SEP +
                    TITLE + TEXT_TYPE + COMMA_SEP +
                    ARTIST + TEXT_TYPE + COMMA_SEP +
                    BPM + INTEGER_TYPE + COMMA_SEP +
                    CATEGORY + TEXT_TYPE + COMMA_SEP +
                    PUBLISH_DATE + TEXT_TYPE + COMMA_SEP +
                    FREE_PRODUCT + INTEGER_TYPE + COMMA_SEP +
                    FILE_NAME + TEXT_TYPE + COMMA_SEP +
                    DISCLAIMER + TEXT_TYPE + COMMA_SEP +
                    TYPE_NAME + TEXT_TYPE + COMMA_SEP +
                    FILE_NAME_LOOP + TEXT_TYPE + COMMA_SEP +
                    FAVORITE + TEXT_TYPE + COMMA_SEP +
                    PLAY_LIST_ID + TEXT_TYPE + COMMA_SEP +
                    BPM2 + TEXT_TYPE + COMMA_SEP +
                    TIMESIGNATURE + TEXT_TYPE +

                    " )";


    // Loops media category table

    public static final String SQL_CREATE_LOOPS_MEDIA_CATEGORY_TABLE =
            "CREATE TABLE " + LOOPS_CATEGORY_TABLE_NAME + " (" +
                    CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
                    NAME + TEXT_TYPE +

                    " )";

    /**
     * Holds only a media id and an integer position, with no key, so the same media id can appear
     * more than once.
     */
    String SQL_CREATE_PLAYLIST_TABLE_NAME =
            "CREATE TABLE " + PLAYLIST_TABLE_NAME + " (" +
                    MEDIA_ID + TEXT_TYPE + COMMA_SEP +
                    POSITION + INTEGER_TYPE +
                    " )";

/**
 * IF EXISTS lets this run when the table was never made without raising an error.
 */
public static final String SQL_DELETE_LOOPS_MEDIA_CATEGORY_ENTRIES =
        "DROP TABLE IF EXISTS " + LOOPS_CATEGORY_TABLE_NAME;

    String SQL_DELETE_LOOPS_ENTRIES =  "DROP TABLE IF EXISTS " +
            LOOPS_TABLE_NAME;

    /**
     * Drops only the loop playlist; the video playlist table has its own statement.
     */
    String SQL_DELETE_PLAYLIST_ENTRIES =  "DROP TABLE IF EXISTS " +
            PLAYLIST_TABLE_NAME;
}
