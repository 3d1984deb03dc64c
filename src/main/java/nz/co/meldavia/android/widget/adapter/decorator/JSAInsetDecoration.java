/*
 * Gives each RecyclerView item offsets from an optional InsetLookup keyed by adapter position. It
 * falls back to the fixed left, top, right and bottom values passed to the constructor when there
 * is no lookup or the lookup returns null.
 */
package nz.co.meldavia.android.widget.adapter.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class JSAInsetDecoration extends RecyclerView.ItemDecoration{
    private InsetLookup insetLookup;

    public interface InsetLookup{
        Rect getInsets(int position);
    }

    private int top, bottom, left, right;

    public JSAInsetDecoration(InsetLookup insetLookup, int left, int top, int right, int bottom) {
        this.insetLookup = insetLookup;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        Rect insets = null;
        if(insetLookup != null){
            insets = insetLookup.getInsets(parent.getChildAdapterPosition(view));
        }

        // Rect.set copies the values, so the lookup's Rect is not kept. For example, a null result
        // for position 3 yields (left, top, right, bottom).
        rect.set(insets == null ? new Rect(left, top, right, bottom) : insets);
    }
}
