/*
 * Connects a single shared audio engine to the player screen. The view model registers itself as
 * the engine's delegate and turns engine callbacks into updates of one `PlayerState` flow. It also
 * feeds short-lived shared flows for beats, loop ids and the BPM and volume popups. User actions
 * such as play, tempo, volume, mixer and dim go to the engine, and the state is read back from the
 * engine afterwards. Playlists move from `setPlayList` to `load` to the engine, and both steps do
 * nothing while playing. Each popup runs one cancel-then-relaunch job, so only one emit, delay and
 * emit-null cycle is alive at a time.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.audioengine.AudioEngineDelegate
import com.obsano.loopsbycdub.model.PlaylistModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlayerViewModel @Inject constructor(myLoopsRepository: MyLoopsRepository) : ViewModel(), AudioEngineDelegate {

    private val repository = myLoopsRepository
    /**
     * Secondary delegate that receives only the Ableton Link updates forwarded from
     * `audioEngineAbletonLinkStateUpdated`.
     */
    var delegate: AudioEngineDelegate? = null
    /**
     * Shared engine instance; `init` points its delegate at this view model, so callbacks go to
     * the most recently created `PlayerViewModel`.
     */
    val audioEngine: AudioEngine = AudioEngine.getInstance()
    var playerState = MutableStateFlow<PlayerState>(PlayerState())
    /**
     * Carries the current beat, or null once playback stops; with one extra slot and DROP_OLDEST,
     * `tryEmit` from engine callbacks never fails and a slow collector sees only the latest beat.
     */
    var beatFlow = MutableSharedFlow<Int?>(
        extraBufferCapacity = 1, // for asynchronous
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    var loopIdFlow = MutableSharedFlow<AudioEngine.LoopId>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * No buffer, so `emit` suspends until collectors take the value; it is only emitted inside a
     * launched coroutine, as the bpm, then null after 1250 ms.
     */
    var bpmFlow = MutableSharedFlow<Double?>()

    /**
     * Handle to the running BPM popup coroutine; cancelling it before relaunching restarts the
     * 1250 ms timer on each change.
     */
    var bpmFlowJob: Job? = null

    var volumeChangeFlowJob: Job? = null
    var volumeChangeFlow = MutableSharedFlow<Double?>()

    /**
     * Job used only for its `isActive` flag, which is true during the 250 ms after a user tempo
     * action; `audioEngineBpmDidChange` checks it before showing the BPM popup.
     */
    var userBpmChange: Job? = null

    val showLowVolumeWarning = MutableStateFlow(false)

    init {
        audioEngine.delegate = this
        // Starts from the persisted session volume and the engine's current Ableton Link setting.
        playerState.value = PlayerState(volume = UserPrefModel.sessionVolume.toDouble(), isAbletonLinkEnabled = audioEngine.isAbletonLinkEnabled())

        viewModelScope.launch {
            // Collects player state updates without acting on them
            playerState.collect {
            }
        }
        // Centres all three channels in the engine's 0..1 pan scale, which matches pan 0.0 in the
        // -1..1 UI scale (0.0 converts to 0.5).
        audioEngine.setPanLoop(0.5)
        audioEngine.setPanMetronome(0.5)
        audioEngine.setPanKick(0.5)
        // Mixer state mirrors the engine's channel volumes, with pans starting at 0.0 in UI scale.
        playerState.value = playerState.value.copy(
            metronomeEnabled = audioEngine.metronome(),
            kickEnabled = audioEngine.kick(),
            mixerChannelState = listOf(
                ChannelState(MixerChannel.Loop, audioEngine.volumeLoop(), 0.0),
                ChannelState(MixerChannel.Metronome, audioEngine.volumeMetronome(), 0.0),
                ChannelState(MixerChannel.Kick, audioEngine.volumeKick(), 0.0)
            )
        )
    }

    override fun onCleared() {
        // Identity check so a newer view model that has already taken the delegate slot is not
        // detached.
        if (audioEngine.delegate === this) {
            audioEngine.delegate = null
        }
        super.onCleared()
    }

    // Maps a pan value from -1..1 to 0..1
    fun Double.convertToZeroOneRange(): Double {
        // Examples: -1.0 gives 0.0, 0.0 gives 0.5, 1.0 gives 1.0; the Float literal is widened to
        // Double.
        return (this + 1.0f) / 2.0
    }

    fun updateSystemVolumeWarning(isLow: Boolean) {
        showLowVolumeWarning.value = isLow
    }

    // Player State methods
    suspend fun setPlayList(ids: List<String>, index: Int) {
        // A new playlist is ignored while playing, so the running playback is never replaced.
        if (isPlaying()) return
        // Ids the repository cannot resolve are dropped, so each dropped id shifts the later loops
        // down one position relative to `ids`.
        val playlist = ids.mapNotNull {
            // Missing custom values fall back to the originals, and file names lose their last
            // four characters, e.g. "groove.wav" becomes "groove".
            repository.getLoop(it)?.let { loop ->
                loop.copy(
                    customBPM = loop.customBPM ?: loop.bpm,
                    customTitle = loop.customTitle ?: loop.title,
                    primaryLoopFileName = loop.primaryLoopFileName?.dropLast(4),
                    secondaryLoopFileName = loop.secondaryLoopFileName?.dropLast(4)
                )
            }
        }
        val models = PlaylistModel("99", "Playlist", playlist)
        playerState.value = playerState.value.copy(
            playlist = models,
            playlistIndex = index,
        )
        // `load` checks `isPlaying` again before touching the engine.
        load(models, index)
    }

    /**
     * The index changes at once. The engine loop pair is set afterwards, and isQueued is
     * read only after that.
     */
    fun setCurrentLoop(index: Int) {
        playerState.value = playerState.value.copy(playlistIndex = index)
        viewModelScope.launch {
            setLoopPair(index)
            playerState.value = playerState.value.copy(isQueued = isLoopPairQueued())
        }
    }

    fun isCurrentLoopId(id: AudioEngine.LoopId): Boolean {
        return (id == audioEngine.loop())
    }

    fun setLoopId(id: AudioEngine.LoopId) {
        audioEngine.setLoop(id)
        playerState.value = playerState.value.copy(currentLoopId = id)
    }

    fun isLoopPairQueued(): Boolean {
        return audioEngine.isLoopPairQueued()
    }

    fun prevLoop() {
        viewModelScope.launch {
            // A null index or index 0 leaves the selection unchanged.
            playerState.value.playlistIndex?.let {
                if (it > 0) {
                    setCurrentLoop(it - 1)
                }
            }
        }
    }

    fun nextLoop() {
        viewModelScope.launch {
            playerState.value.playlistIndex?.let {
                val size = playerState.value.playlist?.loops?.size ?: 0
                // With 3 loops, index 2 fails 2 < 2 and stays put; a null playlist gives size 0,
                // so no index moves.
                if (it < size - 1) {
                    setCurrentLoop(it + 1)
                }
            }
        }
    }

    fun atFirstLoopInList(): Boolean {
        return playerState.value.playlistIndex != null && playerState.value.playlistIndex == 0
    }

    fun atLastLoopInList(): Boolean {
        // With a null or empty playlist this compares against -1, so it is false for any
        // non-negative index.
        return playerState.value.playlistIndex != null &&
                playerState.value.playlistIndex == (playerState.value.playlist?.loops?.size  ?: 0) - 1
    }

    // Button Methods
    fun togglePlay() {
        audioEngine.togglePlay()
        // Checked after toggling, so the analytics event is logged only when playback starts, not
        // when it stops.
        if (audioEngine.isPlaying) {
            playerState.value.currentLoop?.let { loop ->
                AnalyticsLogger.logEvent(
                    AnalyticsLogger.playLoop, bundleOf(
                        AnalyticsLogger.playLoopId to loop.id))
            }
        }
    }

    fun onTapClicked() {
        // Tap tempo changes the engine BPM, which is then saved as the current loop's custom BPM;
        // the timer opens the window in which the BPM callback shows the popup.
        audioEngine.tapTempoHandler()
        saveCustomBPM(audioEngine.bpm())
        userBPMChangeTimer()
    }

    fun userBPMChangeTimer() {
        // Marks a user BPM change as active for 250 ms
        userBpmChange?.cancel()
        userBpmChange = viewModelScope.launch {
            delay(250)
        }
    }

    fun setVolume(volume: Double) {
        // Updates state and the persisted session volume only; callers set the engine volume
        // themselves.
        playerState.value = playerState.value.copy(volume = volume)
        UserPrefModel.sessionVolume = volume.toFloat()
    }

    fun setAudioAandVolume(volume: Double) {
        // State shows 0.69 when dimmed and 1.0 otherwise, while the engine master volume is set to
        // 1.0 in both cases.
        if (audioEngine.dim()) {
            setVolume(0.69)
        } else setVolume(1.0)
        // Set AudioEngine to 1.0
        audioEngine.setVolume(1.0)
    }

    fun decreaseVolume() {
        // Steps by 0.01 within the engine limits; the shown value is read back from `volumeDSP`,
        // so it reflects what the engine actually applies.
        if (audioEngine.volume() > audioEngine.volumeMinimum) {
            audioEngine.setVolume(audioEngine.volume() - 0.01)
            setVolume(audioEngine.volumeDSP().toDouble())
            showVolumeChange(audioEngine.volumeDSP())
        }
    }

    fun increaseVolume() {
        if (audioEngine.volume() < audioEngine.volumeMaximum) {
            audioEngine.setVolume(audioEngine.volume() + 0.01)
            setVolume(audioEngine.volumeDSP().toDouble())
            showVolumeChange(audioEngine.volumeDSP())
        }
    }

    fun showVolumeChange(volume: Double) {
        volumeChangeFlowJob?.cancel()
        volumeChangeFlowJob = viewModelScope.launch {
            // Scaled to percent, e.g. 0.75 becomes 75.0; the null after 1250 ms hides the popup,
            // and the cancel above restarts that wait on rapid presses.
            volumeChangeFlow.emit(volume * 100.0)
            delay(1250)
            volumeChangeFlow.emit(null)
        }
    }

    fun setBPM(bpm: Int) {
        // State only; `setAudioEngineBPM` changes the engine and persists the value, and the
        // engine then calls back into this method.
        playerState.value = playerState.value.copy(bpm = bpm)
    }

    fun setAudioEngineBPM(bpm: Int) {
        audioEngine.setBpm(bpm)
        saveCustomBPM(audioEngine.bpm())
    }

    fun getBPM(): Int {
        return audioEngine.bpm()
    }

    fun setBPMLock(lock: Boolean) {
        playerState.value = playerState.value.copy(isBpmLocked = lock)
    }

    fun toggleBpmLock() {
        // The engine flag is the source of truth; it is flipped there and then mirrored into
        // state.
        val locked = audioEngine.bpmLock()
        audioEngine.setBpmLock(!locked)
        setBPMLock(!locked)
    }

    fun decreaseBpm() {
        // One-BPM steps within the engine's range, each opening the popup window.
        if (audioEngine.bpm() > audioEngine.getBpmMinimum()) {
            setAudioEngineBPM(audioEngine.bpm() - 1)
            userBPMChangeTimer()
        }
    }

    fun increaseBpm() {
        if (audioEngine.bpm() < audioEngine.getBpmMaximum()) {
            setAudioEngineBPM(audioEngine.bpm() + 1)
            userBPMChangeTimer()
        }
    }

    fun resetBpm() {
        // Restores the loop's original tempo, truncated by `toInt` (92.7 becomes 92), and also
        // stores it as the custom BPM.
        playerState.value.currentLoop?.bpm?.let {
            setAudioEngineBPM(it.toInt())
            userBPMChangeTimer()
        }
    }

    fun setAbletonLinkEnabled(enabled: Boolean) {
        playerState.value = playerState.value.copy(isAbletonLinkEnabled = enabled)
    }

    fun saveCustomBPM(bpm: Int) {
        // Without a current loop nothing is saved.
        playerState.value.currentLoop?.let {
            repository.updateCustomBPM(it, bpm.toDouble())
        }
    }

    // AudioEngine Bindings
    fun load(playList: PlaylistModel, startingIndex: Int) {
        if (!isPlaying()) {
            audioEngine.load(playList, startingIndex)
            // Each load restores the engine volume from the session preference and turns the kick
            // off.
            audioEngine.setVolume(UserPrefModel.sessionVolume.toDouble())
            audioEngine.setKick(false)
            playerState.value = playerState.value.copy(kickEnabled = audioEngine.kick())
        }
    }

    fun setLoopPair(it: Int) {
        audioEngine.setLoopPair(it)
        // Update volume state after setting the loop pair
        setVolume(audioEngine.volumeDSP())
        // Every loop-pair change turns the kick off, and the state copies the engine's resulting
        // flag.
        audioEngine.setKick(false)
        playerState.value = playerState.value.copy(kickEnabled = audioEngine.kick())
    }

    fun setPlayState(state: AudioEngine.PlaybackState?) {
        playerState.value = playerState.value.copy(
            state = state ?: AudioEngine.PlaybackState.stopped
        )
    }

    fun setDone() {
        // The engine is stopped and unloaded only while playing or queuing. isDone is set in every
        // case.
        if (isPlaying() || playerState.value.state == AudioEngine.PlaybackState.queuing) {
            if (audioEngine.isLoopPairQueued()) playerState.value.lastPlayedIndex?.let { it.toInt() }
            audioEngine.stop()
            // Dim is cleared before `volumeDSP` is read, so the stored volume is the undimmed one.
            audioEngine.setDim(false)
            setVolume(audioEngine.volumeDSP())
            audioEngine.unload()
        }
        playerState.value = playerState.value.copy(isDone = true)
    }

    fun isPlaying(): Boolean {
        return playerState.value.state == AudioEngine.PlaybackState.playing
    }

    fun setFadingOut(fade: Boolean) {
        // Fading starts at most once per playback. isFading is cleared when the stopped state
        // arrives.
        if (isPlaying() && !audioEngine.isFadingOut) {
            playerState.value = playerState.value.copy(isFading = fade)
            audioEngine.setFadeOut(true)
        }
    }

    fun toggleDim() {
        audioEngine.toggleDim()
        // State is written only when it differs from the engine's dim flag, avoiding a needless
        // emission.
        if (playerState.value?.isDim != audioEngine.dim()) playerState.value = playerState.value.copy(isDim = audioEngine.dim())
        // set volume here to update from DSP
        setVolume(audioEngine.volumeDSP())
    }

    fun isDim(): Boolean {
        // A null dim flag counts as not dimmed.
        return playerState.value.isDim ?: false
    }

    fun onShowInfoDialog() {
        playerState.value = playerState.value.copy(showInfoDialog = true)
    }

    fun onClearDialog() {
        playerState.value = playerState.value.copy(showInfoDialog = false)
    }

    fun toggleMetronome() {
        val metronome = audioEngine.metronome()
        audioEngine.setMetronome(!metronome)
        playerState.value = playerState.value.copy(metronomeEnabled = !metronome)
    }

    fun toggleKick() {
        val kick = audioEngine.kick()
        audioEngine.setKick(!kick)
        playerState.value = playerState.value.copy(kickEnabled = !kick)
    }

    fun onChannelVolumeChanged(channel: MixerChannel, volume: Float) {
        // Replaces only the matching channel and keeps its pan; state is updated before the engine
        // call.
        val updatedChannels = playerState.value.mixerChannelState.map { channelState ->
            if (channel == channelState.channel) {
                ChannelState(channel, volume.toDouble(), channelState.pan)
            } else channelState
        }
        playerState.value = playerState.value.copy(mixerChannelState = updatedChannels)

        when (channel) {
            MixerChannel.Loop -> audioEngine.setVolumeLoop(volume)
            MixerChannel.Metronome -> audioEngine.setVolumeMetronome(volume)
            MixerChannel.Kick -> audioEngine.setVolumeKick(volume)
        }
    }

    fun onChannelPanChanged(channel: MixerChannel, pan: Double) {
        val updatedChannels = playerState.value.mixerChannelState.map { channelState ->
            if (channel == channelState.channel) {
                ChannelState(channel, channelState.volume, pan)
            } else channelState
        }
        playerState.value = playerState.value.copy(mixerChannelState = updatedChannels)

        when (channel) {
            // UI pans run from -1 to 1, while the engine takes 0 to 1.
            MixerChannel.Loop -> audioEngine.setPanLoop(pan.convertToZeroOneRange())
            MixerChannel.Metronome -> audioEngine.setPanMetronome(pan.convertToZeroOneRange())
            MixerChannel.Kick -> audioEngine.setPanKick(pan.convertToZeroOneRange())
        }
    }

    // AudioEngineDelegate methods
    override fun audioEngineBeatDidOccur(beat: Int) {
        // Non-suspending emit, so the engine's callback thread never waits on collectors.
        beatFlow.tryEmit(beat)
    }

    override fun audioEngineLoopSelectionDidChange(loopId: AudioEngine.LoopId?) {
        // Null loop ids are not forwarded.
        loopId?.let { loopIdFlow.tryEmit(it) }
    }

    override fun audioEngineBpmDidChange(bpm: Double) {
        // Stores the engine's integer BPM rather than the Double argument.
        setBPM(audioEngine.bpm())

        // emit events to update bpm UI
        if (userBpmChange?.isActive == true) { // only update ui while a user BPM change is active
            bpmFlowJob?.cancel()
            // Same emit, wait, emit-null cycle as the volume popup, restarted on each change
            // inside the window.
            bpmFlowJob = viewModelScope.launch {
                bpmFlow.emit(bpm)
                delay(1250)
                bpmFlow.emit(null)
            }
        }
    }

    override fun audioEnginePlaybackStateDidChange(state: AudioEngine.PlaybackState?) {
        // Every state change refreshes `isQueued`, and a null state is stored as stopped.
        playerState.value = playerState.value.copy(state = state ?: AudioEngine.PlaybackState.stopped, isQueued = isLoopPairQueued())
        when(state) {
            AudioEngine.PlaybackState.playing -> {
                val id = audioEngine.loop()!!
                loopIdFlow.tryEmit(id)
                // `lastPlayedIndex` captures the playlist index at the moment playback starts.
                playerState.value = playerState.value.copy(lastPlayedIndex = playerState.value.playlistIndex, currentLoopId = id)
            }
            AudioEngine.PlaybackState.stopped -> {
                // A null beat clears the beat display, and clearing `isFading` lets `setFadingOut`
                // fade again on the next playback.
                beatFlow.tryEmit(null)
                playerState.value = playerState.value.copy(isFading = false)
            }
            else -> {}
        }
    }

    override fun audioEnginePositionDidChange(position: Double) {
        playerState.value = playerState.value.copy(playProgress = position.toFloat())
    }

    override fun audioEngineAbletonLinkStateUpdated() {
        // State is refreshed from the engine before the secondary delegate is notified.
        setAbletonLinkEnabled(audioEngine.isAbletonLinkEnabled())
        delegate?.audioEngineAbletonLinkStateUpdated()
    }

    override fun audioEngineMediaErrorDidOccur(errorDetails: String?) {
        // Errors are only printed to standard output; state is not changed.
        println("audioEngineMediaErrorDidOccur $errorDetails")
    }

    override fun audioEngineStreamErrorDidOccur(errorDetails: String?) {
        println("audioEngineStreamErrorDidOccur $errorDetails")
    }
}
