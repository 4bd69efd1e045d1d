/*
 * Stores loop records, the loop category list and a user playlist in a local SQLite database with
 * three tables: loops_table, LoopsMediaCategory and LoopsPlaylist. addMedia writes loops after
 * checking whether the media id is already stored. They are read back through the private getLoops
 * query, which turns each row into a LoopsEntity. The playlist table holds only media ids with
 * integer positions. getPlayList joins it to loops_table in code by fetching the matching loops
 * and sorting them by stored position. Most methods open a database, do one operation and close
 * it, so no connection is kept between calls.
 */
package com.obsano.loopsbycdub.data_model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;
import com.obsano.loopsbycdub.data_model.base.DataBase;
import com.obsano.loopsbycdub.utilities.upgrade.Playlist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class LoopsDataModel extends DataBase {

    /**
     * File name handed to DataBase for this model's own database, separate from the video
     * database.
     */
    private static final String DATABASE_NAME = "pianoclu_LBC_Loops.db";

    public LoopsDataModel(Context base) {
        super(base, DATABASE_NAME);
    }

    /**
     * Runs one query on loops_table with an optional where clause and bound arguments; null for
     * both returns every row. The cursor indexes 0 to 14 used below follow this projection's
     * order, so adding or moving a column means changing both lists together.
     */
    private List<LoopsEntity> getLoops(String where, String[] whereArgs) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("loops_table",
                new String[]{ModelFields.MediaId, ModelFields.Title, ModelFields.Artist, ModelFields.BPM, ModelFields.Category, ModelFields.PublishDate, ModelFields.FreeProduct, ModelFields.FileName, ModelFields.Disclamer, ModelFields.TypeName, ModelFields.FileLoopName, ModelFields.isFavorite, ModelFields.PlayListId, ModelFields.BPM2, ModelFields.TimeSignature},
                where, whereArgs, null, null, null);
        List<LoopsEntity> result = new LinkedList<LoopsEntity>();
        // Parses the publish_date text that addMedia writes with the same yyyy-MM-dd pattern.
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        while (cursor.moveToNext()) {
            try {
                // BPM is read as an int and turned back into a string, and free_product becomes
                // true only when the stored value is exactly 1.
                LoopsEntity model = new LoopsEntity(
                        cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        String.valueOf(cursor.getInt(3)), cursor.getString(4),
                        DATE_FORMAT.parse(cursor.getString(5)), cursor.getInt(6) == 1, cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14));
                result.add(model);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Deletes every loops_table row with this media id. Playlist rows are left in place, so the
     * removed loop simply stops matching in getPlayList.
     */
    public void remove(String mediaId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("loops_table", ModelFields.MediaId + " = ?", new String[]{mediaId});
        db.close();
    }

    /**
     * Maps each getter to its column. BPM is converted from string to int, and a non-numeric BPM
     * throws NumberFormatException before anything is written. The free flag is stored as 1 or 0.
     */
    public void addMedia(LoopsEntity model) {
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        ContentValues values = new ContentValues();
        values.put(ModelFields.MediaId, model.getMediaId());
        values.put(ModelFields.Title, model.getTitle());
        values.put(ModelFields.Artist, model.getArtist());
        values.put(ModelFields.BPM, Integer.parseInt(model.getBpm()));
        values.put(ModelFields.Category, model.getCategoryId());
        values.put(ModelFields.PublishDate, DATE_FORMAT.format(model.getPublishDate()));
        values.put(ModelFields.FreeProduct, model.isFreeProduct() ? 1 : 0);
        values.put(ModelFields.FileName, model.getFileName());
        values.put(ModelFields.Disclamer, model.getDisclamer());
        values.put(ModelFields.TypeName, model.getTypeName());
        values.put(ModelFields.FileLoopName, model.getFileLoopName());
        values.put(ModelFields.isFavorite, model.getFavorite());
        values.put(ModelFields.PlayListId, model.getPlayListId());
        values.put(ModelFields.BPM2, model.getBmp2());
        values.put(ModelFields.TimeSignature, model.getTimeSignature());
        // Insert only if no row with this media id exists yet
        if (getLoops(ModelFields.MediaId + " = ?", new String[]{model.getMediaId()}).size() == 0) {
            SQLiteDatabase db = getWritableDatabase();
            db.insert("loops_table", null, values);
            db.close();
        }
    }

    /**
     * Appends a media id at the end of the playlist. It reads positions in descending order, takes
     * the first (largest) one and adds one, so with positions 1 to 4 stored the new row gets 5; an
     * empty table gives 1. No existing row for the id is looked up, so adding the same loop twice
     * stores two rows.
     */
    public void addPlaylist(LoopsEntity model) {
        ContentValues values = new ContentValues();
        values.put(PlaylistFields.MediaId, model.getMediaId());
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(PlaylistFields.TableName, new String[]{PlaylistFields.Position}, null, null, null, null, PlaylistFields.Position + " DESC");
        if (cursor.moveToNext()) {
            values.put(PlaylistFields.Position, cursor.getInt(0) + 1);
        } else {
            values.put(PlaylistFields.Position, 1);
        }
        cursor.close();
        db.close();

        db = getWritableDatabase();
        db.insert(PlaylistFields.TableName, null, values);
        db.close();
    }

    /**
     * Replaces the whole playlist with the given list. All rows are deleted, then each entity is
     * inserted with a 1-based position matching its index, so [A, B, C] becomes A=1, B=2, C=3. An
     * empty list leaves the playlist empty.
     */
    public void updatePlaylist(List<LoopsEntity> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(PlaylistFields.TableName, null, null);
        db.close();
        db = getReadableDatabase();
        for (int i = 1; i <= list.size(); ++i) {
            ContentValues values = new ContentValues();
            values.put(PlaylistFields.Position, i);
            values.put(PlaylistFields.MediaId, list.get(i - 1).getMediaId());
            db.insert(PlaylistFields.TableName, null, values);
        }
        db.close();
    }

    /**
     * Removes every playlist row for this media id. The remaining positions are not renumbered,
     * which getPlayList tolerates because it only sorts by them.
     */
    public void removePlayList(LoopsEntity model) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(PlaylistFields.TableName, PlaylistFields.MediaId + " = ?", new String[]{model.getMediaId()});
        db.close();
    }

    /**
     * Deletes all existing category rows before inserting the list, so the table reflects only the
     * last list passed in.
     */
    public void addLoopsCategories(List<CategoryModel> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(CategoryFields.TableName, null, null);
        for (CategoryModel model : list) {
            ContentValues values = new ContentValues();
            values.put(CategoryFields.CategoryId, model.getName());
            values.put(CategoryFields.Name, model.getCategoryId());
            db.insert(CategoryFields.TableName, null, values);
        }
        db.close();
    }

    /**
     * Returns all category rows in table order, building each CategoryModel from the CategoryID
     * column and then the name column.
     */
    public List<CategoryModel> getLoopsCategories() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(CategoryFields.TableName, new String[]{CategoryFields.CategoryId, CategoryFields.Name}, null, null, null, null, null);
        List<CategoryModel> result = new LinkedList<CategoryModel>();
        while (cursor.moveToNext()) {
            result.add(new CategoryModel(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Reads all playlist rows first, then fetches the matching loops with one query and sorts them
     * into stored position order. Playlist ids with no loop row are not returned by that query. An
     * empty playlist returns an empty list without touching loops_table.
     */
    public List<LoopsEntity> getPlayList() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(PlaylistFields.TableName, new String[]{PlaylistFields.MediaId, PlaylistFields.Position}, null, null, null, null, null);
        final List<Playlist> playlistItems = new LinkedList<>();
        while (cursor.moveToNext()) {
            playlistItems.add(new Playlist(cursor.getString(0), cursor.getInt(1)));
        }
        cursor.close();
        db.close();
        List<LoopsEntity> listModels;
        String key = ModelFields.MediaId;
        if (playlistItems.size() != 0) {
            String condition;
            String[] args = new String[playlistItems.size()];
            for (int i = 0; i < playlistItems.size(); ++i) {
                args[i] = playlistItems.get(i).getMediaId();
            }

            // A single id uses a plain equality test instead of an IN list.
            if(args.length == 1) {
                condition = key + " = ?";
            }

            else {
                // One placeholder per playlist item
                condition = key + " IN(";
                // For three ids this builds media_id IN(?,?,?): each placeholder but the last is
                // followed by a comma, and the last closes the bracket.
                for (int i = 0; i < args.length; ++i) {
                    condition += ((i+1) == args.length)?"?)":"?,";
                }
            }
            listModels = getLoops(condition, args);
            // Restore the stored playlist order
            Collections.sort(listModels, new Comparator<LoopsEntity>() {
                @Override
                public int compare(LoopsEntity lhs, LoopsEntity rhs) {
                    // Positions are found by scanning every playlist item. An entity with no
                    // matching item keeps position 0 and sorts first, and when an id appears more
                    // than once the last match scanned wins.
                    int lhsPosition = 0, rhsPosition = 0;
                    for (Playlist item : playlistItems) {
                        if (item.getMediaId().equals(lhs.getMediaId())) {
                            lhsPosition = item.getPosition();
                        } else if (item.getMediaId().equals(rhs.getMediaId())) {
                            rhsPosition = item.getPosition();
                        }
                    }
                    // Positions are small counters, so plain subtraction gives the order; for
                    // example 2 - 5 = -3 puts the left entity first.
                    return lhsPosition - rhsPosition;
                }
            });
        } else {
            listModels = new LinkedList<LoopsEntity>();
        }
        return listModels;
    }

    /**
     * Creates the loops, category and playlist tables, taking column names from the nested field
     * classes so they match the queries above.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE loops_table (" +
                ModelFields.MediaId + " TEXT," +
                ModelFields.Title + " TEXT," +
                ModelFields.Artist + " TEXT," +
                ModelFields.BPM + " INTEGER," +
                ModelFields.Category + " TEXT," +
                ModelFields.PublishDate + " TEXT," +
                ModelFields.FreeProduct + " INTEGER," +
                ModelFields.FileName + " TEXT," +
                ModelFields.Disclamer + " TEXT," +
                ModelFields.TypeName + " TEXT," +
                ModelFields.FileLoopName + " TEXT," +
                ModelFields.isFavorite + " TEXT," +
                ModelFields.PlayListId + " TEXT," +
                ModelFields.BPM2 + " TEXT," +
                ModelFields.TimeSignature + " TEXT" +
                " )";
        db.execSQL(sql);
        sql = "CREATE TABLE " + CategoryFields.TableName + " (" +
                CategoryFields.CategoryId + " TEXT," +
                CategoryFields.Name + " TEXT" +
                " )";
        db.execSQL(sql);
        sql = "CREATE TABLE " + PlaylistFields.TableName + " (" +
                PlaylistFields.MediaId + " TEXT," +
                PlaylistFields.Position + " INTEGER" +
                " )";
        db.execSQL(sql);
    }

    /**
     * Drops all three tables and rebuilds them, so every stored loop, category and playlist row is
     * discarded whenever the version changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS loops_table");
        db.execSQL("DROP TABLE IF EXISTS " + CategoryFields.TableName);
        db.execSQL("DROP TABLE IF EXISTS " + PlaylistFields.TableName);
        onCreate(db);
    }

    /**
     * Sets a new title and artist on the loop with this media's id. Returns and logs the number of
     * rows changed, which is 0 when no loop has that id.
     */
    public int updateMedia(MediaModel media, String title, String artist) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ModelFields.Title, title);
        values.put(ModelFields.Artist, artist);
        int count = db.update("loops_table", values, ModelFields.MediaId + " = ?", new String[]{media.getMediaId()});
        Log.i("Count", "" + count);
        db.close();
        return count;
    }

    /**
     * Returns every stored loop in the order the query yields them.
     */
    public List<LoopsEntity> getLoops() {
        return getLoops(null, null);
    }

    /**
     * Column names for loops_table; the table name itself is written inline in this class's SQL.
     */
    static class ModelFields {
        public static final String MediaId = "media_id";
        public static final String Title = "title";
        public static final String Artist = "artist";
        public static final String BPM = "bpm";
        public static final String BPM2 = "bpm2";
        public static final String Category = "category";
        public static final String PublishDate = "publish_date";
        public static final String FreeProduct = "free_product";
        public static final String FileName = "file_name";
        public static final String Disclamer = "disclaimer";
        public static final String TypeName = "type_name";
        public static final String FileLoopName = "file_name_short2";
        public static final String isFavorite = "isFavorite";
        public static final String TimeSignature = "TimeSignature";
        public static final String PlayListId = "playlistId";
    }

    /**
     * Column names of the loop category table.
     */
    static class CategoryFields {
        public static final String TableName = "LoopsMediaCategory";

        public static final String CategoryId = "CategoryID";
        public static final String Name = "name";
    }

    /**
     * Each playlist row links a loops_table media id to its position in the playlist.
     */
    static class PlaylistFields {
        public static final String TableName = "LoopsPlaylist";
        public static final String MediaId = "media_id";
        public static final String Position = "position";
    }
}
