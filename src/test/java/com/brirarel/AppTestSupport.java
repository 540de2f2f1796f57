package com.brirarel;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirarel.util.AppPrefs;
import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;

import backend.BackendServer;
import config.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
     * Keeps the main looper idle for a while of real time, so work on other threads (a Glide load)
     * that should not land has had the time to.
     */
    protected static void idleForRealMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Registers this device's user the way the app does at first launch.
     */
    protected static void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(login::isFinishing);
    }

    /**
     * Opens the main screen of the signed-in user once its story list has loaded, forgetting the
     * screens started on the way.
     */
    protected static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.storyListView);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * Posts fields (name, value, ...) straight to the backend replacement with the app's token and
     * version, as the signed-in user.
     */
    protected static JSONObject serverPost(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder("app_token=" + AppConfig.APP_TOKEN + "&app_version="
                    + AppPrefs.getAppVersion() + "&user_id=" + UserPrefs.getUserId());
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8765/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
