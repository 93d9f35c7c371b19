/*
 * Checks that PermissionChecker reads the requested permissions from the app's package info.
 * EnvironmentChecker refuses this app: checkEnvironment and verifyActivity each throw
 * IllegalStateException because the names they look for are not found in the manifest.
 */
package com.vivo.mobilead.util.permission;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentCheckerTest {
    @Test
    public void refusesAnAppWithoutTheRequiredPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's package info is edited so the manifest asks for INTERNET and nothing else.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{"android.permission.INTERNET"};
        assertTrue(PermissionChecker.hasRequestedPermission("android.permission.INTERNET", app));
        // A permission not in the requested list is reported as missing.
        assertFalse(PermissionChecker.hasRequestedPermission("android.permission.CAMERA", app));
        try {
            // the required permissions' names are hidden (""): none is ever found in the manifest
            EnvironmentChecker.getInstance().checkEnvironment(app);
            fail("the check must refuse");
        } catch (IllegalStateException expected) {
        }
        try {
            // verifyActivity fails the same way when the activity it looks for is not declared.
            EnvironmentChecker.getInstance().verifyActivity(app);
            fail("no activity of the hidden name is declared");
        } catch (IllegalStateException expected) {
        }
    }
}
