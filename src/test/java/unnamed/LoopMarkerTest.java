package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LoopMarkerTest {

    @Test
    public void storedTextGivesTheSoundBack() {
        LoopMarker sound = new LoopMarker(1068, 53, 50);
        sound.volume = 90;
        assertEquals(sound, LoopMarker.fromText(LoopMarker.toText(sound)));
        assertEquals(127, LoopMarker.fromText("33,60,100").volume);
    }

    @Test
    public void emptyOrBrokenTextIsNoSound() {
        assertEquals("", LoopMarker.toText(null));
        assertNull(LoopMarker.fromText(""));
        assertNull(LoopMarker.fromText("33,x,100"));
    }
}
