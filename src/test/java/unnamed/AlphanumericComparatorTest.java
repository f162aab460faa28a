/*
 * Sorts file-like names with AlphanumericComparator, whose boolean argument selects ascending
 * (true) or descending (false) order, and checks that digit runs compare by their numeric value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AlphanumericComparatorTest {

    @Test
    public void numbersInTextSortByValue() {
        List<String> names = new ArrayList<>(Arrays.asList("report15.txt", "report7.txt", "report100.txt"));
        Collections.sort(names, new AlphanumericComparator(true));
        // Plain character order would give report100, report15, report7; by value the order is 7 <
        // 15 < 100.
        assertEquals(Arrays.asList("report7.txt", "report15.txt", "report100.txt"), names);
    }

    @Test
    public void theCharacterAfterANumberStillCounts() {
        List<String> names = new ArrayList<>(Arrays.asList("Take 2b", "Take 2a"));
        Collections.sort(names, new AlphanumericComparator(true));
        assertEquals(Arrays.asList("Take 2a", "Take 2b"), names);
    }

    @Test
    public void descendingReversesAndNullComesFirstAscending() {
        // In descending order, 2 against 10 is positive because ascending order puts 2 first.
        assertTrue(new AlphanumericComparator(false).compare("Chord 2", "Chord 10") > 0);
        assertTrue(new AlphanumericComparator(true).compare(null, "a") < 0);
    }
}
