/*
 * Shows a consent screen for the terms and privacy policy. If acceptance was already saved, it
 * goes straight to MainActivity; otherwise the agree button stays disabled until the checkbox is
 * ticked, and tapping it saves the flag and moves on.
 */
package com.brirarel;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brirarel.util.AppPrefs;
import com.brirarel.util.AppUtils;
import com.ncodders.brirarel.R;

public class AcceptTermPrivacyActivity extends AppCompatActivity {

    private CheckBox agreeCheckBox;
    private TextView privacyText;
    private Button agreeButton;

    private void findViews() {
        agreeCheckBox = findViewById(R.id.checkbox);
        privacyText = findViewById(R.id.txt_privacy);
        agreeButton = findViewById(R.id.btn_agree);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_term_privacy);

        findViews();

        // finish() does not return from onCreate, so the views below are still wired up on the
        // finishing activity.
        if (AppPrefs.getAcceptTermPrivacy()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                agreeButton.setAlpha(1.0f);
                agreeButton.setEnabled(true);
            } else {
                agreeButton.setAlpha(0.1f);
                agreeButton.setEnabled(false);
            }
        });

        // The listener is attached first, so clearing the box here runs it and dims the button; if
        // the box was already unchecked, no change event fires and the button keeps its layout
        // state.
        agreeCheckBox.setChecked(false);

        privacyText.setOnClickListener(view -> AppUtils.openUrl(AcceptTermPrivacyActivity.this, getString(R.string.term_privacy_policy_url)));

        agreeButton.setOnClickListener(view -> {
            AppPrefs.setAcceptTermPrivacy(true);
            Intent intent = new Intent(AcceptTermPrivacyActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

    }


}
