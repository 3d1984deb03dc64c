/*
 * Lists libraries held in the application model and lets the host filter them locally or start a
 * server search. Two lists share the data: mFilteredItems keeps the full set copied from the
 * model, while mLibraries backs the adapter and holds what is shown, and filterResults rebuilds
 * the second from the first. updateView refreshes both on a "library_added" property change, which
 * arrives only between onStart and onStop while the fragment is registered with the model. Tapping
 * a row records it as a recent library through a service and opens its URL in a web view activity.
 */
package com.calveto.android.ui.searchlibraries;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.calveto.android.R;
import com.calveto.android.eo.database.EPFDatabaseUtil;
import com.calveto.android.server.EPFServerRequestUtil;
import com.calveto.android.server.model.libraries.EPFLibrary;
import com.calveto.android.server.model.libraries.EPFLibraryItems;
import com.calveto.android.ui.EPFWebViewActivity;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.data.event.NoConnectionEvent;
import com.calveto.wheelers.ui.base.BaseActivity;
import com.calveto.wheelers.util.AppSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSANetworkUtil;
import nz.co.meldavia.android.widget.adapter.JSACustomArrayAdapter;
import nz.co.meldavia.android.widget.adapter.JSACustomRowWrapper;

import org.greenrobot.eventbus.EventBus;

public class EPFSearchLibrariesFragment extends ListFragment implements JSAOnEventListener<JSAPropertyChangeEvent>
{
  public final static String TAG = "EPFSearchLibrariesFragment";
  private TextView mNoNetworkText;
  /**
   * Backs the adapter; it is only mutated in place and then followed by notifyDataSetChanged,
   * never reassigned.
   */
  private ArrayList<EPFLibraryItems> mLibraries = new ArrayList<>();
  /**
   * Despite its name, this holds the full unfiltered copy of the model's list, which filterResults
   * reads from.
   */
  private ArrayList<EPFLibraryItems> mFilteredItems = new ArrayList<>();
  private FetchLibrariesAsyncTask mFetchLibrariesJob;
  private ItemAdapter mAdapter;
  private FragmentListener mFragmentListener;
  /**
   * Set at the end of onActivityCreated; updateView returns early until then because mAdapter and
   * the list view are not set up yet.
   */
  private boolean mViewsInitialised;

  public static EPFSearchLibrariesFragment newInstance()
  {
    Bundle args = new Bundle();
    EPFSearchLibrariesFragment fragment = new EPFSearchLibrariesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.searchlibraries_fragment, container, false);
    ((BaseActivity) getActivity()).setOnNetworkError(true);
    mNoNetworkText = (TextView) view.findViewById(R.id.no_network_text);


    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    super.setRetainInstance(true);

    // The listener is optional and stays null when the host does not implement the interface.
    if (getActivity() instanceof EPFSearchLibrariesFragment.FragmentListener)
    {
      mFragmentListener = (EPFSearchLibrariesFragment.FragmentListener) getActivity();
    }

    getListView().setFastScrollEnabled(true);

    // The adapter is built on mLibraries, so every update changes that list and then notifies.
    mAdapter = new ItemAdapter(EPFApplication.getContext(), mLibraries);
    getListView().setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();

    mViewsInitialised = true;
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // Paired with unregisterListener in onStop, so onEvent is delivered only while the fragment is
    // started.
    EPFApplication.getApplicationModel().registerListener(this);

    if (!JSANetworkUtil.isNetworkConnected(getActivity()))
    {
      // Posted as sticky so subscribers that register later still receive the no-connection event.
      EventBus.getDefault().postSticky(new NoConnectionEvent());
    }

