package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.text.ParseException;

import org.junit.Test;

/** Song durations: seconds, m:ss and h:mm:ss; the strict form refuses minutes or seconds past 59. */
public class DurationUtilTest {

    @Test
    public void readsTheForms() throws ParseException {
        assertEquals(95, DurationUtil.parse("95"));
        assertEquals(95, DurationUtil.parseStrict("1:35"));
        assertEquals(3723, DurationUtil.parseStrict("1:02:03"));
        assertEquals(135, DurationUtil.parse("1:75"));
    }

    @Test(expected = ParseException.class)
    public void strictRefusesSecondsPast59() throws ParseException {
        DurationUtil.parseStrict("1:75");
    }

    @Test
    public void textThatIsNoDurationGivesZero() {
        assertFalse(DurationUtil.isValid("3 min"));
        assertEquals(0, DurationUtil.secondsOf("3 min"));
        assertEquals(0, DurationUtil.secondsOf(null));
    }
}
