/*
 * Keeps the user's playlists in a local Room store and mirrors them to Firestore documents at
 * users/<uid>/myPlaylists/<playlist id>. Most write methods start the Firestore write without
 * waiting for it and apply the Room change on an IO coroutine, then call the completion from that
 * background thread. renamePlaylist differs: it changes Room only after Firestore confirms. The
 * Await variants suspend on the Firestore task instead. Reads come from Room as Flows, and
 * getValidatedPlayLists joins them with the loop table so ids of loops no longer stored are
 * dropped.
 */
package com.obsano.loopsbycdub.ui.player

import android.util.Log
import androidx.core.os.bundleOf
import com.obsano.loopsbycdub.model.FirebasePlaylistModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.PlaylistModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.model.toRoomPlaylistModel
import com.obsano.loopsbycdub.roomcontroller.LoopDao
import com.obsano.loopsbycdub.roomcontroller.PlaylistDao
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.firestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The injected instance is shared app-wide, while the companion getInstance caches its own
 * instance for callers built without injection.
 */
@Singleton
class PlayListsRepository @Inject constructor(
    private val playlistDao: PlaylistDao,
    private val loopDao: LoopDao
) {

    /**
     * The remote delete happens only with a signed-in user and its result is ignored. The Room
     * delete, the analytics count and the completion run regardless and do not wait for Firestore.
     */
    fun deletePlayList(playlist : RoomPlaylistModel, completion : () -> Unit){
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                Firebase.firestore
                    .document(
                        "users/${it}/myPlaylists/${playlist.id}").delete().addOnSuccessListener {

                        }.addOnFailureListener {
                            //TODO error updateing loop list firmbase
                        }
                    }


        // The completion runs on this IO thread, so any UI work inside it has to switch threads
        // itself.
        CoroutineScope(Dispatchers.IO).launch {
            playlistDao.deletePlaylist(playlist)
            logAnalyticsNumPlaylists()
            completion.invoke()
        }

    }

    /**
     * Suspends until Firestore finishes, and a failed task throws from await. With no user it
     * returns at once. The Room row is left alone, so the caller removes it separately.
     */
    suspend fun deletePlayListAwait(playlist: RoomPlaylistModel) {
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                Firebase.firestore
                    .document(
                        "users/${it}/myPlaylists/${playlist.id}"
                    )
                    .delete()
                    .await()
            }
    }

    /**
     * Empties only the remote loops field and keeps the document and its title. Room is not
     * touched.
     */
    suspend fun clearPlayListAwait(playlist: RoomPlaylistModel) {
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                Firebase.firestore
                    .document(
                        "users/${it}/myPlaylists/${playlist.id}"
                    )
                    .update(
                        "loops",
                        emptyList<String>()
                    )
                    .await()
            }
    }


    //Room db
    suspend fun insertPlaylist(roomDBModel : RoomPlaylistModel){
        // Writes only to Room; the remote document is created by the create methods.
        playlistDao.insertPlaylist(roomDBModel)
    }

    /**
     * Room is renamed only after Firestore reports success. On failure the completion still runs
     * but the local name stays unchanged. With no signed-in user nothing happens and the
     * completion is never called.
     */
    fun renamePlaylist(playlist : RoomPlaylistModel, name : String, completion : () -> Unit){
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                Firebase.firestore
                    .document(
                        "users/${it}/myPlaylists/${playlist.id}"
                    )
                    .update(
                        "title",
                        name
                    )
                    .addOnSuccessListener {
                        CoroutineScope(Dispatchers.IO).launch {
                            playlistDao.updatePlayListName(playlist.id, name)
                            completion.invoke()
                        }

                    }.addOnFailureListener {
                        completion.invoke()
                    }
            }
    }

    /**
     * Replaces the whole loops list on both sides, so passing ["x","y"] leaves exactly those ids.
     * The local update and completion do not wait for the remote write.
     */
    fun updatePlaylistLoops(id: String,loops : List<String>, completion : () -> Unit){
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                Firebase.firestore
                    .document(
                        "users/${it}/myPlaylists/${id}"
                    )
                    .update(
                        "loops",
                        loops
                    )
                    .addOnSuccessListener{}
                    .addOnFailureListener {
                    //TODO error updateing loop list firmbase
                }
            }

        CoroutineScope(Dispatchers.IO).launch {
            playlistDao.updatePlayListLoops(id, loops)
            completion.invoke()
        }
    }

    fun getPlayLists(): Flow<List<RoomPlaylistModel>> {
        // Rows come back sorted by title, as the DAO method is named.
        return playlistDao.getAllOrderByTitle()
    }

    /**
     * Re-emits whenever either table changes. distinctUntilChanged compares the filtered lists
     * with equals, so a loop change that alters no playlist is not emitted again.
     */
    fun getValidatedPlayLists(): Flow<List<RoomPlaylistModel>> {

        // Loops are stored apart from the playlists, so a change to either checks the lists again.
        return getPlayLists()
            .combine(loopDao.getAll()) { playlists, _ ->
                    playlists.map { playlist ->
                        validatePlaylistLoops(playlist)
                    }
            }.distinctUntilChanged()
    }

    suspend fun getPlayList(id: String): RoomPlaylistModel?{
        return playlistDao.getPlayList(id)
    }

    /**
     * Reads the remote collection once and hands back converted models without storing them in
     * Room. A failure yields an empty list, so callers cannot tell it apart from having no
     * playlists.
     */
    fun getMyPlayLists(completion : (List<RoomPlaylistModel>) -> Unit) {
        FirebaseAuth.getInstance()
            .currentUser?.uid.let {
                Firebase.firestore
                    .collection(
                        "users/${it}/myPlaylists"
                    )
                    .get()
                    .addOnSuccessListener {
                            queryPlaylists ->
                        val playlists : MutableList<RoomPlaylistModel>  = ArrayList()
                        for (document in queryPlaylists){

                            // Maps the document's fields onto FirebasePlaylistModel.
                            val firebBasePlaylist = document.toObject(FirebasePlaylistModel::class.java)

                            // Documents whose conversion returns null are skipped rather than
                            // failing the whole read.
                            firebBasePlaylist.toRoomPlaylistModel()?.let {
                                model ->
                                playlists.add(model)

                            }
                        }
                        completion.invoke(playlists)
                    }.addOnFailureListener {
                        Log.d(TAG, "Failed getting playlists "+it.localizedMessage)
                        completion.invoke(emptyList())
                }
            }
    }


    /**
     * Copies every remote playlist into Room. Each insert runs in its own IO job, and the
     * completion waits for all of them. For example, three documents give three jobs, and the
     * completion runs after the third insert.
     */
    fun downloadPlayLists(completion: () -> Unit) {
        FirebaseAuth.getInstance()
            .currentUser?.uid.let {
                Firebase.firestore
                    .collection(
                        "users/${it}/myPlaylists"
                    )
                    .get()
                    .addOnSuccessListener {
                            queryPlaylists ->
                        val jobs = mutableListOf<Job>()
                        for (document in queryPlaylists){

                            val firebBasePlaylist = document.toObject(FirebasePlaylistModel::class.java)

                            val job = CoroutineScope(Dispatchers.IO).launch {

                                firebBasePlaylist.toRoomPlaylistModel()?.let {
                                    model ->
                                    playlistDao.insertPlaylist(model)
                                }

                            }

                            jobs.add(job)
                        }
                        // join suspends on the main dispatcher without blocking it, so the
                        // completion here runs on the main thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            jobs.forEach { job -> job.join() }
                            completion.invoke()
                        }
                    }.addOnFailureListener {

                        // On failure the completion runs straight from the listener and nothing is
                        // inserted.
                        Log.d(TAG, "Failed getting myloop "+it.localizedMessage)
                        completion.invoke()
                    }
            }

    }

    /**
     * Runs one loop lookup per id and keeps order and duplicates of the ids it keeps. For example,
     * ["a","b","a"] with only "a" stored gives ["a","a"]. It returns a copy and never rewrites the
     * stored row.
     */
    private suspend fun validatePlaylistLoops(playlist: RoomPlaylistModel): RoomPlaylistModel{
        return withContext(Dispatchers.IO){
            val validArray = playlist.loops.filter{
                // Only ids of loops still stored stay in the list.
                loopDao.getLoop(it) != null
            }

            playlist.copy(
                loops = validArray
            )
        }
    }

    /**
     * Declared inside the class, so this extension is only callable in the repository's scope, as
     * removeFromPlaylists does.
     */
    fun RoomPlaylistModel.hasLoop(id: String): Boolean {
        return this.loops.contains(id)
    }

    /**
     * The document id is generated locally before any network call, so the Room row and the remote
     * document share it. The remote set runs in the background while the local insert and the
     * completion go ahead without waiting. With no signed-in user the completion is never called.
     */
    fun createPlaylist(loop: LoopModel? = null, title : String, completion: (RoomPlaylistModel?) -> Unit) {
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                val documentPlaylist = Firebase.firestore
                    .collection(
                        "users/${it}/myPlaylists"
                    )
                    .document()
                updatePlaylistDocument(
                    FirebasePlaylistModel(
                        "0",
                        title,
                        emptyList()
                    ).copy(
                        id = documentPlaylist.id
                    ),
                    documentPlaylist
                ) { playlistId ->
                    if (playlistId == null) {
                        // A failed set leads to deleting the same reference.
                        documentPlaylist.delete()
                    }
                }
                   val newPlaylistEntity = FirebasePlaylistModel(
                       "0",
                       title,
                       emptyList()
                   ).copy(
                       id = documentPlaylist.id
                   )
                CoroutineScope(Dispatchers.IO).launch {
                    newPlaylistEntity.toRoomPlaylistModel()?.let {
                        insertPlaylist(it)
                    }
                    logAnalyticsNumPlaylists()
                    // Converts again, so the callback gets null whenever toRoomPlaylistModel
                    // returns null, even though the insert was then skipped.
                    completion.invoke(newPlaylistEntity.toRoomPlaylistModel())
                }
            }
    }

    /**
     * Writes the document with its loops and waits. A failed set throws before anything is stored
     * locally. Returns null with no user or when conversion returns null.
     */
    suspend fun createPlaylistWithLoopsAwait(
        loops: List<String>, title : String
    ): RoomPlaylistModel? {
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                val documentPlaylist = Firebase.firestore
                    .collection(
                        "users/${it}/myPlaylists"
                    )
                    .document()
                //set list with loops
                val newPlaylist = FirebasePlaylistModel(documentPlaylist.id, title, loops)
                documentPlaylist.set(newPlaylist).await()

                newPlaylist.toRoomPlaylistModel()?.let {
                    insertPlaylist(it)
                    logAnalyticsNumPlaylists()
                    return it
                }
            }
        return null
    }

    /**
     * Reports the playlist's id on success and null on failure, which createPlaylist checks.
     */
    fun updatePlaylistDocument(playlist: FirebasePlaylistModel, documentPlaylist : DocumentReference, completion: (String?) -> Unit){
        documentPlaylist.set(playlist).addOnSuccessListener {
            completion.invoke(playlist.id)
        }.addOnFailureListener {
            completion.invoke(null)
        }
    }

    /**
     * Appends without a duplicate check, so an id already present is stored twice. The list is
     * built from the passed object, so callers must pass the current playlist or earlier additions
     * are overwritten.
     */
    fun addLoopToPlayList(loopId : String, playlist : RoomPlaylistModel, completion : () -> Unit){
        val playListLoops = playlist.loops.toMutableList()
        playListLoops.add(loopId)

        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {

                Firebase.firestore
                    .document(
                        "users/${it}/myPlaylists/${playlist.id}"
                    )
                    .update(
                        "loops",
                        playListLoops.toList()
                    )
                    .addOnSuccessListener {
                    }.addOnFailureListener {
                        //TODO error updateing loop list firmbase
                    }
            }


        CoroutineScope(Dispatchers.IO).launch {
            playlistDao.updatePlayListLoops(playlist.id, playListLoops.toList())
            completion.invoke()
        }

    }

    /**
     * position indexes the resolved loops, and an out-of-range value throws before any write.
     * Removing by position drops just that entry even when the same id appears twice.
     */
    fun deletePlayListLoop(position: Int, playlist : PlaylistModel, completion : () -> Unit){
        val playListLoops = playlist.loops.map {
            it.id
        }.toMutableList()
        playListLoops.removeAt(position)
        FirebaseAuth.getInstance()
            .currentUser?.uid?.let {
                Firebase.firestore
                    .document(
                        "users/${it}/myPlaylists/${playlist.id}"
                    )
                    .update(
                        "loops",
                        playListLoops.toList()
                    )
                    .addOnSuccessListener {
                    }.addOnFailureListener {
                        //TODO error updateing loop list firmbase
                    }
            }

        CoroutineScope(Dispatchers.IO).launch {
            playlistDao.updatePlayListLoops(playlist.id, playListLoops.toList())
            completion.invoke()
        }
    }

    /**
     * Clears Room only; remote documents remain.
     */
    suspend fun deleteAllLocal() {
        playlistDao.deleteAll()
    }

    /**
     * Reads the count synchronously. Its callers here run it inside IO coroutines or the
     * suspending create path.
     */
    private fun logAnalyticsNumPlaylists() {
        AnalyticsLogger.logEvent(
            AnalyticsLogger.numPlaylists,
            bundleOf(
                AnalyticsLogger.playlistCount to playlistDao.getPlayListsCount()
            )
        )
    }

    /**
     * A synchronous DAO count; any playlist containing the id makes this true.
     */
    fun hasLoop(id: String): Boolean{
        val playlistsCount = playlistDao.hasLoopCount(id)
        return playlistsCount > 0
    }
    /**
     * Only Room is rewritten, and Firestore documents keep the id. The method returns before the
     * updates finish. List.minus removes only the first occurrence, so a duplicated id leaves one
     * copy behind.
     */
    fun removeFromPlaylists(id: String){
        CoroutineScope(Dispatchers.IO).launch {
            playlistDao.getPlayLists().forEach {
                if(it.hasLoop(id)) {
                    val loopsToReplace = it.loops.minus(id)
                    playlistDao.updatePlayListLoops(it.id, loopsToReplace)
                }
            }
        }
    }


    /**
     * Log tag for the Log.d calls above.
     */
    val TAG = "PlayListsRepository"

    companion object {
        // For Singleton instantiation
        @Volatile private var instance: PlayListsRepository? = null

        fun getInstance(playlistDao: PlaylistDao, loopDao: LoopDao) =
            instance ?: synchronized(this) {
                instance ?: PlayListsRepository(playlistDao, loopDao).also { instance = it }
            }
    }


}
