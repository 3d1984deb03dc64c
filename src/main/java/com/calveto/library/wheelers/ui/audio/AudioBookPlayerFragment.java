/*
 * Drives an audiobook player screen: button clicks, seek-bar drags and settings-dialog answers are
 * turned into calls on the injected presenter, often as integer action codes to onProgressChanged,
 * while the presenter calls back through the AudioBookPlayerView methods to update warnings,
 * offline icons and dialogs. Two pop-up panels of seven text options each pick a sleep-timer
 * length and a playback speed by index into timerMinutes and speedValues; the choice is
 * highlighted, stored through the presenter and applied. A connectivity receiver registered in
 * onCreateView reports network changes to the presenter until onDestroyView unregisters it.
 * setupComponent must inject the presenter before any method that uses it runs.
 */
package com.calveto.library.wheelers.ui.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.calveto.library.EPFApplication;
import com.calveto.library.R;
import com.calveto.library.R2;
import com.calveto.library.android.core.EPFConstants;
import com.calveto.library.android.ui.EPFWebViewActivity;
import com.calveto.library.wheelers.data.event.NotificationStatusEvent;
import com.calveto.library.wheelers.data.event.PlayerCloseEvent;
import com.calveto.library.wheelers.data.model.PlayingContent;
import com.calveto.library.wheelers.injection.FragmentScope;
import com.calveto.library.wheelers.ui.base.IndicatorFragment;
import com.calveto.library.wheelers.ui.popup.AudioBookPlayerSettingDialog;
import com.calveto.library.wheelers.ui.view.ToggleImageButton;
import com.calveto.library.wheelers.ui.view.VerticalSeekBar;
import com.calveto.library.wheelers.util.AppSetting;

import dagger.Subcomponent;

import io.audioengine.mobile.PlaybackEngine;
import io.cyrirex.ui.dialog.ConfirmDialog;
import io.cyrirex.ui.dialog.MessageDialog;

import java.util.Arrays;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

import timber.log.Timber;

