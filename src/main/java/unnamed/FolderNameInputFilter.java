package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps characters out of a folder name that no file system allows in one.
 */
public final class FolderNameInputFilter implements InputFilter {
    private static final String FORBIDDEN = "/\\:*?\"<>|";

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest,
            final int dstart, final int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            final char c = source.charAt(i);
            if (FORBIDDEN.indexOf(c) >= 0 || c < ' ') {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as typed
        return kept;
    }
}
