package unnamed;

import android.view.View;

public abstract class ViewDelegate extends ViewWrapper {
    public DoubleClickState sentry;

    public ViewDelegate(View source) {
        super(source);
    }

}
