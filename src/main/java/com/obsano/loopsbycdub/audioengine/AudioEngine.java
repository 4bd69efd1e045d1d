/*
 * One engine instance, made by init and fetched by getInstance, plays one loop pair at a time.
 * load or loadPreview turns models into LoopPairs, select opens the chosen pair's two looping
 * MediaPlayers, and start waits until both players are prepared before ticks begin. Ticks run on
 * the main-looper handler, four per beat. Each beat applies any queued pair or loop change, sounds
 * the clicks and reports the beat. Delegate calls are always delivered on the main looper, and
 * init must run before getInstance.
 */
package com.obsano.loopsbycdub.audioengine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.model.LoopModel;
import com.obsano.loopsbycdub.model.PlaylistModel;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays loop pairs (loop 1 / loop 2 of one loop) through MediaPlayer, with a beat clock on the main
 * looper that drives the metronome and kick (SoundPool), queued changes and the delegate callbacks.
 * Ableton Link's peer session is native and not part of this build: the flags are kept and no peer
 * ever joins, so a Link-enabled start waits for the next bar of the local Link timeline.
 */
public final class AudioEngine {

    public enum LoopId { loop1, loop2 }
    public enum PlaybackState { stopped, queuing, playing }

    private static final String TAG = "AudioEngine";
    private static final int BPM_MINIMUM = 40;
    private static final int BPM_MAXIMUM = 240;
    private static final double BPM_DEFAULT = 120.0;
    private static final double VOLUME_MINIMUM = 0.0;
    private static final double VOLUME_MAXIMUM = 1.0;
    /**
     * Scale applied to the master volume while dim is on; a volume of 0.8, dimmed, gives 0.8 ×
     * 0.69 = 0.552.
     */
    private static final double DIM_LEVEL = 0.69;
    /**
     * At 120 bpm a tick falls every 60000 / 120 / 4 = 125 ms, and every fourth tick is a beat.
     */
    private static final int TICKS_PER_BEAT = 4;
    /**
     * Each fade step lowers the gain by 50 / 4000 = 0.0125, so playback stops after 80 steps,
     * about 4 s.
     */
    private static final long FADE_MS = 4000;
    private static final long FADE_STEP_MS = 50;
    /**
     * 60000 / 40 = 1500 ms: a gap longer than one beat at the slowest tempo starts a new tap
     * sequence.
     */
    private static final long TAP_TIMEOUT_MS = 60000 / BPM_MINIMUM;
    /**
     * Only the last 8 taps count, so the estimate follows tempo changes.
     */
    private static final int TAP_MAXIMUM = 8;

    private static AudioEngine instance;

    private interface Call {
        void on(AudioEngineDelegate delegate);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioAttributes attributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build();
    private final SoundPool soundPool;
    private final int soundMetronome;
    private final int soundMetronomeLow;
    private final int soundKick;

    private AudioEngineDelegate delegate;
    private final List<LoopPair> pairs = new ArrayList<>();
    private LoopPair current;
    private LoopPair queuedPair;
    private LoopId loop = LoopId.loop1;
    private LoopId queuedLoop;
    private PlaybackState state = PlaybackState.stopped;

    private double bpm = BPM_DEFAULT;
    private boolean bpmLock;
    private final ArrayDeque<Long> taps = new ArrayDeque<>();

    private double volume = 1.0;
    private boolean dim;
    private boolean fading;
    private double fadeGain = 1.0;
    private boolean metronome;
    private boolean kick;
    private double volumeLoop = 1.0;
    private double volumeMetronome = 1.0;
    private double volumeKick = 1.0;
    private double panLoop = 0.5;
    private double panMetronome = 0.5;
    private double panKick = 0.5;

    private boolean abletonLinkEnabled;
    private boolean abletonStartStopSyncEnabled;
    private long linkEpoch;
    private long lastDownbeatAt;
    private long startAt;

    private int beat;
    private int tickCount;
    private double nextTickAt;

    private final Runnable tick = this::tick;
    private final Runnable fadeStep = this::fadeStep;
    private final Runnable tryStart = this::tryStart;

    private AudioEngine(Context context) {
        // At most four clicks sound at once. The three samples load asynchronously, so a click
        // requested before loading finishes may be silent.
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        soundMetronome = soundPool.load(context, R.raw.metronome, 1);
        soundMetronomeLow = soundPool.load(context, R.raw.metronome_low, 1);
        soundKick = soundPool.load(context, R.raw.kickdrum, 1);
    }

