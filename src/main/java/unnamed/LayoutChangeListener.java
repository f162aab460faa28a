/*
 * Dispatches layout changes by mode to the owner held in target: a PDFActivity for 1, a SongPanel
 * for 2, a ToolbarModel for 3 and a WebViewActivity for any other value. The target must have the
 * type that goes with its mode, or the cast throws ClassCastException. Work that alters layout is
 * posted to the view instead of running inside the callback.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.html.WebViewActivity;
import de.bravitro.droid.pdf.PDFActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener
{

    public final int mode;
    public final Object target;

    public LayoutChangeListener( final int mode,
                                 final Object target )
    {
        super();
        this.mode = mode;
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
        switch ( mode )
        {
            case 1:

                final PDFActivity pdfActivity = (PDFActivity) target;
                // The min scale is recomputed only once the view is ready and the size changed.
                if ( pdfActivity.pdfView.isReady() )
                {
                    final int w = right - left;
                    final int h = bottom - top;
                    // Compares against the old bounds: a change from 1080x600 to 1080x900 triggers
                    // the recompute, while a move at the same size does not.
                    final boolean changed = ( w != ( oldRight - oldLeft ) )
                        || ( h != ( oldBottom - oldTop ) );
                    if ( changed )
                    {
                        pdfActivity.updateMinScale();
                    }
                }

                break;

            case 2:

                final SongPanel q = (SongPanel) target;
                final int height = bottom - top;
                // Below 150 dp of height, at most one action is posted per callback.
                // DelayedAction(q, 0) is posted if the piano view exists, is visible and is not
                // yet suppressed; otherwise DelayedAction(q, 1) is posted if no focus is pending.
                // Each flag is set before its post so that repeated layouts do not post again.
                if ( height < App.settingsStore.dpToPx( 150f ) )
                {
                    if (!q.pianoSuppressed )
                    {
                        final View pv = q.pianoView;
                        if ( pv != null && pv.getVisibility() == View.VISIBLE )
                        {
                            q.pianoSuppressed = true;
                            v.post(new DelayedAction(q, 0));
                            return;
                        }
                    }
                    if (!q.pendingFocus )
                    {
                        q.pendingFocus = true;
                        v.post(new DelayedAction(q, 1));
                        return;
                    }
                }
                break;

            case 3:
                final ToolbarModel kr = (ToolbarModel) target;
                final int viewWidth = right - left;
                final int actionItemW = App.settingsStore
                    .getDimensionPixelSize( 2131165279 );
                // Width is raised to at least the dimension resource. A DeferredTask is posted
                // only when the view has positive width and the result differs from the cached
                // measuredWidth; a 40px view with a 48px resource stores 48.
                final int effectiveW = Math.max( viewWidth, actionItemW );

                if ( 0 < viewWidth && effectiveW != kr.measuredWidth )
                {
                    kr.measuredWidth = effectiveW;
                    v.post( new DeferredTask( 15, kr ) );
                }

                break;

            default:

                final WebViewActivity webViewActivity = (WebViewActivity) target;
                // Runs on every layout change, with no size check.
                webViewActivity.updateScrollIndicator();
                break;
        }
    }
}
