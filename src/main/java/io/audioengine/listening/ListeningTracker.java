/*
 * Turns per-second playback notices into listening events, stores the finished events in SQLite
 * through sqlbrite, and uploads them to a remote listening API from a background schedule.
 * listenToSecond grows the in-memory current event or rolls it over. endCurrentEvent stamps that
 * event with the source's path-to-ear, screen state and speed, then inserts it. A single-thread
 * scheduled executor runs uploadDelayed, which posts every stored row of a table and deletes those
 * same rows only when the server answers 200 or 204. Rows in the older listenedEvents table go
 * through a separate migration endpoint.
 */
package io.audioengine.listening;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import io.audioengine.listening.db.DaggerDatabaseComponent;
import io.audioengine.listening.db.DatabaseModule;
import io.audioengine.model.Chapter;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func1;

import timber.log.Timber;

import static java.net.HttpURLConnection.HTTP_NO_CONTENT;
import static java.net.HttpURLConnection.HTTP_OK;

public class ListeningTracker {

    /**
     * An event whose end minus start has reached this value is closed on the next listenToSecond
     * call. For example, start 100 and end 160 give 60, so that event ends and a new one begins.
     */
    private static final int MAX_EVENT_LENGTH = 60;
    /**
     * Period in minutes between upload runs; start() pairs it with TimeUnit.MINUTES and an initial
     * delay of zero.
     */
    private static final int UPLOAD_INTERVAL = 5;

    private final ListeningService mListentingService;
    private final ListeningSource mListeningSource;

    private ScheduledFuture<?> mSchedule;
    private ArrayList<ListenedEventV4> mListenedEvents;
    /**
     * Event being built in memory. It is null until the first listenToSecond call and after each
     * endCurrentEvent, and it reaches the database only when it is ended.
     */
    private ListenedEventV4 currentEvent;

    /**
     * Listen workers executor.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Used only to render events and bundles as JSON for debug logging.
     */
    Gson gson;
    /**
     * Filled by the Dagger component in the constructor, so every database method depends on that
     * injection having run first.
     */
    @Inject
    BriteDatabase db;