    public static synchronized void init(Context context) {
        // Re-initialising releases the previous engine's players and sample pool; its delegate is
        // not carried over to the new instance.
        if (instance != null) {
            instance.unload();
            instance.soundPool.release();
        }
        instance = new AudioEngine(context.getApplicationContext());
    }

    public static AudioEngine getInstance() {
        if (instance == null) throw new IllegalStateException("AudioEngine.init(context) has not been called");
        return instance;
    }

    public AudioEngineDelegate getDelegate() { return delegate; }
    public void setDelegate(AudioEngineDelegate delegate) { this.delegate = delegate; }

    // Loading

    public boolean load(PlaylistModel playlist, int startingIndex) {
        // Replaces everything loaded with the playlist's loops, then selects the starting loop,
        // keeping the current tempo when bpmLock is set.
        unload();
        for (LoopModel model : playlist.getLoops()) {
            String primary = model.pathPrimaryLoop();
            // A loop without a second file plays its first file in both slots.
            String secondary = isBlank(model.getSecondaryLoopFileName()) ? primary : model.pathSecondaryLoop();
            pairs.add(new LoopPair(model, primary, secondary, false));
        }
        // All pairs are built before this check, so a bad index returns false with the list loaded
        // but nothing selected.
        if (startingIndex < 0 || startingIndex >= pairs.size()) return false;
        select(pairs.get(startingIndex), bpmLock);
        return true;
    }

    public void loadPreview(LoopModel model, float volume) {
        unload();
        // A preview prefers the primary URL and falls back to the local primary file. Loop 2 uses
        // its own URL, or else the same source as loop 1.
        String local = isBlank(model.getPrimaryLoopFileName()) ? null : model.pathPrimaryLoop();
        String primary = isBlank(model.getPrimaryLoopURL()) ? local : model.getPrimaryLoopURL();
        String secondary = isBlank(model.getSecondaryLoopURL()) ? primary : model.getSecondaryLoopURL();
        // With no source at all, the engine stays empty and the delegate gets a stream error.
        if (primary == null) {
            notifyDelegate(d -> d.audioEngineStreamErrorDidOccur("No preview source for loop " + model.getId()));
            return;
        }
        pairs.add(new LoopPair(model, primary, secondary, true));
        setVolume(volume);
        // keepBpm is false, so a preview always plays at its own tempo whatever bpmLock says.
        select(pairs.get(0), false);
    }

    public void unload() {
        stop();
        for (LoopPair pair : pairs) pair.close();
        pairs.clear();
        current = null;
        queuedPair = null;
    }

    // Transport

    public boolean togglePlay() {
        if (state == PlaybackState.stopped) start();
        else stop();
        return state != PlaybackState.stopped;
    }

    public boolean isPlaying() { return state == PlaybackState.playing; }

    public void stop() {
        // Every pending runnable is cancelled. The current pair is paused at position 0 but stays
        // prepared for a quick restart, while a queued pair is released.
        handler.removeCallbacks(tick);
        handler.removeCallbacks(fadeStep);
        handler.removeCallbacks(tryStart);
        if (current != null) current.rewind();
        if (queuedPair != null) queuedPair.close();
        queuedPair = null;
        queuedLoop = null;
        fading = false;
        fadeGain = 1.0;
        beat = 0;
        applyGains();
        // Position 0 and the stopped state are reported only on a real transition, so stopping
        // twice notifies once.
        if (state != PlaybackState.stopped) {
            setState(PlaybackState.stopped);
            notifyDelegate(d -> d.audioEnginePositionDidChange(0.0));
        }
    }

    public void setLoopPair(int index) {
        if (index < 0 || index >= pairs.size()) return;
        LoopPair pair = pairs.get(index);
        // When not playing, the change happens at once; while playing, it waits for the next beat.
        if (state != PlaybackState.playing) {
            select(pair, bpmLock);
            return;
        }
        // An earlier, different choice is released. Choosing the pair that is already playing
        // cancels the queue, and a new choice starts preparing now so it can be ready by a beat.
        if (queuedPair != null && queuedPair != pair) queuedPair.close();
        queuedPair = pair == current ? null : pair;
        if (queuedPair != null) queuedPair.open();
    }

