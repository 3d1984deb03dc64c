/*
 * Runs a started Android service that mirrors audiobook playback from the AudioEngine playback
 * engine in a custom media notification, and turns taps on that notification into engine commands.
 * onCreate subscribes to the engine's state and event streams on the main thread. State changes
 * swap the notification's play or pause button and send progress for tracking. Progress events
 * redraw the progress bar and chapter subtitle and copy position data into a PlayingContent
 * snapshot. onStartCommand stores intent extras in fields, then either builds a fresh notification
 * for new content or dispatches the intent action through handleAction. Skip actions move the
 * snapshot position by ten seconds, and a Handler defers the real seek so that rapid taps merge
 * into one.
 */
package com.calveto.wheelers.ui.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calveto.android.R;
import com.calveto.android.core.EPFConstants;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.data.event.NoConnectionEvent;
import com.calveto.wheelers.data.event.NotificationStatusEvent;
import com.calveto.wheelers.data.event.PlayerCloseEvent;
import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.interactor.TrackingProgressUseCase;
import com.calveto.wheelers.ui.view.ProgressBarBitmap;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.CommonSubscriber;
import com.calveto.wheelers.util.ForegroundNotificationCreator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dagger.Subcomponent;

import io.audioengine.exceptions.AudioEngineException;
import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.play.PlaybackEngine;
import io.audioengine.mobile.play.PlayerState;
import io.audioengine.model.PlaybackEvent;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PlayerService extends Service {

    /**
     * One id is used for notify, cancel and startForeground, so every update replaces the same
     * visible player notification.
     */
    public static final int NOTIFICATION_ID = 22000;

    /**
     * Action strings that the notification's PendingIntents send back to this service (see
     * getServiceIntent); handleAction dispatches them.
     */
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_STOP = "action_stop";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_PREVIOUS = "action_previous";
    public static final String ACTION_RESUME = "action_resume";
    public static final String ACTION_HIDE_NOTIFICATION = "HIDE_NOTIFICATION";
    public static final String EXTRA_INFO = "extra_info";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Static flag that other code can read. It is set in onCreate and cleared in onDestroy and in
     * hideNotification, so it turns false as soon as the notification is hidden, even while the
     * service still lives.
     */
    public static boolean mIsRunning = false;
    public static final String STOP_FROM_WEBVIEW = "STOP_FROM_WEBVIEW";
    /**
     * Snapshot of part, chapter, position and duration. trackingStatus fills it from progress
     * events, skip actions move its position locally, and trackingAudioProgress sends it.
     */
    private PlayingContent playingContent;
    /**
     * Skip step in milliseconds, used by handlePenddingAction. For example, a back skip from 5000
     * gives -5000, which is clamped to 0.
     */
    private static final long DEFAULT_SEEK_VALUE = 10 * 1000; // 10 second
    private NotificationCompat.Builder mNotificationBuilder;
    private String mContent;
    private String mTitle;
    private String mLicense;
    private String mContentId;
    private String mCoverUrl;
    private String mPortalUrl;
    private String mBookId;
    private String mLibraryName;
    private long mProductId;
    private int mLoanDay;
    private Subscription mPlaybackSubscription;
    private Subscription mPlayerStateSubscription;
    private RemoteViews mBigView;
    private RemoteViews mSmallView;
    private ProgressBarBitmap mProgressBarBitmap;
    /**
     * These start in dp, but createProgressBar converts them to pixels in place, so after onCreate
     * they hold pixel values.
     */
    private int PADDING = 15; // dp
    private int IMG_WIDTH_BIG = 107; // dp
    private Bitmap mCoverBitmap;

    /**
     * Set when a chapter finishes and the pause-after-each-chapter setting is on. The next PLAYING
     * state then pauses the engine in changePlayingState, and the resulting PAUSED state clears
     * the flag.
     */
    private boolean mForcePause;
    /**
     * Last state seen by PlayerStateSubscriber. It is used to detect a PLAYING to IDLE drop and to
     * decide whether a skip must pause playback and resume it later.
     */
    private PlayerState mPlayerState;
    @Inject
    Picasso mPicasso;

    @Inject
    TrackingProgressUseCase mTrackingProgressUseCase;

    /**
     * True when a skip paused active playback, so that the delayed seek resumes afterwards. The
     * engine reporting PLAYING clears it.
     */
    private boolean mShouldAutoResume;

    @Override
    public void onCreate() {
        super.onCreate();
        mIsRunning = true;
        playingContent = new PlayingContent();
        // Subscriptions are made only when the engine is already initialized. Otherwise the
        // notification is cleared, and onStartCommand stops the service on its next intent.
        if (AudioEngine.initialized()) {
            try {
                PlaybackEngine playbackEngine = AudioEngine.getPlaybackEngine();
                // Both streams are observed on the main thread, so the subscribers can touch
                // RemoteViews, the builder and the fields without synchronization.
                mPlayerStateSubscription = playbackEngine.getState()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PlayerStateSubscriber());
                mPlaybackSubscription = playbackEngine.events()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PlayBackSubscriber());
            } catch (AudioEngineException e) {
                e.printStackTrace();
            }
        } else {
            hideNotification();
        }

        // Injection supplies mPicasso and mTrackingProgressUseCase; it must come before any cover
        // load or progress tracking.
        EPFApplication.get(getApplicationContext()).getAppComponent()
                .plus(new PlayerServiceModule()).inject(this);

        // This must run before any RemoteViews is built, because every view reads the
        // mProgressBarBitmap it creates.
        createProgressBar();
        // Empty strings rather than null let onStartCommand call equals on these fields safely on
        // the first intent.
        mLicense = "";
        mContentId = "";
        // Sets mConnected before the receiver's first callback. mProductId is still 0 here, so
        // this call never pauses playback.
        checkNetworkState();
        registerReceiver(mNetWorkChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Used only for the delayed seek, so skips depend on onCreate having run.
        mHandler = new Handler();
        Timber.v("onCreate");
    }

    private void createProgressBar() {
        //handle bitmap progress bar
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels. For example, density 2.0 turns PADDING 15 into 30 and
        // IMG_WIDTH_BIG 107 into 214.
        PADDING = (int) ((PADDING * scale));
        IMG_WIDTH_BIG = (int) (IMG_WIDTH_BIG * scale);
        // The bar fills the screen width minus padding on both sides and the cover. On a
        // 1080-pixel-wide screen at density 2.0 that is 1080 - 60 - 214 = 806 pixels, with a
        // height of 10.
        int pbWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels - PADDING * 2 - IMG_WIDTH_BIG;
        mProgressBarBitmap = new ProgressBarBitmap(pbWidth, (int) (scale * 5));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; callers reach it through intents and EventBus, never through
        // binding.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When the task is swiped away, progress is sent before the notification is removed and
        // the service stops itself.
        trackingAudioProgress();
        hideNotification();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        mIsRunning = false;
        Timber.v("onDestroy");
        unregisterReceiver(mNetWorkChangedReceiver);
        // Unsubscribing keeps engine callbacks from reaching a destroyed service and touching its
        // views.
        if (mPlayerStateSubscription != null && !mPlayerStateSubscription.isUnsubscribed()) {
            mPlayerStateSubscription.unsubscribe();
            mPlayerStateSubscription = null;
        }

        if (mPlaybackSubscription != null && !mPlaybackSubscription.isUnsubscribed()) {
            mPlaybackSubscription.unsubscribe();
            mPlaybackSubscription = null;
        }
        hideNotification();
        // Progress is sent last, after the streams are closed, so no later event changes the
        // snapshot while it is sent.
        trackingAudioProgress();
    }

    private void trackingAudioProgress() {
        // Nothing is sent until a progress event has filled in the content id.
        if (playingContent != null && playingContent.getContentId() != null) {
            mTrackingProgressUseCase.execute(new CommonSubscriber<>(), playingContent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.v("onStartCommand intent %b", intent != null);
        if (intent != null) {
            String action;
            // A FOREGROUND extra makes the service enter the foreground at once with a generic
            // notification; showFakeNotification does this only on Oreo and above.
            if (intent.getBooleanExtra("FOREGROUND", false)) {
                showFakeNotification();
            }
            // Extras are stored first, so the notification built below already shows the new
            // title, subtitle, cover and ids.
            readStoredExtras(intent);
            action = intent.getAction();
            String license = intent.getStringExtra("DATA_2");
            String contentId = intent.getStringExtra("DATA_5");
            String coverUrl = intent.getStringExtra("DATA_1");
            // A new notification is built only when license and content id are both non-empty and
            // both differ from the stored ones. For example, the same content id with a new
            // license falls to the else branch instead.
            if (!TextUtils.isEmpty(license) && !mLicense.equals(license) &&
                    !TextUtils.isEmpty(contentId) && !mContentId.equals(contentId)) {
                mLicense = license;
                mContentId = contentId;
                // Clears the previous cover and progress before showing the notification. The new
                // cover arrives asynchronously through mTarget.
                resetViewIfNeed();
                showNotification();
                if (!TextUtils.isEmpty(coverUrl)) {
                    mPicasso.load(coverUrl).into(mTarget);
                }

            } else {
                boolean mustShowNotification = intent.getBooleanExtra("MUST_FOREGROUND", false);
                if (mustShowNotification) {
                    Timber.i("---play: must show notification");
                    showFakeNotification();
                }
                // Actions run only for intents that carry neither license nor content id. The
                // notification's own PendingIntents are built that way.
                if (TextUtils.isEmpty(license) && TextUtils.isEmpty(contentId)) {
                    boolean isStopFromWebView = intent.getBooleanExtra(STOP_FROM_WEBVIEW, false);
                    String portalUrl = intent.getStringExtra("portal_url");
                    // maybe click in webview
                    if (isStopFromWebView) {
                        // A stop request from a web view acts only if it names the same portal
                        // this playback came from; any other is ignored.
                        if (mPortalUrl != null && mPortalUrl.equals(portalUrl)) {
                            handleAction(action);
                        }
                    } else { // maybe click in notification
                        handleAction(action);
                    }

                }
            }
            // Any intent that arrives while the engine is uninitialized ends the service.
            if (!AudioEngine.initialized()) {
                stopSelf();
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Each field changes only when its extra is present, so a partial intent keeps the earlier
     * values.
     */
    private void readStoredExtras(Intent intent) {
        if (intent.hasExtra(EXTRA_TITLE)) {
            mTitle = intent.getStringExtra(EXTRA_TITLE);
        }
        if (intent.hasExtra(EXTRA_INFO)) {
            mContent = intent.getStringExtra(EXTRA_INFO);
        }
        if (intent.hasExtra("DATA_3")) {
            mProductId = intent.getLongExtra("DATA_3", 0);
        }
        if (intent.hasExtra("DATA_4")) {
            mLoanDay = intent.getIntExtra("DATA_4", 0);
        }
        // A portal_url sent with a web view stop request is only compared in onStartCommand and
        // never stored, so it cannot replace the playback's own portal.
        if (intent.hasExtra("portal_url")
                && !intent.getBooleanExtra(STOP_FROM_WEBVIEW, false)) {
            mPortalUrl = intent.getStringExtra("portal_url");
        }

        if (intent.hasExtra("DATA_1")) {
            mCoverUrl = intent.getStringExtra("DATA_1");
        }

        if (intent.hasExtra("book_id")) {
            mBookId = intent.getStringExtra("book_id");
        }

        if (intent.hasExtra("library_name")) {
            mLibraryName = intent.getStringExtra("library_name");
        }
    }

    private void showNotification() {
        Notification notification = generateNotification();
        // Below Oreo the notification is also posted directly under the same id before
        // startForeground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PlayerService.this);
            notificationManagerCompat.notify(NOTIFICATION_ID, notification);
        }
        // Promotes the service using the real player notification, then tells listeners through
        // NotificationStatusEvent that it is showing.
        startForeground(NOTIFICATION_ID, notification);
        EventBus.getDefault().post(new NotificationStatusEvent(true));
    }

    private void showFakeNotification() {
        // The placeholder is needed only on Oreo and above; older versions return without entering
        // the foreground.
        if (!EPFConstants.isAboveOreo)
            return;
        startForeground(ForegroundNotificationCreator.getNotificationId(), ForegroundNotificationCreator.getNotification(this));
    }

    private void resetViewIfNeed() {
        // Clearing the cached cover keeps views built later from showing the previous book's
        // image.
        mCoverBitmap = null;
        mProgressBarBitmap.setProgress(0);
        if (mBigView != null) {
            mBigView.setImageViewResource(R.id.np_cover, R.drawable.notify_player_img_empty);
            mBigView.setImageViewBitmap(R.id.np_progress, mProgressBarBitmap.getBitmap());
        }
        if (mSmallView != null)
            mSmallView.setImageViewResource(R.id.np_cover, R.drawable.notify_player_img_empty);
    }

    private void hideNotification() {
        // Only NOTIFICATION_ID is cancelled here. Listeners get a NotificationStatusEvent(false).
        mIsRunning = false;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PlayerService.this);
        notificationManagerCompat.cancel(NOTIFICATION_ID);
        EventBus.getDefault().post(new NotificationStatusEvent(false));
    }

    private void addLargeImageIntoNotification(Bitmap bitmap) {
        // The bitmap is cached even when the views are not built yet, so getBigContentView and
        // getSmallContentView apply it later.
        mCoverBitmap = bitmap;
        if (bitmap == null || mBigView == null || mSmallView == null)
            return;
        mBigView.setImageViewBitmap(R.id.np_cover, bitmap);
        mSmallView.setImageViewBitmap(R.id.np_cover, bitmap);
        // Re-posts under the same id so the visible notification picks up the cover.
        if (mNotificationBuilder != null) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PlayerService.this);
            Notification notification = mNotificationBuilder
                    .setCustomBigContentView(mBigView)
                    .setCustomContentView(mSmallView)
                    .build();
            notificationManagerCompat.notify(NOTIFICATION_ID, notification);
        }
    }

    private Notification generateNotification() {
        // On Oreo and above the builder needs a channel id, so the channel is looked up or created
        // first.
        if (EPFConstants.isAboveOreo) {
            String chanelId = getString(R.string.noti_channel_id);
            String channelName = getString(R.string.app_name);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel(chanelId) == null) {
                // IMPORTANCE_LOW keeps the channel silent. The channel is created only once,
                // because later calls would not change an existing channel.
                NotificationChannel channel = new NotificationChannel(chanelId, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
            mNotificationBuilder = new NotificationCompat.Builder(this, chanelId);
        } else
            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext());


        // An ongoing notification that does not auto-cancel stays until the service cancels it.
        // Both custom views are rebuilt here and start in the pause-button look.
        mNotificationBuilder
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setContentTitle(mTitle)
                .setContentText(mContent)
                .setContentIntent(getMainIntent())
                .setSmallIcon(R.drawable.ic_noti)
                .setAutoCancel(false)
                .setOngoing(true)
                .setCustomBigContentView(getBigContentView())
                .setCustomContentView(getSmallContentView());
        // The builder is kept in mNotificationBuilder and reused by later updates. Each update
        // method skips its work while the builder is null.
        return mNotificationBuilder.build();
    }

    private void changePlayingState(boolean isPlaying) {
        // Does nothing until generateNotification has built a notification.
        if (mNotificationBuilder != null) {
            // Views are rebuilt when missing so that the button below can be set on them.
            if (mBigView == null)
                getBigContentView();
            if (mSmallView == null)
                getSmallContentView();

            if (isPlaying) {
                // This is the pause-after-chapter case: when the next chapter starts playing, any
                // pending seek is dropped and the engine is paused. The PAUSED state that follows
                // clears mForcePause and shows the play button.
                if (mForcePause) {
                    cancelPenddingPlayRequest();
                    if (AudioEngine.initialized()) {
                        try {
                            PlaybackEngine playbackEngine = AudioEngine.getPlaybackEngine();
                            playbackEngine.pause();
                        } catch (AudioEngineException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mBigView.setImageViewResource(R.id.np_play, R.drawable.ic_audio_player_pause);
                mBigView.setOnClickPendingIntent(R.id.np_play, getServiceIntent(ACTION_PAUSE));
                mSmallView.setImageViewResource(R.id.np_play, R.drawable.ic_audio_player_pause_dark);
                mSmallView.setOnClickPendingIntent(R.id.np_play, getServiceIntent(ACTION_PAUSE));
            } else {
                mBigView.setImageViewResource(R.id.np_play, R.drawable.ic_audio_player_play);
                mBigView.setOnClickPendingIntent(R.id.np_play, getServiceIntent(ACTION_RESUME));
                mSmallView.setImageViewResource(R.id.np_play, R.drawable.ic_audio_player_play_dark);
                mSmallView.setOnClickPendingIntent(R.id.np_play, getServiceIntent(ACTION_RESUME));
            }
            // Re-posts the notification with both updated views under the same id.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PlayerService.this);
            Notification notification = mNotificationBuilder
                    .setCustomBigContentView(mBigView)
                    .setCustomContentView(mSmallView)
                    .build();
            notificationManagerCompat.notify(NOTIFICATION_ID, notification);
        }
    }

    private RemoteViews getBigContentView() {
        // Each call creates a new RemoteViews and replaces mBigView, so state set on the old one
        // is dropped. The play button always starts in the pause look.
        mBigView = new RemoteViews(getPackageName(), R.layout.notify_player_big_view);
        mBigView.setImageViewBitmap(R.id.np_progress, mProgressBarBitmap.getBitmap());
        mBigView.setOnClickPendingIntent(R.id.np_close, getServiceIntent(ACTION_STOP));
        mBigView.setOnClickPendingIntent(R.id.np_next_ten, getServiceIntent(ACTION_NEXT));
        mBigView.setOnClickPendingIntent(R.id.np_previous_ten, getServiceIntent(ACTION_PREVIOUS));
        mBigView.setImageViewResource(R.id.np_play, R.drawable.ic_audio_player_pause);
        mBigView.setOnClickPendingIntent(R.id.np_play, getServiceIntent(ACTION_PAUSE));
        mBigView.setTextViewText(R.id.np_title, mTitle);
        mBigView.setTextViewText(R.id.np_sub_title, mContent);
        if (mCoverBitmap != null)
            mBigView.setImageViewBitmap(R.id.np_cover, mCoverBitmap);
        return mBigView;
    }

    private RemoteViews getSmallContentView() {
        mSmallView = new RemoteViews(getPackageName(), R.layout.notify_player_small_view);
        mSmallView.setOnClickPendingIntent(R.id.np_close, getServiceIntent(ACTION_STOP));
        mSmallView.setImageViewResource(R.id.np_play, R.drawable.ic_audio_player_pause_dark);
        mSmallView.setOnClickPendingIntent(R.id.np_play, getServiceIntent(ACTION_PAUSE));
        mSmallView.setTextViewText(R.id.np_title, mTitle);
        mSmallView.setTextViewText(R.id.np_sub_title, mContent);
        if (mCoverBitmap != null)
            mSmallView.setImageViewBitmap(R.id.np_cover, mCoverBitmap);
        return mSmallView;
    }

    private PendingIntent getMainIntent() {
        // Tapping the notification reopens the player screen with the stored ids. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras.
        Intent resultIntent = AudioBookPlayerActivity.buildIntent(getApplicationContext(), mProductId, mLoanDay,
                mContentId, mLicense, mCoverUrl, mPortalUrl, mBookId, mLibraryName);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void updatePlaybackStatus(PlaybackEvent playbackEvent) {
        // The maximum is set before the progress, so the position is scaled against the current
        // duration.
        mProgressBarBitmap.setMaxProgress(playbackEvent.duration);
        mProgressBarBitmap.setProgress(playbackEvent.position);
        // The chapter's name becomes the subtitle that the rebuilt views show.
        mContent = playbackEvent.chapter.getFriendlyName();

        if (mNotificationBuilder != null) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PlayerService.this);
            // Both views are rebuilt so the new progress bitmap and subtitle appear.
            Notification notification = mNotificationBuilder
                    .setCustomBigContentView(getBigContentView())
                    .setCustomContentView(getSmallContentView())
                    .build();
            notificationManagerCompat.notify(NOTIFICATION_ID, notification);
        }
    }

    private void updateProgressBar() {
        // Shows the skipped-to position at once, before the delayed seek. The views are then set
        // to the play look, because at this point playback was either just paused by the skip or
        // was not running.
        mProgressBarBitmap.setProgress(playingContent.realmGet$position());
        if (mNotificationBuilder != null) {
            getBigContentView();
            getSmallContentView();
            changePlayingState(false);
        }
    }

    private PendingIntent getServiceIntent(String action) {
        // All actions share request code 0 but differ by action, so each gets its own
        // PendingIntent. The extras bundle is empty, so onStartCommand sees no license or content
        // id and dispatches the action.
        Intent intent = new Intent(getApplicationContext(), PlayerService.class);
        intent.setAction(action);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private class PlayerStateSubscriber extends Subscriber<PlayerState> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(PlayerState state) {
            // Download status is read on every state change, using the product id from the latest
            // intent.
            boolean downloaded = AppSetting.getInstance(getApplicationContext()).isAudioDownloaded(mProductId);

            if (state == PlayerState.PAUSED) mForcePause = false;
            if (state == PlayerState.PLAYING) {
                mShouldAutoResume = false;
            }
            // playback dropped to idle while offline and the audio is not downloaded
            if (mPlayerState == PlayerState.PLAYING && state == PlayerState.IDLE) {
                if (!mConnected && !downloaded) {
                    throwNoInternetError();
                    // The pause only takes effect if the engine still reports playing.
                    handleAction(ACTION_PAUSE);
                }
            }

            mPlayerState = state;
            Timber.d("mPlayerState : mPlayerState " + state);

            switch (state) {
                case PLAYING:
                    changePlayingState(true);
                    break;
                case PAUSED:
                    changePlayingState(false);
                    // Every pause and every terminal state sends the current snapshot for
                    // tracking.
                    trackingAudioProgress();
                    break;
                case STOPPED:
                case RELEASED:
                case COMPLETED:
                case ERROR:
                    trackingAudioProgress();
                    break;
                default:
                    break;
            }
        }
    }

    private class PlayBackSubscriber extends Subscriber<PlaybackEvent> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(PlaybackEvent playbackEvent) {
            // Progress events update the notification and the snapshot. Of the other codes, only
            // chapter completion is handled.
            if (playbackEvent.code.equals(PlaybackEvent.PLAYBACK_PROGRESS_UPDATE)) {
                updatePlaybackStatus(playbackEvent);
                trackingStatus(playbackEvent);
            } else if (playbackEvent.code.equals(PlaybackEvent.CHAPTER_PLAYBACK_COMPLETED)) {
                AppSetting appSetting = AppSetting.getInstance(getApplicationContext());
                // This only sets the flag; the actual pause happens when the next PLAYING state
                // reaches changePlayingState.
                if (appSetting.audioPlayerPauseAfterEachChapter())
                    mForcePause = true;
            }
        }
    }

    private void trackingStatus(PlaybackEvent playbackEvent) {
        // Overwrites the snapshot with the engine's values, so a local skip offset is replaced by
        // the engine's next progress report.
        playingContent.setPartNumber(playbackEvent.chapter.partNumber);
        playingContent.setBufferedPercentage(playbackEvent.bufferedPercentage);
        playingContent.setDuration(playbackEvent.duration);
        playingContent.setContentId(playbackEvent.content.contentId);
        playingContent.setChapterNumber(playbackEvent.chapter.chapterNumber);
        playingContent.setPosition(playbackEvent.position);
    }

    /**
     * Written by checkNetworkState; read by the state subscriber and handleAction.
     */
    private boolean mConnected;

    public void checkNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        mConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!mConnected) {
            boolean audioDownloaded = AppSetting.getInstance(getApplicationContext()).isAudioDownloaded(mProductId);
            // mProductId > 0 skips the check until an intent has supplied a product id.
            if (!audioDownloaded && mProductId > 0 && AudioEngine.initialized()) {
                try {
                    PlaybackEngine playbackEngine = AudioEngine.getPlaybackEngine();
                    if (playbackEngine.isPlaying()) {
                        playbackEngine.pause();
                        throwNoInternetError();
                        // Losing the network while streaming stops the whole service, not just
                        // playback.
                        stopSelf();
                    }
                } catch (AudioEngineException e) {
                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mNetWorkChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetworkState();
        }
    };

    private void handleAction(final String action) {
        // This first switch only gates. A hide request while offline with no download posts the
        // error and returns before touching the engine. Every other action passes through.
        switch (action) {
            case ACTION_STOP:
                break;
            case ACTION_HIDE_NOTIFICATION:
                if (!mConnected && !AppSetting.getInstance(getApplicationContext()).isAudioDownloaded(mProductId)) {
                    throwNoInternetError();
                    return;
                }
                break;
        }
        if (AudioEngine.initialized()) {
            try {
                PlaybackEngine playbackEngine = AudioEngine.getPlaybackEngine();
                // Actions not listed here are ignored.
                switch (action) {
                    case ACTION_HIDE_NOTIFICATION:
                        stopSelf();
                        break;
                    case ACTION_NEXT:
                        // Next and previous skips are not sent to the engine directly; they go
                        // through the deferred seek.
                        handlePenddingAction(ACTION_NEXT);
                        break;
                    case ACTION_PREVIOUS:
                        handlePenddingAction(ACTION_PREVIOUS);
                        break;
                    case ACTION_STOP:
                        // Stops the engine and the service, and tells listeners the player closed.
                        playbackEngine.stop();
                        stopSelf();
                        EventBus.getDefault().post(new PlayerCloseEvent());
                        break;
                    case ACTION_PAUSE:
                        // The state guards make pause and resume no-ops when the engine is in the
                        // wrong state.
                        if (playbackEngine.isPlaying())
                            playbackEngine.pause();
                        break;
                    case ACTION_RESUME:
                        if (playbackEngine.isPaused())
                            playbackEngine.resume();
                        break;
                    case ACTION_PLAY:
                        if (playbackEngine.isPaused()) {
                            // Restarts from the engine's current part, chapter and position with
                            // the stored license and content id, but only while paused.
                            playbackEngine.play(mLicense, mContentId, playbackEngine.getCurrentPart(),
                                    playbackEngine.getCurrentChapter(), (int) playbackEngine.getPosition());
                        }
                        break;
                }
            } catch (AudioEngineException e) {
                e.printStackTrace();
                Timber.e(e.getMessage());
            }
        }
    }

    private Handler mHandler;

    public void sendPenddingPlayRequest() {
        Timber.v("send PenddingPlayRequest");
        // Cancels before posting, so each tap restarts the 300 ms timer. For example, three next
        // taps at 0, 100 and 200 ms give one seek at 500 ms to the position 30 seconds ahead.
        cancelPenddingPlayRequest();
        mHandler.postDelayed(mPenddingPlayRequest, 300);
    }

    private void handlePenddingAction(String action) {
        // Active, buffering or preparing playback is paused first and flagged to resume after the
        // seek.
        if (mPlayerState == PlayerState.PLAYING ||
                mPlayerState == PlayerState.BUFFERING ||
                mPlayerState == PlayerState.PREPARING) {
            handleAction(ACTION_PAUSE);
            mShouldAutoResume = true;
        }
        switch (action) {
            case ACTION_NEXT:
                // Clamped to the duration. For example, position 55000 with duration 60000 gives
                // 65000, which is not below 60000, so the position becomes 60000.
                if (playingContent.realmGet$position() + DEFAULT_SEEK_VALUE < playingContent.realmGet$duration()) {
                    playingContent.realmSet$position(playingContent.realmGet$position() + DEFAULT_SEEK_VALUE);
                } else {
                    playingContent.realmSet$position(playingContent.realmGet$duration());
                }
                updateProgressBar();
                break;
            case ACTION_PREVIOUS:
                // Clamped at zero. For example, position 4000 gives -6000, so the position becomes
                // 0.
                if ((playingContent.realmGet$position() - DEFAULT_SEEK_VALUE) > 0) {
                    playingContent.realmSet$position(playingContent.realmGet$position() - DEFAULT_SEEK_VALUE);
                } else {
                    playingContent.realmSet$position(0);
                }
                updateProgressBar();
                break;
        }
        sendPenddingPlayRequest();
    }

    public void cancelPenddingPlayRequest() {
        // Also called from changePlayingState, so a chapter-end pause drops any queued seek.
        mHandler.removeCallbacks(mPenddingPlayRequest);
    }

    private Runnable mPenddingPlayRequest = new Runnable() {
        @Override
        public void run() {
            Timber.v("mPenddingPlayRequest");
            if (AudioEngine.initialized()) {
                try {
                    PlaybackEngine playbackEngine = AudioEngine.getPlaybackEngine();
                    // Seeks to the locally tracked position, and resumes only if the skip itself
                    // paused playback.
                    playbackEngine.seekTo(playingContent.realmGet$position());
                    if (mShouldAutoResume) {
                        playbackEngine.resume();
                    }
                } catch (AudioEngineException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Kept as a field so Picasso holds a reference until the load finishes. On failure the empty
     * cover set by resetViewIfNeed stays.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            addLargeImageIntoNotification(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    public static String getChapterFriendlyName(int partNumber, int chapterNumber, Context context) {
        String chapterName = context.getString(R.string.scr_audio_player_playing_chapter);
        String partName = context.getString(R.string.scr_audio_player_playing_part);
        String chapterFriendName;
        // For example, part 0 and chapter 0 give the introduction string; part 0 and chapter 3
        // give the chapter label followed by 3; part 2 and chapter 3 give the part label with 2, a
        // comma, then the chapter label with 3. Locale.US keeps the digits ASCII.
        if (partNumber == 0 && chapterNumber == 0) {
            chapterFriendName = context.getString(R.string.scr_audio_player_playing_introduction);
        } else if (partNumber == 0) {
            chapterFriendName = String.format(Locale.US, "%s %d", chapterName, chapterNumber);
        } else {
            chapterFriendName = String.format(Locale.US, "%s %d, %s %d", partName, partNumber, chapterName, chapterNumber);
        }
        return chapterFriendName;
    }

    private void throwNoInternetError() {
        // Posted as sticky, so a subscriber that registers later still receives the last one.
        EventBus.getDefault().postSticky(new NoConnectionEvent(0, "No internet"));
    }

    /**
     * Created in onCreate through the app component's plus with PlayerServiceModule. The module is
     * empty, so mPicasso and mTrackingProgressUseCase come from the parent component.
     */
    @Subcomponent(modules = {PlayerServiceModule.class,})
    public interface PlayerServiceComponent {

        void inject(PlayerService service);
    }

    @dagger.Module
    public static class PlayerServiceModule {

    }
}
