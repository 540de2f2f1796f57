/*
 * Drives ProfileActivity after a sign-in against the test backend. The first test fills and
 * submits the form and waits for the activity to finish. It then checks the toast, the user prefs,
 * what a fresh login for the same device id returns from the server, and that a new
 * ProfileActivity restores the chosen country. The second test checks the name errors, which stay
 * hidden until a submit and then follow each text change.
 */
package com.brirarel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirarel.util.AppPrefs;
import com.brirarel.util.UserPrefs;
import com.hbb20.CountryCodePicker;
import com.ncodders.brirarel.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestSupport {

    @Test
    public void validSubmitSavesTheProfileOnTheServerAndTheDevice() throws Exception {
        signIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ImageView avatar = profile.findViewById(R.id.img_user);
        // With no gender chosen yet, the avatar shows the female drawable. Checking male swaps it
        // at once, without any submit.
        assertEquals(R.drawable.ic_user_female, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        ((RadioButton) profile.findViewById(R.id.radio_male)).setChecked(true);
        assertEquals(R.drawable.ic_user_male, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        ((EditText) profile.findViewById(R.id.edit_first_name)).setText(" Ann Marie ");
        ((EditText) profile.findViewById(R.id.edit_last_name)).setText("Lee");
        ((CountryCodePicker) profile.findViewById(R.id.ccp)).setCountryForNameCode("DE");
        // The first name was typed as " Ann Marie ". The stored and served value is "Ann Marie":
        // the outer spaces are trimmed and the inner one is kept.
        profile.findViewById(R.id.btn_submit).performClick();
        // The activity finishes only after the server has answered, so the prefs are read after
        // this wait.
        waitUntil(profile::isFinishing);

        assertEquals(profile.getString(R.string.profile_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann Marie", UserPrefs.getFirstName());
        assertEquals("Lee", UserPrefs.getLastName());
        assertEquals("male", UserPrefs.getGender());
        // A completed profile sets the login-complete flag.
        assertTrue(UserPrefs.getIsLoginComplete());
        // Signing in again answers with what the server stored for this device's user
        JSONObject user = serverPost("login", "device_id", AppPrefs.getDeviceId()).getJSONObject("data");
        assertEquals("Ann Marie", user.getString("first_name"));
        assertEquals("Lee", user.getString("last_name"));
        assertEquals("male", user.getString("gender"));
        // A reopened profile shows the saved country, so a later save keeps it
        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("DE", ((CountryCodePicker) reopened.findViewById(R.id.ccp)).getSelectedCountryNameCode());
    }

    @Test
    public void nameChecksShowFromTheFirstSubmitAndFollowEachEdit() {
        signIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText first = profile.findViewById(R.id.edit_first_name);
        EditText last = profile.findViewById(R.id.edit_last_name);
        TextView firstError = profile.findViewById(R.id.text_first_name_error);
        TextView lastError = profile.findViewById(R.id.text_last_name_error);
        first.setText("Al");
        // Before any submit, even a too-short name shows no error.
        assertEquals(View.GONE, firstError.getVisibility());

        first.setText(" ");
        // The first name is blank and the last name is empty, so both get the "enter" messages.
        profile.findViewById(R.id.btn_submit).performClick();
        // Submit disables itself only while it posts
        assertTrue(profile.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(profile.getString(R.string.enter_first_name), firstError.getText().toString());
        assertEquals(profile.getString(R.string.enter_last_name), lastError.getText().toString());
        // " Al " trims to two characters, so it fails the three-character minimum.
        first.setText(" Al ");
        assertEquals(profile.getString(R.string.enter_at_least_3_characters), firstError.getText().toString());
        // A digit makes a name invalid even when it is long enough.
        first.setText("Al3x");
        assertEquals(profile.getString(R.string.enter_valid_first_name), firstError.getText().toString());
        last.setText("L3e");
        assertEquals(profile.getString(R.string.enter_valid_last_name), lastError.getText().toString());
        assertEquals(View.VISIBLE, firstError.getVisibility());
        assertEquals(View.VISIBLE, lastError.getVisibility());

        first.setText("Ann Marie");
        // "Li" clears the last-name error, so the last name needs no three characters.
        last.setText("Li");
        assertEquals(View.GONE, firstError.getVisibility());
        assertEquals(View.GONE, lastError.getVisibility());
    }
}
