/*
 * Tests how the app applies the ad settings carried by the story-list answer, driving real
 * activities against the test backend from AppTestSupport. Each test sets ad keys through
 * server.settings() before opening the main screen, so the settings arrive with the first story
 * list. Later steps change a setting, refresh, wait until the stored prefs follow, and open a new
 * main screen to see the result. Ads that have no view of their own are reached through private
 * fields by reflection.
 */
package com.brirarel;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirarel.util.AppPrefs;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ncodders.brirarel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestSupport {

    /**
     * A resource URI of a drawable bundled with the app serves as the in-house ad image, so Glide
     * loads it without the network.
     */
    private static final String AD_IMAGE = "android.resource://com.ncodders.brirarel/" + R.drawable.ic_like;

    @Test
    public void storyListAnswerAppliesTheServersAdSettings() {
        signIn();
        // Each listed key is set to the text "true". gl_ads.banner is left unset, and the
        // assertions below expect it to read as off.
        turnOn("gl_ads.ad_open", "gl_ads.interstitial", "fb_ads.ad_open", "fb_ads.banner");
        server.settings().setProperty("gl_ads.interstitial_count", "5");
        server.settings().setProperty("fb_ads.banner_id", "fb-banner-1");
        openMain();

        assertTrue(AppPrefs.getGlAdOpen());
        assertTrue(AppPrefs.getGlDisplayInterstitial());
        assertFalse(AppPrefs.getGlDisplayBanner());
        // The count arrives as the string "5" and is read back from prefs as the int 5.
        assertEquals(5, AppPrefs.getGlInterstitialCount());
        assertTrue(AppPrefs.getFbDisplayBanner());
        assertEquals("fb-banner-1", AppPrefs.getFbBannerId());
    }

    @Test
    public void homeBannerIsGoogleWhenOnElseFacebookWhileDetailsPreferFacebook() {
        turnOn("gl_ads.ad_open", "gl_ads.banner", "fb_ads.ad_open", "fb_ads.banner");
        signIn();
        MainActivity main = openMain();
        ViewGroup banner = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With both banners on, the home screen shows Google's publisher view.
        assertTrue(banner.getChildAt(0) instanceof PublisherAdView);

        tapStory(main, 0);
        // Tapping a row records a started details intent, and the details screen is built here
        // from that intent.
        StoryDetailsActivity details = Robolectric.buildActivity(StoryDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work the details screen posted to the main looper before its banner is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup detailsBanner = details.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, detailsBanner.getVisibility());
        // With both banners on, the details screen shows Facebook's AdView, the reverse of the
        // home screen.
        assertTrue(detailsBanner.getChildAt(0) instanceof AdView);

        server.settings().setProperty("gl_ads.banner", "false");
        // The refresh stores the new setting; a main screen opened after that falls back to
        // Facebook's banner.
        main.refreshHomeFragment();
        waitUntil(() -> !AppPrefs.getGlDisplayBanner());
        ViewGroup nextBanner = openMain().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, nextBanner.getVisibility());
        assertTrue(nextBanner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void googleInterstitialShowsBeforeDetailsUntilItsCountIsReached() {
        turnOn("gl_ads.ad_open", "gl_ads.interstitial");
        server.settings().setProperty("gl_ads.interstitial_count", "2");
        signIn();
        MainActivity main = openMain();
        ShadowActivity shadow = shadowOf(main);

        // Each of the two taps shows an interstitial. The details launch appears only after the
        // looper is idled, and it carries request code 777.
        for (int i = 0; i < 2; i++) {
            tapStory(main, 0);
            // The launch waits for the ad to close.
            assertNull(shadow.getNextStartedActivityForResult());
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult launch = shadow.getNextStartedActivityForResult();
            assertEquals(777, launch.requestCode);
            assertEquals(StoryDetailsActivity.class.getName(), launch.intent.getComponent().getClassName());
        }
        // adShowCount, reset to 0 for each test, has risen by one per shown ad and now equals
        // interstitial_count.
        assertEquals(2, MyApplication.adShowCount);

        // The count is reached: no ad is built and details open at once.
        tapStory(main, 0);
        // This time the launch is recorded without idling the looper.
        assertNotNull(shadow.getNextStartedActivityForResult());
        assertEquals(2, MyApplication.adShowCount);
    }

    @Test
    public void facebookInterstitialShowsBeforeDetailsWhenOnlyFacebookIsOn() throws Exception {
        turnOn("fb_ads.ad_open", "fb_ads.interstitial");
        signIn();
        MainActivity main = openMain();
        InterstitialAd ad = facebookInterstitial(main);
        // The Facebook interstitial is already loaded once the main screen is open, before any
        // tap.
        assertTrue(ad.isAdLoaded());

        tapStory(main, 0);
        // Unlike the Google path, the launch is recorded at once, with no looper idle.
        assertEquals(777, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // Shown, released, and replaced by a fresh one that loads.
        assertTrue(ad.isAdInvalidated());
        InterstitialAd next = facebookInterstitial(main);
        assertNotSame(ad, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isAdLoaded());
        // Showing the Facebook ad leaves adShowCount at 0.
        assertEquals(0, MyApplication.adShowCount);
    }

    @Test
    public void nativeAdRowsFollowTheCountAndFacebookComesFirst() {
        turnOn("gl_ads.ad_open", "gl_ads.native", "fb_ads.ad_open", "fb_ads.native");
        server.settings().setProperty("gl_ads.native_count", "2");
        server.settings().setProperty("fb_ads.native_count", "2");
        signIn();
        MainActivity main = openMain();
        // With both native kinds on, the ad rows carry Facebook's nativeAdLayout.
        assertAdRows(main, R.id.nativeAdLayout);

        server.settings().setProperty("fb_ads.native", "false");
        main.refreshHomeFragment();
        waitUntil(() -> !AppPrefs.getFbDisplayNative());
        // Once Facebook native is off and stored, the next main screen's ad rows carry Google's
        // ad_view instead.
        assertAdRows(openMain(), R.id.ad_view);
    }

    @Test
    public void aNewStoryListGetsOnlyTheGoogleNativeAdLoadedForIt() {
        turnOn("gl_ads.ad_open", "gl_ads.native");
        server.settings().setProperty("gl_ads.native_count", "2");
        signIn();
        openMain();
        // The main screen is opened twice, and this list belongs to the second one.
        RecyclerView list = openMain().findViewById(R.id.storyListView);
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        List<?> ads = ReflectionHelpers.getField(list.getAdapter(), "googleAds");
        // The second adapter's googleAds holds one ad, so ads loaded for the first list are not
        // carried over.
        assertEquals(1, ads.size());
    }

    @Test
    public void inHouseAdOpensItsLinkOnTapAndShowsOncePerActivity() {
        turnOn("my_ads.ad_open");
        server.settings().setProperty("my_ads.image", AD_IMAGE);
        server.settings().setProperty("my_ads.link", "https://promo.example/offer");
        signIn();
        MainActivity main = openMain();
        Dialog dialog = awaitInHouseAd();

        // Tapping the image starts an ACTION_VIEW for the ad's link, and the close button then
        // dismisses the dialog.
        dialog.findViewById(R.id.img_ads).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://promo.example/offer"), open.getData());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());

        // A second in-house ad request in the same activity shows nothing: after real time for
        // Glide to finish, the latest dialog is still the first one.
        main.showCustomAd(AD_IMAGE, false, "", "https://promo.example/other");
        idleForRealMillis(1500);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void inHouseAdForAnAppOpensTheStoreUnlessTheAppIsInstalled() {
        turnOn("my_ads.ad_open", "my_ads.is_playstore");
        server.settings().setProperty("my_ads.image", AD_IMAGE);
        server.settings().setProperty("my_ads.package_name", "com.example.promo");
        signIn();
        MainActivity main = openMain();
        Dialog dialog = awaitInHouseAd();

        dialog.findViewById(R.id.img_ads).performClick();
        // With is_playstore on, the tap opens the store page for package_name as a market URI.
        assertEquals(Uri.parse("market://details?id=com.example.promo"),
                shadowOf(main).getNextStartedActivity().getData());

        // With the package now resolvable as installed, a fresh main screen, given the same splash
        // time and Glide wait, shows no new dialog.
        installLaunchable("com.example.promo");
        openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        idleForRealMillis(1500);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    private void turnOn(String... keys) {
        for (String key : keys) {
            server.settings().setProperty(key, "true");
        }
    }

    private static void tapStory(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.storyListView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_main).performClick();
    }

    /**
     * Six stories with a count of 2 (interval 3): stories at 0, 1, 3, 4, 6, 7, ads at 2 and 5,
     * the footer at 8.
     */
    private static void assertAdRows(MainActivity main, int adLayoutId) {
        RecyclerView list = main.findViewById(R.id.storyListView);
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        // An exact 20000 px height lays out all nine rows at once, so every holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int position : new int[] {2, 5}) {
            // View type 1 marks an ad row.
            assertEquals(1, list.getAdapter().getItemViewType(position));
            assertNotNull(list.findViewHolderForAdapterPosition(position).itemView.findViewById(adLayoutId));
        }
        // Position 3 is the third story, which comes after the ad at 2; position 7 is the sixth
        // and last story.
        assertEquals("Village Bonus Coins", titleAt(list, 3));
        assertEquals("25 Free Spins", titleAt(list, 7));
    }

    private static String titleAt(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
    }

    /**
     * Plays the splash out, then waits for Glide to deliver the bitmap on its own threads.
     */
    private static Dialog awaitInHouseAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Glide delivers on its own threads, so this polls in real time until a dialog holding
        // img_ads exists.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_ads) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void installLaunchable(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Robolectric's package manager then resolves a launcher intent for the package, which is
        // how an installed app appears to the code under test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), info);
    }

    private static InterstitialAd facebookInterstitial(MainActivity main) throws ReflectiveOperationException {
        // facebookInterstitial is private in MainActivity and is replaced after each show, so it
        // is read again on every call.
        Field field = MainActivity.class.getDeclaredField("facebookInterstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(main);
    }
}
