/*
 * Checks that AppResources ids resolve through the Robolectric application's resources to the
 * app's strings, and that loading_from_cloud is the same id the generated R class holds.
 */
package net.midalor.res;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void literalIdsReadTheirStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Signed in", context.getString(AppResources.signed_in));
        assertEquals("Signed out", context.getString(AppResources.signed_out));
        // This line compares ids, not text.
        assertEquals(net.midalor.sokobangarden.R.string.loading_from_cloud, AppResources.loading_from_cloud);
        assertEquals("Sokoban Garden", context.getString(AppResources.app_name));
    }
}
