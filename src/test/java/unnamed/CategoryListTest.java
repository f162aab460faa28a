/*
 * Parses a stored category string into a CategoryList and writes it back, checking the names, the
 * values after '=' and that asString reproduces the input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The categories of a store item as they are stored in STORE_ITEM.CATEGORY. */
public class CategoryListTest {

    @Test
    public void storedFormReadsBackWithItsValues() {
        CategoryList list = new CategoryList(";rock;__NO_CATEGORY__=__NO_ASSIGNMENT__;");
        // The leading and trailing ';' give no empty names, so there are only two entries.
        assertEquals(2, list.names.size());
        assertEquals(0, list.getValues("rock").length);
        assertArrayEquals(new String[]{"__NO_ASSIGNMENT__"}, list.getValues("__NO_CATEGORY__"));
        assertEquals(";rock;__NO_CATEGORY__=__NO_ASSIGNMENT__;", new CategoryList(list.asString()).asString());
    }
}
