/*
 * Wheel list that lets the user pick one of three bookmark offset options and stores the choice on
 * the instrument held by AppContext. The stored offset is 1-based while list positions are
 * 0-based, so the fragment converts by one in each direction. Clicks only move the adapter's
 * selection, and onPrepare writes it back.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.AdapterView;

/**
 * shows the list of available bookmark offsets
 */
public class BookmarkOffsetFragment extends WheelListFragment
{
    public BookmarkOffsetFragment()
    {
        // An offset of 1 maps to index 0 of the options.
        selectedIndex = AppContext.getInstrument().bookmarkOffset - 1;
    }
    
    @Override
    public final boolean onPrepare()
    {
        ListAdapterBase<String> adapter = (ListAdapterBase<String>) createAdapter();
        if (adapter != null)
        {
            int selectedIndex = adapter.getSelectedPosition();
            // The offset is written only when the selection changed, so setBookmarkOffset is not
            // called on every prepare.
            if (this.selectedIndex != selectedIndex)  // changed since last selection
            {
                this.selectedIndex = selectedIndex;                
                AppContext.getInstrument().setBookmarkOffset(selectedIndex + 1);
            }
        }
        return true;
    }
    
    @Override    
    public final String getTitle()
    {
        String title = getHostContext().getResources().getString(R.string.bookmark_offset);
        return title;
    }
    
    @Override
    public final String[] getOptions()
    {
        return new String[] { getResourceString(R.string.minutes0), getResourceString(R.string.minute1), getResourceString(R.string.minutes2) };
    }
    
    @Override
    public final String getSubtitle()
    {
        String title = getHostContext().getResources().getString(R.string.miscellaneous);
        return title;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Nothing is saved here; onPrepare later reads the adapter's selected position.
        ListAdapterBase adapter = (ListAdapterBase) createAdapter();
        adapter.setSelectedPosition(position);        
        adapter.notifyDataSetChanged();        
    }
}
