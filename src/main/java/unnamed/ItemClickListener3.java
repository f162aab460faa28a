/*
 * Click listener with two modes chosen by constructor. Kind 0 marks a permission as requested and
 * asks for it. Any other kind handles a tap on a checkable spinner row: the last row finishes the
 * selection, and any other row toggles its own checkbox.
 */
package unnamed;

import androidx.core.app.ActivityCompat;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemClickListener3 implements View.OnClickListener {
   public final int kind;
   public final int number;
   public final Object owner;
   public final Object extra;
   public final Serializable payload;

   public ItemClickListener3(int number, CheckableSpinnerAdapter adapter, ViewGroup parent, ObjectHolder holder) {
      this.kind = 1;
      this.number = number;
      this.owner = adapter;
      this.extra = parent;
      this.payload = holder;
   }

   public ItemClickListener3(BaseActivity activity, boolean[] requested, String permission, int number) {
      this.kind = 0;
      this.owner = activity;
      this.extra = requested;
      this.payload = permission;
      this.number = number;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Serializable payload = this.payload;
      Object extra = this.extra;
      Object owner = this.owner;
      int number = this.number;
      switch(kind) {
      case 0:
         BaseActivity activity = (BaseActivity)owner;
         boolean[] requested = (boolean[])extra;
         String[] permissions = new String[]{(String)payload};
         // The flag in the shared one-element array is set before the asynchronous permission
         // request, so the caller can see it without waiting for the result.
         requested[0] = true;
         ActivityCompat.requestPermissions(activity, permissions, number);
         return;
      default:
         CheckableSpinnerAdapter adapter = (CheckableSpinnerAdapter)owner;
         View parent = (ViewGroup)extra;
         ObjectHolder holder = (ObjectHolder)payload;
         ArrayList items = adapter.items;
         // The last adapter row acts as a done entry. It reports all items to the listener instead
         // of toggling a checkbox.
         if(number == items.size() - 1) {
            adapter.listener.onSelectionDone(items);
            View rootView = parent.getRootView();
            // simulate a back key press to close the popup
            rootView.dispatchKeyEvent(new KeyEvent(0, 4));
            // Key code 4 is back: a down event followed by an up event is sent to the root view.
            rootView.dispatchKeyEvent(new KeyEvent(1, 4));
         } else {
            ((CheckableSpinnerViewHolder)holder.value).checkBox.performClick();
         }
      }
   }
}
