package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource build: R from aapt, and the numeric ids of the code keeping their values. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {

    @Test
    public void resourcesResolveByNameAndByTheCodesNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(context.getString(R.string.app_name).isEmpty());
        // BraviTroDroid shows string 2131820545 after the app name in the dashboard title
        assertEquals("string", context.getResources().getResourceTypeName(2131820545));
        assertFalse(context.getString(2131820545).isEmpty());
    }
}
