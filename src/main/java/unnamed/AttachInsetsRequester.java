/*
 * Requests window insets once: on the first attach it unregisters itself, then calls
 * requestApplyInsets; detaching does nothing.
 */
package unnamed;

import android.view.View;

public final class AttachInsetsRequester implements View.OnAttachStateChangeListener
{
    @Override
    public final void onViewDetachedFromWindow(View view)
    {
    }

    @Override
    public final void onViewAttachedToWindow(View view)
    {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }
}
