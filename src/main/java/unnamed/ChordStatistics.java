package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the chord progressions of a song for the song analyzer: each line's chords (in order)
 * form one progression; equal progressions are counted together.
 */
public final class ChordStatistics {

    /** progression (its chords joined by spaces) to its holder; in first-seen order */
    public final Map<String, StringArrayHolder> progressions = new LinkedHashMap<>();
    /** lines with chords counted */
    public int totalLines;

    public void reset() {
        progressions.clear();
        totalLines = 0;
    }

    /** Counts one line's chords; a line without chords counts nothing. */
    public void addLine(String[] chords) {
        if (chords == null || chords.length == 0) {
            return;
        }
        totalLines++;
        String key = String.join(" ", chords);
        StringArrayHolder holder = progressions.get(key);
        if (holder == null) {
            holder = new StringArrayHolder();
            holder.values = Arrays.copyOf(chords, chords.length);
            progressions.put(key, holder);
        }
        holder.count++;
    }

    /** The progressions, the most frequent first (equal counts keep their song order). */
    public List<StringArrayHolder> getProgressions() {
        List<StringArrayHolder> list = new ArrayList<>(progressions.values());
        list.sort((a, b) -> Integer.compare(b.count, a.count));
        return list;
    }
}
