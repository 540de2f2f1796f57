/*
 * Tests the main screen's navigation drawer. It checks the header's name and gender icon and the
 * items that open the profile, the store page and a share chooser. It checks that the
 * privacy-policy page shows loading, the page, or a retry. It checks that a home reload shows the
 * social links the server settings hold, and how back closes the drawer and then exits on a second
 * quick press. Each test calls `openSignedIn` first, which sets the `main` field that `pick` and
 * `nextStarted` use.
 */
package com.brirarel;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brirarel.util.ApiEndpoints;
import com.brirarel.util.UserPrefs;
import com.google.android.material.navigation.NavigationView;
import com.ncodders.brirarel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestSupport {

    private MainActivity main;

    @Test
    public void headerShowsTheGuestUntilTheProfileIsCompleteWithTheGenderIcon() {
        openSignedIn();
        View header = ((NavigationView) main.findViewById(R.id.nav_view_navigation)).getHeaderView(0);
        TextView name = header.findViewById(R.id.txt_user_name);
        ImageView icon = header.findViewById(R.id.img_user);
        assertEquals(main.getString(R.string.guest), name.getText().toString());
        // With no gender saved, the header shows the female icon.
        assertEquals(R.drawable.ic_user_female, shadowOf(icon.getDrawable()).getCreatedFromResId());

        UserPrefs.setFirstName("Ann");
        UserPrefs.setLastName("Lee");
        UserPrefs.setGender("male");
        UserPrefs.setIsLoginComplete(true);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals(R.drawable.ic_user_male, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        openSignedIn();
        pick(R.id.nav_profile);
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        pick(R.id.nav_rate_us);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ncodders.brirarel", rate.getDataString());
        pick(R.id.nav_share);
        // Share starts a chooser, and the `ACTION_SEND` intent travels inside it as its extra.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.ncodders.brirarel"));
    }

    @Test
    public void privacyPolicyShowsLoadingThenThePageOrARetryThatLoadsAgain() {
        openSignedIn();
        pick(R.id.nav_privacy_policy);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        LinearLayout state = page.findViewById(R.id.linearOptional);
        assertEquals(main.getString(R.string.privacy_policy), page.getSupportActionBar().getTitle());
        assertEquals(ApiEndpoints.PRIVACY_POLICY_URL, shadowOf(webView).getLastLoadedUrl());
        // While loading, the state panel's first view is a progress bar and the web view stays
        // hidden.
        assertTrue(state.getChildAt(0) instanceof ProgressBar);
        assertEquals(View.GONE, webView.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, ApiEndpoints.PRIVACY_POLICY_URL);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, state.getVisibility());

        // A failed image or script of the page leaves the page shown; a failed page does not.
        client.onReceivedError(webView, request(false), null);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Only a main-frame failure hides the page and puts a retry as the panel's third view.
        client.onReceivedError(webView, request(true), null);
        assertEquals(View.GONE, webView.getVisibility());
        TextView retry = (TextView) state.getChildAt(2);
        assertEquals(main.getString(R.string.retry), retry.getText().toString());
        retry.performClick();
        assertTrue(state.getChildAt(0) instanceof ProgressBar);
        // Retry installs a new web view client and shows loading again.
        assertNotSame(client, shadowOf(webView).getWebViewClient());
    }

    @Test
    public void homeReloadShowsTheSocialLinksTheServerSends() {
        openSignedIn();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_facebook).isVisible());
        assertFalse(menu.findItem(R.id.action_instagram).isVisible());

        // The links come from the server's settings, so the menu items stay hidden until a reload
        // picks them up.
        server.settings().setProperty("fb", "https://facebook.example/brirarel");
        server.settings().setProperty("ig", "https://instagram.example/brirarel");
        // Choosing Home reloads from the server, after which both menu items appear and each opens
        // its link.
        pick(R.id.nav_home);
        waitUntil(() -> menu.findItem(R.id.action_facebook).isVisible() && menu.findItem(R.id.action_instagram).isVisible());
        menu.performIdentifierAction(R.id.action_facebook, 0);
        assertEquals("https://facebook.example/brirarel", nextStarted().getDataString());
        menu.performIdentifierAction(R.id.action_instagram, 0);
        assertEquals("https://instagram.example/brirarel", nextStarted().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnlyOnASecondPressWithinTwoSeconds() {
        openSignedIn();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // Robolectric draws no frames, so the closing slide is stepped the way a frame steps it
        for (int i = 0; i < 50 && drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The press that closed the drawer must not show the exit toast.
        assertFalse(main.getString(R.string.press_back_again_to_exit).equals(ShadowToast.getTextOfLatestToast()));

        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 seconds lets the two-second window lapse, so the next press only shows the
        // toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * A request for the page itself or for one of its resources: all the client asks of it.
     */
    private static WebResourceRequest request(boolean forMainFrame) {
        // The handler ignores which method is called and returns the flag, so every boolean query
        // gets the same answer.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> forMainFrame);
    }

    private void openSignedIn() {
        signIn();
        main = openMain();
    }

    private void pick(int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view_navigation)).getMenu().performIdentifierAction(itemId, 0);
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }
}
