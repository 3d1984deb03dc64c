package com.calveto.android.data.remote

import com.calveto.android.data.remote.model.DtoDataPage
import com.calveto.android.data.remote.entity.DtoLibrary
import com.calveto.android.data.remote.entity.DtoLibraryPageData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * REST services used during Library selection
 */
interface BearerService {
    /** Libraries service
     * @param setupCode code used to set up the library or the library's short code
     */
    @GET("api/libraries")
    suspend fun getLibraries(
        @Suppress("UNUSED") // Suppress the warning for unused parameter
        @Query(value = "setupcode") setupCode: String? = null,
        @Query(value = "keyword") keyword: String? = null,
        @Query(value = "pageNo") pageNo: Int? = 1,
        @Query(value = "pageSize") pageSize: Int? = 30,
        @Query(value = "orderBy") orderBy: String? = null
    ): DtoDataPage<DtoLibraryPageData>

    /**
     * Kotlin suspend functions that return a body type rather than Response throw HttpException on
     * any non-2xx status, so callers must catch it here. The libraryId is put straight into the
     * path.
     */
    @GET("api/libraries/{libraryId}")
    suspend fun getLibrary(
        @Path(value = "libraryId") libraryId: Int,
    ): DtoLibrary
}
