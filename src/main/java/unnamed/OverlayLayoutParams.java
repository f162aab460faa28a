/*
 * Margin layout params extended with per-child state: an anchoring view holder, a bounds
 * rectangle, and visible and dirty flags. Every constructor starts with a fresh empty rectangle,
 * visible set to true and dirty set to false, so a copy never takes over the source's state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class OverlayLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * No constructor sets this, so it stays null until it is assigned.
     */
    public RecyclerView.ViewHolder anchor;
    /**
     * The field is final and each instance gets its own rectangle, so the rectangle can only be
     * changed in place.
     */
    public final Rect bounds;
    public boolean visible;
    public boolean dirty;

    public OverlayLayoutParams( Context c, AttributeSet attrs ) {
        super( c, attrs );
        this.bounds = new Rect();
        this.visible = true;
        this.dirty = false;
    }

    public OverlayLayoutParams( OverlayLayoutParams source ) {
        // deliberately uses the plain LayoutParams copy, margins are not taken over
        super( (ViewGroup.LayoutParams) source );
        this.bounds = new Rect();
        this.visible = true;
        this.dirty = false;
    }

    public OverlayLayoutParams( ViewGroup.LayoutParams source ) {
        super( source );
        this.bounds = new Rect();
        this.visible = true;
        this.dirty = false;
    }

    public OverlayLayoutParams( ViewGroup.MarginLayoutParams source ) {
        super( source );
        this.bounds = new Rect();
        this.visible = true;
        this.dirty = false;
    }

    public OverlayLayoutParams( int width , int height ) {
        super( width, height );
        this.bounds = new Rect();
        this.visible = true;
        this.dirty = false;
    }

}
