/*
 * Routes window insets through a listener kept in a view tag. installInsetsListener wraps an
 * InsetsHandler in a WindowInsetsApplier and sets it on the view, and dispatchApplyWindowInsets
 * calls the tagged listener. computeInsets runs compat insets through
 * View.computeSystemWindowInsets.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper
{
    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) 
    {
        // installInsetsListener writes this tag only below Android R; with no tag, nothing is
        // dispatched.
        final View.OnApplyWindowInsetsListener windowInsetListner = 
            (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_on_apply_window_listener);
        
        if (windowInsetListner != null)
        {
            windowInsetListner.onApplyWindowInsets(view, windowInsets);
        }
    }
    
    
    public static WindowInsetsCompat computeInsets(View view, WindowInsetsCompat windowInsetsCompat, 
    	Rect outLocalInsets) 
    {
        WindowInsets windowInsets = windowInsetsCompat.toWindowInsets();
        if (null != windowInsets) 
        {
            WindowInsets result = view.computeSystemWindowInsets(windowInsets, outLocalInsets);
            return WindowInsetsCompat.h(view, result);
        }
        
        // If the compat insets have no platform form, the out rect is cleared and the input is
        // returned unchanged.
        outLocalInsets.setEmpty();
        return windowInsetsCompat;
    }
    
	
	public static void installInsetsListener(View view, InsetsHandler insetsHandler) 
	{
		WindowInsetsApplier compatListener;
		if (null != insetsHandler)
		{
			compatListener = new WindowInsetsApplier(view, insetsHandler);
		}
		else 
		{
			compatListener = null;
		}

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)         	
        {
			// Store the listener
			view.setTag(R.id.tag_on_apply_window_listener, compatListener);
        }

        if (view.getTag(R.id.tag_unhandled_key_listeners) != null) 
        {
            // leave the view's listener untouched while this tag is set
            return;
        }

        // Below R with a null handler, the tag was just cleared, so this restores null and removes
        // the listener; on R and later it reinstalls whatever the tag already holds.
        if (compatListener != null) 
        {
            view.setOnApplyWindowInsetsListener(compatListener);
        } 
        else 
        {
            // No handler: restore the listener kept in the tag
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener)
                view.getTag(R.id.tag_on_apply_window_listener));
        }
    }
}
