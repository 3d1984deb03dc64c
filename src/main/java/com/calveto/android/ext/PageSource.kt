package com.calveto.android.ext

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calveto.android.domain.PageData

/**
 * Integration of Paging library and just a [loader] function.
 */
class PageSource<T : Any> (
    private val loader: suspend (page: Int) -> PageData<T>
) : PagingSource<Int, T>() {
    /**
     * Keys are plain page numbers, so the same key may be loaded more than once.
     */
    override val keyReuseSupported = true

    /**
     * A null key means the first load, so paging starts at page 1.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = try {
        val currentPage = params.key ?: 1
        val fetched = loader(currentPage)

        // Page 1 has no previous key; for page 3, prevKey is 2 and nextKey is 4 unless the loader
        // reports the end.
        LoadResult.Page(
            data = fetched.data,
            prevKey = if (currentPage == 1) null else maxOf(1, currentPage - 1),
            nextKey = if (fetched.isEnd) null else currentPage + 1,
        )
    } catch (e: Exception) {
        // Loader failures become a paging error result rather than a thrown exception.
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        // Uses the page number of the page closest to the anchor item position as the refresh key.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
