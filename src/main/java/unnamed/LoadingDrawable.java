/*
 * Draws a ring-style progress indicator onto a canvas. Each draw prepares the stroke renderer,
 * paints the track either whole or in the gaps around the indicator segments, then paints every
 * segment held in ringState's list using the drawable's alpha. e changes visibility through the
 * superclass and then resets or starts ringState. It reports the renderer's height as its
 * intrinsic height and has no intrinsic width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;

import java.util.ArrayList;

public final class LoadingDrawable extends rg0 {
    // Fields
    public il1 strokeRenderer;
    public z9 ringState;

    public LoadingDrawable(final Context context, final sl1 ringConfig) {
        super(context, ringConfig);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Nothing is drawn when the bounds are empty, the drawable is hidden, or the canvas clip
        // is empty.
        if (!getBounds().isEmpty() && isVisible() && canvas.getClipBounds(r)) {
            if (i != null) {
                Settings.Global.getFloat(g_2.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
            }
            canvas.save();

            // Prepare renderer with current state
            final ah0 renderer = strokeRenderer;
            final Rect totalBounds = getBounds();
            // The renderer is given the canvas, the bounds, b(), and whether the animators j and k
            // are currently running.
            renderer.c(canvas, totalBounds,
                b(), j != null && j.isRunning(),
                k != null && k.isRunning());

            final sl1 spec = h;
            final int startTheta = spec.i;
            final int alpha = q;
            final boolean isSpec = spec instanceof sl1;

            // When the start angle is 0 and spec.c(false) is false, the track is drawn once over
            // the full range 0 to 1.
            final boolean fullTrack = isSpec && startTheta == 0 && !spec.c(false);
            final Paint p = this.p;

            if (fullTrack) {
                strokeRenderer.g(canvas, p, 0.0f, 1.0f, spec.f, alpha, 0);
            } else if (isSpec) {
                // The segment list must not be empty here, or get(0) throws
                // IndexOutOfBoundsException.
                final yg0 segment1 = (yg0) ((ArrayList) ringState.b).get(0);
                final ArrayList segments = (ArrayList) ringState.b;
                final yg0 segment2 = (yg0) segments.get(segments.size() - 1);

                il1 drawer2 = strokeRenderer;
                // When true, the track is drawn as two pieces, from 0 to the first segment's start
                // and from the last segment's end to 1. Otherwise one piece runs from the last
                // segment's end to the first segment's start plus 1, which wraps past the full
                // turn.
                if (Helpers.isRtl(drawer2)) {
                    drawer2.g(canvas, p, 0.0f, segment1.a, spec.f, alpha, startTheta);
                    drawer2.g(canvas, p, segment2.b, 1.0f, spec.f, alpha, startTheta);
                } else {
                    canvas.save();
                    canvas.rotate(0);
                    drawer2.g(canvas, p, segment2.b, segment1.a + 1.0f, spec.f, alpha, startTheta);
                    canvas.restore();
                }
            }

            // Draw indicator segments
            int index = 0;
            while (index < ((ArrayList) ringState.b).size()) {
                yg0 segment = (yg0) ((ArrayList) ringState.b).get(index);
                // Each segment's f is refreshed from c() before it is drawn.
                segment.f = c();
                int intAlpha = this.q;
                il1 drawer3 = strokeRenderer;
                // Apply color alpha
                final int color = a75.a(segment.c, intAlpha);
                drawer3.m = segment.g;
                drawer3.e(canvas, p, segment.a, segment.b, color, segment.d, segment.d,
                    segment.e, segment.f, true);

                // From the second segment on, the track fills the gap between the previous
                // segment's end and this segment's start, unless the track was already drawn
                // whole.
                if (index > 0 && !fullTrack && isSpec) {
                    final yg0 prevSeg = (yg0) ((ArrayList) ringState.b).get(index - 1);
                    strokeRenderer.g(canvas, p, prevSeg.b, segment.a, spec.f,
                        alpha, startTheta);
                }
                index++;
            }
            canvas.restore();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return strokeRenderer.a();
    }

    @Override
    public int getIntrinsicWidth() {
        // By the Drawable convention, -1 means the drawable has no intrinsic width.
        return -1;
    }

    @Override
    public boolean e(final boolean visible, final boolean restart, final boolean animate) {
        final boolean changed = super.e(visible, restart, animate);

        if (i != null) {
            Settings.Global.getFloat(g_2.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
        }

        // Once the superclass reports that it is not running, ringState is reset through c().
        if (!this.isRunning()) {
            ringState.c();
        }

        // Segment animation starts only when the drawable becomes visible with animation
        // requested.
        if (visible && animate) {
            ringState.w();
        }
        return changed;
    }
}
