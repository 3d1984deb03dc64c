/*
 * Stores audiobook content, its chapters and per-content audio download roots in SQLite through an
 * injected BriteDatabase, and exposes reads as rx Observables built with createQuery. Each query
 * names the table it watches, so it emits again whenever a write through this same database
 * touches that table. For example, a resetDownloadStatus call re-triggers every open query on
 * "chapters". Writing content cascades into a transaction of chapter inserts, and each insert
 * falls back to a partial update when the row already exists. Progress and ratio figures come from
 * zipping two duration queries.
 */
package io.audioengine.mobile

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.squareup.sqlbrite.BriteDatabase
import java.io.File
import org.koin.core.component.inject
import rx.Observable
import timber.log.Timber

/**
 * Gets its database from Koin through AEKoinComponent, so a BriteDatabase binding must exist
 * before an instance is built.
 */
class PersistenceEngine : AEKoinComponent() {

    private val database: BriteDatabase by inject()

    init {
        // Reading the database here resolves the lazy inject at construction time rather than at
        // the first query.
        database.setLoggingEnabled(false)
    }

    /**
     * Groups the chapter rows by contentId, then asks getDownloadStatus for each id and blocks on
     * its first emission inside flatMap. For example, with ids [a, b], where a is DOWNLOADED and b
     * is NOT_DOWNLOADED, a request for DOWNLOADED emits [a]. Any change to chapters re-runs the
     * grouping and every per-id lookup.
     */
    fun getContentIdsByStatus(downloadStatus: DownloadStatus): Observable<List<String>> {
        Timber.d("Getting content list for status %s", downloadStatus)
        return database
            .createQuery("chapters", "SELECT contentId FROM chapters GROUP BY contentId")
            .mapToList(DatabaseHelper.contentIdMapper)
            .flatMap { contentIdList: List<String> ->
                Observable.just(contentIdList.filter {
                    getDownloadStatus(it).toBlocking().first() == downloadStatus })
            }
    }

    /**
     * Emits null, despite the non-null type, when no content row has this contentId.
     */
    fun getContent(contentId: String): Observable<Content> =
        database
            .createQuery(
                "content",
                "SELECT * FROM content WHERE contentId = ?",
                contentId
            )
            .mapToOneOrDefault(DatabaseHelper.contentMapper, null)

    /**
     * take(1) keeps only the first snapshot of the audio table, so this completes after one pass
     * instead of following later changes. It emits each root whose newLocation is set.
     */
    internal fun getCorruptAudio(): Observable<AudioRoot> {
        Timber.d("Getting corrupt audio...")
        return database
            .createQuery("audio", "SELECT * FROM audio")
            .mapToList(DatabaseHelper.audioRootMapper)
            .take(1)
            .flatMapIterable {
                Timber.d("Got list of %d locations", it.size)
                it
            }
            .filter {
                Timber.d("Checking location %s", it)
                it.newLocation != null
            }
    }

    /**
     * Pairs the downloaded and total durations into a percentage. For example, 30 downloaded out
     * of 120 total gives 25f. A total of 0 yields 0f instead of dividing by zero.
     */
    fun getDownloadProgress(contentId: String): Observable<Float> =
        getDownloadedDuration(contentId)
            .zipWith(getTotalDuration(contentId)) { downloadedDuration, totalDuration ->

                val percent = if (totalDuration == 0L) {
                    0f
                } else {
                    downloadedDuration.toFloat() / totalDuration * 100f
                }
                percent
            }

    /**
     * Returns a fraction rather than a percent: a chapter of 30 in a total of 120 gives 0.25f.
     */
    fun getChapterDurationRatio(contentId: String, part: Int?, chapter: Int?): Observable<Float> =
        getTotalDuration(contentId).zipWith(getChapterDuration(contentId, part, chapter)) { totalDuration, chapterDuration ->
            chapterDuration.toFloat() / totalDuration.toFloat()
        }

    /**
     * CONFLICT_REPLACE overwrites any content row that collides with this one. Chapters are
     * written only when the insert did not fail (its result is not -1) and the list is non-empty.
     * They are keyed by content.id, not by the returned row id.
     */
    fun insertContent(content: Content): Long =
        database
            .insert(
                "content",
                contentToValues(content),
                SQLiteDatabase.CONFLICT_REPLACE
            )
            .also { contentId ->
                if (contentId != -1L && content.chapters.isNotEmpty())
                    insertChapters(content.id, content.chapters)
            }

