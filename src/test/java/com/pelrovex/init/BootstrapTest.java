/*
 * Checks under Robolectric that Bootstrap gives the running application the SharedInstance
 * singleton and reports it as not disabled, and that the app_name string read through
 * com.uc.browser resources matches the one under com.selrotro.yf and equals "App".
 */
package com.pelrovex.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Test
    public void bootstrapHandsOutTheSharedInstanceAndIsEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(SharedInstance.INSTANCE, Bootstrap.getSharedInstance(app));
        assertFalse(Bootstrap.isDisabled(app));
    }

    @Test
    public void browserAppNameResolvesToTheAppNameString() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(com.selrotro.yf.R.string.app_name), app.getString(com.uc.browser.R.string.app_name));
        assertEquals("App", app.getString(com.uc.browser.R.string.app_name));
    }
}
