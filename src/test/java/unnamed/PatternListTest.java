package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class PatternListTest {

    @Test
    public void showsOnlyAcceptedItemsAndRefiltersOnRefresh() {
        int[] limit = {3};
        PatternList<Integer> list = new PatternList<>(item -> (Integer) item <= limit[0]);
        list.addAll(Arrays.asList(1, 5, 2, 4));

        assertEquals(Arrays.asList(1, 2), list);
        assertEquals(4, list.patterns.size());
        assertEquals(1, list.indexOf(2));

        limit[0] = 4;
        list.refresh();
        assertEquals(Arrays.asList(1, 2, 4), list);
    }

    @Test
    public void withoutFilterShowsEverythingAndClearEmptiesBoth() {
        PatternList<String> list = new PatternList<>(null);
        list.add("a");
        list.add("b");
        assertEquals(2, list.size());

        list.clear();
        assertEquals(0, list.size());
        assertEquals(0, list.patterns.size());
    }
}
