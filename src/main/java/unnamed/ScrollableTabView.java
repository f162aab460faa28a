/*
 * An abstract horizontal scroll view whose only constructor passes a null context.
 */
package unnamed;

import android.widget.HorizontalScrollView;

public abstract class ScrollableTabView extends HorizontalScrollView {
    protected ScrollableTabView() {
        super(null);
    }

}
