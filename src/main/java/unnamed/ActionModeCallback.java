/*
 * Callback contract told when a menu closes or when one of its items is selected.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {

	public void onClose(MenuModel menu);

	public boolean onItemSelected(MenuModel menu, MenuItem item);

}
