/*
 * Builds the SQLite files that the old loops and playlists screens used, then checks that
 * LoopsDataModel and Databaseconnect read their rows back field by field. The loops database is
 * created at version 3 with loops_table and LoopsPlaylist. The playlists database is created at
 * version 1 with TABLE_CREATEPLAYLIST and SONG_TABLE. Both are filled and closed before either
 * reader is constructed, so the readers only see what is already on disk.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.Application;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyReadersTest {

    /**
     * Opens or creates the file at the app's database path for name, making its directory first,
     * and stamps the given schema version into it.
     */
    private static SQLiteDatabase create(Context context, String name, int version) {
        context.getDatabasePath(name).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        db.setVersion(version);
        return db;
    }

    @Test
    public void readsLoopsAndPlaylistsOfTheOldDatabases() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase loops = create(context, "pianoclu_LBC_Loops.db", 3);
        loops.execSQL("CREATE TABLE loops_table (media_id TEXT, title TEXT, artist TEXT, bpm INTEGER,"
                + " category TEXT, publish_date TEXT, free_product INTEGER, file_name TEXT, disclaimer TEXT,"
                + " type_name TEXT, file_name_short2 TEXT, isFavorite TEXT, playlistId TEXT, bpm2 TEXT, TimeSignature TEXT)");
        loops.execSQL("CREATE TABLE LoopsPlaylist (media_id TEXT, position INTEGER)");
        // The first row sets free_product to 1, which the assertion below expects to come back as
        // isFreeProduct() == true.
        loops.execSQL("INSERT INTO loops_table VALUES ('73', 'Ballad', 'Anna', 72, '2', '2016-05-01', 1,"
                + " 'ballad.mp3', '', 'loop', 'ballad2.mp3', '0', '', '144', '44')");
        loops.execSQL("INSERT INTO loops_table VALUES ('164', 'Shuffle', 'Zed', 96, '3', '2017-01-31', 0,"
                + " 'shuffle.mp3', '', 'loop', 'shuffle2.mp3', '1', '', '192', '68')");
        // '73' sits at position 2 and '164' at position 1. getPlayList is expected to return '164'
        // first, so the list follows position rather than insertion order.
        loops.execSQL("INSERT INTO LoopsPlaylist VALUES ('73', 2), ('164', 1)");
        loops.close();
        // Uses the reader's own DATABASE_NAME so both sides agree on the file.
        SQLiteDatabase playlists = create(context, Databaseconnect.DATABASE_NAME, 1);
        playlists.execSQL("CREATE TABLE TABLE_CREATEPLAYLIST (idp INTEGER PRIMARY KEY, Playlistname TEXT, Playlistsongname TEXT)");
        playlists.execSQL("CREATE TABLE SONG_TABLE (_ids INTEGER PRIMARY KEY, _idh TEXT, Playlistname TEXT,"
                + " filename TEXT, trackname TEXT, position TEXT)");
        playlists.execSQL("INSERT INTO TABLE_CREATEPLAYLIST VALUES (5, 'Sunday', 'Ballad')");
        // _idh holds '5' as text, matching the idp 5 of the 'Sunday' playlist row.
        playlists.execSQL("INSERT INTO SONG_TABLE VALUES (9, '5', 'Sunday', 'ballad.mp3', 'Ballad', '0')");
        playlists.close();

        LoopsDataModel dataModel = new LoopsDataModel(context);
        assertEquals(2, dataModel.getSongCount());
        List<LoopsEntity> legacyLoops = dataModel.getLoops();
        LoopsEntity ballad = legacyLoops.get(0);
        // The expected row is the first inserted loop, with its columns in the order the getters
        // are joined. File_name and file_name_short2 map to getFileName and getFileLoopName.
        assertEquals("73|Ballad|Anna|72|2|ballad.mp3|ballad2.mp3|true",
                String.join("|", ballad.getMediaId(), ballad.getTitle(), ballad.getArtist(), ballad.getBpm(),
                        ballad.getCategoryId(), ballad.getFileName(), ballad.getFileLoopName(), "" + ballad.isFreeProduct()));
        // The expected Date is parsed in the default time zone, so the reader must turn
        // '2016-05-01' into the same instant.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2016-05-01"), ballad.getPublishDate());
        assertEquals("164", dataModel.getPlayList().get(0).getMediaId());
        assertEquals(2, dataModel.getPlayList().size());

        Databaseconnect connect = new Databaseconnect(context);
        Legacyplaylistmodel playlist = connect.getLegacyPlaylists().get(0);
        // 5 + "Sunday" is the string "5Sunday", which is compared with the id and name
        // concatenated.
        assertEquals(5 + "Sunday", playlist.getCid() + playlist.getCName());
        LegacyPlaylistSongmodel song = connect.getLegacyPlaylistSongs().get(0);
        assertEquals("9|5|Sunday|ballad.mp3|Ballad|0", song.getIdS() + "|" + String.join("|", song.getHeaderid(),
                song.getTitle(), song.getFileName(), song.getTrackName(), song.getPostion()));
    }
}
