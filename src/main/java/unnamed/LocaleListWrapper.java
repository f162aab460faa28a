/*
 * Wraps an Android LocaleList behind LocaleProvider, passing every query, the tag string, the hash
 * and the text form straight to the list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleProvider {

    public final LocaleList localeList;

    public LocaleListWrapper(final Object localeList) {
        // The argument must be a LocaleList; any other type fails here with ClassCastException.
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public boolean equals(final Object other) {
        // Compares the underlying lists. A non-provider argument throws ClassCastException, and a
        // null argument throws NullPointerException.
        return localeList.equals(((LocaleProvider) other).getLocaleList());
    }

    @Override
    public String getLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public Object getLocaleList() {
        return localeList;
    }

    @Override
    public Locale get(final int index) {
        return localeList.get(index);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public int size() {
        return localeList.size();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }

}
