package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the container, image, text and check box views of one item for reuse.
 */
public final class CheckableSpinnerViewHolder extends ViewDelegate
{
	public ViewGroup container;
	public ImageView imageView;
	public TextView textView;
	public CheckBox checkBox;

	public CheckableSpinnerViewHolder( View view )
	{
		super( view );
	}
}
