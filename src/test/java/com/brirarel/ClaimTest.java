/*
 * Tests the claim button on the story details screen, driven through the shared sign-in,
 * main-screen and backend server support. A first claim shows a bottom sheet whose "do not ask"
 * box is saved only when the user presses Open. Without the game package the not-found dialog
 * follows, and its copy image puts the install link on the clipboard. With the game installed,
 * links on the link host open the game, and a direct-open story sends its link to an outside
 * viewer and counts the view. `UserPrefs` and the package manager carry state between the setup
 * and the click.
 */
package com.brirarel;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirarel.util.UserPrefs;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ncodders.brirarel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import static com.brirarel.HomeListTest.openDetails;
import static com.brirarel.HomeListTest.serverCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClaimTest extends AppTestSupport {

    private static final String GAME = "com.moonactive.coinmaster";

    @Test
    public void claimAsksFirstSavesDoNotAskAgainOnlyOnOpenAndOffersTheInstallLink() {
        signIn();
        // Position 0 is story "6", whose reward link the later test expects the web view to load.
        StoryDetailsActivity details = openDetails(openMain(), 0);
        details.findViewById(R.id.btn_claim_now).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        ((CheckBox) sheet.findViewById(R.id.check_do_not_ask)).setChecked(true);
        sheet.findViewById(R.id.btn_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(UserPrefs.getDoNotAskAgain());

        details.findViewById(R.id.btn_claim_now).performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((CheckBox) sheet.findViewById(R.id.check_do_not_ask)).setChecked(true);
        // This time Open is pressed with the box ticked, so the preference is saved.
        sheet.findViewById(R.id.btn_open).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(UserPrefs.getDoNotAskAgain());

        // Without the game: the not-found dialog, whose copy image copies the install link.
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(notFound.isShowing());
        notFound.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = details.getSystemService(ClipboardManager.class);
        assertEquals(details.getString(R.string.cm_install_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        notFound.findViewById(R.id.btn_done).performClick();

        // With "do not ask" now saved, a new claim skips the bottom sheet and shows a fresh dialog
        // of another type.
        details.findViewById(R.id.btn_claim_now).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(notFound, next);
        assertFalse(next instanceof BottomSheetDialog);
    }

    @Test
    public void withTheGameTheLinkLoadsAndANavigationToALinkHostStartsTheGame() {
        signIn();
        installGame();
        // Setting the preference up front makes the claim skip the sheet and act at once.
        UserPrefs.setDoNotAskAgain(true);
        StoryDetailsActivity details = openDetails(openMain(), 0);
        details.findViewById(R.id.btn_claim_now).performClick();

        // The web view sits in a private field of the activity, so it is read reflectively.
        WebView webView = ReflectionHelpers.getField(details, "webView");
        assertEquals("https://promotions.example/reward?id=6", shadowOf(webView).getLastLoadedUrl());
        String link = "https://coinmaster.onelink.me/abc?c=1";
        // Returning true means the web view does not load this link itself, and the activity
        // starts the game instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent game = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals(Uri.parse(link), game.getData());
        // The intent names the game package, so the link opens in the game and not in a browser.
        assertEquals(GAME, game.getComponent().getPackageName());
        // Any other host returns false, so the web view keeps loading it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/next"));
    }

    @Test
    public void directOpenStoryOpensItsLinkOutsideAndCountsTheView() {
        signIn();
        installGame();
        UserPrefs.setDoNotAskAgain(true);
        // Position 1 is story "5", whose link is opened outside the app and not in the web view.
        StoryDetailsActivity details = openDetails(openMain(), 1);
        details.findViewById(R.id.btn_claim_now).performClick();

        Intent outside = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://promotions.example/reward?id=5"), outside.getData());
        // The view count on the screen changes at once, while the server's count is updated
        // asynchronously, so the test polls for it.
        assertEquals("1", ((TextView) details.findViewById(R.id.txt_view_count)).getText().toString());
        waitUntil(() -> serverCount("5", "view_count") == 1);
    }

    /**
     * Installs a stand-in game package with a launcher activity, so it has a launch intent.
     */
    static void installGame() {
        // The package manager shadow lets the test register a package that the app's launch-intent
        // lookup will then find.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName(GAME, GAME + ".Launcher");
        packages.addActivityIfNotPresent(launcher);
        // The activity needs both the MAIN action and the LAUNCHER category to count as the
        // package's launcher.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }
}
