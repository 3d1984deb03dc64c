package io.audioengine.mobile.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import io.audioengine.AudioEngineService;
import io.audioengine.CoreEngineModule;
import io.audioengine.NetworkModule;
import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;
import io.audioengine.mobile.persistence.util.StorageUtils;
import io.audioengine.model.Chapter;
import io.audioengine.model.Content;
import io.audioengine.model.DownloadEvent;
import io.audioengine.model.DownloadStatus;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Provides Content download as well as download status and progress.
 */
public class DownloadEngine implements Observer<Object> {

    @Inject
    SharedPreferences prefs;

    @Inject
    AudioEngineService mAudioEngineService;

    @Inject
    PersistenceEngine mPersistenceEngine;

    @Inject
    StorageUtils mStorageUtils;

    private final Context mContext;
    private DownloadManager mDownloadManager;
    RequestBus mRequestBus;

    public DownloadEngine(Context context, SessionProvider sessionProvider,
                          LogLevel logLevel) {

        this.mContext = context;
        // Base URL of the API that the network and core modules are built against.
        String baseUrl = "https://api.audiobooks.example/v4/";
        CoreEngineModule coreEngineModule = new CoreEngineModule(baseUrl, sessionProvider, logLevel);
        NetworkModule networkModule = new NetworkModule(baseUrl);
        ApplicationModule applicationModule = new ApplicationModule(context);
        // Injection must finish before the next line, because DownloadManager is given the
        // injected PersistenceEngine, StorageUtils and service.
        DaggerPersistenceEngineComponent.builder()
                .coreEngineModule(coreEngineModule)
                .networkModule(networkModule)
                .applicationModule(applicationModule)
                .build()
                .inject(this);
        mDownloadManager = new DownloadManager(this, mPersistenceEngine, mStorageUtils, mAudioEngineService);

        mRequestBus = RequestBus.getInstance();
        // Subscribes this engine to a process-wide bus; each instance built adds another
        // subscriber, and every one of them handles each request.
        mRequestBus.toObserverable().subscribe(this);
    }


    /**
     * Puts the download request on the bus and subscribes to the {@link DownloadEvent}s for its id.
     * <p>
     * The request can cover a {@link DownloadType} of {@link DownloadType#SINGLE},
     * {@link DownloadType#TO_END} or {@link DownloadType#TO_END_WRAP}.
     *
     * @param request {@link DownloadRequest} object.
     * @return An RxJava Observable for DownloadEvents.
     */
    public Observable<DownloadEvent> download(final DownloadRequest request) {
        Timber.d("Adding request %s to bus...", request);
        mRequestBus.send(request);
        // The events observable is returned only after the request is sent, so events sent before
        // the caller subscribes may be missed.
        return events(request.id());
    }

    @Deprecated
    public Observable<DownloadEvent> download(String contentId, final Integer partNumber,
                                              final Integer chapterNumber, String licenseId,
                                              final Boolean toEnd, final Boolean toEndWrap) {

        Timber.d("Got download request %s, %s, %s, %s, %s, %s", contentId, partNumber,
                chapterNumber, licenseId, toEnd, toEndWrap);

        DownloadRequest.Builder builder = DownloadRequest.builder()
                .contentId(contentId)
                .licenseId(licenseId)
                .part(partNumber)
                .chapter(chapterNumber);

        // toEndWrap counts only together with toEnd; toEnd false gives SINGLE whatever toEndWrap
        // is. Either null Boolean throws on unboxing.
        if (toEnd && toEndWrap) {
            builder.type(DownloadType.TO_END_WRAP);
        } else if (toEnd) {
            builder.type(DownloadType.TO_END);
        } else {
            builder.type(DownloadType.SINGLE);
        }

        Timber.d("Putting request on bus... Has observers? %s", mRequestBus.hasObservers());

        final DownloadRequest request = builder.build();
        mRequestBus.send(request);

        return events(request.id());
    }

    @Deprecated
    public void pause(final String contentId) {

        PauseRequest pauseRequest = PauseRequest.builder()
                .contentId(contentId)
                .build();

        mRequestBus.send(pauseRequest);
    }

    public void pause(final DownloadRequest request) {

        PauseRequest pauseRequest = PauseRequest.builder()
                .downloadRequest(request)
                .build();

        mRequestBus.send(pauseRequest);
    }

    @Deprecated
    public void cancel(final String contentId) {

        CancelRequest cancelRequest = CancelRequest.builder()
                .contentId(contentId)
                .build();

        mRequestBus.send(cancelRequest);
    }

    public void cancel(final DownloadRequest request) {

        CancelRequest cancelRequest = CancelRequest.builder()
                .downloadRequest(request)
                .build();

        mRequestBus.send(cancelRequest);
    }

    @Deprecated
    public void delete(final String contentId) {

        DeleteRequest deleteRequest = DeleteRequest.builder()
                .contentId(contentId)
                .build();

        mRequestBus.send(deleteRequest);
    }

    public void delete(final DeleteRequest request) {
        mRequestBus.send(request);
    }

    /**
     * Request the status of the content with the provided id. Reports DOWNLOADING while the
     * download manager is downloading content that isn't fully downloaded yet.
     *
     * @param contentId The content id of interest.
     * @return A {@link DownloadStatus} observable for the the entire book.
     */
    public Observable<DownloadStatus> getStatus(final String contentId) {
        return mPersistenceEngine.status(new Content(contentId))
                .map(new Func1<DownloadStatus, DownloadStatus>() {
                    @Override
                    public DownloadStatus call(DownloadStatus downloadStatus) {
                        // DOWNLOADED from storage wins; otherwise an active download for this
                        // content id is reported as DOWNLOADING.
                        if (downloadStatus == DownloadStatus.DOWNLOADED) {
                            return downloadStatus;
                        }
                        return mDownloadManager.downloading(contentId) ? DownloadStatus.DOWNLOADING : downloadStatus;
                    }
                });
    }

