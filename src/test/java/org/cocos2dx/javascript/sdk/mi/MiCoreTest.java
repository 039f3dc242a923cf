/*
 * Expects MiCore.isPreinstallApp to report false for this app's package under Robolectric, where
 * MIUI is absent.
 */
package org.cocos2dx.javascript.sdk.mi;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiCoreTest {

    @Test
    public void notPreinstalledWhereMiuiIsMissing() {
        assertFalse(MiCore.isPreinstallApp("org.cocos2dx.javascript"));
    }
}