    public boolean isLoopPairQueued() { return queuedPair != null; }

    public void setLoop(LoopId id) {
        if (id == null) return;
        // While playing, the switch waits for the next beat; asking for the loop already playing
        // cancels any queued switch.
        if (state == PlaybackState.playing) {
            queuedLoop = id == loop ? null : id;
            return;
        }
        loop = id;
        queuedLoop = null;
        applyGains();
        notifyDelegate(d -> d.audioEngineLoopSelectionDidChange(id));
    }

    public LoopId loop() { return current == null ? null : loop; }

    public void setFadeOut(boolean fadeOut) {
        // Ignored when nothing changes, or when a fade is asked for while not playing. Ending a
        // fade early restores full gain at once.
        if (fadeOut == fading || (fadeOut && state != PlaybackState.playing)) return;
        fading = fadeOut;
        handler.removeCallbacks(fadeStep);
        if (fading) {
            handler.postDelayed(fadeStep, FADE_STEP_MS);
        } else {
            fadeGain = 1.0;
            applyGains();
        }
    }

    public boolean isFadingOut() { return fading; }

    // Tempo

    public int bpm() { return (int) Math.round(bpm); }
    public void setBpm(int bpm) { setBpmValue(bpm); }
    public int getBpmMinimum() { return BPM_MINIMUM; }
    public int getBpmMaximum() { return BPM_MAXIMUM; }

    public void tapTempoHandler() {
        long now = SystemClock.uptimeMillis();
        if (!taps.isEmpty() && now - taps.getLast() > TAP_TIMEOUT_MS) taps.clear();
        taps.addLast(now);
        if (taps.size() > TAP_MAXIMUM) taps.removeFirst();
        long span = taps.getLast() - taps.getFirst();
        // For example, taps at 0, 500, 1000 and 1500 ms give a span of 1500 and 60000 × 3 / 1500 =
        // 120 bpm. A single tap sets nothing.
        if (taps.size() >= 2 && span > 0) setBpmValue(60000.0 * (taps.size() - 1) / span);
    }

    public boolean bpmLock() { return bpmLock; }
    public void setBpmLock(boolean lock) { bpmLock = lock; }

    // Volume, dim, mixer

    public double volume() { return volume; }

    public void setVolume(double volume) {
        this.volume = clamp(volume, VOLUME_MINIMUM, VOLUME_MAXIMUM);
        applyGains();
    }

    public double getVolumeMinimum() { return VOLUME_MINIMUM; }
    public double getVolumeMaximum() { return VOLUME_MAXIMUM; }
    public double volumeDSP() { return volume * (dim ? DIM_LEVEL : 1.0); }
    public boolean dim() { return dim; }

    public void setDim(boolean dim) {
        this.dim = dim;
        applyGains();
    }

    public boolean toggleDim() {
        setDim(!dim);
        return dim;
    }

    public boolean metronome() { return metronome; }
    public void setMetronome(boolean metronome) { this.metronome = metronome; }
    public boolean kick() { return kick; }
    public void setKick(boolean kick) { this.kick = kick; }
    public double volumeLoop() { return volumeLoop; }

    public void setVolumeLoop(float volume) {
        volumeLoop = clamp(volume, 0.0, 1.0);
        applyGains();
    }

    public double volumeMetronome() { return volumeMetronome; }
    public void setVolumeMetronome(float volume) { volumeMetronome = clamp(volume, 0.0, 1.0); }
    public double volumeKick() { return volumeKick; }
    public void setVolumeKick(float volume) { volumeKick = clamp(volume, 0.0, 1.0); }
    public double getPanLoop() { return panLoop; }

    public void setPanLoop(double pan) {
        panLoop = clamp(pan, 0.0, 1.0);
        applyGains();
    }

    public double getPanMetronome() { return panMetronome; }
    public void setPanMetronome(double pan) { panMetronome = clamp(pan, 0.0, 1.0); }
    public double getPanKick() { return panKick; }
    public void setPanKick(double pan) { panKick = clamp(pan, 0.0, 1.0); }

    // Ableton Link

    public boolean isAbletonLinkEnabled() { return abletonLinkEnabled; }