    /**
     * REQUEST the status of a SINGLE chapter.
     *
     * @param contentId     The content id of interest.
     * @param partNumber    The part number of interest.
     * @param chapterNumber The chapter number of interest.
     * @return A {@link DownloadStatus} observable for the the chapter.
     */
    public Observable<DownloadStatus> getStatus(final String contentId,
                                                final Integer partNumber,
                                                final Integer chapterNumber) {
        return mPersistenceEngine.status(new Chapter(contentId, partNumber, chapterNumber));
    }

    /**
     * Subscribe to progress updates on content with the provided content id.
     *
     * @param contentId The content id to subscribe to progress updates for.
     * @return Observable for Integer value's.
     */
    public Observable<Integer> getProgress(final String contentId) {
        return mDownloadManager.events(contentId)
                .filter(new Func1<DownloadEvent, Boolean>() {
                    @Override
                    public Boolean call(DownloadEvent downloadEvent) {
                        // Keeps only progress events whose chapter belongs to this content id and
                        // emits the whole-content percentage.
                        return downloadEvent.code.equals(DownloadEvent.DOWNLOAD_PROGRESS_UPDATE) &&
                                downloadEvent.chapter.contentId.equals(contentId);
                    }
                })
                .map(new Func1<DownloadEvent, Integer>() {
                    @Override
                    public Integer call(DownloadEvent downloadEvent) {
                        return downloadEvent.contentPercentage;
                    }
                });
    }

    /**
     * Subscribe to progress updates on content with the provided info.
     *
     * @param contentId     The content id to subscribe to progress updates for.
     * @param partNumber    The part to subscribe to progress updates for.
     * @param chapterNumber The chapter to subscribe to progress updates for.
     * @return Observable for Integer value's.
     */
    public Observable<Integer> getProgress(final String contentId,
                                           final Integer partNumber,
                                           final Integer chapterNumber) {
        return mDownloadManager.events(contentId)
                .filter(new Func1<DownloadEvent, Boolean>() {
                    @Override
                    public Boolean call(DownloadEvent downloadEvent) {
                        // Matches the chapter by content, part and chapter number with equals, so
                        // a null part or chapter number in an event throws.
                        return downloadEvent.code.equals(DownloadEvent.DOWNLOAD_PROGRESS_UPDATE) &&
                                downloadEvent.chapter.contentId.equals(contentId) &&
                                downloadEvent.chapter.partNumber.equals(partNumber) &&
                                downloadEvent.chapter.chapterNumber.equals(chapterNumber);
                    }
                })
                .map(new Func1<DownloadEvent, Integer>() {
                    @Override
                    public Integer call(DownloadEvent downloadEvent) {
                        return downloadEvent.chapterPercentage;
                    }
                });
    }

    /**
     * Subscribe to all {@link DownloadEvent} for the provided download id. To unsubscribe
     * from further events just un-subscribe.
     *
     * @param downloadId Id to subscribe to.
     * @return An RxJava Observable for DownloadEvents.
     */
    public Observable<DownloadEvent> events(final String downloadId) {
        Timber.d("Subscribing to download id %s", downloadId);
        return mDownloadManager.events(downloadId);
    }

    /**
     * Moves files from the old audio folder (the external app data path if an SD card is mounted,
     * otherwise internal files/audio) into the current audio dir. It stops at the first failed
     * rename and returns false, leaving earlier files already moved.
     */
    public boolean migrateExternalStorage() {
        StorageUtils storageUtils = new StorageUtils(mContext);
        String pkgName = mContext.getPackageName();

        File oldAudioDir;
        if (storageUtils.sdCardMounted(mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC))) {
            oldAudioDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "Android" + File.separator + "data" + File.separator + pkgName +
                    File.separator + "files" + File.separator + "audio");
        } else {
            oldAudioDir = new File(mContext.getFilesDir().getAbsolutePath() + "/audio");
        }


        File newAudioDir = new File(storageUtils.getAudioDir());

        String[] children;
        children = oldAudioDir.list();

        // A missing or unreadable old folder lists as null and counts as a successful migration.
        if (children != null) {
            for (String aFile : children) {
                Timber.i("Got file " + aFile);

                File oldFile = new File(oldAudioDir, aFile);
                File newFile = new File(newAudioDir, aFile);

                Timber.d("Migrating " + oldFile.getAbsolutePath() + " to " + newFile.getAbsolutePath());

                if (!oldFile.renameTo(newFile)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onCompleted() {
        Timber.d("Task bus complete.");
    }

    @Override
    public void onError(Throwable e) {
        Timber.e("Stacktrace...");
        e.printStackTrace();
        Timber.e("Error on task bus. %s", e.getMessage());
    }

    /**
     * Listen for Tasks on the bus.
     *
     * @param task The task.
     */
    @Override
    public void onNext(Object task) {
        Timber.d("Got task on bus.");
        // Request types are told apart by runtime class; any other object on the bus is ignored.
        if (task instanceof DownloadRequest) {

            Timber.d("It's a DownloadTask.");
            Timber.d("Sending task to DownloadManager.");

            mDownloadManager.download((DownloadRequest) task);

        } else if (task instanceof PauseRequest) {
            mDownloadManager.pause((PauseRequest) task);
        } else if (task instanceof CancelRequest) {
            mDownloadManager.cancel((CancelRequest) task);
        } else if (task instanceof DeleteRequest) {
            mDownloadManager.delete((DeleteRequest) task);
        }
    }
}
