/*
 * Adapter usable by both list and spinner widgets that also tracks a selected position.
 */
package unnamed;

import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public interface SelectableListAdapter extends ListAdapter, SpinnerAdapter {

   int getSelectedCount();

   int getSelectedPosition();

   void setSelectedPosition(int i);
}
