/*
 * Registers the user with the login endpoint and then opens MainActivity. onCreate immediately
 * clicks the skip link, so a registration with empty names and gender goes out at once. The
 * profile form sends the same request with profileSubmitted set; it validates names on submit,
 * takes gender from radio buttons and takes the country from a picker. The success callback stores
 * the returned user data, records whether a full profile was given, and forwards notification
 * extras to MainActivity. Once submit has been pressed, every name edit revalidates the form
 * through the TextWatcher methods.
 */
package com.brirarel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class LoginActivity extends BaseActivity implements TextWatcher {

    private static String TAG = LoginActivity.class.getSimpleName();
    private CircleImageView avatarImage;
    private EditText firstNameEdit, lastNameEdit;
    private CountryCodePicker countryPicker;
    private TextView firstNameError, lastNameError;
    private RadioButton maleRadio, femaleRadio;
    private Button submitButton;
    private LinearLayout skipLayout;
    private TextView skipText;
    private Context context;
    /**
     * Stays false until the first submit tap; afterwards afterTextChanged revalidates on each
     * keystroke so errors update as the user types.
     */
    private Boolean submitAttempted = false;

    /**
     * Decides whether gender goes in the request and what UserPrefs.setIsLoginComplete stores; it
     * is true only for a validated form and false on the skip path.
     */
    private boolean profileSubmitted = false;
    private ScrollView scrollView;

    private void findViews() {
        avatarImage = findViewById(R.id.img_user);
        firstNameEdit = findViewById(R.id.edit_first_name);
        lastNameEdit = findViewById(R.id.edit_last_name);
        countryPicker = findViewById(R.id.ccp);
        firstNameError = findViewById(R.id.text_first_name_error);
        lastNameError = findViewById(R.id.text_last_name_error);
        maleRadio = findViewById(R.id.radio_male);
        femaleRadio = findViewById(R.id.radio_female);
        submitButton = findViewById(R.id.btn_submit);
        skipLayout = findViewById(R.id.linear_skip);
        skipText = findViewById(R.id.txt_skip);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        context = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        findViews();
        // Both radios share one handler, so checking either one refreshes the avatar.
        maleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> updateAvatar());

        femaleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> updateAvatar());

        firstNameEdit.addTextChangedListener(this);
        lastNameEdit.addTextChangedListener(this);

        submitButton.setOnClickListener(
                view -> {
                    submitAttempted = true;
                    if (validateInputs()) {
                        profileSubmitted = true;
                        submitRegistration();
                    }
                });

        skipLayout.setVisibility(View.VISIBLE);
        skipText.setPaintFlags(skipText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        skipText.setOnClickListener(
                view -> {
                    // Skipping clears the names first, so the request sends empty first and last
                    // names along with an empty gender.
                    firstNameEdit.setText("");
                    lastNameEdit.setText("");
                    profileSubmitted = false;
                    submitRegistration();
                });
        // Registers without profile details right away
        skipText.performClick();
        AppUtils.setupScrollView(context, scrollView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void submitRegistration() {
        // Without a network connection nothing is sent, so the automatic skip registration waits
        // until the user taps skip or submit again.
        if (NetworkUtils.checkNetworkWithToast(context)) {
            // The button stays disabled until one of the callbacks re-enables it, which blocks a
            // second submission while one is pending.
            submitButton.setEnabled(false);
            showProgress(getString(R.string.please_wait), false);
            StringRequestListener callback = new StringRequestListener() {
                @Override
                public void onError(ANError error) {
                    dismissProgress();
                    submitButton.setEnabled(true);
                    // Only errors with a nonzero error code show the server-error toast; for code
                    // 0 the progress is dismissed silently.
                    if (error.getErrorCode() != 0) {
                        AppUtils.showToast(getString(R.string.server_error));
                    }
                }

                @Override
                public void onResponse(String response) {
                    submitButton.setEnabled(true);
                    try {
                        AppUtils.log(TAG, response);
                        JSONObject mainObject = new JSONObject(response);
                        if (MyApplication.handleResponseCode(context, mainObject)) {
                            if (mainObject.getBoolean("result")) {
                                MyApplication.applyAdConfig(mainObject);

                                JSONObject dataObj = mainObject.getJSONObject("data");

                                // Stores false after the automatic skip and true after a validated
                                // form, so this flag tells whether the profile was filled in.
                                UserPrefs.setIsLoginComplete(profileSubmitted);

                                MyApplication.saveUserData(dataObj);
                                // The saved country code is the picker's current selection, which
                                // for the automatic skip is whatever the picker starts with.
                                UserPrefs.setCountryNameCode(countryPicker.getSelectedCountryNameCode());

                                Intent intent = new Intent(context, MainActivity.class);
                                // Notification extras received by this screen are copied onto the
                                // MainActivity intent unchanged.
                                if (getIntent().getBooleanExtra("is_notification", false)) {
                                    intent.putExtra("is_notification", true);
                                    intent.putExtra("notification_data", getIntent().getStringExtra("notification_data"));
                                }
                                startActivity(intent);
                                finish();
                            } else {
                                dismissProgress();
                                AppUtils.showToast(getString(R.string.something_went_wrong));
                            }
                        }
                    } catch (Exception e) {
                        dismissProgress();
                        e.printStackTrace();
                        AppUtils.showToast(getString(R.string.server_error));
                    }
                }
            };
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiEndpoints.LOGIN);
            request.addBodyParameter("device_type", AppPrefs.getDeviceType());
            request.addBodyParameter("app_token", AppConfig.APP_TOKEN);
            request.addBodyParameter("app_version", AppPrefs.getAppVersion());
            request.addBodyParameter("app_package", AppConfig.APP_PACKAGE);
            request.addBodyParameter("device_id", AppPrefs.getDeviceId());
            request.addBodyParameter("fcm_token", AppPrefs.getFcmToken());
            request.addBodyParameter("first_name", firstNameEdit.getText().toString().trim());
            request.addBodyParameter("last_name", lastNameEdit.getText().toString().trim());
            // A skipped registration sends an empty gender. A submitted form sends "male" when the
            // male radio is checked and "female" otherwise, including when neither radio is
            // checked.
            request.addBodyParameter("gender", profileSubmitted ? maleRadio.isChecked() ? "male" : "female" : "");
            request.addBodyParameter("country_name", countryPicker.getSelectedCountryName());
            request.addBodyParameter("country_code", countryPicker.getSelectedCountryNameCode());
            request.setTag(ApiEndpoints.LOGIN);
            request.setPriority(Priority.HIGH);
            request.build().getAsString(callback);
        }
    }

    private void updateAvatar() {
        // Any state other than male checked, including no selection, shows the female avatar.
        if (maleRadio.isChecked()) {
            avatarImage.setImageResource(R.drawable.ic_user_male);
        } else {
            avatarImage.setImageResource(R.drawable.ic_user_female);
        }
    }

    /**
     * When ensurePermission returns true, the image picker opens with request code 1001; 101 is
     * the permission request code that onRequestPermissionsResult listens for.
     */
    private void requestStoragePermission() {
        if (ensurePermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                101,
                getString(R.string.enable_permissions),
                getString(R.string.please_allow_storage_media_permission))) {

            AppUtils.openImagePicker(context, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case 101:
                    // A grant calls requestStoragePermission again; an empty grantResults array
                    // throws an index exception that the catch below swallows.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        requestStoragePermission();
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields are reset to their normal look first, so only current failures stay marked. The
     * first name must be non-blank, at least 3 characters after trimming and pass
     * AppUtils.isValidName; the last name has no length minimum. Both fields are always checked,
     * so every error shows at once.
     */
    private boolean validateInputs() {
        firstNameError.setVisibility(View.GONE);
        lastNameError.setVisibility(View.GONE);

        firstNameEdit.setBackgroundResource(R.drawable.style_edt_primary_rounded);
        lastNameEdit.setBackgroundResource(R.drawable.style_edt_primary_rounded);

        boolean valid = true;

        if (!firstNameEdit.getText().toString().trim().equals("")
                && firstNameEdit.getText().toString().trim().length() >= 3
                && AppUtils.isValidName(firstNameEdit.getText().toString().trim())) {
        } else {
            // The message follows the first rule that fails: blank, then too short, then invalid;
            // for example " Al " trims to "Al" and gets the at-least-3 message.
            if (firstNameEdit.getText().toString().trim().equals("")) {
                firstNameError.setText(R.string.enter_first_name);
            } else if (firstNameEdit.getText().toString().trim().length() < 3) {
                firstNameError.setText(R.string.enter_at_least_3_characters);
            } else {
                firstNameError.setText(R.string.enter_valid_first_name);
            }
            firstNameError.setVisibility(View.VISIBLE);

            firstNameEdit.setBackgroundResource(R.drawable.style_edt_primary_rounded_error);

            valid = false;
        }

        if (!lastNameEdit.getText().toString().trim().equals("")
                && AppUtils.isValidName(lastNameEdit.getText().toString().trim())) {
        } else {
            // A blank last name gets the enter-last-name message; anything isValidName rejects
            // gets the invalid one.
            if (lastNameEdit.getText().toString().trim().equals("")) {
                lastNameError.setText(R.string.enter_last_name);
            } else {
                lastNameError.setText(R.string.enter_valid_last_name);
            }
            lastNameError.setVisibility(View.VISIBLE);

            lastNameEdit.setBackgroundResource(R.drawable.style_edt_primary_rounded_error);

            valid = false;
        }

        return valid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (submitAttempted) {
            validateInputs();
        }
    }
}
