package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The timer's number wheels: 0 to the count inclusive, padded by the format. */
public class PageNumberAdapterTest {

    @Test
    public void numbersRunFromZeroToTheCountWithTheirFormat() {
        PageNumberAdapter minutes = new PageNumberAdapter(59, null, "%02d");
        assertEquals(60, minutes.getItemsCount());
        assertEquals("05", minutes.getItemText(5));
        assertEquals("59", minutes.getItemText(59));
        assertNull(minutes.getItemText(60));
        assertEquals("7", new PageNumberAdapter(23, null, null).getItemText(7));
    }
}
