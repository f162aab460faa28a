/*
 * Resolves raw resource numbers through Robolectric's application resources to check that each one
 * still names a resource of the expected type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store screens' numeric resources keep the values the code uses. */
@RunWith(RobolectricTestRunner.class)
public class StorageResourcesTest {

    @Test
    public void storeListResourcesResolveByTheirNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        // AbstractStoreItemListActivity: setContentView(2131493155), getTitleResId() 2131821699,
        // listView = (ListView) findViewById(2131297478)
        assertEquals("layout", resources.getResourceTypeName(2131493155));
        // getResourceTypeName gives the type part of the resource name, so a number that now
        // points at another type fails here.
        assertEquals("id", resources.getResourceTypeName(2131297478));
        // The title must resolve to a non-empty string.
        assertFalse(context.getString(2131821699).isEmpty());
    }
}
