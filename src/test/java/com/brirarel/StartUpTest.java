/*
 * Checks what the Application does at start-up. It keeps a non-empty device id and records the
 * version "1". It subscribes to a topic, with a flag in AppPrefs set once the subscription is
 * done, so the test waits on that flag. A second onCreate in the same process keeps the id and
 * writes the version again.
 */
package com.brirarel;

import android.app.Application;

import com.brirarel.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends AppTestSupport {

    @Test
    public void keepsOneDeviceIdStoresTheVersionAndSubscribesToTheTopic() {
        String deviceId = AppPrefs.getDeviceId();
        assertFalse(deviceId.isEmpty());
        assertEquals("1", AppPrefs.getAppVersion());
        waitUntil(AppPrefs::getIsSubscribeTokenBriraRel);

        // A second start in the same process keeps the id and rewrites the version.
        AppPrefs.setAppVersion("0");
        Application app = RuntimeEnvironment.getApplication();
        // Calling onCreate directly runs start-up again without clearing the stored prefs.
        app.onCreate();
        assertEquals(deviceId, AppPrefs.getDeviceId());
        assertEquals("1", AppPrefs.getAppVersion());
        assertTrue(AppPrefs.getIsSubscribeTokenBriraRel());
    }
}