    /**
     * Injection runs before anything else so that db is set. The base URL joins root, version and
     * File.separator, which is "/" on Android, and this gives the trailing slash that Retrofit
     * requires of a base URL.
     */
    public ListeningTracker(Context context, ListeningSource source) {
        DaggerDatabaseComponent.builder()
                .databaseModule(new DatabaseModule(context))
                .build().inject(this);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.DAILY_PLANET_ROOT + BuildConfig.DAILY_PLANET_VERSION + File.separator)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // An executor exists from construction onward, so start() can shut it down even on its
        // first call.
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);

        mListeningSource = source;
        mListenedEvents = new ArrayList<>();
        mListentingService = retrofit.create(ListeningService.class);
        gson = new Gson();
    }

    /**
     * Start the Tracker process.
     */
    public void start() {
        // Shutdown service if already running
        mScheduledExecutorService.shutdown();

        // The old executor is shut down before a new one is created, so repeated start() calls do
        // not leave two upload loops running; shutdown() still lets an upload already in progress
        // finish.
        Timber.d("Starting upload service...");
        // Start the recurring task
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        // With an initial delay of zero, one upload runs at once and the rest follow every
        // UPLOAD_INTERVAL minutes; if a run throws, the executor suppresses all later runs.
        mSchedule = mScheduledExecutorService.scheduleAtFixedRate(uploadDelayed,
                0, UPLOAD_INTERVAL, TimeUnit.MINUTES);
    }

    /**
     * Stop the recurring process.
     */
    public void stop() {
        Timber.d("Stopping upload service...");
        // mSchedule is assigned only in start(), so start() must come before stop(). cancel(true)
        // interrupts a running upload, and shutdownNow() drops any queued run.
        mSchedule.cancel(true);
        mScheduledExecutorService.shutdownNow();
    }

    //Save an event for oncoming upload
    long save(ListenedEventV4 e){
        // CONFLICT_IGNORE makes an insert on a duplicate key keep the existing row and return -1
        // rather than throw; otherwise the new row id is returned.
        return db.insert("listenedEventsv4", build(e), SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Copies each persisted event field into ContentValues through the event's Builder, so a new
     * column must also be added here before it is stored.
     */
    private ContentValues build(ListenedEventV4 event){
        return new ListenedEventV4.Builder()
                .id(event.id)
                .playlistToken(event.mPlaylistToken)
                .partNumber(event.mPartNumber)
                .chapterNumber(event.mChapterNumber)
                .startPosition(event.mStartPosition)
                .endPosition(event.mEndPosition)
                .timestamp(event.mTimestamp)
                .pathToEar(event.mPathToEar)
                .screenState(event.mScreenState)
                .speedControl(event.mSpeedControl)
                .build();
    }

    //Get Events
    ArrayList<ListenedEventV4> get(){
        // toBlocking().first() takes the query's first emission and returns it, so this is a
        // one-time snapshot rather than a live subscription.
        return (ArrayList) db.createQuery("listenedEventsv4", "SELECT * FROM listenedEventsv4")
                .mapToList(ListenedEventV4.MAPPER)
                .toBlocking()
                .first();
    }

    //Get Events
    ArrayList<ListenedEventV3> getV3(){
        // Same one-time read, done for the older listenedEvents table with the V3 mapper.
        return (ArrayList) db.createQuery("listenedEvents", "SELECT * FROM listenedEvents")
                .mapToList(ListenedEventV3.MAPPER)
                .toBlocking()
                .first();
    }

    public boolean haveEvents() throws SQLException {
        // A COUNT(*) query yields exactly one row, so the AssertionError marks a cursor with no
        // rows at all. The finally block closes the cursor even when getInt throws.
        return db.createQuery("listenedEventsv4", "SELECT COUNT(*) FROM listenedEventsv4").map(new Func1<SqlBrite.Query, Integer>() {
            @Override public Integer call(SqlBrite.Query query) {
                Cursor cursor = query.run();
                try {
                    if (!cursor.moveToNext()) {
                        throw new AssertionError("No rows");
                    }
                    return cursor.getInt(0);
                } finally {
                    cursor.close();
                }
            }
        }).toBlocking().first() > 0;
    }

    /**
     * Unlike haveEvents, this method logs any exception and reports it as no events, so
     * uploadMigrated then returns true as if nothing were pending.
     */
    public boolean haveV3Events() throws SQLException {
        try {
            return db.createQuery("listenedEvents", "SELECT COUNT(*) FROM listenedEvents").map(new Func1<SqlBrite.Query, Integer>() {
                @Override
                public Integer call(SqlBrite.Query query) {
                    Cursor cursor = query.run();
                    try {
                        if (!cursor.moveToNext()) {
                            throw new AssertionError("No rows");
                        }
                        return cursor.getInt(0);
                    } finally {
                        cursor.close();
                    }
                }
            }).toBlocking().first() > 0;
        }catch (Exception e){
         Timber.w("Exception checking for old listen events. %s", e.getMessage());
            return false;
        }
    }

    /**
     * Notify Tracker that the last second has elapsed since the last event.
     */
    public void listenToSecond(String playlistToken, Chapter chapter, Long endPosition) {

        // if current event has gone too long, end and start a new one.
        if ((currentEvent != null) && (currentEvent.mEndPosition - currentEvent.mStartPosition
                >= MAX_EVENT_LENGTH)) {
            // An event that already spans MAX_EVENT_LENGTH is closed first, which leaves
            // currentEvent null so the next block starts a new one.
            Timber.d("Reached max length. Ending current event.");
            endCurrentEvent();
        }

        // if no current event or we can't extend this one
        if ((currentEvent == null) ||
                !currentEvent.canExtendWith(chapter.contentId , chapter.partNumber,
                        chapter.chapterNumber, endPosition)) {
            // canExtendWith judges continuity from content id, part, chapter and position, and
            // endCurrentEvent does nothing when no event is open. chapter is dereferenced on both
            // branches, so it must never be null.
            Timber.d("No current event or cannot be extended. Ending any current and creating new.");
            endCurrentEvent();
            currentEvent = new ListenedEventV4(playlistToken,
                    chapter.partNumber, chapter.chapterNumber, endPosition);
        } else {
            // we can extend and are young enough to do so.
            currentEvent.mEndPosition = endPosition;
        }
    }

    /**
     * Notify tracker that listening has ended
     */
    public void listeningEnded() {
        // Saves the open event so the last partial stretch of listening is kept; with no open
        // event this does nothing.
        endCurrentEvent();
    }

    /**
     * Close out current event and save it.
     */
    void endCurrentEvent() {
        if (currentEvent != null) {
            // Path-to-ear, screen state and speed are read from the source at the moment the event
            // ends, not when it began.
            currentEvent.end(mListeningSource.getPathToEar(), mListeningSource.getScreenState(), mListeningSource.getSpeed());
            long result =  save(currentEvent);
            Timber.d("Saved current event %s with result %s", gson.toJson(currentEvent), result);
            // Clearing the reference after the save keeps the same event from being inserted
            // twice.
            currentEvent = null;
        }
    }

    /**
     * Each scheduled run uploads current events first and legacy events second. A failed upload
     * does not stop the other one, because both return false instead of throwing for network and
     * SQL errors.
     */
    protected Runnable uploadDelayed = new Runnable() {
        @Override
        public void run() {
            Timber.i("Uploading Listened events!");
            uploadListened();
            uploadMigrated();
        }
    };

    /**
     * Returns true when the table is empty or the server accepts the batch. Returns false on any
     * other status code, or on an IOException from the call or an SQLException from the count.
     */
    boolean uploadListened() {
        Timber.d("Checking and uploading listen events...");
        ArrayList<ListenedEventV4> changed = new ArrayList<ListenedEventV4>();
        try {
            if (haveEvents()) {
                // Reads the whole table as a single snapshot, so rows saved after this read are
                // left for the next run.
                ArrayList<ListenedEventV4> events = get();
                Timber.i("Uploading %s events.", events.size());
                for (ListenedEventV4 event : events) Timber.d("Got event %s from DB.", gson.toJson(event));

                ListenedEventsV4Bundle bundle = new ListenedEventsV4Bundle(mListeningSource.getUuid(),
                        mListeningSource.getAudioEngineInfo(), mListeningSource.getSystemInfo(), events);
                Timber.d("New bundle for upload is %s", gson.toJson(bundle));

                // Store in memory for deletion if successful
                changed = events;

                // Make retrofit synchronous call
                Response response = mListentingService.uploadEvents(mListeningSource.getSessionId(), bundle).execute();
                Timber.d("Upload response is %s", response.code());

                // Only 200 and 204 count as success. On any other response every row stays in the
                // table and is sent again on the next run, so the server may receive duplicates of
                // a batch that failed partway.
                if (response.code() == HTTP_OK || response.code() == HTTP_NO_CONTENT) {
                    Timber.i("Successfully Uploaded");
                    purge(changed);
                    return true;
                } else {
                    Timber.i("Error uploading listened events. " + response.code() + " - " + response.message());
                }


            } else {
                Timber.i("Nothing to upload.");
                return true;
            }
        } catch (IOException | SQLException e) {
            // Catches the network failure from execute() and SQL errors from the count; in both
            // cases the stored events are kept.
            Timber.i("Error getting listening key: " + e.getMessage());
        }

        return false;
    }

    /**
     * Follows the same flow as uploadListened for the older listenedEvents rows, but posts them
     * through the migration endpoint and deletes them with purgeV3 on success.
     */
    boolean uploadMigrated() {
        try {
            if (haveV3Events()) {
                ArrayList<ListenedEventV3> oldEvents = getV3();
                ListenedEventsV3Bundle bundle = new ListenedEventsV3Bundle(mListeningSource.getUuid(),
                        mListeningSource.getAudioEngineInfo(), mListeningSource.getSystemInfo(),
                        oldEvents);

                // Make retrofit synchronous call
                Response response = mListentingService.uploadMigratedEvents(mListeningSource.getSessionId(), bundle)
                        .execute();

                if (response.code() == HTTP_OK || response.code() == HTTP_NO_CONTENT) {
                    Timber.i("Successfully Uploaded");
                    purgeV3(oldEvents);
                    return true;
                } else {
                    Timber.i("Error uploading listened events. " + response.code() + " - " + response.message());
                }


            } else {
                Timber.i("Nothing to upload.");
                return true;
            }
        } catch (IOException | SQLException e) {
            Timber.i("Error getting listening key: " + e.getMessage());
        }

        return false;
    }

    void purge(ArrayList<ListenedEventV4> events) {
        // Deletes one row for each uploaded event, matched by id. The ids come from the snapshot,
        // so rows added during the upload stay in the table.
        for (ListenedEventV4 event : events) db.delete("listenedEventsv4", "ID = ?", event.id.toString());
    }

    void purgeV3(ArrayList<ListenedEventV3> events) {
        // Removes the uploaded legacy rows by id, just as purge does for the current table.
        for (ListenedEventV3 event : events) db.delete("listenedEvents", "ID = ?", event.id.toString());
    }
}
