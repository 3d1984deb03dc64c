/*
 * Robolectric tests for the adapter package and some nearby widgets. Each test builds an adapter,
 * list or widget with small subclasses, inflates rows from android.R.layout.simple_list_item_1,
 * and checks counts, bound text, merged positions, decoration insets or child views. That platform
 * layout inflates to a TextView, which is why rows are cast to TextView. The nested helpers supply
 * a two-row sticky adapter, expose a file picker's protected hook and adapter, and record the
 * change notices that a merged adapter passes on.
 */
package nz.co.meldavia.android.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.meldavia.android.util.JSASetUtil;
import nz.co.meldavia.android.widget.adapter.decorator.JSAInsetDecoration;
import nz.co.meldavia.android.widget.JSACategoryHeaderListWrapper;
import nz.co.meldavia.android.widget.JSAFilePicker;
import nz.co.meldavia.android.widget.dialog.JSASaveFileDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The list and cursor RecyclerView adapters count and inflate their rows, the merge adapter shows
 * its children end to end and passes on their changes at their merged positions, and a
 * FixedLengthSet keeps its newest elements.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSAAdapterTest {

    /**
     * Only forwards to JSACustomViewHolder's two-argument constructor; the adapters below receive
     * RowHolder.class rather than an instance.
     */
    static class RowHolder extends JSACustomViewHolder {
        RowHolder(Context context, View row) {
            super(context, row);
        }
    }

    static class NameAdapter extends JSACustomArrayRecyclerAdapter<String, RowHolder> {
        NameAdapter(Context context, List<String> names) {
            // One layout id in the array, so view type 0 in the test picks simple_list_item_1.
            super(RowHolder.class, context, new int[] { android.R.layout.simple_list_item_1 }, names);
        }

        @Override
        protected void bindItem(RowHolder holder, int position) {
        }
    }

    static class NameCursorAdapter extends JSACustomCursorRecyclerAdapter<RowHolder> {
        NameCursorAdapter(Context context) {
            super(RowHolder.class, context, new int[] { android.R.layout.simple_list_item_1 });
        }

        @Override
        protected void bindCursorRow(JSACustomViewHolder row, Cursor cursor) {
        }
    }

    static class NameListAdapter extends JSACustomCursorAdapter<JSACustomRowWrapper> {
        NameListAdapter(Context context) {
            super(JSACustomRowWrapper.class, context, new int[] { android.R.layout.simple_list_item_1 });
        }

        /**
         * Column 1 is "name" in the test cursors, after "_id" in column 0.
         */
        @Override
        protected void bindCursorRow(JSACustomRowWrapper row, Cursor cursor) {
            ((TextView) row.getRow()).setText(cursor.getString(1));
        }
    }

    /** Two rows under one sticky header at row 0. */
    static class HeaderAdapter extends BaseAdapter
            implements JSACategoryHeaderListWrapper.StickyListAdapter, JSACategoryHeaderListWrapper.NewViewListAdapter {
        @Override public int getCount() { return 2; }
        @Override public Object getItem(int position) { return position; }
        @Override public long getItemId(int position) { return position; }
        @Override public View getView(int position, View convertView, ViewGroup parent) { return new View(parent.getContext()); }
        /**
         * Only position 0 is sticky, so the wrapper is expected to hold a single header, the
         * TextView from createHeaderView.
         */
        @Override public boolean isSticky(int position) { return position == 0; }
        @Override public View createHeaderView(int position, ViewGroup container) { return new TextView(container.getContext()); }
    }

    /** A picker holding the list and select button its layout must have, as inflation leaves it. */
    static class Picker extends JSAFilePicker {
        Picker(Context context) {
            super(context, null);
            // Both children carry fixed platform ids, android.R.id.list and android.R.id.button1,
            // so they are in place before finishInflate runs.
            ListView list = new ListView(context);
            list.setId(android.R.id.list);
            addView(list);
            View select = new View(context);
            select.setId(android.R.id.button1);
            addView(select);
        }

        void finishInflate() {
            // onFinishInflate is protected; this lets the test call it after the children have
            // been added.
            onFinishInflate();
        }

        int shownEntries() {
            // The picker's own adapter field, whose count is the number of entries it lists.
            return adapter.getCount();
        }
    }

    /** Records each change the merged adapter reports, as "kind start count". */
    static class RecordingObserver extends RecyclerView.AdapterDataObserver {
        final List<String> changes = new ArrayList<>();

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            changes.add("changed " + positionStart + " " + itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            changes.add("inserted " + positionStart + " " + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            changes.add("removed " + positionStart + " " + itemCount);
        }
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Plain Views, used as the fixed rows of a ViewsAdapter.
     */
    private List<View> views(int count) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) views.add(new View(context));
        return views;
    }

    @Test
    public void fixedLengthSetKeepsItsNewestElements() {
        // Capacity 2: adding "c" drops "a", the oldest, and iteration is expected to run from
        // oldest to newest.
        JSASetUtil.FixedLengthSet<String> set = new JSASetUtil.FixedLengthSet<>(2);
        set.add("a");
        set.add("b");
        set.add("c");
        assertEquals(Arrays.asList("b", "c"), new ArrayList<>(set));
    }

    @Test
    public void arrayRecyclerAdapterCountsItsItemsAndInflatesRows() {
        NameAdapter adapter = new NameAdapter(context, Arrays.asList("Ann", "Bo", "Cy"));
        // Three names give three items; view type 0 inflates the only layout, and the holder must
        // keep the exact context it was given.
        assertEquals(3, adapter.getItemCount());
        RowHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        assertTrue(holder.getRow() instanceof TextView);
        assertSame(context, holder.getContext());
    }

    @Test
    public void cursorRecyclerAdapterInflatesRows() {
        NameCursorAdapter adapter = new NameCursorAdapter(context);
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "name" });
        cursor.addRow(new Object[] { 1, "Ann" });
        // swapCursor with a one-row cursor should make the item count 1.
        adapter.swapCursor(cursor);
        assertEquals(1, adapter.getItemCount());
        JSACustomViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        assertTrue(holder.getRow() instanceof TextView);
    }

    @Test
    public void cursorListAdapterShowsItsRowsInAListView() {
        NameListAdapter adapter = new NameListAdapter(context);
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "name" });
        cursor.addRow(new Object[] { 1, "Ann" });
        // changeCursor, then getView(0) with no convertView, creates and binds row 0, so the text
        // comes from bindCursorRow reading column 1.
        adapter.changeCursor(cursor);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        assertEquals("Ann", ((TextView) adapter.getView(0, null, list)).getText().toString());
    }

    @Test
    public void flexibleAdaptersBindRowsThroughTheirRowBinder() {
        // One binder serves both adapters: a null cursor means an array row, whose item is the
        // text; otherwise the text is column 1 of the cursor row.
        JSAFlexibleRow binder = (row, cursor, item) -> ((TextView) row.getRow()).setText(cursor == null ? (String) item : cursor.getString(1));
        JSAFlexibleArrayAdapter<String, JSACustomRowWrapper> items = new JSAFlexibleArrayAdapter<>(
                JSACustomRowWrapper.class, context, android.R.layout.simple_list_item_1, Arrays.asList("Ann"), binder);
        assertEquals("Ann", ((TextView) items.getView(0, null, new FrameLayout(context))).getText().toString());
        JSAFlexibleCursorAdapter<String, JSACustomRowWrapper> rows = new JSAFlexibleCursorAdapter<>(
                JSACustomRowWrapper.class, context, new int[] { android.R.layout.simple_list_item_1 }, binder);
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "name" });
        cursor.addRow(new Object[] { 1, "Bo" });
        rows.changeCursor(cursor);
        assertEquals("Bo", ((TextView) rows.getView(0, null, new FrameLayout(context))).getText().toString());
    }

    @Test
    public void mergeRecyclerAdapterShowsItsChildrenEndToEnd() {
        List<View> second = views(2);
        JSAMergeRecyclerAdapter<RecyclerView.Adapter> merged = new JSAMergeRecyclerAdapter<>(Arrays.<RecyclerView.Adapter>asList(
                new JSAMergeRecyclerAdapter.ViewsAdapter(views(3)), new JSAMergeRecyclerAdapter.ViewsAdapter(second)));
        // Three views then two give 5 items; merged position 4 is index 1 of the second child, and
        // its view type must make onCreateViewHolder return that exact view.
        assertEquals(5, merged.getItemCount());
        int type = merged.getItemViewType(4);
        assertSame(second.get(1), merged.onCreateViewHolder(new FrameLayout(context), type).itemView);
    }

    @Test
    public void mergeRecyclerAdapterPassesChildChangesAtTheirMergedPositions() {
        List<View> second = views(2);
        JSAMergeRecyclerAdapter.ViewsAdapter child = new JSAMergeRecyclerAdapter.ViewsAdapter(second);
        JSAMergeRecyclerAdapter<RecyclerView.Adapter> merged = new JSAMergeRecyclerAdapter<>(Arrays.<RecyclerView.Adapter>asList(
                new JSAMergeRecyclerAdapter.ViewsAdapter(views(3)), child));
        RecordingObserver observer = new RecordingObserver();
        // Registered on the merged adapter, not on the child, so it sees only what the merge
        // passes on.
        merged.registerAdapterDataObserver(observer);

        second.add(new View(context));
        child.notifyItemInserted(2);
        child.notifyItemChanged(0);
        second.remove(1);
        child.notifyItemRemoved(1);

        // The second child starts at merged position 3, after the first child's three views.
        // Insert at child index 2 gives 3 + 2 = 5, a change at child index 0 gives 3, and a
        // removal at child index 1 gives 4, each with a count of 1.
        assertEquals(Arrays.asList("inserted 5 1", "changed 3 1", "removed 4 1"), observer.changes);
    }

    @Test
    public void listCyclicPagerAdapterShowsTheItemBeforeTheFirstOnItsFirstPage() {
        JSACyclicViewPagerAdapter.ListCyclicViewPagerAdapter<String, TextView> adapter =
                new JSACyclicViewPagerAdapter.ListCyclicViewPagerAdapter<String, TextView>(Arrays.asList("Ann", "Bo", "Cy")) {
            @Override public TextView createView(String item) { return new TextView(context); }
            @Override public void bindView(TextView view, String item) { view.setText(item); }
        };
        // Three items; page 0 is expected to show "Cy", the last item, which comes before "Ann"
        // when the list wraps.
        assertEquals(3, adapter.getDataCount());
        TextView page = (TextView) adapter.instantiateItem(new ViewPager(context), 0);
        assertEquals("Cy", page.getText().toString());
    }

    @Test
    public void insetDecorationGivesItemsTheLookupsInsetsElseItsFixedOnes() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new JSAMergeRecyclerAdapter.ViewsAdapter(views(2)));
        // The lookup gives Rect(1, 2, 3, 4) for position 0 and null for any other, so other rows
        // fall back to the fixed insets 5, 6, 7, 8.
        list.addItemDecoration(new JSAInsetDecoration(position -> position == 0 ? new Rect(1, 2, 3, 4) : null, 5, 6, 7, 8));
        // Exact 100 by 100 measure and layout, so both rows are laid out with their decorations
        // applied before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // Row 0's top inset 2 comes from the lookup's Rect. Row 1's right inset 7 is the third
        // fixed value, so the fixed values follow Rect's order of left, top, right and bottom.
        assertEquals(2, layout.getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(7, layout.getRightDecorationWidth(list.getChildAt(1)));
    }

    @Test
    public void categoryHeaderListWrapperShowsTheStickyHeaderOfItsList() {
        JSACategoryHeaderListWrapper wrapper = new JSACategoryHeaderListWrapper(context) {};
        ListView list = new ListView(context);
        list.setAdapter(new HeaderAdapter());
        // After setList the wrapper is expected to hold one child, the header made for sticky
        // position 0.
        wrapper.setList(list);
        assertEquals(1, wrapper.getChildCount());
        assertTrue(wrapper.getChildAt(0) instanceof TextView);
    }

    @Test
    public void saveFileDialogBuilderBuildsOnItsContext() {
        JSASaveFileDialogUtil.Builder builder = new JSASaveFileDialogUtil.Builder(context) {};
        // getContext returns a ContextWrapper whose base context is the test context, so the
        // builder adds one wrapping layer.
        assertSame(context, ((ContextWrapper) builder.getContext()).getBaseContext());
    }

    @Test
    public void filePickerListsExternalStorageOnceInflated() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // One file in external storage, so the picker is expected to show one entry.
        new File(storage, "notes.txt").createNewFile();
        Picker picker = new Picker(context);
        // Only after finishInflate is the current directory expected to be the external storage
        // root.
        picker.finishInflate();
        assertEquals(storage, picker.getCurrentDirectory());
        assertEquals(1, picker.shownEntries());
    }
}
