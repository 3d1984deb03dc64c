/*
 * Coordinates chapter downloads for audio content. download() fetches a playlist through the
 * AudioEngineService, saves its chapters to the PersistenceEngine, picks the chapters to fetch and
 * queues them as a Download task on the AsyncTask thread pool, keyed by request id. Download tasks
 * get this manager as their ProgressListener. update() and the download* hooks write chapter
 * status to storage and publish DownloadEvents on the DownloadEventBus, which events() filters by
 * download or content id. pause(), cancel() and delete() act on queued downloads found by request
 * id or content id. With an empty queue, pause and cancel instead repair chapters still stored as
 * DOWNLOADING.
 */
package io.audioengine.mobile.persistence;

import android.database.sqlite.SQLiteConstraintException;
import android.os.AsyncTask;

import io.audioengine.AudioEngineService;
import io.audioengine.exceptions.ChapterNotFoundException;
import io.audioengine.exceptions.NextChapterNotFoundException;
import io.audioengine.mobile.persistence.model.MobileChapter;
import io.audioengine.mobile.persistence.util.ProgressListener;
import io.audioengine.mobile.persistence.util.StorageUtils;
import io.audioengine.model.Chapter;
import io.audioengine.model.Content;
import io.audioengine.model.DownloadEvent;
import io.audioengine.model.DownloadStatus;
import io.audioengine.model.Playlist;
import io.audioengine.model.PlaylistRequest;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Class that manages and runs download operations.
 */
public class DownloadManager implements ProgressListener {
    /**
     * Used only by getStatus, which forwards content status queries to this engine.
     */
    private final DownloadEngine mDownloadEngine;
    PersistenceEngine mPersistenceEngine;
    private final StorageUtils mStorageUtils;
    private final AudioEngineService mAudioEngineService;
    private final DownloadEventBus mDownloadEventBus;
    /**
     * Downloads held by this manager, keyed by download id. queue() adds entries and remove()
     * drops them; pause, cancel, delete and the downloading checks scan it by key or through
     * Download.contains.
     */
    private final Hashtable<String, Download> mDownloadQueue;

    DownloadManager(DownloadEngine downloadEngine, PersistenceEngine persistenceEngine,
                    StorageUtils storageUtils, AudioEngineService audioEngineService) {
        mDownloadEngine = downloadEngine;
        mPersistenceEngine = persistenceEngine;
        mStorageUtils = storageUtils;
        mAudioEngineService = audioEngineService;
        // The bus comes from DownloadEventBus.getInstance() rather than being created here, so
        // queue() and events() narrow a shared stream by id instead of owning a private one.
        mDownloadEventBus = DownloadEventBus.getInstance();
        mDownloadQueue = new Hashtable<>();
    }

    /**
     * Wraps the chapter list in a Download task, registers it under its id and starts it on
     * AsyncTask's shared thread pool, so several downloads can run in parallel rather than one
     * after another on the default serial executor. Returns the bus stream narrowed to events
     * whose id equals this download's id.
     */
    private Observable<DownloadEvent> queue(final String id, final List<Chapter> chapters) {
        Timber.d("Got request to queue download.");
        final Download download = new Download(id, mPersistenceEngine, this, chapters);

        // Hashtable.put replaces any earlier entry with the same id, so for a repeated id only the
        // newest Download stays reachable through the queue.
        mDownloadQueue.put(download.getId(), download);
        Timber.e("Download Queue now size %s", mDownloadQueue.size());

        // LETS RUN
        Timber.d("Running task...");
        download.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);

