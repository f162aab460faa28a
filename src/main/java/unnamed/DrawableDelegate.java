/*
 * Draws on behalf of one of two sources: an ActionBarContainer, whose own drawables are painted
 * onto the canvas, or a Paint that fills the whole canvas. The kind field is fixed at construction
 * and picks the branch in every override, so a delegate never changes mode. Alpha and colour
 * filter changes reach only the Paint; in container mode they are dropped.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionBarContainer;

/**
 * A {@link Drawable} that either draws the backgrounds of an {@link ActionBarContainer}
 * or fills the canvas with a {@link Paint}.
 */
public final class DrawableDelegate extends Drawable {

    /**
     * 0 when {@link #source} is an {@link ActionBarContainer}, otherwise it is a {@link Paint}.
     */
    public final int kind;

    /**
     * Holds the ActionBarContainer when kind is 0, otherwise a Paint. The no-argument constructor
     * leaves it null, so a Paint must be assigned before draw, setAlpha or setColorFilter is
     * called, because the default branches cast it to Paint.
     */
    public Object source;

    public DrawableDelegate(ActionBarContainer container) {
        kind = 0;
        source = container;
    }

    public DrawableDelegate() {
        kind = 1;
    }

    private final void ignoreAlpha(int alpha) {}

    private final void ignoreColorFilter(ColorFilter colorFilter) {}


    @Override
    public final void draw(@NonNull Canvas canvas) {
        // In container mode, when m is set only l is drawn. Otherwise j is drawn first and then k,
        // and k only when n is also set, so k ends up on top of j.
        switch (kind) {
            case 0: {
                ActionBarContainer container = (ActionBarContainer) this.source;
                if (container.m) {
                    Drawable tabContainerBackground = container.l;
                    if (tabContainerBackground != null) {
                        tabContainerBackground.draw(canvas);
                    }
                } else {
                    if (container.j != null) {
                        container.j.draw(canvas);
                    }
                    if (container.k != null && container.n) {
                        container.k.draw(canvas);
                    }
                }
                break;
            }
            default:
                canvas.drawPaint((Paint) source);
                break;
        }

    }

    @Override
    public final void setAlpha(int i) {
        // In container mode the alpha value is ignored and nothing changes.
        switch (kind) {
            case 0: {

                break;
            }
            default:
                ((Paint) this.source).setAlpha(i);
                break;
        }
        ;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // As with alpha, container mode ignores the filter; only the Paint takes it.
        switch (kind) {
            case 0: {

                break;
            }
            default:
                ((Paint) this.source).setColorFilter(colorFilter);
                break;
        }
        ;
    }

    @Override
    public final int getOpacity() {
        // Container mode returns UNKNOWN. Paint mode always returns OPAQUE.
        switch (kind) {
            case 0: {

                return PixelFormat.UNKNOWN;
            }
            default:
                return PixelFormat.OPAQUE;
        }

    }


    @Override
    public void getOutline(@NonNull Outline outline) {
        // Follows the same m choice as draw. Outside the m case only j supplies the outline, and k
        // is never consulted. Paint mode falls back to the Drawable default.
        switch (kind) {
            case 0: {
                ActionBarContainer container = (ActionBarContainer) this.source;
                if (container.m) {
                    if (container.l != null) {
                        container.l.getOutline(outline);
                    }
                } else if (container.j != null) {
                    container.j.getOutline(outline);
                }

                break;
            }
            default:
                super.getOutline(outline);
                break;
        }

    }
}
