/*
 * Runs a list of chapters as one background task, fetching each chapter over HTTP in list order
 * and writing its body to that chapter's file. For each chapter the task thread asks the
 * persistence engine for the stored chapter, then blocks on a latch until the observer callbacks
 * finish. Only chapters marked NOT_DOWNLOADED or PAUSED are fetched; DOWNLOADED ones just report
 * progress. pause and cancel set a flag, cancel the call in flight and close the sink, so the
 * blocking transfer throws and the catch branch reports a pause or cancel instead of an error. The
 * task removes itself from the manager by id when it ends.
 */
package io.audioengine.mobile.persistence;

import android.os.AsyncTask;

import io.audioengine.mobile.persistence.util.ProgressResponseBody;
import io.audioengine.model.Chapter;
import io.audioengine.model.Content;
import io.audioengine.model.DownloadEvent;
import io.audioengine.model.DownloadStatus;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The id is the key the download manager uses to track, report on and remove this task; the flags
 * below are written by pause and cancel and read by the task thread and the observer callbacks.
 */
class Download extends AsyncTask<Void, Void, Void> {

    /**
     * Kept as a field so pause and cancel can close it from another thread, which makes a running
     * writeAll fail.
     */
    private BufferedSink sink;
    /**
     * Replaced for each chapter; pause and cancel cancel whichever call is current.
     */
    private Call downloadCall;
    private boolean paused;
    private boolean cancelled;
    private boolean running;
    /**
     * Set only when a chapter fails for a reason other than pause or cancel; checked after each
     * chapter to stop the loop.
     */
    private boolean error;
    private String id;
    /**
     * Starts as the list entry and is replaced by the stored copy in onNext; status reports after
     * the loop use whatever it last held.
     */
    private Chapter currentChapter;
    private final PersistenceEngine mPersistenceEngine;
    private final DownloadManager mDownloadManager;
    private List<Chapter> mChapters;

    /**
     * The list is held as given, not copied, and its order is the order chapters are fetched in.
     */
    Download(String id, PersistenceEngine persistenceEngine, DownloadManager downloadManager, List<Chapter> chapters) {
        Timber.d("Building Download with id %s", id);
        this.id = id;
        mPersistenceEngine = persistenceEngine;
        mDownloadManager = downloadManager;
        mChapters = chapters;
        paused = false;
        cancelled = false;
        running = false;
        error = false;
    }

    /**
     * Pause the download.
     */
    void pause() {
        Timber.d("Calling cancel (pause) on download call.");
        // Set before the call is cancelled so the failure that follows is reported as a pause, not
        // as an error.
        paused = true;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also cancels the AsyncTask with interruption, which can break the latch wait early and
        // leads to onCancelled once doInBackground returns.
        cancel(true);
    }

    /**
     * Cancel the download.
     */
    void cancel() {
        Timber.d("Calling cancel on download call.");
        // Same steps as pause, but the cancelled flag routes the resulting failure to
        // downloadCancelled.
        cancelled = true;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cancel(true);
    }

    /**
     * Returns true if the download task is currently running. False otherwise.
     *
     * @return true if the download task is currently running. False otherwise.
     */
    boolean isRunning() {
        return running;
    }

    /**
     * Returns true if the download has been paused. False otherwise.
     *
     * @return true if the download has been paused. False otherwise.
     */
    boolean isPaused() {
        return paused;
    }

    /**
     * Returns true if the Download contains the provided Chapter to download.
     *
     * @param chapter The chapter
     * @return True if the Download contains the provided Chapter to download. False otherwise.
     */
    boolean contains(Chapter chapter) {
        // Relies on Chapter equality as used by List.contains.
        return mChapters.contains(chapter);
    }