        Timber.d("Returning observable for event bus.");
        return mDownloadEventBus.toObserverable()
                .filter(new Func1<DownloadEvent, Boolean>() {
                    @Override
                    public Boolean call(DownloadEvent downloadEvent) {
                        return downloadEvent.id.equals(download.getId());
                    }
                });
    }

    /**
     * Progress callback from a Download. It is synchronized, so Download threads compute and
     * publish progress one at a time. It sends DOWNLOAD_PROGRESS_UPDATE with a chapter percent and
     * a content percent. When done is set, it also runs completion and stores the chapter's
     * playlist token.
     */
    @Override
    public synchronized void update(final String id, final Chapter chapter, final long bytesDownloaded,
                                    final long contentLength, final boolean done) {
        Timber.d("Update called for %s with id %s, done? %s.", chapter, id, done);
        int curProgAsInt = 0;
        if (contentLength > 0) {
            // A contentLength of 0 or -1 (unknown) leaves chapter progress at 0 instead of
            // dividing by zero or going negative.
            curProgAsInt = (int) (bytesDownloaded * 100 / contentLength);
        }

        int totalProgAsInt = 0;
        // prevent divide by zero
        if (mPersistenceEngine.getSize(chapter.contentId) != 0L) {
            // Content percent adds this chapter's in-flight bytes to the bytes already counted as
            // downloaded for the content, divided by the content's total size. Example: 3000
            // stored plus 250 in flight over 10000 total gives 3250 * 100 / 10000 = 32.
            totalProgAsInt = (int) ((bytesDownloaded + mPersistenceEngine.getDownloadedSize(chapter.contentId)) * 100 /
                    mPersistenceEngine.getSize(chapter.contentId));
        }
        // A total over 100% is reported as 0
        if (totalProgAsInt > 100) {
            totalProgAsInt = 0;
        }

        send(new DownloadEvent(id, DownloadEvent.DOWNLOAD_PROGRESS_UPDATE, false, null,
                new Content(chapter.contentId),
                chapter, curProgAsInt, totalProgAsInt));

        // Completion marks the chapter DOWNLOADED and emits its events before the token is
        // written. Both steps run on the calling Download thread while this monitor is held.
        if (done) {
            Timber.d("Download done. Calling compelte and updating playlist token...");
            downloadComplete(id, chapter);
            updatePlaylistToken(chapter);
        }
    }

    /**
     * Writes the chapter's own playlistToken onto its stored row. download() copies the playlist
     * token onto each chosen chapter, so that token is what gets saved here.
     */
    private void updatePlaylistToken(Chapter chapter) {
        mPersistenceEngine.update(chapter,
                new MobileChapter.Builder().playlistToken(chapter.playlistToken).build());
    }

    /**
     * Checks to see if a given chapter is currently being downloaded.
     * @param chapter The chapter to check.
     * @return true if a running download contains the chapter.
     */
    boolean downloading(Chapter chapter) {
        Timber.d("Checking if %s is downloading...", chapter);
        // A queued download counts only while it reports isRunning, so a paused or finished entry
        // still in the queue gives false.
        Enumeration e = mDownloadQueue.elements();
        while (e.hasMoreElements()) {
            Download d = (Download) e.nextElement();
            if (d.contains(chapter)
                    && d.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the chapter overload, this ignores isRunning. It is true when id is a queue key or
     * when any queued Download.contains(id); delete() calls it with a content id.
     */
    boolean downloading(String id) {
        Enumeration e = mDownloadQueue.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            if (key.equals(id) || mDownloadQueue.get(key).contains(id)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Pauses by download id when the request carries one that is queued. Otherwise every queued
     * download whose contains() matches the content id is paused, which also covers a download
     * request that is not in the queue.
     */
    void pause(final PauseRequest pauseRequest) {
        // Try to pause the download.
        if (mDownloadQueue.size() > 0) {
            if (pauseRequest.downloadRequest() != null
                    && mDownloadQueue.containsKey(pauseRequest.downloadRequest().id())) {
                mDownloadQueue.get(pauseRequest.downloadRequest().id()).pause();
            } else {
                // if we got a content id and we have downloads check if we are downloading
                // the content.
                Enumeration e = mDownloadQueue.keys();
                while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    Timber.d("Checking download %s", key);
                    if (mDownloadQueue.get(key).contains(pauseRequest.contentId())) {
                        // download is in the queue.
                        mDownloadQueue.get(key).pause();
                    }
                }
            }
        } else {
            // maybe the process was killed? lets check status to see if content is DOWNLOADING
            // if so update it to paused.
            Timber.d("Trying to pause a download and there are no downloads. " +
                    "Checking content download status integrity...");
            // No DownloadEvent is sent on this path. Only stored chapter rows change, and the
            // updates run on an io scheduler thread.
            mPersistenceEngine.getChapters(pauseRequest.contentId())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<List<Chapter>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e("Error checking content download status: %s",
                                    e.getMessage());
                        }

                        @Override
                        public void onNext(List<Chapter> chapters) {
                            Timber.d("Got list of %s chapters.", chapters.size());
                            for (Chapter c : chapters) {
                                if (c.downloadStatus == DownloadStatus.DOWNLOADING) {
                                    // set it to paused
                                    Timber.d("Updating download status for %s", c);
                                    updateStatus(c, DownloadStatus.PAUSED);
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Mirrors pause(), but cancels: first the queued download with the request id, otherwise every
     * queued download holding the content id.
     */
    void cancel(final CancelRequest downloadRequest) {
        // Try to cancel the download.
        if (mDownloadQueue.size() > 0) {
            if (downloadRequest.downloadRequest() != null
                    && mDownloadQueue.containsKey(downloadRequest.downloadRequest().id())) {
                mDownloadQueue.get(downloadRequest.downloadRequest().id()).cancel();
            } else {
                // if we got a content id and we have downloads check if we are downloading
                // the content.
                Enumeration e = mDownloadQueue.keys();
                while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    Timber.d("Checking download %s", key);
                    if (mDownloadQueue.get(key).contains(downloadRequest.contentId())) {
                        // download is in the queue.
                        mDownloadQueue.get(key).cancel();
                    }
                }
            }
        } else {
            // maybe the process was killed? lets check status to see if content is DOWNLOADING
            // if so update it to not downloaded.
            Timber.d("Trying to pause a download and there are no downloads. " +
                    "Checking content download status integrity...");
            // With an empty queue, stored chapters left as DOWNLOADING are reset to NOT_DOWNLOADED
            // on an io thread, and no cancel event is emitted.
            mPersistenceEngine.getChapters(downloadRequest.contentId())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<List<Chapter>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e("Error checking content download status: %s",
                                    e.getMessage());
                        }

                        @Override
                        public void onNext(List<Chapter> chapters) {
                            Timber.d("Got list of %s chapters.", chapters.size());
                            for (Chapter c : chapters) {
                                if (c.downloadStatus == DownloadStatus.DOWNLOADING) {
                                    // set it to not downloaded
                                    Timber.d("Updating download status for %s", c);
                                    updateStatus(c, DownloadStatus.NOT_DOWNLOADED);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Observer for status events, optionally filtering on id.
     */
    Observable<DownloadEvent> events(final String id) {
        // A null id lets every event through. Otherwise an event passes when its download id or
        // its content's id equals id, so one call can follow a single request or every request for
        // a piece of content.
        return mDownloadEventBus.toObserverable()
                .filter(new Func1<DownloadEvent, Boolean>() {
                    @Override
                    public Boolean call(DownloadEvent downloadEvent) {
                        return id == null
                                || (downloadEvent.id.equals(id) || downloadEvent.content.contentId.equals(id));
                    }
                });
    }

    /**
     * Send an event to the event bus.
     */
    public void send(DownloadEvent event) {
        mDownloadEventBus.send(event);
    }

    Observable<DownloadStatus> getStatus(String contentId) {
        return mDownloadEngine.getStatus(contentId);
    }

    /**
     * Writes the status to every stored chapter of the content and returns the persistence
     * engine's count of updated rows.
     */
    public int updateStatus(Content content, DownloadStatus downloadStatus) {
        return mPersistenceEngine.updateChapters(content,
                new MobileChapter.Builder().downloadStatus(downloadStatus).build());
    }

    /**
     * Single-chapter variant. It returns the count of updated rows, which downloadComplete logs.
     */
    public int updateStatus(Chapter chapter, DownloadStatus downloadStatus) {
        return mPersistenceEngine.update(chapter,
                new MobileChapter.Builder().downloadStatus(downloadStatus).build());
    }


    /**
     * Drops the entry for id. Hashtable.remove leaves the queue unchanged for an id that is not
     * queued, so repeated calls have no further effect.
     */
    public void remove(String id) {
        Timber.d("Removing download from download queue. Queue is size %s", mDownloadQueue.size());
        if (mDownloadQueue != null) {
            Timber.d("Removing id %s", id);
            mDownloadQueue.remove(id);
            Timber.d("Removed. Queue size now %s", mDownloadQueue.size());

        }
    }

    /**
     * Marks the chapter DOWNLOADED before reading the content's aggregate status, so this chapter
     * already counts when the content is judged. first() takes one status and unsubscribes.
     * CONTENT_DOWNLOAD_COMPLETED follows CHAPTER_DOWNLOAD_COMPLETED only when that status is
     * DOWNLOADED.
     */
    void downloadComplete(final String id, final Chapter chapter) {
        Timber.d("Updating %s status.", chapter);
        int numRow = updateStatus(chapter, DownloadStatus.DOWNLOADED);
        Timber.d("Updated %s chapters", numRow);
        this.send(new DownloadEvent(id, DownloadEvent.CHAPTER_DOWNLOAD_COMPLETED, false, null,
                new Content(chapter.contentId), chapter));
        mPersistenceEngine.status(new Content(chapter.contentId))
                .first().subscribe(new Action1<DownloadStatus>() {
            @Override
            public void call(DownloadStatus downloadStatus) {
                Timber.d("Content download status is %s", downloadStatus);
                if (downloadStatus == DownloadStatus.DOWNLOADED) {
                    DownloadManager.this.send(new DownloadEvent(id, DownloadEvent.CONTENT_DOWNLOAD_COMPLETED, false, null,
                            new Content(chapter.contentId), chapter));
                }
            }
        });
    }

    /**
     * Stores DOWNLOADING before announcing DOWNLOAD_STARTED. That stored status is what pause()
     * and cancel() repair when they find the queue empty.
     */
    public void downloadStarted(String id, Chapter chapter) {
        updateStatus(chapter, DownloadStatus.DOWNLOADING);
        send(new DownloadEvent(id, DownloadEvent.DOWNLOAD_STARTED,
                false, null, new Content(chapter.contentId), chapter));
    }

    /**
     * Stores PAUSED for the single chapter and emits DOWNLOAD_PAUSED for it.
     */
    void downloadPaused(String id, Chapter chapter) {
        updateStatus(chapter, DownloadStatus.PAUSED);
        send(new DownloadEvent(id, DownloadEvent.DOWNLOAD_PAUSED,
                false, null, new Content(chapter.contentId), chapter));
    }

    /**
     * Resets the chapter to NOT_DOWNLOADED. Listeners receive the failure as a DOWNLOAD_CANCELLED
     * event, the same type downloadCancelled sends.
     */
    void downloadFailed(String id, Chapter chapter) {
        updateStatus(chapter, DownloadStatus.NOT_DOWNLOADED);
        send((new DownloadEvent(id, DownloadEvent.DOWNLOAD_CANCELLED,
                false, null, new Content(chapter.contentId), chapter)));
    }

    /**
     * Resets every chapter of the content, not just one, and the event carries no chapter.
     */
    void downloadCancelled(String id, Content content) {
        updateStatus(content, DownloadStatus.NOT_DOWNLOADED);
        send(new DownloadEvent(id, DownloadEvent.DOWNLOAD_CANCELLED, false,
                null, content, null));
    }

    /**
     * Fetch the playlist for the download request.
     */
    Observable<Playlist> getPlaylist(final DownloadRequest downloadRequest) {

        Timber.d("Creating playlist request with %s and %s",
                downloadRequest.contentId(), downloadRequest.licenseId());
        // The playlist call is addressed by content id and carries the license id inside a
        // PlaylistRequest.
        PlaylistRequest playlistRequest = new PlaylistRequest(downloadRequest.licenseId());
        // The HTTP call is subscribed on the io scheduler. Non-2xx responses are thrown as
        // DownloadEvents: 403 becomes FORBIDDEN, 404 AUDIO_NOT_FOUND and 401 UNAUTHORIZED. Each
        // carries the response message and a Chapter for the requested part and chapter.
        return mAudioEngineService.playlist(downloadRequest.contentId(), playlistRequest)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response<Playlist>, Playlist>() {
                    @Override
                    public Playlist call(final Response<Playlist> playlistWrapper) {
                        Playlist playlist;
                        if (playlistWrapper.isSuccessful()) {
                            playlist = playlistWrapper.body();
                        } else {

                            // See if we got an error we need to deal with.
                            if (playlistWrapper.code() == 403) {
                                throw Exceptions.propagate(new DownloadEvent(downloadRequest.id(),
                                        DownloadEvent.FORBIDDEN, true,
                                        playlistWrapper.message(),
                                        new Content(downloadRequest.contentId()),
                                        new Chapter(downloadRequest.contentId(),
                                                downloadRequest.part(),
                                                downloadRequest.chapter())));
                            }
                            if (playlistWrapper.code() == 404) {
                                throw Exceptions.propagate(new DownloadEvent(downloadRequest.id(),
                                        DownloadEvent.AUDIO_NOT_FOUND, true,
                                        playlistWrapper.message(),
                                        new Content(downloadRequest.contentId()),
                                        new Chapter(downloadRequest.contentId(),
                                                downloadRequest.part(),
                                                downloadRequest.chapter())));
                            }
                            if (playlistWrapper.code() == 401) {
                                throw Exceptions.propagate(new DownloadEvent(downloadRequest.id(),
                                        DownloadEvent.UNAUTHORIZED, true,
                                        playlistWrapper.message(),
                                        new Content(downloadRequest.contentId()),
                                        new Chapter(downloadRequest.contentId(),
                                                downloadRequest.part(),
                                                downloadRequest.chapter())));
                            }
                            // Reached for any unsuccessful code not matched above, for example
                            // 500, which becomes HTTP_ERROR.
                            throw Exceptions.propagate(new DownloadEvent(downloadRequest.id(),
                                    DownloadEvent.HTTP_ERROR, true,
                                    playlistWrapper.message(),
                                    new Content(downloadRequest.contentId()),
                                    new Chapter(downloadRequest.contentId(),
                                            downloadRequest.part(),
                                            downloadRequest.chapter())));
                        }

                        return playlist;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Playlist>() {
                    // Every failure is absorbed here, including network errors that are not
                    // DownloadEvents. A DownloadEvent is sent to listeners, and an empty Playlist
                    // is emitted, so download() continues with that instead of receiving an error.
                    @Override
                    public Playlist call(Throwable throwable) {
                        Timber.e("Error getting playlist: %s", throwable.getMessage());
                        if (throwable instanceof DownloadEvent) {
                            send((DownloadEvent) throwable);
                        }
                        return new Playlist();
                    }
                });
    }

    /**
     * Fetches the playlist, stores its chapters, builds the list of chapters to download according
     * to the request type, and queues that list under the request id. Download events reaching
     * the subscriber as errors are sent to listeners.
     */
    void download(final DownloadRequest downloadRequest) {
        // Steps run in order: save every playlist chapter, build the chapter list, then queue it.
        // Emissions arrive on the io thread that getPlaylist subscribed on, so the database writes
        // here run off the caller's thread.
        getPlaylist(downloadRequest)
                .doOnNext(new Action1<Playlist>() {
                    // Size updates run on the thread pool in parallel with the chapter saves
                    // below, over the same chapter objects.
                    @Override
                    public void call(final Playlist playlist) {
                        // update size for each chapter
                        new ChapterSizeUpdater(mPersistenceEngine, playlist.chapters)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // save chapters from playlist
                        for (Chapter chapter : playlist.chapters) {
                            // set the content id from the download request.
                            chapter.contentId = downloadRequest.contentId();
                            Timber.d("Got chapter %s with path %s, key %s, and token %s",
                                    chapter,
                                    chapter.path,
                                    chapter.key,
                                    chapter.playlistToken);


                            try {
                                // Existing rows are updated with only path, key and the playlist
                                // token. New chapters are inserted as received.
                                if (mPersistenceEngine.exists(chapter)) {
                                    Timber.d("Updating existing chapter.");
                                    mPersistenceEngine
                                            .update(chapter,
                                                    new MobileChapter.Builder()
                                                            .path(chapter.path)
                                                            .key(chapter.key)
                                                            .playlistToken(playlist.token)
                                                            .build());
                                } else {
                                    Timber.d("Inserting new chapter.");
                                    mPersistenceEngine
                                            .put(chapter);
                                }
                            } catch (SQLiteConstraintException sqle) {
                                // A constraint violation on one chapter is logged and the loop
                                // moves on, so the remaining chapters are still saved.
                                Timber.w("Got ConstraintException inserting chapter. %s",
                                        sqle.getMessage());
                            }
                        }

                    }
                })
                .flatMap(new Func1<Playlist, Observable<List<Chapter>>>() {
                    @Override
                    public Observable<List<Chapter>> call(Playlist playlist) {
                        // Chapters are collected in play order from the requested part and
                        // chapter. A type other than TO_END or TO_END_WRAP downloads only that
                        // starting chapter. Each chosen chapter gets the playlist token, which
                        // update() stores when its download finishes.
                        List<Chapter> chapters = new ArrayList<>();
                        try {
                            Chapter startingChapter = playlist.getChapter(downloadRequest.part(),
                                    downloadRequest.chapter());
                            startingChapter.playlistToken = playlist.token;
                            // add the starting chapter to the list
                            Timber.d("Adding starting chapter %s", startingChapter);
                            chapters.add(startingChapter);

                            if (downloadRequest.type() == DownloadType.TO_END
                                    || downloadRequest.type() == DownloadType.TO_END_WRAP) {
                                Timber.d("Looping through to end...");
                                // Walks forward until isLastChapter. A missing next chapter ends
                                // the walk early instead of failing the request.
                                Chapter curChapter = startingChapter;
                                // add all subsequent chapters
                                while (!playlist.isLastChapter(curChapter)) {
                                    try {
                                        curChapter = playlist.getNextChapter(curChapter.partNumber, curChapter.chapterNumber);
                                    } catch (NextChapterNotFoundException e) {
                                        // no further chapter can be found, stop here
                                        break;
                                    }
                                    curChapter.playlistToken = playlist.token;
                                    Timber.d("Adding %s", curChapter);
                                    chapters.add(curChapter);
                                }

                                // Wrap example: chapters A, B, C, D with start C. The forward walk
                                // gives C, D. Wrapping starts at A, adds A and B, and stops on
                                // reaching C, giving C, D, A, B.
                                if (downloadRequest.type() == DownloadType.TO_END_WRAP) {
                                    Chapter firstChapter = playlist.getFirstChapter();
                                    Timber.d("Wrapping... First chapter is %s. Starting chapter is %s", firstChapter, startingChapter);
                                    // same partNumber && chapterNumber so we looped through the list.
                                    while (!firstChapter.partNumber.equals(startingChapter.partNumber)
                                            || !firstChapter.chapterNumber.equals(startingChapter.chapterNumber)) {
                                        firstChapter.playlistToken = playlist.token;
                                        chapters.add(firstChapter);
                                        Timber.d("Adding %s", firstChapter);
                                        // A missing next chapter here is not caught locally. It
                                        // reaches the outer catch and fails the whole request as
                                        // CHAPTER_NOT_FOUND.
                                        firstChapter = playlist.getNextChapter(firstChapter.partNumber, firstChapter.chapterNumber);
                                    }
                                }
                            }


                        } catch (ChapterNotFoundException | NextChapterNotFoundException e) {
                            // A missing starting chapter is rethrown as CHAPTER_NOT_FOUND. The
                            // subscriber below sends it to listeners and nothing is queued.
                            throw Exceptions.propagate(new DownloadEvent(downloadRequest.id(),
                                    DownloadEvent.CHAPTER_NOT_FOUND,
                                    true, e.getMessage(),
                                    new Content(downloadRequest.contentId()),
                                    new Chapter(downloadRequest.contentId(),
                                            downloadRequest.part(),
                                            downloadRequest.chapter())));
                        }


                        // Emits the whole list as one item, so queue() puts every chosen chapter
                        // into a single Download.
                        return Observable.just(chapters);

                    }
                })
                .subscribe(new Observer<List<Chapter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions.propagate rethrows a RuntimeException as is and wraps a
                        // checked Throwable in a RuntimeException. The DownloadEvent is therefore
                        // looked for on the error itself and on its cause; any other error is
                        // dropped.
                        Throwable t = e instanceof DownloadEvent ? e : e.getCause();
                        if (t instanceof DownloadEvent) {
                            send((DownloadEvent) t);
                        }
                    }

                    @Override
                    public void onNext(List<Chapter> chapters) {
                        // Queued under the request id, so pause, cancel and delete can find the
                        // download through downloadRequest().id().
                        queue(downloadRequest.id(), chapters);
                    }
                });
    }

    /**
     * Cancels matching downloads first, then deletes the files, resets every chapter to
     * NOT_DOWNLOADED and sends DELETE_COMPLETE. Files and statuses are reset even when nothing was
     * downloading.
     */
    public void delete(DeleteRequest downloadRequest) {
        // Delete the downloaded file(s) for the chapters in the content id.
        Timber.d("Deleting audio for %s", downloadRequest.contentId());
        // See if we are downloading.
        if (downloading(downloadRequest.contentId())) {
            // Without a download request, every queued download holding the content is cancelled.
            if (downloadRequest.downloadRequest() != null) {
                Timber.d("Calling cancel for %s. Cur Downloads is %s", downloadRequest.downloadRequest().id(), mDownloadQueue.size());
                // A request id that is not queued cancels nothing here. pause() and cancel()
                // instead fall back to a content-id scan.
                if (mDownloadQueue.containsKey(downloadRequest.downloadRequest().id())) {
                    mDownloadQueue.get(downloadRequest.downloadRequest().id()).cancel();
                }
            } else {
                Enumeration e = mDownloadQueue.keys();
                while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    if (mDownloadQueue.get(key).contains(downloadRequest.contentId())) {
                        mDownloadQueue.get(key).cancel();
                    }
                }
            }
        }

        // proceed to delete the files
        mStorageUtils.delete(new Content(downloadRequest.contentId()));

        Timber.d("Updating status of %s to %s", downloadRequest.contentId(), DownloadStatus.NOT_DOWNLOADED);
        // The status reset covers the whole content, whichever download was cancelled.
        int update = mPersistenceEngine
                .updateChapters(new Content(downloadRequest.contentId()),
                        new MobileChapter.Builder()
                                .downloadStatus(DownloadStatus.NOT_DOWNLOADED)
                                .build());
        Timber.d("Updated %s chapters. Sending delete complete event now.", update);

        // Send completion event
        if (downloadRequest.downloadRequest() != null) {
            send(new DownloadEvent(downloadRequest.downloadRequest().id(), DownloadEvent.DELETE_COMPLETE,
                    false, null, new Content(downloadRequest.contentId()), null));
        } else {
            // no download request, so the content id is used as the event id.
            send(new DownloadEvent(downloadRequest.contentId(), DownloadEvent.DELETE_COMPLETE,
                    false, null, new Content(downloadRequest.contentId()), null));
        }
    }
}