    /**
     * With CONFLICT_IGNORE an existing row makes insert return -1. That -1 is still what this
     * returns after the fallback update.
     */
    fun insertChapter(contentId: String, chapter: Chapter): Long =
        database
            .insert(
                "chapters", chapterToValues(contentId, chapter),
                SQLiteDatabase.CONFLICT_IGNORE
            )
            .also { chapterId ->
                // Already stored: update it with the non-empty fields instead
                if (chapterId == -1L) {
                    updateChapter(contentId, chapter)
                }
            }

    /**
     * All inserts commit together. If any of them throws, markSuccessful is skipped and end()
     * rolls the whole batch back. The nested updates from insertChapter run inside the same
     * transaction.
     */
    fun insertChapters(contentId: String, chapters: List<Chapter>) {
        with(database.newTransaction()) {
            try {
                chapters.forEach { insertChapter(contentId, it) }
                markSuccessful()
            } finally {
                end()
            }
        }
    }

    /**
     * Applies to every content item. Chapters already DOWNLOADED keep their status, and all others
     * become NOT_DOWNLOADED.
     */
    fun resetAllDownloadStatus() {
        val contentValues = ContentValues()
        contentValues.put("downloadStatus", DownloadStatus.NOT_DOWNLOADED.name)
        database.update("chapters", contentValues, "downloadStatus != ?", DownloadStatus.DOWNLOADED.name)
    }

    /**
     * Same rule as resetAllDownloadStatus, limited to one contentId.
     */
    fun resetDownloadStatus(contentId: String) {
        val queryValues = ContentValues()
        queryValues.put("downloadStatus", DownloadStatus.NOT_DOWNLOADED.name)
        database.update(
            "chapters",
            queryValues,
            "contentId = ? AND downloadStatus != ?",
            contentId,
            DownloadStatus.DOWNLOADED.name
        )
    }

    /**
     * Has no status filter, so even a DOWNLOADED chapter is reset.
     */
    fun resetChapterDownloadStatus(contentId: String, part: Int, chapter: Int) {
        val queryValues = ContentValues()
        queryValues.put("downloadStatus", DownloadStatus.NOT_DOWNLOADED.name)
        database.update(
            "chapters",
            queryValues,
            "contentId = ? AND partNumber = ? AND chapterNumber = ?",
            contentId,
            part.toString(),
            chapter.toString()
        )
    }

