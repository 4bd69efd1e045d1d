/*
 * Keeps the user's saved loops in step between the local Room table, reached through LoopDao, and
 * the cloud: Firestore documents under the user's myLoops and customLoops, the shared loops
 * collection, and audio files in Firebase Storage. Downloads start by putting an id into the
 * active-download lists, then insert the row, then fetch the audio files, and the id is cleared
 * when the files finish or any step fails. Most Firestore writes are started without waiting,
 * while the Room change runs on an IO coroutine before completion runs. The active-download lists
 * are shared state, changed only through the two synchronized helpers.
 */
package com.obsano.loopsbycdub.ui.myloops

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.bundleOf
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import com.obsano.loopsbycdub.model.FirebaseLoopModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.idsFreeLoops
import com.obsano.loopsbycdub.model.isCustomLoopId
import com.obsano.loopsbycdub.model.isNew
import com.obsano.loopsbycdub.model.toLoopModel
import com.obsano.loopsbycdub.roomcontroller.ArtistCount
import com.obsano.loopsbycdub.roomcontroller.LoopDao
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.firestore
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

@Singleton
class MyLoopsRepository @Inject constructor(
    private val loopDao: LoopDao,
) {
    // For Singleton instantiation
    companion object {
        @Volatile private var instance: MyLoopsRepository? = null

        /**
         * Double-checked locking: the second null check inside the lock stops two racing threads
         * from each building an instance. The injector calls the constructor directly, so its
         * instance is not the one cached here.
         */
        fun getInstance(loopDao: LoopDao) =
            instance ?: synchronized(this) {
                instance ?: MyLoopsRepository(loopDao).also { instance = it }
            }
    }

    val TAG = "MyLoopsRepository"
    val PAGE_SIZE = 20L

    /**
     * Has no replay, so an emission with no collector is dropped; collectors see only changes made
     * after they subscribe.
     */
    val activeDownloadIds = MutableSharedFlow<List<String>>()
    /**
     * Backing list for both observable copies. It is an ArrayList, so the same id can sit here
     * twice and needs two removals before it is gone.
     */
    val _activeDownloadIds = arrayListOf<String>();
    /**
     * Compose state list kept in step with the backing list for UI that reads it directly.
     */
    var mutableActiveDownloadIds = mutableStateListOf<String>()

    suspend fun insertLoop(loop: LoopModel) {
        loopDao.insertLoop(loop)
    }

    /**
     * The Firestore delete is started but not awaited, so completion runs after the local row is
     * deleted, whatever the cloud result. Completion runs on an IO thread, not the caller's.
     */
    suspend fun removeLoopFromMyLoops(loop: LoopModel, completion: () -> Unit) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops/${loop.id}"
        Firebase.firestore.document(path).delete().addOnSuccessListener {
            Log.d(TAG, "queued deleting for myloop $it")
        }.addOnFailureListener{
            Log.d(TAG, "Failed deleting from myloop ${it.localizedMessage}")
        }
        // A fresh scope not tied to the caller, so the local delete still runs if the caller's
        // coroutine is cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            loopDao.deleteLoop(loop)
            completion()
        }
    }

    /**
     * Same pattern as removal: the cloud customTitle update is started but not awaited, and
     * completion follows only the local rename, on an IO thread.
     */
    suspend fun renameLoop(loop: LoopModel, name: String, completion: () -> Unit) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops/${loop.id}"
        Firebase.firestore.document(path).update("customTitle", name).addOnSuccessListener {
            Log.d(TAG, "Rename queued fpr myloop $it")
        }.addOnFailureListener{
            Log.d(TAG, "Failed renaming myloop ${it.localizedMessage}")
        }
        CoroutineScope(Dispatchers.IO).launch {
            loopDao.updateLoopName(loop.id, name)
            completion()
        }
    }

    /**
     * Writes the new tempo in three independent steps: the Room update on IO, an analytics event,
     * and a Firestore update whose success is ignored.
     */
    fun updateCustomBPM(loop: LoopModel, bpm: Double) {
        CoroutineScope(Dispatchers.IO).launch {
            loopDao.updateLoopBPM(loop.id, bpm)
        }
        //log analytics changebpm
        val ratio = bpm/(loop.bpm ?: 1.0)
        // Ratio of new to original tempo, for example 120 over a stored 100 gives 1.2. A missing
        // original bpm divides by 1.0, so the ratio equals the new bpm.
        AnalyticsLogger.logEvent(AnalyticsLogger.bpmChanged, bundleOf(AnalyticsLogger.bpmRatio to ratio))

        // Firebase
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops/${loop.id}"
        Firebase.firestore.document(path).update("customBPM", bpm).addOnSuccessListener {

        }.addOnFailureListener{
            Log.d(TAG, "Failed updating customBPM from myloop ${it.localizedMessage}")
        }
    }

    fun getAllLoopsByDate(): Flow<List<LoopModel>> {
        return loopDao.getAllOrderByDate()
    }

    fun getLoopsByDateSnapshot(): List<LoopModel> {
        return loopDao.getAllOrderByDateSnapshot()
    }

    fun getLoopsByTitle(): Flow<List<LoopModel>> {
        return loopDao.getAllOrderByTitle()
    }

    fun getLoopsByArtist(): Flow<List<LoopModel>> {
        return loopDao.getAllOrderByArtist()
    }

    fun getNewLoopsByDate(): Flow<List<LoopModel>> {
        return loopDao.getNewOrderByDate()
    }

    suspend fun getLoop(id: String): LoopModel? {
        return loopDao.getLoop(id)
    }

    fun getLoopsCount(): Int {
        return loopDao.getLoopsCount()
    }

    fun searchNewLoops(search: String): Flow<List<LoopModel>> {
        return loopDao.searchOrderByDate(search)
    }

    fun searchByTitle(search: String): Flow<List<LoopModel>> {
        return loopDao.searchOrderByTitle(search)
    }

    fun searchByArtist(search: String): Flow<List<LoopModel>> {
        return loopDao.searchOrderByArtist(search)
    }

    /**
     * Reuses the title-ordered query and keeps only the ids, so the list re-emits whenever the
     * table changes.
     */
    fun getLoopsIds(): Flow<List<String>> {
        return loopDao.getAllOrderByTitle().map { loops -> loops.map { loop -> loop.id }
        }
    }

    /**
     * Every free id is marked active before the query, so the UI shows them as downloading at
     * once. Each id is later cleared on exactly one path: it was not returned, its conversion
     * failed, its file download ended, or the query failed.
     */
    fun getFreeLoops(completion: () -> Unit) {
        for (id in idsFreeLoops) {
            addActiveDownload(id)
        }
        // At most PAGE_SIZE (20) documents come back. A free id beyond that is treated as missing
        // and cleared below.
        Firebase.firestore.collection("loops").whereIn("id", idsFreeLoops).limit(PAGE_SIZE).get()
            .addOnSuccessListener {
                for (result in it) {
                    val firebaseLoop = result.toObject(FirebaseLoopModel::class.java)
        // Conversion, insert and file download run on IO, one coroutine per document. The listener
        // does not wait for them, so completion can run before any file has arrived.
        CoroutineScope(Dispatchers.IO).launch {
            val loop = firebaseLoop.toLoopModel()
            if (loop == null) {
                firebaseLoop.id?.let { loopId -> removeActiveDownload(loopId) }
            } else {
            insertLoop(loop)
            downloadLoopFiles(loop) {
            }}
        }
                }
                // Ids that the query did not return will never reach downloadLoopFiles, so they
                // are cleared here. Otherwise they would stay active.
                val returnedIds = it.map { doc -> doc.toObject(FirebaseLoopModel::class.java).id }
                for (id in idsFreeLoops) {
                    if (id !in returnedIds) removeActiveDownload(id)
                }
                completion()
            }.addOnFailureListener {
                Log.d(TAG, "Failed getting freeloops ${it.localizedMessage}")
                // On query failure nothing will be downloaded, so every free id is cleared before
                // completion.
                for (id in idsFreeLoops) {
                    removeActiveDownload(id)
                }
                completion()
            }
    }

    /**
     * Reads the whole myLoops collection once. Documents that toLoopModel cannot turn into a
     * LoopModel are skipped, and the loops are not written to Room here.
     */
    fun getMyLoops(completion: (List<LoopModel?>) -> Unit) {
        var loops: ArrayList<LoopModel> = arrayListOf()
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops"
        Firebase.firestore.collection(path).get()
            .addOnSuccessListener {
                for (result in it) {
                    val firebaseLoop = result.toObject(FirebaseLoopModel::class.java)
                    firebaseLoop.toLoopModel()
                        ?.let { it1 -> loops.add(it1) }
                }
                completion(loops)
            }.addOnFailureListener {
                Log.d(TAG, "Failed getting myloop list ${it.localizedMessage}")

                // A failed read gives an empty list, so the caller cannot tell failure from a user
                // with no saved loops.
                completion(emptyList())
            }
    }

    /**
     * Fetching one document is enough to know whether the collection is empty. await throws if the
     * read fails, and the exception reaches the caller.
     */
    suspend fun hasCloudLoopsAwait(): Boolean {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops"
        val result = Firebase.firestore.collection(path).limit(1L).get().await()
        return !result.isEmpty
    }

    /**
     * Same as getMyLoops but reads the user's customLoops collection.
     */
    fun getCustomLoops(completion: (List<LoopModel?>) -> Unit) {
        var loops: ArrayList<LoopModel> = arrayListOf()
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/customLoops"
        Firebase.firestore.collection(path).get()
            .addOnSuccessListener {
                for (result in it) {
                    val firebaseLoop = result.toObject(FirebaseLoopModel::class.java)
                    firebaseLoop.toLoopModel()?.let { it1 -> loops.add(it1) }
                }
                completion(loops)
            }.addOnFailureListener {
                Log.d(TAG, "Failed getting custom list ${it.localizedMessage}")
                completion(emptyList())
            }
    }


    /**
     * Reports whether the loop's document exists and its files pass validateFiles. Any read
     * failure or conversion failure reports false.
     */
    fun validateLoop(id: String, completion: (Boolean) -> Unit) {
        val firestore = Firebase.firestore
        val currentUser = FirebaseAuth.getInstance().currentUser
        // Custom loops live under the signed-in user; all others are read from the shared loops
        // collection.
        val path = if (isCustomLoopId(id)) {
            "users/${currentUser?.uid}/customLoops/${id}"
        } else {
            "loops/${id}"
        }

        firestore.document(path).get().addOnSuccessListener { document ->
            if (document.exists()) {
                // The document exists, so toObject is not null here. A null from toLoopModel falls
                // through to completion(false).
                document.toObject(FirebaseLoopModel::class.java)!!.toLoopModel()?.let { validateFiles(it, completion)
                } ?: completion(false)
            } else {
                completion(false)
            }
        }.addOnFailureListener {
            Log.d(TAG, "Failed getting myloop ${it.localizedMessage}")
            completion(false)
        }
    }

    /**
     * Completion is given exactly one result. With no URLs it is false; with only a primary URL it
     * takes the primary's result; whenever a secondary URL is set, the secondary's result is the
     * one used.
     */
    fun validateFiles(loop: LoopModel, completion: (Boolean) -> Unit ) {
        Log.d(TAG," validate files ${loop.id}")
        if (loop.primaryLoopURL == null && loop.secondaryLoopURL == null) {
            completion(false)
        }
        // When a secondary URL exists, the primary's result is dropped and only the secondary's is
        // reported.
        loop.primaryLoopURL?.let { url ->
            validateFile(url) { result: Boolean ->
                if (loop.secondaryLoopURL == null) {
                    completion(result)
                }
            }}
        loop.secondaryLoopURL?.let { url -> validateFile(url) { result: Boolean ->
            completion(result)
        }
        }
    }

    /**
     * Builds a Storage reference from the URL but does not fetch or check the object, then reports
     * true.
     */
    fun validateFile(url: String, completion: (Boolean) -> Unit) {
        FirebaseStorage.getInstance().getReferenceFromUrl(url)
        Log.d(TAG," validateFile true")
        completion(true)
    }


    /**
     * Unlike downloadLoop, this does not mark the id active, and it fetches the files before
     * inserting the row. The analytics callback runs once downloadLoopFiles signals the end.
     */
    suspend fun downloadLoopAwait(id: String) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops"
        try {
            val result = Firebase.firestore.collection(path).whereEqualTo("id", id).limit(1L)
                .get().await()
            for (result in result) {
                val firebaseLoop = result.toObject(FirebaseLoopModel::class.java)
                firebaseLoop.toLoopModel()?.let {
                    downloadLoopFiles(it) { logInsertAnalytics(it) }
                    insertLoop(it)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "Failed getting myloop ${e.localizedMessage}")
            // Catches failures of the query and the insert; downloadFileAwait handles its own
            // failures.
            removeActiveDownload(id)
        }
    }


    /**
     * Callback version of the remote lookup. It uses the same path choice as validateLoop and
     * gives null for a missing document, a failed conversion or a failed read.
     */
    fun GetRemoteLoopModel(id: String, completion: (LoopModel?) -> Unit) {
        val firestore = Firebase.firestore
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = if (isCustomLoopId(id)) {
            "users/${currentUser?.uid}/customLoops/${id}"
        } else {
            "loops/${id}"
        }

        firestore.document(path).get().addOnSuccessListener { document ->
            if (document.exists()) {
                document.toObject(FirebaseLoopModel::class.java)!!.toLoopModel()?.let {
                    completion(it)
                } ?: completion(null)
            } else {
                completion(null)
            }
        }.addOnFailureListener {
            Log.d(TAG, "Failed getting loop ${id} ${it.localizedMessage}")
            completion(null)
        }
    }

    /**
     * Blocks the calling thread with Tasks.await, so it must not run on the main thread. It reads
     * only the shared loops collection, and any failure becomes null.
     */
    fun GetRemoteLoopModelAwait(id: String): LoopModel? {
        val firestore = Firebase.firestore
        val path = "loops/${id}"
        // runCatching turns a failed or interrupted await into null instead of throwing.
        val document = firestore.document(path).get().runCatching { Tasks.await(this) }.getOrNull()
        return document?.toObject(FirebaseLoopModel::class.java)?.toLoopModel()
    }

    /**
     * Marks the id active, then looks it up in the user's myLoops. The row is inserted before its
     * files download, so the list can show the loop while its audio is still arriving.
     */
    fun downloadLoop(id: String) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops"
        addActiveDownload(id)
        Firebase.firestore.collection(path).whereEqualTo("id", id).limit(1L)
            .get().addOnSuccessListener {
                // An empty result means there is nothing to download, so the id must be cleared
                // here or it stays active.
                if (it.isEmpty) removeActiveDownload(id)
                for (result in it) {
                    val firebaseLoop = result.toObject(FirebaseLoopModel::class.java)
                    CoroutineScope(Dispatchers.IO).launch {
                        val loop = firebaseLoop.toLoopModel()
                        if (loop == null) {
                            removeActiveDownload(id)
                        } else {
                            insertLoop(loop)
                            downloadLoopFiles(loop) { logInsertAnalytics(loop) }
                        }
                    }
                }
            }.addOnFailureListener {
                Log.d(TAG, "Failed getting myloop ${it.localizedMessage}")
                removeActiveDownload(id)
            }
    }

    /**
     * Runs on IO because the loop count needs a Room query. The event order is fixed: count,
     * selected loop, then, only for new loops, a new-download event, followed by artist, title and
     * category.
     */
    private fun logInsertAnalytics(loop: LoopModel) {
        CoroutineScope(Dispatchers.IO).launch {
            logAnalyticsNumLoops()
            AnalyticsLogger.logEvent(
                AnalyticsLogger.selectLoop,
                bundleOf(AnalyticsLogger.selectLoopId to loop.id)
            )
            if (loop.isNew) {
                AnalyticsLogger.logEvent(
                    AnalyticsLogger.newLoopDownload,
                    bundleOf(AnalyticsLogger.loopId to loop.id)
                )
            }
            AnalyticsLogger.logEvent(
                AnalyticsLogger.popularLoopArtist,
                bundleOf(AnalyticsLogger.loopArtist to loop.artist)
            )
            AnalyticsLogger.logEvent(
                AnalyticsLogger.popularLoopTitle,
                bundleOf(AnalyticsLogger.loopTitle to loop.title)
            )
            AnalyticsLogger.logEvent(
                AnalyticsLogger.popularLoopCategory,
                bundleOf(AnalyticsLogger.loopCategory to loop.category)
            )
        }
    }

    /**
     * Reads the count after insertion when called from the download paths, so it includes the loop
     * just added.
     */
    private suspend fun logAnalyticsNumLoops() {
        AnalyticsLogger.logEvent(
            AnalyticsLogger.numLoops,
            bundleOf(AnalyticsLogger.loopCount to loopDao.getLoopCount())
        )
    }

    /**
     * Downloads run one after another. The id is cleared and completion called once: after the
     * primary when there is no secondary file name or URL, after the secondary when it has both,
     * and at the end when neither file has both a URL and a file name.
     */
    suspend fun downloadLoopFiles(loopModel: LoopModel, completion: () -> Unit) {
        Log.d(TAG," downloading loop ${loopModel.primaryLoopFileName}")

        loopModel.primaryLoopURL?.let { url -> downloadFileAwait(url, loopModel.primaryLoopFileName) {
            if (loopModel.secondaryLoopURL == null || loopModel.secondaryLoopFileName == null) {
                removeActiveDownload(loopModel.id)
                completion()
            }
        }}
        loopModel.secondaryLoopURL?.let { url -> downloadFileAwait(url, loopModel.secondaryLoopFileName) {
            removeActiveDownload(loopModel.id)
            completion()
        }}
        // Example: both URLs set but both file names null. downloadFileAwait returns early twice
        // without calling back, so only this branch clears the id.
        if ((loopModel.primaryLoopURL == null || loopModel.primaryLoopFileName == null) &&
            (loopModel.secondaryLoopURL == null || loopModel.secondaryLoopFileName == null)) {
            removeActiveDownload(loopModel.id)
            completion()
        }
    }

    /**
     * Callback version of the file download. Completion runs on success and failure alike, and
     * with a null file name nothing is fetched and completion is not called.
     */
    fun downloadFile(url: String, fileName: String?, completion: () -> Unit) {
        Log.d(TAG," downloading file "+fileName)
        val urlRef = FirebaseStorage.getInstance().getReferenceFromUrl(url)
        fileName?.let {
            val localFile = File(FilingSystem.folderLoops(), fileName)
            urlRef.getFile(localFile).addOnSuccessListener {
                    Log.d(TAG, "Success downloading file "+fileName+" to "+FilingSystem.folderLoops())
                    completion()
                }.addOnFailureListener {
                    Log.d(TAG, "Failed downloading file: $fileName ${it.localizedMessage}")
                    completion()
                }
        }
    }

    /**
     * Saves the file into the loops folder under the given name, overwriting any file with that
     * name.
     */
    suspend fun downloadFileAwait(url: String, fileName: String?, function: () -> Unit) {
        Log.d(TAG," downloadFileAwait file "+fileName)
        val localFile: File
        val urlRef = FirebaseStorage.getInstance().getReferenceFromUrl(url)
        // Returns without calling function, which is why downloadLoopFiles checks file names
        // itself.
        if (fileName == null) return;
        try {
                localFile = File(FilingSystem.folderLoops(), fileName)
                    urlRef.getFile(localFile).await()
                    Log.d(TAG, "Success downloading file " + fileName + " to " + FilingSystem.folderLoops())
                    function()
        } catch (ex: Exception) {
            Log.d(TAG, "Failed downloading file: $fileName ${ex.localizedMessage}")
            // Failure still calls function, so the caller clears the active id either way.
            function()
        }
    }

    /**
     * Deletes every loop's audio files first, then clears the table, so files are removed while
     * their names can still be read from the rows.
     */
    suspend fun deleteAllLocal() {
        // first() takes one snapshot from the Flow instead of keeping a collector open.
        val result = loopDao.getAll().first()
        result.let { loopModels ->
            loopModels.forEach() {
                //Remove loop files
                deleteLoopFiles(it)
            }
            loopDao.deleteAll()
        }
    }

    /**
     * File.delete returns false for a missing file, so a file that was never downloaded is skipped
     * quietly.
     */
    fun deleteLoopFiles(loop: LoopModel) {
        Log.d(TAG," deleting loop files ${loop.primaryLoopFileName}")
        loop.primaryLoopFileName?.let { filename ->
            File(FilingSystem.folderLoops(), filename).delete()
        }
        loop.secondaryLoopFileName?.let { filename ->
            File(FilingSystem.folderLoops(), filename).delete()
        }
    }
    fun isFreeLoop(id: String):Boolean {
        return idsFreeLoops.contains(id)
    }

    /**
     * The lock on the repository keeps the backing list and the Compose list changing together
     * when downloads finish on different threads.
     */
    @Synchronized
    fun addActiveDownload(id: String) {
        _activeDownloadIds.add(id)
        mutableActiveDownloadIds.add(id)
        // The list is copied inside the lock so the emitted value cannot change after the lock is
        // released.
        val ids = _activeDownloadIds.toList()
        // emit can suspend while collectors are slow, so it is launched on IO instead of blocking
        // inside the lock.
        CoroutineScope(Dispatchers.IO).launch {
            activeDownloadIds.emit(ids)
        }
    }
    @Synchronized
    fun removeActiveDownload(id: String) {
        // Removes only the first match; a duplicate id from an earlier add stays listed.
        _activeDownloadIds.remove(id)
        mutableActiveDownloadIds.remove(id)
        val ids = _activeDownloadIds.toList()
        CoroutineScope(Dispatchers.IO).launch {
            activeDownloadIds.emit(ids)
        }
    }

    /**
     * Awaits the Firestore delete, so failures reach the caller as exceptions; the local row and
     * files are left as they are.
     */
    suspend fun deleteMyLoopsAwait(loop: LoopModel) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/myLoops/${loop.id}"
        Firebase.firestore.document(path).delete().await()
    }

    /**
     * Same as deleteMyLoopsAwait but for the user's customLoops document.
     */
    suspend fun deleteMyCustomLoopsAwait(loop: LoopModel) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val path = "users/${currentUser?.uid}/customLoops/${loop.id}"
        Firebase.firestore.document(path).delete().await()
    }

    /**
     * Moves the DAO call to IO, so callers may call this from the main thread.
     */
    suspend fun getMoreByArtists() : List<ArtistCount> {
                return withContext(Dispatchers.IO) {loopDao.getMoreByArtist()}
    }


}