public class AudioBookPlayerFragment extends IndicatorFragment implements
        AudioBookPlayerView, SeekBar.OnSeekBarChangeListener, AudioBookPlayerSettingDialog.AudioBookPlayerSettingDialogListener, ConfirmDialog.CallBack, MessageDialog.CallBack, View.OnClickListener {
    /**
     * Index i matches timer option i in onClick and initTimerViews. The last entry, 0, means no
     * timer: setSleepTimer then cancels the countdown and shows the default label. Index 6 is also
     * the fallback when no timer choice has been saved.
     */
    private static final int[] timerMinutes = {10, 15, 20, 30, 45, 60, 0};
    /**
     * Boxed Floats, so Arrays.asList(...).indexOf finds a speed by exact equals; 1.3f, for
     * example, gives -1. Index 2 (1f) is the fallback in initSpeedViews.
     */
    private static final Float[] speedValues = {.5f, .75f, 1f, 1.25f, 1.5f, 1.75f, 2f};
    @BindView(R2.id.ib_previous_10)
    ImageButton ibPreviousTen;
    @BindView(R2.id.ib_previous_chapter)
    View ibPreviousChapter;
    @BindView(R2.id.tv_chapter)
    TextView tvChapterInfo;
    @BindView(R2.id.tv_time_played)
    TextView tvTimePlayed;
    @BindView(R2.id.tv_time_remaining)
    TextView tvTimeRemain;
    @BindView(R2.id.tv_total_time_remaining)
    TextView tvTotalTimeRemaining;
    @BindView(R2.id.iv_cover)
    ImageView ivCover;
    @BindView(R2.id.view_total_time_remaining)
    ViewGroup viewTotalTimeRemaining;
    @BindView(R2.id.tv_warning)
    TextView tvWarning;
    @BindView(R2.id.sb_progress)
    SeekBar seekBar;
    @BindView(R2.id.tb_play)
    ToggleImageButton tbPlay;
    @BindView(R2.id.ib_next_10)
    ImageButton ibNextTen;
    @BindView(R2.id.ib_next_chapter)
    ImageButton ibNextChapter;
    @BindView(R2.id.timer_holder)
    View mTimerHolder;
    @BindView(R2.id.speed_control)
    TextView mSpeedControl;
    @BindView(R2.id.sleep_timer)
    TextView mSleepTimer;
    @BindView(R2.id.speed_holder)
    View mSpeedHolder;
    @BindView(R2.id.volume_holder)
    View mVolumeView;
    @BindView(R2.id.volume_bar)
    VerticalSeekBar mVolumeBar;
    @BindView(R2.id.parent)
    View container;
    @BindView(R2.id.offline)
    TextView tvOfflineMode;
    /**
     * Filled from the layout by initTimerViews, position i matching timerMinutes[i];
     * selectTimerOption relies on it being filled first.
     */
    private TextView[] timerOptions = new TextView[7];
    private TextView[] speedOptions = new TextView[7];
    /**
     * Index of the highlighted timer option; it is also saved through presenter.saveProgress
     * together with the minutes.
     */
    private int selectedTimerIndex;
    /**
     * Only one countdown is kept; setSleepTimer cancels this one before starting a new one.
     */
    private CountDownTimer sleepTimer;
    /**
     * Highlight colour for the chosen option, read once in onCreate.
     */
    private int selectedColor;
    private int selectedSpeedIndex;
    private MenuItem offlineMenuItem;
    private TextView offlineLabel;
    private Subscription progressSubscription;
    private Subscription timerSubscription;
    /**
     * Last seek-bar value set by the user; it is sent to the presenter only when the drag ends.
     */
    private int seekProgress;
    private Handler handler;
    private AppSetting appSetting;
    /**
     * Sent with the chapter-skip action codes 3 and 4.
     */
    private int currentChapter;
    private AudioBookPlayerSettingDialog settingDialog;
    @Inject
    AudioBookPlayerPresenter presenter;

    private PlaybackEngine playbackEngine;
    /**
     * Set from NotificationStatusEvent and returned by isPlayerReady.
     */
    private boolean notificationActive;
    private ImageView menuIcon;
    /**
     * Each connectivity broadcast re-reads the network state and passes it to the presenter.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetworkState();
        }
    };
    private Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * The arguments must carry the string keys read later: "book_id", "portal_url" and
     * "library_name".
     */
    public static AudioBookPlayerFragment newInstance(Bundle args) {
        AudioBookPlayerFragment fragment = new AudioBookPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts down in one-second ticks and shows the rest as mm:ss. Example: 605000 ms left gives
     * 605 s, so 10 minutes and 5 seconds, shown as "10:05". Minutes are not capped, so a 60-minute
     * timer starts at "60:00". On finish the label is reset and (0, 6) is saved, index 6 being the
     * 0-minute slot, so the panel shows no timer afterwards.
     */
    private void startSleepTimer(long timeRemaining) {
        sleepTimer = new CountDownTimer(timeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Holds whole seconds, despite its name.
                long timeInMillisecond = millisUntilFinished / 1000;
                int minutes = (int) (timeInMillisecond / 60);
                int seconds = (int) (timeInMillisecond % 60);
                String time = (minutes < 10 ? "0" + minutes : minutes) + ":"
                        + (seconds < 10 ? "0" + seconds : seconds);
                mSleepTimer.setText("Sleep after " + time);
            }

            @Override
            public void onFinish() {
                mSleepTimer.setText(R.string.y0);
                presenter.saveProgress(0, 6);
            }
        }.start();
    }

    private void applySleepTimer(int time) {
    }

    /**
     * Both views exist only after onCreateOptionsMenu, hence the null checks. A true showTitle
     * hides the label and a false one shows it.
     */
    private void updateOfflineIcon(int drawable, boolean showTitle) {
        if (menuIcon != null) {
            menuIcon.setImageResource(drawable);
        }

        if (offlineLabel != null) {
            offlineLabel.setVisibility(showTitle ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A global flag picks the activity's manager; otherwise the child manager of this fragment is
     * used.
     */
    private FragmentManager getDialogFragmentManager() {
        if (EPFConstants.useActivityFragmentManager) {
            return getActivity().getSupportFragmentManager();
        } else {
            return getChildFragmentManager();
        }
    }

    /**
     * With the flag off, false gives the manager this fragment belongs to and true gives its child
     * manager.
     */
    private FragmentManager getDialogManager(Boolean chidFragment) {
        if (EPFConstants.useActivityFragmentManager) {
            return getActivity().getSupportFragmentManager();
        } else {
            if (!chidFragment) {
                return getFragmentManager();
            } else {
                return getChildFragmentManager();
            }
        }
    }

    /**
     * Looks up the presenter's stored speed in speedValues and returns its index, or -1 when it is
     * not one of the listed values. The engine speed is only logged.
     */
    private int getSpeedIndex() {
        Float currentSpeed = presenter.getPlaybackSpeed();
        if (playbackEngine != null) {
            Log.e("~~~~speed:", Float.toString(playbackEngine.getSpeed()));
        }
        return Arrays.asList(AudioBookPlayerFragment.speedValues).indexOf(currentSpeed);
    }

    /**
     * Creates a new dialog each time and keeps it in settingDialog so that hideControls can
     * dismiss it.
     */
    private void showSettingDialog() {
        FragmentTransaction t = getDialogFragmentManager().beginTransaction();
        settingDialog = new AudioBookPlayerSettingDialog();
        settingDialog.show(t, "");
    }

    private void showSpeedPanel(View v) {
        initSpeedViews();
        mSpeedHolder.setVisibility(View.VISIBLE);
    }

    private void showTimerPanel(View v) {
        initTimerViews();
        mTimerHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the old option's colour, records the new index and closes the panel. It must run
     * before setSleepTimer, which saves selectedTimerIndex.
     */
    private void selectTimerOption(int newOption) {
        timerOptions[newOption].setTextColor(getResources().getColor(R.color.f));
        timerOptions[selectedTimerIndex].setTextColor(getResources().getColor(R.color.h));
        selectedTimerIndex = newOption;
        mTimerHolder.setVisibility(View.GONE);
    }

    /**
     * Cancels any running countdown first, so two timers never run together. Example: 45 minutes
     * gives 45 * 60 * 1000 = 2,700,000 ms. For 0 only the label is reset. In both cases the
     * minutes and the option index are saved.
     */
    private void setSleepTimer(int minutes) {
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        if (minutes != 0) {
            startSleepTimer(minutes * 60 * 1000);
        } else {
            mSleepTimer.setText(R.string.y0);
        }
        presenter.saveProgress(minutes, selectedTimerIndex);
        applySleepTimer(minutes);
    }

    /**
     * Stores the speed in the presenter, then applies it to the engine and the label, then closes
     * the panel.
     */
    private void selectSpeedOption(int newOption) {
        Float speed = speedValues[newOption];
        speedOptions[newOption].setTextColor(selectedColor);
        speedOptions[selectedSpeedIndex].setTextColor(getResources().getColor(R.color.h));
        selectedSpeedIndex = newOption;
        presenter.setPlaybackSpeed(speed);
        applySpeed(speed);
        mSpeedHolder.setVisibility(View.GONE);

    }

    /**
     * Puts the speed text into the "[SPEED]" placeholder of a string resource; 1.25f, for example,
     * becomes "1.25". newSpeed must equal one of speedValues, otherwise indexOf returns -1 and the
     * array access throws. The null check covers calls made when the view is not bound.
     */
    private void updateSpeedLabel(Float newSpeed) {
        Float[] speedValues = AudioBookPlayerFragment.speedValues;
        int currentSpeed = Arrays.asList(speedValues).indexOf(newSpeed);
        if (mSpeedControl == null) {
            return;
        }
        String text = getResources().getString(R.string.A0);
        String speedText = String.valueOf(speedValues[currentSpeed]);
        text = text.replace("[SPEED]", speedText);
        mSpeedControl.setText(text);
    }

    /**
     * The engine call is skipped when there is no engine, but the label is still updated.
     */
    public void applySpeed(Float speed) {
        if (playbackEngine != null) {
            playbackEngine.setSpeed(speed);
        }
        updateSpeedLabel(speed);
    }

    /**
     * Re-reads the seven views on each call, from onResume and from showTimerPanel. It paints them
     * all unselected, then highlights the saved index, or option 6 when the saved value is
     * negative. The fragment is set as click listener, and onClick dispatches by view id.
     */
    private void initTimerViews() {
        timerOptions[0] = (TextView) getView().findViewById(R.id.D1);
        timerOptions[1] = (TextView) getView().findViewById(R.id.E1);
        timerOptions[2] = (TextView) getView().findViewById(R.id.F1);
        timerOptions[3] = (TextView) getView().findViewById(R.id.G1);
        timerOptions[4] = (TextView) getView().findViewById(R.id.H1);
        timerOptions[5] = (TextView) getView().findViewById(R.id.I1);
        timerOptions[6] = (TextView) getView().findViewById(R.id.J1);
        selectedTimerIndex = presenter.getSavedValue();
        if (selectedTimerIndex < 0) selectedTimerIndex = 6;
        for (int i = 0; i < 7; i++) {
            timerOptions[i].setTextColor(getResources().getColor(R.color.h));
        }
        timerOptions[selectedTimerIndex].setTextColor(selectedColor);
        for (int i = 0; i < 7; i++) {
            timerOptions[i].setOnClickListener(this);
        }
        mTimerHolder.setOnClickListener(this);
    }

    /**
     * Works like initTimerViews, but the selected index comes from the presenter's current speed,
     * and 1x (index 2) is used when that speed is not in the list.
     */
    private void initSpeedViews() {
        speedOptions[0] = (TextView) getView().findViewById(R.id.d2);
        speedOptions[1] = (TextView) getView().findViewById(R.id.e2);
        speedOptions[2] = (TextView) getView().findViewById(R.id.f2);
        speedOptions[3] = (TextView) getView().findViewById(R.id.g2);
        speedOptions[4] = (TextView) getView().findViewById(R.id.h2);
        speedOptions[5] = (TextView) getView().findViewById(R.id.i2);
        speedOptions[6] = (TextView) getView().findViewById(R.id.j2);
        selectedSpeedIndex = getSpeedIndex();
        if (selectedSpeedIndex < 0) selectedSpeedIndex = 2;
        for (int i = 0; i < 7; i++) {
            speedOptions[i].setTextColor(getResources().getColor(R.color.h));
        }
        speedOptions[selectedSpeedIndex].setTextColor(selectedColor);
        for (int i = 0; i < 7; i++) {
            speedOptions[i].setOnClickListener(this);
        }
        mSpeedHolder.setOnClickListener(this);
    }

    /**
     * A connecting network counts as connected, and Wi-Fi is judged only by the active network's
     * type. Both flags go to the presenter. The fragment must be attached, because getActivity()
     * is used.
     */
    public void checkNetworkState() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        boolean isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        presenter.updatePlayback(isConnected, isWiFi);
    }

    /**
     * Clears the field after unsubscribing, so calling it again, as onStop and onDestroyView both
     * do, does nothing.
     */
    public void unsubscribeProgress() {
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    /**
     * Follows the same pattern as unsubscribeProgress, so repeated calls are harmless.
     */
    public void unsubscribeTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();

            timerSubscription = null;
        }
    }

    /**
     * Acts only once the options menu exists. While queued, the offline banner is shown along with
     * the queued icon.
     */
    @Override
    public void setDownloadedState(boolean isInQueue) {
        if (offlineMenuItem != null) {
            if (isInQueue) {
                updateOfflineIcon(R.drawable.e, true);
                tvOfflineMode.setVisibility(View.VISIBLE);
            } else {
                updateOfflineIcon(R.drawable.b, true);
                tvOfflineMode.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideProgress() {
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch turns that case into a log line.
     */
    public void unregisterConnectivityReceiver() {
        try {
            if (connectivityReceiver != null) {
                getActivity().unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception ex) {
            Log.e("player fragment", "Receiver not registered");
        }
    }

    @Override
    public void showStopped() {
    }

    @Override
    public void showDownloadPaused() {
        updateOfflineIcon(R.drawable.d, false);
    }

    @Override
    public void onFocusChanged(boolean focused) {
        presenter.onFocusChanged(focused);
    }

    @Override
    public void showDefaultState() {
        ((AudioBookPlayerActivity) getActivity()).finishWithResult();
    }

    /**
     * Acts only on confirmation. Tag 1 resets the download state, 2 reopens the settings dialog, 3
     * starts progress updates in the presenter, and 4 stops playback and then undoes the download
     * for the book and portal named in the arguments.
     */
    @Override
    public void onSettingAction(boolean isConfirm, int tag) {
        if (isConfirm) {
            if (tag == 1) {
                presenter.resetDownloadState();
            } else if (tag == 3) {
                presenter.startProgressUpdates();
            } else if (tag == 2) {
                showSettingDialog();
            } else if (tag == 4) {
                stop();
                String bookId = getArguments().getString("book_id");
                presenter.undoDownload(getArguments().getString("portal_url"), bookId);
            }
        }
    }

    @Override
    public void setDownloading(boolean downloading) {
        if (downloading)
            updateOfflineIcon(R.drawable.c, true);
        else
            updateOfflineIcon(R.drawable.b, true);
    }

    @Override
    public void loadSource(String source, int titleId) {
        String linkingName = getArguments().getString("library_name");
        EPFWebViewActivity.launchWithTab(getActivity(), source, linkingName, titleId);
    }

    @Override
    public boolean isPlayerReady() {
        return notificationActive;
    }

    /**
     * The warning appears only when connected, not on Wi-Fi, and the app is set to Wi-Fi only;
     * being offline or on Wi-Fi hides it.
     */
    @Override
    public void setPlaybackState(boolean isConnected, boolean isWifi) {
        if (!isConnected) {
            tvWarning.setVisibility(View.GONE);
        } else if (!isWifi && appSetting.isWifiOnly()) {
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(R.string.I0);
        } else {
            tvWarning.setVisibility(View.GONE);
        }
    }

    // Injects this fragment's dependencies through its subcomponent
    @Override
    protected void setupComponent() {
        EPFApplication.get(getActivity()).getComponent().plus(new AudioBookPlayerModule()).inject(this);
    }

    @Override
    public void showWarning() {
        tvWarning.setText("");
    }

    /**
     * Action code 5 asks the presenter to seek between the two positions.
     */
    public void seekToPosition(int from, int to) {
        presenter.onProgressChanged(5, from, to);
    }

    /**
     * The tag lookup keeps a second copy of the dialog from stacking up. Both format slots receive
     * "<br/><br/>" breaks. The target fragment with request code 2 routes the answer back to this
     * fragment.
     */
    @Override
    public void showLoading() {
        if (getDialogFragmentManager().findFragmentByTag("warningDownloadOn3g") == null) {
            String message = String.format(Locale.US, getString(R.string.o0), "<br/><br/>", "<br/><br/>");
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.p0), message, getString(R.string.q0), getString(R.string.f0), 0, 2);
            dialog.setTargetFragment(this, 2);
            dialog.show(getDialogManager(false).beginTransaction(), "warningDownloadOn3g");
        }
    }

    /**
     * settingDialog is null until showSettingDialog has run once.
     */
    @Override
    public void hideControls() {
        settingDialog.dismiss();
    }

    @Override
    public void showControls() {
        if (playbackEngine != null) {
            playbackEngine.u();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        presenter.onVisibilityChanged(visible);
    }

    @Override
    public void onSettingChanged(boolean enabled) {
        presenter.onSettingChanged(enabled);
    }

    @Override
    public void finishHost(int requestCode) {
        requireActivity().finish();
    }

    public PlayingContent getCurrentPlayingContent() {
        return presenter.getPlayingContent();
    }

    @Override
    public void stop() {
        if (playbackEngine != null) {
            playbackEngine.stop();
        }
    }

    /**
     * Timer views D1 to J1 map to indexes 0 to 6, and speed views d2 to j2 likewise. For timers
     * the option is selected before setSleepTimer so the saved index is the new one. W1 and l2
     * only close their panels.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.D1) {
            selectTimerOption(0);
            setSleepTimer(timerMinutes[0]);
        } else if (id == R.id.E1) {
            selectTimerOption(1);
            setSleepTimer(timerMinutes[1]);
        } else if (id == R.id.F1) {
            selectTimerOption(2);
            setSleepTimer(timerMinutes[2]);
        } else if (id == R.id.G1) {
            selectTimerOption(3);
            setSleepTimer(timerMinutes[3]);
        } else if (id == R.id.H1) {
            selectTimerOption(4);
            setSleepTimer(timerMinutes[4]);
        } else if (id == R.id.I1) {
            selectTimerOption(5);
            setSleepTimer(timerMinutes[5]);
        } else if (id == R.id.J1) {
            selectTimerOption(6);
            setSleepTimer(timerMinutes[6]);
        } else if (id == R.id.W1) {
            mTimerHolder.setVisibility(View.GONE);
        } else if (id == R.id.d2) {
            selectSpeedOption(0);
        } else if (id == R.id.e2) {
            selectSpeedOption(1);
        } else if (id == R.id.f2) {
            selectSpeedOption(2);
        } else if (id == R.id.g2) {
            selectSpeedOption(3);
        } else if (id == R.id.h2) {
            selectSpeedOption(4);
        } else if (id == R.id.i2) {
            selectSpeedOption(5);
        } else if (id == R.id.j2) {
            selectSpeedOption(6);
        } else if (id == R.id.l2) {
            mSpeedHolder.setVisibility(View.GONE);
        }
    }

    /**
     * The guard skips the panel toggle while the fragment is detached or has no view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isAdded() && getView() != null) {
            ((AudioBookPlayerActivity) getActivity()).togglePanel(getView().findViewById(R.id.u0), newConfig.orientation);
        }
    }

    /**
     * setHasOptionsMenu is needed for onCreateOptionsMenu to be called.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        appSetting = AppSetting.getInstance(getActivity());

        selectedColor = getResources().getColor(R.color.b);
    }

    /**
     * The offline item's action view supplies the label and icon used by updateOfflineIcon. An
     * already downloaded book gets the downloaded icon right away.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.c, menu);
        offlineMenuItem = menu.findItem(R.id.a);
        offlineLabel = (TextView) menu.findItem(R.id.a).getActionView().findViewById(R.id.R2);
        menuIcon = (ImageView) menu.findItem(R.id.a).getActionView().findViewById(R.id.G0);
        if (presenter.downloaded) {
            updateOfflineIcon(R.drawable.e, true);
        }
        menuIcon.setOnClickListener(AudioBookPlayerFragment::onMenuIconClicked);
    }

    private static void onMenuIconClicked(View v) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver is registered each time a view is created and is paired with the unregister
        // call in onDestroyView.
        View view = inflater.inflate(R.layout.i, container, false);
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return view;
    }


    /**
     * If content is playing, a progress event from the presenter is posted before this fragment
     * unregisters from the bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter.getPlayingContent() != null) {
            EventBus.getDefault().m(presenter.createProgressEvent());
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Subscriptions and the receiver are released, and the presenter is detached, so no callback
     * reaches the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribeTimer();
        unsubscribeProgress();
        unregisterConnectivityReceiver();
        presenter.detachView(this);
        if (handler != null) {
            handler.removeCallbacks(emptyRunnable);
        }
    }

    /**
     * The presenter decides what a cover tap does.
     */
    @OnClick(R2.id.iv_cover)
    public void onDetailClicked(View view) {
        presenter.onViewClicked(view);
    }

    /**
     * Any PlayerCloseEvent closes the host activity.
     */
    @Subscribe
    public void onEventMainThread(PlayerCloseEvent event) {
        getActivity().finish();
    }

    @Subscribe
    public void onEventMainThread(NotificationStatusEvent event) {
        notificationActive = event.isActive();
    }

    /**
     * Action codes sent to the presenter in this fragment: 1 steps forward, 2 steps back, 3 and 4
     * skip to the next and previous chapter (with currentChapter), 5 seeks from one position to
     * another, and 6 seeks to a dragged position.
     */
    @OnClick(R2.id.ib_next_chapter)
    public void onNextChapterClicked(View view) {
        presenter.onProgressChanged(3, this.currentChapter);
    }

    @OnClick(R2.id.ib_next_10)
    public void onNextTenClicked(View view) {
        presenter.onProgressChanged(1);

    }

    /**
     * The home item is reported as handled without any further action here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R2.id.ib_previous_chapter)
    public void onPreviousChapterClicked(View view) {
        presenter.onProgressChanged(4, this.currentChapter);
    }

    @OnClick(R2.id.ib_previous_10)
    public void onPreviousTenClicked(View view) {
        presenter.onProgressChanged(2);

    }

    /**
     * Only user drags are recorded, so progress set from code never replaces the drag target.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (b) {
            seekProgress = i;
        }
    }

    /**
     * book_id must be a decimal string; otherwise Long.parseLong throws NumberFormatException.
     */
    public void pausePlayback() {
        presenter.refreshDownloadState(Long.parseLong(getArguments().getString("book_id")));

    }

    /**
     * Rebuilds both panels so their highlights match the saved timer and the current speed.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTimerViews();
        initSpeedViews();
    }


    @OnClick(R2.id.ib_settings)
    public void onSettingsClicked(View view) {

        showSettingDialog();
    }


    @OnClick(R2.id.sleep_timer)
    public void onSleepTimerClicked(View v) {
        showTimerPanel(v);
    }

    @OnClick(R2.id.speed_control)
    public void onSpeedControlClicked(View v) {
        showSpeedPanel(v);
    }

    /**
     * Playback listening and progress updates start only when an engine exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (playbackEngine != null) {
            startPlaybackListening();
            startProgressUpdates();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Timber.e("Starting tracking. Unregsitering playback listener.");
    }

    /**
     * Stops both subscriptions while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        unsubscribeTimer();
        unsubscribeProgress();
    }

    /**
     * The seek is sent once, with action 6, when the finger lifts, not on every move.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Timber.e("Stopping tracking. Regsitering playback listener.");
        presenter.onProgressChanged(6, seekProgress);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void startProgressUpdates() {
    }

    public void startPlaybackListening() {
    }


    /**
     * Reads the music-stream volume into the bar before showing it. Its creator must set both
     * fields.
     */
    static class ShowVolumeClickListener implements View.OnClickListener {
        AudioManager audioManager;
        AudioBookPlayerFragment fragment;

        @Override
        public void onClick(View v) {
            int vol = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            this.fragment.mVolumeBar.setProgress(vol);
            this.fragment.mVolumeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the very view that was clicked.
     */
    static class HideOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Each bar position is used directly as the music-stream volume index. Flag 0 requests no
     * system volume UI.
     */
    static class VolumeBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        AudioManager audioManager;

        @Override
        public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, position, 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Passed to plus() in setupComponent to build the subcomponent.
     */
    @dagger.Module
    public static class AudioBookPlayerModule {
    }

    /**
     * Supplies the inject method called from setupComponent.
     */
    @Subcomponent
    @FragmentScope
    public interface AudioBookPlayerComponent {
        void inject(AudioBookPlayerFragment fragment);
    }
}