    public void enableAbletonLink(boolean enable) {
        if (enable && !abletonLinkEnabled) {
            // While playing, the new Link timeline starts at the last downbeat so its bars line up
            // with those already heard; otherwise it starts at the current time.
            linkEpoch = state == PlaybackState.playing ? lastDownbeatAt : SystemClock.uptimeMillis();
        }
        abletonLinkEnabled = enable;
        notifyDelegate(AudioEngineDelegate::audioEngineAbletonLinkStateUpdated);
    }

    public boolean isAbletonStartStopSyncEnabled() { return abletonStartStopSyncEnabled; }

    public void enableAbletonStartStopSync(boolean enable) {
        abletonStartStopSyncEnabled = enable;
        notifyDelegate(AudioEngineDelegate::audioEngineAbletonLinkStateUpdated);
    }

    public int getAbletonConnectedPeersNum() { return 0; }

    // Internals

    private void select(LoopPair pair, boolean keepBpm) {
        // The outgoing pair is released unless it is the pair being selected again; the new pair
        // always starts on loop 1.
        if (current != null && current != pair) current.close();
        current = pair;
        loop = LoopId.loop1;
        queuedLoop = null;
        pair.open();
        applyGains();
        // With keepBpm true the tempo stays as it is, and the new pair's speed follows it.
        if (!keepBpm) setBpmValue(pair.bpm);
        notifyDelegate(d -> d.audioEngineLoopSelectionDidChange(LoopId.loop1));
        if (state == PlaybackState.queuing) tryStart();
    }

    private void start() {
        if (current == null) return;
        // Reopens any players that a failure released. If slot 0 still cannot open, start gives up
        // and the state does not change.
        current.open();
        if (current.players[0] == null) return;
        long now = SystemClock.uptimeMillis();
        startAt = now;
        if (abletonLinkEnabled) {
            long bar = Math.round(barMs());
            // At 120 bpm in 4/4 a bar is 2000 ms. At 4500 ms after the epoch, 4500 % 2000 = 500,
            // so playback starts 1500 ms later. The outer % turns an exact bar boundary into a
            // delay of 0 rather than a full bar.
            startAt = now + (bar - (now - linkEpoch) % bar) % bar;
        }
        // Otherwise the engine queues. The players' prepared callbacks, or the timed runnable,
        // then call tryStart, which starts only when both conditions hold.
        if (current.ready() && startAt <= now) {
            startNow();
        } else {
            setState(PlaybackState.queuing);
            if (startAt > now) handler.postAtTime(tryStart, startAt);
        }
    }

    private void tryStart() {
        if (state == PlaybackState.queuing && current != null && current.ready()
                && SystemClock.uptimeMillis() >= startAt) {
            startNow();
        }
    }

    private void startNow() {
        current.start();
        beat = 0;
        tickCount = 0;
        // The first tick fires at once, so beat 1 sounds as playback starts.
        nextTickAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postAtTime(tick, (long) nextTickAt);
        setState(PlaybackState.playing);
    }

    private void tick() {
        if (state != PlaybackState.playing || current == null) return;
        long now = SystemClock.uptimeMillis();
        // The next tick time is kept in double milliseconds so rounding does not build up, for
        // example 115.38 ms steps at 130 bpm. Taking the max with now stops a stalled handler from
        // firing a burst of late ticks. The next tick is posted before the work below, so slow
        // callbacks do not delay it.
        nextTickAt = Math.max(nextTickAt + 60000.0 / bpm / TICKS_PER_BEAT, now);
        handler.postAtTime(tick, (long) nextTickAt);
        if (tickCount++ % TICKS_PER_BEAT == 0) onBeat(now);
        // Beat callbacks run synchronously and may stop or unload the engine, so the state is
        // checked again.
        if (state != PlaybackState.playing || current == null) return;
        double position = position();
        notifyDelegate(d -> d.audioEnginePositionDidChange(position));
    }

    private void onBeat(long now) {
        // A ready queued pair takes priority over counting; switching to it sets the beat to 1.
        if (queuedPair != null && queuedPair.ready()) {
            switchToQueuedPair();
        } else {
            // Counts from 1 to beatsPerBar and wraps, so in 3/4 the beats run 1, 2, 3, 1. The 0
            // left by start or stop becomes 1.
            beat = beat % current.beatsPerBar + 1;
            // A queued loop switch happens on whichever beat comes next, not only on a downbeat.
            if (queuedLoop != null) {
                LoopId id = queuedLoop;
                loop = id;
                queuedLoop = null;
                applyGains();
                notifyDelegate(d -> d.audioEngineLoopSelectionDidChange(id));
            }
        }
        // Stored so that enabling Link during playback can align the new timeline to this bar.
        if (beat == 1) lastDownbeatAt = now;
        if (metronome) click(beat == 1 ? soundMetronome : soundMetronomeLow, volumeMetronome, panMetronome);
        if (kick) click(soundKick, volumeKick, panKick);
        int number = beat;
        notifyDelegate(d -> d.audioEngineBeatDidOccur(number));
    }

