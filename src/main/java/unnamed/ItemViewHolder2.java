package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the container, image and text views of one item for reuse.
 */
public final class ItemViewHolder2 extends ViewDelegate
{
	public ViewGroup container;
	public ImageView imageView;
	public TextView textView;

	public ItemViewHolder2( View view )
	{
		super( view );
	}
}
