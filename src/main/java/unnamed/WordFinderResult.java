/*
 * Mutable holder for one word search result. toString shows the word, type and map (empty when
 * null) but leaves out matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class WordFinderResult {
    public String word;
    public WordSearchType wordFinderType;
    public ArrayList matches;
    public HashMap map;

    @Override
    public final String toString() {
        return "WordFinderResult{" +
                "word='" + word + '\'' +
                ", wordFinderType=" + wordFinderType +
                ", map=" + (map != null ? map.toString() : "") +
                '}';
    }
}