    fun setAudioRoot(contentId: String, root: String) {
        Timber.d("Setting current audio root to %s.", root)
        val separator = File.separator
        // Normalizes the root to end in the platform separator, so "/books" is stored as
        // "/books/". Readers of downloadRoot can then append file names directly.
        val rootWithTrailingSlash = if (!root.endsWith(separator)) root + separator else root
        val contentValues = ContentValues().apply {
            put("contentId", contentId)
            put("downloadRoot", rootWithTrailingSlash)
        }
        // CONFLICT_REPLACE replaces any audio row that collides with this one under the table's
        // constraints.
        database.insert("audio", contentValues, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The !! operators throw on a null part or chapter. When no row matches, the result is 0L.
     */
    fun getChapterSize(contentId: String, part: Int?, chapter: Int?) =
        database
            .createQuery(
                "chapters", "SELECT size" +
                        " FROM chapters" +
                        " WHERE contentId = ?" +
                        " AND partNumber = ?" +
                        " AND chapterNumber = ?", contentId, part!!.toString(), chapter!!.toString()
            )
            .mapToOneOrDefault(LongCountMapper(), 0L)

    /**
     * Passes the chapters' distinct statuses to ContentDownloadStatusMapper. Content with no
     * chapters reports NOT_DOWNLOADED.
     */
    fun getDownloadStatus(contentId: String) =
        database
            .createQuery(
                "chapters", "SELECT DISTINCT downloadStatus FROM chapters" +
                        " WHERE contentId = ?", contentId
            )
            .mapToOneOrDefault(ContentDownloadStatusMapper(), DownloadStatus.NOT_DOWNLOADED)

    /**
     * Locates the row by the chapter's part and chapter numbers. If the chapter is not stored, the
     * result is NOT_DOWNLOADED.
     */
    fun getChapterDownloadStatus(contentId: String, chapter: Chapter) =
        database
            .createQuery("chapters",
              "SELECT downloadStatus FROM chapters" +
                      " WHERE contentId = ? AND partNumber = ? AND chapterNumber = ?",
              contentId, chapter.part.toString(), chapter.chapter.toString())
            .mapToOneOrDefault(ChapterDownloadStatusMapper(), DownloadStatus.NOT_DOWNLOADED)

    /**
     * Returns the number of rows changed, which is 0 when the chapter is not stored. The numeric
     * keys are bound as strings.
     */
    fun updateChapterValues(contentId: String, chapter: Chapter, contentValues: ContentValues): Int {
        return database
            .update(
                "chapters",
                contentValues,
                "contentId = ? AND partNumber = ? AND chapterNumber = ?",
                contentId,
                chapter.part.toString(),
                chapter.chapter.toString()
            )
    }

    fun updateChapter(contentId: String, chapter: Chapter) {
        // Uses the partial values so that blank fields in the incoming chapter do not overwrite
        // stored data.
        updateChapterValues(contentId, chapter, chapterToPartialValues(contentId, chapter))
    }

    fun updateChapters(contentId: String, chapters: List<Chapter>, contentValues: ContentValues) {
        // use closes the transaction at the end and commits only if markSuccessful was reached. If
        // an update throws, all updates in the batch are undone. The same contentValues are
        // applied to every listed chapter.
        database.newTransaction().use { transaction ->
            chapters.forEach { chapter ->
                database
                    .update(
                        "chapters",
                        contentValues,
                        "contentId = ? AND partNumber = ? AND chapterNumber = ?",
                        contentId,
                        chapter.part.toString(),
                        chapter.chapter.toString()
                    )
            }
            transaction.markSuccessful()
        }
    }

    /**
     * The literal 'DOWNLOADED' must match the stored status name. Only paths beginning with http
     * qualify.
     */
    fun getDownloadedHttpChapters(): Observable<List<Chapter>> =
        database
            .createQuery(
                "chapters",
                "SELECT * FROM chapters WHERE downloadStatus = 'DOWNLOADED' AND path LIKE 'http%'"
            )
            .mapToList(DatabaseHelper.chapterMapper)

    /**
     * Builds the full row used for inserts. Null url, key, playlistToken or contentId are left
     * out, while duration, size and downloadStatus are always set.
     */
    fun chapterToValues(contentId: String?, chapter: Chapter): ContentValues {
        val builder = DatabaseHelper.ChapterBuilder()
        contentId?.let { builder.setContentId(it) }
        builder.setPartNumber(chapter.part)
        builder.setChapterNumber(chapter.chapter)
        chapter.url?.let { builder.setPath(it) }
        builder.setDuration(chapter.duration)
        builder.setSize(chapter.size)
        chapter.key?.let { builder.setKey(it) }
        chapter.playlistToken?.let { builder.setPlaylistToken(it) }
        builder.setDownloadStatus(chapter.downloadStatus)
        return builder.build()
    }

    /**
     * Maps each content field into the column set used by insertContent.
     */
    fun contentToValues(content: Content): ContentValues =
        DatabaseHelper.ContentBuilder()
            .setContentId(content.id)
            .setTitle(content.title)
            .setSubtitle(content.subTitle)
            .setDescription(content.description)
            .setCoverUrl(content.coverUrl)
            .setAbridgment(content.abridgement)
            .setPublisher(content.publisher)
            .setLanguage(content.language)
            .setSize(content.size)
            .setRuntime(content.runtime)
            .setCopyright(content.copyright)
            .setCommonCore(content.commonCore)
            .setChapterized(content.chapterized)
            .setGradeLevel(content.gradeLevel)
            .setSampleUrl(content.sampleUrl)
            .setSeries(content.series)
            .setTitleAcquisitionStatus(content.titleAcquisitionStatus)
            .setStreetDate(content.streetDate)
            .setTimesBestSellerDate(content.timesBestsellerDate)
            .setMetaDataSignature(content.metadataSig)
            .build()

    // Leaves out empty fields so that an update keeps the stored values
    fun chapterToPartialValues(contentId: String?, chapter: Chapter): ContentValues {
        // downloadStatus is never added here, so a partial update keeps the stored status.
        val builder = DatabaseHelper.ChapterBuilder()
        contentId?.let { builder.setContentId(it) }
        builder.setPartNumber(chapter.part)
        builder.setChapterNumber(chapter.chapter)
        // An empty string or a zero counts as absent. For example, a chapter with size 0 leaves
        // the stored size unchanged.
        chapter.url?.let { if (it != "") builder.setPath(it) }
        chapter.duration?.let { if (it != 0L) builder.setDuration(it) }
        chapter.size?.let { if (it != 0L) builder.setSize(it) }
        chapter.key?.let { if (it != "") builder.setKey(it) }
        chapter.playlistToken?.let { if (it != "") builder.setPlaylistToken(it) }
        return builder.build()
    }

    /**
     * location goes straight into LIKE, so the caller supplies any wildcards. The result is null
     * when nothing matches.
     */
    fun getChaptersByLocation(location: String): Observable<Chapter> =
        database
            .createQuery(
                "chapters",
                "SELECT * FROM chapters WHERE path LIKE ?",
                location
            )
            .mapToOneOrDefault(DatabaseHelper.chapterMapper, null)

    /**
     * Removes the audio root, then the chapters, then the content row. It returns only the count
     * of content rows deleted.
     */
    fun deleteContent(content: Content): Int {
        deleteAudioRoot(content.id)
        database.delete("chapters", "contentId = ?", content.id)
        return database.delete("content", "contentId = ?", content.id)
    }

    /**
     * Returns the number of chapter rows deleted.
     */
    fun deleteChapter(contentId: String, part: Int, chapter: Int): Int =
        database.delete(
            "chapters",
            "contentId = ? AND partNumber = ? AND chapterNumber = ?",
            contentId,
            part.toString(),
            chapter.toString()
        )

    fun deleteAudioRoot(contentId: String) {
        Timber.d("Deleting audio root for %s", contentId)
        database.delete("audio", "contentId = ?", contentId)
    }

    /**
     * Reads the duration of the DOWNLOADED chapters for the content. The result is 0L when no row
     * matches.
     */
    fun getDownloadedDuration(contentId: String) =
        database.createQuery("chapters", "SELECT duration" +
                " FROM chapters" +
                " WHERE contentId = ?" +
                " AND downloadStatus = ?", contentId, DownloadStatus.DOWNLOADED.toString())
                .mapToOneOrDefault(LongCountMapper(), 0L)

    /**
     * Reads the duration of every chapter of the content. It feeds getDownloadProgress and
     * getChapterDurationRatio.
     */
    fun getTotalDuration(contentId: String) =
        database
            .createQuery(
                "chapters", "SELECT duration" +
                        " FROM chapters" +
                        " WHERE contentId = ?", contentId
            )
            .mapToOneOrDefault(LongCountMapper(), 0L)

    /**
     * Unlike getChapterSize, a null part or chapter does not throw. It becomes the string "null",
     * which compares against partNumber and chapterNumber, and the result falls back to 0L when
     * nothing matches.
     */
    fun getChapterDuration(contentId: String, part: Int?, chapter: Int?) =
        database
            .createQuery(
                "chapters", "SELECT duration" +
                        " FROM chapters" +
                        " WHERE contentId = ?" +
                        " AND partNumber = ?" +
                        " AND chapterNumber = ?", contentId, part.toString(), chapter.toString()
            )
            .mapToOneOrDefault(LongCountMapper(), 0L)

    /**
     * Emits null when no root has been set for this contentId.
     */
    fun getAudioRoot(contentId: String): Observable<String> =
        database
            .createQuery("audio", "SELECT downloadRoot FROM audio WHERE contentId = ?", contentId)
            .mapToOneOrDefault(DatabaseHelper.firstStringMapper, null)

    /**
     * Throws on a null part or chapter because of !!, and emits null when no chapter matches.
     */
    fun getChapter(contentId: String, part: Int?, chapter: Int?): Observable<Chapter> =
        database
            .createQuery(
                "chapters",
                "SELECT * FROM chapters WHERE contentId = ? AND partNumber = ? AND chapterNumber = ?",
                contentId,
                part!!.toString(),
                chapter!!.toString()
            )
            .mapToOneOrDefault(DatabaseHelper.chapterMapper, null)

    /**
     * Covers chapters of every content item, not just one.
     */
    fun getChaptersByStatus(status: DownloadStatus): Observable<List<Chapter>> =
        database
            .createQuery(
                "chapters", "SELECT * FROM chapters WHERE downloadStatus = ?", status.toString()
            )
            .mapToList(DatabaseHelper.chapterMapper)

    /**
     * Orders by part and then by chapter, so the list follows playback order.
     */
    fun getChapters(contentId: String): Observable<List<Chapter>> =
        database
            .createQuery(
                "chapters",
                "SELECT * FROM chapters WHERE contentId = ? ORDER BY partNumber ASC, chapterNumber ASC",
                contentId
            )
            .mapToList(DatabaseHelper.chapterMapper)


}
