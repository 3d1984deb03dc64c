/*
 * Queues each background job through the app's own enqueue helpers, runs everything queued with
 * WorkerTestKit, and then checks the result. The checks read the platform over HTTP with the
 * patron token, or read the database directly. states() reduces one run to the final state of each
 * request, so each assertion fixes both how many requests were queued and how each one ended.
 * Every test starts signed in with library 101 stored, and stop closes the kit afterwards.
 */
package com.calveto.android.worker

import android.app.Application
import android.net.Uri
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo.State.ENQUEUED
import androidx.work.WorkInfo.State.FAILED
import androidx.work.WorkInfo.State.SUCCEEDED
import androidx.work.WorkManager
import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.AudioLocationParams
import com.calveto.android.reader.core.LastSavedLocation
import com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker
import com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker
import com.calveto.android.worker.audio.OldOfflineAudioSyncLocationWorker
import com.calveto.android.worker.audio.OldOnlineAudioSyncLocationWorker
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each job's worker enqueued as the app enqueues it, run by WorkManager against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkerJobsTest {
    private lateinit var kit: WorkerTestKit
    /**
     * This is the patron token from kit.signIn. It is used both to add the library and to
     * authorise the direct HTTP reads.
     */
    private lateinit var token: String

    @Before
    fun start() {
        kit = WorkerTestKit()
        token = kit.signIn("2100001", "1234")
        kit.addLibrary(101, token)
    }

    @After
    fun stop() = kit.close()

    /**
     * runEnqueued runs whatever is queued at that moment. The states come back in the order it
     * returns them.
     */
    private fun states() = kit.runEnqueued().map { it.state }

    /**
     * Reads the current location stored under the readerinfo response's book for the given product
     * and format ids.
     */
    private fun location(productId: Int, formatId: Int) =
        kit.get("api/titles/$productId/$formatId/readerinfo", token).asJsonObject["book"].asJsonObject["currentLocation"].asJsonObject

    /**
     * A minimal loaned EPUB row in library 101 with an empty audio location, giving the workers a
     * row to update.
     */
    private fun book(productId: Int, formatId: Int) = EntityBook(
        productId = productId, loanId = 1, formatId = formatId, typeSync = TypeSync.SUCCESS, readPercentage = 0f,
        name = "Book $productId", formatName = FormatName.EPUB, language = "en", imageUrl = "", remainingDuration = "",
        libraryId = 101, startDate = "2024-01-01T00:00", endDate = "2024-02-01T00:00",
        audioCurrentLocation = EntityAudioCurrentLocation(),
    )

    @Test
    fun avatarIsUploadedThenDeleted() {
        // A three-byte file in the cache directory is enough to upload as the avatar.
        val picture = File(kit.context.cacheDir, "avatar_from_camera").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        AvatarUploadWorker.enqueue(kit.context, Uri.fromFile(picture))
        assertEquals(listOf(SUCCEEDED), states())
        // After the upload, the profile reports an image url.
        assertFalse(kit.get("api/profile", token).asJsonObject["profileImageUrl"].isJsonNull)

        AvatarDeleteWorker.enqueue(kit.context)
        assertEquals(listOf(SUCCEEDED), states())
        assertTrue(kit.get("api/profile", token).asJsonObject["profileImageUrl"].isJsonNull)
        // Nothing left to delete: the platform refuses, and the work ends instead of retrying.
        AvatarDeleteWorker.enqueue(kit.context)
        assertEquals(listOf(FAILED), states())
    }

    @Test
    fun readingPositionReachesThePlatform() {
        val saved = LastSavedLocation("chapter2.xhtml", "epubcfi(/6/4)", "120", LocalDateTime(2024, 1, 1, 0, 0))
        // The arguments carry product 9001, format 1, 12.5 percent, page 25 and 60 seconds. The
        // same values are read back from the platform below.
        ReaderSyncLocationWorker.enqueue(kit.context, "9001", "1", saved, 12.5, 25, 60)
        assertEquals(listOf(SUCCEEDED), states())
        val stored = location(9001, 1)
        // The section stored on the platform is the CFI, not the chapter file name.
        assertEquals("epubcfi(/6/4)", stored["section"].asString)
        assertEquals(25, stored["pageNo"].asInt)
        assertEquals(12.5, stored["readPercentage"].asDouble, 0.0)
        assertEquals(60, stored["timeSpentInSec"].asInt)
    }

    @Test
    fun listeningPositionIsStoredOnTheDeviceAndThePlatform() = runBlocking {
        // The offline worker updates an existing row, so the book is inserted first.
        kit.database.getBookDao().insertBook(book(9101, 4))
        val params = AudioLocationParams(9101, "4", "1", 2, 95, 40.0, 30)
        NewOnlineAudioSyncLocationWorker.enqueue(kit.context, params)
        NewOfflineAudioSyncLocationWorker.enqueue(kit.context, params)
        // The online and offline workers both succeed. The first writes the platform and the
        // second writes the database row, checked below at position 95.
        assertEquals(listOf(SUCCEEDED, SUCCEEDED), states())
        assertEquals(95, location(9101, 4)["position"].asInt)
        assertEquals(95L, kit.database.getBookDao().getBookByProductId(9101)!!.audioCurrentLocation.position)

        // The older engine's workers: numbered parts, the position sent as text.
        val old = params.copy(chapterPart = "2", position = 130)
        // These requests are built directly and given the changed params through
        // withAudioLocationParams.
        WorkManager.getInstance(kit.context).enqueue(
            listOf(OneTimeWorkRequestBuilder<OldOnlineAudioSyncLocationWorker>(), OneTimeWorkRequestBuilder<OldOfflineAudioSyncLocationWorker>())
                .map { it.withAudioLocationParams(old).build() }
        )
        assertEquals(listOf(SUCCEEDED, SUCCEEDED), states())
        // The old online worker sends the position as text, so the platform returns "130" as a
        // string.
        assertEquals("130", location(9101, 4)["position"].asString)
        assertEquals("2", kit.database.getBookDao().getBookByProductId(9101)!!.audioCurrentLocation.part)

        // A product id of -1 makes the online worker end as FAILED.
        NewOnlineAudioSyncLocationWorker.enqueue(kit.context, params.copy(productId = -1))
        assertEquals(listOf(FAILED), states())
    }

    @Test
    fun pushTokenIsRegisteredThenReplaced() {
        FCMTokenWorker.enqueueTokenUpdate(kit.context, "device-1")
        assertEquals(listOf(SUCCEEDED), states())
        // The registered token is stored on library 101's row.
        assertEquals("device-1", kit.offlineRepo.getLibrary(101)?.fcmToken)

        FCMTokenWorker.enqueueTokenUpdate(kit.context, "device-2")
        assertEquals(listOf(SUCCEEDED), states())
        assertEquals("device-2", kit.offlineRepo.getLibrary(101)?.fcmToken)
        // The platform answers the messages request for the new token with a JSON array.
        assertTrue(kit.get("api/notifications/fcmToken/device-2/messages", token).isJsonArray)
    }

    @Test
    fun libraryIsRefreshedFromThePlatform() {
        SyncLibraryWorker.enqueueLibrarySync(kit.context, 101)
        assertEquals(listOf(SUCCEEDED), states())
        // The stored name is replaced by the name the platform returns.
        assertEquals("Riverside City Library", kit.offlineRepo.getLibrary(101)?.name)
    }

    @Test
    fun loansAreSyncedOnceAndOnSchedule() = runBlocking {
        // The library value returned here is what the loan sync is given.
        val library = kit.addLibrary(101, token)
        SyncLoanBooksWorker.enqueue(kit.context, library)
        // The platform's data changed since the stored date, so the library's sync follows.
        assertEquals(listOf(SUCCEEDED, SUCCEEDED), states())
        assertEquals("Riverside City Library", kit.offlineRepo.getLibrary(101)?.name)
        // The active loans (a hold and a returned loan are not listed).
        val loans = kit.database.getBookDao().observeBooksByLibrary(101).first().map { it.productId }.toSet()
        // The active loans are products 9001 and 9101.
        assertEquals(setOf(9001, 9101), loans)

        // The rows are cleared so that any rows found afterwards must come from the scheduled run.
        kit.database.getBookDao().deleteBooksByLibraryIds(listOf(101))
        SyncLoanBooksWorker.schedule(kit.context, library)
        // Exactly one periodic request is expected. WorkManager puts periodic work back to
        // ENQUEUED after each run.
        val periodic = kit.runEnqueued().single { it.periodicityInfo != null }
        assertEquals(ENQUEUED, periodic.state)
        // The interval must be at least twelve hours.
        assertTrue(periodic.periodicityInfo!!.repeatIntervalMillis >= TimeUnit.HOURS.toMillis(12))
        // Two rows are back, so the periodic work ran once and restored both active loans.
        assertEquals(2, kit.database.getBookDao().observeBooksByLibrary(101).first().size)
    }

    @Test
    fun notesExportIsDownloaded() {
        // The stand-in has no notes export; one of its files takes the export link's place.
        NoteDownloadWorker.enqueue(kit.context, "${kit.server.url}audio/71001/1/1", token)
        val done = kit.runEnqueued().single()
        assertEquals(SUCCEEDED, done.state)
        // The worker reports the saved file's path under KEY_FILE_PATH in its output data.
        val file = File(done.outputData.getString(NoteDownloadWorker.KEY_FILE_PATH)!!)
        // The file is named notes.pdf whatever the download url's path is.
        assertEquals("notes.pdf", file.name)
        assertTrue(file.length() > 0)

        NoteDownloadWorker.enqueue(kit.context, "${kit.server.url}no/such/export.pdf", token)
        // A url the server cannot serve ends the work as FAILED.
        assertEquals(listOf(FAILED), states())
    }

    @Test
    fun libraryRemovalAndOfflineCopiesChangeTheDatabase() = runBlocking {
        kit.database.getBookDao().insertBook(book(9001, 1))
        // Product 9999 has no row yet, so the worker creates one.
        SyncOfflineBooksWorker.enqueue(kit.context, listOf(9001, 9999))
        assertEquals(listOf(SUCCEEDED), states())
        assertTrue(kit.database.getBookDao().getBookByProductId(9001)!!.offline)
        // A book the database did not hold gets a placeholder row.
        assertEquals("", kit.database.getBookDao().getBookByProductId(9999)!!.name)

        DeleteOfflineBooksWorker.enqueue(kit.context, listOf(9001))
        assertEquals(listOf(SUCCEEDED), states())
        // The row stays in the database after this, with offline set to false.
        assertFalse(kit.database.getBookDao().getBookByProductId(9001)!!.offline)

        LibraryRemoveWorker.enqueue(kit.context, 101)
        assertEquals(listOf(SUCCEEDED), states())
        assertNull(kit.offlineRepo.getLibrary(101))
        // Removing the library also removes its book rows.
        assertNull(kit.database.getBookDao().getBookByProductId(9001))
    }
}
