/*
 * Holds the audiobook player screen's state and drives its view. Visibility and focus callbacks,
 * playback updates and download-status subscribers all read and write the same flags (downloaded,
 * streaming, autoPlay, visible, focused), then call the view. updatePlayback sets streaming and
 * autoPlay, which the visibility and focus handlers later consult, and refreshDownloadState must
 * run before setDownloaded so the flag is stored under the right book id. Playback speed, saved
 * value, progress and per-book download flags live in the AppSetting store reached through the
 * injected context. releaseView ends the active subscription and detaches the view.
 */
package com.calveto.library.wheelers.ui.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.calveto.library.wheelers.data.event.ProgressBookEvent;
import com.calveto.library.wheelers.data.model.PlayingContent;
import com.calveto.library.wheelers.interactor.AudioBookDetailForPlayerUseCase;
import com.calveto.library.wheelers.interactor.ContentProgressUseCase;
import com.calveto.library.wheelers.interactor.TrackingProgressUseCase;
import com.calveto.library.wheelers.ui.base.BasePresenter;
import com.calveto.library.wheelers.util.AppSetting;
import com.calveto.library.wheelers.util.StringUtil;

import io.audioengine.mobile.DownloadEvent;
import io.audioengine.mobile.DownloadStatus;
import io.audioengine.mobile.PlayerState;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

public class AudioBookPlayerPresenter extends BasePresenter<AudioBookPlayerView> {
  private long bookId;
  private String contentKey;
  private PlayingContent playingContent;
  private PlayerState playerState;

  private Subscription subscription;
  private AppSetting appSetting;

  public boolean downloaded;
  private boolean downloading;
  private int durationMillis;
  private int elapsedMillis;
  /**
   * True only when the last updatePlayback call had autoPlay set and its downloaded argument
   * false.
   */
  private boolean streaming;
  private boolean visible;
  private boolean autoPlay;
  private boolean focused;

  @Inject public AudioBookPlayerPresenter(ContentProgressUseCase contentProgressUseCase,
      AudioBookDetailForPlayerUseCase audioBookDetailUseCase,
      TrackingProgressUseCase trackingProgressUseCase, Context context) {
    appSetting = AppSetting.getInstance(context);
  }

  public void pausePlayback() {

  }

  public void startProgressUpdates() {

  }

  public void onProgressChanged(int progress, int... max) {

  }

  public void onLoadingChanged(boolean isLoading) {

  }

  public void onVisibilityChanged(boolean visible) {
    this.visible = visible;
    if (visible) {
      // Resuming needs focus as well as visibility, mirroring onFocusChanged, so playback starts
      // on whichever of the two events comes last; the second argument is always false here
      // because streaming is true.
      if (focused && !downloaded && streaming) {
        getView().setPlaybackState(autoPlay, !streaming);
      }
    } else {
      // Leaving the screen while autoPlay is set always shows the warning, whether or not the book
      // streams.
      if (autoPlay) {
        getView().showWarning();
      }
      if (streaming) {
        pausePlayback();
        getView().showControls();
        getView().hideControls();
        getView().showLoading();
      }
    }
  }

  public void onFocusChanged(boolean focus) {
    focused = focus;
    if (focused) {
      if (streaming && (!downloaded && visible)) {
        getView().setPlaybackState(autoPlay, !streaming);
      }
    } else {
      if (autoPlay) {
        getView().showWarning();
      }
    }
  }

  public void onViewClicked(View view) {

  }

  public Float getPlaybackSpeed() {
    return appSetting.getPlaybackSpeed();
  }

  public PlayingContent getPlayingContent() {
    return playingContent;
  }

  public ProgressBookEvent createProgressEvent() {
    // Example: a position of 65,500 ms gives 65, elapsedMillis 3,200 adds 3 for a timestamp of 68,
    // and durationMillis 300,999 gives 300; integer division drops partial seconds, and
    // playingContent must be set before this call.
    final int playedSecond = (int) (playingContent.realmGet$position() / 1000);
    final int totalSecond = durationMillis / 1000;
    final long timestamp = (elapsedMillis / 1000) + playedSecond;

    return new ProgressBookEvent(StringUtil.convert(contentKey), timestamp, totalSecond);
  }

  public int getSavedValue() {
    return appSetting.getSavedValue();
  }

  /**
   * Keeps the given id, under which setDownloaded then stores the flag, and reads its stored flag.
   */
  public void refreshDownloadState(long bookId) {
    this.bookId = bookId;
    // A non-positive id is still kept, so setDownloaded would write under it, but no stored flag
    // is read or shown.
    if (bookId > 0) {
      downloaded = appSetting.isDownloaded(bookId);
      getView().setDownloadedState(downloaded);
    }
  }

