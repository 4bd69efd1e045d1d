/*
 * Opens Createplaylist.db and reads its two playlist tables into lists of plain model objects.
 * Both onCreate and onUpgrade are empty, so this helper never builds the tables, and the readers
 * expect a file that already holds them. Each reader runs SELECT * and maps the columns by
 * position, so it depends on the tables' column order and not on the KEY_ names declared here.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Databaseconnect extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Createplaylist.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME_CREATEPLAYLIST = "TABLE_CREATEPLAYLIST";
    public static final String KEY_HEADER_ID = "_idh";
    public static final String KEY_HEADER="headernames";
    public static final String KEY_PLALISTNAME = "Playlistname";
    public static final String KEY_IDP = "idp";
    public static final String TABLE_NAME_SONG = "SONG_TABLE";
    public static final String KEY_TRACKNAME = "trackname";
    public static final String KEY_FILENAME = "filename";
    public static final String KEY_PLALISTSONGNAME="Playlistsongname";
    public static final String KEY_IDS="_ids";
    public static final String KEY_POSITION="position";


    public Databaseconnect(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Left empty, so when the file does not exist it is created with no tables, and a later SELECT
     * fails with an SQLiteException.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * DATABASE_VERSION is fixed at 1 and this hook is empty, so no schema change is applied here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Reads every row of SONG_TABLE into a LegacyPlaylistSongmodel, in the order SQLite returns
     * the rows. An empty table yields an empty list.
     */
    public ArrayList<LegacyPlaylistSongmodel> getLegacyPlaylistSongs() {
        ArrayList<LegacyPlaylistSongmodel> playlistSongmodelList = new ArrayList<>();
        // The helper caches this connection and does not close it here, so later reads through the
        // same helper reuse the open database.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_SONG;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result, which skips the do-while body entirely.
        // Otherwise the body runs for the first row and repeats until moveToNext passes the last
        // row.
        if (cursor.moveToFirst()) {
            do {
                LegacyPlaylistSongmodel model = new LegacyPlaylistSongmodel();
                // Column 0 is parsed as the integer id, and columns 1 to 5 become header id,
                // title, file name, track name and position, all kept as strings. A null or
                // non-numeric id makes Integer.parseInt throw NumberFormatException out of the
                // method.
                model.setIdS(Integer.parseInt(cursor.getString(0)));
                model.setHeaderid(cursor.getString(1));
                model.setTitle(cursor.getString(2));
                model.setFileName(cursor.getString(3));
                model.setTrackName(cursor.getString(4));
                model.setPostion(cursor.getString(5));
                playlistSongmodelList.add(model);
            } while (cursor.moveToNext());
        }
        // Releases the cursor once every row has been copied into a model.
        cursor.close();
        return playlistSongmodelList;
    }

    /**
     * Reads every row of TABLE_CREATEPLAYLIST by column index: 0 is parsed as the integer id, 1 is
     * the name and 2 is the song name. An empty table gives an empty list.
     */
    public ArrayList<Legacyplaylistmodel> getLegacyPlaylists() {
        ArrayList<Legacyplaylistmodel> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Legacyplaylistmodel obj = null;
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_CREATEPLAYLIST;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // A new object is created for each row, so every list element is a distinct
                // instance.
                obj = new Legacyplaylistmodel();
                // Here too, a null or non-numeric id makes parseInt throw NumberFormatException.
                obj.setCid(Integer.parseInt(cursor.getString(0)));
                obj.setCName(cursor.getString(1));
                obj.setCSongName(cursor.getString(2));

               list.add(obj);
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        return list;
    }
}
