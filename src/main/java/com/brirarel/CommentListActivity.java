/*
 * Shows a paged list of comments for the item whose id arrives in the "cm_id" extra, and lets the
 * user post a new one. loadComments posts the current offset and first comment id to the list
 * endpoint. Its callback clears the list on the first page, appends parsed rows, advances the
 * offset and decides whether more pages remain. updateViewState then picks between the list and an
 * empty, loading or error panel. Paging starts from onCreate, the near-end scroll listener,
 * pull-to-refresh and the retry button, and the loadComplete field doubles as an in-flight guard
 * so these triggers do not stack requests.
 */
package com.brirarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.brirarel.adapter.CommentAdapter;
import com.brirarel.decoration.ListDividerDecoration;
import com.brirarel.items.ItemList;
import com.brirarel.model.Comment;
import com.brirarel.util.ApiEndpoints;
import com.brirarel.util.AppPrefs;
import com.brirarel.util.AppUtils;
import com.brirarel.util.EmptyStateHelper;
import com.brirarel.util.NetworkUtils;
import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;
import config.AppConfig;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity {

    Context context;

    EditText commentEditText;
    ImageButton sendButton;
    static String TAG = CommentListActivity.class.getSimpleName();

    /**
     * Backing list shared with CommentAdapter; it is cleared and refilled in place so the adapter
     * keeps reading the same instance.
     */
    private List<Comment> comments = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout optionalLayout;
    private RecyclerView commentList;
    private CircleImageView userImage;
    private CommentAdapter adapter;

    private LinearLayoutManager layoutManager;
    /**
     * True until the first batch is appended; pull-to-refresh sets it again so the next batch
     * scrolls the list back to the top.
     */
    boolean firstPage = true;
    /**
     * Set while a request is in flight as well as when every comment is loaded; loadComments does
     * nothing while it is true unless forceRefresh is set.
     */
    private boolean loadComplete = false;
    /**
     * True only during the synchronous refreshComments call inside the swipe listener, which is
     * when loadComments reads it to restart from offset 0.
     */
    boolean forceRefresh = false;

    private String commentId;
    /**
     * Id of the first row of the first page, sent with later pages as "first_id"; "0" means no
     * anchor has been recorded yet.
     */
    private String firstId = "0";
    /**
     * Number of rows requested so far, advanced by the server's page limit after each successful
     * page.
     */
    private long offset = 0;

    private void appendComments(JSONArray list) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            JSONObject comment = list.getJSONObject(i);
            // Only the very first row of the first page becomes the anchor; rows from later pages
            // never replace it.
            if (offset == 0 && i == 0) {
                firstId = comment.getString("cm_comment_id");
            }
            comments.add(new Comment(
                    comment.getString("cm_comment_id"),
                    comment.getString("user_id"),
                    String.format("%s %s", comment.getString("first_name"), comment.getString("last_name")),
                    comment.getString("comment"),
                    comment.getString("created_at"),
                    comment.getString("gender")
            ));
        }
        // Later pages are not notified here, because updateViewState calls notifyDataSetChanged
        // after every response.
        if (firstPage) {
            firstPage = false;
            commentList.smoothScrollToPosition(0);
            adapter.notifyDataSetChanged();
        }
    }

    private void findViews() {
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        optionalLayout = findViewById(R.id.linearOptional);
        commentList = findViewById(R.id.commentListView);
        userImage = findViewById(R.id.img_user);
        commentEditText = findViewById(R.id.edit_comment);
        sendButton = findViewById(R.id.img_add_comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_list);

        context = this;

        findViews();

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.comments));
        }

        commentId = getIntent().getStringExtra("cm_id");

        if (getIntent().getBooleanExtra("is_commenting", false)) {
            commentEditText.requestFocus();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_color);
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.swipe_refresh_bg_color);
        swipeRefresh.setOnRefreshListener(
                () -> {
                    // loadComments reads forceRefresh synchronously to reset the offset and bypass
                    // the in-flight guard, so it can be cleared as soon as the call returns.
                    firstPage = true;
                    forceRefresh = true;
                    refreshComments();
                    forceRefresh = false;
                });
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentList.setLayoutManager(layoutManager);

        commentList.addItemDecoration(new ListDividerDecoration(ContextCompat.getDrawable(context, R.drawable.style_divider)));

        adapter = new CommentAdapter(context, comments);
        commentList.setAdapter(adapter);

        // Loads the next page once scrolling stops near the end of the list
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An empty list never triggers paging from scrolling; the first page comes
                    // from onCreate or a refresh.
                    if (comments.size() > 0) {
                        int pastVisibleItems = layoutManager.findLastVisibleItemPosition();
                        // Fires when the last visible position comes within six of the item count.
                        // For example, 30 items gives the threshold position + 1 >= 24.
                        if (pastVisibleItems + 1 >= adapter.getItemCount() - 6) {
                            loadComments();
                        }
                    }
                }
            }
        });
        // Any gender value other than "male", including an empty one, shows the female avatar.
        if (UserPrefs.getGender().equals("male")) {
            userImage.setImageResource(R.drawable.ic_user_male);
        } else {
            userImage.setImageResource(R.drawable.ic_user_female);
        }

        commentEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        commentEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        commentEditText.setHorizontallyScrolling(false);

        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button only becomes clickable when the text has non-whitespace content,
                // so a blank comment cannot be posted.
                if (commentEditText.getText().toString().trim().equals("")) {
                    sendButton.setClickable(false);
                    sendButton.setAlpha(0.5f);
                } else {
                    sendButton.setClickable(true);
                    sendButton.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sendButton.setOnClickListener(
                v -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && (getCurrentFocus() != null)) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    if (NetworkUtils.checkNetworkWithToast(context)) {
                        // Clickability is turned off before the request so a second tap cannot
                        // post the same comment twice; cancelling the progress dialog cancels the
                        // request by its ADD_COMMENT tag.
                        sendButton.setClickable(false);
                        showProgress(getString(R.string.please_wait), true, dialog -> AndroidNetworking.cancel(ApiEndpoints.ADD_COMMENT));
                        ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiEndpoints.ADD_COMMENT);
                        request.addBodyParameter("device_type", AppPrefs.getDeviceType());
                        request.addBodyParameter("app_token", AppConfig.APP_TOKEN);
                        request.addBodyParameter("app_version", AppPrefs.getAppVersion());
                        request.addBodyParameter("app_package", AppConfig.APP_PACKAGE);
                        request.addBodyParameter("device_id", AppPrefs.getDeviceId());
                        request.addBodyParameter("user_id", UserPrefs.getUserId());
                        request.addBodyParameter("cm_id", commentId);
                        request.addBodyParameter("comment", commentEditText.getText().toString().trim());
                        request.setTag(ApiEndpoints.ADD_COMMENT);
                        request.setPriority(Priority.HIGH);
                        request.build().getAsString(new CommentPostCallback(CommentListActivity.this));
                    }
                });

        // The text watcher fires only on changes, so the disabled look for the initially empty box
        // is set here by hand.
        sendButton.setClickable(false);
        sendButton.setAlpha(0.5f);

        loadComments();
    }

    /**
     * The checks run in a fixed order. Any rows show the list. With no rows, a finished load shows
     * the empty message, an active one shows the loading state, and anything else shows an error
     * whose retry calls refreshComments.
     */
    public void updateViewState() {
        adapter.notifyDataSetChanged();
        if (comments.size() > 0) {
            commentList.setVisibility(View.VISIBLE);
            optionalLayout.setVisibility(View.GONE);
        } else {
            commentList.setVisibility(View.GONE);
            if (adapter.isLoadComplete()) {
                EmptyStateHelper.showStateWithMessage(context, optionalLayout, EmptyStateHelper.EMPTY, null, context.getString(R.string.no_comments_found));
            } else if (adapter.isLoading()) {
                EmptyStateHelper.showState(context, optionalLayout, EmptyStateHelper.LOADING);
            } else {
                EmptyStateHelper.showStateWithRetry(context, optionalLayout, EmptyStateHelper.ERROR, v -> refreshComments());
            }
        }
    }

    /**
     * Clears the adapter's completion flag so the reload shows the loading state rather than the
     * empty message. The offset is not reset here, so a retry from the error panel resumes from
     * the current offset. Without network, only the refresh spinner is stopped.
     */
    public void refreshComments() {
        if (NetworkUtils.checkNetworkWithToast(context)) {
            adapter.setLoadComplete(false);
            loadComments();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back and the up button both return RESULT_OK with an empty intent, so the caller gets a
     * result each time the screen closes this way.
     */
    private void finishWithResult() {
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void loadComments() {
        // Nothing is sent while a request is pending or all pages are in, unless a pull-to-refresh
        // forces it.
        if (!loadComplete || forceRefresh) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Marks the load as busy; both callbacks reset it to false before deciding whether
                // paging is finished.
                loadComplete = true;
                if (forceRefresh) {
                    offset = 0;
                }
                // Starting from the top drops the old anchor; appendComments records a new one
                // from the first row of the response.
                if (offset == 0) {
                    firstId = "0";
                }
                // Cancelling any earlier list request by tag stops an older page from being
                // applied after a refresh; the cancelled request reports "requestCancelledError",
                // which onError handles without a toast.
                AndroidNetworking.cancel(ApiEndpoints.COMMENT_LIST);
                ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiEndpoints.COMMENT_LIST);
                request.addBodyParameter("device_type", AppPrefs.getDeviceType());
                request.addBodyParameter("app_token", AppConfig.APP_TOKEN);
                request.addBodyParameter("app_version", AppPrefs.getAppVersion());
                request.addBodyParameter("app_package", AppConfig.APP_PACKAGE);
                request.addBodyParameter("device_id", AppPrefs.getDeviceId());
                request.addBodyParameter("user_id", UserPrefs.getUserId());
                request.addBodyParameter("cm_id", commentId);
                request.addBodyParameter("offset", String.valueOf(offset));
                request.addBodyParameter("first_id", firstId);
                request.setTag(ApiEndpoints.COMMENT_LIST);
                request.setPriority(Priority.HIGH);
                request.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        loadComplete = false;
                        // Cancellations come from the tag cancel before each request or a refresh,
                        // so only real failures show the server-error toast.
                        if (!anError.getErrorDetail().equals("requestCancelledError")) {
                            AppUtils.showToast(context.getString(R.string.server_error));
                        }
                        adapter.setLoading(false);
                        swipeRefresh.setRefreshing(false);
                        updateViewState();
                    }

                    @Override
                    public void onResponse(String response) {
                        loadComplete = false;
                        adapter.setLoading(false);
                        try {
                            // On the first page the old rows are dropped right before the new ones
                            // are parsed, so a refresh replaces the list instead of extending it.
                            if (offset == 0) {
                                comments.clear();
                            }
                            AppUtils.log(TAG, response);
                            JSONObject mainObject = new JSONObject(response);
                            // When handleResponseCode returns false, nothing is appended and the
                            // adapter's completion flag stays as it was.
                            if (MyApplication.handleResponseCode(context, mainObject)) {
                                if (mainObject.getBoolean("result")) {
                                    JSONObject dataObj = mainObject.getJSONObject("data");
                                    JSONObject metaObj = dataObj.getJSONObject("meta");
                                    JSONArray commentsArray = dataObj.getJSONArray("list");
                                    appendComments(commentsArray);

                                    // The offset grows by the page limit reported in meta, not by
                                    // the number of rows received; with limit 20 it goes 0, 20,
                                    // 40.
                                    offset += Integer.valueOf(metaObj.getString("limit"));

                                    Integer totalComments = Integer.valueOf(metaObj.getString("total"));
                                    // Paging ends when the loaded count equals the reported total,
                                    // for example a total of 45 after pages of 20, 20 and 5; if
                                    // the counts never match exactly, further pages keep being
                                    // requested.
                                    if (totalComments == comments.size()) {
                                        loadComplete = true;
                                        adapter.setLoadComplete(true);
                                    } else {
                                        adapter.setLoadComplete(false);
                                    }
                                    ItemList.updateCommentCount(commentId, totalComments);
                                } else {
                                    loadComplete = true;
                                    adapter.setLoadComplete(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.setLoading(false);
                        }
                        swipeRefresh.setRefreshing(false);
                        updateViewState();
                    }
                });
                // Loading is flagged after the request is queued, and the updateViewState call
                // below then shows the loading panel if the list is still empty.
                adapter.setLoading(true);
            } else {
                adapter.setLoading(false);
                swipeRefresh.setRefreshing(false);
            }
            updateViewState();
        }
    }

}