  public void updatePlayback(boolean autoPlay, boolean downloaded) {
    // Example: autoPlay true with downloaded false gives streaming true; the other three pairs
    // give false.
    streaming = ((autoPlay && !downloaded ? true : false));
    this.autoPlay = autoPlay;

    if (streaming) {
      // This tests the field, not the argument, so a book already marked downloaded never starts
      // streaming here; a stream starts at once only when focused and visible, otherwise the focus
      // or visibility handler applies it later.
      if (!this.downloaded) {
        if (focused && visible) {
          getView().setPlaybackState(autoPlay, downloaded);
        }
      }
    } else {
      // Non-streaming requests reach the view at once, whatever the focus and visibility.
      getView().setPlaybackState(autoPlay, downloaded);
    }

    // canStream holds only while the screen is hidden, so a stream requested off screen shows
    // loading and stays paused.
    if (canStream()) {
      getView().showLoading();
      pausePlayback();
      getView().showControls();
    }
  }

  public void resetDownloadState() {

  }

  /**
   * Builds the undo endpoint from the given serverUrl and id, loads it, stops playback and returns
   * the view to its default state.
   */
  public void undoDownload(String serverUrl, String bookId) {
    // The format inserts a slash after serverUrl, so a serverUrl ending in a slash yields a double
    // slash in the endpoint.
    String url = String.format("%s/audiobook/%s/mp3/undo", serverUrl, bookId);
    getView().loadSource(url, 1);
    getView().stop();
    getView().hideProgress();
    resetDownloadState();
    getView().showDefaultState();
  }

  public void setPlaybackSpeed(Float speed) {
    appSetting.setPlaybackSpeed(speed);
  }

  /**
   * Persists the flag under the bookId that refreshDownloadState kept, before updating the view,
   * so a later refreshDownloadState for that book reads the same value.
   */
  public void setDownloaded(boolean downloaded) {
    this.downloaded = downloaded;
    appSetting.setDownloaded(bookId, downloaded);
    getView().setDownloadedState(downloaded);
  }

  public void saveProgress(int currentPosition, int duration) {
    appSetting.saveProgress(System.currentTimeMillis(), currentPosition, duration);
  }

  public boolean canStream() {
    // Example: streaming true, downloaded false and visible false give true; becoming visible
    // alone turns it false.
    return !visible && !downloaded && streaming;
  }

  public void releaseView(@NonNull AudioBookPlayerView view) {
    // Stopped is shown only when the player isn't ready and no start is in progress (no state, or
    // a state other than playing, buffering or preparing).
    if (!getView().isPlayerReady()) {
      if (playerState == null || (playerState != PlayerState.PLAYING &&
          playerState != PlayerState.BUFFERING &&
          playerState != PlayerState.PREPARING)) {
        getView().showStopped();
      }
    }

    // Unsubscribing before detaching stops the subscribers from calling getView after the view has
    // been released.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }

    super.detachView(view);
  }

  private class DownloadStateSubscriber extends Subscriber<DownloadEvent> {

    AudioBookPlayerPresenter presenter;

    @Override public void onCompleted() {
      Log.e("DownloadEvent", "onCompleted");
    }

    /**
     * Clears the downloading flag on the view; only a non-empty message is shown, and a null or
     * empty one is just logged.
     */
    @Override public void onError(Throwable e) {
      presenter.downloading = false;
      presenter.getView().setDownloading(presenter.downloading);
      Log.e("DownloadEvent", "onError " + e.getMessage());
      if (!TextUtils.isEmpty(e.getMessage())) {
        presenter.getView().showError(e.getMessage());
      }
    }

    @Override public void onNext(DownloadEvent downloadEvent) {
    }
  }

  private class DownloadStatusSubscriber extends Subscriber<DownloadStatus> {

    AudioBookPlayerPresenter presenter;

    /**
     * Completion marks the book downloaded even if no DOWNLOADED status arrived.
     */
    @Override public void onCompleted() {
      Log.e("DownloadStatus", "onCompleted");
      presenter.setDownloaded(true);
    }

    @Override public void onError(Throwable e) {
      Log.e("DownloadStatus", String.valueOf(e.getMessage()));
    }

    /**
     * Unsubscribes after the first status, so only one status takes effect; values other than the
     * four listed do nothing.
     */
    @Override public void onNext(DownloadStatus downloadStatus) {
      Log.e("DownloadStatus", "" + downloadStatus);
      switch (downloadStatus) {
        case DOWNLOADED:
          presenter.setDownloaded(true);
          break;
        case DOWNLOADING:
          presenter.downloading = true;
          // Progress updates start only when no subscription exists, so a repeated DOWNLOADING
          // does not start a second one.
          if (presenter.subscription == null) {
            presenter.startProgressUpdates();
          }
          break;
        case NOT_DOWNLOADED:
          presenter.setDownloaded(false);
          break;
        case PAUSED:
          presenter.getView().showDownloadPaused();
          break;
      }
      unsubscribe();
    }
  }
}
