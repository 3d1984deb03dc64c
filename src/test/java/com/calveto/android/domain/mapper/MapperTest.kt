/*
 * Checks two mappers from server DTOs to app models. mapFilter turns a DtoFilter holding nested
 * DtoFacet lists into a filter whose facets each carry the filter's param, a path built from their
 * ancestors' names, and a depth. toEntityBook followed by toBook takes a loan DTO through the
 * stored entity to the shelf model, adding a library id that the DTO lacks.
 */
package com.calveto.android.domain.mapper

import android.app.Application
import com.calveto.android.data.remote.entity.DtoFilter
import com.calveto.android.data.remote.entity.serialized.DtoBook
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.data.remote.model.DtoFacet
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapperTest {

    @Test
    fun facetsKeepTheFilterParameterAndNestPathAndLevel() {
        val filter = DtoFilter(
            "Category", "category",
            listOf(DtoFacet(3, "Fiction", "fiction", listOf(DtoFacet(1, "Fantasy", "fantasy", null)))),
        ).mapFilter()

        assertEquals("Category" to "category", filter.name to filter.param)
        val fiction = filter.facets.single()
        val fantasy = fiction.subFacet.single()
        // Worked example: the top facet "Fiction" gets level 1 and path "Fiction". Its child
        // "Fantasy" gets level 2 and path "FictionFantasy", which is the parent's path with its
        // own key appended and no separator. Both take filterParam "category" from the DtoFilter.
        assertEquals(listOf("Fiction", "fiction", "category", "Fiction", "1"),
            listOf(fiction.key, fiction.value, fiction.filterParam, fiction.facetPath, "${fiction.level}"))
        assertEquals(listOf("fantasy", "category", "FictionFantasy", "2"),
            listOf(fantasy.value, fantasy.filterParam, fantasy.facetPath, "${fantasy.level}"))
    }

    @Test
    fun loanFromTheServerBecomesTheBookTheShelfShows() {
        val start = LocalDateTime(2024, 5, 1, 9, 30)
        val end = LocalDateTime(2024, 5, 22, 9, 30)
        val dto = DtoBook(
            name = "Title", imageUrl = "cover.jpg", isbN13 = null, productId = 12, formatId = 3,
            formatName = "mp3", language = "en", availability = 1, externalItemId = null, loanId = 44,
            isHold = true, startDate = start, endDate = end, created = start, renewable = true,
            remainingDuration = "21 days", readPercentage = 0.4f,
        )

        // libraryId is passed in here rather than read from the DTO, and the test expects 7 back
        // on the book. formatName "mp3" comes back as FormatName.MP3.
        val book = dto.toEntityBook(libraryId = 7).toBook()

        assertEquals(listOf<Any?>(12, 44, 3, 7, "Title", "cover.jpg", "en", "21 days", 0.4f, true, FormatName.MP3),
            listOf(book.productId, book.loanId, book.formatId, book.libraryId, book.name, book.imageUrl,
                book.language, book.remainingDuration, book.readPercentage, book.isHold, book.formatName))
        // Start and end times must pass through the entity unchanged.
        assertEquals(start to end, book.startDate to book.endDate)
    }
}
