package nz.co.meldavia.android.widget.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for managing adapter selection state.
 *
 */
public class JSAAdapterSelectionMixin
{

    /**
     * Selected rows, list of integer positions.
     */
    protected List selectedPositions;

    /**
     * Clear selection, returns true if any were selected.
     */
    public boolean clearSelection()
    {
        if (selectedPositions.size()==0)
        {
            return false;
        }
        selectedPositions.clear();
        return true;
    }

    /**
     * Returns the selected row position.
     */
    public int getSelectedPosition()
    {
        if (selectedPositions.size()==0)
        {
            return -1;
        }
        // Only the first stored position is reported. This class itself never stores more than
        // one.
        return (Integer) selectedPositions.get(0);
    }

    /**
     * Set the selection of the adapter to a positive integer to select that index, or -1 to clear the selection.
     * 
     * @return True if selection was changed.
     */
    public boolean setSelectedPosition(int position)
    {
        // Values below -1 are rejected; -1 means clear the selection.
        if (position < -1)
        {
            return false;
        }
        if (position==-1 && selectedPositions.size()==0)
        {
            return false;
        }
        // Re-selecting the current position reports no change, so callers skip a needless refresh.
        if (selectedPositions.size()==1 && ((Integer) selectedPositions.get(0)).equals(position))
        {
            return false;
        }
        selectedPositions.clear();
        if (position==-1)
        {
            return true;
        }

        selectedPositions.add(position);
        return true;
    }

    /* Constructor, Public */

    public JSAAdapterSelectionMixin()
    {
        super();

        /* initialise collections */
        selectedPositions = new ArrayList();
    }

}
