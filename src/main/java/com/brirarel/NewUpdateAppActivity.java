/*
 * Shows a prompt whose image, title, HTML message and button come from the launching intent's
 * extras, and sends the user to a store page or a download link when the button is tapped. The
 * "type" extra decides the mode: "204", or no type extra at all, opens this app's own store
 * listing. Any other type opens "download_url" directly, or the store listing of "package_name"
 * when no URL is given. Store pages are first tried through the market scheme and fall back to the
 * web store URL when no app can handle that scheme.
 */
package com.brirarel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ncodders.brirarel.R;

public class NewUpdateAppActivity extends BaseActivity {

    private Context context;
    private ImageView imageView;
    private TextView titleView, messageView;
    private Button downloadButton;
    /**
     * Starts as true, so an intent without a "type" extra is handled as an update of this app.
     */
    private boolean isUpdate = true;

    private void initViews() {
        imageView = findViewById(R.id.image_view);
        titleView = findViewById(R.id.txt_title);
        messageView = findViewById(R.id.txt_message);
        downloadButton = findViewById(R.id.btn_download);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Back just finishes this screen, the same as closeActivity does from anywhere else.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_update_app);

        context = NewUpdateAppActivity.this;

        initViews();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The image is loaded only when the extra exists and is not blank after trimming;
        // otherwise the ImageView keeps what the layout gives it.
        if (getIntent().hasExtra("image") && !getIntent().getStringExtra("image").trim().equals("")) {
            Glide.with(context).load(getIntent().getStringExtra("image")).into(imageView);
        }

        if (getIntent().hasExtra("title")) titleView.setText(getIntent().getStringExtra("title"));
        // Html.fromHtml turns the message's HTML markup into styled text, so the sender can use
        // tags such as bold or line breaks.
        if (getIntent().hasExtra("message")) messageView.setText(Html.fromHtml(getIntent().getStringExtra("message")));

        // type "204" means an update of this app, anything else a download of another one
        if (getIntent().hasExtra("type")) isUpdate = getIntent().getStringExtra("type").equals("204");

        downloadButton.setText(isUpdate ? getString(R.string.update) : getString(R.string.download));

        // Read once here so the click listener captures them as final values; either may be null
        // when the extra is absent.
        final String downloadUrl = getIntent().getStringExtra("download_url");
        final String packageName = getIntent().getStringExtra("package_name");

        downloadButton.setOnClickListener(view -> {
            if (isUpdate) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the store screen off the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    context.startActivity(myAppLinkToMarket);//market activity started
                } catch (ActivityNotFoundException e) {//for no marketplace
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));//can add here any other webpage apart from p.s. webpage
                }
            } else {
                // A missing or empty URL falls back to the store listing of package_name; a
                // non-empty one is opened as-is with ACTION_VIEW.
                if (downloadUrl == null || downloadUrl.equals("")) {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        context.startActivity(myAppLinkToMarket);//market activity started
                    } catch (ActivityNotFoundException e) {//for no marketplace
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));//can add here any other webpage apart from p.s. webpage
                    }
                } else context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            }
        });
    }
}