    private void switchToQueuedPair() {
        current.close();
        current = queuedPair;
        queuedPair = null;
        // A loop switch queued together with the pair is kept; otherwise the new pair starts on
        // loop 1.
        LoopId id = queuedLoop != null ? queuedLoop : LoopId.loop1;
        loop = id;
        queuedLoop = null;
        // The new pair starts on a downbeat, and its tempo replaces the current one unless bpmLock
        // is set.
        beat = 1;
        current.start();
        if (!bpmLock) setBpmValue(current.bpm);
        notifyDelegate(d -> d.audioEngineLoopSelectionDidChange(id));
        notifyDelegate(d -> d.audioEnginePlaybackStateDidChange(PlaybackState.playing));
    }

    private double position() {
        MediaPlayer player = current.players[loop == LoopId.loop1 ? 0 : 1];
        if (player != null && current.ready()) {
            int duration = player.getDuration();
            // While the players are prepared, position is the active file's progress, taken modulo
            // the duration because the player loops.
            if (duration > 0) return (player.getCurrentPosition() % duration) / (double) duration;
        }
        // Until then, position comes from the beat clock: beat 3 with tickCount 10 in 4/4 gives
        // ((3 − 1) + 1/4) / 4 = 0.5625.
        int sub = (tickCount - 1) % TICKS_PER_BEAT;
        return (Math.max(beat - 1, 0) + sub / (double) TICKS_PER_BEAT) / current.beatsPerBar;
    }

    private void fadeStep() {
        fadeGain -= (double) FADE_STEP_MS / FADE_MS;
        if (fadeGain <= 0) {
            stop();
            return;
        }
        applyGains();
        handler.postDelayed(fadeStep, FADE_STEP_MS);
    }

    private void setBpmValue(double value) {
        bpm = clamp(value, BPM_MINIMUM, BPM_MAXIMUM);
        if (state == PlaybackState.playing && current != null) current.applySpeed();
        double reported = bpm;
        notifyDelegate(d -> d.audioEngineBpmDidChange(reported));
    }

    private double barMs() {
        return 60000.0 / bpm * (current == null ? 4 : current.beatsPerBar);
    }

    private void applyGains() {
        if (current == null) return;
        // Loop gain is the dimmed master volume times the fade gain times the loop channel level.
        double gain = volumeDSP() * fadeGain * volumeLoop;
        for (int i = 0; i < 2; i++) {
            MediaPlayer player = current.players[i];
            if (player == null) continue;
            // Slot 0 holds loop 1 and slot 1 holds loop 2. The inactive slot keeps playing at gain
            // 0, so the two stay in step and a switch is instant.
            double g = (i == 0) == (loop == LoopId.loop1) ? gain : 0.0;
            player.setVolume((float) (g * left(panLoop)), (float) (g * right(panLoop)));
        }
    }

    private void click(int sound, double channelVolume, double pan) {
        double gain = volumeDSP() * fadeGain * channelVolume;
        soundPool.play(sound, (float) (gain * left(pan)), (float) (gain * right(pan)), 1, 0, 1f);
    }

    private void setState(PlaybackState newState) {
        state = newState;
        notifyDelegate(d -> d.audioEnginePlaybackStateDidChange(newState));
    }

    private void onPairFailed(LoopPair pair, String message) {
        // Both players are released and the pair is dropped from the queue; if it is the current
        // pair and not stopped, playback stops.
        Log.w(TAG, message);
        pair.close();
        if (pair == queuedPair) queuedPair = null;
        if (pair == current && state != PlaybackState.stopped) stop();
        if (pair.stream) notifyDelegate(d -> d.audioEngineStreamErrorDidOccur(message));
        else notifyDelegate(d -> d.audioEngineMediaErrorDidOccur(message));
    }

    private void notifyDelegate(Call call) {
        // On the main looper the call runs at once; from any other thread it is posted there.
        if (Looper.myLooper() == handler.getLooper()) {
            deliver(call);
        } else {
            handler.post(() -> deliver(call));
        }
    }

