/*
 * Holds public references to the image views, text views and layout of one list row. The fields
 * start null and are set by callers; the constructor only hands the row view to ViewDelegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class SetListViewHolder extends ViewDelegate {

   public ImageView thumbnail;

   public ImageView typeIcon;

   public ImageView statusIcon;

   public TextView  titleText;

   public TextView  subtitleText;

   public TextView  keyText;

   public TextView  durationText;

   public TextView  noteText;

   public ViewGroup itemLayout;

   public TextView  countText;

   public SetListViewHolder(final View view) {

      super(view);
   }
}
