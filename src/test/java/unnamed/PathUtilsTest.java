package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Song and media files: paths lose empty segments and outer slashes. */
@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {

    @Test
    public void normalizePathDropsEmptySegments() {
        assertEquals("songs/rock", PathUtils.normalizePath("/songs//rock/"));
        assertEquals("", PathUtils.normalizePath(null));
    }
}