    // Refreshes on every start to pick up model changes made while the fragment was stopped.
    updateView();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    EPFApplication.getApplicationModel().unregisterListener(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (EPFApplication.isDebugging())
    {
      JSALogUtil.currentMethod();
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  private void updateView()
  {
    if (!isAdded())
    {
      return;
    }

    if (!mViewsInitialised)
    {
      return;
    }

    // A null model list leaves the current rows in place; the network label below is still
    // updated.
    if (EPFApplication.getApplicationModel().getLibraryList() != null)
    {
      mLibraries.clear();
      mLibraries.addAll(EPFApplication.getApplicationModel().getLibraryList().getItems());
      mFilteredItems.clear();
      mFilteredItems.addAll(EPFApplication.getApplicationModel().getLibraryList().getItems());
      mAdapter.notifyDataSetChanged();
    }

    mNoNetworkText.setVisibility(JSANetworkUtil.isNetworkConnected(getActivity()) ? View.GONE : View.VISIBLE);

  }

  @Override
  public void onEvent(JSAPropertyChangeEvent event)
  {
    // Every other property name is ignored.
    if (event.getPropertyName().equals("library_added"))
    {
      updateView();
    }
  }

  /**
   * Case-insensitive substring match in the default locale: query "cen" keeps "Central Library",
   * because "central library" contains "cen". An empty query keeps every item with a non-empty
   * name, and items with empty names are always dropped. If the full list is empty, the method
   * returns and the shown rows stay as they were.
   */
  public void filterResults(String query)
  {
    if (JSAArrayUtil.isEmpty(mFilteredItems))
    {
      return;
    }

    mLibraries.clear();
    for (EPFLibraryItems item : mFilteredItems)
    {
      if (!TextUtils.isEmpty(item.getName()) &&
          item.getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())))
      {
        mLibraries.add(item);
      }
    }
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id)
  {
    super.onListItemClick(l, v, position, id);

    // The item comes from the adapter, so the position refers to the currently filtered rows
    // rather than to the full list.
    EPFLibraryItems item = (EPFLibraryItems) l.getItemAtPosition(position);

    // The recent-library record is started first, then the web view opens with the item's URL and
    // name.
    EPFDatabaseUtil.InsertDbRecentLibraryIntentService.startService(getActivity(), item);
    EPFWebViewActivity.startActivity(getActivity(),
            item.getUrl(),
            item.getName());

    /********************************************************* Wizard *********************************************************/
    AppSetting.getInstance(getActivity()).setOpenWizard(false);
    /********************************************************* Wizard *********************************************************/
  }

  public void newSearchQuery(String query)
  {
    // A running search is cancelled, with interruption allowed, so that only the latest query's
    // task is held.
    if (mFetchLibrariesJob != null)
    {
      mFetchLibrariesJob.cancel(true);
    }
    mFetchLibrariesJob = new FetchLibrariesAsyncTask(EPFApplication.getContext(), query);
    mFetchLibrariesJob.execute();
  }

  public void clearQuery()
  {
    // Replaces the model's list with an empty library and clears the shown rows. mFilteredItems
    // keeps its old contents until the next updateView. A search with an empty query is then
    // started.
    EPFLibrary lib = new EPFLibrary();
    lib.setItems(new ArrayList<EPFLibraryItems>());
    EPFApplication.getApplicationModel().addLibraryList(lib);
    mLibraries.clear();
    mAdapter.notifyDataSetChanged();
    ((BaseActivity) getActivity()).setOnNetworkError(false);
    newSearchQuery("");
  }

  public interface FragmentListener
  {

  }

  /**
   * Declared as an inner class so that onPostExecute can reach the fragment's mFetchLibrariesJob;
   * the result itself is handled in the superclass.
   */
  public class FetchLibrariesAsyncTask extends EPFServerRequestUtil.FetchLibrariesAsyncTask
  {
    public FetchLibrariesAsyncTask(Context context, String query)
    {
      super(context, query);
    }

    @Override
    protected void onPreExecute()
    {
      super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EPFLibrary epfLibrary)
    {
      super.onPostExecute(epfLibrary);

      // Clearing the field means a later newSearchQuery has no finished task to cancel.
      mFetchLibrariesJob = null;
    }
  }

  /**
   * Holds the two text views looked up once from a list_item_library_search row.
   */
  private static class ItemWrapper extends JSACustomRowWrapper
  {
    public final TextView libraryName;
    public final TextView location;

    public ItemWrapper(View rowView)
    {
      super(rowView);
      libraryName = (TextView) rowView.findViewById(R.id.name_textview);
      location = (TextView) rowView.findViewById(R.id.location);
    }
  }

  private static class ItemAdapter extends JSACustomArrayAdapter<EPFLibraryItems, ItemWrapper>
  {
    public ItemAdapter(Context context, List<? extends EPFLibraryItems> items)
    {
      super(ItemWrapper.class, context, R.layout.list_item_library_search, items);
    }

    /**
     * Binds each row to the item's name and location.
     */
    @Override
    protected void updateRow(ItemWrapper rowWrapper, EPFLibraryItems item)
    {
      rowWrapper.libraryName.setText(item.getName());
      rowWrapper.location.setText(item.getLocation());
    }
  }
}
