package unnamed;

import android.content.Context;

import de.bravitro.droid.R;

import java.util.List;

/**
 * The products of the shop comparison (row layout differentiator_row_compare): name, text and
 * icon of each product, ticked for the comparison.
 */
public final class ProductCompareAdapter extends CheckableListAdapter {

    public ProductCompareAdapter(Context context, Integer layoutId, List captions, List texts, List images, int mode) {
        super(context, layoutId, captions, texts, images, mode);
        captionViewId = R.id.compareCaption;
        textViewId = R.id.compareText;
        imageViewId = R.id.compareIcon;
    }
}
