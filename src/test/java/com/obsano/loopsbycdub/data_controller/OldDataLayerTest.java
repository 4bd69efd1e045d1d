/*
 * Runs the older data classes on a plain Robolectric Application: the loop and video stores, the
 * sorter, the search filter and two web loaders. Helpers build entities and models with fixed
 * filler fields and flatten lists into space-separated titles or ids, so each assertion compares
 * one string. Several tests depend on call order, such as attaching the search before giving it
 * categories, or finishing a load before attaching a callback.
 */
package com.obsano.loopsbycdub.data_controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.data_controller.controller.SearchLoopsController;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;
import com.obsano.loopsbycdub.data_controller.model.LoopsEntity;
import com.obsano.loopsbycdub.data_controller.model.VideoEntity;
import com.obsano.loopsbycdub.data_controller.util.sort.SortMediaModel;
import com.obsano.loopsbycdub.data_controller.webaccessor.LoopsDataController;
import com.obsano.loopsbycdub.data_controller.webaccessor.VideoDataController;
import com.obsano.loopsbycdub.data_model.LoopsDataModel;
import com.obsano.loopsbycdub.data_model.VideoDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Rules of the older data layer that the older screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldDataLayerTest {

    private static LoopsEntity entity(String id, String title) {
        // Only the id and title vary; the two file names come from the id, so "73" gives "73.mp3"
        // and "73b.mp3".
        return new LoopsEntity(id, title, "Artist", "96", "2", new Date(0), false, id + ".mp3", "", "Loop", id + "b.mp3", "0", "", "96", "44");
    }

    private static LoopsModel loop(String title, String artist, String bpm, String type) {
        // The title fills three fields and names the file, and the tempo fills two, so filters on
        // any of them see the same values.
        return new LoopsModel(type, "2016-05-01", bpm, artist, title, "", title, title + ".mp3", "2", false, "", "0", "", bpm, "44");
    }

    private static String titles(List<? extends com.obsano.loopsbycdub.application.model.MediaModel> list) {
        StringBuilder result = new StringBuilder();
        // Joins titles with single spaces and trims the trailing one; an empty list gives "".
        for (com.obsano.loopsbycdub.application.model.MediaModel m : list) result.append(m.getTitle()).append(' ');
        return result.toString().trim();
    }

    @Test
    public void loopTablesKeepOneRowPerLoopAndThePlaylistOrder() {
        LoopsDataModel model = new LoopsDataModel(RuntimeEnvironment.getApplication());
        model.addMedia(entity("1", "Ballad"));
        // A second add with the same id leaves one row and keeps the first title, so the list
        // reads "Ballad Shuffle".
        model.addMedia(entity("1", "Ballad again"));
        model.addMedia(entity("73", "Shuffle"));
        assertEquals("Ballad Shuffle", titles(toModels(model.getLoops())));

        // Playlist order follows the order of addPlaylist calls, 73 then 1.
        model.addPlaylist(entity("73", "Shuffle"));
        model.addPlaylist(entity("1", "Ballad"));
        assertEquals("73 1", ids(model.getPlayList()));
        // updatePlaylist rewrites the order to match the given list, and removePlayList then drops
        // the row with id 1.
        model.updatePlaylist(Arrays.asList(entity("1", "Ballad"), entity("73", "Shuffle")));
        assertEquals("1 73", ids(model.getPlayList()));
        model.removePlayList(entity("1", "Ballad"));
        assertEquals("73", ids(model.getPlayList()));

        // A category's name and id must come back unchanged from the store.
        model.addLoopsCategories(Arrays.asList(new CategoryModel("Gospel", "7")));
        CategoryModel stored = model.getLoopsCategories().get(0);
        assertEquals("Gospel/7", stored.getName() + "/" + stored.getCategoryId());
    }

    @Test
    public void videosKeepTheirSecondTempoAndTimeSignature() {
        VideoDataModel model = new VideoDataModel(RuntimeEnvironment.getApplication());
        // The last two constructor values, "48" and "6/8", must come back as bpm2 and time
        // signature.
        model.addMedia(new VideoEntity("5", "Groove", "Artist", "96", new Date(0), "5.mp4", "", "Video", "yt", "7", false, "48", "6/8"));
        VideoEntity stored = model.getVideos().get(0);
        assertEquals("48 6/8", stored.getBpm2() + " " + stored.getTimeSignature());
    }

    private static List<LoopsModel> toModels(List<LoopsEntity> entities) {
        List<LoopsModel> models = new ArrayList<>();
        // Rebuilds models from stored entities so that titles can read them.
        for (LoopsEntity e : entities) models.add(loop(e.getTitle(), e.getArtist(), e.getBpm(), e.getTypeName()));
        return models;
    }

    private static String ids(List<LoopsEntity> list) {
        StringBuilder result = new StringBuilder();
        for (LoopsEntity e : list) result.append(e.getMediaId()).append(' ');
        return result.toString().trim();
    }

    @Test
    public void sortingTogglesBetweenAscendingAndDescendingAndIgnoresCase() {
        List<LoopsModel> loops = new ArrayList<>(Arrays.asList(loop("beta", "Zed", "120", "Loop"),
                loop("Alpha", null, "90", "Loop"), loop("gamma", "anna", "100", "Loop")));
        // The sorter reorders the given list in place; the assertions read loops itself.
        SortMediaModel sort = new SortMediaModel(loops);
        sort.sortByTitle();
        assertEquals("Alpha beta gamma", titles(loops));
        // A second sortByTitle reverses the direction, giving "gamma beta Alpha".
        sort.sortByTitle();
        assertEquals("gamma beta Alpha", titles(loops));
        // The artist sort here is ascending and ignores case. The null artist sorts first and
        // "anna" comes before "Zed", giving "Alpha gamma beta".
        sort.sortByArtist();
        assertEquals("Alpha gamma beta", titles(loops));
    }

    @Test
    public void searchKeepsLoopsThatMatchKeywordsTempoAndTheCheckedCategory() {
        Context context = RuntimeEnvironment.getApplication();
        SearchLoopsController search = new SearchLoopsController(context);
        List<LoopsModel> loops = new ArrayList<>(Arrays.asList(loop("Praise 100", "Anna", "100", "Gospel"),
                loop("Praise 110", "Anna", "110", "Gospel"), loop("Praise 115", "Anna", "115", "Rock"),
                loop("Worship 110", "Zed", "110", "Gospel")));
        // Each keyword must match, regardless of case, so "Worship 110", whose artist differs, is
        // dropped.
        search.setKeywords("praise ANNA");
        search.setRule(SearchLoopsController.Rule.BETWEEN);
        search.setRuleOptionOne(120);
        // The bounds are given high then low, 120 and 100, and the test expects a tempo of exactly
        // 100 to be dropped.
        search.setRuleOptionTwo(100);
        CategoryModel gospel = new CategoryModel("Gospel", "7");
        gospel.setChecked(true);
        // The search is attached before the categories arrive through onResponse. Only Gospel is
        // checked, so the Rock loop at 115 is dropped and "Praise 110" alone remains.
        search.attach(context);
        search.onResponse(null, Response.success(new ArrayList<>(Arrays.asList(new CategoryModel("Rock", "3"), gospel))));
        search.filterMedia(loops);
        assertEquals("Praise 110", titles(loops));
    }

    @Test
    public void aLoadThatEndsWhileDetachedIsDeliveredOnTheNextAttach() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> delivered = new ArrayList<>();
        LoopsDataController loops = new LoopsDataController();
        // The loader's result arrives before any callback is attached; attach must then deliver
        // it.
        loops.onResponse(null, Response.success(new ArrayList<>(Arrays.asList(entity("1", "Praise")))));
        loops.attach(context, new Callback<List<LoopsModel>>() {
            @Override public void onError(String message) { delivered.add(message); }
            @Override public void onResult(List<LoopsModel> result) { delivered.add(titles(result)); }
        });
        VideoDataController videos = new VideoDataController();
        // A failure while detached is delivered on attach as the exception's toString,
        // "java.io.IOException: offline".
        videos.onFailure(null, new IOException("offline"));
        videos.attach(context, new Callback<List<VideoModel>>() {
            @Override public void onError(String message) { delivered.add(message); }
            @Override public void onResult(List<VideoModel> result) { delivered.add(titles(result)); }
        });
        // The order shows that each load is delivered as soon as its own callback is attached.
        assertEquals(Arrays.asList("Praise", "java.io.IOException: offline"), delivered);
    }
}
