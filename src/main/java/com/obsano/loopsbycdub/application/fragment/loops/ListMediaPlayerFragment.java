/*
 * Plays a playlist of loops through the shared audio engine and keeps the screen in step with it.
 * onCreate reads file names, titles and the start track from the arguments, prepares the player
 * service, matches the titles against locally stored loop models, fills in missing fields and
 * loads the list into the engine, finishing the activity if loading fails. onCreateView seeds the
 * cached display values with syncGUI(true) and starts a 100 ms handler loop that calls
 * syncGUI(false) until onDestroy stops it and unloads the engine. Button callbacks from the base
 * class drive the engine directly, and tempo changes are saved per title in the "Preferences"
 * shared preferences so a later first sync restores them. Two indices are kept apart:
 * mCurrentTrack follows the service playlist and its highlight, while currentMediaPosition follows
 * the engine's loop list.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.audioengine.AudioEngine;
import com.obsano.loopsbycdub.application.activity.implementation.ToolbarTitleManager;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.fragment.implementation.MediaPlayerFragment;
import com.obsano.loopsbycdub.application.mediaplayer.MenuManager;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.ListMediaPlayerDelegate;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerServiceCommunicator;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerState;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ListMediaPlayerFragment extends MediaPlayerFragment implements ListMediaPlayerDelegate, MenuManager {

    private static final String TAG = "ListMediaPlayerFragment";
    /**
     * Index into loopList used by the engine, the arrow actions and the per-title preference keys;
     * onCreate starts it equal to mCurrentTrack.
     */
    private int currentMediaPosition;
    /**
     * Index into mMediaNames and mPlaylistTxtVws; playlist taps and service callbacks change it
     * without touching currentMediaPosition.
     */
    private int mCurrentTrack;
    private ArrayList<String> mMediaNames;
    private List<String> mFileNames;
    /**
     * One view per entry of mMediaNames, in the same order, so highlightCurrentTrack can index it
     * with mCurrentTrack.
     */
    private List<TextView> mPlaylistTxtVws = new LinkedList<>();
    AudioEngine audioEngine = null;
    private File root;

    public List<LoopsModel> loopList = new ArrayList<>();

    /**
     * Last values syncGUI showed; a field is redrawn only when the engine value differs. They are
     * static, so every instance shares them, and -1 means nothing has been shown yet.
     */
    private static boolean isPlayingPrevious = false;
    private static double volumePrevious = -1;
    private static double bpmPrevious = -1;
    private static double bpmOffsetPrevious = -1;

    private static final int updateGUITimeoutMs = 100;
    private Handler updateGUIHandler = new Handler();
    /**
     * Reposts itself after each sync, giving a refresh every 100 ms until onDestroy removes it
     * from the handler.
     */
    private Runnable updateGUIRunnable = new Runnable(){
        @Override
        public void run() {
            syncGUI(false);
            updateGUIHandler.postDelayed(this, updateGUITimeoutMs);
        }
    };

    /**
     * Shown while a list player is being created or prepared; onPrepared dismisses it.
     */
    private Dialog initializingDialog;

    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    private MediaPlayerServiceCommunicator getPlayerCommunicator() {
        return MediaPlayerServiceCommunicator.getInstance();
    }

    /**
     * Resets every row to the small default style and then makes the current row bold; API 23 and
     * later take the style without a context. mCurrentTrack must be a valid row index.
     */
    private void highlightCurrentTrack() {
        for (TextView txtVw : mPlaylistTxtVws) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                txtVw.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Small);
            } else {
                txtVw.setTextAppearance(getContext(), android.R.style.TextAppearance_DeviceDefault_Small);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mPlaylistTxtVws.get(mCurrentTrack).setTextAppearance(R.style.TextAppearance_AppCompat_Small_Bold);
        } else {
            mPlaylistTxtVws.get(mCurrentTrack).setTextAppearance(getContext(), R.style.TextAppearance_AppCompat_Small_Bold);
        }
    }

    /**
     * Three cases: with no communicator, another player type or a player still preparing, a new
     * list player is built from the models matching mMediaNames, or a preparing one is adopted at
     * its current position, and the waiting dialog is shown. Otherwise the existing list player is
     * reused and its PLAYING or PAUSE state and position are mirrored here.
     */
    private void initPlayerState() {
        if (getPlayerCommunicator() == null ||
                getPlayerCommunicator().getPlayerType() != MediaPlayerServiceCommunicator.PlayerType.LIST_MEDIA_PLAYER ||
                getPlayerCommunicator().getState() == MediaPlayerState.PREPARING) {

            // A player of another type is released before a list player replaces it.
            if (getPlayerCommunicator() != null &&
                    getPlayerCommunicator().getPlayerType() != MediaPlayerServiceCommunicator.PlayerType.LIST_MEDIA_PLAYER) {
                getPlayerCommunicator().realise();
            }

            if (getPlayerCommunicator() == null || getPlayerCommunicator().getState() != MediaPlayerState.PREPARING) {
                final List<Uri> fileUris = new ArrayList<>();

                // Models are collected in playlist order. A title listed twice in mMediaNames is
                // added twice.
                List<LoopsModel> loopsModels = new ArrayList<>();
                List<LoopsModel> modelsList = ApplicationController.getInstance().getDataController()
                        .getLocalLoopsDataController().getItems();
                for (String name : mMediaNames) {
                    for (LoopsModel model : modelsList) {
                        if (model.getTitle().equals(name)) {
                            loopsModels.add(model);
                        }
                    }
                }

                // The service starts at mCurrentTrack, the index taken from the arguments.
                MediaPlayerServiceCommunicator.createListMediaPlayer(getContext(), loopsModels, mCurrentTrack);
            } else {
                mCurrentTrack = getPlayerCommunicator().getCurrentMediaPosition();
            }
            initializingDialog = AlertDialogFactory.downloadDialog(getContext());
        } else {
            if (getPlayerCommunicator() != null && getPlayerCommunicator().getState() == MediaPlayerState.PLAYING) {
                setState(State.PLAY);
            } else if (getPlayerCommunicator() != null && getPlayerCommunicator().getState() == MediaPlayerState.PAUSE) {
                setState(State.PAUSE);
            }
            mCurrentTrack = getPlayerCommunicator().getCurrentMediaPosition();
        }
    }

    /**
     * Unlocked, the tempo comes from the model's second bpm, then a saved "<title>_bpm" value
     * overrides it when nonzero; a saved 120.7 becomes setBpm(120). Locked, bpmPrevious is
     * reapplied so the tempo carries across loops.
     */
    private void selectLoopPair(int position) {
        LoopsModel selectedLoopPair = loopList.get(position);
        clicked = false;
        if (!isBpmLocked) {
            audioEngine.setBpm(Double.parseDouble(selectedLoopPair.getBpm2()));
            final float bpm = getActivity()
                    .getSharedPreferences("Preferences", Activity.MODE_PRIVATE)
                    .getFloat(String.format("%s_bpm", selectedLoopPair.getTitle()), 0);
            if (bpm != 0) {
                setBpm((int) bpm);
            }
        } else {
            audioEngine.setBpm(bpmPrevious);
        }
        audioEngine.selectLoopPair(position);
        // With a single loop the toggle keeps its state.
        if (loopList.size() != 1) {
            toogle_status.setChecked(false);
        }
        updateToolBarTitle();
    }

    private void setBpm(int bpm) {
        audioEngine.setBpm(bpm);
        syncGUI(false);
    }

    private void setVolume(int volume) {
        audioEngine.setVolume(volume);
        syncGUI(false);
    }

    private void setCurrentMediaUI() {
        ((ToolbarTitleManager)getActivity()).setTitle(mMediaNames.get(mCurrentTrack));
        highlightCurrentTrack();
        updateTempoValue();
    }

    /**
     * Returns at once while the engine is not running. Each field is compared with its cached
     * previous value so views change only when needed, then the previous values are updated and
     * the progress bar redrawn.
     */
    private void syncGUI(boolean initialData) {
        if (!audioEngine.isRunning()) {
            return;
        }

        LoopsModel loop = loopList.get(currentMediaPosition);

        // Resetting the cache makes the first pass compare against fresh values.
        if (initialData) {
            isPlayingPrevious = false;
            volumePrevious = -1;
            bpmPrevious = 1;
            bpmOffsetPrevious = -1;
        }

        final boolean isPlaying = audioEngine.isPlaying();
        if (isPlayingPrevious != isPlaying) {
            state = isPlaying ? State.PLAY : State.PAUSE;
            updatePlayButtons();
        }
        int volume = (int) audioEngine.dspVolume();
        if (volumePrevious != volume){
            setVolumeText(volume);
        }

        final int bpm = (int) audioEngine.bpm();
        final int bpmOffset = (int) audioEngine.bpmOffset();
        // A change of offset alone also redraws the bpm text.
        if (bpmPrevious != bpm || bpmOffsetPrevious != bpmOffset){
            setBpmText(bpm);
        }

        if (layoutLoopToggle != null) {
            final boolean hasLoop2 = loop.hasLoop2();
            layoutLoopToggle.setVisibility(hasLoop2 ? View.VISIBLE : View.INVISIBLE);
        }

        // Only on the first pass, a saved tempo for this title and a saved engine volume override
        // the engine; 0, the default when nothing is stored, leaves the engine values as they are.
        if (initialData) {
            final SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Activity.MODE_PRIVATE);
            final float bpmPref = preferences.getFloat(String.format("%s_bpm", loop.getTitle()), 0);
            final int volumePref = preferences.getInt("engine_volume", 0);

            if (bpmPref != 0) {
                setBpm((int) bpmPref);
                bpmPrevious = bpmPref;
            } else {
                bpmPrevious = bpm;
            }

            if (volumePref != 0) {
                setVolume(volumePref);
                volumePrevious = volumePref;
            } else {

                volumePrevious = volume;
            }
        } else {

            volumePrevious = volume;
            bpmPrevious = bpm;

        }

        bpmOffsetPrevious = bpmOffset;

        isPlayingPrevious = isPlaying;

        // The views belong to the activity; if either is missing the sync ends here, after the
        // cached values were already updated.
        final ImageView centerLineView = (ImageView)getActivity().findViewById(R.id.line_view);
        final ProgressBar progressBar = (ProgressBar)getActivity().findViewById(R.id.progressPlayback);
        if (centerLineView == null || progressBar == null) {
            return;
        }
        final double totalTimeCount = audioEngine.positionFractional();

        if (centerLineView != null) {
            centerLineView.setAlpha(isPlaying ? 0.2f : 1.0f);
        }

        progressBar.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        if (progressBar != null) {
            // The fractional position is scaled and truncated: 0.375 gives a progress of 37.
            progressBar.setProgress((int)(totalTimeCount * 100));
        }
    }

    private void updatePlayButtons() {
        // Shows the stop icon while the engine plays and the play icon otherwise.
        loop_payandstop_imageview.setImageDrawable(
                getContext().getResources().getDrawable(audioEngine.isPlaying() ? R.drawable.stop_button : R.drawable.play_button));
    }

    private void updateToolBarTitle() {
        // Guards an index past the list, as with an empty loopList.
        if (currentMediaPosition < loopList.size()) {
            setTrackTitle(loopList.get(currentMediaPosition).getTitle());
        }
    }

    /**
     * Rebuilds the playlist from scratch; each row's tag holds its index for the tap listener.
     */
    @Override
    protected void addPlaylistViews(LinearLayout layoutPlayList) {
        if (layoutPlayList.getChildCount() != 0) {
            layoutPlayList.removeAllViews();
        }
        mPlaylistTxtVws.clear();
        for (int i = 0; i < mMediaNames.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_play_list, null);
            textView.setText(mMediaNames.get(i));
            mPlaylistTxtVws.add(textView);
            textView.setTag(i);
            textView.setOnClickListener(mOnTrackItemClickListener);
            layoutPlayList.addView(textView);
        }
        highlightCurrentTrack();
    }

    /**
     * A tap on the current row does nothing; another row makes the service prepare that position
     * in a paused state and moves the title and highlight there.
     */
    private View.OnClickListener mOnTrackItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mPlaylistTxtVws.get(mCurrentTrack) != view) {
                mCurrentTrack = (int) view.getTag();
                getPlayerCommunicator().prepareMediaByPosition(mCurrentTrack);
                setState(State.PAUSE);
                setCurrentMediaUI();
            }
        }
    };

    /**
     * Wraps around: with three loops, moving left from 0 selects 2.
     */
    @Override
    protected void onLeftArrowTitleAction() {
        if (currentMediaPosition <= 0) {
            this.currentMediaPosition = loopList.size() - 1;
        } else {
            this.currentMediaPosition--;
        }
        selectLoopPair(currentMediaPosition);
    }

    /**
     * Wraps around: moving right from the last loop selects 0.
     */
    @Override
    protected void onRightArrowTitleAction() {
        if (currentMediaPosition >= loopList.size() - 1) {
            this.currentMediaPosition = 0;
        } else {
            this.currentMediaPosition++;
        }
        selectLoopPair(currentMediaPosition);
    }

    /**
     * Applies the given tempo without saving it.
     */
    @Override
    protected void onBpmResetVal(int bpm) {
        LoopsModel selectedLoopPair = loopList.get(currentMediaPosition);

        setBpm(bpm);
    }

    /**
     * Restores the model's base bpm, not the second bpm used on selection, and saves it with the
     * current volume; a non-integer bpm string makes parseInt throw.
     */
    @Override
    protected void onBpmReset() {
        LoopsModel selectedLoopPair = loopList.get(currentMediaPosition);

        setBpm(Integer.parseInt(selectedLoopPair.getBpm()));

        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Activity.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        float _volume = (float)audioEngine.volume();
        bpmPrevious = audioEngine.bpm();

        String titleID = selectedLoopPair.getTitle();

        preferenceEditor.putInt("engine_volume", (int)_volume);
        preferenceEditor.putFloat(String.format("%s_bpm", titleID), (float)bpmPrevious);
        preferenceEditor.commit();
    }

    /**
     * The engine tempo is truncated before adding: 120.6 becomes 121. The new value is cached in
     * bpmPrevious so the next sync does not redraw it, then saved under the title with the volume.
     */
    @Override
    protected void onBpmIncrease() {
        setBpm((int)audioEngine.bpm() + 1);

        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Activity.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        LoopsModel selectedLoopPair = loopList.get(currentMediaPosition);


        float _volume = (float)audioEngine.volume();
        bpmPrevious = audioEngine.bpm();

        String titleID = selectedLoopPair.getTitle();

        preferenceEditor.putInt("engine_volume", (int)_volume);
        preferenceEditor.putFloat(String.format("%s_bpm", titleID), (float)bpmPrevious);
        preferenceEditor.commit();
    }

    /**
     * Same as the increase with one subtracted: 120.6 becomes 119.
     */
    @Override
    protected void onBpmdecrease() {
        setBpm((int)audioEngine.bpm() - 1);

        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Activity.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        LoopsModel selectedLoopPair = loopList.get(currentMediaPosition);

        float _volume = (float)audioEngine.volume();
        bpmPrevious = audioEngine.bpm();

        String titleID = selectedLoopPair.getTitle();

        preferenceEditor.putInt("engine_volume", (int)_volume);
        preferenceEditor.putFloat(String.format("%s_bpm", titleID), (float)bpmPrevious);
        preferenceEditor.commit();
    }

    /**
     * Volume steps by one from the truncated engine value and is not saved; any limits are left to
     * the engine.
     */
    @Override
    protected void onVolumeIncreaseAction() {
        setVolume((int) audioEngine.volume() + 1);
    }

    @Override
    protected void onVolumeDecreaseAction() {
        setVolume((int) audioEngine.volume() - 1);
    }

    @Override
    protected void onVolumeReset() {
        setVolume(100);
    }

    @Override
    protected void onToggleLeftAction() {
        audioEngine.selectLoop(false);
    }

    @Override
    protected void onToggleRightAction() {
        audioEngine.selectLoop(true);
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
    protected void onFadeAction() {
        audioEngine.setFadeOut(true);
    }

    /**
     * Unlike the arrow actions this stops at the first loop instead of wrapping.
     */
    @Override
    protected void onLeftClick(View view) {
        if (currentMediaPosition <= 0) {
            return;
        }
        this.currentMediaPosition--;
        selectLoopPair(currentMediaPosition);
    }

    /**
     * Stops at the last loop instead of wrapping.
     */
    @Override
    protected void onRightClick(View view) {
        if (currentMediaPosition >= loopList.size() - 1) {
            return;
        }
        this.currentMediaPosition++;
        selectLoopPair(currentMediaPosition);
    }

    /**
     * Saves only the engine volume before finishing the activity; the tempo is not stored here.
     */
    @Override
    protected void OnBacktest() {
        SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Activity.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        LoopsModel selectedLoopPair = loopList.get(currentMediaPosition);

        float _volume = (float)audioEngine.volume();
        double bpm = audioEngine.bpm();

        String titleID = selectedLoopPair.getTitle();

        preferenceEditor.putInt("engine_volume", (int)_volume);
        preferenceEditor.commit();
        getActivity().finish();
    }

    @Override
    protected void updateVolumeSkBr() {

    }

    /**
     * Syncs right after the tap so the new tempo shows without waiting for the next refresh.
     */
    @Override
    protected void ontapAction() {
        audioEngine.addTapTempo();
        syncGUI(false);
    }

    @Override
    protected boolean showButtons() {
        return true;
    }

    @Override
    protected void onDimAction() {
        audioEngine.toggleDim();
    }

    /**
     * The service moved to another track; only mCurrentTrack follows, currentMediaPosition is left
     * as it is.
     */
    @Override
    public void onChangedMediaPosition(int position) {
        mCurrentTrack = position;
        setCurrentMediaUI();
    }

    @Override
    protected void prepareMediaPlayer() {

    }

    @Override
    public void onMediaPlayerPaused() {
        setState(State.PAUSE);
    }

    @Override
    protected boolean isPlaying() {
        return audioEngine.isPlaying();
    }

    @Override
    protected String getMediaKey() {
        // Builds a file URI for the entry of mFileNames at currentMediaPosition inside the app's
        // files directory.
        return Uri.fromFile(new File(getContext().getFilesDir(), mFileNames.get(currentMediaPosition))).toString();
    }

    @Override
    public void onPrepared() {
        setPlayButtonEnabled(true);
        if (initializingDialog != null) {
            initializingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolBarTitle();
    }

    /**
     * Order matters: the arguments are read before initPlayerState uses mMediaNames and
     * mCurrentTrack, and loopList is built and completed before the engine loads it.
     * setRetainInstance keeps this fragment across configuration changes, so the engine is not
     * reloaded then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        root = new File(FilingSystem.pathLoops());
        audioEngine = AudioEngine.getInstance(getContext());
        mFileNames = getArguments().getStringArrayList("media_file_names");
        mCurrentTrack = getArguments().getInt("current_tarck");
        mMediaNames = getArguments().getStringArrayList("media_names");
        initPlayerState();
        DemoMediaPlayerFragment.checked = false;

        MediaPlayerServiceCommunicator.setMediaPlayerDelegate(this);
        currentMediaPosition = mCurrentTrack;

        loopList.clear();
        List<LoopsModel> list = new ArrayList<>();
        list.addAll(getLocalLoopsDataController().getItems());
        // loopList follows the order of mMediaNames, so its indices match the names only when each
        // name matches exactly one model.
        for (int j = 0; j < mMediaNames.size(); j++) {
            for (int i = 0; i < list.size(); i++) {
                if (mMediaNames.get(j).equals(list.get(i).getTitle()))
                    loopList.add(list.get(i));
            }
        }

        // ----------------------------------------------------------------
        // Fill in default file name, bpm and time signature where missing
        // before the loops are handed to the audio engine
        // ----------------------------------------------------------------
        for (int j = 0 ; j < loopList.size(); j++){
            LoopsModel model = loopList.get(j);
            String fileName = model.getFileName();
            String fileLoopName = model.getFileLoopName();
            String bpm = model.getBpm();
            String bpm2 = model.getBpm2();
            String timeSignature = model.getTimeSignature();

            // Defaults: an empty loop file name takes the main file name, a bpm of "0" becomes
            // "150", a second bpm of "0" copies the bpm after that step, so "0"/"0" ends as
            // "150"/"150", and a time signature containing ":" becomes "44".
            if (fileLoopName.equals("") || bpm2.equals("0") || bpm.equals("0") || timeSignature.contains(":")){
                if (fileLoopName.equals("")) {
                    model.setFileLoopName(fileName);
                }
                if (bpm.equals("0")) {
                    model.setBpm("150");
                }
                if (bpm2.equals("0")) {
                    model.setBpm2(model.getBpm());
                }
                if (timeSignature.contains(":")) {
                    model.setTimeSignature("44");
                }
                loopList.set(j, model);
            }
        }

        // The engine starts at currentMediaPosition; a false result shows a toast and closes the
        // activity.
        boolean status = audioEngine.load(loopList, currentMediaPosition);
        if (!status) {
            Toast.makeText(getContext(), "Error loading audio engine", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater()
                .inflate(R.menu.player_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The playlist item toggles visibility; the item still goes to the superclass afterwards.
        if (item.getItemId() == R.id.playList) {
            showPlaylist(!isPlaylistVisible());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        initShareButton(container);

        // The bpm lock is reset to unlocked each time the view is created.
        isBpmLocked = false;
        icLockUnlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.unlocked_bpm));
        setScreenTitle("Playlist");
        updateToolBarTitle();

        // The first sync runs before the refresh loop starts so saved tempo and volume are applied
        // once.
        syncGUI(true);
        updateGUIHandler.postDelayed(updateGUIRunnable, updateGUITimeoutMs);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh loop stops before the engine is unloaded, and the service delegate is
        // cleared last.
        updateGUIHandler.removeCallbacks(updateGUIRunnable);

        audioEngine.unload();
        MediaPlayerServiceCommunicator.setMediaPlayerDelegate(null);
    }
}
