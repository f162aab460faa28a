package unnamed;

import android.text.TextUtils;

import de.bravitro.droid.R;

/**
 * The message of a file search that found nothing: the title says so and the text names the file
 * types that were searched, so the user can widen the search.
 */
public final class SearchResultDialog extends DialogFragmentBase {

    public SearchResultDialog(final BaseActivity activity, final int titleResId, final String[] fileTypes) {
        super(activity, activity.getString(titleResId));
        if (fileTypes != null && fileTypes.length > 0) {
            this.text = activity.getString(R.string.searchResultDialog_searchedTypes, TextUtils.join(", ", fileTypes));
        }
    }
}
