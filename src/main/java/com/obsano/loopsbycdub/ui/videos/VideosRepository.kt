/*
 * Keeps the video catalogue and a signed-in user's saved "myVideos" list in step between
 * Firestore, a callable Cloud Function and the local VideoDao. Reads fetch Firestore documents,
 * convert each through FirebaseVideoModel into VideoModel and pass the list to a callback. Writes
 * go to Firestore or the function first, then mirror the favorite flag or playback position into
 * the DAO. The user's uid is looked up from FirebaseAuth on every call rather than stored. The
 * suspend methods near the end call straight through to the DAO.
 */
package com.obsano.loopsbycdub.ui.videos

import android.util.Log
import androidx.core.os.bundleOf
import com.obsano.loopsbycdub.model.FirebaseVideoModel
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.model.toFirebaseVideoModel
import com.obsano.loopsbycdub.model.toVideoModel
import com.obsano.loopsbycdub.model.tutorialId
import com.obsano.loopsbycdub.roomcontroller.VideoDao
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.firestore
import com.google.firebase.functions.FirebaseFunctions
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Singleton scope means every injector shares one instance, so the DAO and the functions field are
 * shared too.
 */
@Singleton
class VideosRepository @Inject constructor(val videoDao: VideoDao) {

    val TAG = "VideosRepository"

    /**
     * Assigned only inside addVideoToMyVideos just before use; reading it anywhere earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var functions: FirebaseFunctions

    /**
     * Calls completion only when a matching document exists and its url is non-null; on a query
     * failure the error is only logged and completion never fires.
     */
    fun getTutorialUrl(completion: (url: String) -> Unit) {

        val firebaseFirestore = Firebase.firestore

        val collectionReference = firebaseFirestore.collection("videos")

        // The id field is compared as a string, so tutorialId is converted before matching.
        val query = collectionReference.whereEqualTo("id", tutorialId.toString())
        query.limit(1).get()
            .addOnSuccessListener { documentSnapshots ->

                for (ds in documentSnapshots) {
                    val firebaseVideoModel = ds.toObject(FirebaseVideoModel::class.java)
                    // The callback runs on an IO thread, so callers must switch threads before
                    // touching UI.
                    CoroutineScope(Dispatchers.IO).launch {
                        firebaseVideoModel.let {
                            firebaseVideoModel.url?.let {
                                completion(it)
                            }
                        }
                    }
                }
            }.addOnFailureListener {
                Log.d(TAG, "Failed getting tutorial video ${it.localizedMessage}")
            }
    }

    suspend fun resetVideos(videos: List<VideoModel>) {
        videoDao.resetData(videos)
    }

    /**
     * Reads the whole "videos" collection in one request, with no paging.
     */
    fun getVideos(completion: (videos: List<VideoModel>) -> Unit) {

        val firestore = Firebase.firestore

        val videosSnapshot = firestore.collection("videos").get()
        videosSnapshot.addOnSuccessListener { documentSnapshots ->
            // Documents that can't be converted are skipped
            val videos = mutableListOf<VideoModel>()
            for (ds in documentSnapshots) {
                val firebaseVideoModel = ds.toObject(FirebaseVideoModel::class.java)
                val videoModel = firebaseVideoModel.toVideoModel()
                // toVideoModel can return null, so the result list may be shorter than the number
                // of documents returned.
                videoModel?.let { videos.add(videoModel) }
            }
            // Success delivers the list on an IO thread, while the failure path below calls
            // completion with an empty list from the Task listener thread.
            CoroutineScope(Dispatchers.IO).launch {
                completion(videos)
            }
        }.addOnFailureListener {
            Log.d(TAG, "Failed getting videos ${it.localizedMessage}")
            completion(listOf())
        }
    }

    /**
     * Callers get an empty list for three cases: no user, an anonymous user, or a failed read.
     * They cannot tell these apart.
     */
    fun getMyVideos(completion: (videos: List<VideoModel>) -> Unit) {
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        // Only signed-in, non-anonymous users have a myVideos collection
        if (FirebaseAuth.getInstance().currentUser != null &&
            !FirebaseAuth.getInstance().currentUser!!.isAnonymous &&
            uid != null
        ) {
            val firestore = Firebase.firestore
            val videosSnapshot = firestore.collection("users/${uid}/myVideos").get()
            videosSnapshot.addOnSuccessListener { documentSnapshots ->
                // Documents that can't be converted are skipped
                val videos = mutableListOf<VideoModel>()
                for (ds in documentSnapshots) {
                    val firebaseVideoModel = ds.toObject(FirebaseVideoModel::class.java)
                    val videoModel = firebaseVideoModel.toVideoModel()
                    videoModel?.let { videos.add(videoModel) }
                }
                CoroutineScope(Dispatchers.IO).launch {
                    completion(videos)
                }
            }.addOnFailureListener {
                Log.d(TAG, "Failed getting myVideos ${it.localizedMessage}")
                completion(listOf())
            }
        } else {
            // Here completion fires synchronously on the calling thread, before this method
            // returns.
            completion(listOf())
        }
    }

