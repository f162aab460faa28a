/*
 * An animatable Property whose kind selects one of ten numbered targets or a default. Kinds 0-4
 * take a PointF to set view edges and return null from get. Kinds 5-9 get and set a float on a
 * drawable, an indicator animation, a switch thumb or a view's transition alpha. Any other kind
 * gets and sets a view's clip Rect. Kinds 0 and 1 share a ViewState. Each stores one corner and
 * bumps its own counter, and the bounds are applied only when the two counters match.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewProperty extends Property {
    public final int kind;

    public ViewProperty(Class class_, String str, int param) {
        super(class_, str);
        this.kind = param;
    }

    @Override
    public final Object get(Object object) {
        switch (this.kind) {
            case 0:
            // These kinds can only be set; reading them yields null.
            case 1:
                return null;

            case 2:
                return null;

            case 3:
                return null;

            case 4:
                return null;

            case 5:
                return ((AnimatedDrawable) object).getProgress();

            case 6:
                return ((FractionAnimation) object).fraction;

            case 7:
                return ((LinearAnimation) object).fraction;

            case 8:
                return ((SwitchCompat) object).mThumbPosition;

            case 9:
                return TransformCompat.impl.getTransitionAlpha((View) object);

            default:
                return ((View) object).getClipBounds();
        }
    }

    @Override
    public final void set(Object target, Object value) {
        switch (this.kind) {
            case 0:
                ViewState topLeftState = (ViewState) target;
                PointF topLeft = (PointF) value;
                topLeftState.getClass();
                // Here width counts top-left updates rather than a size. For example, a kind-0
                // update moves it to 1 while height is 0, so nothing is applied. The next kind-1
                // update makes both 1, pushes the four stored edges and resets both counters to 0.
                topLeftState.left = Math.round(topLeft.x);
                topLeftState.top = Math.round(topLeft.y);
                ++topLeftState.width;
                if (topLeftState.width == topLeftState.height) {
                    TransformCompat.setViewBounds(topLeftState.view, topLeftState.left, topLeftState.top, topLeftState.right, topLeftState.bottom);
                    topLeftState.width = 0;
                    topLeftState.height = 0;
                }

                return;
            case 1:
                ViewState bottomRightState = (ViewState) target;
                PointF bottomRight = (PointF) value;
                bottomRightState.getClass();
                // This mirrors kind 0 for the bottom-right corner and counts its updates in
                // height.
                bottomRightState.right = Math.round(bottomRight.x);
                bottomRightState.bottom = Math.round(bottomRight.y);
                ++bottomRightState.height;
                if (bottomRightState.width == bottomRightState.height) {
                    TransformCompat.setViewBounds(bottomRightState.view, bottomRightState.left, bottomRightState.top, bottomRightState.right, bottomRightState.bottom);
                    bottomRightState.width = 0;
                    bottomRightState.height = 0;
                }

                return;
            case 2:
                View endView = (View) target;
                PointF endPoint = (PointF) value;
                // Moves only the right and bottom edges, keeping the current left and top.
                TransformCompat.setViewBounds(endView, endView.getLeft(), endView.getTop(), Math.round(endPoint.x), Math.round(endPoint.y));
                return;

            case 3:
                View startView = (View) target;
                PointF startPoint = (PointF) value;
                TransformCompat.setViewBounds(startView, Math.round(startPoint.x), Math.round(startPoint.y), startView.getRight(), startView.getBottom());
                return;
            case 4:
                View movedView = (View) target;
                int left = Math.round(((PointF) value).x);
                int top = Math.round(((PointF) value).y);
                // Keeps the view's size while moving its corner. For example, point (10.4, 20.6)
                // on a 100x50 view gives bounds 10, 21, 110, 71.
                TransformCompat.setViewBounds(movedView, left, top, movedView.getWidth() + left, movedView.getHeight() + top);
                return;

            case 5:
                AnimatedDrawable drawable = (AnimatedDrawable) target;
                float progress = (Float) value;
                // Skips the invalidate when the progress is unchanged.
                if (drawable.progress != progress) {
                    drawable.progress = progress;
                    drawable.invalidateSelf();
                }

                return;

            case 6:
                FractionAnimation fractionAnimation = (FractionAnimation) target;
                // The fraction is stored and scaled by 333 to whole units, then divided by 667 and
                // clamped to 0-1. Two interpolated cut points split three indicators. The second
                // cut is offset by 0.49925038, the first indicator starts at 0 and the last ends
                // at 1. For example, fraction 0.5 gives time 166 and progress about 0.249.
                int fractionTime = (int) ((fractionAnimation.fraction = (Float) value) * 333.0f);
                ArrayList fractionIndicators = (ArrayList) fractionAnimation.indicators;
                ((ActiveIndicator) fractionIndicators.get(0)).startFraction = 0.0f;

                float fractionProgress = MathUtils.clamp(fractionTime / 667.0f, 0.0f, 1.0f);
                ((ActiveIndicator) fractionIndicators.get(0)).endFraction = ((ActiveIndicator) fractionIndicators.get(1)).startFraction = fractionAnimation.buffer.getInterpolation(fractionProgress);
                ((ActiveIndicator) fractionIndicators.get(1)).endFraction = ((ActiveIndicator) fractionIndicators.get(2)).startFraction = fractionAnimation.buffer.getInterpolation(fractionProgress + 0.49925038f);
                ((ActiveIndicator) fractionIndicators.get(2)).endFraction = 1.0f;
                // While active and the middle indicator ends before 1, colors shift one indicator
                // forward and the first takes the stage color. Clearing active makes this shift
                // happen once until the flag is set again.
                if (fractionAnimation.active && ((ActiveIndicator) fractionIndicators.get(1)).endFraction < 1.0f) {
                    ((ActiveIndicator) fractionIndicators.get(2)).color = ((ActiveIndicator) fractionIndicators.get(1)).color;
                    ((ActiveIndicator) fractionIndicators.get(1)).color = ((ActiveIndicator) fractionIndicators.get(0)).color;
                    ((ActiveIndicator) fractionIndicators.get(0)).color = fractionAnimation.config.indicatorColors[fractionAnimation.stage];
                    fractionAnimation.active = false;
                }
                ((IndicatorDrawable) fractionAnimation.drawable).invalidateSelf();
                return;

            case 7:
                LinearAnimation animation = (LinearAnimation) target;
                // The fraction is scaled to 1800 units. Indicator i takes its start from the
                // delay, duration and interpolator at index 2i, and its end from index 2i+1. Each
                // progress is clamped to 0-1, so time 900 with delay 400 and duration 1000 gives
                // 0.5. The arrays need two entries per indicator.
                int linearTime = (int) ((animation.fraction = (Float) value) * 1800.0f);
                Interpolator[] interpolators = animation.interpolators;
                ArrayList indicators = (ArrayList) animation.indicators;
                for (int index = 0; index < indicators.size(); index++) {
                    ActiveIndicator indicator = (ActiveIndicator) indicators.get(index);
                    int[] delays = LinearAnimation.DELAYS;
                    int startIndex = index * 2;
                    int[] durations = LinearAnimation.DURATIONS;
                    float startProgress = MathUtils.clamp((float) (linearTime - delays[startIndex]) / durations[startIndex], 0.0f, 1.0f);
                    indicator.startFraction = MathUtils.clamp(interpolators[startIndex].getInterpolation(startProgress), 0.0f, 1.0f);
                    int endIndex = startIndex + 1;
                    float endProgress = MathUtils.clamp((float) (linearTime - delays[endIndex]) / durations[endIndex], 0.0f, 1.0f);
                    indicator.endFraction = MathUtils.clamp(interpolators[endIndex].getInterpolation(endProgress), 0.0f, 1.0f);
                }
                // A pending color change paints every indicator with the color at colorIndex. The
                // flag is then cleared so the change is applied once.
                if (animation.colorDirty) {
                    Iterator iterator = indicators.iterator();

                    while (iterator.hasNext()) {
                        ((ActiveIndicator) iterator.next()).color = animation.config.indicatorColors[animation.colorIndex];
                    }

                    animation.colorDirty = false;
                }
                ((IndicatorDrawable) animation.drawable).invalidateSelf();
                return;
            case 8:
                ((SwitchCompat) target).setThumbPosition((Float) value);
                return;

            case 9:
                TransformCompat.impl.setTransitionAlpha((View) target, (Float) value);
                return;

            default:
                ((View) target).setClipBounds((Rect) value);
                return;
        }
    }
}
