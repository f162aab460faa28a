package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void minutesAndSecondsRoundTrip() {
        assertEquals(205, TimeUtils.parseMinutesSeconds("3:25"));
        assertEquals("3:25", TimeUtils.formatMinutesSeconds(205));
        assertEquals("1:02:03", TimeUtils.formatMinutesSeconds(3723));
    }

    @Test
    public void textThatIsNoTimeGivesZeroSeconds() {
        assertFalse(TimeUtils.isValidTime("3 min"));
        assertEquals(0, TimeUtils.parseSecondsSilent("3 min"));
    }
}
