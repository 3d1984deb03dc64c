/*
 * Records listening progress as V4 events, stores them in SQLite and periodically uploads them,
 * along with any older V3 rows still in the database. updateProgress keeps one current event in
 * memory and extends it while positions advance in small steps; the event is saved through
 * insertEvent when playback jumps or the event spans 60 or more. startPeriodicSync runs syncEvents
 * on a single-thread executor. syncEvents posts the V4 table synchronously and then the V3 table
 * on RxJava's io scheduler, deleting rows only after a 200 or 204 reply. updateProgress and
 * saveCurrentEvent share the current event under the tracker's lock.
 */
package io.audioengine.mobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Used to track and upload events.
 */
public class ListeningTracker {

    private final ListeningSource source;
    /**
     * Set by the component injection in the constructor; every database method below needs it set
     * first.
     */
    @Inject BriteDatabase database;
    /**
     * The event that updateProgress is still extending; it is null before the first update and
     * after each save, and it is read and written only inside synchronized methods.
     */
    private ListenedEventV4 currentEvent;
    Gson gson;

    private ScheduledExecutorService executor;
    private ScheduledFuture refreshFuture;
    private ArrayList events;
    private final ListeningService service;

    public ListeningTracker(Context context, ListeningSource source) {
        // Fills the @Inject database field from a component built around a new ListeningModule for
        // this context.
        DaggerListeningComponent.builder()
                .setModule(new ListeningModule(context))
                .build()
                .inject(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Retrofit needs a base URL that ends in a slash; File.separator supplies it, and the
        // relative paths migrated and analytics from ListeningService resolve under this base.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://events.example/v4" + File.separator)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // This first executor never has anything scheduled on it; startPeriodicSync shuts it down
        // and creates the one that runs the syncs.
        executor = Executors.newScheduledThreadPool(1);
        this.source = source;
        this.events = new ArrayList<>();
        this.service = retrofit.create(ListeningService.class);

        gson = new Gson();
    }

    /**
     * Copies every persisted field, including pendingId as the id column, into a ContentValues row
     * for listenedEventsv4.
     */
    private ContentValues toContentValues(ListenedEventV4 e) {
        return new ListenedEventV4.Builder()
                .setId(e.pendingId)
                .setPlaylistToken(e.playlistToken)
                .setPartNumber(e.partNumber)
                .setChapterNumber(e.chapterNumber)
                .setStartPosition(e.startPosition)
                .setEndPosition(e.endPosition)
                .setTimestamp(e.timestamp)
                .setPathToEar(e.pathToEar)
                .setScreenState(e.screenState)
                .setSpeedControl(e.speedControl)
                .build();
    }

    protected Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            syncEvents();
        }
    };

    /**
     * The V4 upload finishes before the V3 upload starts; the V3 upload subscribes on the io
     * scheduler, so this method returns before that upload completes.
     */
    private void syncEvents() {
        uploadV4Events();
        uploadV3Events();
    }

    /**
     * Save the current event to the local store, updating settings in case they have changed.
     * The current event will be set to null after it has been persisted to the store.
     */
    synchronized void saveCurrentEvent() {
        // Settings are refreshed from the source at save time, so the stored token, path and speed
        // are the ones current when the event ends, not when it began. Clearing currentEvent
        // afterwards stops a second call from inserting the same event again.
        if (this.currentEvent != null) {
            this.currentEvent.updateSettings(source.getPlaylistToken(), source.getPathToEar(), source.getSpeedControl());
            long result = insertEvent(this.currentEvent);
            Timber.d("Saved current event %s with result %s", gson.toJson(this.currentEvent), result);
            this.currentEvent = null;
        }
    }

    ArrayList<ListenedEventV4> loadV4Events() {

        // createQuery emits the current rows and emits again on later table changes;
        // toBlocking().first() takes only the first list and blocks the calling thread until it
        // arrives.
        return (ArrayList) this.database
                .createQuery("listenedEventsv4", "SELECT * FROM listenedEventsv4")
                .mapToList(ListenedEventV4.cursorMapper)
                .toBlocking()
                .first();
    }

    public boolean hasV4Events() {

        // COUNT(*) always yields one row, so the AssertionError branch marks a cursor that came
        // back empty; the finally block closes the cursor in every case.
        Integer result = this.database
                .createQuery("listenedEventsv4", "SELECT COUNT(*) FROM listenedEventsv4")
                .map(new Func1<SqlBrite.Query, Integer>() {
                    @Override
                    public Integer call(SqlBrite.Query query) {
                        Cursor cursor = query.run();
                        try {
                            if (cursor.moveToNext()) {
                                return cursor.getInt(0);
                            } else {
                                throw new AssertionError("No rows");
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                })
                .toBlocking()
                .first();
        return result > 0;
    }


    /**
     * Track whatever it is user has just listened to. Note that the end position of the current
     * event may be changed if this is a part of the same event a previous call to this method
     * was.
     */
    public synchronized void updateProgress(String token, Content content, Chapter chapter, Long endPosition) {

        // Example: a start of 100 and an end of 165 give a span of 65, so the event is saved and
        // currentEvent becomes null, which forces the else branch below to begin a new event at
        // endPosition.
        if (currentEvent != null) {
            // save an event once it spans 60 or more
            if ((currentEvent.endPosition - currentEvent.startPosition) >= 60) {
                saveCurrentEvent();
            }
        }

        // does any existing event match what we're looking at right now?
        if (currentEvent != null && currentEvent.matches(token, chapter.getPart(), chapter.getChapter(), endPosition)) {
            currentEvent.endPosition = endPosition;
        } else {
            // must have finished a listen. save and change
            saveCurrentEvent();
            // saveCurrentEvent does nothing when currentEvent is already null, so the first call
            // just creates an event.
            currentEvent = new ListenedEventV4(
                    token,
                    chapter.getPart(),
                    chapter.getChapter(),
                    endPosition);
        }
    }

    /**
     * Saves the in-progress event at once, under the same lock as updateProgress, and leaves
     * currentEvent null.
     */
    public void flushCurrentEvent() {
        saveCurrentEvent();
    }

    /**
     * Deletes one row per event by pendingId, so only the rows that were uploaded are removed, and
     * rows inserted after the load stay for the next sync.
     */
    void deleteV4Events(List<ListenedEventV4> list) {
        for (ListenedEventV4 e : list) {
            database.delete("listenedEventsv4", "ID = ?", e.pendingId.toString());
        }
    }

    void deleteV3Events(List<ListenedEventV3> list) {
        for (ListenedEventV3 e : list) {
            database.delete("listenedEvents", "ID = ?", e.pendingId.toString());
        }
    }

    /**
     * For a null event, returns 0 without touching the database; otherwise returns the insert's
     * result, with CONFLICT_IGNORE skipping a row whose id already exists rather than failing.
     */
    long insertEvent(ListenedEventV4 event) {
        long result = 0;

        if (event != null) {
            result = database.insert("listenedEventsv4", toContentValues(event), SQLiteDatabase.CONFLICT_IGNORE);
        }
        return result;
    }

    /**
     * Start a task that uploads all events every five minutes.
     */
    public void startPeriodicSync() {
        // Shutting down the old executor stops its periodic task, so repeated calls do not stack
        // syncs; the initial delay of 0 runs the first sync at once, and later syncs follow every
        // five minutes.
        executor.shutdown();
        executor = Executors.newScheduledThreadPool(1);
        refreshFuture = executor.scheduleAtFixedRate(refreshTask, 0, 5, TimeUnit.MINUTES);
    }

    /**
     * Returns true when the table is empty or the server answers 200 or 204, and false on any
     * other status or on an IOException; events that fail stay stored and are retried on the next
     * sync.
     */
    boolean uploadV4Events() {
        ArrayList<ListenedEventV4> toSend = new ArrayList<>();
        try {
            boolean hasEvents = hasV4Events();
            if (!hasEvents) {
                return true;
            }

            toSend = loadV4Events();

            ListenedEventsV4Bundle bundle = new ListenedEventsV4Bundle(
                    source.getUdid(),
                    source.getAudioEngineInfo(),
                    source.getSystemInfo(),
                    toSend);


            Response<ListeningUploadResponse> response = service.uploadV4Events(source.getSessionKey(), bundle)
                    .execute(); // note everything below here happens synchronously
            if (response.code() == 200 || response.code() == 204) {
                deleteV4Events(toSend);
            } else {
                Timber.e("Error uploading listened events: %s - %s",
                        response.code(),
                        response.message());
                return false;
            }
            return true;
        } catch (IOException e) {
            Timber.e("Error getting listening key: %s", e.getMessage());
            return false;
        }
    }

    void uploadV3Events() {
        // take(1) ends the subscription after the first list, since the SqlBrite query would
        // otherwise keep emitting on every table change.
        loadV3Events()
                .subscribeOn(Schedulers.io())
                .take(1)
                .subscribe(new Observer<List<ListenedEventV3>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // a missing v3 table is expected and not logged
                        if (!e.getMessage().contains("no such table")) {
                            Timber.e("Exception checking v3 events: %s", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<ListenedEventV3> listenedEvents) {
                        try {
                            ListenedEventsV3Bundle bundle = new ListenedEventsV3Bundle(
                                    source.getUdid(),
                                    source.getAudioEngineInfo(),
                                    source.getSystemInfo(),
                                    listenedEvents);

                            Response<ListeningUploadResponse> response = service.uploadV3Events(source.getSessionKey(), bundle)
                                    .execute(); // note everything below here happens synchronously
                            if (response.code() == 200 || response.code() == 204) {
                                deleteV3Events(listenedEvents);
                            } else {
                                Timber.e("Error uploading listened events: %s - %s",
                                        response.code(),
                                        response.message());
                            }
                        } catch (IOException e) {
                            Timber.e("Error getting listening key: %s", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Emits every row that ListenedEventV3.cursorMapper maps, as one list, and emits again on
     * later changes to listenedEvents until unsubscribed.
     */
    Observable<List<ListenedEventV3>> loadV3Events() {
        return this.database
                .createQuery("listenedEvents", "SELECT * FROM listenedEvents")
                .mapToList(ListenedEventV3.cursorMapper);
    }

}
