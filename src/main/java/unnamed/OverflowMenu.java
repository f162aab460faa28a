package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * The set list's overflow menu: the table view and collapsing or expanding all rows, offered
 * while the list has entries and is not being reordered. A click goes to the activity.
 */
public final class OverflowMenu {

    public final SetListActivity activity;

    public final List<MenuItemInfo> items = new ArrayList<>();

    public OverflowMenu(SetListActivity activity) {
        this.activity = activity;
        items.add(new MenuItemInfo(2131297881, 2131822307, 2131231284, ActionPlacement.HIDDEN));
        items.add(new MenuItemInfo(2131296809, 2131821011, 2131231132, ActionPlacement.HIDDEN));
        items.add(new MenuItemInfo(2131297138, 2131821323, 2131231124, ActionPlacement.HIDDEN));
    }

    /** Shows or hides the items for the current list and mode. */
    public void refresh() {
        boolean available = activity.adapter != null && !activity.adapter.isEmpty() && !activity.reorderMode;
        for (MenuItemInfo item : items) {
            item.visible = available;
        }
    }

    /** Opens the menu below the toolbar's overflow button, or the list when the button is not shown. */
    public void show() {
        refresh();
        View anchor = activity.findViewById(2131297077);
        if (anchor == null) {
            anchor = activity.listView;
        }
        new PopupMenuBuilder(activity, anchor, items, false).show();
    }
}
