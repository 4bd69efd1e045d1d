/*
 * Keeps user playlists and their song rows in a local SQLite file with two tables, one for
 * playlist headers and one for song entries. onCreate runs both CREATE statements when the file is
 * first made, and onUpgrade drops both tables and rebuilds them, so every stored row is lost on a
 * version change. Each insert, update and delete opens the writable database and closes it when
 * done, so callers never hold a handle. The two read methods run SELECT * and map columns by
 * index, so those indices must follow the column order of the CREATE strings.
 */
package com.obsano.loopsbycdub.data_model.entry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;

import java.util.ArrayList;

/**
 * Holds its own database file and version, separate from the DataBase base class, so its upgrades
 * are independent of that one.
 */
public class Databaseconnect extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    public static final int DATABASE_VERSION = 1;



    // Database Name
    public static final String DATABASE_NAME = "Createplaylist.db";

    // Table names
    public static final String TABLE_NAME_CREATEPLAYLIST = "TABLE_CREATEPLAYLIST";
    public static final String TABLE_NAME_SONG = "SONG_TABLE";

    // Column names
    public static final String KEY_IDP = "idp";
    public static final String KEY_PLALISTNAME = "Playlistname";
    public static final String KEY_PLALISTSONGNAME = "Playlistsongname";
    public static final String KEY_IDS = "_ids";
    public static final String KEY_HEADER_ID = "_idh";
    public static final String KEY_HEADER = "headernames";
    public static final String KEY_FILENAME = "filename";
    public static final String KEY_TRACKNAME = "trackname";
    public static final String KEY_POSITION = "position";

    /**
     * idp is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out; the columns
     * come back as index 0 idp, 1 name and 2 song name in getAllContacts.
     */
    public static final String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME_CREATEPLAYLIST + "("
            + KEY_IDP + " INTEGER PRIMARY KEY," + KEY_PLALISTNAME + " TEXT,"
            + KEY_PLALISTSONGNAME + " TEXT" + ")";

    /**
     * Column order here fixes indices 0 to 5 in getalllsonglist; _idh and position are TEXT, so
     * any number put into them is stored as text.
     */
    public static final String CREATE_SONGS = "CREATE TABLE " + TABLE_NAME_SONG + "("
            + KEY_IDS + " INTEGER PRIMARY KEY," + KEY_HEADER_ID + " TEXT,"
            + KEY_HEADER + " TEXT," + KEY_FILENAME + " TEXT,"
            + KEY_TRACKNAME + " TEXT," + KEY_POSITION + " TEXT" + ")";




    public Databaseconnect(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_SONGS);

    }

    // on upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CREATEPLAYLIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SONG);

        // Create tables again
        onCreate(db);
    }

    // Adding new playlist
    public void addCreateplaylist(Createplaylistmodel songs) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // No id is put, so the new row gets the next id from SQLite rather than the model's cid.
        values.put(KEY_PLALISTNAME, songs.getCName());
        values.put(KEY_PLALISTSONGNAME, songs.getCSongName());

        // Inserting Row
        db.insert(TABLE_NAME_CREATEPLAYLIST, null, values);
        db.close(); // Closing database connection
    }

    // Adding new song to a playlist
    public void addSongplaylist(Songplaylistmodel songs) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The same five columns are written in replaceSongplaylist; a column added to the table
        // must be added in both places.
        values.put(KEY_HEADER_ID, songs.getHeaderid());
        values.put(KEY_HEADER, songs.getTitle());
        values.put(KEY_FILENAME, songs.getFileName());
        values.put(KEY_TRACKNAME, songs.getTrackName());
        values.put(KEY_POSITION, songs.getPostion());

        // Inserting Row
        db.insert(TABLE_NAME_SONG, null, values);
        db.close(); // Closing database connection
    }



    // Getting all playlists
    public ArrayList<Createplaylistmodel> getAllContacts() {
        ArrayList<Createplaylistmodel> contactList = new ArrayList<Createplaylistmodel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_CREATEPLAYLIST;

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns every row in table order, or an empty cursor, which leaves the list empty.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Createplaylistmodel contact = new Createplaylistmodel();
                // getString on the integer key gives its decimal text, for example "3", which
                // parseInt turns back into 3.
                contact.setCid(Integer.parseInt(cursor.getString(0)));
                contact.setCName(cursor.getString(1));
                contact.setCSongName(cursor.getString(2));

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }



    // Deleting single playlist
    public void deleteContact(Createplaylistmodel contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id goes in as a bound argument, so cid 4 deletes the row where idp = '4'.
        db.delete(TABLE_NAME_CREATEPLAYLIST, KEY_IDP + " = ?",
                new String[]{String.valueOf(contact.getCid())});
        db.close();
    }

    public void delete(int getIdp) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same effect as deleteContact but by raw id: delete(4) builds the clause "idp=4"; an id
        // with no row deletes nothing.
        db.delete(TABLE_NAME_CREATEPLAYLIST, KEY_IDP + "=" + getIdp, null);
        db.close();
    }
    // Getting all playlist songs
    public ArrayList<Songplaylistmodel> getalllsonglist() {
        ArrayList<Songplaylistmodel> contactList = new ArrayList<Songplaylistmodel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_SONG;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Songplaylistmodel contact = new Songplaylistmodel();
                // Index 0 is _ids; indices 1 to 5 follow the column order of CREATE_SONGS.
                contact.setIdS(Integer.parseInt(cursor.getString(0)));
                contact.setHeaderid(cursor.getString(1));
                contact.setTitle(cursor.getString(2));
                contact.setFileName(cursor.getString(3));
                contact.setTrackName(cursor.getString(4));
                contact.setPostion(cursor.getString(5));

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public void deleteSongs(int getIds) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes one song row by its _ids key, for example deleteSongs(7) builds "_ids=7".
        db.delete(TABLE_NAME_SONG, KEY_IDS + "=" + getIds, null);
        db.close();
    }
    // Replacing single song row
    public void replaceSongplaylist(Songplaylistmodel songs, int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_HEADER_ID, songs.getHeaderid());
        values.put(KEY_HEADER, songs.getTitle());
        values.put(KEY_FILENAME, songs.getFileName());
        values.put(KEY_TRACKNAME, songs.getTrackName());
        values.put(KEY_POSITION, songs.getPostion());

        // The id is formatted into the clause, so id 7 gives "_ids = 7" and whereArgs stay null;
        // with no matching row nothing changes and no row is added.
        db.update(TABLE_NAME_SONG,
                values, String.format("%s = %d", KEY_IDS, id), null);
        db.close();
    }
    public void DeleteSonglist(String songname) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null track name never matches "trackname = NULL", so nothing is deleted then
        if (songname != null) {
            // Matches by track name alone, so every row with that name goes, across all playlists.
            db.delete(TABLE_NAME_SONG, KEY_TRACKNAME + " = ?", new String[]{songname});
        }
        db.close();
    }
}
