/*
 * Drives LoginActivity, which on creation registers the device user with the backend, stores the
 * answer, finishes and starts MainActivity. Each test waits for that finish. The name form remains
 * usable on the finished activity: one test checks its error messages, and one submits a valid
 * profile and waits for the login-complete flag.
 */
package com.brirarel;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTestSupport {

    @Test
    public void registersTheDeviceUserAtOnceAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(login::isFinishing);

        assertTrue(UserPrefs.getIsLogin());
        // The id assigned by the test backend is stored; here it is "1".
        assertEquals("1", UserPrefs.getUserId());
        // Registration alone logs the user in but leaves the profile incomplete until the form is
        // submitted.
        assertFalse(UserPrefs.getIsLoginComplete());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void submitShowsTheMatchingNameErrors() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waiting for the finish lets the automatic registration complete before the form is
        // touched.
        waitUntil(login::isFinishing);
        TextView firstError = login.findViewById(R.id.text_first_name_error);
        TextView lastError = login.findViewById(R.id.text_last_name_error);

        // Both fields are empty, so each gets its "enter your name" message.
        login.findViewById(R.id.btn_submit).performClick();
        assertShown(firstError, "Enter your first name");
        assertShown(lastError, "Enter your last name");

        // Errors follow the typing once a submit was tried; the last name has no minimum length.
        type(login, "Al", "Li");
        assertShown(firstError, "Enter at least 3 characters");
        assertEquals(View.GONE, lastError.getVisibility());

        // A digit in either name gives the "valid name" message for that field.
        type(login, "J0hn", "Sm1th");
        assertShown(firstError, "Enter a valid first name");
        assertShown(lastError, "Enter a valid last name");
        // An invalid form sends nothing: the button is disabled only while a request runs.
        assertTrue(login.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void validSubmitWithFemaleCheckedCompletesTheProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(login::isFinishing);
        type(login, "Jane", "Li");
        login.findViewById(R.id.radio_female).performClick();
        login.findViewById(R.id.btn_submit).performClick();
        // The activity finished already after registration, so this test waits on the
        // login-complete flag instead.
        waitUntil(UserPrefs::getIsLoginComplete);

        assertEquals("female", UserPrefs.getGender());
        assertEquals("Jane", UserPrefs.getFirstName());
        assertEquals("Li", UserPrefs.getLastName());
        // The profile submit updates the same user and keeps id "1".
        assertEquals("1", UserPrefs.getUserId());
    }

    /**
     * Each setText fires the text watchers, so the errors update as the test types.
     */
    private static void type(LoginActivity login, String first, String last) {
        ((EditText) login.findViewById(R.id.edit_first_name)).setText(first);
        ((EditText) login.findViewById(R.id.edit_last_name)).setText(last);
    }

    /**
     * Compares the exact English text, so it depends on the default locale's strings.
     */
    private static void assertShown(TextView error, String text) {
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(text, error.getText().toString());
    }
}
