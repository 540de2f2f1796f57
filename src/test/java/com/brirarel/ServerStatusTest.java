/*
 * Switches the test backend to one refusal at a time through its settings, or restarts it so it
 * forgets every user, and checks where the app goes. Login refusals start the update or download
 * screen. The maintenance and unknown-user cases are reached through MainActivity after a sign-in.
 * screenOpenedBy waits for the triggering activity to finish, checks which activity it started,
 * and builds that activity from the recorded intent.
 */
package com.brirarel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's refusals, each reached through the request the app makes: the login at first
 * launch, or the story list of the home screen.
 */
public class ServerStatusTest extends AppTestSupport {

    @Test
    public void maintenanceOnTheStoryListOpensTheWorkInProgressScreen() {
        signIn();
        // Maintenance is switched on after signIn, so the login still succeeds and only the story
        // list request meets it.
        server.settings().setProperty("maintenance", "true");
        WorkInProgressActivity screen = screenOpenedBy(Robolectric.buildActivity(MainActivity.class).setup().get(),
                WorkInProgressActivity.class);

        // The message is read back from the server setting rather than written into the test.
        assertEquals(server.settings().getProperty("maintenance_message"), text(screen, R.id.txt_message));
    }

    @Test
    public void oldVersionOpensTheUpdateScreenLinkingToThisAppsStorePage() {
        // A minimum version of 2 is above the version "1" the app records, so the login is
        // refused.
        server.settings().setProperty("min_version", "2");
        NewUpdateAppActivity update = screenOpenedBy(login(), NewUpdateAppActivity.class);

        assertEquals("204", update.getIntent().getStringExtra("type"));
        assertEquals("Update", text(update, R.id.btn_download));
        Intent store = clickDownload(update);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link uses the app's own package.
        assertEquals(Uri.parse("market://details?id=com.ncodders.brirarel"), store.getData());
        // A refused login leaves the user logged out.
        assertFalse(UserPrefs.getIsLogin());
    }

    @Test
    public void movedAppOpensTheDownloadScreenForTheNewApp() {
        server.settings().setProperty("moved", "true");
        server.settings().setProperty("package_name", "com.example.newhome");
        server.settings().setProperty("moved_download_url", "https://example.com/newhome.apk");
        NewUpdateAppActivity moved = screenOpenedBy(login(), NewUpdateAppActivity.class);

        assertEquals("We have moved", text(moved, R.id.txt_title));
        assertEquals("Download", text(moved, R.id.btn_download));
        // When a download url is given, the button opens it directly.
        assertEquals(Uri.parse("https://example.com/newhome.apk"), clickDownload(moved).getData());

        // Without a download url the button opens the new package's store page.
        server.settings().setProperty("moved_download_url", "");
        // A new LoginActivity is built so the login runs again with the changed setting.
        moved = screenOpenedBy(login(), NewUpdateAppActivity.class);
        assertEquals(Uri.parse("market://details?id=com.example.newhome"), clickDownload(moved).getData());
    }

    @Test
    public void unknownUserIsSignedOutAndSentToLogin() {
        signIn();
        // A restarted server has forgotten every user.
        server.stop();
        // The same port and stub directory are used, and the new instance replaces the inherited
        // field so later calls reach it.
        server = BackendServer.start(8765, Paths.get("stubs/server"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(main::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.getIsLogin());
        // Signing out resets the stored user id to "0".
        assertEquals("0", UserPrefs.getUserId());
    }

    @Test
    public void wrongAppTokenOnlyShowsTheServersMessage() {
        server.settings().setProperty("app_token", "not-this-app");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This refusal does not finish the activity, so the test waits for the server's message in
        // a toast.
        waitUntil(() -> "Invalid app token".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserPrefs.getIsLogin());
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Waits until from finishes on the server's answer, and builds the screen it opened instead.
     */
    private static <T extends Activity> T screenOpenedBy(Activity from, Class<T> type) {
        waitUntil(from::isFinishing);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target is built from the recorded intent, so extras such as "type" reach it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Intent clickDownload(NewUpdateAppActivity screen) {
        screen.findViewById(R.id.btn_download).performClick();
        // Returns the intent the download button started, or null if it started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Assumes the view with that id is a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
