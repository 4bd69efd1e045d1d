/*
 * Base service that takes playback requests as start intents and routes them to subclass factory
 * methods. The static create methods pack their arguments into intent extras under the key
 * constants and start MediaPlayerService. onStartCommand reads the same keys for the given action,
 * records the player type and calls the matching abstract create method, so packing and unpacking
 * must stay in step. The running instance is kept in a static field for callers, and a static
 * delegate gets prepared, paused, finished and position events according to which delegate
 * interface it implements.
 */
package com.obsano.loopsbycdub.application.mediaplayer.comunication;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.obsano.loopsbycdub.application.mediaplayer.MediaPlayerService;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.util.playerUtil.StopPlayerUtil;
import com.obsano.loopsbycdub.application.util.playerUtil.VolumeTurnUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaPlayerServiceCommunicator extends Service {

    /**
     * The action decides which of the three create methods onStartCommand calls.
     */
    private static final String ACTION_DEMO_MEDIA_PLAYER = "com.obsano.loopsbycdub.MediaPlayerService.ACTION_DEMO_MEDIA_PLAYER";
    private static final String ACTION_SINGLE_MEDIA_PLAYER = "com.obsano.loopsbycdub.MediaPlayerService.ACTION_SINGLE_MEDIA_PLAYER";
    private static final String ACTION_MULTIPLE_MEDIA_PLAYER = "com.obsano.loopsbycdub.MediaPlayerService.ACTION_MULTIPLE_MEDIA_PLAYER";

    public enum PlayerType {DEMO_MEDIA_PLAYER, SINGLE_MEDIA_PLAYER, LIST_MEDIA_PLAYER}

    /**
     * Set only in onStartCommand, so it stays null until the first intent with a known action
     * arrives.
     */
    private PlayerType playerType;

    private static final String MEDIA_URL = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_URL";
    private static final String MEDIA_PATH = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_FILE_NAME";
    /**
     * In list mode each per-item key gets the item index appended, such as MEDIA_PATH + 2 for the
     * third item, so one intent carries the whole list.
     */
    private static final String MEDIA_PATHS_COUNT = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_FILE_NAMES_COUNT";
    private static final String MEDIA_LOOP_PATH = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_FILE_LOOP_NAME";
    private static final String MEDIA_LOOP_URL = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_LOOP_URL";

    private static final String MEDIA_BPM = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_BPM";
    private static final String MEDIA_BPM2 = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_BPM2";

    private static final String MEDIA_TIME_SIGNATURE = "com.obsano.loopsbycdub.MediaPlayerService.MEDIA_TIME_SIGNATURE";


    private static final String POSITION = "com.obsano.loopsbycdub.MediaPlayerService.POSITION";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static MediaPlayerServiceCommunicator instance;

    /**
     * Being static, a delegate set before the service starts is still used, and it stays
     * referenced until it is replaced.
     */
    private static MediaPlayerDelegate delegate;

    public static List<LoopsModel> loops;

    //REGION STATIC

    public static void setMediaPlayerDelegate(MediaPlayerDelegate del) {
        delegate = del;
    }

    /**
     * If the service is already running, startService delivers a new onStartCommand to the same
     * instance, so no second service is created.
     */
    public static void createDemoMediaPlayer(Context context, String url) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(ACTION_DEMO_MEDIA_PLAYER);
        intent.putExtra(MEDIA_URL, url);
        Log.i("base url", url);
        context.startService(intent);
    }

    public static void createSingleMediaPlayer(Context context, Uri uri, Uri uri2, String bpm,
                                               String bpm2, String timeSignature) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(ACTION_SINGLE_MEDIA_PLAYER);
        // toString is called on both uris, so neither may be null.
        intent.putExtra(MEDIA_PATH, uri.toString());
        intent.putExtra(MEDIA_LOOP_PATH, uri2.toString());
        intent.putExtra(MEDIA_BPM, bpm);
        intent.putExtra(MEDIA_BPM2, bpm2);
        intent.putExtra(MEDIA_TIME_SIGNATURE, timeSignature);
        context.startService(intent);
    }

    /**
     * For a list of 3, the count is 3 and every per-item key is written with the suffixes 0, 1 and
     * 2.
     */
    public static void createListMediaPlayer(Context context, List<LoopsModel> uriList, int position) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(ACTION_MULTIPLE_MEDIA_PLAYER);
        intent.putExtra(MEDIA_PATHS_COUNT, uriList.size());
        for (int i = 0; i < uriList.size(); i++) {
            intent.putExtra(MEDIA_PATH + i, uriList.get(i).getFileName());
            intent.putExtra(MEDIA_LOOP_PATH + i, uriList.get(i).getFileLoopName());
            intent.putExtra(MEDIA_BPM + i, uriList.get(i).getBpm());
            intent.putExtra(MEDIA_BPM2 + i, uriList.get(i).getBpm2());
            intent.putExtra(MEDIA_TIME_SIGNATURE + i, uriList.get(i).getTimeSignature());
        }
        // The start index is passed through as given and is not checked against the list size
        // here.
        intent.putExtra(POSITION, position);
        context.startService(intent);
    }

    public static MediaPlayerServiceCommunicator getInstance() {
        return instance;
    }

    //REGION LIFE CYCLE

    @Override
    public void onCreate() {
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
    }

    /**
     * Declared final so subclasses cannot change how start intents are dispatched.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a sticky service with a null intent; returning here keeps it sticky
        // without creating a player.
        if (intent == null) {
            return START_STICKY;
        }

        String action = intent.getAction();
        // An action that matches none of the three constants creates no player and leaves
        // playerType unchanged.
        if (action.equals(ACTION_DEMO_MEDIA_PLAYER)) {
            playerType = PlayerType.DEMO_MEDIA_PLAYER;
            String url = intent.getStringExtra(MEDIA_URL);
            Log.i("", url);
            createDemoMediaPlayer(url);
        } else if (action.equals(ACTION_SINGLE_MEDIA_PLAYER)) {
            playerType = PlayerType.SINGLE_MEDIA_PLAYER;
            Uri uri = Uri.parse(intent.getStringExtra(MEDIA_PATH));
            Uri uri2 = Uri.parse(intent.getStringExtra(MEDIA_LOOP_PATH));
            String bpm = intent.getStringExtra(MEDIA_BPM);
            String bpm2 = intent.getStringExtra(MEDIA_BPM2);
            String timeSignature = intent.getStringExtra(MEDIA_TIME_SIGNATURE);
            Log.i("Call Media services", uri + "");

            createSingleMediaPlayer(uri, uri2, bpm, bpm2, timeSignature);
        } else if (action.equals(ACTION_MULTIPLE_MEDIA_PLAYER)) {
            playerType = PlayerType.LIST_MEDIA_PLAYER;
            // A missing count gives size 0, so an empty list reaches createListMediaPlayer.
            int size = intent.getIntExtra(MEDIA_PATHS_COUNT, 0);
            List<LoopsModel> uriList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String uri = intent.getStringExtra(MEDIA_PATH + i);
                String uri1 = intent.getStringExtra(MEDIA_LOOP_PATH + i);
                String bpm = intent.getStringExtra(MEDIA_BPM + i);
                String bpm2 = intent.getStringExtra(MEDIA_BPM2 + i);
                String timeSignature = intent.getStringExtra(MEDIA_TIME_SIGNATURE + i);
                // Only the path, loop path, both bpm values and the time signature come through
                // the intent; every other model field is rebuilt as null or false.
                uriList.add(new LoopsModel(null, null, bpm, null, null, null, null, uri, null, false, uri1, null, null, bpm2, timeSignature));
            }
            // A missing position extra starts the list at index 0.
            int position = intent.getIntExtra(POSITION, 0);
            createListMediaPlayer(uriList, position);
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service through getInstance instead.
        return null;
    }

    // LIFE CYCLE END REGION -----------------------------------------------------------------------------------------

    //METHOD FOR CREATING MEDIA PLAYER

    //for calling create player if you use a demo player;
    //base url param - source url for player;
    protected abstract void createDemoMediaPlayer(String baseUrl);

    /**
     * Called from onStartCommand in single mode, with both uris already parsed from their extras.
     */
    protected abstract void createSingleMediaPlayer(Uri path, Uri path2, String bpm, String bpm2,
                                                    String timeSignature);

    /**
     * Receives the rebuilt list and the requested start index.
     */
    protected abstract void createListMediaPlayer(List<LoopsModel> loops, int position);

    //method play player
    public abstract void play();

    //method pause player
    public abstract void pause();
    //METHOD for realizing service
    /*
    please, make sure before to call this method that all players was stopped
     */
    public void realise() {
        // stopSelf leads to onDestroy, which clears the static instance.
        stopSelf();
    }

    /**
     * The index refers to the list given to createListMediaPlayer.
     */
    public abstract void prepareMediaByPosition(int position);

    //-------change media-player params
    //method to call if you want to change a tempo of player
    public abstract void setTempo(float tempo);

    public abstract float getTempo();

    public abstract VolumeTurnUtil getVolumeTurnUtil();

    public abstract StopPlayerUtil getStopPlayerUtil();

    public abstract MediaPlayerState getState();

    /*
        Notify the delegate about player events
     */

    protected void setMediaPlayerPrepared() {
        // Every delegate type gets this event, since all of them extend MediaPlayerDelegate.
        if (delegate != null) {
            delegate.onPrepared();
        }
    }

    protected void setDemoMediaPlayerFinished() {
        // Only demo delegates are told; any other delegate ignores the event without error.
        if (delegate != null && (delegate instanceof DemoMediaPlayerDelegate)) {
            ((DemoMediaPlayerDelegate) delegate).onFinished();
        }
    }

    protected void setMediaPlayerPaused() {
        // A list delegate also gets pause events, because ListMediaPlayerDelegate extends
        // SingleMediaPlayerDelegate.
        if (delegate != null && (delegate instanceof SingleMediaPlayerDelegate)) {
            ((SingleMediaPlayerDelegate) delegate).onMediaPlayerPaused();
        }
    }

    protected void setMediaPositionChanged(int pos) {
        // Only list delegates get position changes.
        if (delegate != null && (delegate instanceof ListMediaPlayerDelegate)) {
            ((ListMediaPlayerDelegate) delegate).onChangedMediaPosition(pos);
        }
    }

    public abstract int getCurrentMediaPosition();

    //presenter functions

    public PlayerType getPlayerType() {
        // Null until onStartCommand has handled an intent with a known action.
        return playerType;
    }
}
