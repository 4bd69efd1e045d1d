// Stand-in for com.algolia.instantsearch.android.paging3.Paginator of InstantSearch Android 3.x (not
// served by the registry): a Paging 3 pager over the hits of a HitsSearcher; invalidate() starts the
// list again with the searcher's current query, index and filters.
package com.algolia.instantsearch.android.paging3

import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.algolia.instantsearch.searcher.hits.HitsSearcher
import com.algolia.search.model.response.ResponseSearch
import kotlinx.coroutines.flow.Flow

interface Paginator<T : Any> {

    val pager: Pager<Int, T>

    fun invalidate()
}

fun <T : Any> Paginator(
    searcher: HitsSearcher,
    pagingConfig: PagingConfig = PagingConfig(pageSize = 10),
    transformer: (ResponseSearch.Hit) -> T
): Paginator<T> = SearcherPaginator(searcher, pagingConfig, transformer)

val <T : Any> Paginator<T>.flow: Flow<PagingData<T>>
    get() = pager.flow

private class SearcherPaginator<T : Any>(
    searcher: HitsSearcher,
    pagingConfig: PagingConfig,
    transformer: (ResponseSearch.Hit) -> T
) : Paginator<T> {

    private val pagingSourceFactory = InvalidatingPagingSourceFactory { SearcherPagingSource(searcher, transformer) }

    override val pager = Pager(config = pagingConfig, pagingSourceFactory = pagingSourceFactory)

    override fun invalidate() {
        pagingSourceFactory.invalidate()
    }
}

// Keys are hit offsets, so pages of any load size follow on from each other.
private class SearcherPagingSource<T : Any>(
    private val searcher: HitsSearcher,
    private val transformer: (ResponseSearch.Hit) -> T
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = try {
        val offset = params.key ?: 0
        val (hits, total) = searcher.search(offset, params.loadSize)
        LoadResult.Page(
            data = hits.map(transformer),
            prevKey = null,
            nextKey = (offset + hits.size).takeIf { hits.isNotEmpty() && it < total }
        )
    } catch (exception: Exception) {
        LoadResult.Error(exception)
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
