/*
 * RecyclerView view holder whose item view is a single TextView, kept in a field for binding.
 */
package unnamed;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
   public TextViewHolder(TextView itemView) {
      super(itemView);
      this.textView = itemView;
   }

   public final TextView textView;
}
