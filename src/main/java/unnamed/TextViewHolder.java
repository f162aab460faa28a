package unnamed;

import android.widget.TextView;

/**
 * Holds the text view so callers need no cast.
 */
public final class TextViewHolder extends ViewWrapper {
   public TextViewHolder(TextView itemView) {
      super(itemView);
      this.textView = itemView;
   }

   public final TextView textView;
}
