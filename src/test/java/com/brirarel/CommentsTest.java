/*
 * Tests the comment list screen against the local backend server. It covers posting a comment from
 * the screen and the count flowing back to the story list through the activity result. It also
 * covers paging ten comments at a time with a scroll that loads more, a pull-to-refresh that
 * starts again from the newest, a server-error state with a retry, and the rule that a user
 * without a complete profile is sent to the profile screen. The helpers open the list for story
 * "1" directly and post comments straight to the server through `serverPost`. The helpers also
 * read the state panel's message and reach the refresh listener reflectively.
 */
package com.brirarel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirarel.adapter.CommentAdapter;
import com.brirarel.util.AppPrefs;
import com.ncodders.brirarel.R;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends AppTestSupport {

    @Test
    public void postingACommentShowsItFirstAndItsCountReachesTheStoryList() {
        signIn();
        // The name entered here is the one the posted comment's row shows below.
        completeProfile("Ann", "Lee");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stories = main.findViewById(R.id.storyListView);
        // A child count above one means at least one story row has loaded alongside the footer
        // row.
        waitUntil(() -> stories.getVisibility() == View.VISIBLE && stories.getChildCount() > 1);
        // Tapping the comment count starts the comment list for a result, which Robolectric
        // records instead of launching.
        stories.getChildAt(0).findViewById(R.id.txt_comment_count).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The comment screen is built from the recorded intent, so it opens for the first row's
        // story.
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, open.intent).setup().get();
        // The story has no comments yet, so the empty-state message appears once loading ends.
        waitUntil(() -> stateText(comments).equals(comments.getString(R.string.no_comments_found)));

        EditText field = comments.findViewById(R.id.edit_comment);
        // The surrounding spaces are trimmed before posting, so the row shows "First!".
        field.setText("  First!  ");
        comments.findViewById(R.id.img_add_comment).performClick();
        RecyclerView list = comments.findViewById(R.id.commentListView);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);

        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        View row = list.getChildAt(0);
        assertEquals("Ann Lee", text(row, R.id.txt_name));
        assertEquals("First!", text(row, R.id.txt_comment));
        // The elapsed time varies between runs, so both "a few seconds ago" and "N second(s) ago"
        // are accepted.
        assertTrue(text(row, R.id.txt_time).matches("(a few|\\d+) seconds? ago"));

        // Back finishes the comment screen with a result, which is handed to the main screen by
        // hand so that its first row's count is updated to 1.
        comments.onBackPressed();
        shadowOf(main).receiveResult(open.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        waitUntil(() -> text(stories.getChildAt(0), R.id.txt_comment_count).equals("1"));
    }

    @Test
    public void loadsTenAtATimeAndARefreshStartsAgainFromTheNewest() throws Exception {
        signIn();
        // Fifteen comments on story "1" exceed the first page of ten, so a second page is needed.
        for (int i = 1; i <= 15; i++) {
            postComment("Comment " + i);
        }
        CommentListActivity activity = openComments();
        RecyclerView list = activity.findViewById(R.id.commentListView);
        CommentAdapter adapter = (CommentAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() == 10);
        // The newest comment comes first, so the last one posted sits at position 0.
        assertEquals("Comment 15", commentAt(list, 0));

        // Scrolling to the last loaded row triggers the next page, and the two idle seconds let
        // the smooth scroll run.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> adapter.getItemCount() == 15);
        // The five remaining comments fill the second page, after which the adapter reports that
        // loading is complete.
        assertTrue(adapter.isLoadComplete());

        postComment("Comment 16");
        // A refresh with a sixteenth comment on the server drops the list back to one page of ten
        // with the new comment on top, not fifteen plus one appended.
        refreshListener(activity).onRefresh();
        waitUntil(() -> adapter.getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Comment 16", commentAt(list, 0));
    }

    @Test
    public void showsRetryWhileTheServerIsDownAndLoadsOnRetryOnceItIsBack() throws Exception {
        signIn();
        // With the server stopped before the screen opens, the load fails and the state panel
        // fills with three views, the retry button being the third.
        server.stop();
        CommentListActivity activity = openComments();
        LinearLayout state = activity.findViewById(R.id.linearOptional);
        waitUntil(() -> state.getChildCount() == 3);
        assertEquals(activity.getString(R.string.server_error), stateText(activity));

        // The restarted server uses the same port and stub data, and the device logs in to it
        // again before the comment is posted.
        server = BackendServer.start(8765, Paths.get("stubs/server"));
        serverPost("login", "device_id", AppPrefs.getDeviceId());
        postComment("Back again");
        Button retry = (Button) state.getChildAt(2);
        assertEquals(activity.getString(R.string.retry), retry.getText().toString());
        retry.performClick();
        RecyclerView list = activity.findViewById(R.id.commentListView);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        // Once the retry loads the comment, the state panel is hidden.
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void sendsAUserWithoutACompleteProfileToTheProfileScreen() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stories = main.findViewById(R.id.storyListView);
        waitUntil(() -> stories.getVisibility() == View.VISIBLE && stories.getChildCount() > 1);
        // Activities started during setup are cleared, so the next started activity is the one the
        // click launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        stories.getChildAt(0).findViewById(R.id.btn_comment).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.getString(R.string.please_complete_profile), ShadowToast.getTextOfLatestToast());

        // The same rule holds on the details screen, which is reached by tapping the row's main
        // area.
        stories.getChildAt(0).findViewById(R.id.linear_main).performClick();
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        StoryDetailsActivity story = Robolectric.buildActivity(StoryDetailsActivity.class, details).setup().get();
        story.findViewById(R.id.btn_comment).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
    }

    private static void completeProfile(String first, String last) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.edit_first_name)).setText(first);
        ((EditText) profile.findViewById(R.id.edit_last_name)).setText(last);
        profile.findViewById(R.id.btn_submit).performClick();
        // The profile screen finishing shows that the submit went through.
        waitUntil(profile::isFinishing);
    }

    private static CommentListActivity openComments() {
        // Every test in this class works on the comments of story "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("cm_id", "1");
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    /**
     * Returns an empty string while the panel is hidden or has no message view, so polling
     * comparisons simply keep waiting.
     */
    private static String stateText(CommentListActivity activity) {
        LinearLayout state = activity.findViewById(R.id.linearOptional);
        return state.getVisibility() == View.VISIBLE && state.getChildCount() > 1
                ? ((TextView) state.getChildAt(1)).getText().toString() : "";
    }

    private static String commentAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives null when no row is laid out at that position.
        return holder == null ? null : text(holder.itemView, R.id.txt_comment);
    }

    /**
     * `SwipeRefreshLayout` keeps its listener in the private `mListener` field, and calling it
     * directly stands for a pull gesture.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(CommentListActivity activity) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(activity.findViewById(R.id.swipeRefreshLayout));
    }

    private static void postComment(String text) throws Exception {
        serverPost("add_comment", "cm_id", "1", "comment", text);
    }
}
