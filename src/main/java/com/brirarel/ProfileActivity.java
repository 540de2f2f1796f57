/*
 * Lets the user edit first name, last name, gender and country, prefilled from UserPrefs, and
 * posts them together with device and app identifiers to the profile endpoint. Tapping submit sets
 * a flag, validates and sends; from then on every text change re-runs validation so error messages
 * follow the typing. The request is tagged with the endpoint URL so that cancelling the progress
 * dialog, pressing the home arrow or finishing after success can cancel it by that tag. A
 * successful reply marks login complete, saves the returned user data and the chosen country code,
 * then closes the screen.
 */
package com.brirarel;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.brirarel.util.ApiEndpoints;
import com.brirarel.util.AppPrefs;
import com.brirarel.util.AppUtils;
import com.brirarel.util.NetworkUtils;
import com.brirarel.util.UserPrefs;
import com.hbb20.CountryCodePicker;
import com.ncodders.brirarel.R;

import config.AppConfig;
import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class ProfileActivity extends BaseActivity implements TextWatcher {

    private static String TAG = ProfileActivity.class.getSimpleName();

    private Context context;
    /**
     * Set on the first submit tap and never cleared; afterTextChanged checks it so errors only
     * appear after the user has tried to submit once.
     */
    private Boolean submitted = false;

    private CircleImageView profileImage;
    private EditText firstNameInput, lastNameInput;
    private CountryCodePicker countryCodePicker;
    private TextView firstNameError, lastNameError;
    private RadioButton maleRadio, femaleRadio;
    private Button submitButton;
    private ScrollView scrollView;

    private void initViews() {
        profileImage = findViewById(R.id.img_user);
        firstNameInput = findViewById(R.id.edit_first_name);
        lastNameInput = findViewById(R.id.edit_last_name);
        countryCodePicker = findViewById(R.id.ccp);
        firstNameError = findViewById(R.id.text_first_name_error);
        lastNameError = findViewById(R.id.text_last_name_error);
        maleRadio = findViewById(R.id.radio_male);
        femaleRadio = findViewById(R.id.radio_female);
        submitButton = findViewById(R.id.btn_submit);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        context = ProfileActivity.this;

        initViews();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.profile));
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Either radio's change re-runs updateProfileImage, which looks only at the male radio, so
        // the avatar always matches the current choice.
        maleRadio.setOnCheckedChangeListener((compoundButton, b) -> updateProfileImage());

        femaleRadio.setOnCheckedChangeListener((compoundButton, b) -> updateProfileImage());

        firstNameInput.addTextChangedListener(this);
        lastNameInput.addTextChangedListener(this);

        submitButton.setOnClickListener(view -> {
            submitted = true;

            if (validateInputs()) submitProfile();
        });

        AppUtils.setupScrollView(context, scrollView);

        // Any saved gender other than "male", including an empty one, shows the female avatar.
        if (UserPrefs.getGender().equals("male")) profileImage.setImageResource(R.drawable.ic_user_male);
        else profileImage.setImageResource(R.drawable.ic_user_female);

        profileImage.setImageDrawable(UserPrefs.getGender().equals("male") ? ContextCompat.getDrawable(context, R.drawable.ic_user_male) : ContextCompat.getDrawable(context, R.drawable.ic_user_female));

        firstNameInput.setText(UserPrefs.getFirstName());
        lastNameInput.setText(UserPrefs.getLastName());
        countryCodePicker.setCountryForNameCode(UserPrefs.getCountryNameCode());

        // If this changes a radio's checked state, the listener registered above fires and calls
        // updateProfileImage again, giving the same avatar.
        if (UserPrefs.getGender().equals("male")) maleRadio.setChecked(true);
        else femaleRadio.setChecked(true);
    }

    private void submitProfile() {
        // When the network check fails, nothing is sent and the button stays enabled.
        if (NetworkUtils.checkNetworkWithToast(context)) {
            // Disabled to block duplicate submissions while the request is in flight; both
            // callbacks enable it again.
            submitButton.setEnabled(false);

            // Cancelling the dialog cancels the request through the same tag that is set on the
            // builder below.
            showProgress(getString(R.string.please_wait), true, dialog -> AndroidNetworking.cancel(ApiEndpoints.PROFILE_URL));

            StringRequestListener getResponseListener = new StringRequestListener() {
                @Override
                public void onError(ANError error) {
                    // An error code of 0 means no HTTP response came back, as when the request is
                    // cancelled from the dialog, so no server-error message is shown then.
                    if (error.getErrorCode() != 0) {
                        AppUtils.showMessage(getString(R.string.server_error));
                    }
                    submitButton.setEnabled(true);
                    dismissProgress();
                }

                @Override
                public void onResponse(String response) {
                    submitButton.setEnabled(true);
                    dismissProgress();

                    try {
                        AppUtils.log(TAG, response);
                        JSONObject responseJSON = new JSONObject(response);

                        // The result flag is read only when handleResponseCode accepts the
                        // response; otherwise nothing more happens here and the screen stays open.
                        if (MyApplication.handleResponseCode(context, responseJSON)) {
                            if (responseJSON.getBoolean("result")) {
                                MyApplication.applyAdConfig(responseJSON);

                                JSONObject data = responseJSON.getJSONObject("data");

                                UserPrefs.setIsLoginComplete(true);
                                MyApplication.saveUserData(data);
                                // The country code comes from the picker rather than the response,
                                // so the next visit preselects the country the user just chose.
                                UserPrefs.setCountryNameCode(countryCodePicker.getSelectedCountryNameCode());

                                AppUtils.showMessage(getString(R.string.profile_updated_successfully));
                                cancelAndFinish();
                            } else {
                                AppUtils.showMessage(getString(R.string.something_went_wrong));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        AppUtils.showMessage(getString(R.string.server_error));
                    }
                }
            };

            ANRequest.PostRequestBuilder postRequest = AndroidNetworking.post(ApiEndpoints.PROFILE_URL);
            postRequest.addBodyParameter("device_type", AppPrefs.getDeviceType());
            postRequest.addBodyParameter("app_token", AppConfig.APP_TOKEN);
            postRequest.addBodyParameter("app_version", AppPrefs.getAppVersion());
            postRequest.addBodyParameter("app_package", AppConfig.APP_PACKAGE);
            postRequest.addBodyParameter("device_id", AppPrefs.getDeviceId());
            postRequest.addBodyParameter("fcm_token", AppPrefs.getFcmToken());
            postRequest.addBodyParameter("first_name", firstNameInput.getText().toString().trim());
            postRequest.addBodyParameter("last_name", lastNameInput.getText().toString().trim());
            // Anything other than the male radio being checked is sent as "female".
            postRequest.addBodyParameter("gender", maleRadio.isChecked() ? "male" : "female");
            postRequest.addBodyParameter("country_name", countryCodePicker.getSelectedCountryName());
            postRequest.addBodyParameter("country_code", countryCodePicker.getSelectedCountryNameCode());
            postRequest.setTag(ApiEndpoints.PROFILE_URL);
            postRequest.setPriority(Priority.HIGH);
            postRequest.build().getAsString(getResponseListener);
        }
    }

    private void updateProfileImage() {
        if (maleRadio.isChecked()) profileImage.setImageResource(R.drawable.ic_user_male);
        else profileImage.setImageResource(R.drawable.ic_user_female);
    }

    /**
     * Clears the error texts and backgrounds first, then checks both fields, so both errors can
     * show at once. First name: empty gives "enter first name", a trimmed length under 3 gives "at
     * least 3 characters", and failing isValidName gives "valid first name". For example, "  Al "
     * trims to "Al", length 2, and gets the length message. Last name has no minimum length.
     */
    private boolean validateInputs() {
        boolean isValid = true;

        firstNameError.setVisibility(View.GONE);
        lastNameError.setVisibility(View.GONE);

        firstNameInput.setBackgroundResource(R.drawable.style_edt_primary_rounded);
        lastNameInput.setBackgroundResource(R.drawable.style_edt_primary_rounded);

        if (
                firstNameInput.getText().toString().trim().equals("") ||
                        firstNameInput.getText().toString().trim().length() < 3 ||
                        (!AppUtils.isValidName(firstNameInput.getText().toString().trim()))
        ) {
            if (firstNameInput.getText().toString().trim().equals("")) firstNameError.setText(R.string.enter_first_name);
            else if (firstNameInput.getText().toString().trim().length() < 3) firstNameError.setText(R.string.enter_at_least_3_characters);
            else firstNameError.setText(R.string.enter_valid_first_name);

            firstNameError.setVisibility(View.VISIBLE);

            isValid = false;

            firstNameInput.setBackgroundResource(R.drawable.style_edt_primary_rounded_error);
        }

        if (
                lastNameInput.getText().toString().trim().equals("") ||
                        (!AppUtils.isValidName(lastNameInput.getText().toString().trim()))
        ) {
            if (lastNameInput.getText().toString().trim().equals("")) lastNameError.setText(R.string.enter_last_name);
            else lastNameError.setText(R.string.enter_valid_last_name);

            lastNameError.setVisibility(View.VISIBLE);

            isValid = false;

            lastNameInput.setBackgroundResource(R.drawable.style_edt_primary_rounded_error);
        }

        return isValid;
    }

    /**
     * Cancels any in-flight profile request by its tag before closing, so its callbacks do not run
     * on a finished screen.
     */
    private void cancelAndFinish() {
        AndroidNetworking.cancel(ApiEndpoints.PROFILE_URL);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow cancels and finishes, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) cancelAndFinish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Validation runs on every edit of either name field, but only after the first submit
        // attempt.
        if (submitted) validateInputs();
    }
}
