/*
 * Checks AcceptTermPrivacyActivity. The agree button is enabled only while the checkbox is
 * checked, and accepting finishes the gate and starts MainActivity. The acceptance is remembered,
 * so a new gate forwards to MainActivity at once. The privacy text opens the policy url from
 * string resources and leaves the gate open.
 */
package com.brirarel;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;

import com.ncodders.brirarel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TermsGateTest extends AppTestSupport {

    @Test
    public void agreeIsEnabledOnlyWhenCheckedAndAcceptingSkipsTheGateNextTime() {
        AcceptTermPrivacyActivity gate = Robolectric.buildActivity(AcceptTermPrivacyActivity.class).setup().get();
        CheckBox box = gate.findViewById(R.id.checkbox);
        Button agree = gate.findViewById(R.id.btn_agree);
        assertFalse(agree.isEnabled());
        box.performClick();
        assertTrue(agree.isEnabled());
        box.performClick();
        // Unchecking disables the button again, so it tracks each toggle and not only the first
        // check.
        assertFalse(agree.isEnabled());

        box.performClick();
        agree.performClick();
        assertTrue(gate.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        AcceptTermPrivacyActivity relaunch = Robolectric.buildActivity(AcceptTermPrivacyActivity.class).setup().get();
        // After acceptance the gate finishes during its own setup, before the user can see it.
        assertTrue(relaunch.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(relaunch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsLinkOpensThePrivacyPolicyUrl() {
        AcceptTermPrivacyActivity gate = Robolectric.buildActivity(AcceptTermPrivacyActivity.class).setup().get();
        gate.findViewById(R.id.txt_privacy).performClick();

        Intent view = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(gate.getString(R.string.term_privacy_policy_url)), view.getData());
        // Opening the policy does not count as accepting, so the gate stays open.
        assertFalse(gate.isFinishing());
    }
}
