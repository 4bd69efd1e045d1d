/*
 * Table names for the loops database and DROP statements for two of those tables, plus the column
 * names and type fragments inherited from DataBaseEntry.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

public interface LoopsEntry extends DataBaseEntry {

    String PLAYLIST_TABLE_NAME = "LoopsPlaylist";

    String LOOPS_TABLE_NAME = "loops_table";

    String LOOPS_CATEGORY_TABLE_NAME = "LoopsMediaCategory";

    // DELETE

    String SQL_DELETE_PLAYLIST_ENTRIES =
            "DROP TABLE IF EXISTS " + PLAYLIST_TABLE_NAME;

    String SQL_DELETE_LOOPS_MEDIA_CATEGORY_ENTRIES =
            "DROP TABLE IF EXISTS " + LOOPS_CATEGORY_TABLE_NAME;
}
