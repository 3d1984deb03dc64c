/*
 * Shows a non-cancellable list of labelled icons and reports which row was picked. onCreateView
 * reads a string-array resource from the titleID argument and a parallel typed array of drawable
 * ids from the icons argument, then feeds both to OptionAdapter. onActivityCreated sets the dialog
 * title from the title argument. Picking a row reports its index, tapping the filler view reports
 * -1, and both then dismiss the dialog. The result goes, with the id argument, to a target
 * fragment or activity that implements CallBack.
 */
package io.cyrirex.ui.dialog;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.cyrirex.stratasnap.utility.R;

public class SelectionDialog extends LostStateDialogFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private OptionAdapter adapter;
    public CallBack callback;

    public interface CallBack {
        void onSelected(int id, int selectedIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
        String title = getArguments().getString("title");
        getDialog().setTitle(title);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() != null && getTargetFragment() instanceof CallBack) {
            callback = (CallBack) getTargetFragment();
        } else if (getActivity() instanceof CallBack) {
            callback = (CallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.a, container, false);
        listView = (ListView) root.findViewById(R.id.b);
        int resId = getArguments().getInt("titleID");
        String[] labels = getResources().getStringArray(resId);
        // Icons are sized to the labels so that every row has an icon slot. Entries that are not
        // resource references get -1.
        int[] icons = new int[labels.length];

        TypedArray tran = getResources().obtainTypedArray(getArguments().getInt("icons"));
        for (int i = 0; i < icons.length; i++) {
            icons[i] = tran.getResourceId(i, -1);
        }
        // The typed array goes back to the resource pool here and must not be read afterwards.
        tran.recycle();

        adapter = new OptionAdapter(labels, icons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // clicking this view cancels the selection
        View fillerView = root.findViewById(R.id.filler_view);
        fillerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 lets the receiver tell a cancel apart from a real row index.
                if (callback != null) callback.onSelected(getArguments().getInt("id"), -1);
                dismiss();
            }
        });
        return root;
    }


    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // i is the row position, which is also the index into the label array.
        if (callback != null)
            callback.onSelected(getArguments().getInt("id"), i);
        dismiss();
    }

    private static class OptionAdapter extends BaseAdapter {
        private String[] labels;
        private int[] icons;

        public OptionAdapter(String[] list, int[] icons) {
            labels = list;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return labels == null ? 0 : labels.length;
        }

        @Override
        public Object getItem(int i) {
            return labels[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as is. The text and icon are set on every call, so reused
            // rows never keep stale content.
            if (view == null)
                view = View.inflate(viewGroup.getContext(), R.layout.selection_dialog_item, null);
            TextView txt = view.findViewById(R.id.d);
            ImageView icon = view.findViewById(R.id.a);
            txt.setText(labels[i]);
            icon.setImageResource(icons[i]);
            return view;
        }
    }


}