    private void deliver(Call call) {
        // The delegate is read when the call runs, so a posted call reaches whichever delegate is
        // set by then, or no one.
        AudioEngineDelegate target = delegate;
        if (target != null) call.on(target);
    }

    /**
     * Linear balance: at 0.5 both sides are 1, and at 0.25 the left side stays 1 while the right
     * drops to 0.5.
     */
    private static double left(double pan) {
        return Math.min(1.0, 2.0 * (1.0 - pan));
    }

    private static double right(double pan) {
        return Math.min(1.0, 2.0 * pan);
    }

    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    // One loop of the list: its two files (loop 1, loop 2), tempo and metre, and the players while opened.
    private final class LoopPair {
        final String[] paths;
        final double bpm;
        final double nativeBpm;
        final int beatsPerBar;
        final boolean stream;
        final MediaPlayer[] players = new MediaPlayer[2];
        final boolean[] prepared = new boolean[2];

        LoopPair(LoopModel model, String primary, String secondary, boolean stream) {
            Double original = model.getBpm();
            Double custom = model.getCustomBPM();
            // Native tempo falls back from the model's bpm to its custom BPM, then to 120.
            // Playback bpm prefers the custom value, so a bpm of 100 with a custom value of 110
            // plays at 110 / 100 = 1.1 speed.
            nativeBpm = original != null && original > 0 ? original
                    : custom != null && custom > 0 ? custom : BPM_DEFAULT;
            bpm = custom != null && custom > 0 ? custom : nativeBpm;
            Integer upper = model.getTimeSignatureUpper();
            // A missing or non-positive upper time signature counts as 4 beats per bar.
            beatsPerBar = upper != null && upper > 0 ? upper : 4;
            paths = new String[] { primary, secondary };
            this.stream = stream;
        }

        void open() {
            for (int i = 0; i < 2; i++) {
                // Slots that are already open are kept, so open can be called again, as start
                // does, without restarting preparation.
                if (players[i] != null) continue;
                final int slot = i;
                MediaPlayer player = new MediaPlayer();
                player.setAudioAttributes(attributes);
                player.setLooping(true);
                // Preparation is asynchronous. When a slot becomes ready, only the current pair
                // reapplies gains and tries to start; a queued pair waits for a beat.
                player.setOnPreparedListener(p -> {
                    prepared[slot] = true;
                    if (this == current) {
                        applyGains();
                        tryStart();
                    }
                });
                player.setOnErrorListener((p, what, extra) -> {
                    onPairFailed(this, "Playback error " + what + "/" + extra + ": " + paths[slot]);
                    return true;
                });
                try {
                    player.setDataSource(paths[slot]);
                    player.prepareAsync();
                } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                    player.release();
                    onPairFailed(this, "Cannot open " + paths[slot] + ": " + e.getMessage());
                    // The failure has already closed the pair, so slot 1 is not opened.
                    return;
                }
                players[slot] = player;
            }
        }

        boolean ready() {
            // Both slots must be prepared, even when they share one file.
            return players[0] != null && players[1] != null && prepared[0] && prepared[1];
        }

        void start() {
            for (MediaPlayer player : players) player.start();
            applySpeed();
            applyGains();
        }

        void applySpeed() {
            // Pitch is held at 1, so the tempo changes without transposing; 120 bpm over a native
            // 100 gives a speed of 1.2. A failure to set the speed is only logged.
            float speed = (float) (AudioEngine.this.bpm / nativeBpm);
            for (MediaPlayer player : players) {
                if (player == null) continue;
                try {
                    player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(1f));
                } catch (IllegalStateException | IllegalArgumentException e) {
                    Log.w(TAG, "Cannot set speed " + speed + ": " + e.getMessage());
                }
            }
        }

        void rewind() {
            for (int i = 0; i < 2; i++) {
                // Players that are not yet prepared cannot be paused or seeked, so they are
                // skipped and go on preparing.
                if (players[i] == null || !prepared[i]) continue;
                if (players[i].isPlaying()) players[i].pause();
                players[i].seekTo(0);
            }
        }

        void close() {
            for (int i = 0; i < 2; i++) {
                if (players[i] != null) players[i].release();
                players[i] = null;
                prepared[i] = false;
            }
        }
    }
}
