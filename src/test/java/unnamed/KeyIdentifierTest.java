package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key identifier of songs and progressions. */
@RunWith(RobolectricTestRunner.class)
public class KeyIdentifierTest {

    @Test
    public void missingNotesAreTheKeysNotesTheChordsLack() {
        AppModels.init(new Settings3(RuntimeEnvironment.getApplication().getSharedPreferences("test", 0), true));
        // the C chord's C, E and G against C major: the key's D, F, A and B are missing
        CompletionTracker key = new ModeSelector().findBestMatch("C");
        assertEquals("C Major", key.getDescriptor().getName());
        assertEquals("D,F,A,B", ModeSelector.joinNoteNames(key));
    }
}