    /**
     * The download task.
     *
     * @param params N/A
     * @return null
     */
    @Override
    protected Void doInBackground(Void... params) {

        running = true;

        for (final Chapter chapter : mChapters) {

            // A new latch with count 1 for every chapter; each callback path below counts it down
            // once, or the await would block.
            final CountDownLatch downloadLatch = new CountDownLatch(1);

            // update current
            currentChapter = chapter;

            // Checked after currentChapter is set, so a stop before this chapter reports this
            // chapter in the final status.
            if (paused || cancelled) {
                break;
            }

            Timber.d("Downloading %s chapters. Starting next one %s...", mChapters.size(), chapter);

            // first() takes a single stored chapter; if the lookup emits nothing, first() signals
            // an error that lands in onError. The lookup is subscribed on the io scheduler while
            // this task thread waits on the latch.
            mPersistenceEngine.getChapter(chapter.contentId, chapter.partNumber, chapter.chapterNumber)
                    .subscribeOn(Schedulers.io())
                    .first()
                    .subscribe(new Observer<Chapter>() {
                        @Override
                        public void onCompleted() {
                            Timber.d("Get Chapter Complete.");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Pause and cancel take precedence over an error; only the last case
                            // sets error, which ends the loop after the latch is released.
                            if (paused) {
                                Timber.d("Download was paused. Setting status...");
                                mDownloadManager.downloadPaused(getId(), currentChapter);
                            } else if (cancelled) {
                                Timber.d("Download was cancelled. Setting status...");
                                mDownloadManager.downloadCancelled(getId(), new Content(currentChapter.contentId));
                            } else {
                                error = true;
                                mDownloadManager.send(new DownloadEvent(id, DownloadEvent.ERROR_DOWNLOADING_FILE, true,
                                        throwable.getMessage(), new Content(chapter.contentId), chapter));
                            }
                            downloadLatch.countDown();
                        }

                        @Override
                        public void onNext(final Chapter received) {
                            Timber.d("Got chapter %s. Status is %s", received, received.downloadStatus);
                            // The stored copy replaces the list entry so its status, path and size
                            // are used from here on.
                            currentChapter = received;
                            // NOT_DOWNLOADED and PAUSED are fetched, DOWNLOADED only reports
                            // progress, and any other status does nothing but release the latch.
                            if (received.downloadStatus == DownloadStatus.NOT_DOWNLOADED
                                    || received.downloadStatus == DownloadStatus.PAUSED) {

                                Timber.d("Constructing request for %s", received.path);
                                Request request = new Request.Builder()
                                        .url(received.path)
                                        .build();

                                Timber.d("Creating Http Client...");
                                // A new client per chapter; its network interceptor wraps every
                                // response body in ProgressResponseBody, handing it the manager,
                                // the task id and this chapter.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .addNetworkInterceptor(new Interceptor() {
                                            @Override
                                            public Response intercept(Chain chain) throws IOException {
                                                Response originalResponse = chain.proceed(chain.request());
                                                return originalResponse.newBuilder()
                                                        .body(new ProgressResponseBody(originalResponse.body(), mDownloadManager, getId(),
                                                                received))
                                                        .build();
                                            }
                                        })
                                        .build();

                                try {
                                    Timber.d("Getting output file...");
                                    File out = mPersistenceEngine.getChapterFile(received);

                                    Timber.d("Downloading to %s", out.toURI().toString());

                                    // setup call and actual download
                                    downloadCall = client.newCall(request);
                                    // Blocks until the response arrives; a cancel from pause or
                                    // cancel makes this call or the later body read throw
                                    // IOException.
                                    Response response = downloadCall.execute();
                                    // A non-2xx code is closed and turned into an IOException so
                                    // it takes the same failure path as a network error.
                                    if (!response.isSuccessful()) {
                                        response.close();
                                        throw new IOException("Unexpected response code " + response.code());
                                    }
                                    Timber.d("Starting download of chapter %s", received);
                                    // Started is reported only after a successful response, before
                                    // any bytes are written.
                                    mDownloadManager.downloadStarted(getId(), received);
                                    // Okio.sink(File) opens the file without appending, so earlier
                                    // partial data for this chapter is overwritten.
                                    sink = Okio.buffer(Okio.sink(out));
                                    Timber.d("Download response is %s. Size is %s", response.code(), response.body().contentLength());
                                    // Only a successful response reaches this point, so only its
                                    // body is written to the file.
                                    sink.writeAll(response.body().source());
                                    // Closing flushes the buffered bytes to the file before the
                                    // response is released.
                                    sink.close();
                                    response.close();

                                    Timber.d("Done writing file. Need to check for another chapter.");
                                } catch (IOException e) {
                                    Timber.w("Exception downloading file: %s", e.getMessage());
                                    // A pause or cancel from another thread surfaces here as an
                                    // IOException, so the flags decide how the failure is
                                    // reported; only a real failure sends an error event, marks
                                    // the chapter failed and sets error.
                                    if (paused) {
                                        Timber.d("Download was paused. Setting status...");
                                        mDownloadManager.downloadPaused(getId(), currentChapter);
                                    } else if (cancelled) {
                                        Timber.d("Download was cancelled. Setting status...");
                                        mDownloadManager.downloadCancelled(getId(), new Content(currentChapter.contentId));
                                    } else {
                                        Timber.d("Sending error event and cancelling download.");
                                        mDownloadManager.send(new DownloadEvent(id, DownloadEvent.ERROR_DOWNLOADING_FILE, true,
                                                e.getMessage(), new Content(currentChapter.contentId), currentChapter));
                                        mDownloadManager.downloadFailed(getId(), currentChapter);
                                        error = true;
                                    }
                                    Timber.e("REMOVING DOWNLOAD TASK 1!");
                                    // Runs for every failure case here; doInBackground calls
                                    // remove again after the loop ends.
                                    mDownloadManager.remove(getId());
                                }
                            } else if (received.downloadStatus == DownloadStatus.DOWNLOADED) {
                                Timber.d("It's downloaded. Just updating progress.");
                                // The chapter is not fetched again; the update carries the
                                // chapter's size and the content's total size from the persistence
                                // engine.
                                mDownloadManager.update(getId(), received, received.size,
                                        mPersistenceEngine.getSize(received.contentId), true);
                            }

                            Timber.d("Counting download latch down.");
                            // Reached after a completed write, a handled failure, or no action, so
                            // the task thread always moves on.
                            downloadLatch.countDown();

                        }
                    });

