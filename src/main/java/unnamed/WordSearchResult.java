package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The words a word finder search found, grouped under a number that heads each group in the
 * result; keys gives the order in which the groups are shown.
 */
public final class WordSearchResult {

    /** the groups' numbers in the order they are shown */
    public final ArrayList<Integer> keys = new ArrayList<>();

    /** the words of each group */
    public final HashMap<Integer, List<String>> wordsByKey = new HashMap<>();
}
