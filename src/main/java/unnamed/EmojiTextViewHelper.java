package unnamed;

import android.widget.TextView;

/**
 * emoji2's helper for a TextView: it holds the delegate that filters input and applies the
 * emoji transformation. Library code the compiler had merged into ChordFilter as kind 18 (made
 * only by EmojiTextSupport, which nothing in the app reaches); left out of the build.
 */
public final class EmojiTextViewHelper {
    public final Object delegate;

    public EmojiTextViewHelper(final TextView view) {
        this.delegate = new TextViewHelper(view);
    }
}
