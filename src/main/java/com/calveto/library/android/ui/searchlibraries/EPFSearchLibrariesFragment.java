/*
 * Shows the application's current library list in a fast-scrolling list, and opens a tapped
 * library's URL in a web view after recording it as recent. Both lists are refilled from the
 * application-wide library when the fragment starts and whenever the application fires a
 * "library_added" property change. The no-connection label is toggled on each refresh.
 * fetchLibraries starts a server fetch and cancels any earlier task still referenced. The fragment
 * registers with the application in onStart and unregisters in onStop, so updates arrive only
 * while it is started.
 */
package com.calveto.library.android.ui.searchlibraries;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.calveto.library.EPFApplication;
import com.calveto.library.R;
import com.calveto.library.android.eo.database.EPFDatabaseUtil;
import com.calveto.library.android.server.EPFServerRequestUtil;
import com.calveto.library.android.server.model.libraries.EPFLibrary;
import com.calveto.library.android.server.model.libraries.EPFLibraryItems;
import com.calveto.library.android.ui.EPFWebViewActivity;
import com.calveto.library.wheelers.data.event.NoConnectionEvent;
import com.calveto.library.wheelers.ui.base.BaseActivity;
import com.calveto.library.wheelers.util.AppSetting;

import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSANetworkUtil;
import nz.co.meldavia.android.widget.adapter.JSACustomArrayAdapter;
import nz.co.meldavia.android.widget.adapter.JSACustomRowWrapper;

import org.greenrobot.eventbus.EventBus;

public class EPFSearchLibrariesFragment extends ListFragment implements JSAOnEventListener<JSAPropertyChangeEvent> {
    /**
     * The adapter gets this list by reference, so it is edited in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<EPFLibraryItems> libraries = new ArrayList<>();
    /**
     * Each refresh refills this list with the same items as libraries, but resetLibraries leaves
     * it untouched.
     */
    private ArrayList<EPFLibraryItems> allLibraries = new ArrayList<>();

    private FragmentListener listener;
    /**
     * Set last in onActivityCreated, once adapter exists; until then updateLibraryList returns
     * early and never touches a null adapter or label.
     */
    private boolean viewReady;

    private ItemAdapter adapter;

    private FetchLibrariesAsyncTask fetchTask;

    private TextView noConnectionView;

    public interface FragmentListener {
    }

    public static EPFSearchLibrariesFragment newInstance() {
        Bundle b = new Bundle();
        EPFSearchLibrariesFragment f = new EPFSearchLibrariesFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Copies the items only when the application holds a library, but updates the connection label
     * either way; it runs from onStart and on library_added events.
     */
    private void updateLibraryList() {
        if (!isAdded() || !viewReady) {
            return;
        }

        if (EPFApplication.getInstance().getLibrary() != null) {
            libraries.clear();
            libraries.addAll(EPFApplication.getInstance().getLibrary().getItems());
            allLibraries.clear();
            allLibraries.addAll(EPFApplication.getInstance().getLibrary().getItems());
            adapter.notifyDataSetChanged();
        }

        noConnectionView.setVisibility(!JSANetworkUtil.isNetworkConnected(getActivity()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        EPFLibraryItems library;
        library = (EPFLibraryItems) l.getItemAtPosition(position);

        //Insert the Library into Recent Table
        EPFDatabaseUtil.InsertDbRecentLibraryIntentService.start(getActivity(), library);

        EPFWebViewActivity.launch(getActivity(), library.getUrl(), library.getName());
        // Opening any library clears the first-run flag in the app settings.
        AppSetting.getInstance(getActivity()).setFirstRun(false);
    }

    /**
     * Swaps in an empty application library and clears the visible list before refetching, so old
     * entries are not shown while the new fetch runs.
     */
    public void resetLibraries() {
        final EPFLibrary blankLibraries = new EPFLibrary();
        blankLibraries.setItems(new ArrayList<EPFLibraryItems>());
        EPFApplication.getInstance().setLibrary(blankLibraries);

        libraries.clear();
        adapter.notifyDataSetChanged();

        ((BaseActivity) getActivity()).updateToolbar(false);
        fetchLibraries("");
    }

    /**
     * Cancels whatever task fetchTask still points to, then starts a new one with the application
     * context, which outlives this fragment.
     */
    public void fetchLibraries(final String url) {
        if (fetchTask != null) {
            fetchTask.cancel(true);
        }

        fetchTask = new FetchLibrariesAsyncTask(EPFApplication.getAppContext(), url);
        fetchTask.execute();
    }

    /**
     * Its only addition is clearing fetchTask when a result is delivered, so a later
     * fetchLibraries does not cancel a task that already finished.
     */
    public class FetchLibrariesAsyncTask extends EPFServerRequestUtil.FetchLibrariesAsyncTask {

        public FetchLibrariesAsyncTask(Context context, String requestUrl) {
            super(context, requestUrl);
        }

        @Override
        protected void onPostExecute(EPFLibrary library) {
            super.onPostExecute(library);

            fetchTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retaining the instance keeps both lists and fetchTask across activity recreation.
        super.setRetainInstance(true);

        // listener stays null when the activity does not implement FragmentListener.
        if (getActivity() instanceof FragmentListener) {
            listener = (FragmentListener) getActivity();
        }

        f0().setFastScrollEnabled(true);

        // The adapter is built over libraries itself, which is why refreshes mutate that list
        // instead of assigning a new one.
        adapter = new ItemAdapter(EPFApplication.getAppContext(), libraries);
        f0().setAdapter(adapter);
        adapter.notifyDataSetChanged();

        viewReady = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.G, container, false);

        ((BaseActivity) getActivity()).updateToolbar(true);

        // Looked up here, before onStart's refresh first uses it.
        noConnectionView = (TextView) v.findViewById(R.id.B1);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onEvent(final JSAPropertyChangeEvent event) {
        // Any other property name is ignored.
        if (event.getPropertyName().equals("library_added")) {
            updateLibraryList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (EPFApplication.isDebug()) {
            JSALogUtil.currentMethod();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EPFApplication.getInstance().addEventListener(this);

        // When the device is offline at start, a NoConnectionEvent goes to the default EventBus.
        if (!JSANetworkUtil.isNetworkConnected(getActivity())) {
            EventBus.getDefault().m(new NoConnectionEvent());
        }

        updateLibraryList();

    }

    @Override
    public void onStop() {
        super.onStop();

        EPFApplication.getInstance().removeEventListener(this);
    }

    /**
     * Fills each row's ItemWrapper with a library's name and display location.
     */
    private static class ItemAdapter extends JSACustomArrayAdapter<EPFLibraryItems, ItemWrapper> {
        public ItemAdapter(final Context context, final List<? extends EPFLibraryItems> resources) {
            super(ItemWrapper.class, context, R.layout.A, resources);
        }

        @Override
        protected void bindRowData(final ItemWrapper rowWrapper, EPFLibraryItems item) {
            rowWrapper.libraryName.setText(item.getName());
            rowWrapper.location.setText(item.getDisplayLocation());
        }
    }

    /**
     * Holds the row's two TextViews, found once when the wrapper is created.
     */
    private static class ItemWrapper extends JSACustomRowWrapper {

        public final TextView libraryName;

        public final TextView location;

        public ItemWrapper(final View rowView) {
            super(rowView);

            libraryName = (TextView) rowView.findViewById(R.id.A1);
            location = (TextView) rowView.findViewById(R.id.m1);
        }
    }
}
