/*
 * Shows an image and an HTML-formatted message from optional intent extras. Each is applied only
 * when its extra is present, so a missing one leaves the layout's default. Back simply finishes
 * the screen.
 */
package com.brirarel;

import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ncodders.brirarel.R;

public class WorkInProgressActivity extends BaseActivity {

    private TextView messageView;
    private ImageView imageView;

    private void bindViews() {
        imageView = findViewById(R.id.image_view);
        messageView = findViewById(R.id.txt_message);
    }

    private void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_progress);
        bindViews();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        if (getIntent().hasExtra("image")) {
            // Glide loads the image URL into imageView and ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(getIntent().getStringExtra("image")).into(imageView);
        }
        if (getIntent().hasExtra("message")) {
            // The message is parsed as HTML, so tags such as bold or line breaks are rendered
            // rather than shown as text.
            messageView.setText(Html.fromHtml(getIntent().getStringExtra("message")));
        }

    }
}
