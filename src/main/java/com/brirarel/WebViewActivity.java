/*
 * Shows a URL from the intent's extras in the layout's WebView with JavaScript off. optionalLayout
 * serves as the loading and error panel. loadPage hides the WebView and shows the loading state,
 * and onPageFinished swaps them back. A main-frame error or a failed network check shows an error
 * state whose retry calls loadPage again with the url field.
 */
package com.brirarel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.brirarel.util.AppUtils;
import com.brirarel.util.EmptyStateHelper;
import com.brirarel.util.NetworkUtils;
import com.ncodders.brirarel.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    private static String TAG = WebViewActivity.class.getSimpleName();
    private WebView webView;
    private LinearLayout optionalLayout;
    private Context context;
    /**
     * Stays empty when the "title" extra is absent, giving an empty action bar title.
     */
    private String title = "";
    /**
     * The retry action reads this field when it is clicked, not when the error state is shown.
     */
    private String url = "";

    /**
     * The parameter shadows the field of the same name. Every call in this class passes the field.
     */
    private void loadPage(String url) {

        // With no network, the page is not requested and the error state with retry is shown at
        // once.
        if (NetworkUtils.checkNetworkWithToast(context)) {

            EmptyStateHelper.showState(context, optionalLayout, EmptyStateHelper.LOADING);
            // The WebView stays hidden until onPageFinished, so a half-loaded page is never shown.
            webView.setVisibility(View.GONE);

            WebViewClient client = new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    AppUtils.log(TAG, "onPageFinished");
                    webView.setVisibility(View.VISIBLE);
                    optionalLayout.setVisibility(View.GONE);
                }

                // This overload is also called for failed subresources; only a failure of the
                // page itself switches to the error state.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    AppUtils.log(TAG, "onReceivedError");
                    if (request.isForMainFrame()) {
                        showErrorWithRetry();
                    }
                }
            };

            // Settings and a new client are applied again on every call, so a retry replaces the
            // earlier client.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(false);
            // History and cache, including disk files with true, are cleared before each load, so
            // a retry always fetches fresh content.
            webView.clearHistory();
            webView.clearCache(true);
            webView.setLongClickable(false);
            webView.setHapticFeedbackEnabled(false);
            webView.setWebViewClient(client);
            webView.setOnLongClickListener(v -> true);
            webView.loadUrl(url);
        } else {
            showErrorWithRetry();
        }
    }

    private void bindViews() {
        webView = findViewById(R.id.webView);
        optionalLayout = findViewById(R.id.linearOptional);
    }

    private void closeScreen() {
        finish();
    }

    private void showErrorWithRetry() {
        webView.setVisibility(View.GONE);
        // The retry lambda runs the full loadPage path again, including the network check.
        EmptyStateHelper.showStateWithRetry(context, optionalLayout, EmptyStateHelper.ERROR, v -> loadPage(url));
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        context = this;
        bindViews();

        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loadPage(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeScreen();
        }
        return super.onOptionsItemSelected(item);
    }
}
