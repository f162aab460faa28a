package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The property editor gets its properties and hands them back in a Bundle. */
@RunWith(RobolectricTestRunner.class)
public class PlayerUtilsTest {

    @Test
    public void propertiesSurviveTheBundleInOrder() {
        Property2 url = new Property2("INTERNET_ADDRESS", "https://cloud.example", "Server", Boolean.TRUE);
        Property2 tempo = new Property2(ChordSheetItemType.TEMPO, Integer.valueOf(120));
        tempo.active = false;
        ArrayList<Property2> back = PlayerUtils.fromBundle(PlayerUtils.toBundle(Arrays.asList(url, tempo)));
        assertEquals(2, back.size());
        assertEquals("INTERNET_ADDRESS", back.get(0).name);
        assertEquals("https://cloud.example", PlayerUtils.getValue(back.get(0)));
        assertEquals("Server", back.get(0).format);
        assertTrue(back.get(0).active);
        assertEquals("120", PlayerUtils.getValue(back.get(1)));
        assertFalse(back.get(1).active);
    }

    @Test
    public void typeOfANameIgnoresCaseAndDefaultsToUnknown() {
        assertEquals(ChordSheetItemType.PASSWORD, PlayerUtils.getType("password"));
        assertEquals(ChordSheetItemType.UNKNOWN, PlayerUtils.getType("no such field"));
        assertNull(PlayerUtils.getValue(new Property2(ChordSheetItemType.ARTIST)));
        assertEquals("3:25", PlayerUtils.formatValue(ChordSheetItemType.DURATION, Integer.valueOf(205)));
    }
}
