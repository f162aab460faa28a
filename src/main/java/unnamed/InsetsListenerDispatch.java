package unnamed;

import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import java.util.ArrayList;

/**
 * A library's window-insets listener that hands changed insets (and the ones ignoring
 * visibility) to its registered listeners, last to first. It stood in CallbackAdapter, where the
 * compiler had merged it; nothing in the app installs it. It needs the library's insets model and
 * the insets' internal implementation, so this file stays out of the build (README).
 */
public final class InsetsListenerDispatch {
	public final int kind;
	public final Object obj;

	public InsetsListenerDispatch(int i, Object obj) {
		this.kind = i;
		this.obj = obj;
	}

    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
    	
    	ColorModel colorModel = (ColorModel) this.obj;
    	
    	ArrayList<ColorListener> arrayList = colorModel.listeners;
    	
    	// Inset type masks 519 and 64 as given; the second pair ignores visibility.
    	WindowInsetValues insetValues = WindowInsetValues.of(
    			insetsCompat.impl.getInsets(519),
    			insetsCompat.impl.getInsets(64));
    	
    	WindowInsetValues insetValues2 = WindowInsetValues.of(
    			insetsCompat.impl.getInsetsIgnoringVisibility(519),
    			insetsCompat.impl.getInsetsIgnoringVisibility(64));
    	
    	// Listeners are updated only when either inset set changed, so repeated equal insets cost
    	// nothing.
    	if (!insetValues.equals(colorModel.model) || !insetValues2.equals(colorModel.systemModel)) {
    		
    		colorModel.model = insetValues;
    		
    		colorModel.systemModel = insetValues2;
    		
    		int size = arrayList.size();
    		
    		// Walks listeners from last to first.
    		while (true) {
    			
    			size--;
    			
    			if (size < 0) {
    				
    				break;
    				
    			}
    			
    			ColorListener colorListener = (ColorListener) arrayList.get(size);
    			
    			colorListener.model = insetValues;
    			
    			colorListener.systemModel = insetValues2;
    			
    			colorListener.apply();
    			
    		}
    		
    	}
    	
    	// Insets are passed on unchanged.
    	return insetsCompat;
    }
}
