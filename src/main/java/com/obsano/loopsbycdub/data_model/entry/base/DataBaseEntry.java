package com.obsano.loopsbycdub.data_model.entry.base;

/**
 * Column names and SQL type fragments shared by the table entries
 */

public interface DataBaseEntry {

    /**
     * The type fragments begin with a space, so MEDIA_ID + TEXT_TYPE gives "media_id TEXT".
     * Renaming a column changes only newly created tables, so it needs a version bump where the
     * tables are built.
     */
    public static final String
            MEDIA_ID = "media_id",      //text
            TITLE = "title",            //text
            ARTIST = "artist",          //text
            BPM = "bpm",                //integer
            CATEGORY = "category",      //text
            PUBLISH_DATE = "publish_date",//text
            FREE_PRODUCT = "free_product", //integer in loops, text in video
            FILE_NAME = "file_name",    //text
            FILE_NAME_LOOP = "file_name_short2",    //text
            YOUTUBE_ID = "youtubeID",    //text
            DISCLAIMER = "disclaimer",  //text
            TYPE_NAME = "type_name",    //text
            CATEGORY_ID = "CategoryID", //text
             FAVORITE = "isFavorite",    //text
            PLAY_LIST_ID = "playlistId", //text
            NAME = "name",               //text
            POSITION = "position",      // integer
            BPM2 = "bpm2",             //text
            TIMESIGNATURE = "TimeSignature", //text

            COMMA_SEP = ",",

            INTEGER_TYPE = " INTEGER",
    TEXT_TYPE = " TEXT";
}
