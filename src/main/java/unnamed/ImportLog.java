package unnamed;

import java.util.ArrayList;

/**
 * The messages of an import: one entry for each imported file, each entry one or more lines.
 */
public final class ImportLog {
    private final ArrayList<StringBuilder> entries = new ArrayList<>();

    /** starts the entry of the next file */
    public void next() {
        entries.add(new StringBuilder());
    }

    /** adds a line to the current entry */
    public void addMessage(String message) {
        if (entries.isEmpty()) {
            next();
        }
        StringBuilder entry = entries.get(entries.size() - 1);
        if (entry.length() > 0) {
            entry.append('\n');
        }
        entry.append(message);
    }

    /** adds a line as an entry of its own */
    public void appendMessage(String message) {
        next();
        addMessage(message);
    }

    /** replaces the current entry's text */
    public void setMessage(String message) {
        if (entries.isEmpty()) {
            next();
        }
        entries.set(entries.size() - 1, new StringBuilder(message));
    }

    public void clear() {
        entries.clear();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (StringBuilder entry : entries) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(entry);
        }
        return text.toString();
    }
}
