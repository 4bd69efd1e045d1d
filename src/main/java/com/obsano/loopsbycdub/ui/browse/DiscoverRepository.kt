/*
 * Fetches loop lists from the Firestore "loops" collection: the newest by publish date, those by
 * one artist, and the most played ones minus the free set. Each method blocks its thread on
 * Tasks.await inside runCatching, so a failed read yields an empty list rather than an exception.
 * The most-played path reads an ID list from the stats document first, then looks those loops up
 * by id.
 */
package com.obsano.loopsbycdub.ui.browse

import com.obsano.loopsbycdub.model.FirebaseLoopModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.idsFreeLoops
import com.obsano.loopsbycdub.model.toLoopModel
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.firestore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DiscoverRepository @Inject constructor() {

    val TAG: String = "DiscoverRepository"

    fun getNewestLoopsAwait(): List<LoopModel> {

        val firestore = Firebase.firestore

        // Firestore applies the limit after the ordering, so this returns the 20 latest
        // publishDate values.
        var newestLoopsQuery = firestore.collection("loops")
            .limit(20)
            .orderBy("publishDate", Query.Direction.DESCENDING)

        return runCatching { Tasks.await(newestLoopsQuery.get()) }
            .getOrNull()
            ?.mapNotNull {
                // Documents that convert to null are dropped rather than failing the list.
                it.toObject(FirebaseLoopModel::class.java).toLoopModel()
            }
            ?: emptyList()
    }

    fun getLoopsByArtistAwait(artist: String): List<LoopModel> {
        val firestore = Firebase.firestore

        var loopsbyArtistQuery = firestore.collection("loops")
            .limit(30)
            .whereEqualTo("artist", artist)

        return runCatching { Tasks.await(loopsbyArtistQuery.get()) }
            .getOrNull()
            ?.mapNotNull {
                it.toObject(FirebaseLoopModel::class.java).toLoopModel()
            }
            ?: emptyList()
    }

    fun getMostPlayedLoopsAwait(): List<LoopModel> {
        val firestore = Firebase.firestore

        val mostPlayedDoc = runCatching {
            Tasks.await(firestore.collection("stats").document("mostPlayed").get())
        }.getOrNull()
        // A failed read, a missing document or a null loops field all end here with an empty list.
        val mostPlayedLoopIDs = mostPlayedDoc?.toObject(MostPlayedModel::class.java)?.loops ?: return emptyList()

        // Order is kept, so [a, b, c] minus [b] gives [a, c].
        val exclusiveList = mostPlayedLoopIDs.minus(idsFreeLoops)

        // Firestore rejects whereIn with an empty list, so the query is skipped.
        if(exclusiveList.isEmpty()) return emptyList()

        val itunesIDCollectionQuery =
            firestore.collection("loops")
                .limit(10)
                .whereIn("id", exclusiveList)

        return runCatching { Tasks.await(itunesIDCollectionQuery.get()) }
            .getOrNull()
            ?.mapNotNull {
                it.toObject(FirebaseLoopModel::class.java).toLoopModel()
            }
            ?: emptyList()
    }

    data class MostPlayedModel(
        val loops: List<String>? = null
    )

    companion object {
        @Volatile
        private var instance: DiscoverRepository? = null
        /**
         * The lock and second null check ensure only one instance is built when threads race.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: (DiscoverRepository()).also { instance = it }
            }
    }
}
