/*
 * Calls the player presenter makes on its screen: download and playback state, source loading,
 * control visibility, and error, stopped, paused, loading and default displays. isPlayerReady is
 * the only query.
 */
package com.calveto.library.wheelers.ui.audio;

import com.calveto.library.wheelers.ui.base.IndicatorView;

public interface AudioBookPlayerView extends IndicatorView {
  void setDownloadedState(boolean downloaded);
  void setPlaybackState(boolean autoPlay, boolean downloaded);
  void setDownloading(boolean downloading);
  void loadSource(String url, int play);
  boolean isPlayerReady();
  void showControls();
  void showWarning();
  void hideControls();
  void stop();
  void showError(String message);
  void showStopped();
  void showDownloadPaused();
  void showDefaultState();
  void hideProgress();
  void showLoading();
}
