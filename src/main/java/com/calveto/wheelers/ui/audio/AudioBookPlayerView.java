/*
 * Declares the commands a player screen exposes: playback control, seeking, chapter and time
 * display, download and network state, notifications and warning dialogs. It extends the indicator
 * view contract, so anything driving it also sees that interface's members.
 */
package com.calveto.wheelers.ui.audio;

import android.view.View;

import com.calveto.wheelers.data.model.AudioBookDetail;
import com.calveto.wheelers.data.model.AudioContentChapter;
import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.ui.base.IndicatorView;

import io.audioengine.model.Content;

import java.util.ArrayList;

public interface AudioBookPlayerView extends IndicatorView {

    /**
     * Apart from isPlaying and isNotificationShowing, every member returns nothing, so an
     * implementation reports only those two facts back to its caller.
     */
    void updatePlayButton(boolean isPlaying);

    void updateSeekBar(long position, long max, int buffering);

    void updateChapterCount(int count);

    void updateChapter(int currentIndex, int total);

    boolean isPlaying();

    void cancelPenddingPlayRequest();

    void sendPenddingPlayRequest();

    void setData(AudioBookDetail detail);

    void initAudioEngine(String licenseUrl);

    void setLicense(String license);

    void showNotification(Content updatedContent, String licenseUrl);

    void updateChapterList(final ArrayList<String> arrayList);

    void updateContent(Content content);

    void updateDownloadState(boolean isDownloaded);

    void updateDownloadProgress(int progress);

    void checkShowHideControls(PlayingContent playingContent, int chapterCount, boolean reset);

    void openWebView(String url, int resId);

    void updateTimeRemaining(String timeRemaining);

    void showDownloadedState(boolean showDownload);

    void setTextTimeRemain(String formatTime);

    void setTextTimePlayed(String formatTime);

    /**
     * The playback and playback-state subscriptions each come with a matching unsubscribe method.
     */
    void subscribePlayBack();

    void unSubscribePlayBack();

    void subscribePlaybackState();

    void unSubscribePlayBackState();

    void handleNetworkState();

    void registerNetworkChanged();

    void onNetworkChanged(boolean isAvailable, boolean isWifiEnable);

    void hideWarningText();

    void showContainer();

    void pause();

    void stop();

    void play(String bookSku, String title, int chapter_id, int playMode, long startTime);

    void returnBook();

    void warningDeleteOffileContent();

    void warningDownloadForOffline();

    void confirmReturnBook();

    void playNextChapter();

    void warningDownloadOn3g();

    void playPreviousChapter();

    void setBuffering(boolean b);

    void showResumeDownload();

    void hideNotification();

    void showBookNotExistDialog();

    void seekFromCurrentTo(long seekTo);

    void seekTo(long position);

    void showErrorMessageDialog(int messageStringID);

    void setSpeed(Float speed);

    void stopPlaying();

    /**
     * Two overloads: one takes message text, the other an int id.
     */
    void showToast(String message);

    void showToast(int strId);

    void resume();

    /**
     * The chapter list is passed as a concrete ArrayList together with an id, a title and a view.
     */
    void showTableOfContent(ArrayList<AudioContentChapter> chapter, String id, String title, View sleepTimerView);

    void hideSettingDialog();

    boolean isNotificationShowing();
}
