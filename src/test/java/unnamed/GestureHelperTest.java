package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Swipes: direction to action, too short or slow ones, vertical ones only where switched on. */
@RunWith(RobolectricTestRunner.class)
public class GestureHelperTest {

    private final StringBuilder heard = new StringBuilder();

    private GestureHelper helper(boolean up, boolean down) {
        GestureHelper helper = new GestureHelper(RuntimeEnvironment.getApplication(), up, down) {
            @Override
            public void onResume() {
                heard.append("down ");
            }
        };
        helper.callback = new SwipeListener() {
            public void onSwipeLeft() { heard.append("left "); }
            public void onSwipeRight() { heard.append("right "); }
            public void onSwipeUp() { heard.append("up "); }
        };
        return helper;
    }

    @Test
    public void swipesCallTheirActions() {
        GestureHelper helper = helper(true, true);
        assertTrue(helper.onSwipe(500, 100, 200, 120, -800, 0));
        assertTrue(helper.onSwipe(200, 100, 500, 80, 800, 0));
        assertTrue(helper.onSwipe(100, 500, 120, 200, 0, -800));
        assertTrue(helper.onSwipe(100, 200, 120, 500, 0, 800));
        assertEquals("left right up down ", heard.toString());
    }

    @Test
    public void shortSlowVerticalOffAndInactiveSwipesDoNothing() {
        GestureHelper helper = helper(false, false);
        assertFalse(helper.onSwipe(500, 100, 450, 100, -800, 0));
        assertFalse(helper.onSwipe(500, 100, 200, 100, -50, 0));
        assertFalse(helper.onSwipe(100, 500, 100, 200, 0, -800));
        helper.active = false;
        assertFalse(helper.onSwipe(500, 100, 200, 100, -800, 0));
        assertEquals("", heard.toString());
    }
}
