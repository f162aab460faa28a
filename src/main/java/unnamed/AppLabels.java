package unnamed;

import android.content.Context;

/**
 * The app's display labels ({@link App#labels}): a content mode's name (the string array the song
 * list titles use) and the label of a name key (the string resource of that name, else the key).
 */
public final class AppLabels {

    public final Context context;

    public AppLabels(Context context) {
        this.context = context;
    }

    /** the content mode's name, as SongListFragment titles the list */
    public String nameOf(ContentMode mode) {
        String[] names = context.getResources().getStringArray(2130903067);
        return mode != null && mode.value >= 0 && mode.value < names.length ? names[mode.value] : "";
    }

    /** the string resource named by the key, or the key itself when there is none */
    public String getLabel(String key) {
        if (key == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key;
    }
}