    /**
     * Deletes the remote document first. Only after that succeeds does it clear the local favorite
     * flag and log analytics, and both finish before completion, so the caller sees the updated
     * local row.
     */
    fun removeFromMyVideos(video: VideoModel, completion: () -> Unit) {

        val uid = FirebaseAuth.getInstance().currentUser?.uid

        val firestore = Firebase.firestore

        val videosSnapshot = firestore.document("users/${uid}/myVideos/${video.id}").delete()
        videosSnapshot.addOnSuccessListener {
            CoroutineScope(Dispatchers.IO).launch {
                videoDao.updateVideoFavorite(video.id, false)
                AnalyticsLogger.logEvent(
                    AnalyticsLogger.videoRemoveFavorite,
                    bundleOf(AnalyticsLogger.videoId to video.id)
                )
                completion()
            }
        }.addOnFailureListener {
            Log.d(TAG, "Failed deleting from myVideos ${it.localizedMessage}")
            // On failure the local favorite flag is left unchanged, but completion is still
            // called.
            completion()
        }
    }

    /**
     * Suspends until the remote delete finishes; await rethrows any failure. Unlike
     * removeFromMyVideos, it does not touch the local database.
     */
    suspend fun deleteFromMyVideosAwait(video: VideoModel) {

        val uid = FirebaseAuth.getInstance().currentUser?.uid

        val firestore = Firebase.firestore

        val videosSnapshot = firestore.document("users/${uid}/myVideos/${video.id}").delete()
        videosSnapshot.await()

    }

    /**
     * The returned Task resolves to the function's response data as text; a null response becomes
     * the string "null".
     */
    fun addVideoToMyVideos(video: VideoModel): Task<String> {

        functions = FirebaseFunctions.getInstance()
        val data = hashMapOf(
            "id" to video.id
        )

        return functions
            .getHttpsCallable("addVideoToMyVideos")
            .call(data)
            .continueWith { task ->
                val result = task.result?.data.toString()
                if (task.isSuccessful) {
                    // The local favorite update and the analytics call run in the background; the
                    // returned Task does not wait for them.
                    CoroutineScope(Dispatchers.IO).launch {
                        videoDao.updateVideoFavorite(video.id, true)
                        AnalyticsLogger.logEvent(
                            AnalyticsLogger.videoAddFavorite,
                            bundleOf(AnalyticsLogger.videoId to video.id)
                        )
                    }
                }

                result
            }
    }

    /**
     * The local position write is launched and not awaited, so it may finish before or after the
     * Firestore write. A null currentPosition is stored as 0.
     */
    fun updateMyVideos(video: VideoModel, completion: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            videoDao.updateVideoPosition(video.id, video.currentPosition ?: 0)
        }

        val firebaseVideoModel = video.toFirebaseVideoModel()

        firebaseVideoModel?.let { updateVideo ->
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return completion()

            val firestore = Firebase.firestore
            val videosSnapshot =
                firestore.document("users/${uid}/myVideos/${video.id}").set(updateVideo)
            videosSnapshot.addOnSuccessListener {
                completion()
            }.addOnFailureListener {
                Log.d(TAG, "Failed updating current position ${it.localizedMessage}")
                completion()
            }
        }
    }

    /**
     * update changes only the currentPosition field. Firestore fails an update on a missing
     * document, and in that case completion still runs through the failure listener.
     */
    fun updateCurrentPosition(id: String, position: Int, completion: () -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            videoDao.updateVideoPosition(id, position)
        }

        val uid = FirebaseAuth.getInstance().currentUser?.uid

        val firestore = Firebase.firestore

        val videosSnapshot =
            firestore.document("users/${uid}/myVideos/${id}")
                .update("currentPosition", position)

        videosSnapshot.addOnSuccessListener {
            completion()
        }.addOnFailureListener {
            Log.d(TAG, "Failed updating current position ${it.localizedMessage}")
            completion()
        }
    }

    /**
     * Returns the DAO's Flow unchanged; collecting it is up to the caller.
     */
    fun getAll(): Flow<List<VideoModel>> {
        return videoDao.getAll()
    }

    suspend fun getVideo(id: String): VideoModel {
        return videoDao.getVideo(id)
    }

    suspend fun insertVideo(video: VideoModel) {
        videoDao.insertVideo(video)
    }

    /**
     * Clears only the local table; Firestore data is untouched.
     */
    suspend fun deleteAllLocal() {
        videoDao.deleteAll()
    }
}
