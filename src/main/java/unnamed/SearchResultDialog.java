package unnamed;

import android.text.TextUtils;

import de.bravitro.droid.R;

/**
 * The file types of a file search, shown when the search found nothing (the title says so) and
 * from the search settings: the text names the types that are searched.
 */
public final class SearchResultDialog extends DialogFragmentBase {

    public SearchResultDialog(final BaseActivity activity, final int titleResId, final String[] fileTypes) {
        super(activity, activity.getString(titleResId));
        if (fileTypes != null && fileTypes.length > 0) {
            this.text = activity.getString(R.string.searchResultDialog_searchedTypes, TextUtils.join(", ", fileTypes));
        }
    }
}
