/*
 * Reads loops and playlist entries from pianoclu_LBC_Loops.db through the DataBase helper at
 * version 3. The private getLoops(where, args) runs the actual query and builds LoopsEntity
 * objects, and the public getLoops calls it with no filter. getPlayList first reads media ids and
 * positions from the playlist table, then passes those ids back into getLoops as a filter and
 * sorts the result by stored position. onCreate and onUpgrade are empty, so the file's tables must
 * already exist.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class LoopsDataModel extends DataBase {
    private static final String DATABASE_NAME = "pianoclu_LBC_Loops.db";

    public LoopsDataModel(Context context) {
        super(context, DATABASE_NAME);
    }

    /**
     * Builds one LoopsEntity per row, reading columns by index in the order of the columns array,
     * so any change to that array must also change the constructor arguments. Column 3 is read as
     * an int and turned into text, so a bpm of 120 becomes "120". Column 6 counts as free only
     * when it equals 1. A row whose date text does not match yyyy-MM-dd is printed and skipped. A
     * null date makes parse throw NullPointerException, which this catch does not handle.
     */
    private List<LoopsEntity> getLoops(String whereClause, String[] valueArgs){
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {LoopsEntry.MEDIA_ID,LoopsEntry.TITLE,LoopsEntry.ARTIST,LoopsEntry.BPM,LoopsEntry.CATEGORY,LoopsEntry.PUBLISH_DATE,LoopsEntry.FREE_PRODUCT,
                LoopsEntry.FILE_NAME,LoopsEntry.DISCLAIMER,LoopsEntry.TYPE_NAME,LoopsEntry.FILE_NAME_LOOP,LoopsEntry.FAVORITE,LoopsEntry.PLAY_LIST_ID,
                 LoopsEntry.BPM2,LoopsEntry.TIMESIGNATURE  };
        Cursor cursor = db.query(LoopsEntry.LOOPS_TABLE_NAME, columns, whereClause, valueArgs, null, null, null);
                  List<LoopsEntity> items = new LinkedList<>();

        // A new parser is made on each call because SimpleDateFormat is not thread-safe. The fixed
        // locale keeps the device setting from changing how the date text is read.
        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        while (cursor.moveToNext()) {
            try {
                LoopsEntity item = new LoopsEntity(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        String.valueOf(cursor.getInt(3)),
                        cursor.getString(4),
                        dateParser.parse(cursor.getString(5)),
                        cursor.getInt(6) == 1,
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getString(13),
                        cursor.getString(14));

                items.add(item);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only the cursor is closed. The database handle stays open for the helper to reuse.
        cursor.close();
        return items;
    }

    /**
     * Returns every row of loops_table, except rows skipped because their date did not parse.
     */
    public List<LoopsEntity> getLoops(){
        return getLoops(null,null);
    }

    /**
     * Counts the rows of loops_table. Any exception, for example a missing table, is logged and
     * reported as 0 instead of being thrown. The handle is closed only when the count succeeds.
     */
    public long getSongCount(){
        long count;
        SQLiteDatabase db = getReadableDatabase();
        try {
            count = DatabaseUtils.queryNumEntries(db,LoopsEntry.LOOPS_TABLE_NAME);
            db.close();
        }catch (Exception e){
            count = 0;
            Log.d("Loops","Could not count legacy songs " + e.getLocalizedMessage());
        }

        return count;
    }

    /**
     * Returns the loops listed in LoopsPlaylist, ordered by their stored position. An empty
     * playlist table gives an empty list.
     */
    public List<LoopsEntity> getPlayList(){
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {LoopsEntry.MEDIA_ID,LoopsEntry.POSITION};
        Cursor cursor = db.query(LoopsEntry.PLAYLIST_TABLE_NAME,columns,null,null,null,null,null);

        final List<Playlist> playlistItems = new LinkedList<>();

        while (cursor.moveToNext()){
            playlistItems.add(
                    new Playlist(cursor.getString(0)
                            ,cursor.getInt(1))
            );
        }

        cursor.close();
        // Closing here is fine because getLoops asks the helper for a handle again, and the helper
        // reopens the database.
        db.close();

        List<LoopsEntity> playlist;

        if(playlistItems.size() != 0) {
            //The count of all the values in the media_id IN(?,?) clause
            int playlistCount = playlistItems.size();
            // The ids fill the ? placeholders in order, so this array must have exactly one entry
            // per placeholder.
            String queryValues[] = new String[playlistCount];
            for(int i = 0; i < playlistItems.size(); i++){
                //Adds all the ids to the queryValues array
                queryValues[i] = playlistItems.get(i).getMediaId();
            }

            String queryClause;
            // Example: ids a, b and c give "media_id IN(?,?,?)" with the args {a, b, c}, while a
            // single id gives "media_id = ?".
            if(playlistCount == 1){
                //Only one value
                queryClause = LoopsEntry.MEDIA_ID + " = ?";
            } else {
                //More then one value, the most straight forward way is to loop it
                queryClause = LoopsEntry.MEDIA_ID + " IN(";
                for(int i = 0; i < playlistCount; ){
                    // i is incremented inside the condition. For a count of 3 the passes add "?,",
                    // then "?,", then "?)", so only the last pass closes the parenthesis.
                    queryClause += ++i == playlistCount ? "?)" : "?,";
                }
            }

            //Calls this class query method with the method parameters
            playlist = getLoops(queryClause, queryValues);

            //Now we must sort the playlist list to the same postion as playlistItems
            Collections.sort(playlist, new Comparator<LoopsEntity>() {
                @Override
                public int compare(LoopsEntity lhs, LoopsEntity rhs) {
                    int lhsPostion = 0;
                    int rhsPostion = 0;

                    // Scans the whole playlist for both ids on every comparison. When an id
                    // appears more than once, the last match wins, and an id that is not found
                    // counts as position 0.
                    for(Playlist i : playlistItems){
                        if(i.getMediaId().equals(lhs.getMediaId())){
                            lhsPostion = i.getPosition();
                        } else if(i.getMediaId().equals(rhs.getMediaId())){
                            rhsPostion = i.getPosition();
                        }
                    }

                    // Ascending order by position. For example, positions 2 and 5 give -3, so lhs
                    // sorts first.
                    return lhsPostion - rhsPostion;
                }
            });
        } else{
            //There isn't an item in the playlist items list
            playlist = new LinkedList<>();
        }

        return playlist;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * DataBase fixes the version at 3 and this hook is empty, so opening an older file only
     * updates its stored version and leaves the tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
