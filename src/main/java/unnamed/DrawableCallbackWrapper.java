/*
 * Forwards Drawable callbacks to a delegate chosen by mode. In mode 0, scheduling and invalidation
 * go to the DrawableHost's own self methods. In mode 1, schedule and unschedule pass to an
 * optional Drawable.Callback, and invalidation is dropped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackWrapper implements Drawable.Callback {
	
	public final int mode;
	
	/**
	 * Only the host constructor sets this. In mode 1 it stays null until a caller assigns it, and
	 * while it is null, calls are skipped.
	 */
	public Object delegate;
	
	@Override
	public final void scheduleDrawable(Drawable drawable, Runnable runnable, long delayMs) {
		
		switch(mode) {
		
			case 0:
				
				((DrawableHost) delegate).scheduleSelf(runnable , delayMs);
				
				break;
				
			default:
				
		        Drawable.Callback callback = (Drawable.Callback) delegate;
		        
		        if (callback != null) {
		        	
		        	callback.scheduleDrawable(drawable, runnable, delayMs);
		        	
		        }
		        
		        break;
		
		}
		
	}
	
	@Override
    public final void invalidateDrawable(Drawable drawable) {
    	
        switch(mode) {
		
			case 0:
				
				((DrawableHost) delegate).invalidateSelf();
				
				break;
				
			default:
				
				// Mode 1 forwards no invalidation at all, so a redraw request stops here.
				break;
		
		}
        
    }
	
	@Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
		
		switch(mode) {
		
			case 0:
				
		        ((DrawableHost) delegate).unscheduleSelf(runnable);
		        
		        break;
		        
			default:
				
				Drawable.Callback callback = (Drawable.Callback) delegate;
		        
		        if (callback != null) {
		        	
		            callback.unscheduleDrawable(drawable, runnable);
		            
		        }
		        
		        break;
		
		}
		
    }
	
	private final void ignoreDrawable(Drawable drawable) {
		
	}
    
	public DrawableCallbackWrapper() {
		
		mode = 1;
		
	}
	
	public DrawableCallbackWrapper(DrawableHost drawableHost) {
		
		mode = 0;
		
		delegate = drawableHost;
		
	}
    
}
