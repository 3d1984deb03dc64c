/*
 * Presenter that connects the audiobook player view to the audio engine's playback and download
 * engines, to saved listening progress and to app settings. Startup either fetches the book detail
 * first (initWithOutBookDetail, which then calls init and checkOutData) or receives init,
 * checkOutData and setContent directly. handleQueryResult proceeds only once both content and
 * license id are known: it loads or creates the PlayingContent and then runs actionAfterInit,
 * which decides whether to play, resume, warn or stop. Network callbacks and the cellular settings
 * gate every play and download path. User actions above 100 act at once; lower ones first change
 * the shared playingContent and then ask the view to send a pending play request.
 */
package com.calveto.wheelers.ui.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calveto.android.R;
import com.calveto.wheelers.data.event.NoConnectionEvent;
import com.calveto.wheelers.data.model.AudioBookDetail;
import com.calveto.wheelers.data.model.AudioContentChapter;
import com.calveto.wheelers.data.model.FindAway;
import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.interactor.AudioBookDetailForPlayerUseCase;
import com.calveto.wheelers.interactor.ContentProgressUseCase;
import com.calveto.wheelers.interactor.TrackingProgressUseCase;
import com.calveto.wheelers.ui.base.BasePresenter;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.CommonSubscriber;
import com.calveto.wheelers.util.RetrofitException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.google.common.base.Optional;

import io.audioengine.exceptions.AudioEngineException;
import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.persistence.DownloadEngine;
import io.audioengine.mobile.persistence.DownloadRequest;
import io.audioengine.mobile.persistence.DownloadType;
import io.audioengine.mobile.play.PlaybackEngine;
import io.audioengine.mobile.play.PlayerState;
import io.audioengine.model.Chapter;
import io.audioengine.model.Content;
import io.audioengine.model.DownloadEvent;
import io.audioengine.model.DownloadStatus;
import io.audioengine.model.PlaybackEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Every view interaction goes through view() from BasePresenter; the flags below are shared by the
 * network, download and playback paths.
 */
public class AudioBookPlayerPresenter extends BasePresenter<AudioBookPlayerView> {

    /**
     * Constants
     */
    public static final int NON_PENDDING_ACTION = 100;
    /**
     * Codes above NON_PENDDING_ACTION are routed by handleUserAction to handleNonPenddingAction; a
     * code equal to 100 would take the pending path.
     */
    public static final int ACTION_DOWNLOAD = 101;
    public static final int ACTION_PLAY = 102;
    public static final int ACTION_PAUSE = 103;

    /**
     * Position and duration are in milliseconds, since updatePlaybackProgress divides them by 1000
     * for seconds, so one seek step is ten seconds.
     */
    public static final long DEFAULT_SEEK_VALUE = 10000;
    /**
     * Codes 1 to 6 are all at most 100, so they go through handlePenddingAction, which edits
     * playingContent before a pending play request is sent.
     */
    public static final int ACTION_SEEK_NEXT = 1;
    public static final int ACTION_SEEK_PREVIOUS = 2;
    public static final int ACTION_NEXT_CHAPTER = 3;
    public static final int ACTION_PREVIOUS_CHAPTER = 4;
    public static final int ACTION_SELECT_CHAPTER_FROM_LIST = 5;
    public static final int ACTION_SEEK_TO = 6;

    /**
     * Holds the current part, chapter, position, duration and buffered percentage. It is assigned
     * only in handleQueryResult, which requires mContent to be set. Most playback methods
     * dereference it, so they depend on that load having run.
     */
    private PlayingContent playingContent;

    /**
     * Fields
     */
    private Content mContent;
    /**
     * Mirrors the per-product flag in AppSetting; setDownloadState updates both together.
     */
    public boolean mIsAudioDownloaded;
    private boolean mEnableCellularWarning;
    private boolean mEnableCellularDownload;
    private boolean mIsDownloading;
    /**
     * mConnected and mIsUsing3G are written only by notifyNetworkState; "3G" means connected but
     * not on wifi.
     */
    private boolean mConnected;
    private boolean mIsUsing3G;
    /**
     * One "chapter, part" key per chapter, in chapter order. For example, chapter 3 of part 1
     * gives "3, 1". getLastChapterDuration looks up the current chapter's index here.
     */
    private ArrayList<String> chapterCount;
    /**
     * Sum in milliseconds of the durations of all chapters before the current one; used to compute
     * the time left in the whole book.
     */
    private int lastChapterDuration;
    /**
     * Sum of every chapter duration in milliseconds, rebuilt on each setContent call.
     */
    private int wholeBookDuration;
    private boolean hasIntro; //no intro would mean there were no chapter number 0
    private DownloadEngine mDownloadEngine;

    private DownloadRequest mDownloadRequest;
    /**
     * Subscription to the download event stream. The non-null check in DownloadStatusSubscriber
     * prevents a second events subscription; pauseDownload and unbindView unsubscribe it.
     */
    private Subscription mDownloadState;
    private ContentProgressUseCase mContentProgressUseCase;

    private int mDownloadProgress;
    private String mLicenseId;
    /**
     * Last state passed to updatePlayerState; it stays null until the first update, and every
     * state check treats null as not playing.
     */
    private PlayerState mPlayerState;
    /**
     * Set when a pending action paused active playback, so playAudio resumes afterwards; an
     * explicit play or pause click clears it.
     */
    private boolean mShouldAutoResume;
    private String mPortalUrl;
    private String mToken;
    private long mProductId;

    private Context mContext;
    private AudioBookDetailForPlayerUseCase mAudioBookDetailUseCase;
    private boolean isTablet;
    private AppSetting mAppSetting;
    private TrackingProgressUseCase mTrackingProgressUseCase;

