package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** JsonMap writes key/value pairs as a brace-delimited text without trailing commas. */
public class JsonMapTest {

    @Test
    public void valuesArePositionalStringsAndNullStaysBare() {
        JsonMap map = new JsonMap("u", 3, null);
        assertEquals("3", map.values.get("v1"));
        map.values.remove("x");
        map.values.remove("v1");
        assertEquals("{v2: null}", map.toJsonString());
    }

    @Test
    public void emptyArraysAndNestedMapsKeepTheirBrackets() {
        JsonMap inner = new JsonMap("i");
        JsonMap map = new JsonMap("o");
        map.values.clear();
        map.values.put("a", new JsonMap[0]);
        assertEquals("{a: []}", map.toJsonString());
        map.values.clear();
        map.values.put("n", inner);
        map.values.put("s", new String[] { "p", "q" });
        String text = map.toJsonString();
        assertTrue(text.contains("n: {x: 'i'}"));
        assertTrue(text.contains("s: ['p','q']"));
        assertFalse(text.contains(",}"));
    }
}
