package com.brirarel;

import android.Manifest;
import android.os.Looper;

import com.brirarel.util.AppPrefs;
import com.brirarel.util.UserPrefs;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend replacement on the app's server address, in an app
 * process that starts as a new one would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestSupport.FreshProcessApplication.class)
public abstract class AppTestSupport {

    protected BackendServer server;

    /**
     * Robolectric keeps classes loaded from test to test, where a real process starts them anew:
     * the prefs classes' static editors and the app's static lists are reset before onCreate.
     */
    public static class FreshProcessApplication extends MyApplication {
        @Override
        public void onCreate() {
            appPreferences = getSharedPreferences("my_app_preference", MODE_PRIVATE);
            otherPreferences = getSharedPreferences("my_other_preference", MODE_PRIVATE);
            try {
                setStatic(AppPrefs.class, "editor", appPreferences.edit());
                setStatic(UserPrefs.class, "editor", otherPreferences.edit());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            topicItems.clear();
            adShowCount = 0;
            super.onCreate();
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Android grants the manifest's normal permissions at install; Robolectric leaves that to us.
     */
    @Before
    public void installAndStartServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        server = BackendServer.start(8765, Paths.get("stubs/server"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until condition holds; answers from the server arrive on it.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Registers this device's user the way the app does at first launch.
     */
    protected static void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(login::isFinishing);
    }
}
