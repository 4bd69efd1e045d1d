/*
 * Plays the user's locally stored loops through the shared AudioEngine and keeps the screen in
 * step with it. onCreate takes the chosen loop's file name, bpm and time signature from the
 * arguments and sets up or reuses the single-media player. It then fills blank metadata in every
 * local loop with defaults and loads the whole list into the engine, with the chosen loop as
 * current. A handler calls syncGUI every 100 ms; syncGUI compares engine readings with static
 * "previous" fields and redraws only what changed. Per-title bpm and the engine volume are stored
 * in the "Preferences" SharedPreferences and restored on a forced sync.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.audioengine.AudioEngine;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.fragment.implementation.MediaPlayerFragment;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerServiceCommunicator;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerState;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.SingleMediaPlayerDelegate;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingleMediaPlayerFragment extends MediaPlayerFragment implements SingleMediaPlayerDelegate {
    private static final String TAG = "SingleMediaPlayer...";

    /**
     * Delay between runs of updateGUIRunnable; 100 ms gives about ten GUI refreshes a second.
     */
    private static final int updateGUITimeoutMs = 100;

    private String mediaName;
    public String mediaUrl, mediaUrl1, mediaFileName, mediaFileLoopName, bpm, bpm2, timeSignature;

    /**
     * getfile adds to this field on every call, so repeated calls keep growing the same list.
     */
    private ArrayList<File> fileList = new ArrayList<File>();

    /**
     * Set from FilingSystem.pathLoops() in onCreate before initPlayerState, which resolves both
     * media file names against it.
     */
    private File root;

    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    private MediaPlayerServiceCommunicator getPlayerCommunicator() {
        return MediaPlayerServiceCommunicator.getInstance();
    }

    private Dialog initializingDialog;
    /**
     * Holds the loops in the order given to audioEngine.load, so currentMediaPosition indexes both
     * this list and the engine's loop pairs.
     */
    List<LoopsModel> loopList = new ArrayList<>();
    int currentMediaPosition = 0;

    /**
     * A new single-media player is requested when there is no communicator or another player type
     * is active, and that other player is released first. While a player is already PREPARING,
     * only the download dialog is shown. Otherwise the fragment copies the live PLAYING or PAUSE
     * state.
     */
    private void initPlayerState() {
        if (getPlayerCommunicator() == null || getPlayerCommunicator().getPlayerType() != MediaPlayerServiceCommunicator.PlayerType.SINGLE_MEDIA_PLAYER || getPlayerCommunicator().getState() == MediaPlayerState.PREPARING) {
            if (getPlayerCommunicator() != null && getPlayerCommunicator().getPlayerType() != MediaPlayerServiceCommunicator.PlayerType.SINGLE_MEDIA_PLAYER) {
                getPlayerCommunicator().realise();
            }
            if ((getPlayerCommunicator() == null) || getPlayerCommunicator().getState() != MediaPlayerState.PREPARING) {
                try {
                    // The second URI falls back to mediaFileName when the loop name is null or
                    // empty, so a loop with one file uses it for both slots.
                    MediaPlayerServiceCommunicator.createSingleMediaPlayer(getContext(),
                            Uri.fromFile(new File(root.getAbsolutePath(),  mediaFileName)),
                            Uri.fromFile(new File(root.getAbsolutePath(), (mediaFileLoopName == null || mediaFileLoopName.equals("")) ? mediaFileName : mediaFileLoopName)), bpm, bpm2, timeSignature);
                    Log.i("Local File path",root.getAbsolutePath());
                    Log.i("Local File name",mediaFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // onPrepared dismisses this dialog once the player reports it is ready.
            initializingDialog = AlertDialogFactory.downloadDialog(getContext());
        } else {
            if (getPlayerCommunicator().getState() == MediaPlayerState.PLAYING) {
                setState(State.PLAY);
            } else if (getPlayerCommunicator().getState() == MediaPlayerState.PAUSE) {
                setState(State.PAUSE);
            }
        }
    }
    AudioEngine audioEngine = null;
    /**
     * Switches the engine to the pair at index, which must lie within loopList. When bpm is
     * unlocked, the tempo becomes the loop's bpm2, then any saved per-title bpm replaces it. When
     * bpm is locked, the last bpm recorded in bpmPrevious is kept.
     */
    private void selectLoopPair(int index)
    {
        LoopsModel loopsModel = loopList.get(index);
        audioEngine.selectLoopPair(index);
        clicked=false;
        if (!isBpmLocked) {
            audioEngine.setBpm(Double.parseDouble(loopsModel.getBpm2()));
            SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            float bpm = preferences.getFloat(String.format("%s_bpm", loopsModel.getTitle()), 0f);
            // getFloat returns 0f when no bpm was saved for this title, so zero means "keep bpm2".
            if (bpm != 0f) {
                setBpm(bpm);
            }
        }
        else
        {
            audioEngine.setBpm(bpmPrevious);
        }

        // With more than one loop the toggle is unchecked on every switch; with a single loop its
        // state is left as it was.
        if (loopList.size() != 1) {
            toogle_status.setChecked(false);
        }
        updateToolBarTitle();
    }
    private void setBpm(double bpm) {
        audioEngine.setBpm(bpm);
        syncGUI(false);
    }
    /**
     * Static, so these last-drawn values outlive this instance and are shared by every instance;
     * syncGUI compares the engine against them to skip redraws.
     */
    private static double bpmPrevious = -1;
    private static double bpmOffsetPrevious = -1;
    private static boolean isPlayingPrevious = false;
    private static double volumePrevious = -1;
    private Handler updateGUIHandler = new Handler();
    /**
     * Reposts itself after each run, so it repeats until onDestroy removes it from
     * updateGUIHandler.
     */
    private Runnable updateGUIRunnable = new Runnable() {
        @Override
        public void run() {
            syncGUI(false);
            updateGUIHandler.postDelayed(this, updateGUITimeoutMs);
        }
    };
    /**
     * Does nothing while the engine is not running. Each reading is compared with its stored
     * previous value, and a part is redrawn only when it differs. For example, if bpm stays 120
     * but the offset goes from 0 to 2, the bpm text is still redrawn.
     */
    private void syncGUI(boolean forceSync)
    {
        if (!audioEngine.isRunning()) {
            return;
        }
        LoopsModel loopsModel = loopList.get(currentMediaPosition);

        // Resets the cached values before the comparisons below, and makes the block after them
        // reload saved settings.
        if (forceSync) {
            isPlayingPrevious = false;
            volumePrevious = -1;
            bpmPrevious = 1;
            bpmOffsetPrevious = -1;
        }

        boolean isPlayingCurrent = audioEngine.isPlaying();
        if (isPlayingPrevious != isPlayingCurrent)
        {
            // The state is taken from the engine, so play and pause started elsewhere still update
            // the buttons.
            state = isPlayingCurrent ? State.PLAY : State.PAUSE;
            updatePlayButtons();
        }

        // Reads dspVolume for display, while the volume buttons step from volume().
        int currentVolume = audioEngine.dspVolume();
        if (volumePrevious != currentVolume)
            setVolumeText(currentVolume);

        int bpmCurrent = audioEngine.bpm();
        int bpmOffsetCurrent = audioEngine.bpmOffset();
        if (bpmPrevious != (double)bpmCurrent || bpmOffsetPrevious != (double)bpmOffsetCurrent)
            setBpmText(bpmCurrent);

        // The toggle is shown only for loops with a second loop; INVISIBLE keeps its layout space.
        if (layoutLoopToggle != null) {
            boolean hasLoopPair = loopsModel.hasLoop2();
            layoutLoopToggle.setVisibility(hasLoopPair ? View.VISIBLE : View.INVISIBLE);
        }

        // On a forced sync, restore the saved bpm and volume for this loop
        if (forceSync)
        {
            SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            float bpm = preferences.getFloat(String.format("%s_bpm", loopsModel.getTitle()), 0f);
            int volume = preferences.getInt("engine_volume", 0);

            // setBpm and setVolume call syncGUI(false) again, which stores new previous values.
            // The assignments right after each call then set the value that is kept.
            if (bpm != 0f) {
                setBpm(bpm);
                bpmPrevious = bpm;
            }
            else
            {
                bpmPrevious = bpmCurrent;
            }

            // A stored volume of 0 counts as none saved, and the current engine volume is kept.
            if (volume != 0) {
                setVolume(volume);
                volumePrevious = volume;
            }
            else
            {
                volumePrevious = currentVolume;
            }
        }
        else
        {
            volumePrevious = currentVolume;
            bpmPrevious = bpmCurrent;
        }
        // The offset and play state are stored on every pass, forced or not.
        bpmOffsetPrevious = bpmOffsetCurrent;
        isPlayingPrevious = isPlayingCurrent;
        ImageView lineView=(ImageView)getActivity().findViewById(R.id.line_view);
        ProgressBar progressPlayback=(ProgressBar)getActivity().findViewById(R.id.progressPlayback);
        // Both views are looked up on the activity each tick; if either is missing, the playback
        // line and progress are not drawn.
        if (lineView == null || progressPlayback == null)
            return;
        double positionFractional = audioEngine.positionFractional();
        if (lineView != null)
            lineView.setAlpha(isPlayingCurrent ? 0.2f : 1f);
        progressPlayback.setVisibility(isPlayingCurrent ? View.VISIBLE : View.INVISIBLE);
        if (progressPlayback != null)
            progressPlayback.setProgress((int)(100 * positionFractional));
    }

    private void setVolume(int volume) {
        audioEngine.setVolume(volume);
        syncGUI(false);
    }

    private void updatePlayButtons()
    {
        // The icon follows audioEngine.isPlaying() directly rather than the state field.
        loop_payandstop_imageview.setImageDrawable(getContext().getResources().getDrawable(audioEngine.isPlaying() ? R.drawable.stop_button : R.drawable.play_button));
    }

    @Override
    protected boolean showButtons() {
        return true;
    }

    @Override
    protected String getMediaKey() {
        // Builds the key from the app's files directory and the current loop's file name, not from
        // root.
        LoopsModel loopsModel = loopList.get(currentMediaPosition);
        Uri uri = Uri.fromFile(new File(getContext().getFilesDir(), loopsModel.getFileName()));
        return uri.toString();
    }

    @Override
    protected void prepareMediaPlayer() {
    }

    @Override
    protected void onDimAction() {
        audioEngine.toggleDim();
    }
    @Override
    protected void onToggleLeftAction() {
        // false and true pick the two loops of the current pair.
        audioEngine.selectLoop(false);
    }
    @Override
    protected void onToggleRightAction() {
        audioEngine.selectLoop(true);
    }

    @Override
    protected void onFadeAction() {
        audioEngine.setFadeOut(true);
    }

    @Override
    protected void onPlayAction() {
        audioEngine.play();
    }

    @Override
    protected void onPauseAction() {
        audioEngine.pause();
    }

    @Override
    protected void onVolumeIncreaseAction() {
        // Volume moves in steps of one from audioEngine.volume(); any range limit is left to
        // AudioEngine.
        int volume = audioEngine.volume() + 1;
        setVolume(volume);
    }

    @Override
    protected void onVolumeDecreaseAction() {
        int volume = audioEngine.volume() - 1;
        setVolume(volume);
    }

    @Override
    protected void onVolumeReset() {
        // Reset always sets the volume to 100.
        int volume = 100;
        setVolume(volume);
    }

    @Override
    protected void onLeftArrowTitleAction() {
        // Wraps at the start: with 3 loops, position 0 goes to 2. Needs at least one loop in
        // loopList.
        if (currentMediaPosition <= 0)
            currentMediaPosition = loopList.size()-1;
        else
            currentMediaPosition--;
        selectLoopPair(currentMediaPosition);
    }

    @Override
    protected void onRightArrowTitleAction() {
        // Wraps at the end: with 3 loops, position 2 goes to 0.
        if (currentMediaPosition >= loopList.size()-1)
            currentMediaPosition= 0;
        else
            currentMediaPosition+=1;
        selectLoopPair(currentMediaPosition);
    }

    /**
     * Raises bpm by one, then reads the engine's bpm back into bpmPrevious and saves that. For a
     * title "Groove" the key is "Groove_bpm". The current volume is saved too, and commit writes
     * both at once.
     */
    @Override
    protected void onBpmIncrease() {
        int bpmCurrent = audioEngine.bpm()+1;
        setBpm(bpmCurrent);
        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        LoopsModel loopsModel = loopList.get(currentMediaPosition);
        float volume = (float)(audioEngine.volume());
        bpmPrevious =audioEngine.bpm();
        String trackName = loopsModel.getTitle();
        editor.putInt("engine_volume", (int) volume);
        editor.putFloat(String.format("%s_bpm", trackName), (float) bpmPrevious);
        editor.commit();
    }

    @Override
    protected void onBpmdecrease() {
        // The same as onBpmIncrease but steps down by one, saving the same two preferences.
        int bpm = audioEngine.bpm();
        int bpmCurrent =bpm-1;
        setBpm(bpmCurrent);
        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        LoopsModel loopsModel = loopList.get(currentMediaPosition);
        float volume = (float)(audioEngine.volume());
        bpmPrevious =audioEngine.bpm();
        String trackName = loopsModel.getTitle();
        editor.putInt("engine_volume", (int) volume);
        editor.putFloat(String.format("%s_bpm", trackName), (float) bpmPrevious);
        editor.commit();

    }

    @Override
    protected void onBpmReset() {

        LoopsModel loopsModel = loopList.get(currentMediaPosition);
        // Integer.parseInt needs the loop's bpm to be whole-number text such as the "150" default
        // set in onCreate.
        setBpm(Integer.parseInt(loopsModel.getBpm()));
        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        float volume = (float)(audioEngine.volume());
        bpmPrevious =audioEngine.bpm();
        String trackName = loopsModel.getTitle();
        editor.putInt("engine_volume", (int) volume);
        editor.putFloat(String.format("%s_bpm", trackName), (float) bpmPrevious);
        editor.commit();

    }

    @Override
    protected void onBpmResetVal(int bpm) {
        LoopsModel loopsModel = loopList.get(currentMediaPosition);
        setBpm(bpm);
    }

    @Override
    protected void ontapAction() {
        // The engine works out the tempo from taps; the immediate sync shows the result without
        // waiting for the next tick.
        audioEngine.addTapTempo();
        syncGUI(false);
    }

    @Override
    protected boolean isPlaying() {
        return audioEngine.isPlaying();
    }

    /**
     * Only the volume is saved before the activity is closed; per-title bpm is stored by the bpm
     * actions.
     */
    @Override
    protected void OnBacktest() {
        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        LoopsModel loopsModel = loopList.get(currentMediaPosition);
        float volume = (float)(audioEngine.volume());
        double bpm =audioEngine.bpm();
        String trackName = loopsModel.getTitle();
        editor.putInt("engine_volume", (int) volume);
        editor.commit();
        getActivity().finish();
    }
    /**
     * Walks dir recursively, adding each subdirectory and each file whose name ends in ".mp3" to
     * fileList, and returns that same list. An unreadable directory, where listFiles gives null,
     * adds nothing.
     */
    public ArrayList<File> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i]);
                    getfile(listFile[i]);

                } else {
                    if (listFile[i].getName().endsWith(".mp3")
                            || listFile[i].getName().endsWith(".mp3")
                            || listFile[i].getName().endsWith(".mp3")
                            || listFile[i].getName().endsWith(".mp3")) {

                        fileList.add(listFile[i]);
                    }
                }
            }
        }
        return fileList;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this instance across configuration changes, so onCreate is not
        // run again then.
        setRetainInstance(true);
        System.out.println("FilingSystem.pathLoops(): "+FilingSystem.pathLoops());
        root = new File(FilingSystem.pathLoops());
        audioEngine = AudioEngine.getInstance(getContext());
        mediaName = getArguments().getString("media_name");
        mediaUrl = getArguments().getString("media_url");
        mediaUrl1 = getArguments().getString("media_loop_url");
        mediaFileName = getArguments().getString("media_file_name");
        mediaFileLoopName = getArguments().getString("file_loop_name");
        bpm = getArguments().getString("bpm");
        bpm2 = getArguments().getString("bpm2");
        timeSignature = getArguments().getString("TimeSignature");
        Log.i("Track", "call Single");
        Log.i("Media name", mediaName);
        Log.i("Media filename", mediaFileName);
        DemoMediaPlayerFragment.checked=false;
        // A missing folder only raises a toast, and setup continues.
        if (!root.exists()){
            Toast.makeText(getContext(), "Source unavailable folder ", Toast.LENGTH_SHORT).show();
        }
        // Must follow the argument reads above, because it uses root, mediaFileName,
        // mediaFileLoopName, bpm, bpm2 and timeSignature.
        initPlayerState();
        MediaPlayerServiceCommunicator.setMediaPlayerDelegate(this);
        loopList.clear();
        loopList.addAll(getLocalLoopsDataController().getItems());
        // Fill in defaults for loops with missing metadata and find the selected loop
        for (int idx = 0; idx < loopList.size(); idx++)
        {
            LoopsModel loopsModel = loopList.get(idx);
            String title = loopsModel.getFileName();
            String loopName = loopsModel.getFileLoopName();
            String bpm1 = loopsModel.getBpm();
            String bpm2 = loopsModel.getBpm2();
            String timeSignature = loopsModel.getTimeSignature();
            // The defaults are applied in order: an empty loop name becomes the file name, a bpm
            // of "0" becomes "150", and a bpm2 of "0" copies bpm. A loop with both bpm values at
            // "0" therefore ends with both at "150". A time signature containing ":" becomes "44".
            if (loopName.equals("") || bpm2.equals("0") || bpm1.equals("0") || timeSignature.contains(":")) {
                if (loopName.equals("")) {
                    loopsModel.setFileLoopName(title);
                }
                if (bpm1.equals("0")) {
                    loopsModel.setBpm("150");
                }
                if (bpm2.equals("0")) {
                    loopsModel.setBpm2(loopsModel.getBpm());
                }
                if (timeSignature.contains(":")) {
                    loopsModel.setTimeSignature("44");
                }
                loopList.set(idx, loopsModel);
            }
            // Matches on file name. If no loop matches, the position stays 0; if several match,
            // the last one wins.
            if (title.equals(mediaFileName))
                currentMediaPosition = idx;
        }

        // If the engine cannot load the list, the hosting activity is closed.
        if (!audioEngine.load(loopList, currentMediaPosition))
        {
            Toast.makeText(getContext(), "Error loading audio engine", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initShareButton(container);
        // The bpm lock starts unlocked each time the view is created.
        isBpmLocked = false;
        icLockUnlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.unlocked_bpm));
        setScreenTitle("My Loops");
        updateToolBarTitle();
        // The forced sync restores saved bpm and volume before the periodic refresh starts.
        syncGUI(true);
        updateGUIHandler.postDelayed(updateGUIRunnable, updateGUITimeoutMs);
        return view;
    }

    private void updateToolBarTitle()
    {
        // Guards against an empty list or a position past its end.
        if (currentMediaPosition < loopList.size())
        {
            String mediaName = loopList.get(currentMediaPosition).getTitle();
            setTrackTitle(mediaName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer before the engine is unloaded, so syncGUI is not scheduled
        // against an unloaded engine.
        updateGUIHandler.removeCallbacks(updateGUIRunnable);
        audioEngine.unload();
        MediaPlayerServiceCommunicator.setMediaPlayerDelegate(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        updateToolBarTitle();
    }


    @Override
    public void onMediaPlayerPaused() {
        setState(State.PAUSE);
    }

    @Override
    public void onPrepared() {
        // The play button is enabled only after the player is prepared.
        setPlayButtonEnabled(true);
        if (initializingDialog != null)
            initializingDialog.dismiss();
    }

}
