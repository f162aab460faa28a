/*
 * Measures text with its own TextPaint and applies a TextAppearance to that paint, then notifies a
 * weakly held StateAware delegate. textDirty marks the stored measurements as stale. Applying a
 * new appearance sets it, and setText clears it. The weak reference lets the delegate be collected
 * even while this painter lives.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class LabelPainter
{

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint textPaint = new TextPaint(1);

    public float textWidth;
    public float textAscent;

    public final TaggedCallback appearanceCallback = new TaggedCallback(1, this);

    public boolean textDirty = true;

    public TextAppearance textAppearance;
    public WeakReference<StateAware> callbackRef = new WeakReference<>(
        null
    );
    public LabelPainter(StateAware contentDelegate)
    {

        callbackRef = new WeakReference<>(contentDelegate);
    }

    /**
     * The font ascent is negative above the baseline, so its absolute value is stored. Null text
     * gives a width and ascent of zero.
     */
    public final void setText(final String text)
    {
        textWidth = text != null ? textPaint.measureText(text, 0, text.length()) : 0;
        textAscent = text != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0;
        textDirty = false;
    }

    /**
     * Does nothing unless the appearance object itself changes. The measure state is applied
     * first. The delegate's drawable state is then copied into the paint, so the draw-state update
     * sees it. A null appearance leaves the paint as it is, but the delegate is still told about
     * the size and state change.
     */
    public final void setTextAppearance(final TextAppearance textAppearance, final Context context3)
    {
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            final Reference<StateAware> callBackRef = this.callbackRef;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context3, this.textPaint, appearanceCallback);
                final StateAware contentDelegate = callBackRef.get();
                if (contentDelegate != null) {
                    this.textPaint.drawableState = contentDelegate.getState();
                }
                textAppearance.updateDrawState(context3, this.textPaint, appearanceCallback);
                this.textDirty = true;
            }
            final StateAware contentDelegate2 = callBackRef.get();
            if (contentDelegate2 != null) {
                contentDelegate2.onTextSizeChange();
                contentDelegate2.onStateChange(contentDelegate2.getState());
            }
        }
    }
}
