/*
 * Applies a delivered Typeface to a text view through a static helper for that view type, chosen
 * by kind.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Consumer for applying typeface to text view
 */
public final class TypefaceApplier implements ResultConsumer {

    public final int kind;

    public final TextView view;

    public TypefaceApplier(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void accept(Object t) {
        // kind must match the view's class: 0 for AppCompatButton, 1 for StyledTextView, and any
        // other value for CompatTextView. Otherwise the cast throws ClassCastException. The
        // accepted value must also be a Typeface.
        switch (kind) {
            case 0:
                AppCompatButton.a(
                        (AppCompatButton) view, (Typeface) t
                );
                break;

            case 1:
                StyledTextView.applyTypeface(
                        (StyledTextView) view,
                        (Typeface) t
                );
                break;

            default:
                CompatTextView.applyTypeface(
                        (CompatTextView) view,
                        (Typeface) t
                );
                break;
        }

    }

}
