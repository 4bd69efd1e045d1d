/*
 * Holds the SQL for three video tables, video media, video categories and video playlist order,
 * built the same way as the loop tables from DataBaseEntry's column names and type fragments, with
 * a DROP statement for each.
 */
package com.obsano.loopsbycdub.data_model.entry;

import com.obsano.loopsbycdub.data_model.entry.base.DataBaseEntry;

public interface VideoEntry extends DataBaseEntry{
    /**
     * PLAYLIST_TABLE_NAME has the same field name as in LoopsEntry but names a different table,
     * VideoPlaylist rather than LoopsPlaylist.
     */
    public static final String
            VIDEO_TABLE_NAME = "video_table",
            VIDEO_MEDIA_CATEGORY_TABLE_NAME = "VideoMediaCategory",
            PLAYLIST_TABLE_NAME = "VideoPlaylist";

    /**
     * Unlike the loop table it adds youtubeID and leaves out file_name_short2, isFavorite and
     * playlistId, and FREE_PRODUCT is TEXT here rather than INTEGER.
     */
    String SQL_CREATE_VIDEO_TABLE =
            "CREATE TABLE " + VIDEO_TABLE_NAME + " (" +
                    MEDIA_ID + TEXT_TYPE + COMMA_SEP +
                    TITLE + TEXT_TYPE + COMMA_SEP +
                    ARTIST + TEXT_TYPE + COMMA_SEP +
                    BPM + INTEGER_TYPE + COMMA_SEP +
                    PUBLISH_DATE + TEXT_TYPE + COMMA_SEP +
                    FILE_NAME + TEXT_TYPE + COMMA_SEP +
                    DISCLAIMER + TEXT_TYPE + COMMA_SEP +
                    TYPE_NAME + TEXT_TYPE + COMMA_SEP +
                    YOUTUBE_ID + TEXT_TYPE + COMMA_SEP +
                    CATEGORY + TEXT_TYPE + COMMA_SEP +
                    FREE_PRODUCT + TEXT_TYPE + COMMA_SEP +
                    BPM2 + TEXT_TYPE + COMMA_SEP +
                    TIMESIGNATURE + TEXT_TYPE +


                    " )";

    /**
     * IF EXISTS lets this drop run before the table has ever been created.
     */
    String SQL_DELETE_VIDEO_ENTRIES =   "DROP TABLE IF EXISTS " +
            VIDEO_TABLE_NAME;


    // Video media category table

    public static final String SQL_CREATE_VIDEO_MEDIA_CATEGORY_TABLE =
            "CREATE TABLE " + VIDEO_MEDIA_CATEGORY_TABLE_NAME + " (" +
                    CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
                    NAME + TEXT_TYPE +

                    " )";

public static final String SQL_DELETE_VIDEO_MEDIA_CATEGORY_ENTRIES =
        "DROP TABLE IF EXISTS " + VIDEO_MEDIA_CATEGORY_TABLE_NAME;

    String SQL_DELETE_PLAYLIST_ENTRIES =   "DROP TABLE IF EXISTS " +
            PLAYLIST_TABLE_NAME;

    /**
     * Same shape as the loop playlist, a text media id and an integer position with no key, so
     * duplicate ids are allowed.
     */
    String SQL_CREATE_PLAYLIST_TABLE_NAME =
            "CREATE TABLE " + PLAYLIST_TABLE_NAME + " (" +
                    MEDIA_ID + TEXT_TYPE + COMMA_SEP +
                    POSITION + INTEGER_TYPE +
                    " )";
}
