/*
 * Array adapter whose rows are forced to a single line ending in an ellipsis.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

public final
class SingleLineAdapter
   extends ResourceArrayAdapter
{
   public SingleLineAdapter(Context context,
                            int textViewResourceId,
                            String[] objects)
   {
      super(context,
            textViewResourceId,
            objects);
   }

   @Override public
   View getView(
                int position,
                View convertView,
                ViewGroup parent)
   {
      View view = super.getView(
         position,
         convertView,
         parent);

      // The cast requires each row from the superclass to be a CheckedTextView; the settings are
      // applied on every call, recycled rows included.
      CheckedTextView textView = (CheckedTextView) view;
      textView.setEllipsize(
         TextUtils.TruncateAt.END);
      textView.setLines(1);
      return view;
   }
}
