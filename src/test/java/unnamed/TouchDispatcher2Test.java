package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every listener gets the touch, in order; it is handled when any of them handled it. */
@RunWith(RobolectricTestRunner.class)
public class TouchDispatcher2Test {

    @Test
    public void allListenersHearTheTouchAndAnyHandlesIt() {
        StringBuilder heard = new StringBuilder();
        TouchDispatcher2 dispatcher = new TouchDispatcher2();
        dispatcher.addTouchListener((v, e) -> heard.append("a").length() < 0);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertFalse(dispatcher.onTouch(null, down));
        dispatcher.addTouchListener((v, e) -> heard.append("b").length() > 0);
        assertTrue(dispatcher.onTouch(null, down));
        assertEquals("aab", heard.toString());
    }
}