            try {
                Timber.d("Waiting for chapter to download.");
                // Keeps chapters strictly one at a time: the next chapter starts only after this
                // one's callbacks finish.
                downloadLatch.await();
                Timber.d("Moving on to next chapter.");
            } catch (InterruptedException e) {
                // An interrupt from cancel(true) ends the wait early; the loop then checks error
                // and, on the next pass, the paused and cancelled flags.
                e.printStackTrace();
            }

            if (error) {
                break;
            }
        }

        // Final report after the loop; a pause or cancel can also have been reported inside a
        // callback, so the manager may receive it twice.
        if (paused) {
            Timber.d("Download was paused. Setting status...");
            mDownloadManager.downloadPaused(getId(), currentChapter);
        } else if (cancelled) {
            Timber.d("Download was cancelled. Setting status...");
            mDownloadManager.downloadCancelled(getId(), new Content(currentChapter.contentId));
        }

        running = false;

        Timber.i("Download task complete. Removing task from download manager.");
        // Runs on normal completion too; onCancelled removes the same id again when the task was
        // cancelled.
        mDownloadManager.remove(getId());

        return null;
    }

    /**
     * Called when the download task is cancelled.
     */
    @Override
    protected void onCancelled() {
        // AsyncTask calls this on the main thread in place of onPostExecute after cancel(true).
        super.onCancelled();
        Timber.d("ON CANCELLED!");
        mDownloadManager.remove(getId());
    }

    /**
     * Returns true if the Download contains the provided content id to download. False otherwise.
     *
     * @param contentId The content id
     * @return True if the Download contains the provided content id to download. False otherwise.
     */
    boolean contains(String contentId) {
        // Linear scan that returns on the first chapter whose contentId matches; an empty list
        // gives false.
        for (Chapter chapter : mChapters) {
            Timber.d("Checking %s for %s", chapter, contentId);
            if (chapter.contentId.equals(contentId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The download id.
     *
     * @return The download id string.
     */
    public String getId() {
        Timber.d("Getting download id of %s", id);
        return id;
    }
}
