package unnamed;

import android.content.Context;

import de.ralribex.chords.model.CustomInstrumentModel;
import de.ralribex.chords.model.CustomInstrumentsModel;
import de.ralribex.chords.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * The instruments the user can pick (App.instrumentManager): the built-in keys of
 * AppContext.allInstrumentNames and the custom instruments read from "a_custinsts", with their
 * display names. A custom instrument's key is "base#id", as FontBase.buildKey makes it.
 */
public class InstrumentRegistry {

    /** Keys offered without the all-instruments feature. */
    public static final String[] DEFAULT_IDS = {"guitar", "bass", "ukulele"};

    public Context context;
    public CustomInstrumentsModel customInstruments;
    /** Custom name to instrument key; cleared when a custom instrument is added, filled on use. */
    public final TreeMap<String, String> customInstrumentCache = new TreeMap<>();

    /** Key to display name: the built-in instruments, then the custom ones. */
    public Map<String, String> getInstruments() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (String key : AppContext.allInstrumentNames) {
            map.put(key, toDisplayName(key));
        }
        for (Map.Entry<String, String> e : getCustomInstrumentNames().entrySet()) {
            map.put(e.getValue(), e.getKey());
        }
        return map;
    }

    public TreeMap<String, String> getCustomInstrumentNames() {
        if (customInstrumentCache.isEmpty() && customInstruments != null) {
            for (CustomInstrumentModel model : customInstruments.getCustomInstrumentModels()) {
                customInstrumentCache.put(model.getCustomName(), model.getInstrument() + "#" + model.getCustomNameId());
            }
        }
        return customInstrumentCache;
    }

    public String[] getKeys() {
        return getInstruments().keySet().toArray(new String[0]);
    }

    public String[] getInstrumentNames() {
        return getInstruments().values().toArray(new String[0]);
    }

    public String[] getDefaultIds() {
        return DEFAULT_IDS.clone();
    }

    /** The display name of a key; a key the registry does not know is named from its text. */
    public String getDisplayName(String key) {
        if (key == null) {
            return null;
        }
        String name = getInstruments().get(key);
        return name != null ? name : toDisplayName(key);
    }

    public String getInstrumentName(String key) {
        return getDisplayName(key);
    }

    public String getName(String key) {
        return getDisplayName(key);
    }

    public String getKeyName(String key) {
        return getDisplayName(key);
    }

    public String[] getNames(String[] keys) {
        String[] names = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            names[i] = getDisplayName(keys[i]);
        }
        return names;
    }

    public String[] getDisplayNames(String[] keys) {
        return getNames(keys);
    }

    /** The keys the registry knows, in the given order. */
    public String[] filterValid(String[] keys) {
        Map<String, String> instruments = getInstruments();
        ArrayList<String> valid = new ArrayList<>();
        for (String key : keys) {
            if (key != null && instruments.containsKey(key)) {
                valid.add(key);
            }
        }
        return valid.toArray(new String[0]);
    }

    /** The names without blanks and repeats, in the given order. */
    public String[] filterNames(String[] names) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String name : names) {
            if (name != null && !name.trim().isEmpty()) {
                set.add(name);
            }
        }
        return set.toArray(new String[0]);
    }

    /** A sorted copy, ignoring case. */
    public String[] sortNames(String[] names) {
        String[] sorted = names.clone();
        Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        return sorted;
    }

    /** Each name trimmed and starting with a capital letter. */
    public String[] normalize(String[] names) {
        String[] out = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i] == null ? "" : names[i].trim();
            out[i] = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return out;
    }

    /** The instrument's name followed by the first number that no custom instrument uses yet. */
    public String suggestCustomName(String key) {
        String base = getDisplayName(key);
        Map<String, String> used = getCustomInstrumentNames();
        int n = 2;
        while (used.containsKey(base + " " + n)) {
            n++;
        }
        return base + " " + n;
    }

    /**
     * Removes the custom instrument with this name and stores the remaining ones under
     * "a_custinsts"; false when no custom instrument has the name. The current instrument goes
     * back to the guitar when it was the removed one.
     */
    public boolean removeCustomInstrument(String name) {
        String key = name == null ? null : getCustomInstrumentNames().get(name);
        if (key == null || customInstruments == null) {
            return false;
        }
        for (CustomInstrumentModel model : new ArrayList<>(customInstruments.getCustomInstrumentModels())) {
            if (name.equals(model.getCustomName())) {
                customInstruments.remove(model);
            }
        }
        customInstrumentCache.clear();
        AppModels.appModel.putString("a_custinsts", JsonUtil.customInstrumentsToJson(customInstruments));
        if (key.equals(AppContext.getInstrument().key)) {
            AppContext.setInstrument("guitar");
        }
        return true;
    }

    /** "bass_5_string" gives "Bass 5 String", "guitarCigarBox" gives "Guitar Cigar Box". */
    public static String toDisplayName(String key) {
        StringBuilder sb = new StringBuilder();
        boolean upper = true;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '#') {
                sb.append(' ');
                upper = true;
                continue;
            }
            if (Character.isUpperCase(c) && sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                sb.append(' ');
            }
            sb.append(upper ? Character.toUpperCase(c) : c);
            upper = false;
        }
        return sb.toString();
    }
}
