/*
 * Hosts the web-based reader fragment full screen and manages the system bars, toolbar overlay,
 * screen orientation and brightness around it. buildIntent packs the url, title and library name
 * as extras. onCreate applies the stored orientation and brightness and adds EPFReaderFragment
 * under its class name as tag, which every later lookup uses. The fragment drives full-screen mode
 * through onShowFullScreen, which toggles the bars now and can schedule mHideBarRunnable on
 * mHandler to hide them later. hideSystemBottomBar reapplies the bar flags when the bars reappear,
 * focus returns or orientation changes, using mOrientation to choose the flag set.
 */
package com.calveto.wheelers.ui.reader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.calveto.android.R;
import com.calveto.android.core.EPFConstants;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.inappreview.InAppReviewRepository;
import com.calveto.wheelers.ui.base.BaseActivity;
import com.calveto.wheelers.util.AppSetting;

import io.cyrirex.ui.dialog.MessageDialog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class EPFReaderActivity extends BaseActivity implements EPFReaderFragment.FragmentListener, MessageDialog.CallBack {

    @BindView(R.id.flRoot)
    View flRoot;

    @BindView(R.id.my_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tip)
    View mTip;

    @BindView(R.id.got_it)
    View mGotIt;

    @Inject
    InAppReviewRepository inAppReviewRepository;

    private View decorView;
    /**
     * Main-thread handler holding at most one pending mHideBarRunnable, since the only postDelayed
     * is preceded by removeCallbacks.
     */
    Handler mHandler = new Handler();
    /**
     * Last requested orientation; hideSystemBottomBar reads it to decide whether to hide the
     * navigation bar.
     */
    int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Delayed action that enters full screen and hides the menu; onShowFullScreen schedules it.
     */
    private Runnable mHideBarRunnable = new Runnable() {
        @Override
        public void run() {
            toggleHideBar(true, true);
        }
    };

    public static Intent buildIntent(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, EPFReaderActivity.class);
        intent.putExtra("webview_url", url.startsWith("http://") || url.startsWith("https://")
                                        ? url
                                        : "https://" + url);
        intent.putExtra("webview_title", title);
        return intent;
    }

    /**
     * Same as the three-argument form, plus the library name that onCreate passes on to the
     * fragment.
     */
    public static Intent buildIntent(Activity activity, String url, String title, String libraryName) {
        Intent intent = buildIntent(activity, url, title);
        intent.putExtra("webview_library_name", libraryName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and decor flags are set before super.onCreate and setContentView, since
        // features cannot be requested once content exists.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // XOR flips the hide-navigation layout flag: it is set if it was clear and cleared if it
        // was already set.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        getWindow()
                                .getDecorView()
                                .getSystemUiVisibility() ^
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Reads the system brightness setting, falling back to -1, and scales it by 1/100; a
        // setting of 50 stores 0.5 and the fallback stores -0.01.
        float brightness = Settings.System.getFloat(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) / 100f;
        AppSetting.getInstance(this).setBrightnessValue(brightness);
        if (EPFConstants.isAboveOreo){
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        // Dependency injection fills inAppReviewRepository here, before onStart uses it.
        EPFApplication.get(this).getAppComponent().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Restores the orientation saved by onOrientationChange and remembers it for
        // hideSystemBottomBar.
        int orientation = AppSetting.getInstance(this).getOrientation();
        mOrientation = orientation;
        setRequestedOrientation(orientation);
        initToolbar(getIntent().getStringExtra("webview_title"));
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores it under the same tag, so adding it again would duplicate it. A missing title
        // is passed as an empty string.
        if (savedInstanceState == null) {
            EPFReaderFragment fragment = EPFReaderFragment.newInstance(getIntent().getExtras().getString("webview_title") != null ? getIntent().getExtras().getString("webview_title") : "",
                    getIntent().getExtras().getString("webview_url"),
                    getIntent().getExtras().getString("webview_library_name"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_host_fragment_container, fragment, EPFReaderFragment.class.getSimpleName())
                    .commit();
        }

        decorView = getWindow().getDecorView();
        // Visibility 0 means no system-UI flags remain, that is, the bars came back, so the
        // hidden-bar flags are applied again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0){
                    hideSystemBottomBar();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                // Up navigation runs deepLinkInit and finishes like back, but sets no result.
                deepLinkInit();
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the decor flags rather than merging them. Landscape keeps the navigation bar while
     * portrait hides it; light status bar icons are added from API 23, and light navigation icons
     * when EPFConstants.isAboveOreo is true.
     */
    private void hideSystemBottomBar(){
        Timber.v("orientation: %d", mOrientation);
        int flag;
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (EPFConstants.isAboveOreo){
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        decorView.setSystemUiVisibility(flag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            getWindow().setNavigationBarDividerColor(Color.LTGRAY);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counts one reader open and starts a 15-minute time track, which onStop ends, so each
        // visible period is tracked separately.
        inAppReviewRepository.trackByClick(1);
        inAppReviewRepository.startTrackByTime(TimeUnit.MINUTES, 15);
    }

    @Override
    protected void onStop() {
        super.onStop();
        inAppReviewRepository.endTrackByTime();
    }

    @Override
    protected void onDestroy() {
        // Clears the requested orientation before the activity goes away.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; the activity finishes with RESULT_OK only when the
        // fragment exists and returns false.
        EPFReaderFragment fragment = (EPFReaderFragment) getSupportFragmentManager().findFragmentByTag(EPFReaderFragment.class.getSimpleName());
        if (fragment != null && !fragment.onBackPressed()) {
            deepLinkInit();
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onShowFullScreen(boolean state, long timeToAutoHide, boolean disableSwipe) {
        toggleHideBar(state, disableSwipe);

        if (!state && timeToAutoHide > 0) {
            mHandler.removeCallbacks(mHideBarRunnable);
            mHandler.postDelayed(mHideBarRunnable, timeToAutoHide);
        } else {
            mHandler.removeCallbacks(mHideBarRunnable);
        }
    }

    @Override
    public void clearHideBars() {
        mHandler.removeCallbacks(mHideBarRunnable);
    }

    @Override
    public void onMessageDialogDismiss(int requestCode) {
        // Only request code 1000 is handled: the pending hide is cancelled, the bars and menu are
        // shown and the loading indicator is hidden.
        if (requestCode == 1000){
            mHandler.removeCallbacks(mHideBarRunnable);
            toggleHideBar(false, true);
            hideLoading();
        }
    }

    /**
     * Shows or hides the bars and, when showMenu is true, the fragment's bottom menu, then updates
     * the decor flags and tells the fragment the new state. Entering full screen may also show the
     * first-use tip.
     */
    public void toggleHideBar(boolean fullScreenOn, boolean showMenu) {
        {
            Timber.v("toggle hide bar: state: " + fullScreenOn);
            if (fullScreenOn) {
                checkShowTip();
            }
            // Starts from the current flags so that unrelated flags, such as the light-bar ones,
            // survive.
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            if (!fullScreenOn) {
                findViewById(R.id.bars).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bars).setVisibility(View.GONE);
            }

            if (showMenu){
                toggleBottomMenu(!fullScreenOn);
            }

            if (Build.VERSION.SDK_INT >= 19) {
                if (fullScreenOn) {
                    // Each XOR runs only when the flag is in the wrong state, so here it acts as a
                    // set; in the else branch the same XOR acts as a clear.
                    if ((flag & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                    if ((flag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    if ((flag & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                } else {
                    if ((flag & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                    if ((flag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    if ((flag & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                }
            } else {
                // Before API 19 only the low-profile flag is toggled.
                if (fullScreenOn) {
                    if ((flag & View.SYSTEM_UI_FLAG_LOW_PROFILE) != View.SYSTEM_UI_FLAG_LOW_PROFILE) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                } else {
                    if ((flag & View.SYSTEM_UI_FLAG_LOW_PROFILE) == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
                        flag = flag ^ View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                }
            }
            getWindow().getDecorView().setSystemUiVisibility(flag);
            EPFReaderFragment fragment = (EPFReaderFragment) getSupportFragmentManager()
                    .findFragmentByTag(EPFReaderFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.setFullScreenStatus(fullScreenOn);
            }
        }
    }

    public void toggleBottomMenu(boolean show) {
        EPFReaderFragment fragment = (EPFReaderFragment) getSupportFragmentManager()
                .findFragmentByTag(EPFReaderFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.actionToggleMenu(show);
        }
    }

    /**
     * Shows the tip only on the first full-screen entry. setOpenedReader is recorded at once, so
     * later calls skip the tip even if it was never dismissed; tapping got it hides it.
     */
    private void checkShowTip() {
        if (!AppSetting.getInstance(getApplicationContext()).getOpenedReader()) {
            mTip.setVisibility(View.VISIBLE);
            mGotIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTip.setVisibility(View.GONE);
                }
            });
            AppSetting.getInstance(getApplicationContext()).setOpenedReader();
        }
    }

    /**
     * Applies and persists a new orientation, then reapplies the bar flags, since portrait and
     * landscape hide different bars, and finally forwards the orientation to the fragment.
     */
    public void onOrientationChange(int orientation) {
        Timber.v("orientation trigger: %d", orientation);
        mOrientation = orientation;
        setRequestedOrientation(orientation);
        AppSetting.getInstance(this).setOrientation(orientation);
        hideSystemBottomBar();
        EPFReaderFragment fragment = (EPFReaderFragment) getSupportFragmentManager()
                .findFragmentByTag(EPFReaderFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onOrientationChange(orientation);
        }
    }

    /**
     * Overrides only this window's brightness and saves the value to AppSetting, the same setting
     * onCreate fills from the system value.
     */
    public void onBrightnessChange(float brightness) {
        Timber.v("onBrightnessChange : " + brightness);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = brightness;
        getWindow().setAttributes(layoutParams);
        AppSetting.getInstance(this).setBrightnessValue(brightness);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key is consumed, so it does nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the bar flags whenever the window regains focus.
        if (hasFocus){
            hideSystemBottomBar();
        }
    }
}
