package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The name of a stored preference. The app's own keys, listed as constants, name the hints and
 * confirmations a user may turn off; their kind tells how they are shown. Keys of other names are
 * made with the constructor; keys with the same name are equal.
 */
public final class PreferenceKey {
    /** A hint shown until the user turns it off. */
    public static final int KIND_HINT = 1;
    /** A confirmation asked before an action until the user turns it off. */
    public static final int KIND_CONFIRM = 2;
    /** A note of a change, shown once; a first start counts it as shown. */
    public static final int KIND_ONCE = 3;

    private static final List<PreferenceKey> KEYS = new ArrayList<>();

    public static final PreferenceKey CONFIGURE_HOME_SCREEN = define("hint_configure_home_screen", KIND_HINT);
    public static final PreferenceKey LIBRARY_RENAMED = define("hint_library_renamed", KIND_ONCE);
    public static final PreferenceKey SONG_IMPORT_HELP = define("hint_song_import_help", KIND_HINT);
    public static final PreferenceKey LANGUAGE_WORD_FINDER_SUPPORT = define("hint_word_finder_language", KIND_HINT);
    public static final PreferenceKey SONG_SEARCH_HINT = define("hint_song_search", KIND_HINT);
    public static final PreferenceKey CONFIRM_SONG_EDIT = define("confirm_song_edit", KIND_CONFIRM);
    public static final PreferenceKey SONGBOOK_OPTIMIZE_INTELLIGENT_LINE_BREAK = define("hint_songbook_line_break", KIND_HINT);
    public static final PreferenceKey ONLINE_EDIT_AND_VIEW_EASIER = define("hint_song_online_edit", KIND_HINT);

    public final String name;
    public final int kind;

    public PreferenceKey(String name) {
        this(name, 0);
    }

    private PreferenceKey(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    private static PreferenceKey define(String name, int kind) {
        PreferenceKey key = new PreferenceKey(name, kind);
        KEYS.add(key);
        return key;
    }

    /** The app's own keys. */
    public static List<PreferenceKey> values() {
        return Collections.unmodifiableList(KEYS);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PreferenceKey && ((PreferenceKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
