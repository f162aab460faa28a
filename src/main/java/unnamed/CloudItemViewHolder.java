/*
 * Plain holder for one row's title text, radio button, icon and its list position.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public final class CloudItemViewHolder
{
  public TextView title;
  public RadioButton radioButton;
  public ImageView icon;
  public int position;
}
