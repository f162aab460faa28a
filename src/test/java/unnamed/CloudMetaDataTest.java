/*
 * Compares CloudMetaData entries that differ only in their timestamps, built by a helper with a
 * fixed path, name and size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The cloud explorer and sync tell changed remote files apart by CloudMetaData equality. */
public class CloudMetaDataTest {

    private static CloudMetaData entry(Long modifiedAt, Long contentModifiedAt) {
        CloudMetaData m = new CloudMetaData();
        m.path = "/songs/a.txt";
        m.name = "a.txt";
        m.size = 12;
        m.modifiedAt = modifiedAt;
        m.contentModifiedAt = contentModifiedAt;
        return m;
    }

    @Test
    public void contentModifiedAtIsIgnoredButModifiedAtCounts() {
        CloudMetaData a = entry(5L, 1L);
        CloudMetaData b = entry(5L, 2L);
        // Equal entries must also share a hash code so that they match in hash-based collections;
        // a null modifiedAt differs from a set one.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, entry(6L, 1L));
        assertNotEquals(a, entry(null, 1L));
    }
}
