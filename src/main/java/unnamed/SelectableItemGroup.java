package unnamed;

import java.util.ArrayList;

/**
 * A group of selectable items with a group-wide selected flag: selecting the group selects every
 * enabled item and refreshes the views of the items that changed. It stood in SelectionGroup (the
 * set-list player's back-press callback), where nothing called it; it stays out of the build.
 */
public final class SelectableItemGroup {
   public final ArrayList items = new ArrayList<>();
   public boolean selected;

   public final void setAllSelected(boolean selected) {
      this.selected = selected;
      for (SelectableItem item : (ArrayList<SelectableItem>) this.items) {
         // Disabled items always end up unselected, whatever flag is set.
         boolean active = item.enabled && selected;
         if (item.selected == active) {
            // Unchanged items are skipped so their views are not refreshed.
            continue;
         }

         item.selected = active;
         ItemHolder holder = item.holder;
         if (holder != null) {
            ItemView view = (ItemView) holder.view;
            if (view != null) {
               view.refresh();
            }
         }
      }
   }
}
