package com.brirarel;

import android.content.Intent;

import com.brirarel.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTestSupport {

    @Test
    public void registersTheDeviceUserAtOnceAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(login::isFinishing);

        assertTrue(UserPrefs.getIsLogin());
        assertEquals("1", UserPrefs.getUserId());
        assertFalse(UserPrefs.getIsLoginComplete());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
