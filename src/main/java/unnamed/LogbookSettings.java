/*
 * Keeps the logbook's settings in the base class's named storage: restoreState reads the flag, the
 * section ids and the entries, saveState writes them back, and clearItems resets them in memory.
 * Section ids are stored as one text joined by ';', and entries as NullSafeCollections text.
 */
package unnamed;

import java.util.HashSet;

/**
 * The logbook's settings: whether logging is on, the sections whose use is logged, and the
 * entries kept for the logbook screen.
 */
public final class LogbookSettings extends PrefixedSettings {

    public boolean loggingEnabled;

    public int[] sectionIds = new int[0];

    public HashSet<String> entries;

    public LogbookSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void clearItems() {
        loggingEnabled = false;
        sectionIds = new int[0];
        if (entries != null) {
            entries.clear();
        }
    }

    @Override
    public void restoreState() {
        loggingEnabled = getBoolean("loggingEnabled", loggingEnabled);
        String ids = getString("sectionIds", "");
        // Empty text is checked first because split would return one empty part; unreadable parts
        // are skipped, so "3;x;7" gives {3, 7}.
        String[] parts = ids.isEmpty() ? new String[0] : ids.split(";");
        int[] read = new int[parts.length];
        int count = 0;
        for (String part : parts) {
            try {
                read[count] = Integer.parseInt(part.trim());
                count++;
            } catch (NumberFormatException e) {
                // an unreadable id is left out
            }
        }
        // Cuts the array down to the ids that parsed.
        sectionIds = java.util.Arrays.copyOf(read, count);
        // The set is created once and then cleared, so stored entries replace the old ones instead
        // of adding to them.
        if (entries == null) {
            entries = new HashSet<>();
        }
        entries.clear();
        NullSafeCollections.parseInto(entries, getString("entries", ""));
    }

    @Override
    public void saveState() {
        putBoolean("loggingEnabled", loggingEnabled);
        StringBuilder ids = new StringBuilder();
        for (int id : sectionIds) {
            if (ids.length() > 0) {
                ids.append(';');
            }
            ids.append(id);
        }
        putString("sectionIds", ids.toString());
        // A set that was never restored is saved as empty text.
        putString("entries", entries == null ? "" : NullSafeCollections.toText(entries));
    }
}
