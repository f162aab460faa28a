package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group of selectable items with a group-wide selected flag; listeners sit in a copy-on-write
 * list so they can be iterated while changing. It is also the back-press callback of its owner
 * (id 3: the set-list player, enabled while it runs), starting enabled when selected.
 */
public final class SelectionGroup extends OnBackPressedCallback {
   public int id;
   public Object owner;
   public final ArrayList items;
   public final CopyOnWriteArrayList listeners;
   public boolean selected;

   public SelectionGroup(boolean selected) {
      super(selected);
      this.items = new ArrayList<>();
      this.selected = selected;
      this.listeners = new CopyOnWriteArrayList<>();
   }

   public SelectionGroup(AppCompatActivity activity, int id) {
      this(true);
      this.id = id;
      this.owner = activity;
   }

   public SelectionGroup(int id, Object owner) {
      this(false);
      this.id = id;
      this.owner = owner;
   }

   @Override
   public final void handleOnBackPressed() {
      switch (id) {
         case 3:
            // Back while the set-list player runs stops the set list.
            ((SetListController) owner).stopSetList();
            break;
         default:
            break;
      }
   }
}
