package com.brirarel;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ncodders.brirarel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestSupport {

    @Test
    public void splashProgressFollowsLooperTimeAndFadesOutOnce() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View splash = controller.get().findViewById(R.id.linear_splash);
        ProgressBar progress = controller.get().findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(0, progress.getProgress());

        // 300 ms delay, then half of the 3 s countdown.
        idleFor(1800);
        assertTrue("progress " + progress.getProgress(), Math.abs(progress.getProgress() - 50) <= 3);
        idleFor(1550);
        assertEquals(100, progress.getProgress());
        assertEquals(View.VISIBLE, splash.getVisibility());
        idleFor(600);
        assertEquals(View.GONE, splash.getVisibility());

        // A later resume does not play the splash again.
        controller.pause().resume();
        idleFor(1000);
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void inHouseAdArrivingDuringTheSplashShowsAfterTheFade() {
        MainActivity main = openWithParkedAd();
        // Give Glide time: no dialog while the splash shows.
        idleForRealMillis(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_splash).getVisibility());
        assertNull(adDialog());

        idleFor(4000);
        waitUntil(() -> adDialog() != null);
        assertTrue(adDialog().isShowing());
    }

    @Test
    public void leavingDuringTheSplashDropsTheParkedAd() {
        MainActivity main = openWithParkedAd();
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        idleFor(4000);
        idleForRealMillis(1500);
        assertNull(adDialog());
    }

    /**
     * Opens the main screen with an in-house ad on the server and waits for the story list answer,
     * which arrives while the splash shows (looper time stands still meanwhile).
     */
    private MainActivity openWithParkedAd() {
        server.settings().setProperty("my_ads.ad_open", "true");
        server.settings().setProperty("my_ads.image", "android.resource://com.ncodders.brirarel/" + R.drawable.ic_like);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.storyListView);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Moves looper time in 10 ms steps, so each timer message runs at its own time. Frames are
     * paused meanwhile (unpaused, each animated progress step lets Robolectric advance the clock
     * itself, and the whole countdown passes at once), and unpaused after: paused frames keep a
     * pending layout's barrier up, which holds back the server's answers in waitUntil.
     */
    private static void idleFor(long millis) {
        ShadowChoreographer.setPaused(true);
        try {
            for (long step = 0; step < millis; step += 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    private static Dialog adDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.findViewById(R.id.img_ads) != null ? dialog : null;
    }
}
