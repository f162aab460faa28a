/*
 * One-shot pre-draw hook. On the anchor's next pre-draw it unregisters itself. Then, if behavior.a
 * still equals the state captured at construction, it calls behavior.r with the button, the
 * anchor, a value read from the button and false. Returning false cancels drawing of that frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener

{
    public final ExpandableBehavior behavior;
    public final View anchor;
    public final int state;
    public final ExpandableTarget button;

    public ExpandPreDrawListener( final ExpandableBehavior behavior,
                                  final View anchor,
                                  final int state,
                                  final ExpandableTarget button )
    {
        super();
        this.behavior = behavior;
        this.anchor = anchor;
        this.state = state;
        this.button = button;
    }

    @Override
    public final boolean onPreDraw()
    {
        final View anchor = this.anchor;
        final ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
        // Removed before the state check, so the listener runs once even when the check fails.
        viewTreeObserver.removeOnPreDrawListener( this );

        final ExpandableBehavior behavior = this.behavior;
        if ( behavior.a == state )
        {
            final ExpandableTarget button = this.button;
            // Requires button to be a FloatingActionButton, or the cast throws.
            behavior.r( (View) button, anchor, ( (FloatingActionButton) button ).u.a, false );
        }
        return false;
    }
}
