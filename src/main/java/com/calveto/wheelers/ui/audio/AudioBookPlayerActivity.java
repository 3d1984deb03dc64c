/*
 * Hosts the audiobook player fragment and an overlay table of contents for its chapters. onCreate
 * adds the player fragment or restores it, tells other open players to close, and registers for
 * the local "close" and "clear" broadcasts; finish unregisters. The table is inflated on its first
 * show and sized by measureAndLayout from the chapter count and root height. It is placed above
 * the view that opened it, and its highlight follows the fragment's playing chapter. A rotation
 * while the table is open re-measures it once the root has its new shape. Dialog results can close
 * the activity or open portal pages in a web view.
 */
package com.calveto.wheelers.ui.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.calveto.android.R;
import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.android.ui.EPFWebViewActivity;
import com.calveto.wheelers.EPFApplication;
import com.calveto.library.wheelers.data.model.AudioContentChapter;
import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.inappreview.InAppReviewRepository;
import com.calveto.wheelers.ui.adapter.AudioChapterAdapter;
import com.calveto.wheelers.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class AudioBookPlayerActivity extends BaseActivity {
    /**
     * Intent extra keys; all the extras are handed on to the player fragment in onCreate.
     */
    public static final String PARAM_COVER_URL = "DATA_1";
    public static final String PARAM_LICENSE_ID = "DATA_2";
    public static final String PARAM_PRODUCT_ID = "DATA_3";
    public static final String PARAM_DAYS_LOAN = "DATA_4";
    public static final String PARAM_ITEM_ID = "DATA_5";
    public static final String PARAM_SESSION_KEY = "DATA_6";

    public static final String PARAM_PORTAL_URL = "portal_url";
    public static final String PARAM_LIBRARY_NAME = "library_name";
    public static final String PARAM_BOOK_ID = "book_id";
    public static final String PARAM_RETURN_URL = "return_url";

    @BindView(R.id.flRoot) ViewGroup mRoot;
    @Inject InAppReviewRepository inAppReviewRepository;

    private View mTableOfContent;
    private AudioBookPlayerFragment mAudioBookPlayerFragment;
    private Menu mMenu;

    private ListView mListView;
    private AudioChapterAdapter mAudioChapterAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Set when the root changed orientation while the table was hidden, so that the next
     * showTableOfContent re-measures it first.
     */
    private boolean mToCSizeMissMatch = false;

    /**
     * "close" finishes this activity, and "clear" is forwarded to the player fragment when one is
     * present.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("close".equals(intent.getAction())) {
                finish();
            } else if ("clear".equals(intent.getAction())) {
                if (mAudioBookPlayerFragment != null)
                    mAudioBookPlayerFragment.notifyClearOffline();
            }
        }
    };

    /**
     * Builds the full launch intent. productId goes in as a long and daysLoan as an int, so
     * readers need the matching typed getters. ticket is stored under PARAM_LICENSE_ID and
     * returnURL under PARAM_PORTAL_URL.
     */
    public static Intent buildIntent(Context ctx, long productId, int daysLoan, String itemId, String ticket, String coverURL, String returnURL, String bookId, String libName) {
        Intent intent = new Intent(ctx, AudioBookPlayerActivity.class);
        intent.putExtra(PARAM_PRODUCT_ID, productId);
        intent.putExtra(PARAM_DAYS_LOAN, daysLoan);
        intent.putExtra(PARAM_ITEM_ID, itemId);
        intent.putExtra(PARAM_LICENSE_ID, ticket);
        intent.putExtra(PARAM_COVER_URL, coverURL);
        intent.putExtra(PARAM_PORTAL_URL, returnURL);
        intent.putExtra(PARAM_BOOK_ID, bookId);
        intent.putExtra(PARAM_LIBRARY_NAME, libName);
        return intent;
    }

    /**
     * Builds a minimal intent that carries only the book id, portal URL and library name; the
     * other extras are absent.
     */
    public static Intent buildIntent(Context ctx, String bookId, String returnURL, String libName) {
        Intent intent = new Intent(ctx, AudioBookPlayerActivity.class);
        intent.putExtra(PARAM_BOOK_ID, bookId);
        intent.putExtra(PARAM_PORTAL_URL, returnURL);
        intent.putExtra(PARAM_LIBRARY_NAME, libName);
        return intent;
    }

    /**
     * Needs more than two path segments in the link. The second segment becomes the book id, and
     * the library supplies the portal URL and name; for segments a, b, c the book id is b. Any
     * other link yields null, which callers must handle.
     */
    public static Intent buildIntent(Context ctx, String url, EPFRecentLibrary eponaRecentLibrary) {
        Uri aUri = Uri.parse(url);
        List<String> paths = aUri.getPathSegments();
        if (paths != null && paths.size() > 2) {
            String startUrl = String.format("%s://%s", aUri.getScheme(), aUri.getHost());
            return buildIntent(ctx, paths.get(1), eponaRecentLibrary.getFullUrl(), eponaRecentLibrary.getName());
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        EPFApplication.get(this).getAppComponent().inject(this);

        initToolbar(" ");
        handleUnAuthorizeHandle(getIntent().getStringExtra(PARAM_PORTAL_URL));

        // After recreation the fragment manager restores the fragment, so mAudioBookPlayerFragment
        // is looked up by its tag instead of being created again.
        if (savedInstanceState == null) {
            mAudioBookPlayerFragment = AudioBookPlayerFragment.createInstance(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.view_host_fragment_container, mAudioBookPlayerFragment, AudioBookPlayerFragment.class.getSimpleName())
                    .commit();
        } else {
            mAudioBookPlayerFragment = (AudioBookPlayerFragment) getSupportFragmentManager()
                    .findFragmentByTag(AudioBookPlayerFragment.class.getSimpleName());
        }

        // The "close" broadcast goes out before this activity registers its receiver.
        // LocalBroadcastManager picks receivers when a broadcast is sent, so other open players
        // finish while this one keeps running.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.sendBroadcast(new Intent("close"));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close");
        intentFilter.addAction("clear");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each start counts one click and starts time tracking with a 15-minute setting, and
        // onStop ends that tracking, so the calls stay paired across visible periods.
        inAppReviewRepository.trackByClick(1);
        inAppReviewRepository.startTrackByTime(TimeUnit.MINUTES, 15);
    }
    @Override
    protected void onStop() {
        super.onStop();
        inAppReviewRepository.endTrackByTime();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open table of contents, and only leaves the player when the table
        // is hidden.
        if (isShowingTableOfContent()) {
            mTableOfContent.setVisibility(View.GONE);
        } else {
            deepLinkInit();
            super.onBackPressed();
        }
    }

    /**
     * The overlay is inflated unattached, set up, and only then added to mRoot. It is created
     * once, and later shows reuse it.
     */
    private void createTableOfContent(ArrayList<AudioContentChapter> data, int yPosotion) {
        mTableOfContent = LayoutInflater.from(this).inflate(R.layout.fragment_audio_book_chapter_list, mRoot, false);
        // Taps on the overlay outside the list rows hide it.
        mTableOfContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
            }
        });

        setUpListView(data, yPosotion);
        mRoot.addView(mTableOfContent);
    }

    private void setUpListView(ArrayList<AudioContentChapter> data, int yPosotion) {
        mListView = mTableOfContent.findViewById(R.id.chapter_list);
        mAudioChapterAdapter = new AudioChapterAdapter(data);
        mListView.setAdapter(mAudioChapterAdapter);
        // Highlights the chosen chapter and asks the player fragment to play it only if that
        // fragment is attached. The overlay closes either way.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AudioContentChapter itemSelected = mAudioChapterAdapter.getItem(position);
                mAudioChapterAdapter.setSelectedPosition(position);
                if (mAudioBookPlayerFragment != null && mAudioBookPlayerFragment.isAdded()) {
                    mAudioBookPlayerFragment.selectChapterFromList(itemSelected.realmGet$chapterNumber(), itemSelected.realmGet$partNumber());
                }
                mTableOfContent.setVisibility(View.GONE);
            }
        });

        measureAndLayout(data.size(), yPosotion);
    }

    /**
     * Worked example: item height 48 and 10 chapters give a list height of 528, and a root of 1000
     * with padding 16 allows 968, so 528 is used. The holder is then 544 tall, and with yPosotion
     * 800 it is shifted down by 256. When the holder is at least as tall as yPosotion, it stays at
     * the top.
     */
    private void measureAndLayout(int listSize, int yPosotion) {
        int padding = getResources().getDimensionPixelSize(R.dimen.chapter_list_item_padding);
        int maxHeight = mRoot.getMeasuredHeight() - padding * 2;
        //Room for one row more than the chapter count
        int listHeight = getResources().getDimensionPixelSize(R.dimen.chapter_list_item_height) * (listSize + 1);
        // The list gets the smaller of the two heights and scrolls when the chapters don't fit.
        int targetHeight = maxHeight >= listHeight ? listHeight : maxHeight;
        View mListHolder = mTableOfContent.findViewById(R.id.list_holder);
        mListHolder.getLayoutParams().height = targetHeight;
        int listHolderHeight = targetHeight + padding;
        if (listHolderHeight < yPosotion) {
            mListHolder.setTranslationY(yPosotion - listHolderHeight);
        } else {
            mListHolder.setTranslationY(0);
        }

        // The sizing now matches the current root, so any pending mismatch is cleared.
        mToCSizeMissMatch = false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Kept so reMeasureAndLayoutTOC can close an open menu when the orientation changes.
        mMenu = menu;
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * If the table is showing, this waits for a layout pass whose root width and height match the
     * new orientation, because earlier passes may still have the old shape. It then removes the
     * listener, re-measures, and scrolls to the playing chapter. If the table exists but is
     * hidden, the flag is toggled, so two turns back to the starting orientation leave it false.
     */
    public void reMeasureAndLayoutTOC(final View view, final int orientation) {
        if (mMenu != null) {
            mMenu.close();
            mMenu = null;
        }

        if (isShowingTableOfContent()) {
            mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int rootWidth = mRoot.getMeasuredWidth();
                    int rootHeight = mRoot.getMeasuredHeight();
                    if ((orientation == Configuration.ORIENTATION_LANDSCAPE && rootWidth > rootHeight) ||
                            (orientation == Configuration.ORIENTATION_PORTRAIT && rootWidth < rootHeight)) {
                        mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The table may have been closed while waiting, so it is checked again.
                        if (isShowingTableOfContent()) {
                            measureAndLayout(mAudioChapterAdapter.getData().size(), getYPosotion(view));
                            mTableOfContent.requestLayout();
                            int position = getPositionOnList(mAudioChapterAdapter.getData());
                            scrollToPositionDelay(position);
                        }
                    }
                }
            });
        } else if (mTableOfContent != null) {
            mToCSizeMissMatch = !mToCSizeMissMatch;
        }

    }

    /**
     * Creates the table on first use, or re-measures it after a rotation that happened while it
     * was hidden. Either way the highlight is synced before the table becomes visible.
     */
    public void showTableOfContent(ArrayList<AudioContentChapter> data, View view) {
        if (mTableOfContent == null) {
            createTableOfContent(data, getYPosotion(view));
        } else if (mToCSizeMissMatch) {
            measureAndLayout(data.size(), getYPosotion(view));
        }

        updateTableOfContent();
        mTableOfContent.setVisibility(View.VISIBLE);
    }

    /**
     * A view whose top is at screen y 900 and whose height is 100 gives 800, one view height above
     * it.
     */
    private int getYPosotion(View view) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        return locations[1] - view.getHeight();
    }

    public boolean isShowingTableOfContent() {
        return mTableOfContent != null && mTableOfContent.getVisibility() == View.VISIBLE;
    }

    /**
     * Needs the table to exist, since it reads mAudioChapterAdapter and mListView. It scrolls only
     * when the highlighted row changes.
     */
    public void updateTableOfContent() {
        int position = getPositionOnList(mAudioChapterAdapter.getData());
        if (position != mAudioChapterAdapter.getSelectedPosition()) {
            mAudioChapterAdapter.setSelectedPosition(position);
            mListView.smoothScrollToPosition(position);
        }
    }

    public void scrollToPositionDelay(final int position) {
        // The scroll runs one second later, after the requestLayout that reMeasureAndLayoutTOC
        // issues just before calling this.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(position);
            }
        }, 1000);
    }

    /**
     * Matches rows against the fragment's playing chapter and part. It returns 0 when the fragment
     * isn't attached, nothing is playing, or no row matches.
     */
    private int getPositionOnList(ArrayList<AudioContentChapter> data) {
        if (mAudioBookPlayerFragment != null && mAudioBookPlayerFragment.isAdded()) {
            PlayingContent playing = mAudioBookPlayerFragment.getPlaying();
            if (playing != null) {
                for (int i = 0, n = data.size(); i < n; i++) {
                    AudioContentChapter item = data.get(i);
                    if (item.realmGet$chapterNumber() == playing.realmGet$chapterNumber()
                            && item.realmGet$partNumber() == playing.realmGet$partNumber()) {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    public void returnBook() {
        // Reports RESULT_OK to the launching activity and then closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onConfirmed(boolean okPressed, int requestCode) {
        super.onConfirmed(okPressed, requestCode);
        // Only request code 1002 closes the activity; other codes get just the base handling.
        if (requestCode == 1002) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The receiver is unregistered once finishing starts; the "close" broadcast and the dialog
        // branches below both come through here.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onMessageDialogDismiss(int requestCode) {
        super.onMessageDialogDismiss(requestCode);
        Timber.v("id: %d", requestCode);
        // These extras are read up front for the link cases; request codes other than 5 to 8 do
        // nothing.
        String portalUrl = getIntent().getStringExtra(PARAM_PORTAL_URL);
        String bookId = getIntent().getStringExtra(PARAM_BOOK_ID);
        String libName = getIntent().getStringExtra(PARAM_LIBRARY_NAME);
        switch (requestCode) {
            case 5:
                finish();
                break;
            case 6:
                // Keeps only the scheme and host of the portal URL and appends /account/logon, so
                // any path on the portal URL is dropped.
                Uri linkUri = Uri.parse(portalUrl);
                EPFWebViewActivity.startActivity(this, String.format("%s://%s%s", linkUri.getScheme(), linkUri.getHost(), "/account/logon"), libName);
                finish();
                break;
            case 7:
                // Appends /title/, the book id and /mp3 to the full portal URL.
                EPFWebViewActivity.startActivity(this, String.format("%s/title/%s/mp3", portalUrl, bookId), libName, 0);
                finish();
                break;
            case 8:
                // Appends /browse?format=mp3 to the full portal URL.
                EPFWebViewActivity.startActivity(this, String.format("%s/browse?format=mp3", portalUrl), libName, 2);
                finish();
                break;
        }
    }

}