    /**
     * Constructs {@link AudioBookPlayerPresenter} object.
     */
    @Inject
    public AudioBookPlayerPresenter(ContentProgressUseCase useCase, AudioBookDetailForPlayerUseCase mAudioBookDetailUseCase,
                                    TrackingProgressUseCase mTrackingProgressUseCase,
                                    Context mContext) {
        mContentProgressUseCase = useCase;
        this.mContext = mContext;
        this.mAudioBookDetailUseCase = mAudioBookDetailUseCase;
        // The single settings store used for download flags, domain tokens, cellular preferences,
        // sleep timer and playback speed.
        mAppSetting = AppSetting.getInstance(mContext);
        this.mTrackingProgressUseCase = mTrackingProgressUseCase;
    }

    /**
     * Stores the license and has the view start the audio engine with the session key.
     * handleQueryResult then continues only if setContent has already run, so whichever of the two
     * calls comes second starts the progress load.
     */
    public void checkOutData(String licenseId, String sessionKey) {
        mLicenseId = licenseId;
        view().setLicense(mLicenseId);
        view().initAudioEngine(sessionKey);
        handleQueryResult();
    }

    /**
     * Builds the chapter key list and the whole-book duration. For example, chapters of 60000 and
     * 90000 ms give wholeBookDuration 150000. It then pushes the content, chapter list and stored
     * speed to the view before trying the progress load.
     */
    public void setContent(Content content, boolean isTablet) {
        mContent = content;
        chapterCount = new ArrayList<>();
        wholeBookDuration = 0;
        for (int i = 0; i < content.chapters.size(); i++) {
            String chPlusPart = content.chapters.get(i).chapterNumber + ", " + content.chapters.get(i).partNumber;
            // The duration goes through its string form into an int, so a value outside int range
            // throws NumberFormatException.
            wholeBookDuration += Integer.valueOf(String.valueOf(content.chapters.get(i).duration));
            chapterCount.add(chPlusPart);
        }

        // This needs at least one chapter, because get(0) on an empty list throws. A first chapter
        // numbered 0 marks an intro.
        hasIntro = content.chapters.get(0).chapterNumber == 0;
        view().updateContent(content);
        view().updateChapterList(chapterCount);
        view().setSpeed(getAudioSpeedControl());
        handleQueryResult();

        this.isTablet = isTablet;
    }

    /**
     * Fetches the book detail for the product and portal. On success with FindAway data, it runs
     * init before checkOutData, so settings and network handling are in place before the progress
     * load starts. Without FindAway data it shows the not-exist dialog.
     */
    public void initWithOutBookDetail(String productId, String portalUrl) {
        view().showLockedLoading();
        AudioBookDetailForPlayerUseCase.Request request = new AudioBookDetailForPlayerUseCase.Request(portalUrl, productId);
        mAudioBookDetailUseCase.execute(new CommonSubscriber<AudioBookDetail>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view().hideLoading();
                // Unwraps the Retrofit wrapper so an HTTP failure can show its status code. Any
                // other error is only logged after the loading indicator is hidden.
                if (e instanceof RetrofitException) {
                    e = e.getCause();
                }
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    int responseCode = httpException.code();
                    view().showErrorMessageDialog(responseCode);
                }
                Timber.v("err: %s", e.getMessage());
            }

