package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Material CarouselLayoutManager's layout-change listener: a size change posts the manager's
 * refresh. It stood in LayoutChangeListener as mode 0, which nothing in the app uses. The carousel
 * is not in the served Material 1.2.1, so this file stays out of the build (README).
 */
public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener
{
    public final Object target;

    public CarouselLayoutChangeListener( final Object target )
    {
        this.target = target;
    }

    @Override
    public final void onLayoutChange( final View v,
                                      final int left,
                                      final int top,
                                      final int right,
                                      final int bottom,
                                      final int oldLeft,
                                      final int oldTop,
                                      final int oldRight,
                                      final int oldBottom )
    {
        final CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
        // Reacts only when the width or height changed, not on a mere move.
        if ( ( right - left != oldRight - oldLeft )
                || ( bottom - top != oldBottom - oldTop ) )
        {
            // Posted rather than run inline so the work happens after the current layout
            // pass.
            v.post( new CarouselRunnable( 11,
                carouselLayoutManager ) );
        }
    }
}
