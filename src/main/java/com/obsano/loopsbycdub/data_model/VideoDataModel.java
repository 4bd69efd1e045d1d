/*
 * Stores video records, the video category list and a video playlist in a local SQLite database
 * with the tables video_table, VideoMediaCategory and VideoPlaylist. addMedia inserts a video only
 * when its media id is not already present. The private getVideos query reads rows back into
 * VideoEntity objects. getPlayList reads the playlist's media ids and positions, fetches those
 * videos in one query and sorts them by position. Each public method opens a database for its own
 * work and closes it before returning.
 */
package com.obsano.loopsbycdub.data_model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.data_controller.model.VideoEntity;
import com.obsano.loopsbycdub.data_model.base.DataBase;
import com.obsano.loopsbycdub.utilities.upgrade.Playlist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VideoDataModel extends DataBase {

    /**
     * File name handed to DataBase for this model's own database, separate from the loops
     * database.
     */
    private static final String DATABASE_NAME = "pianoclu_LBC_Video.db";

    public VideoDataModel(Context base) {
        super(base, DATABASE_NAME);
    }

    /**
     * Queries video_table with an optional where clause and bound arguments, with null for both
     * meaning every row. The constructor's cursor indexes 0 to 12 depend on this projection's
     * order, so the two must change together.
     */
    private List<VideoEntity> getVideos(String where, String[] whereArgs) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(ModelFields.TableName,
                new String[]{ModelFields.MediaId, ModelFields.Title, ModelFields.Artist, ModelFields.BPM, ModelFields.PublishDate, ModelFields.FileName, ModelFields.Disclamer, ModelFields.TypeName, ModelFields.YoutubeId, ModelFields.Category, ModelFields.FreeProduct, ModelFields.BPM2, ModelFields.TimeSignature},
                where, whereArgs, null, null, null);
        List<VideoEntity> result = new LinkedList<VideoEntity>();
        // Uses the same yyyy-MM-dd pattern that addMedia formats publish dates with.
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        while (cursor.moveToNext()) {
            try {
                // BPM is read as an int and returned as a string, and free_product counts as true
                // only when it reads as 1.
                VideoEntity model = new VideoEntity(
                        cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        String.valueOf(cursor.getInt(3)),
                        DATE_FORMAT.parse(cursor.getString(4)), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getInt(10) == 1, cursor.getString(11), cursor.getString(12));
                result.add(model);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Deletes the video rows for this media id. Its playlist rows stay, but getPlayList no longer
     * finds a video for them.
     */
    public void remove(String mediaId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(ModelFields.TableName, ModelFields.MediaId + " = ?", new String[]{mediaId});
        db.close();
    }

    /**
     * Converts BPM to int with Integer.parseInt, which throws on a non-numeric value before any
     * write. The free flag is stored as 1 or 0, and the YouTube id goes in its own column.
     */
    public void addMedia(VideoEntity model) {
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
        values.put(ModelFields.YoutubeId, model.getYoutubeId());
        values.put(ModelFields.BPM2, model.getBpm2());
        values.put(ModelFields.TimeSignature, model.getTimeSignature());
        // Insert only if no row with this media id exists yet
        if (getVideos(ModelFields.MediaId + " = ?", new String[]{model.getMediaId()}).size() == 0) {
            SQLiteDatabase db = getWritableDatabase();
            db.insert(ModelFields.TableName, null, values);
            db.close();
        }
    }

    /**
     * Gives the new playlist row one more than the highest stored position, read as the first row
     * of a descending sort; for example, 7 stored gives 8. An empty table starts at 1. Repeated
     * calls for the same id store repeated rows.
     */
    public void addPlaylist(VideoEntity model) {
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
     * Clears the playlist and re-inserts the list with positions 1 to n in list order. This is how
     * a reordered list from the caller replaces the stored order.
     */
    public void updatePlaylist(List<VideoEntity> list) {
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
     * Deletes all playlist rows for this media id, leaving gaps in the positions that sorting
     * ignores.
     */
    public void removePlayList(VideoEntity model) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(PlaylistFields.TableName, PlaylistFields.MediaId + " = ?", new String[]{model.getMediaId()});
        db.close();
    }

    /**
     * Empties the category table before inserting, so only the latest list remains stored.
     */
    public void addVideoCategories(List<CategoryModel> list) {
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
     * Returns every category row, passing the CategoryID column first and the name column second
     * to CategoryModel.
     */
    public List<CategoryModel> getVideoCategories() {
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
     * Loads the playlist's ids and positions, then fetches all those videos with one query and
     * restores the playlist order. It returns an empty list without querying video_table when the
     * playlist is empty.
     */
    public List<VideoEntity> getPlayList() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(PlaylistFields.TableName, new String[]{PlaylistFields.MediaId, PlaylistFields.Position}, null, null, null, null, null);
        final List<Playlist> playlistItems = new LinkedList<>();
        while (cursor.moveToNext()) {
            playlistItems.add(new Playlist(cursor.getString(0), cursor.getInt(1)));
        }
        cursor.close();
        db.close();
        List<VideoEntity> listModels;
        String key = ModelFields.MediaId;
        if (playlistItems.size() != 0) {
            String condition;
            String[] args = new String[playlistItems.size()];
            for (int i = 0; i < playlistItems.size(); ++i) {
                args[i] = playlistItems.get(i).getMediaId();
            }

            // One id needs only an equality test; more ids need an IN list.
            if(args.length == 1) {
                condition = key + " = ?";
            }

            else {
                // One placeholder per playlist item
                condition = key + " IN(";
                // For two ids the loop yields media_id IN(?,?); the final placeholder closes the
                // bracket.
                for (int i = 0; i < args.length; ++i) {
                    condition += ((i+1) == args.length)?"?)":"?,";
                }
            }
            listModels = getVideos(condition, args);
            // Restore the stored playlist order
            Collections.sort(listModels, new Comparator<VideoEntity>() {
                @Override
                public int compare(VideoEntity lhs, VideoEntity rhs) {
                    // Each entity's position comes from a scan of the playlist items. One without
                    // a match stays at 0 and sorts ahead of all the others, and a repeated id
                    // takes its last scanned position.
                    int lhsPosition = 0, rhsPosition = 0;
                    for (Playlist item : playlistItems) {
                        if (item.getMediaId().equals(lhs.getMediaId())) {
                            lhsPosition = item.getPosition();
                        } else if (item.getMediaId().equals(rhs.getMediaId())) {
                            rhsPosition = item.getPosition();
                        }
                    }
                    // For example, positions 4 and 1 give 3, so the right-hand video comes first.
                    return lhsPosition - rhsPosition;
                }
            });
        } else {
            listModels = new LinkedList<VideoEntity>();
        }
        return listModels;
    }

    /**
     * Builds the video, category and playlist tables with column names from the nested field
     * classes, the same constants the queries use.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + ModelFields.TableName + " (" +
                ModelFields.MediaId + " TEXT," +
                ModelFields.Title + " TEXT," +
                ModelFields.Artist + " TEXT," +
                ModelFields.BPM + " INTEGER," +
                ModelFields.PublishDate + " TEXT," +
                ModelFields.FileName + " TEXT," +
                ModelFields.Disclamer + " TEXT," +
                ModelFields.TypeName + " TEXT," +
                ModelFields.YoutubeId + " TEXT," +
                ModelFields.Category + " TEXT," +
                ModelFields.FreeProduct + " TEXT," +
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
     * Any version change drops all three tables and recreates them, discarding stored videos,
     * categories and playlist rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ModelFields.TableName);
        db.execSQL("DROP TABLE IF EXISTS " + CategoryFields.TableName);
        db.execSQL("DROP TABLE IF EXISTS " + PlaylistFields.TableName);
        onCreate(db);
    }

    /**
     * Table and column names for stored videos.
     */
    static class ModelFields {
        public static final String TableName = "video_table";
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
        public static final String YoutubeId = "youtubeID";
        public static final String TimeSignature = "TimeSignature";
    }

    /**
     * Table and column names for video categories.
     */
    static class CategoryFields {
        public static final String TableName = "VideoMediaCategory";

        public static final String CategoryId = "CategoryID";
        public static final String Name = "name";
    }

    /**
     * Playlist rows pair a video media id with its position.
     */
    static class PlaylistFields {
        public static final String TableName = "VideoPlaylist";
        public static final String MediaId = "media_id";
        public static final String Position = "position";
    }

    /**
     * Returns every stored video with no filter.
     */
    public List<VideoEntity> getVideos() {
        return getVideos(null, null);
    }
}
