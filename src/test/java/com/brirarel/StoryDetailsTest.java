/*
 * Tests StoryDetailsActivity opened from the first row of the main list, using HomeListTest's
 * helpers to open it, read rows and hearts, and ask the server for a story's counts. The first
 * story has id 6. Each test checks the screen first and then waits for the server, because the
 * view updates before the request completes.
 */
package com.brirarel;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;

import org.junit.Test;

import static com.brirarel.HomeListTest.heart;
import static com.brirarel.HomeListTest.openDetails;
import static com.brirarel.HomeListTest.row;
import static com.brirarel.HomeListTest.serverCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoryDetailsTest extends AppTestSupport {

    @Test
    public void opensFromTheListCountsTheViewOnceAndReturnsTheNewCountsToTheList() {
        signIn();
        MainActivity main = openMain();
        StoryDetailsActivity details = openDetails(main, 0);
        assertEquals("Gold Card Chest", details(details, R.id.txt_title));
        assertEquals("0", details(details, R.id.txt_view_count));
        ClaimTest.installGame();
        // The claim is pressed with the game installed and the do-not-ask-again flag set.
        UserPrefs.setDoNotAskAgain(true);
        details.findViewById(R.id.btn_claim_now).performClick();
        details.findViewById(R.id.btn_claim_now).performClick();
        // Two presses raise the view count only once, from 0 to 1.
        assertEquals("1", details(details, R.id.txt_view_count));
        waitUntil(() -> serverCount("6", "view_count") == 1);

        details.onBackPressed();
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The details screen's recorded result code and intent are passed to
        // MainActivity.onActivityResult by the test itself, with request code 777. The list row
        // then shows the new count.
        main.onActivityResult(777, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("1", text(row(main, 0), R.id.txt_view_count));
    }

    @Test
    public void likeAndUnlikeChangeTheHeartAndTheServerCount() {
        signIn();
        StoryDetailsActivity details = openDetails(openMain(), 0);
        details.findViewById(R.id.btn_like).performClick();
        // The heart and the count change at once; the server count is checked after a wait.
        assertEquals(R.drawable.ic_like_filled, heart(details.getWindow().getDecorView()));
        assertEquals("1", details(details, R.id.txt_like_count));
        waitUntil(() -> serverCount("6", "like_count") == 1);

        details.findViewById(R.id.btn_like).performClick();
        assertEquals(R.drawable.ic_like, heart(details.getWindow().getDecorView()));
        assertEquals("0", details(details, R.id.txt_like_count));
        waitUntil(() -> serverCount("6", "like_count") == 0);
    }

    @Test
    public void shareOffersTheStoryLinkThroughAChooser() {
        signIn();
        StoryDetailsActivity details = openDetails(openMain(), 0);
        details.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the promotion link carrying the story id 6.
        assertEquals("https://promotions.example/reward?id=6", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String details(StoryDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
