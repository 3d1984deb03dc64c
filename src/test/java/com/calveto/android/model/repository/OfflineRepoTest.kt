/*
 * Runs OfflineRepo against an in-memory Room AppDatabase that is built fresh for each test and
 * closed after it, so no rows carry over. The tests cover the library table (which library is
 * current, patron tokens, removal) and the loan-book table (holds, offline placeholders, updates,
 * sync pruning). They also check that reader info comes back equal to the DTO it was saved from.
 */
package com.calveto.android.model.repository

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.DtoCurrentLocation
import com.calveto.android.data.remote.entity.serialized.DtoDuration
import com.calveto.android.data.remote.entity.serialized.DtoLink
import com.calveto.android.data.remote.entity.serialized.DtoPatron
import com.calveto.android.data.remote.entity.serialized.DtoPortal
import com.calveto.android.data.remote.entity.serialized.DtoProduct
import com.calveto.android.data.remote.entity.serialized.DtoProductData
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Library
import com.calveto.android.domain.TitleTag
import com.calveto.android.domain.mapper.toEntityReaderInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineRepoTest {
    private lateinit var database: AppDatabase
    private lateinit var repo: OfflineRepo

    @Before
    fun open() {
        database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java
        ).build()
        repo = OfflineRepo(database)
    }

    @After
    fun close() = database.close()

    /**
     * The id appears in the name and loginUrl. Every library built here shares the same colours
     * and one title tag.
     */
    private fun library(id: Int) = Library(
        id = id, type = 1, name = "Library $id", countryCode = "NZ",
        loginUrl = "https://lib$id.example/login", themeColor = Color.Red, darkThemeColor = Color.Blue,
        arTerritoryCode = null, logoUrl = null, lastModified = LocalDateTime(2024, 1, 1, 0, 0),
        titleTags = listOf(TitleTag("kids", "Kids")),
    )

    /**
     * Builds a loan in library 7 with loanId productId + 10, so product 1 gets loan 11.
     */
    private fun book(productId: Int, isHold: Boolean = false, name: String = "Book $productId") = EntityBook(
        productId = productId, loanId = 10 + productId, formatId = 1, typeSync = TypeSync.SUCCESS,
        readPercentage = 0f, name = name, formatName = FormatName.EPUB, language = "en", imageUrl = "",
        remainingDuration = "", libraryId = 7, startDate = "2024-01-01T00:00", endDate = "2024-02-01T00:00",
        audioCurrentLocation = EntityAudioCurrentLocation(), isHold = isHold,
    )

    @Test
    fun currentLibraryIsTheLastUsedOneThatHoldsAToken() = runBlocking {
        repo.saveLibrary(library(1))
        repo.saveLibrary(library(2))
        // A library without a patron token is not signed in, so it is not listed yet.
        assertEquals(emptyList<Library>(), repo.getLibraries())
        repo.updatePatronToken(1, "token-1")
        repo.updatePatronToken(2, "token-2")
        // The short sleep separates library 1's new last-used time from the times written before
        // it, so library 1 comes out as the most recently used.
        Thread.sleep(5)
        repo.updateLastUsedTime(library(1))

        val current = repo.getCurrentLibrary().first()
        assertEquals(1, current.id)
        assertEquals(Color.Red, current.themeColor)
        assertEquals(listOf(TitleTag("kids", "Kids")), current.titleTags)
        assertEquals("token-1", repo.getCurrentPatronToken())

        // Clearing library 1's token drops it from the signed-in libraries, so library 2 becomes
        // current.
        repo.clearLibraryPatronToken(1)
        assertEquals(2, repo.getCurrentLibrary().first().id)
        repo.removeLibraries(listOf(library(2)))
        // With library 1 tokenless and library 2 removed, no signed-in library remains. The flow
        // then gives null, not an empty list.
        assertNull(repo.getLibrariesFlow().first())
    }

    @Test
    fun loansLeaveOutHoldsAndOfflinePlaceholders() = runBlocking {
        repo.saveOrUpdateLoanBook(book(1))
        repo.saveOrUpdateLoanBook(book(2, isHold = true))
        // Product 3 has no saved row. Neither it nor the hold (product 2) may appear among the
        // loans, so only product 1 is listed.
        repo.updateBookOffline(3)
        assertEquals(listOf(1), repo.getLoanBooks().first().map { it.productId })
        assertEquals(1, repo.countLoanBooks(7).first())
        // The test expects 7, the libraryId that book() sets.
        assertEquals(7, repo.getBookFlowByFormat(1, 1).first())

        // Book 1 is marked offline before it is saved again. This shows that saveOrUpdateLoanBook
        // takes the new name but keeps the stored offline flag.
        repo.updateBookOffline(1)
        repo.saveOrUpdateLoanBook(book(1, name = "Renamed"))
        val updated = repo.getLoanBook(1)!!
        assertEquals("Renamed", updated.name)
        assertTrue(updated.offline)

        // Books of library 7 missing from the synced list are removed.
        repo.updateBooksLibrary(listOf(2), 7)
        // Book 1 belongs to library 7 but is absent from the synced list [2], so it is deleted.
        // Book 2 stays.
        assertNull(repo.getLoanBook(1))
        assertEquals(listOf(2), listOfNotNull(repo.getLoanBook(2)?.productId))
    }

    @Test
    fun readerInfoComesBackAsItWasSaved() = runBlocking {
        val modified = LocalDateTime(2024, 3, 4, 5, 6, 7)
        val dto = DtoReaderInfo(
            portal = DtoPortal("https://portal.example", "stub", mapOf("self" to DtoLink("/p", "self")), mapOf("notes" to true)),
            patron = DtoPatron(5),
            book = DtoProduct(
                bookId = "b1", productId = 1, formatId = 1, data = DtoProductData("base"), title = "Title",
                language = "en", imageUrl = "img", duration = DtoDuration("s", "e", 14), immersiveReader = true,
                audioCheckoutId = "c1",
                currentLocation = DtoCurrentLocation(
                    pageNo = 3, url = "ch1.html", section = "s1", reference = "r", position = "0.5",
                    readPercentage = 0.25, timeSpentInSec = 60, createdOn = modified, modifiedOn = modified,
                    accTimeSpentInSec = 120, count = 2,
                ),
                consortiumId = 9, sourcePortalId = 4, localeCode = "en-NZ", share = 1,
                links = mapOf("read" to DtoLink("/read")),
            ),
        )
        repo.saveOrUpdateLoanBook(book(1))
        repo.saveReaderInfo(dto.toEntityReaderInfo())

        // The whole DTO must equal the one saved, including the portal links, duration and current
        // location. A field lost in toEntityReaderInfo or on the way back fails here.
        assertEquals(dto, repo.getReaderInfoDto(1))
        val location = repo.getReaderInfo(1)!!.currentLocation!!
        // On the entity side, the location's url is read as part and its section as chapter.
        assertEquals("ch1.html" to "s1", location.part to location.chapter)
    }
}
