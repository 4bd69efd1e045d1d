/*
 * Runs three long bulk jobs over the user's loops, playlists and videos: cloud sync (fetch the
 * lists, wipe the local tables, write them back and download loops), user-data clear (fetch the
 * lists, wipe local tables, then delete each entry through the repositories), and migration of
 * legacy data into the repositories. Progress is published as a status string in syncState, where
 * null means idle, and the request methods return early while a job is running. Steps are chained
 * through callbacks and coroutines launched on Dispatchers.IO in new CoroutineScopes, so they are
 * not cancelled when the ViewModel is cleared. Each job ends with a declare method that shows a
 * final message and then resets the state to null after a delay.
 */
package com.obsano.loopsbycdub.ui.myloops

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.model.isCustomLoopId
import com.obsano.loopsbycdub.ui.player.PlayListsRepository
import com.obsano.loopsbycdub.ui.videos.VideosRepository
import com.obsano.loopsbycdub.ui.videos.isFavorite
import com.obsano.loopsbycdub.ui.videos.withCurrentPosition
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.obsano.loopsbycdub.utilities.upgrade.Databaseconnect
import com.obsano.loopsbycdub.utilities.upgrade.LegacyPlaylistSongmodel
import com.obsano.loopsbycdub.utilities.upgrade.Legacyplaylistmodel
import com.obsano.loopsbycdub.utilities.upgrade.LoopsDataModel
import com.obsano.loopsbycdub.utilities.upgrade.LoopsEntity
import com.google.firebase.functions.FirebaseFunctions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@HiltViewModel
class SyncViewModel @Inject constructor(
    val loopsRepository: MyLoopsRepository,
    val playListRepository: PlayListsRepository,
    private val videoRepository: VideosRepository
) : ViewModel() {

    /**
     * Assigned in addLoopToMyLoopsAwait just before each use; being lateinit, reading it before
     * that method has run throws.
     */
    private lateinit var functions: FirebaseFunctions
    /**
     * Null means idle and any string is the busy message. Request methods set it with value on the
     * calling thread, while background steps use postValue because they run on IO threads.
     */
    val syncState = MutableLiveData<String?>(null)

    fun isSyncActive() = syncState.value != null

    /**
     * The lists are captured before the local tables are wiped and are then written back. Videos,
     * playlists and loops are started together, and only syncLoops ends with declareSyncComplete.
     */
    fun requestCloudSync() {
        if (isSyncActive()) return
        syncState.value = "Cloud Sync Starting"
        getMyLists { loops, playlists, myVideos ->
            syncState.postValue("Preparing local database")
            deleteLocalLists {
                syncVideos(myVideos)
                syncPlaylists(playlists)
                syncLoops(loops, playlists)
            }
        }
        // Logged once the request is accepted, before any of the asynchronous work has finished.
        AnalyticsLogger.logEvent(AnalyticsLogger.cloudSync)
    }

    /**
     * Completion fires once, after all four callbacks have delivered. Plain and custom loops are
     * joined and then nulls are removed, so two loops plus [null, custom] give three.
     */
    fun getMyLists(completion: (List<LoopModel>, List<RoomPlaylistModel>, List<VideoModel>) -> Unit) {
        loopsRepository.getMyLoops { loops ->
            loopsRepository.getCustomLoops { customLoops ->
                playListRepository.getMyPlayLists { playlists ->
                    videoRepository.getMyVideos { videos ->
                        completion((loops + customLoops).filterNotNull(), playlists, videos)
                    }
                }
            }
        }
    }

    /**
     * The three deletes run one after another on an IO thread, and completion runs on that same
     * thread. Callers must therefore use postValue rather than value.
     */
    fun deleteLocalLists(completion: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            loopsRepository.deleteAllLocal()
            playListRepository.deleteAllLocal()
            videoRepository.deleteAllLocal()
            completion()
        }
    }

    /**
     * Fetches the full video list and merges the user's favourite flags and playback positions
     * into it before saving.
     */
    fun syncVideos(myVideos: List<VideoModel>) {
        syncState.postValue("Syncing videos")
        videoRepository.getVideos { videos -> saveLocalVideos(myVideos, videos) }
    }

    fun syncPlaylists(playlists: List<RoomPlaylistModel>) {
        syncState.postValue("Syncing Playlists")
        // All playlists are inserted in order within one coroutine. The call returns before the
        // inserts finish.
        CoroutineScope(Dispatchers.IO).launch {
            playlists.forEach { playListRepository.insertPlaylist(it) }
        }
    }

    fun syncLoops(remoteLoops: List<LoopModel>, playlists: List<RoomPlaylistModel>) {
        syncState.postValue("Syncing Loops")
        // Loop ids referenced by playlists but missing from the loop list
        val playlistLoopIds = mutableListOf<String>()
        // Each missing id is recorded once, even if several playlists reference it. For playlists
        // [a,b] and [b,c] with remote loops [a], the list becomes [b,c].
        playlists.forEach { playlist ->
            playlist.loops.forEach { playlistLoopId ->
                if (remoteLoops.filter { loop -> loop.id == playlistLoopId }.isEmpty()) {
                    if (!playlistLoopIds.contains(playlistLoopId)) {
                        playlistLoopIds.add(playlistLoopId)
                    }
                }
            }
        }
        // With nothing to insert or fetch, completion is declared at once so the busy state still
        // clears.
        if (playlistLoopIds.isEmpty() && remoteLoops.isEmpty()) {
            declareSyncComplete()
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                // Each remote loop is marked as downloading and inserted. Its file download is
                // started with an empty callback and is not awaited.
                remoteLoops.forEach { remote ->
                    loopsRepository.addActiveDownload(remote.id)
                    loopsRepository.insertLoop(remote)
                    loopsRepository.downloadLoopFiles(remote) {}
                }
                // Missing ids are handled one at a time. Each is validated, and a valid non-custom
                // id is added through the cloud function before the next id starts.
                playlistLoopIds.forEach { id ->
                    val invalidLoops = mutableListOf<String>()
                    // suspendCoroutine turns the callback into a suspension point. The callback
                    // must resume exactly once, or the loop hangs or throws.
                    val isValid = suspendCoroutine<Boolean> { cont ->
                        loopsRepository.validateLoop(id) { cont.resume(it) }
                    }
                    if (isValid) {
                        // Custom ids are validated but are not added through the cloud function.
                        if (!isCustomLoopId(id)) {
                            suspendCoroutine<Boolean> { cont -> addLoopToMyLoopsAwait(id) { cont.resume(it) } }
                        }
                    } else {
                        invalidLoops.add(id)
                    }
                }
                declareSyncComplete()
            }
        }
    }

    /**
     * The message stays for 2 s. isSyncActive remains true until the null is posted.
     */
    fun declareSyncComplete() {
        syncState.postValue("Cloud Sync Complete")
        CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            syncState.postValue(null)
        }
    }

    /**
     * Each video in the full list takes its favourite flag and current position from the user's
     * videos. Every insert is launched in its own coroutine and is not awaited.
     */
    fun saveLocalVideos(myvideos: List<VideoModel>, videos: List<VideoModel>) {
        videos.forEach { video ->
            val favorite = myvideos.isFavorite(video)
            val currentPosition = myvideos.withCurrentPosition(video)
            val favoriteVideo = video.copy(currentPosition = currentPosition, isFavorite = favorite)

            CoroutineScope(Dispatchers.IO).launch {
                videoRepository.insertVideo(favoriteVideo)
            }
        }
    }

    fun declareClearComplete() {
        syncState.postValue("User Data Cleared")
        CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            syncState.postValue(null)
        }
    }

    /**
     * The local tables are wiped first, and then each remote entry is deleted in turn. The 500 ms
     * pauses keep each status message in place for at least that long.
     */
    fun requestUserDateClear() {
        if (isSyncActive()) return
        syncState.value = "Clearing User Data"
        getMyLists { loops, playlists, myVideos ->
            syncState.postValue("Preparing local database")
            deleteLocalLists {
                CoroutineScope(Dispatchers.IO).launch {
                    delay(500)
                    deleteMyVideos(myVideos)
                    delay(500)
                    // Playlists are cleared through clearPlayListAwait, not deleted.
                    clearMyPlaylists(playlists)
                    delay(500)
                    // deleteMyLoops and deleteMyCustomLoops receive the same list and filter it on
                    // isCustomLoopId in opposite ways, so each loop is handled by exactly one of
                    // them.
                    deleteMyLoops(loops)
                    delay(500)
                    deleteMyCustomLoops(loops)
                    delay(500)
                    declareClearComplete()
                }
            }
        }
    }

    suspend fun deleteMyVideos(myVideos: List<VideoModel>) {
        syncState.postValue("Clearing videos")
        // Deletions are awaited one after another in list order.
        myVideos.forEach { video -> videoRepository.deleteFromMyVideosAwait(video) }
    }

    suspend fun deleteMyPlaylists(playlists: List<RoomPlaylistModel>) {
        syncState.postValue("Clearing Playlists")
        playlists.forEach { playlist -> playListRepository.deletePlayListAwait(playlist) }
    }

    suspend fun clearMyPlaylists(playlists: List<RoomPlaylistModel>) {
        syncState.postValue("Clearing Playlists")
        playlists.forEach { playlist -> playListRepository.clearPlayListAwait(playlist) }
    }

    suspend fun deleteMyLoops(remoteLoops: List<LoopModel>) {
        syncState.postValue("Clearing Loops")
        remoteLoops.filter { !isCustomLoopId(it.id) }
            .forEach { loop -> loopsRepository.deleteMyLoopsAwait(loop) }
    }

    suspend fun deleteMyCustomLoops(remoteLoops: List<LoopModel>) {
        syncState.postValue("Clearing Custom Loops")
        remoteLoops.filter { isCustomLoopId(it.id) }
            .forEach { loop -> loopsRepository.deleteMyCustomLoopsAwait(loop) }
    }

    /**
     * Posts a busy message but never resets it, so the state stays non-null after this returns
     * until something else posts null.
     */
    suspend fun hasCloudLoops(): Boolean {
        syncState.postValue("Checking for cloud sync loops")
        return loopsRepository.hasCloudLoopsAwait()
    }

    fun migrateLegacyToRoom(context: Context) {
        if (isSyncActive()) return
        val dataModel = LoopsDataModel(context)
        val dbConnect = Databaseconnect(context)
        // With no legacy songs nothing is posted, and the state stays as it was.
        if (dataModel.songCount > 0) {
            syncState.postValue("Migrating legacy data")
            // Playlists are validated only after loops, and migration goes ahead only if both
            // results are non-null; otherwise the busy flag is cleared.
            validateLegacyLoops(context, dataModel.loops) { loops ->
                validateLegacyPlaylists(dataModel.loops, dbConnect.legacyPlaylists,
                    dbConnect.legacyPlaylistSongs) { playlists ->
                    if (loops != null && playlists != null) completeMigration(loops, playlists)
                    else syncState.postValue(null)
                }
            }
        }
    }

    /**
     * Performs the same song-count check as migrateLegacyToRoom, without changing any state.
     */
    fun hasLegacyToMigrate(context: Context): Boolean {
        val dataModel = LoopsDataModel(context)
        return dataModel.songCount > 0
    }

    /**
     * Legacy loops are looked up remotely one at a time by mediaId. The first one that cannot be
     * found posts a message, reports null and stops the coroutine. Completion runs on an IO
     * thread.
     */
    fun validateLegacyLoops(context: Context,
                            legacyLoops: List<LoopsEntity>,
                            completion: (List<LoopModel>?) -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            syncState.postValue("Validating Legacy Loops")
            delay(500)
            val model = mutableListOf<LoopModel>()
            legacyLoops.forEach { legacy ->
                var modelAwait = loopsRepository.GetRemoteLoopModelAwait(legacy.mediaId)
                modelAwait?.let { _modelAwait ->
                    var updatedModel = _modelAwait.copy()
                    // The legacy title overrides the remote title whenever the two differ.
                    if (_modelAwait.title != legacy.title) {
                        updatedModel = _modelAwait.copy(title = legacy.title)
                    }
                    // For title X this reads key X_bpm. A stored 92.5 replaces the bpm with 92.5,
                    // while an absent key gives 0, and the remote bpm is kept.
                    val customBpm = legacyCustomBpm(context, legacy.title)
                    if (customBpm != 0f) {
                        updatedModel = updatedModel.copy(bpm = customBpm.toDouble())
                    }
                    model.add(updatedModel)
                } ?: run {
                    syncState.postValue("Could not find loop ${legacy.title}")
                    completion(null)
                    return@launch
                }
            }
            completion(model)
        }
    }

    /**
     * Runs synchronously on the caller's thread, which in migration is the IO thread of the loop
     * validation. Songs belong to a playlist when the song title equals the playlist's cName, and
     * the playlist id is cid as text.
     */
    fun validateLegacyPlaylists(legacyLoops: List<LoopsEntity>,
                                legacyPlaylists: List<Legacyplaylistmodel>,
                                legacyPlaylistSongs: List<LegacyPlaylistSongmodel>,
                                completion: (List<RoomPlaylistModel>?) -> Unit) {
        syncState.postValue("Validating Legacy Playlists")
        val model = mutableListOf<RoomPlaylistModel>()
        legacyPlaylists.forEach { legacyPlaylistModel ->
            val playlistSongs = legacyPlaylistSongs.filter { songModel ->
                songModel.title == legacyPlaylistModel.cName
            }
            if (playlistSongs.isEmpty()) {
                model.add(RoomPlaylistModel(
                    legacyPlaylistModel.cid.toString(),
                    legacyPlaylistModel.cName, emptyList()))
            } else {
                val loopIds = mutableListOf<String>()
                playlistSongs.forEach { songModel ->
                    val legacyLoop = legacyLoops.firstOrNull { loop -> loop.fileName == songModel.fileName }
                    legacyLoop?.apply {
                        loopIds.add(this.mediaId)
                    } ?: run {
                        completion(null)
                        // This return exits validateLegacyPlaylists itself, since forEach is
                        // inline. One unmatched song therefore aborts every playlist with null,
                        // and the final completion is skipped.
                        return
                    }
                }
                model.add(RoomPlaylistModel(
                    legacyPlaylistModel.cid.toString(),
                    legacyPlaylistModel.cName, loopIds))
            }
        }
        completion(model)
    }

    /**
     * Returns 0f when no value is stored, and callers treat 0 as having no custom bpm.
     */
    private fun legacyCustomBpm(context: Context, legacyTitle: String): Float {
        val prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE)
        val currentBpm = prefs.getFloat(String.format("%s_bpm", legacyTitle), 0.0f)
        return currentBpm
    }

    private fun completeMigration(loops: List<LoopModel>,
                                  playlists: List<RoomPlaylistModel>) {
        // Local tables are wiped first. Playlists are created one by one and each is awaited,
        // while loop additions are only started, so declareMigrationComplete can post before their
        // downloads end.
        deleteLocalLists {
            CoroutineScope(Dispatchers.IO).launch {
                syncState.postValue("Adding Legacy PlayLists")
                delay(500)
                playlists.forEach { playlist ->
                    playListRepository.createPlaylistWithLoopsAwait(playlist.loops, playlist.title)
                }
                syncState.postValue("Adding Legacy Loops")
                delay(500)
                loops.forEach { loop ->
                    if (!isCustomLoopId(loop.id)) {
                        addLoopToMyLoopsAwait(loop.id) {}
                    }
                }
                declareMigrationComplete()
            }
        }
    }

    fun declareMigrationComplete() {
        syncState.postValue("Legacy Migration Complete")
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            syncState.postValue(null)
        }
    }

    /**
     * Despite the name, this returns at once and reports through the callback on an IO thread. The
     * active-download mark is removed on both success and failure.
     */
    fun addLoopToMyLoopsAwait(loopId: String, completion: (Boolean) -> Unit) {
        loopsRepository.addActiveDownload(loopId)
        functions = FirebaseFunctions.getInstance()
        val data = hashMapOf(
            "id" to loopId
        )
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception from the cloud call or from the download lands here and reports false.
            try {
                functions
                    .getHttpsCallable("addLoopToMyLoops")
                    .call(data)
                    .await()

                loopsRepository.downloadLoopAwait(loopId)
                loopsRepository.removeActiveDownload(loopId)
                completion(true)
            } catch (e: Exception) {
                loopsRepository.removeActiveDownload(loopId)
                completion(false)
            }
        }
    }

    /**
     * Runs only when the user has no loops. After the free loops arrive, the state is reset after
     * 1 s and the first-launch flag is cleared.
     */
    fun getFreeLoops() {
        loopsRepository.getMyLoops { loops ->
            if (loops.isEmpty()) {
                syncState.postValue("Syncing Free Loops")
                loopsRepository.getFreeLoops() {
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(1000)
                        syncState.postValue(null)
                        UserPrefModel.firstLaunch = false
                    }
                }
            }
        }
    }
}
