/*
 * Shared column names and SQL fragments for the loops database, extended by LoopsEntry with table
 * names. TEXT_TYPE and INTEGER_TYPE begin with a space so they can be appended directly after a
 * column name when DDL strings are built.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

public interface DataBaseEntry {
    String TEXT_TYPE = " TEXT";
    String INTEGER_TYPE = " INTEGER";
    String COMMA_SEP = ",";
    String CATEGORY = "category";
    String CATEGORY_ID = "CategoryID";
    String ARTIST = "artist";
    String BPM = "bpm";
    String BPM2 = "bpm2";
    String DISCLAIMER = "disclaimer";
    String TYPE_NAME = "type_name";
    String PUBLISH_DATE = "publish_date";
    String FREE_PRODUCT = "free_product";
    String PLAY_LIST_ID = "playlistId";
    String FILE_NAME_LOOP = "file_name_short2";
    String FILE_NAME = "file_name";
    String POSITION = "position";
    String TITLE = "title";
    /**
     * LoopsDataModel reads this column as a string and passes it to LoopsEntity as the favorite
     * value.
     */
    String FAVORITE = "isFavorite";
    String TIMESIGNATURE = "TimeSignature";
    String YOUTUBE_ID="youtubeID";
    String MEDIA_ID="media_id";
    String NAME="name";
}
