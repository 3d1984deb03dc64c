/*
 * Shows one list that holds recent libraries and loaned shelf entries as AdapterItem rows: section
 * titles, empty-state messages, libraries and shelf entries. The list is rebuilt from the
 * application model when the activity is created, and again on a "recent_library_added" or
 * "event_shelf_entries_updated" property change received between onStart and onStop. Tapping a
 * library opens its web page. Tapping a shelf entry saves a last-read time to the database, then
 * opens either the audiobook player or the reader. Libraries are removed in two ways, through a
 * long-press delete action mode or by swiping a library name and confirming, and both hand the
 * libraries to a database delete intent service.
 */
package com.calveto.android.ui.recent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.ListFragment;

import com.calveto.android.R;
import com.calveto.android.core.EPFConstants;
import com.calveto.android.eo.database.EPFDatabaseUtil;
import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.android.ui.EPFWebViewActivity;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.data.event.NotificationStatusEvent;
import com.calveto.wheelers.interactor.ActiveLoanIntentService;
import com.calveto.wheelers.ui.audio.AudioBookPlayerActivity;
import com.calveto.wheelers.ui.base.BaseActivity;
import com.calveto.wheelers.ui.reader.EPFReaderActivity;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.DateFormater;
import com.calveto.wheelers.util.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.widget.adapter.JSACustomArrayAdapter;
import nz.co.meldavia.android.widget.adapter.JSACustomRowWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own model listener, long-click listener and action mode callback, so it
 * passes itself to registerListener and startSupportActionMode.
 */