            @Override
            public void onNext(AudioBookDetail audioBookDetail) {

                if (audioBookDetail.getFindAway() != null) {
                    view().setData(audioBookDetail);
                    init(audioBookDetail.getProductId(), portalUrl);
                    FindAway findAway = audioBookDetail.getFindAway();
                    checkOutData(findAway.getLicenseId(), findAway.getSessionKey());
                } else {
                    view().hideLoading();
                    view().showBookNotExistDialog();
                }
            }
        },request);
        unsubscribeOnUnbindView(mAudioBookDetailUseCase);
    }

    /**
     * Reads the token, the per-product downloaded flag and both cellular preferences before the
     * view is asked to register and handle network state.
     */
    public void init(long productId, String portalUrl) {
        view().showLockedLoading();
        mPortalUrl = portalUrl;
        mProductId = productId;
        mToken = mAppSetting.getDomainToken(portalUrl);
        mIsAudioDownloaded = mAppSetting.isAudioDownloaded(productId);
        view().showDownloadedState(mIsAudioDownloaded);
        mEnableCellularDownload = mAppSetting.isAudioPlayerEnableCellularDownload();
        mEnableCellularWarning = mAppSetting.isAudioPlayerEnableCellularWarning();
        view().registerNetworkChanged();
        view().handleNetworkState();
    }

    /**
     * mProductId stays 0 until init runs, so the flag is re-read only after a product is known.
     */
    public void notifyClearOffline() {
        if (mProductId > 0) {
            mIsAudioDownloaded = mAppSetting.isAudioDownloaded(mProductId);
            view().showDownloadedState(mIsAudioDownloaded);
        }
    }

    /**
     * Keeps the field, the persisted setting and the view's download indicator in step.
     */
    public void setDownloadState(boolean isDownloaded) {
        mIsAudioDownloaded = isDownloaded;
        mAppSetting.setAudioDownloaded(this.mProductId, isDownloaded);
        view().showDownloadedState(isDownloaded);
    }

    /**
     * Both resulting codes are above 100, so the click acts at once rather than as a pending
     * request.
     */
    public void onPlayClicked(boolean isPlaying) {
        if (isPlaying) {
            handleUserAction(ACTION_PLAY);
        } else {
            handleUserAction(ACTION_PAUSE);
        }
    }

    /**
     * Runs after the progress load. It checks the offline status, draws progress and subscribes
     * the view to playback. If the view is already playing, it resumes when online or downloaded
     * and pauses on cellular with cellular download off. Otherwise it posts no-internet when
     * offline without a copy, warns and pauses on cellular when cellular download is off, resumes
     * a PAUSED player, or starts playback at the saved part, chapter and position.
     */
    public void actionAfterInit() {
        checkExistingDownload();
        updatePlaybackProgress();
        view().subscribePlayBack();
        view().subscribePlaybackState();
        if (view().isPlaying()) {
            view().hideLoading();
            if (mConnected || mIsAudioDownloaded) {
                view().resume();
                view().updatePlayButton(true);
            }
            if (mIsUsing3G && !mEnableCellularDownload) {
                view().pause();
            }
        } else {
            if (!mConnected && !mIsAudioDownloaded) {
                view().hideLoading();
                throwNoInternetError();
                return;
            }
            if (mIsUsing3G && !mIsAudioDownloaded && !mEnableCellularDownload) {
                view().warningDownloadOn3g();
                view().hideLoading();
                view().pause();
                return;
            }
            view().updatePlayButton(true);
            if (mPlayerState == PlayerState.PAUSED) {
                view().resume();
                view().hideLoading();
            } else if (!view().isPlaying()) {
                view().play(mLicenseId, mContent.contentId, playingContent.getPartNumber(), playingContent.getChapterNumber(), playingContent.getPosition());
                view().setBuffering(true);
            }
        }
    }

    /**
     * Does nothing until the audio engine is initialized. The status query runs on a new thread
     * and is delivered on the main thread to DownloadStatusSubscriber.
     */
    public void checkExistingDownload() {
        if (AudioEngine.initialized()) {
            initDownloadEngine();
            mDownloadEngine.getStatus(mContent.contentId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DownloadStatusSubscriber());
        }
    }

    /**
     * A notification needs both the content and a non-empty license id.
     */
    public void showNotification() {
        if (mContent != null) {
            if (!TextUtils.isEmpty(mLicenseId)) {
                view().showNotification(mContent, mLicenseId);
            }
        }
    }

    /**
     * Routes playback events. Playlist retrieval and network errors post the no-internet event,
     * and other errors are only logged. Progress updates refresh playingContent, chapter
     * completion draws a finished chapter, and a start shows the notification if it is not already
     * shown.
     */
    public void playbackStatus(PlaybackEvent playbackEvent) {
        if (playbackEvent.isError()) {
            Timber.v("Player error : " + playbackEvent.code);
            // A subtraction result of zero is the same test as integer equality of the two codes.
            if (playbackEvent.code.intValue() - PlaybackEvent.ERROR_RETRIEVING_PLAYLIST.intValue() == 0
                    || playbackEvent.code.intValue() == PlaybackEvent.NETWORK_ERROR.intValue()) {
                throwNoInternetError();
            }
        } else if (playbackEvent.code.equals(PlaybackEvent.PLAYBACK_PROGRESS_UPDATE)) {
            updatePlaybackStatus(playbackEvent.chapter.partNumber, playbackEvent.chapter.chapterNumber, playbackEvent.duration, playbackEvent.position, playbackEvent.bufferedPercentage);
        } else if (playbackEvent.code.equals(PlaybackEvent.CHAPTER_PLAYBACK_COMPLETED)) {
            handleOnChapterComplete();
        } else if (playbackEvent.code.equals(PlaybackEvent.PLAYBACK_STARTED)) {
            if (!view().isNotificationShowing()) {
                showNotification();
            }
        }
    }

    /**
     * Copies the engine's values into playingContent and redraws every progress display from them.
     */
    public void updatePlaybackStatus(int part, int chapter, long duration, long position, int bufferedPercentage) {
        playingContent.realmSet$partNumber(part);
        playingContent.realmSet$chapterNumber(chapter);
        playingContent.realmSet$duration(duration);
        playingContent.realmSet$position(position);
        playingContent.realmSet$bufferedPercentage(bufferedPercentage);
        updatePlaybackProgress();
    }

    /**
     * PLAYING, BUFFERING and PREPARING count as active; unbindView and handlePenddingAction test
     * the same three states inline.
     */
    public boolean isPlayingState() {
        return mPlayerState != null && (mPlayerState == PlayerState.PLAYING || mPlayerState == PlayerState.BUFFERING || mPlayerState == PlayerState.PREPARING);
    }

    public void updatePlayerState(PlayerState playbackState) {
        mPlayerState = playbackState;
        refreshPlayStatus();
    }

    /**
     * Buffering and preparing show loading. Every other state clears buffering, hides loading
     * unless IDLE, and refreshes the controls once progress is loaded. The play button changes
     * only for PLAYING, PAUSED and STOPPED; other states leave it as it was.
     */
    private void refreshPlayStatus() {
        if (mPlayerState == PlayerState.BUFFERING || mPlayerState == PlayerState.PREPARING) {
            view().setBuffering(true);
            view().showLoading();
        } else {
            if (mPlayerState != PlayerState.IDLE) {
                view().setSpeed(getAudioSpeedControl());
                view().hideLoading();
            }
            if (playingContent != null) {
                // mContent is non-null here because playingContent is only ever set inside
                // handleQueryResult's mContent check.
                view().checkShowHideControls(playingContent, mContent.chapters.size(), hasIntro);
                view().updateChapter(playingContent.realmGet$chapterNumber(), mContent.chapters.size());
            }
            view().setBuffering(false);
        }

        if (mPlayerState == PlayerState.PLAYING) {
            view().updatePlayButton(true);
        } else if (mPlayerState == PlayerState.PAUSED || mPlayerState == PlayerState.STOPPED) {
            view().updatePlayButton(false);
        }
    }

    /**
     * Turns seconds into mm:ss, adding an hh: prefix only when there is at least one hour. For
     * example, 3725 gives hr 1 with 125 left, min 2 and sec 5, so "01:02:05"; 125 gives "02:05".
     */
    private String getTimeString(int time) {
        int hr;
        int min;
        int sec;

        StringBuilder sb = new StringBuilder();
        hr = time / 3600;
        time = time % 3600;
        min = time / 60;
        time = time % 60;
        sec = time;

        if (hr != 0) {
            sb.append(String.format("%02d", hr));
            sb.append(":");
        }
        sb.append(String.format("%02d", min));
        sb.append(":");
        sb.append(String.format("%02d", sec));

        return sb.toString();
    }


    /**
     * Long form of a duration in seconds. With one hour or more it shows hours and minutes and
     * drops seconds; otherwise it shows minutes and seconds. Tablets get full words and phones get
     * abbreviations. Values of 0 or 1 use the singular form. For example, 3725 on a tablet gives
     * hr 1 and min 2, so "01 Hour 02 Minutes ", with a trailing space.
     */
    private String getRemainingTimeString(int time, boolean isTablet) {
        int hr;
        int min;
        int sec;

        StringBuilder sb = new StringBuilder();

        hr = time / 3600;
        time = time % 3600;
        min = time / 60;
        time = time % 60;
        sec = time;

        if (isTablet) {
            if (hr > 0) {
                // The four branches cover every combination of singular or plural for hours and
                // minutes.
                if (hr > 1 && min > 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hours ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Minutes ");
                } else if (hr <= 1 && min <= 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hour ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Minute ");
                } else if (hr > 1 && min <= 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hours ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Minute ");
                } else if (hr <= 1 && min > 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hour ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Minutes ");
                }
            } else {
                if (min > 1 && sec > 1) {
                    sb.append(String.format("%02d", min));
                    sb.append(" Minutes ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Seconds ");
                } else if (min <= 1 && sec <= 1) {
                    sb.append(String.format("%02d", min));
                    sb.append(" Minute ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Second ");
                } else if (min > 1 && sec <= 1) {
                    sb.append(String.format("%02d", min));
                    sb.append(" Minutes ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Second ");
                } else {
                    sb.append(String.format("%02d", min));
                    sb.append(" Minute ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Seconds ");
                }
            }
        } else {
            if (hr > 0) {
                if (hr > 1 && min > 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hrs ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Mins ");
                } else if (hr <= 1 && min <= 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hr ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Min ");
                } else if (hr > 1 && min <= 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hrs ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Min ");
                } else if (hr <= 1 && min > 1) {
                    sb.append(String.format("%02d", hr));
                    sb.append(" Hr ");
                    sb.append(String.format("%02d", min));
                    sb.append(" Mins ");
                }
            } else {
                if (min > 1 && sec > 1) {
                    sb.append(String.format("%02d", min));
                    sb.append(" Mins ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Secs ");
                } else if (min <= 1 && sec <= 1) {
                    sb.append(String.format("%02d", min));
                    sb.append(" Min ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Sec ");
                } else if (min > 1 && sec <= 1) {
                    sb.append(String.format("%02d", min));
                    sb.append(" Mins ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Sec ");
                } else {
                    sb.append(String.format("%02d", min));
                    sb.append(" Min ");
                    sb.append(String.format("%02d", sec));
                    sb.append(" Secs ");
                }
            }
        }
       return sb.toString();
    }

    /**
     * Handles a single status for the book and then unsubscribes itself, so later statuses from
     * the same query are ignored. A completed stream marks the book as downloaded.
     */
    private class DownloadStatusSubscriber extends Subscriber<DownloadStatus> {
        @Override
        public void onCompleted() {
            Log.e("DownloadStatus", "onCompleted");
            setDownloadState(true);
        }

        @Override
        public void onError(Throwable e) {
            Log.e("DownloadStatus", "" + e.getMessage());
        }

        @Override
        public void onNext(DownloadStatus downloadStatus) {
            Log.e("DownloadStatus", "" + downloadStatus);
            // NOT_DOWNLOADED and DOWNLOADED persist the flag, and PAUSED offers resume.
            // DOWNLOADING attaches to the live event stream, so a download started earlier keeps
            // reporting progress. Any other status does nothing.
            switch (downloadStatus) {
                case NOT_DOWNLOADED:
                    setDownloadState(false);
                    break;
                case DOWNLOADED:
                    setDownloadState(true);
                    break;
                case PAUSED:
                    view().showResumeDownload();
                    break;
                case DOWNLOADING:
                    mIsDownloading = true;
                    if (mDownloadState == null) {
                        view().updateDownloadState(true);
                        initDownloadEngine();
                        mDownloadState = mDownloadEngine.events(mContent.contentId)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DownloadStateSubscriber());
                    }
                    break;
            }
            // The unsubscribe comes after the switch, so the first status is fully handled.
            unsubscribe();
        }
    }

    /**
     * Redraws chapter and book progress, but only while the position is not past the duration. For
     * example, duration 60000 and position 30500 give "00:30" played and "-00:30" left. For the
     * book, with 3600000 total and 1200000 before this chapter, the remaining time is
     * 3600-1200-30-1 = 2369 s, shown on a tablet as "39 Minutes 29 Seconds ".
     */
    private void updatePlaybackProgress() {
        if (playingContent.realmGet$position() <= playingContent.realmGet$duration()) {
            int durationInSec = (int) (playingContent.realmGet$duration() / 1000);
            int positionInSec = (int) (playingContent.realmGet$position() / 1000);
            view().updateSeekBar(playingContent.realmGet$duration(), playingContent.realmGet$position(), 0);
            view().setTextTimePlayed(getTimeString(positionInSec));
            view().setTextTimeRemain("-" + getTimeString(durationInSec - positionInSec));
            view().checkShowHideControls(playingContent, mContent.chapters.size(), hasIntro);
            view().updateChapter(playingContent.realmGet$chapterNumber(), mContent.chapters.size());
            int wholeBookDurationInSec = wholeBookDuration / 1000;
            int lastChapterDurationInSec = lastChapterDuration / 1000;
            view().updateTimeRemaining(getRemainingTimeString(wholeBookDurationInSec - lastChapterDurationInSec - positionInSec - 1, isTablet));
        }
    }

    /**
     * Stops playback when no notification is showing and the player is not active, including when
     * no state has arrived yet. The download event stream is released in every case before the
     * base unbind.
     */
    @Override
    public void unbindView(AudioBookPlayerView view) {
        if (!view().isNotificationShowing()) {
            if (mPlayerState == null || !(mPlayerState == PlayerState.PLAYING || mPlayerState == PlayerState.BUFFERING || mPlayerState == PlayerState.PREPARING)) {
                view().stopPlaying();
            }
        }
        if (mDownloadState != null && !mDownloadState.isUnsubscribed()) {
            mDownloadState.unsubscribe();
        }
        super.unbindView(view);
    }

    /**
     * Receives events from both download() and the events stream attached by
     * DownloadStatusSubscriber. It tracks mIsDownloading and the whole-book percentage.
     */
    private class DownloadStateSubscriber extends Subscriber<DownloadEvent> {
        @Override
        public void onCompleted() {
            Log.e("DownloadEvent", "onCompleted");
        }

        /**
         * A stream failure resets the downloading indicator and shows the message only when it is
         * non-empty.
         */
        @Override
        public void onError(Throwable e) {
            mIsDownloading = false;
            view().updateDownloadState(mIsDownloading);
            Log.e("DownloadEvent", "onError " + e.getMessage());
            if (!TextUtils.isEmpty(e.getMessage())) {
                view().showToast(e.getMessage());
            }
        }

        @Override
        public void onNext(DownloadEvent downloadEvent) {
            // Any error event pauses the download, which also unsubscribes this stream. A file
            // download error additionally posts the no-internet event.
            if (downloadEvent.isError()) {
                Log.e("DownloadEvent", "onNext error" + downloadEvent.message + " " + downloadEvent.code);
                mIsDownloading = false;
                pauseDownload();
                if (downloadEvent.code.intValue() == DownloadEvent.ERROR_DOWNLOADING_FILE) {
                    throwNoInternetError();
                }
                if (downloadEvent.code.equals(DownloadEvent.UNAUTHORIZED)) {
                } else if (downloadEvent.code.equals(DownloadEvent.HTTP_ERROR)) {
                }
            } else {
                Log.e("DownloadEvent", "onNext not error " + downloadEvent.message + " " + downloadEvent.code);
                if (downloadEvent.code.equals(DownloadEvent.DOWNLOAD_PROGRESS_UPDATE)) {
                    Log.e("DownloadEvent", "chapterProgress " + downloadEvent.chapterPercentage);
                    Log.e("DownloadEvent", "contentProgress " + downloadEvent.contentPercentage);
                    // Uses the whole-content percentage, not the per-chapter one, for the view's
                    // progress.
                    mDownloadProgress = downloadEvent.contentPercentage;
                    view().updateDownloadProgress(mDownloadProgress);
                } else if (downloadEvent.code.equals(DownloadEvent.CONTENT_DOWNLOAD_COMPLETED)) {
                    mIsDownloading = false;
                    setDownloadState(true);
                    view().seekFromCurrentTo(1);
                    Log.e("DownloadEvent", "onNext CONTENT_DOWNLOAD_COMPLETED");
                } else if (downloadEvent.code.equals(DownloadEvent.DOWNLOAD_PAUSED)) {
                    mIsDownloading = false;
                    Log.e("DownloadEvent", "onNext DOWNLOAD_PAUSED");
                } else if (downloadEvent.code.equals(DownloadEvent.DOWNLOAD_STARTED)) {
                    mIsDownloading = true;
                    Log.e("DownloadEvent", "onNext DOWNLOAD_STARTED");
                }
            }
        }
    }

    /**
     * Runs only when both content and license id are set. Saved progress for the content id is
     * used if present, and the preceding-chapter duration is recomputed for it. Otherwise a new
     * PlayingContent starts at the first chapter at position 0. Only a successful load reaches
     * actionAfterInit; an error just reveals the container and leaves playingContent as it was.
     */
    private void handleQueryResult() {
        if (mContent != null && mLicenseId != null) {
            mContentProgressUseCase.execute(new CommonSubscriber<Optional<PlayingContent>>() {

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view().showContainer();
                }

                @Override
                public void onNext(Optional<PlayingContent> optionalPlayingContent) {
                    view().showContainer();
                    if (optionalPlayingContent.isPresent()) {
                        playingContent = optionalPlayingContent.get();
                        getLastChapterDuration(playingContent);
                    } else {
                        playingContent = new PlayingContent();
                        Chapter startChapter = mContent.getFirstChapter();
                        updatePlayingContentFollowChapter(playingContent, startChapter);
                    }
                    actionAfterInit();
                }
            }, mContent.contentId);
            unsubscribeOnUnbindView(mContentProgressUseCase);
            // Called right after execute, without waiting for the progress result.
            showNotification();
        }
    }

    /**
     * Sums the durations of chapters before the current one. For example, with 60000, 90000 and
     * 120000 ms and the third chapter playing, the index is 2 and the sum is 150000. A key not in
     * the list gives index -1 and a sum of 0. Duplicate keys resolve to the first match.
     */
    private void getLastChapterDuration(PlayingContent playingContent) {
        lastChapterDuration = 0;
        String chPlusPart = playingContent.getChapterNumber() + ", " + playingContent.getPartNumber();
        int indexOfChapter = chapterCount.indexOf(chPlusPart);

        for (int i = 0; i < indexOfChapter; i++) {
            lastChapterDuration += Integer.valueOf(String.valueOf(mContent.chapters.get(i).duration));
        }
    }

    /**
     * Enabling reports the network as non-wifi to the view, and only when the warning is on,
     * nothing is downloaded and the device is on cellular. Disabling hides the warning when
     * connected; on cellular it also stops the download and playback and shows the cellular
     * warning.
     */
    public void enableCellularDownload(boolean enable) {
        mEnableCellularDownload = enable;
        if (enable) {
            if (mEnableCellularWarning && !mIsAudioDownloaded && mIsUsing3G) {
                // Inside this branch mIsUsing3G is true, so the wifi argument is always false.
                view().onNetworkChanged(mConnected, !mIsUsing3G);
            }
        } else {
            if (mConnected) {
                view().hideWarningText();
            }
            if (mIsUsing3G) {
                pauseDownload();
                view().pause();
                view().hideSettingDialog();
                view().warningDownloadOn3g();
            }
        }
    }

    public void pauseAfterEachChapter(boolean enable) {

    }

    /**
     * Enabling reports the network only on cellular, without an offline copy, with cellular
     * download allowed. Disabling hides the warning text when connected.
     */
    public void enableCellularWarning(boolean enable) {
        mEnableCellularWarning = enable;
        if (enable) {
            if (mIsUsing3G && !mIsAudioDownloaded && mEnableCellularDownload) {
                view().onNetworkChanged(mConnected, !mIsUsing3G);
            }
        } else {
            if (mConnected) {
                view().hideWarningText();
            }
        }
    }


    /**
     * Draws the chapter as finished, with played equal to the duration, nothing remaining and a
     * full seek bar. It does not move to another chapter.
     */
    public void handleOnChapterComplete() {
        int positionInSec = (int) (playingContent.realmGet$duration() / 1000);
        view().setTextTimePlayed(getTimeString(positionInSec));
        view().setTextTimeRemain("-" + getTimeString(0));
        view().updateSeekBar(playingContent.realmGet$duration(), playingContent.realmGet$duration(), 0);
    }

    /**
     * Requires content with chapters and a non-empty license id; otherwise nothing happens.
     */
    public void downloadAudio() {
        if (mContent != null && !TextUtils.isEmpty(mLicenseId) && mContent.hasChapters()) {
            initDownloadEngine();
            download();
        }
    }

    /**
     * A no-op until a download engine has been obtained. Unsubscribing means no more download
     * events arrive until a new stream is attached.
     */
    public void pauseDownload() {
        if (mDownloadEngine != null) {
            mIsDownloading = false;
            view().showResumeDownload();
            mDownloadEngine.pause(mContent.contentId);
            if (mDownloadState != null && !mDownloadState.isUnsubscribed()) {
                mDownloadState.unsubscribe();
            }
        }
    }

    /**
     * Always requests from the first chapter and part of the content. The event stream runs on a
     * new thread and is observed on the main thread.
     */
    private void download() {
        mIsDownloading = true;
        view().updateDownloadState(true);
        mDownloadRequest = DownloadRequest.builder()
                .chapter(mContent.chapters.get(0).chapterNumber)
                .part(mContent.chapters.get(0).partNumber)
                .contentId(mContent.contentId)
                .licenseId(mLicenseId)
                .type(DownloadType.TO_END_WRAP).build();
        mDownloadState = mDownloadEngine.download(mDownloadRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadStateSubscriber());
    }

    /**
     * Cancels the download, then posts the delete to run 1000 ms later on a Handler for the
     * calling thread. The downloaded flag is cleared at once, even when mContent is null. Offline
     * playback is stopped, since no local copy remains.
     */
    public void deleteOfflineAudio() {
        initDownloadEngine();
        if (mContent != null) {
            mDownloadEngine.cancel(mContent.contentId);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                public void run() {
                    try {
                        AudioEngine.getDownloadEngine().delete(mContent.contentId);
                    } catch (AudioEngineException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
        setDownloadState(false);
        if (!mConnected) {
            view().stop();
        }
    }

    /**
     * Obtains the engine once. If the engine throws, the field stays null and a later call tries
     * again.
     */
    private void initDownloadEngine() {
        try {
            if (mDownloadEngine == null) {
                mDownloadEngine = AudioEngine.getDownloadEngine();
            }
        } catch (AudioEngineException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cellular means connected without wifi; for example, connected true and wifi false gives
     * mIsUsing3G true. On cellular, the view is told only when nothing is downloaded and both the
     * warning and cellular download are on. Wifi and disconnected states are always reported.
     * Afterwards, the cellular gate may warn and pause both download and playback.
     */
    public void notifyNetworkState(boolean connected, boolean wifi) {
        mIsUsing3G = connected && !wifi;
        mConnected = connected;
        if (mIsUsing3G) {
            if (!mIsAudioDownloaded && mEnableCellularWarning && mEnableCellularDownload) {
                view().onNetworkChanged(connected, wifi);
            }
        } else {
            view().onNetworkChanged(connected, wifi);
        }

        if (shouldShowWaringDialogOn3G()) {
            view().warningDownloadOn3g();
            pauseDownload();
            view().pause();
        }


    }

    /**
     * True only on cellular, with cellular download off and no offline copy of the book.
     */
    public boolean shouldShowWaringDialogOn3G() {
        return !mEnableCellularDownload && !mIsAudioDownloaded && mIsUsing3G;
    }

    /**
     * While content is still loading, a toast replaces the table of contents.
     */
    public void showTableOfContent(View v) {
        if (mContent == null) {
            view().showToast(R.string.loading);
        } else {
            ArrayList<AudioContentChapter> audioContentChapters = getAudioContentChapters(mContent);
            view().showTableOfContent(audioContentChapters, mLicenseId, mContent.contentId, v);
        }
    }

    /**
     * A null chapter list gives an empty result.
     */
    private ArrayList<AudioContentChapter> getAudioContentChapters(Content content) {
        ArrayList<AudioContentChapter> chapters = new ArrayList<>();
        List<Chapter> chapterList = content.chapters;
        if (chapterList != null) {
            for (Chapter chapter : chapterList) {
                AudioContentChapter audioContentChapter = new AudioContentChapter(chapter);
                chapters.add(audioContentChapter);
            }
        }
        return chapters;
    }

    /**
     * Ignored until content with chapters is set. args carries per-action data: an optional
     * chapter count for next chapter, the chapter count for previous chapter, chapter then part
     * for a list selection, and a position for seek-to.
     */
    public void handleUserAction(int action, int... args) {
        if (mContent != null && mContent.hasChapters()) {
            if (action > NON_PENDDING_ACTION) {
                handleNonPenddingAction(action, args);
            } else {
                handlePenddingAction(action, args);
            }
        }
    }


    /**
     * Actions that take effect at once, without changing the saved position first.
     */
    private void handleNonPenddingAction(int action, int... args) {

        switch (action) {
            // Checks run in order: an offline copy asks to delete it, a running download is
            // paused, cellular with downloads off warns, a connection asks to confirm the offline
            // download, and no connection posts no-internet.
            case ACTION_DOWNLOAD:
                if (mIsAudioDownloaded) {
                    view().warningDeleteOffileContent();
                } else if (mIsDownloading) {
                    pauseDownload();
                } else if (!mEnableCellularDownload && mIsUsing3G) {
                    view().warningDownloadOn3g();
                } else if (mConnected) {
                    view().warningDownloadForOffline();
                } else {
                    throwNoInternetError();
                }
                break;

            // When connected, the cellular gate resets the button and warns; otherwise it resumes
            // or starts from the saved position. When offline, playback needs a downloaded copy.
            case ACTION_PLAY:
                mShouldAutoResume = false;
                if (mConnected) {
                    if (shouldShowWaringDialogOn3G()) {
                        view().updatePlayButton(false);
                        view().warningDownloadOn3g();
                    } else {
                        view().setBuffering(true);
                        if (view().isPlaying()) {
                            view().resume();
                        } else {
                            view().play(mLicenseId, mContent.contentId, playingContent.getPartNumber(), playingContent.getChapterNumber(), playingContent.getPosition());
                        }
                    }
                } else {
                    if (mIsAudioDownloaded) {
                        if (view().isPlaying()) {
                            view().resume();
                        } else {
                            view().play(mLicenseId, mContent.contentId, playingContent.getPartNumber(), playingContent.getChapterNumber(), playingContent.getPosition());
                        }
                    } else {
                        throwNoInternetError();
                    }
                }
                break;

            // Cancels any queued play request before pausing, so a pending seek cannot restart
            // playback.
            case ACTION_PAUSE:
                mShouldAutoResume = false;
                view().cancelPenddingPlayRequest();
                view().hideLoading();
                if (playingContent != null) {
                    view().updateChapter(playingContent.realmGet$chapterNumber(), mContent.chapters.size());
                }
                view().setBuffering(false);
                view().pause();
                view().hideNotification();
                break;
        }
    }

    /**
     * Posted sticky, so an EventBus subscriber that registers later still receives the latest
     * event.
     */
    private void throwNoInternetError() {
        EventBus.getDefault().postSticky(new NoConnectionEvent(0, "No internet"));
    }

    private void handlePenddingAction(int action, int... args) {
        // A pending action needs a connection or an offline copy, and it must pass the cellular
        // gate.
        if (mConnected || mIsAudioDownloaded) {
            if (shouldShowWaringDialogOn3G()) {
                view().warningDownloadOn3g();
            } else {
                // pause while playing or loading; playback resumes after the request when auto-resume is set
                if (mPlayerState == PlayerState.PLAYING || mPlayerState == PlayerState.BUFFERING || mPlayerState == PlayerState.PREPARING) {
                    view().pause();
                    mShouldAutoResume = true;
                }

                switch (action) {
                    case ACTION_SEEK_NEXT:
                        // A forward seek past the chapter end goes to the next chapter instead.
                        // The no-argument call skips the chapter count update in the next chapter
                        // case.
                        if (playingContent.realmGet$position() + DEFAULT_SEEK_VALUE < playingContent.realmGet$duration()) {
                            // For example, position 50000 with duration 65000 gives 60000.
                            // Position 58000 would reach 68000, which is not below 65000, so it
                            // moves to the next chapter instead.
                            playingContent.realmSet$position(playingContent.realmGet$position() + DEFAULT_SEEK_VALUE);
                        } else {
                            handleUserAction(ACTION_NEXT_CHAPTER);
                            // Returns so the pending request and redraw below are not repeated;
                            // the recursive call already performs them.
                            return;
                        }
                        break;

                    case ACTION_SEEK_PREVIOUS:
                        // A rewind that reaches 0 or below goes back to the chapter start.
                        if (playingContent.realmGet$position() - DEFAULT_SEEK_VALUE > 0) {
                            // For example, position 7000 gives -3000, so it is set to 0; exactly
                            // 10000 also gives 0.
                            playingContent.realmSet$position(playingContent.realmGet$position() - DEFAULT_SEEK_VALUE);
                        } else {
                            playingContent.realmSet$position(0);
                        }
                        break;

                    case ACTION_NEXT_CHAPTER:
                        try {
                            // If the next-chapter lookup throws, the position moves to the end of
                            // the current chapter instead.
                            Chapter nextChapter = mContent.getNextChapter(playingContent.realmGet$partNumber(), playingContent.realmGet$chapterNumber());
                            updatePlayingContentFollowChapter(playingContent, nextChapter);
                            // Updates the chapter number shown by the caller. With no argument,
                            // this update is skipped.
                            if (args.length > 0) {
                                args[0]++;
                                view().updateChapterCount(args[0]);
                            }
                        } catch (AudioEngineException e) {
                            Log.e("player", "" + e.getMessage());
                            playingContent.realmSet$position(playingContent.realmGet$duration());
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.e("player", "" + e.getMessage());
                            playingContent.realmSet$position(playingContent.realmGet$duration());
                        }
                        break;

                    case ACTION_PREVIOUS_CHAPTER:
                        try {
                            // Requires args[0], the displayed chapter number, which is decremented
                            // and shown. If the lookup throws, the position returns to the start
                            // of the current chapter.
                            Chapter previousChapter = mContent.getPreviousChapter(playingContent.realmGet$partNumber(), playingContent.realmGet$chapterNumber());
                            updatePlayingContentFollowChapter(playingContent, previousChapter);
                            args[0]--;
                            view().updateChapterCount(args[0]);
                        } catch (AudioEngineException e) {
                            Log.e("player", "" + e.getMessage());
                            playingContent.realmSet$position(0);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.e("player", "" + e.getMessage());
                            playingContent.realmSet$position(0);
                        }
                        break;

                    case ACTION_SELECT_CHAPTER_FROM_LIST:
                        // Arguments come as chapter then part, while getChapter takes part then
                        // chapter.
                        int chapterSelected = args[0];
                        int partSelected = args[1];
                        // Reselecting the current chapter keeps its position, and the pending play
                        // request below is still sent.
                        if (playingContent.realmGet$chapterNumber() == chapterSelected && playingContent.realmGet$partNumber() == partSelected) {
                            // same chapter + part
                            break;
                        }
                        try {
                            Chapter chapter = mContent.getChapter(partSelected, chapterSelected);
                            updatePlayingContentFollowChapter(playingContent, chapter);
                        } catch (AudioEngineException e) {
                            Log.e("player", "" + e.getMessage());
                        }
                        break;

                    case ACTION_SEEK_TO:
                        // The int argument is taken as a position in milliseconds within the
                        // current chapter.
                        playingContent.realmSet$position(args[0]);
                        break;
                }
                // The view is asked to send the play request for the edited state, and progress is
                // then redrawn from it.
                if (view() != null) {
                    view().sendPenddingPlayRequest();

                }
                updatePlaybackProgress();
            }
        } else {
            throwNoInternetError();
        }
    }

    /**
     * Moves to the start of the given chapter with its duration and zero buffer. It also
     * recomputes the preceding-chapter total so the whole-book remaining time stays correct.
     */
    private void updatePlayingContentFollowChapter(PlayingContent playingContent, Chapter chapter) {
        playingContent.realmSet$position(0);
        playingContent.realmSet$duration(chapter.duration);
        playingContent.realmSet$chapterNumber(chapter.chapterNumber);
        playingContent.realmSet$partNumber(chapter.partNumber);
        playingContent.realmSet$bufferedPercentage(0);
        getLastChapterDuration(playingContent);
    }

    /**
     * If the arguments match the current chapter and part, it seeks within the chapter and resumes
     * only when auto-resume is set. Otherwise it plays playingContent's own part, chapter and
     * position, not the arguments.
     */
    public void playAudio(int chapterSelected, int partSelected) {
        if (chapterSelected == playingContent.realmGet$chapterNumber() && partSelected == playingContent.realmGet$partNumber()) {
            view().seekTo(playingContent.realmGet$position());
            if (mShouldAutoResume) {
                view().resume();
            }
        } else {
            view().play(mLicenseId, mContent.contentId, playingContent.getPartNumber(), playingContent.getChapterNumber(), playingContent.getPosition());
        }

        view().checkShowHideControls(playingContent, mContent.chapters.size(), hasIntro);
    }

    public void onGotoLibraryClicked() {
        // Every page URL below is built on mPortalUrl, which init sets.
        String library = String.format("%s/", mPortalUrl);
        view().openWebView(library, 0);
    }

    public void onBrowseAudioBookClicked() {
        String browseAudioBook = String.format("%s/browse?format=mp3", mPortalUrl);
        view().openWebView(browseAudioBook, 2);
    }

    public void onAboutBookClicked(String productId) {
        String aboutBook = String.format("%s/title/%s/mp3", mPortalUrl, productId);
        view().openWebView(aboutBook, 0);
    }

    public void onGotoLogin() {
        // Only the scheme and host of the portal URL are kept, so any path in the portal URL is
        // dropped.
        Uri u = Uri.parse(mPortalUrl);
        String login = String.format("%s://%s%s", u.getScheme(), u.getHost(), "/account/logon");
        view().openWebView(login, 1);
    }

    /**
     * Opens the return page, stops playback, hides the notification, deletes the offline copy, and
     * then lets the view finish the return.
     */
    public void onReturnBookClicked(String productId) {
        String undo = String.format("%s/audiobook/%s/mp3/undo", mPortalUrl, productId);
        view().openWebView(undo, 1);
        view().stop();
        view().hideNotification();
        deleteOfflineAudio();
        view().returnBook();
    }

    /**
     * Sends a snapshot built from the playback engine through the tracking use case. The local
     * PlayingContent shadows the field, so this presenter's own state is not changed.
     */
    public void trackCurrentPlayback() {
        if(AudioEngine.initialized()){
            try {
                PlaybackEngine playbackEngine =  AudioEngine.getPlaybackEngine();
                PlayingContent playingContent = new PlayingContent(playbackEngine);
                mTrackingProgressUseCase.execute(new CommonSubscriber<>(), playingContent);
            } catch (AudioEngineException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSleepTimer (int durationInHour , int removeMinute){
        // The current time is stored as the timer's start, together with both arguments.
        mAppSetting.setSleepTimer(System.currentTimeMillis(), durationInHour, removeMinute);
    }

    public long getSleepFrom(){
        return mAppSetting.getSleepFrom();
    }

    public int getSleepIn(){
        return mAppSetting.getSleepTimerIn();
    }

    public int getSleepTimerPosition(){
        return mAppSetting.getSleepTimerPosition();
    }

    /**
     * The persisted speed is pushed to the view by setContent and by refreshPlayStatus for states
     * other than buffering and preparing.
     */
    public void setAudioSpeedControl (Float speedValue){
        mAppSetting.setAudioSpeed(speedValue);
    }

    public Float getAudioSpeedControl(){
        return mAppSetting.getAudioSpeed();
    }

    /**
     * Returns the live object, which is null before the progress load; changes made through it
     * affect this presenter.
     */
    public PlayingContent getPlayingContent() {
        return playingContent;
    }
}
