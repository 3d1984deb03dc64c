/*
 * Stores audiobook content and chapter rows in SQLite through SqlBrite, and answers reads,
 * download-status lookups and size totals over the content and chapters tables. The constructor
 * builds a Dagger component that fills the db and storageUtils fields, so every other method
 * depends on that step. Reads return Observables that re-run when their table is written through
 * the same BriteDatabase. Writes, size sums and exists run synchronously. Content rows are keyed
 * by contentId, and chapter rows by contentId, partNumber and chapterNumber, each bound as a
 * string.
 */
package io.audioengine.mobile.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;

import io.audioengine.CoreEngineModule;
import io.audioengine.NetworkModule;
import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;
import io.audioengine.mobile.persistence.model.MobileChapter;
import io.audioengine.mobile.persistence.model.MobileContent;
import io.audioengine.mobile.persistence.util.StorageUtils;
import io.audioengine.model.Chapter;
import io.audioengine.model.Content;
import io.audioengine.model.DownloadStatus;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class PersistenceEngine {

    /**
     * Assigned by the component's inject call in the constructor and null before it; shared by
     * every query and write below.
     */
    @Inject BriteDatabase db;
    @Inject StorageUtils storageUtils;

    /**
     * Each instance builds its own component, so singleton-scoped objects are shared within that
     * component only, not between two engines.
     */
    public PersistenceEngine(Context context, SessionProvider sessionProvider, LogLevel logLevel) {
        DaggerPersistenceEngineComponent.builder()
            .coreEngineModule(new CoreEngineModule("https://api.audiovendor.example/v4/", sessionProvider, logLevel))
            .networkModule(new NetworkModule("https://api.audiovendor.example/v4/"))
            .applicationModule(new ApplicationModule(context))
            .build().inject(this);
    }

    // READ

    public Observable<Content> getContent(String contentId) {
        // The check throws before any query object is built.
        if (contentId == null) {
            throw new IllegalArgumentException("Content id cannot be null.");
        }

        String query = "SELECT * FROM content WHERE contentId = ?";

        // Emits null when no row matches, and emits again after each write to the content table.
        return db.createQuery("content", query, contentId)
            .mapToOneOrDefault(MobileContent.MAPPER, null);
    }

    public Observable<Chapter> getChapter(String contentId, Integer partNumber, Integer chapterNumber) {
        // Integer.toString unboxes both numbers, so a null partNumber or chapterNumber throws
        // NullPointerException here, before the query runs.
        String[] params = new String[]{contentId, Integer.toString(partNumber), Integer.toString(chapterNumber)};

        Timber.d("Querying for chapter %s", new Chapter(contentId, partNumber, chapterNumber));
        String query = "SELECT * FROM chapters WHERE contentId = ? AND partNumber = ? AND chapterNumber = ?";

        return db.createQuery("chapters", query, params)
            .mapToOneOrDefault(MobileChapter.MAPPER, null);
    }

    public Observable<List<Chapter>> getChapters(String contentId) {
        String[] params = new String[]{contentId};
        // The rows come out part by part and then chapter by chapter, for example (1,1), (1,2),
        // (2,1).
        String query = "SELECT * FROM chapters WHERE contentId = ? ORDER BY partNumber ASC, chapterNumber ASC";
        return db.createQuery("chapters", query, params)
            .mapToList(MobileChapter.MAPPER);
    }

    // WRITE

    public ContentValues build(Content content) {
        return new MobileContent.Builder()
            .contentId(content.contentId)
            .title(content.title)
            .subTitle(content.subTitle)
            .description(content.description)
            .coverUrl(content.coverUrl)
            .abridgement(content.abridgement)
            .publisher(content.publisher)
            .language(content.language)
            .size(content.size)
            .runtime(content.runtime)
            .copyright(content.copyright)
            .commonCore(content.commonCore)
            .chapterized(content.chapterized)
            .gradeLevel(content.gradeLevel)
            .sampleUrl(content.sampleUrl)
            .series(content.series)
            .aquisitionStatus(content.titleAcquisitionStastus)
            .streetDate(content.streetDate)
            .timesBestSellerDate(content.timesBestSellerDate)
            .metadataSignature(content.metadataSignature)
            .build();
    }

    public ContentValues build(Chapter chapter) {
        return new MobileChapter.Builder()
            .contentId(chapter.contentId)
            .partNumber(chapter.partNumber)
            .chapterNumber(chapter.chapterNumber)
            .downloadStatus(chapter.downloadStatus)
            .path(chapter.path)
            .duration(chapter.duration)
            .size(chapter.size)
            .key(chapter.key)
            .playlistToken(chapter.playlistToken)
            .build();
    }

    public void update(Chapter chapter) {
        // The count of changed rows is discarded here.
        update(chapter, build(chapter));
    }

    /**
     * Returns the number of rows changed: 1 when the chapter exists, 0 when no row has those three
     * keys.
     */
    public int update(Chapter chapter, ContentValues values) {

        String[] params = new String[]{chapter.contentId, Integer.toString(chapter.partNumber), Integer.toString(chapter.chapterNumber)};

        return db.update("chapters",
            values,
            "contentId = ? AND partNumber = ? AND chapterNumber = ?",
            params);
    }

    public int update(Content content) {
        // The row is matched only by contentId; the values are rebuilt from every field of the
        // content.
        return update(content, build(content));
    }

    public int update(Content content, ContentValues values) {
        String[] params = new String[]{content.contentId};
        return db.update("content",
            values,
            "contentId = ?",
            params);
    }

    public long put(Content content) {
        Timber.d("Putting %s in the db.", content);
        long row;
        // CONFLICT_FAIL makes insert throw on a duplicate contentId instead of replacing the
        // row; that is returned as -1.
        try {
            row = db.insert("content", build(content), SQLiteDatabase.CONFLICT_FAIL);
        } catch (SQLiteConstraintException e) {
            row = -1;
        }
        Timber.d("Inserted row is %s", row);

        // Chapters are inserted only when the content row was inserted, so putting a duplicate
        // content leaves its existing chapters untouched.
        if (row != -1 && content.hasChapters()) {
            put(content.chapters);
        }
        return row;
    }

    public long put(Chapter chapter) throws SQLiteConstraintException {
        // Unlike put(Content), a duplicate-key SQLiteConstraintException is not caught and reaches
        // the caller.
        return db.insert("chapters", build(chapter), SQLiteDatabase.CONFLICT_FAIL);
    }

    public void put(List<Chapter> chapters) throws SQLiteConstraintException {
        // All inserts share one transaction. If any insert throws, markSuccessful is skipped and
        // end() rolls back every insert in the list.
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            for (Chapter chapter : chapters) {
                db.insert("chapters", build(chapter));
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    // STATUS
    Observable<DownloadStatus> status(Content content) {
        // Reads the downloadStatus column of the content's chapters through the content mapper,
        // and falls back to NOT_DOWNLOADED when the content has no chapters.
        String[] args = new String[]{content.contentId};
        Timber.d("Subscribing to status of %s", content);
        String query = "SELECT downloadStatus FROM chapters WHERE contentId = ?";
        return db.createQuery("chapters", query, args)
            .mapToOneOrDefault(MobileContent.DOWNLOAD_STATUS_MAPPER, DownloadStatus.NOT_DOWNLOADED);
    }

    Observable<DownloadStatus> status(Chapter chapter) {
        // Emits NOT_DOWNLOADED while the chapter row is absent, and re-emits on every write to
        // chapters.
        String[] args = new String[]{chapter.contentId, Integer.toString(chapter.partNumber), Integer.toString(chapter.chapterNumber)};
        String query = "SELECT downloadStatus FROM chapters WHERE " +
            "contentId = ? AND " +
            "partNumber = ? AND " +
            "chapterNumber = ?";

        return db.createQuery("chapters", query, args)
            .mapToOneOrDefault(MobileChapter.DOWNLOAD_STATUS_MAPPER, DownloadStatus.NOT_DOWNLOADED);
    }

    // SIZES
    public Long getDownloadedSize(String contentId) {
        // Only rows whose status equals DOWNLOADED's string form are summed. For example, chapters
        // of 10 and 20 bytes with only the first downloaded give 10.
        Cursor cursor = db.query("SELECT sum(size)" +
            " from chapters" +
            " WHERE contentId = ? AND " +
            "downloadStatus = ?", contentId, DownloadStatus.DOWNLOADED.toString());
        // Both branches close the cursor before returning.
        if (cursor.moveToFirst()) {
            long size = cursor.getLong(0);
            cursor.close();
            return size;
        } else {
            cursor.close();
            return 0L;
        }
    }

    public Long getSize(String contentId) {
        // Totals every chapter of the content regardless of its download status; the two chapters
        // above give 30.
        Cursor cursor = db.query("SELECT SUM(size) from chapters" +
            " WHERE contentId = ?", contentId);
        if (cursor.moveToFirst()) {
            long size = cursor.getLong(0);
            cursor.close();
            return size;
        } else {
            cursor.close();
            return 0L;
        }
    }

    public Long getSize(String contentId, Integer partNumber, Integer chapterNumber) {
        String query = "SELECT size from chapters" +
            " WHERE " +
            "contentId = ? AND " +
            "partNumber = ? AND " +
            "chapterNumber = ?";

        // Returns the stored size of one chapter, or 0 when no row matches.
        Cursor cursor = db.query(query, contentId, Integer.toString(partNumber), Integer.toString(chapterNumber));
        if (cursor.moveToFirst()) {
            long size = cursor.getLong(0);
            cursor.close();
            return size;
        } else {
            cursor.close();
            return 0L;
        }
    }

    // UPDATE / DELETE
    public int updateChapters(Content content, ContentValues values) {
        String[] params = new String[]{content.contentId};
        // Changes every chapter of the content at once. CONFLICT_FAIL makes a constraint violation
        // fail the update, and the count of changed rows is returned.
        return db.update("chapters",
            values,
            SQLiteDatabase.CONFLICT_FAIL,
            "contentId = ?",
            params);
    }

    public void updateAllChapters(ContentValues values) {
        // A null where clause with an empty argument array matches, and so updates, every row in
        // chapters.
        db.update("chapters",
            values,
            null,
            new String[0]);
    }

    public void clear() {
        // Empties both tables; any query observing either table emits again afterwards.
        db.delete("chapters", null);
        db.delete("content", null);
    }

    // FILE Persistence
    public File getChapterFile(Chapter chapter) {
        // Only resolves the file location through StorageUtils; the database is not touched.
        return storageUtils.getChapterFile(chapter);
    }

    public boolean exists(Chapter chapter) {
        String[] params = new String[]{chapter.contentId, Integer.toString(chapter.partNumber), Integer.toString(chapter.chapterNumber)};

        Cursor cursor = db.query("SELECT * FROM " +
            "chapters WHERE " +
            "contentId = ? AND " +
            "partNumber = ? AND " +
            "chapterNumber = ?", params);
        // Returns true only for exactly one matching row, so no row or several rows both give
        // false.
        if (cursor.getCount() == 1) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
}
