/*
 * Styles a window by passing its layout attributes to LayoutParamsHelper.applyMode with the value
 * 1.
 */
package unnamed;

import android.view.Window;

/**
 * Some basic styling operations
 */
public class WindowStyler extends BaseWindowStyler
{
    @Override
    public void apply(Window window)
    {
        LayoutParamsHelper.applyMode(window.getAttributes(), 1);
    }
}
