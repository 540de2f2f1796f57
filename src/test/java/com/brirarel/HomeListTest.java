/*
 * Tests the story list on the main screen against the local backend server. It checks the like,
 * comment and view counts and the read colour of the rows, and pull-to-refresh. It checks the
 * loading, empty and offline states with a retry, and the footer's loading ripple and reload icon.
 * It checks that a like toggles the heart, reaches the server and shows on the details screen. The
 * static helpers lay out a row on demand, read the heart icon and query the server's counts, and
 * `openDetails`, `row`, `heart` and `serverCount` are also used by the claim tests.
 */
package com.brirarel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirarel.items.ItemList;
import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;

import backend.BackendServer;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeListTest extends AppTestSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheStoriesFromTheServerWithTheirCountsAndReadState() {
        signIn();
        // Story "6", the first row, gets one like, two comments and one view on the server before
        // the screen loads.
        serverPost("like", "cm_id", "6", "is_like", "1");
        serverPost("add_comment", "cm_id", "6", "comment", "thanks");
        serverPost("add_comment", "cm_id", "6", "comment", "works");
        serverPost("add_story_view", "cm_id", "6");
        // Only story "6" is marked visited, so the first row uses the read colour and the second
        // the unread one.
        UserPrefs.setVisitedPosts(Collections.singletonList("6"));
        MainActivity main = openMain();

        View first = row(main, 0);
        assertEquals("Gold Card Chest", text(first, R.id.txt_title));
        assertEquals("1", text(first, R.id.txt_like_count));
        assertEquals("2", text(first, R.id.txt_comment_count));
        assertEquals("1", text(first, R.id.txt_view_count));
        assertBackground(R.color.colorListRead, first);
        assertBackground(R.color.colorListUnread, row(main, 1));
    }

    @Test
    public void pullToRefreshReloadsTheListAndStopsRefreshing() {
        signIn();
        MainActivity main = openMain();
        assertEquals("0", text(row(main, 1), R.id.txt_like_count));
        // The like reaches the server after the list has loaded, so only a refresh can show it.
        serverPost("like", "cm_id", "5", "is_like", "1");

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        // Calling the private listener after setting refreshing stands for a pull, and the test
        // then waits for the screen to turn refreshing off.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals("1", text(row(main, 1), R.id.txt_like_count));
    }

    @Test
    public void showsLoadingWhileTheRequestRunsThenTheEmptyStateForNoStories() throws Exception {
        Path dir = folder.getRoot().toPath();
        // Only the first line of the stub story table is kept in a temporary server directory,
        // which yields the no-data state checked below.
        Files.write(dir.resolve("stories.tsv"), Files.readAllLines(Paths.get("stubs/server/stories.tsv")).subList(0, 1));
        Files.copy(Paths.get("stubs/server/server.properties"), dir.resolve("server.properties"));
        server.stop();
        server = BackendServer.start(8765, dir);
        signIn();

        MainActivity main;
        LinearLayout optional;
        // Holding the server's lock keeps its answer back while the screen starts.
        synchronized (server) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            optional = main.findViewById(R.id.linearOptional);
            assertEquals(View.VISIBLE, optional.getVisibility());
            // The response is still held back here, so the panel shows the wait message.
            assertEquals(main.getString(R.string.please_wait), stateText(optional));
        }
        waitUntil(() -> stateText(optional).equals(main.getString(R.string.no_data_found)));
        // In the empty state the panel shows no-data and the list is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.storyListView).getVisibility());
    }

    @Test
    public void offlineShowsNoConnectionWithRetryThatLoadsOnceBackOnline() {
        signIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline, and the saved value is
        // put back before the retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout optional = main.findViewById(R.id.linearOptional);
        assertEquals(main.getString(R.string.no_internet_connection), stateText(optional));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The retry button is the panel's last view.
        View retry = optional.getChildAt(optional.getChildCount() - 1);
        assertEquals(main.getString(R.string.retry), ((TextView) retry).getText().toString());
        retry.performClick();
        waitUntil(() -> main.findViewById(R.id.storyListView).getVisibility() == View.VISIBLE);
        assertEquals("Gold Card Chest", text(row(main, 0), R.id.txt_title));
    }

    @Test
    public void footerShowsRippleWhileLoadingNothingOnceLoadedAndReloadAfterAFailure() {
        signIn();
        MainActivity main = openMain();
        // After a successful load, the footer shows neither the ripple nor the reload icon.
        assertTrue(footerShows(main, View.GONE, View.GONE));

        server.stop();
        // With the server stopped, the ripple shows at once and is replaced by the reload icon
        // once the request fails.
        main.refreshHomeFragment();
        assertTrue(footerShows(main, View.VISIBLE, View.GONE));
        waitUntil(() -> footerShows(main, View.GONE, View.VISIBLE));

        server = BackendServer.start(8765, Paths.get("stubs/server"));
        // The test signs in again against the restarted server before tapping reload.
        signIn();
        footer(main).findViewById(R.id.img_reload).performClick();
        assertTrue(footerShows(main, View.VISIBLE, View.GONE));
        waitUntil(() -> footerShows(main, View.GONE, View.GONE));
    }

    @Test
    public void likeFromTheListFillsTheHeartReachesTheServerAndTheDetailsAndUnlikes() {
        signIn();
        MainActivity main = openMain();
        row(main, 0).findViewById(R.id.btn_like).performClick();
        // The heart and count change at once, while the server's count catches up asynchronously.
        assertEquals(R.drawable.ic_like_filled, heart(row(main, 0)));
        assertEquals("1", text(row(main, 0), R.id.txt_like_count));
        waitUntil(() -> serverCount("6", "like_count") == 1);
        // The shared item list marks the story liked, which is how the details screen opened next
        // knows it.
        assertTrue(ItemList.findItem("6").isLiked());

        View details = openDetails(main, 0).getWindow().getDecorView();
        assertEquals("1", text(details, R.id.txt_like_count));
        assertEquals(R.drawable.ic_like_filled, heart(details));

        // A second tap unlikes, reverting the heart and count and bringing the server's count back
        // to 0.
        row(main, 0).findViewById(R.id.btn_like).performClick();
        assertEquals(R.drawable.ic_like, heart(row(main, 0)));
        assertEquals("0", text(row(main, 0), R.id.txt_like_count));
        waitUntil(() -> serverCount("6", "like_count") == 0);
    }

    // Shared with the details and claim tests

    /**
     * Taps the row and starts the details screen with the intent the list launched for a result.
     */
    static StoryDetailsActivity openDetails(MainActivity main, int position) {
        row(main, position).findViewById(R.id.linear_main).performClick();
        ShadowActivity.IntentForResult launched = shadowOf(main).getNextStartedActivityForResult();
        // The list starts the details screen with request code 777.
        assertEquals(777, launched.requestCode);
        return Robolectric.buildActivity(StoryDetailsActivity.class, launched.intent).setup().get();
    }

    /**
     * Robolectric does not lay out the list by itself, so after scrolling the list is measured and
     * laid out at 1080x1920 to make the row's view holder exist.
     */
    static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.storyListView);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives the drawable resource the like button's image was created from, to tell the filled
     * heart from the empty one.
     */
    static int heart(View parent) {
        return shadowOf(((ImageButton) parent.findViewById(R.id.btn_like)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A count of the story as the server's story list reports it.
     */
    static int serverCount(String cmId, String field) {
        // Each call fetches the whole story list and scans it for the matching `cm_id`, and throws
        // an `AssertionError` when the story is absent.
        JSONArray data = serverPost("story_list").optJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.optJSONObject(i).optString("cm_id").equals(cmId)) {
                return data.optJSONObject(i).optInt(field);
            }
        }
        throw new AssertionError("no story " + cmId);
    }

    private static View footer(MainActivity main) {
        // The footer is the adapter's last position.
        return row(main, ((RecyclerView) main.findViewById(R.id.storyListView)).getAdapter().getItemCount() - 1);
    }

    /**
     * True when the footer's ripple and reload icon match the two expected visibilities.
     */
    private static boolean footerShows(MainActivity main, int ripple, int reload) {
        View footer = footer(main);
        return footer.findViewById(R.id.img_loading).getVisibility() == ripple
                && footer.findViewById(R.id.img_reload).getVisibility() == reload;
    }

    /**
     * The state's message: the second view, after its spinner or picture.
     */
    private static String stateText(LinearLayout optional) {
        return ((TextView) optional.getChildAt(1)).getText().toString();
    }

    private static void assertBackground(int colorId, View row) {
        // Compares the colour of the row's main area with the colour resource resolved for that
        // row's context.
        assertEquals(ContextCompat.getColor(row.getContext(), colorId),
                ((ColorDrawable) row.findViewById(R.id.linear_main).getBackground()).getColor());
    }
}
