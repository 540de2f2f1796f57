/*
 * Shows one story passed in by intent extras and lets the user like, comment on, share and claim
 * it. Claiming goes from claimButton through a confirmation sheet, unless "do not ask" is stored,
 * to openGame and then loadPage. loadPage either hands an external link to AppUtils.openUrl or
 * loads the link in an off-screen WebView. Its client passes the first navigation to a host in
 * hosts to an installed app's launch intent. Each successful network check in loadPage then calls
 * markStoryViewed, which counts the view once and rebinds the screen. Like and view changes are
 * mirrored into ItemList, and after request 777 returns the counts are read back from it.
 */
package com.brirarel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirarel.items.ItemList;
import com.brirarel.model.Story;
import com.brirarel.model.StoryInfo;
import com.brirarel.util.ApiEndpoints;
import com.brirarel.util.AppPrefs;
import com.brirarel.util.AppUtils;
import com.brirarel.util.DisplayUtils;
import com.brirarel.util.FacebookAdLoader;
import com.brirarel.util.GoogleAdLoader;
import com.brirarel.util.NetworkUtils;
import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class StoryDetailsActivity extends BaseActivity {

    /**
     * Log tag used for page events and for the view request's reply.
     */
    private static String logTag = StoryDetailsActivity.class.getSimpleName();

    private TextView titleView;
    private TextView postedOnView;
    private TextView storyView;
    private ImageView storyImage;
    private Button claimButton;
    private ImageButton likeButton;
    private ImageButton commentButton;
    private ImageButton shareButton;
    private TextView likeCountView;
    private TextView commentCountView;
    private TextView viewCountView;
    private ActionBar actionBar;
    private Context context;
    /**
     * Taken from the "cm_id" extra. It is sent as cm_id in the view request and parsed as the
     * notification id.
     */
    private String storyId;
    private Story story;
    /**
     * Created anew by each loadPage call that reaches the WebView branch. It is released before
     * the next one is built and in onDestroy.
     */
    private WebView webView;
    private RelativeLayout adContainer;
    /**
     * Kept so a second showConfirmDialog call can dismiss the sheet that is still open.
     */
    private BottomSheetDialog confirmationSheet;

    /**
     * Host names that end the redirect chain. It starts empty and is replaced by the "host" extra.
     * The match is exact String equality on uri.getHost(), so a subdomain matches only if it is
     * listed itself.
     */
    private List<String> hosts = new ArrayList<>();

    private void updateViewCount() {
        viewCountView.setText(DisplayUtils.formatCount(story.getViewCount()));
    }

    private void loadPage(String url) {
        AppUtils.log("url", url);
        try {
            // When the check fails, nothing is loaded and the view is not counted.
            if (NetworkUtils.checkNetworkWithToast(context)) {
                if (!story.isExternalLink()) {
                    // The listener given to showProgress stops the hidden WebView and closes the
                    // dialog, so the user can leave a chain that never reaches a listed host.
                    showProgress(getString(R.string.please_wait), true, dialog -> {
                        webView.stopLoading();
                        dismissProgress();
                    });
                    WebViewClient client = new WebViewClient() {

                        // Returning true stops the WebView from loading the URI itself. That
                        // happens only for a listed host when no exception is thrown, whether or
                        // not the app is found. Every other URI returns false and is followed, so
                        // intermediate redirect pages load normally until a listed host appears.
                        private boolean handleUri(final Uri uri) {
                            AppUtils.log("shouldOverrideUrlLoading", "URL : " + uri);
                            final String host = uri.getHost();
                            if (host != null) {
                                AppUtils.log("handleUri", "Host : " + host);
                                if (hosts.contains(host)) {
                                    try {
                                        // openGame checked the same package before loading, but it
                                        // can be gone by the time a listed host is reached.
                                        Intent i = getPackageManager().getLaunchIntentForPackage("com.moonactive.coinmaster");
                                        if (i != null) { // We can open our App
                                            // Adding ACTION_VIEW and the intercepted URI to the
                                            // launch intent hands the link itself to the app.
                                            i.setAction(Intent.ACTION_VIEW);
                                            i.setData(uri);
                                            startActivity(i);
                                            AppUtils.log("Finished", "Start App : " + uri);
                                        } else { // Coin Master app is not installed

                                            runOnUiThread(() -> {
                                                if (getApplicationContext() != null) {
                                                    Toast.makeText(getApplicationContext(), getString(R.string.download_coin_master_app), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            AppUtils.log("Finished", "Package Not Found");
                                        }
                                        // The navigation is cancelled here, so the wait is ended
                                        // explicitly on both branches.
                                        dismissProgress();
                                        return true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // A URI without a host, such as a data: URI, falls through to normal
                            // loading.
                            return false;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Any finished page ends the wait, including an intermediate page of
                            // the redirect chain.
                            dismissProgress();
                            AppUtils.log(logTag, "onPageFinished : " + url);
                        }

                        // Both error callbacks are also called for failed subresources; only a
                        // failure of the page itself ends the wait.
                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            if (request.isForMainFrame()) {
                                runOnUiThread(() -> Toast.makeText(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG).show());
                                dismissProgress();
                            }
                            AppUtils.log("onReceivedError", "Oh no! : " + error);
                        }

                        @Override
                        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                            super.onReceivedHttpError(view, request, errorResponse);
                            if (request.isForMainFrame()) {
                                dismissProgress();
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            // Newer API levels call this overload and older ones call the String
                            // overload. Both go through handleUri, so interception works on
                            // either.
                            return handleUri(request.getUrl());
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return handleUri(Uri.parse(url));
                        }
                    };
                    // A new WebView is built on every call, the previous one destroyed, and it is
                    // not added to the layout. Its job is to follow the link until a navigation
                    // reaches a host in hosts.
                    if (webView != null) {
                        webView.destroy();
                    }
                    // Built with the activity as context.
                    webView = new WebView(this);
                    webView.getSettings().setBuiltInZoomControls(false);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setDisplayZoomControls(false);
                    webView.clearHistory();
                    webView.clearCache(true);
                    // Lets pages that navigate by script continue the chain to a listed host.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.setWebViewClient(client);
                    // Consuming long presses stops text selection and context menus.
                    webView.setOnLongClickListener(v -> true);
                    webView.setLongClickable(false);
                    webView.setHapticFeedbackEnabled(false);
                    webView.getSettings().setUseWideViewPort(false);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.loadUrl(url);
                } else {
                    // This branch uses story.getLink() rather than the url argument. openGame
                    // passes the same value.
                    AppUtils.openUrl(context, story.getLink());
                }
                // The view is counted in both branches as soon as the network check passes, even
                // if the page later fails.
                markStoryViewed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        titleView = findViewById(R.id.txt_title);
        postedOnView = findViewById(R.id.txt_posted_on);
        storyView = findViewById(R.id.txt_story);
        storyImage = findViewById(R.id.img_story);
        claimButton = findViewById(R.id.btn_claim_now);
        likeButton = findViewById(R.id.btn_like);
        commentButton = findViewById(R.id.btn_comment);
        shareButton = findViewById(R.id.btn_share);
        likeCountView = findViewById(R.id.txt_like_count);
        commentCountView = findViewById(R.id.txt_comment_count);
        viewCountView = findViewById(R.id.txt_view_count);
        adContainer = findViewById(R.id.adView);
    }

    private void markStoryViewed() {
        // A story is counted only when it is not flagged as viewed and its id is not in the stored
        // visited list. The two guards prevent double counting across screens. For example, a view
        // count of 41 becomes 42 both locally and in ItemList before the request is sent.
        List<String> viewedStories = UserPrefs.getVisitedPosts();

        if (!story.isViewed()) {
            if (!viewedStories.contains(story.getId())) {
                viewedStories.add(story.getId());
                UserPrefs.setVisitedPosts(viewedStories);
                story.setViewed(true);
                story.setViewCount(story.getViewCount() + 1);
                ItemList.updateViewCount(story.getId(), story.getViewCount());

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Any earlier view request with the same tag is cancelled first, so only the
                    // newest one is pending.
                    AndroidNetworking.cancel(ApiEndpoints.ADD_STORY_VIEW);
                    ANRequest.PostRequestBuilder request = AndroidNetworking
                            .post(ApiEndpoints.ADD_STORY_VIEW)
                            .addBodyParameter("device_type", AppPrefs.getDeviceType())
                            .addBodyParameter("app_token", AppConfig.APP_TOKEN)
                            .addBodyParameter("app_version", AppPrefs.getAppVersion())
                            .addBodyParameter("app_package", AppConfig.APP_PACKAGE)
                            .addBodyParameter("device_id", AppPrefs.getDeviceId())
                            .addBodyParameter("user_id", UserPrefs.getUserId())
                            .addBodyParameter("cm_id", storyId)
                            .setTag(ApiEndpoints.ADD_STORY_VIEW)
                            .setPriority(Priority.HIGH);
                    // The reply is only logged. The local count is not rolled back when the
                    // request fails.
                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            try {
                                AppUtils.log(logTag, error.getErrorBody());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                AppUtils.log(logTag, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
        // Runs on every call, even when nothing changed, so the screen is redrawn and the click
        // listeners are set again.
        bindStory();
    }

    private void openGame() {

        claimButton.setEnabled(false);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent i = getPackageManager().getLaunchIntentForPackage("com.moonactive.coinmaster");
        if (i != null) { // We can open our App
            loadPage(story.getLink());
        } else { // We can't open Coin Master app

            // Without the app, a dialog is shown that can only be closed with its close or done
            // buttons. Its copy icon puts the cm_install_url string on the clipboard.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (layoutInflater != null) {

                View layoutForPopup = layoutInflater.inflate(R.layout.dialog_game_not_found, null, false);
                ImageView closeImage = layoutForPopup.findViewById(R.id.img_close);
                ImageView copyImage = layoutForPopup.findViewById(R.id.img_copy);
                Button doneButton = layoutForPopup.findViewById(R.id.btn_done);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(layoutForPopup);

                final AlertDialog alertDialog = builder.create();
                if (alertDialog.getWindow() != null) {
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The animation style is set on the window before show(), so it applies when
                    // the dialog appears.
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
                }
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                copyImage.setOnClickListener(v -> AppUtils.copyToClipboard(context, getString(R.string.cm_install_url)));
                closeImage.setOnClickListener(v -> alertDialog.dismiss());
                doneButton.setOnClickListener(v -> alertDialog.dismiss());
            }
        }
        claimButton.setEnabled(true);
    }

    private void cancelNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // A storyId that is null, not numeric or outside the int range throws
                // NumberFormatException. The exception is caught and printed, and no notification
                // is cancelled.
                notificationManager.cancel(Integer.parseInt(storyId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWithResult() {
        // The pending view request is cancelled by its tag. The caller always gets RESULT_OK with
        // an empty intent, whether or not anything changed.
        AndroidNetworking.cancel(ApiEndpoints.ADD_STORY_VIEW);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void showConfirmDialog() {
        if (confirmationSheet != null) {
            if (confirmationSheet.isShowing()) {
                confirmationSheet.dismiss();
            }
        }
        // A fresh sheet and layout are inflated on each call. The checkbox and buttons below
        // belong to this instance only.
        confirmationSheet = new BottomSheetDialog(context, R.style.MyBottomSheet);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_confirmation, null);
        confirmationSheet.setContentView(bottomSheetView);
        if (confirmationSheet.getWindow() != null) {
            confirmationSheet.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        confirmationSheet.show();
        CheckBox checkBox = bottomSheetView.findViewById(R.id.check_do_not_ask);
        // openGame runs before the checkbox is read. The preference is stored only when Open is
        // pressed while the box is checked. Close and Cancel store nothing.
        bottomSheetView.findViewById(R.id.btn_open).setOnClickListener(v -> {
            openGame();
            if (checkBox != null) {
                if (checkBox.isChecked()) {
                    UserPrefs.setDoNotAskAgain(true);
                }
            }
            confirmationSheet.dismiss();
        });
        bottomSheetView.findViewById(R.id.img_close).setOnClickListener(v -> confirmationSheet.dismiss());
        bottomSheetView.findViewById(R.id.btn_cancel).setOnClickListener(v -> confirmationSheet.dismiss());
    }

    private void updateCommentCount() {
        commentCountView.setText(DisplayUtils.formatCount(story.getCommentCount()));
    }

    /**
     * Does nothing when story is null. Every call sets the click listeners again, replacing the
     * earlier ones. getImageUrl() must not be null, because equals is called on it.
     */
    private void bindStory() {
        if (story != null) {
            titleView.setText(story.getTitle());
            postedOnView.setText(DisplayUtils.formatDate(story.getPostedOn()));
            storyView.setText(story.getDescription());
            if (!story.getImageUrl().equals("")) {
                // Clearing the old drawable first keeps a previous image from showing while Glide
                // loads the new one.
                storyImage.setImageDrawable(null);
                storyImage.setVisibility(View.VISIBLE);

                int minHeight = AppUtils.dpToPx(context, 220);
                int calcHeight = (AppUtils.getScreenWidth(context) * 35) / 100;
                // The height is the larger of 35% of the screen width and 220dp. For example, a
                // 1080px-wide screen gives 378px. If 220dp is 660px on that screen, the image is
                // 660px high. A 2400px-wide screen gives 840px, which wins.
                int finalHeight = calcHeight > minHeight ? calcHeight : minHeight;
                storyImage.getLayoutParams().height = finalHeight;
                storyImage.requestLayout();
                Glide.with(context).load(story.getImageUrl()).into(storyImage);
            } else {
                storyImage.setVisibility(View.GONE);
            }

            claimButton.setOnClickListener(v -> {
                // Without the stored preference the confirmation sheet is shown first. Otherwise
                // openGame runs directly.
                if (!(UserPrefs.getDoNotAskAgain())) {
                    showConfirmDialog();
                } else {
                    openGame();
                }

            });

            likeButton.setOnClickListener(v -> {
                if (NetworkUtils.checkNetworkWithToast(context)) {

                    // The new state is sent before the local toggle: "1" when the story is not yet
                    // liked and "0" when it is. For example, an unliked story with 10 likes sends
                    // "1" and becomes liked with 11.
                    MyApplication.sendLikeStatus(story.getId(), String.valueOf(story.isLiked() ? 0 : 1));

                    if (!story.isLiked()) {
                        story.setLiked(true);
                        story.setLikeCount(story.getLikeCount() + 1);
                    } else {
                        story.setLiked(false);
                        story.setLikeCount(story.getLikeCount() - 1);
                    }
                    DisplayUtils.playZoomAnimation(context, likeButton);
                    // ItemList keeps the shared copy that onActivityResult reads back.
                    ItemList.updateLikes(story.getId(), story.getLikeCount(), story.isLiked());
                    updateLikeState();
                }
            });
            commentButton.setOnClickListener(v -> {
                // Request code 777 is the one onActivityResult checks. Users without a completed
                // profile are sent to ProfileActivity instead, which returns no result here.
                if (UserPrefs.getIsLoginComplete()) {
                    ((Activity) context).startActivityForResult(new Intent(context, CommentListActivity.class).putExtra("cm_id", story.getId()).putExtra("is_commenting", false), 777);
                } else {
                    startActivity(new Intent(context, ProfileActivity.class));
                    AppUtils.showToast(context.getString(R.string.please_complete_profile));
                }
            });
            shareButton.setOnClickListener(v -> {
                // The story link is shared as plain text through the system chooser.
                String shareBody = story.getLink();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));

            });
            // Same as the comment button, but without the is_commenting extra.
            commentCountView.setOnClickListener(v -> {
                if (UserPrefs.getIsLoginComplete()) {
                    ((Activity) context).startActivityForResult(new Intent(context, CommentListActivity.class).putExtra("cm_id", story.getId()), 777);
                } else {
                    startActivity(new Intent(context, ProfileActivity.class));
                    AppUtils.showToast(context.getString(R.string.please_complete_profile));
                }
            });
            updateLikeState();
            updateCommentCount();
            updateViewCount();
        }
    }

    private void updateLikeState() {
        // Both the icon and the count come from story, so it must already hold the toggled state.
        likeButton.setImageDrawable(ContextCompat.getDrawable(context, story.isLiked() ? R.drawable.ic_like_filled : R.drawable.ic_like));
        likeCountView.setText(DisplayUtils.formatCount(story.getLikeCount()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 777 triggers the refresh.
        if ((resultCode == RESULT_OK) && (requestCode == 777)) {
            if (story != null) {

                // The local story takes whatever counts and flags ItemList holds for this id. When
                // there is no entry, the views are redrawn from the unchanged story.
                StoryInfo info = ItemList.findItem(story.getId());
                if (info != null) {
                    story.setLikeCount(info.getLikeCount());
                    story.setCommentCount(info.getCommentCount());
                    story.setViewCount(info.getViewCount());
                    story.setLiked(info.isLiked());
                    story.setViewed(info.isViewed());
                }

                updateLikeState();
                updateCommentCount();
                updateViewCount();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_details);
        context = this;
        bindViews();

        // Each of the "cm_id", "cm_obj" and "host" extras is required. A missing one calls
        // finishWithResult.
        if (getIntent().hasExtra("cm_id")) {
            storyId = getIntent().getStringExtra("cm_id");
        } else {
            finishWithResult();
        }

        if (getIntent().hasExtra("cm_obj")) {
            // The extra must hold a serialized Story.
            story = (Story) getIntent().getSerializableExtra("cm_obj");
        } else {
            finishWithResult();
        }
        if (getIntent().hasExtra("host")) {
            // Unchecked cast: the extra must be a serializable List of String host names.
            hosts = (List<String>) getIntent().getSerializableExtra("host");
        } else {
            finishWithResult();
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.reward));
        }
        bindStory();
        // The global ad flag gates both loaders. FacebookAdLoader is tried first, so at most one
        // banner is requested.
        if (AppPrefs.getAdOpen()) {
            if (AppPrefs.getFbAdOpen() && AppPrefs.getFbDisplayBanner()) {
                FacebookAdLoader.loadFacebookBanner(context, adContainer);
            } else if (AppPrefs.getGlAdOpen() && AppPrefs.getGlDisplayBanner()) {
                GoogleAdLoader.loadBannerAd(context, adContainer);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes with the result and is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the off-screen WebView created by loadPage, if any.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the story's notification is removed while it
        // is being viewed.
        cancelNotification();
    }


}