public class EPFRecentFragment extends ListFragment implements JSAOnEventListener<JSAPropertyChangeEvent>,
        AdapterView.OnItemLongClickListener, ActionMode.Callback {

    /**
     * The one backing list, which the adapter wraps by reference; refreshes clear and refill it in
     * place, then notify the adapter. Normal order is the libraries title, then the libraries or
     * an empty row, then the shelf title, then the entries or an empty row.
     */
    private ArrayList<AdapterItem> mRecentList = new ArrayList<>();

    /**
     * Non-null only while the delete action mode is shown. isEnabled and the click listener check
     * it to decide whether shelf rows are clickable and whether a tap only recounts the selection.
     */
    private ActionMode mActionMode;
    /**
     * Recomputed from zero on every updateActionModeTitle call.
     */
    private int mNumItemsSelected = 0;

    // fragment listener to notify
    private FragmentListener mFragmentListener;

    // widget
    private boolean mViewsInitialised;
    /**
     * Visible only when at least one recent library exists; otherwise INVISIBLE, so it still takes
     * up its space.
     */
    private View mSeparator;

    private RecentListAdapter mRecentListAdapter;

    public static EPFRecentFragment newInstance() {

        Bundle args = new Bundle();
        EPFRecentFragment fragment = new EPFRecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroyView, so the subscription lasts as
     * long as the view. The cast needs the host to be a BaseActivity.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_fragment, container, false);

        mSeparator = view.findViewById(R.id.separator);
        ((BaseActivity)getActivity()).setOnNetworkError(false);

        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is retained across configuration changes, so mActionMode and mRecentList
        // survive. That is why a non-null mActionMode here restarts the action mode on the new
        // activity.
        setRetainInstance(true);

        if (getActivity() instanceof FragmentListener) {
            this.mFragmentListener = (FragmentListener) getActivity();
        }

        if(mActionMode!=null){
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
            updateActionModeTitle();
        }

        // Cleared first because a retained instance may still hold rows from the previous
        // activity.
        mRecentList.clear();
        updateRecentLibraries();
        updateMyShelf();

        mRecentListAdapter = new RecentListAdapter(getActivity(), mRecentList);
        setListAdapter(mRecentListAdapter);
        getListView().setOnItemClickListener(mOnItemClickListener);
        getListView().setOnItemLongClickListener(this);

        // From here on updateView may rebuild the list; model events that arrive earlier are
        // ignored because the adapter and separator do not exist yet.
        mViewsInitialised = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matched by unregisterListener in onStop, so onEvent only fires while the fragment is
        // started.
        EPFApplication.getApplicationModel().registerListener(this);

        Intent startServiceIntent = new Intent(getActivity(), ActiveLoanIntentService.class);

        // If startService throws IllegalStateException, the intent is retried as a foreground
        // service with the "FOREGROUND" extra, but only when EPFConstants.isAboveOreo holds;
        // otherwise no service is started.
        try {
            getActivity().startService(startServiceIntent);
        } catch (IllegalStateException ex) {
            startServiceIntent.putExtra("FOREGROUND", true);
            if (EPFConstants.isAboveOreo) {
                getActivity().startForegroundService(startServiceIntent);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stop listening for model events
        EPFApplication.getApplicationModel().unregisterListener(this);
    }

    private void updateView() {
        // isAdded is needed because getString and the views need an attached fragment.
        if (isAdded() && mViewsInitialised) {
            mRecentList.clear();
            updateRecentLibraries();
            updateMyShelf();
            mRecentListAdapter.notifyDataSetChanged();
        }
    }

    //
    // methods
    //

    private void updateRecentLibraries() {
        // A title row: only the title is non-null, which makes it a title row.
        mRecentList.add(new AdapterItem(getString(R.string.libraries_title), null, null));

        // A null model and an empty library list both take the else branch, which adds an
        // empty-message row instead of library rows.
        if (EPFApplication.getApplicationModel() != null
                && !JSAArrayUtil.isEmpty(EPFApplication.getApplicationModel().getRecentLibraries())) {
            for (EPFRecentLibrary library : EPFApplication.getApplicationModel().getRecentLibraries()) {
                mRecentList.add(new AdapterItem(library));
            }
            mSeparator.setVisibility(View.VISIBLE);
        } else {
            // no recent libraries, set the empty text
            mSeparator.setVisibility(View.INVISIBLE);
            mRecentList.add(new AdapterItem(null, getString(R.string.empty_libraries_list), null));
        }
    }

    /**
     * Sorts the model's own shelf list in place by EPFShelfEntry's natural order. Only entries
     * whose isExpiryLoan is true get rows. If the list is non-empty but no entry qualifies, the
     * section shows only its title, with no empty message.
     */
    private void updateMyShelf() {
        mRecentList.add(new AdapterItem(getString(R.string.my_shelf_title), null, null));


        List<EPFShelfEntry> epfShelfEntryList = EPFApplication.getApplicationModel().getShelfEntries();
        if (!JSAArrayUtil.isEmpty(epfShelfEntryList)) {
            Collections.sort(epfShelfEntryList);
            for (EPFShelfEntry shelfEntry : epfShelfEntryList) {
                if(shelfEntry.isExpiryLoan()){
                    mRecentList.add(new AdapterItem(shelfEntry));
                }
            }
        } else {
            mRecentList.add(new AdapterItem(null, getString(R.string.empty_my_shelf_list), null));
        }

    }

    /**
     * Rebuilds the list with the shelf section first and the libraries after it, the reverse of
     * the normal order. It applies the same isExpiryLoan filter. It runs only from a load-more
     * tap.
     */
    private void displayAllBooksInMyShelf() {
        mRecentList.clear();

        mRecentList.add(new AdapterItem(getString(R.string.my_shelf_title), null, null));
        ArrayList<EPFShelfEntry> epfShelfEntryList = EPFApplication.getApplicationModel().getShelfEntries();
        if (!JSAArrayUtil.isEmpty(epfShelfEntryList)) {
            Collections.sort(epfShelfEntryList);
            for (EPFShelfEntry shelfEntry : EPFApplication.getApplicationModel().getShelfEntries()) {
                if(shelfEntry.isExpiryLoan()){
                    mRecentList.add(new AdapterItem(shelfEntry));
                }
            }
        } else {
            mRecentList.add(new AdapterItem(null, getString(R.string.empty_my_shelf_list), null));
        }

        updateRecentLibraries();
        mRecentListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {

        // Long press starts selection only when no action mode is active and the row is a library.
        // The row is checked before the mode starts so updateActionModeTitle counts it and shows
        // "1 selected".
        if(mActionMode == null) {
            if (mRecentList.get(position).isLibrary()) {
                getListView().setItemChecked(position, true);
                mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
                updateActionModeTitle();
            }
        }
        return false;

    }

    //
    // ActionMode.Callback methods
    //

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.recent_context_menu, menu);
        // Returning true lets the action mode start with the delete menu.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Collects the libraries at checked positions. checked.get filters out positions that the
        // array still holds with a false value. Title, empty and shelf rows are skipped even if
        // checked. finish() then triggers onDestroyActionMode, which clears the selection.
        if (menuItem.getItemId() == R.id.delete) {
            final ArrayList<EPFRecentLibrary> libraries = new ArrayList<>();
            SparseBooleanArray checked = getListView().getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                // Item position in adapter
                int position = checked.keyAt(i);
                // Add the library if it is checked
                if (checked.get(position) && mRecentListAdapter.getItem(position).isLibrary()) {
                    libraries.add(mRecentListAdapter.getItem(position).mLibrary);
                }
            }

            EPFDatabaseUtil.DeleteDbRecentLibraryIntentService.startService(EPFApplication.getContext(), libraries);

            actionMode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the ListView's choice state and also unchecks every visible Checkable row view
        // directly. Notifying then rebinds the rows, and the null mActionMode makes shelf rows
        // enabled again through isEnabled.
        getListView().clearChoices();
        for(int i=0;i<getListView().getChildCount();i++){
            if(getListView().getChildAt(i) instanceof Checkable)
                ((Checkable)getListView().getChildAt(i)).setChecked(false);
        }
        mRecentListAdapter.notifyDataSetChanged();
        mActionMode = null;
    }

    /**
     * Counts every position in the checked-positions array whose item is a library, then shows the
     * count as the subtitle. Callers invoke it only while mActionMode is non-null.
     */
    private void updateActionModeTitle(){
        mNumItemsSelected = 0;

        SparseBooleanArray checked = getListView().getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            // Item position in adapter
            int position = checked.keyAt(i);
            // Count the checked position if it holds a library
            if (mRecentListAdapter.getItem(position) != null && mRecentListAdapter.getItem(position).isLibrary()) {
                mNumItemsSelected++;
            }
        }
        mActionMode.setSubtitle(mNumItemsSelected+" selected");
        mActionMode.setTitle(getString(R.string.remove_libraries));
    }

    //
    // private classes
    //

    public class RecentListAdapter extends JSACustomArrayAdapter<AdapterItem, ItemWrapper> {
        private final ImageLoader mImageLoader = ImageLoader.getInstance(getActivity());
        /**
         * One detector serves every library row, so its down-x, reject and intercept state belong
         * to whichever row is currently touched.
         */
        private SwipeDetector mSwipeDetector = new SwipeDetector();

        public RecentListAdapter(Context context, List<? extends AdapterItem> items) {
            // The five layouts are listed in the same order as the indices 0 to 4 returned by
            // getItemViewType: empty, library, book, title, load more.
            super(ItemWrapper.class, context, new int[] { R.layout.list_item_empty, R.layout.list_item_library,
                    R.layout.list_item_book, R.layout.list_item_title, R.layout.list_item_load_more }, items);
        }

        @Override
        public boolean isEnabled(final int position) {
            AdapterItem item = getItem(position);
            // Title and empty rows are never enabled. A library row is enabled only if its URL is
            // non-empty, and a shelf row only while no action mode is active. Example: a library
            // with an empty URL is disabled, so a tap never reaches the click listener to open a
            // page.
            return !item.isTitle() && !item.isEmpty() && (!item.isLibrary() || !TextUtils.isEmpty(item.mLibrary.getUrl()))
                    && (!item.isShelfEntry() || mActionMode==null);
        }

        @Override
        public int getViewTypeCount() {
            // Has to equal the number of layouts and the largest view type plus one.
            return 5;
        }

        @Override
        public int getItemViewType(final int position) {
            AdapterItem item = this.getItem(position);
            // The checks run in a fixed order, so the first matching kind wins. A row that is none
            // of the first four kinds gets type 4, the load-more layout.
            if(item.isEmpty()){
                return 0;
            }else if(item.isLibrary()){
                return 1;
            }else if(item.isShelfEntry()){
                return 2;
            }else if(item.isTitle()){
                return 3;
            }else
                return 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ItemWrapper holder = (ItemWrapper) view.getTag();
            // The position is re-tagged on every bind because row views are recycled.
            // SwipeDetector and removeItem read this tag to find the library row, and only layouts
            // that have a name view get it.
            if(holder.libraryName!=null)
                holder.libraryName.setTag(position);
            return view;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void updateRow(final ItemWrapper holder, final AdapterItem item) {
            if (item.isEmpty()) {
                holder.empty.setText(item.mEmpty);

            } else if(item.isTitle()){
                holder.title.setText(item.mTitle);

            }else {
                if (item.isLibrary()) {
                    // The swipe listener is attached to the name text view, not the whole row;
                    // swipe() moves that view through its margins.
                    holder.libraryName.setOnTouchListener(mSwipeDetector);
                    holder.libraryName.setText(item.mLibrary.getName());
                } else if (item.isShelfEntry()) {
                    String cover = item.mShelfEntry.getCover();
                    if (!TextUtils.isEmpty(cover)) {
                        if ((!cover.startsWith("http://")) && (!cover.startsWith("https://"))) {
                            if (cover.contains("//"))
                                cover = cover.replace("//", "");

                            cover = "https://" + cover;
                        }

                        final ImageLoader.Option option = new ImageLoader.Option();
                        option.url = cover;
                        option.defaultImageId = R.drawable.ic_content_picture;


                        // Pending loads for this recycled ImageView are cancelled first so an
                        // earlier row's image cannot arrive late. With an empty cover neither call
                        // runs and the view keeps its current image.
                        mImageLoader.cancel(holder.bookCover);
                        mImageLoader.loadImage(holder.bookCover, option);
                    }

                    holder.bookTitle.setText(item.mShelfEntry.getTitle());

                    if(item.mShelfEntry.isAudioBook()) {
                        holder.bookAuthor.setText(item.mShelfEntry.getAttribution());
                        // Long.valueOf throws NumberFormatException if the product id is not
                        // numeric.
                        boolean isAvailableOffline = AppSetting.getInstance(getActivity()).isAudioDownloaded(Long.valueOf(item.mShelfEntry.getProductId()));
                        if(isAvailableOffline)
                            holder.availableWhenOffline.setVisibility(View.VISIBLE);
                        else
                            holder.availableWhenOffline.setVisibility(View.GONE);
                    }
                    else {
                        holder.availableWhenOffline.setVisibility(View.GONE);
                        holder.bookAuthor.setText(item.mShelfEntry.getAttribution());
                    }

                    setBookIcon(holder,item.mShelfEntry);

                    // With an end date the line reads "Due: " plus the formatted date; without one
                    // it reads "No due date".
                    if (!TextUtils.isEmpty(item.mShelfEntry.getEndDate())) {
                        holder.bookDueDate.setText("Due: " + DateFormater.getDateDDMMMYYYY(item.mShelfEntry.getEndDate()));
                    } else {
                        holder.bookDueDate.setText("No due date");
                    }
                }
            }
        }

        /**
         * At most one icon shows. An audiobook wins over a PDF; entries that are neither show no
         * icon.
         */
        private void setBookIcon(ItemWrapper holder,EPFShelfEntry epfShelfEntry) {
            if(epfShelfEntry.isAudioBook()){
                holder.icAudioBook.setVisibility(View.VISIBLE);
                holder.icPdf.setVisibility(View.GONE);
            }else if(epfShelfEntry.isPdf()){
                holder.icAudioBook.setVisibility(View.GONE);
                holder.icPdf.setVisibility(View.VISIBLE);
            }else{
                holder.icAudioBook.setVisibility(View.GONE);
                holder.icPdf.setVisibility(View.GONE);
            }

        }

    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Rows are redrawn first so enabled and checked states follow the tap.
            mRecentListAdapter.notifyDataSetChanged();
            if(mActionMode!=null) {
                // In action mode a tap only refreshes the selection count; nothing opens.
                updateActionModeTitle();
            }else{
                final AdapterItem item = (AdapterItem) parent.getItemAtPosition(position);
                if (item.isLibrary()) {
                    // open the library's web page
                    EPFWebViewActivity.startActivity(getActivity(), item.mLibrary.getUrl(), item.mLibrary.getName());
                } else if (item.isShelfEntry()) {
                    EPFShelfEntry epfShelfEntry = item.mShelfEntry;
                    // The last-read time is stored on the entry and saved through updateSelf
                    // before the player or reader opens.
                    epfShelfEntry.setLastReadDate(System.currentTimeMillis());
                    updateSelf(epfShelfEntry);
                    String portalUrl = epfShelfEntry.getPortalUrl();
                    String libraryName = epfShelfEntry.getTitle();

                    // The library name comes from the first recent library whose URL appears
                    // inside the entry's portal URL. Example: a library URL "A" matches a portal
                    // URL "A/portal". If no library matches, the entry title is used.
                    List<EPFRecentLibrary> epfRecentLibraries = EPFApplication.getApplicationModel().getRecentLibraries();
                    if (epfRecentLibraries != null) {
                        for (EPFRecentLibrary epfRecentLibrary : epfRecentLibraries) {
                            if (epfRecentLibrary.getUrl() != null && portalUrl.contains(epfRecentLibrary.getUrl())) {
                                libraryName = epfRecentLibrary.getName();
                                break;
                            }
                        }
                    }

                    if (epfShelfEntry.isAudioBook()) {

                        String documentId = epfShelfEntry.getProductId();
                        int daysLoaned = epfShelfEntry.getDayLoaned();
                        String isbn = epfShelfEntry.getExternalItemId();
                        // The thumbnail image is swapped for the large variant when there is a cover.
                        String cover = epfShelfEntry.getCover();
                        if (cover != null) {
                            cover = cover.replace("thumbnail", "large");
                        }
                        // The ISBN-13 goes in the title slot of buildIntent, and the isbn slot
                        // gets the external item id.
                        String title = epfShelfEntry.getIsbN13();

                        Intent audioIntent = AudioBookPlayerActivity.buildIntent(getActivity(), Long.valueOf(documentId), daysLoaned,
                                isbn, null,
                                cover, portalUrl, title, libraryName);

                        startActivity(audioIntent);
                    } else {
                        Intent intent = EPFReaderActivity.buildIntent(getActivity(), epfShelfEntry.getReadLink(),
                                epfShelfEntry.getTitle(), libraryName);
                        startActivity(intent);
                    }
                }else if(item.isLoadMore()){
                    // Load-more rows, which isEnabled allows, switch to the shelf-first listing.
                    displayAllBooksInMyShelf();
                }
            }
        }
    };

    /**
     * The view is the library name text view, whose tag is the row position. A confirmed delete
     * sends that row's library to the delete service. Dismissing the dialog, by either button or
     * back, slides the view back to margin 0.
     */
    private void removeItem(final View view) {

        // Confirmation
        new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.remove_library)
                .setMessage(R.string.remove_library_confirm)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        final ArrayList<EPFRecentLibrary> libraries = new ArrayList<EPFRecentLibrary>();
                        // The tag is read when the dialog is confirmed, not when it opens.
                        libraries.add(((AdapterItem) EPFRecentFragment.this.getListAdapter().getItem(((Integer) view.getTag()))).mLibrary);
                        EPFDatabaseUtil.DeleteDbRecentLibraryIntentService.startService(EPFApplication.getContext(), libraries);
                    }
                }).setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        swipe(view, 0);
                    }
                }).show();
    }

    /**
     * Moves the view sideways without resizing it: the left margin is set to distance and the
     * right margin to its negative, so a negative distance shifts it left. The view's layout
     * params have to be FrameLayout.LayoutParams or the cast throws.
     */
    public void swipe(View view, int distance) {

        Log.v("aa", "swipe " + distance);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = -distance;
        params.leftMargin = distance;
        view.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Watches for a leftward swipe on a library name. Past a threshold it slides the name out by
     * mDistance and opens the removal dialog. Short touches are passed on as list clicks.
     */
    public class SwipeDetector implements View.OnTouchListener {

        private boolean mReject;
        private int mDistance;
        private int mLockDistance;
        private float downX;
        private float upX;
        private GestureDetectorCompat mDetector;
        private boolean motionInterceptDisallowed = false;


        public SwipeDetector() {
            // Converts 110dp to pixels. Example: at density 2.0, mDistance is 220 px and
            // mLockDistance is 22 px.
            mDistance = (int) (110 * getContext().getResources().getDisplayMetrics().density);
            // Moving past this distance stops the ListView from taking over the gesture; releasing
            // past twice this distance counts as a swipe.
            mLockDistance = mDistance / 10;
            // Only onFling matters here. It reports true for a leftward fling (negative x
            // velocity), which the nested checks in onTouch use.
            mDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent motionEvent) {

                    return false;
                }

                @Override
                public void onShowPress(MotionEvent motionEvent) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent motionEvent, MotionEvent e2, float v, float v1) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    Log.v("aa", ""+velocityX);
                    return velocityX<0;
                }
            });
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent event) {

            // A leftward fling seen on any event other than DOWN starts removal at once, unless it
            // has already started for this gesture. mReject is set so the same gesture cannot open
            // a second dialog.
            if(mDetector.onTouchEvent(event))
            if(event.getAction() != MotionEvent.ACTION_DOWN)
            if(!mReject) {
                removeItem(view);
                swipe(view, -mDistance);
                mReject = true;
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.v("aa","down");
                    // A new gesture resets mReject and records the start x. Returning true keeps
                    // the following MOVE and UP events coming to this listener.
                    mReject = false;
                    downX = event.getX();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    Log.v("aa","cancel");

                    // Uses the same test as UP, with the absolute delta so either direction
                    // counts, but never forwards a click.
                    upX = event.getX();
                    float deltaX = upX - downX;
                    if(!mReject) {
                        if (Math.abs(deltaX) > mLockDistance * 2) {
                            motionInterceptDisallowed = true;
                            removeItem(view);
                            swipe(view, -mDistance);
                        } else {
                            swipe(view, 0);
                        }
                    }
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    motionInterceptDisallowed = false;
                    return false;

                case MotionEvent.ACTION_UP:
                    Log.v("aa","up");

                    upX = event.getX();
                    // Example with a lock of 22: down at 100 and up at 140 gives |40| ≤ 44, so the
                    // view snaps back. The forwarded click then happens only if no MOVE had
                    // crossed the lock distance.
                    deltaX = upX - downX;
                    if(!mReject) {
                        if (Math.abs(deltaX) > mLockDistance * 2) {
                            mReject = true;
                            motionInterceptDisallowed = true;
                            removeItem(view);
                            swipe(view, -mDistance);
                        } else {
                            swipe(view, 0);
                        }
                    }
                    if(!motionInterceptDisallowed){
                        // The text view consumed the touch, so the ListView never sees this tap.
                        // It is passed to the list's click listener, with the position tag used as
                        // both position and id.
                        getListView().getOnItemClickListener().onItemClick(getListView(),view,(int)view.getTag(),(int)view.getTag());
                    }
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    motionInterceptDisallowed = false;
                    return true;

                case MotionEvent.ACTION_MOVE:

                    if (mReject) {
                        return false;
                    }
                    Log.v("aa","move");
                    upX = event.getX();
                    // Reversed from UP, so a positive delta means a leftward drag; only leftward
                    // drags shift the view.
                    deltaX = downX - upX;

                    if (Math.abs(deltaX) > mLockDistance && !motionInterceptDisallowed) {
                        // Disallow ListView to intercept touch events.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        motionInterceptDisallowed = true;
                    }

                    // Within mDistance the view follows the finger. Example at density 2: down at
                    // 300 and a move to 150 give delta 150 ≤ 220, so the view shifts 150 px left.
                    if (Math.abs(deltaX) <= mDistance) {
                        if(deltaX>0)
                            swipe(view, -(int)deltaX);
                        return true;
                    }

                    // Past mDistance, for example a move to 50 giving delta 250, removal starts
                    // once and the ListView may intercept again.
                    if (!mReject) {
                        mReject = true;
                        removeItem(view);
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    return true;
                default:
                    return true;
            }
        }

    }

    /**
     * One holder type serves all five layouts. A findViewById for a view that a layout lacks
     * leaves that field null, so updateRow only touches the fields that belong to the row's kind.
     */
    public static class ItemWrapper extends JSACustomRowWrapper {
        public final TextView empty;
        public final TextView title;
        public final TextView libraryName;
        public final ImageView bookCover;
        public final TextView bookTitle;
        public final TextView bookAuthor;
        @SuppressLint("CutPasteId")
        private final TextView bookDueDate;
        public final ImageView icAudioBook;
        public final TextView icPdf;

        public final View availableWhenOffline;


        public ItemWrapper(final View view) {
            super(view);
            empty = view.findViewById(R.id.empty_list_textview);
            title = view.findViewById(R.id.recent_title);
            libraryName = view.findViewById(R.id.name_textview);
            bookCover = view.findViewById(R.id.book_cover);
            bookTitle = view.findViewById(R.id.book_title);
            bookAuthor = view.findViewById(R.id.book_author);
            bookDueDate = view.findViewById(R.id.book_due_date);
            icAudioBook = view.findViewById(R.id.ic_audio_book);
            icPdf = view.findViewById(R.id.ic_pdf);
            availableWhenOffline = view.findViewById(R.id.available_when_offline);
        }
    }

    /**
     * The row's kind comes from which field is non-null. The library and shelf constructors each
     * set exactly one field. The three-argument constructor builds title rows (title only) and
     * empty rows (empty text only).
     */
    public final class AdapterItem {
        private final EPFRecentLibrary   mLibrary;
        private final EPFShelfEntry      mShelfEntry;
        private final String             mTitle;
        private final CharSequence       mEmpty;
        private final String             mLoadMore;


        public AdapterItem(final EPFRecentLibrary mLibrary) {
            this.mLibrary = mLibrary;
            this.mShelfEntry = null;
            this.mTitle = null;
            this.mEmpty = null;
            this.mLoadMore = null;
        }

        public AdapterItem(final EPFShelfEntry shelfEntry) {
            this.mLibrary = null;
            this.mShelfEntry = shelfEntry;
            this.mTitle = null;
            this.mEmpty = null;
            this.mLoadMore = null;
        }

        public AdapterItem(final String title, final String empty, final String mLoadMore) {
            this.mLibrary = null;
            this.mShelfEntry = null;
            this.mTitle = title;
            this.mEmpty = empty;
            this.mLoadMore = mLoadMore;
        }

        public boolean isTitle() {
            return mTitle != null;
        }

        public boolean isShelfEntry() {
            return mShelfEntry!=null;
        }

        public boolean isLibrary() {
            return mLibrary != null;
        }

        public boolean isEmpty() {
            return mEmpty != null;
        }

        public boolean isLoadMore() {
            return mLoadMore != null;
        }

    }

    //
    // interfaces
    //

    public interface FragmentListener {

    }

    //
    // Bus Receiver
    //
    @Subscribe
    @SuppressWarnings("unused")
    public void onEventMainThread(final NotificationStatusEvent event) {
    }


    @Override
    public void onEvent(final JSAPropertyChangeEvent event) {
        // Any other property name is ignored.
        if (event.getPropertyName().equals("recent_library_added")
                || event.getPropertyName().equals("event_shelf_entries_updated")) {
            updateView();
        }
    }

    /**
     * Saves the entry through the database helper's Dao. A SQLException is only printed, so the
     * book still opens if the save fails.
     */
    private void updateSelf(final EPFShelfEntry epfShelfEntry) {

        try {
            EPFApplication.getDbHelper().getDao(EPFShelfEntry.class).update(epfShelfEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
