package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Provides emoji support for a {@link TextView} by delegation.
 */
public final class EmojiTextSupport {

    public final TextView textView;
    public final EmojiTextViewHelper emojiHelper;

    /**
     * Constructor.
     * 
     * @param textView {@link TextView}
     */
    public EmojiTextSupport(final TextView textView) {
        this.textView = textView;
        this.emojiHelper = new EmojiTextViewHelper(textView);
    }

    /**
     * Processes {@link InputFilter}s.
     * 
     * @param filters the filters to process
     * @return array of {@code filters}.
     */
    public final InputFilter[] filterInputs(final InputFilter[] filters) {
        return ((EmojiDelegate) this.emojiHelper.delegate).filter(filters);
    }

    /**
     * Called from {@link TextView} constructors to load attributes.
     * 
     * @param attrs {@link AttributeSet}
     * @param defStyleAttr the style attribute.
     */
    public final void loadAttributes(final AttributeSet attrs, final int defStyleAttr) {
        boolean emojiEnabled = true;
        // The attributes must be recycled even when reading fails, hence the finally block.
        final TypedArray styledAttributes = this.textView.getContext().obtainStyledAttributes(attrs, StyleableAttrs.EmojiTextView, defStyleAttr, 0);
        try {
            // index 14 holds the emoji-enabled attribute
            if (styledAttributes.hasValue(14)) {
                // When the attribute is missing, emoji support stays enabled by default.
                emojiEnabled = styledAttributes.getBoolean(14, true);
            }
        } finally {
            styledAttributes.recycle();
        }
        // Applies the resolved value through the delegate, whether it came from the attribute or
        // from the default.
        updateEnabled(emojiEnabled);
    }

    /**
     * Set whether to enable the emoji support or not.
     * 
     * @param enabled true to enable, false otherwise.
     */
    public final void setEmojiEnabled(final boolean enabled) {
        ((EmojiDelegate) this.emojiHelper.delegate).setEnabled(enabled);
    }

    /**
     * Updates the enabled flag.
     * 
     * @param newEnabled the new flag.
     */
    public final void updateEnabled(final boolean newEnabled) {
        ((EmojiDelegate) this.emojiHelper.delegate).update(newEnabled);
    }
}
