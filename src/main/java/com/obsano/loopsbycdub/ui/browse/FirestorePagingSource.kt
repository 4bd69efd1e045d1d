package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.obsano.loopsbycdub.model.FirebaseLoopModel
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

/**
 * Paging3 source for Firestore queries.
 */
class FirestorePagingSource(
    private val queryLoops: Query,
    private val tab: BrowseTabs
) : PagingSource<QuerySnapshot, FirebaseLoopModel>() {

    override suspend fun load(params: LoadParams<QuerySnapshot>): LoadResult<QuerySnapshot, FirebaseLoopModel> {
        return try {
            // Only the first load runs this query against the server. Later loads reuse the
            // snapshot passed back as nextKey.
            val currentPage = params.key ?: queryLoops
                .orderBy(tab.toFieldName(), tab.toSortOrder())
                .get(Source.SERVER)
                .await()
            // An empty page ends the list.
            if (currentPage.isEmpty) return LoadResult.Page(emptyList(), null, null)
            val lastVisibleNewest = currentPage.documents[currentPage.size() - 1]
            // Each load fetches the following page as its key, so one load costs two queries. An
            // empty following page is no key, so the list ends after this page.
            val nextPage = queryLoops
                .orderBy(tab.toFieldName(), tab.toSortOrder())
                .startAfter(lastVisibleNewest)
                .get()
                .await()
            val loops = currentPage.toObjects(FirebaseLoopModel::class.java)

            LoadResult.Page(
                data = loops,
                prevKey = null,
                nextKey = nextPage.takeIf { !it.isEmpty }
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<QuerySnapshot, FirebaseLoopModel>): QuerySnapshot? {
        // Refresh always starts from the beginning of the dataset.
        return null
    }
}

/**
 * The field and direction must match those used for startAfter, or cursors skip or repeat rows.
 */
fun BrowseTabs.toFieldName(): String =
    when (this) {
        BrowseTabs.NEW -> "publishDate"
        BrowseTabs.ARTIST -> "artist"
        BrowseTabs.TITLE -> "title"
    }

fun BrowseTabs.toSortOrder(): Query.Direction =
    when (this) {
        BrowseTabs.NEW -> Query.Direction.DESCENDING
        BrowseTabs.ARTIST -> Query.Direction.ASCENDING
        BrowseTabs.TITLE -> Query.Direction.ASCENDING
    }
