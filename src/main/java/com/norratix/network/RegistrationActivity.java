/*
 * Runs the full sign-up form: name, phone, password with confirmation, gender, birth year and
 * residence, with terms and privacy links. Pressing register first requires the agreement check,
 * matching passwords and fieldChecker's approval. It then shows a health-tracking dialog, and both
 * of its buttons build a User and hand it to RegistrationPresenter while a progress dialog shows.
 * The outcome returns through EventBus: a failure hides both dialogs and stays, while a login or
 * either registered event closes the screen with RESULT_OK and a not-cancelled flag. appType 1
 * only changes icons, backgrounds and text styles, and it is passed on to the screens opened from
 * here.
 */
package com.norratix.network;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.norratix.network.bean.WechatLoginUserInfo;
import com.norratix.network.events.LoginNotifyForRegistration;
import com.norratix.network.events.UserRegisteredAndAuthenticatedEvent;
import com.norratix.network.events.UserRegisteredNotAuthenticatedEvent;
import com.norratix.network.events.UserRegistrationFailedEvent;
import com.norratix.network.helpers.OccupationFinder;
import com.norratix.network.presenter.RegistrationPresenter;
import com.norratix.network.retrofit.model.Occupation;
import com.norratix.network.retrofit.model.User;
import com.norratix.network.views.custom.CustomAdapter;
import com.norratix.network.views.custom.CustomButtonCheck;
import com.norratix.network.views.custom.CustomButtonRectangle;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistrationActivity extends NetworkBaseActivity {

    /**
     * Read from the launching intent with a default of 0. The value 1 switches to the alternate
     * theme, and the value is also forwarded to the message and login screens.
     */
    private int appType;

    private EditText userIdText;
    private EditText phoneText;
    private EditText passwordText;
    private EditText passwordConfirmText;
    private TextView residenceText;
    private Spinner genderSelector;

    private CustomButtonCheck savePassword;
    private CustomButtonCheck checkAgreement;
    private RelativeLayout hearingHealthTrackDialog;


    /**
     * Starts at Keys.CHOSEN_YEAR, which also fills the year field on creation. The year picker
     * opens at this value.
     */
    private int chosenYear = Keys.CHOSEN_YEAR;

    private Occupation occupation;
    private OccupationFinder occupationFinder;


    private ProgressDialog progressDialog;

    private RegistrationPresenter presenter;

    private WechatLoginUserInfo wechatLoginUserInfo;

    TextView yearOfBirthText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Pairs with the unregister in onDestroy, so the subscribers below only receive presenter
        // results while the activity exists.
        EventBus.getDefault().register(this);
        appType = getIntent().getIntExtra(Keys.KEY_APP_TYPE, 0);

        wechatLoginUserInfo = (WechatLoginUserInfo)getIntent().getSerializableExtra(Keys.MESSAGE_WECHAT_INFO);

        RelativeLayout registerButton = findViewById(R.id.register_button);
        // Register does not submit directly. It validates the form and then reveals the
        // health-tracking dialog.
        registerButton.setOnClickListener(v -> showHearingHealthTrackingMessage());

        CustomButtonRectangle cancelButton = findViewById(R.id.cancel_button);
        // Cancel reports back with the cancelled flag set to true, unlike every result-driven
        // close.
        cancelButton.setButtonClickListener(() -> backToPreviousPage(true));

        CustomButtonRectangle loginButton = findViewById(R.id.login_button);
        loginButton.setButtonText(getString(R.string.login));
        loginButton.setButtonClickListener(this::launchLoginActivity);

        RelativeLayout trackButton = findViewById(R.id.track_button);
        RelativeLayout notTrackButton = findViewById(R.id.not_track_button);
        // Both dialog choices submit the form. Each passes its choice to register as
        // isHealthTrackingAllowed.
        trackButton.setOnClickListener(v -> register(true));
        notTrackButton.setOnClickListener(v -> register(false));
        // appType 1 swaps the field icons, field backgrounds, buttons and dialog text styles to
        // the alternate drawables and styles. Nothing else about the form changes.
        if (appType == 1) {
            TextView tvRegistrationTitle = findViewById(R.id.registration_title);
            cancelButton.setTextColorToOrange();
            loginButton.setTextColorToOrange();

            ImageView userNameImage = findViewById(R.id.user_name_image);
            ImageView emailImage = findViewById(R.id.email_image);
            ImageView passwordImage = findViewById(R.id.password_image);
            ImageView passwordConfirmImage = findViewById(R.id.password_confirm_image);
            ImageView genderImage = findViewById(R.id.gender_image);
            ImageView birthdayImage = findViewById(R.id.birthday_image);
            ImageView locationImage = findViewById(R.id.location_image);

            userNameImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.profile_o));
            emailImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hear_better_call_icon));
            passwordImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.password_locked_o));
            passwordConfirmImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.password_confirmed_o));
            genderImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.gender_o));
            birthdayImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.birthday_o));
            locationImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.location_o));

            LinearLayout userNameBackground = findViewById(R.id.user_name_background);
            LinearLayout emailBackground = findViewById(R.id.email_background);
            LinearLayout passwordBackground = findViewById(R.id.password_background);
            LinearLayout passwordConfirmBackground = findViewById(R.id.password_confirm_background);
            LinearLayout genderBackground = findViewById(R.id.gender_background);
            LinearLayout birthdayBackground = findViewById(R.id.birthday_background);
            LinearLayout locationBackground = findViewById(R.id.location_background);

            userNameBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_green_blue));
            emailBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_green_blue));
            passwordBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_green_blue));
            passwordConfirmBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_green_blue));
            genderBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_green_blue));
            birthdayBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_green_blue));
            locationBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_green_blue));

            registerButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_square_blue_green));

            TextView tvHealthTrackTitle = findViewById(R.id.health_track_title);
            TextViewCompat.setTextAppearance(tvHealthTrackTitle, R.style.textBlueGreenMidLargeBold);

            TextView tvHealthTrackNoText = findViewById(R.id.health_track_no_text);
            TextViewCompat.setTextAppearance(tvHealthTrackNoText, R.style.textBlueGreenMidLarge);

            trackButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_blue_green_pointed));
        }

        occupation = new Occupation();

        presenter = new RegistrationPresenter(this);

        genderSelector = findViewById(R.id.gender_selection);
        String[] genderArray = getResources().getStringArray(R.array.gender_data);
        // Positions chosen from this adapter are remapped in register before they are sent.
        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), genderArray, false);
        genderSelector.setAdapter(adapter);


        savePassword = findViewById(R.id.save_name_password_check);
        checkAgreement=findViewById(R.id.check_agreement);

        // Each click flips the mark by passing the inverse of the state reported to the callback.
        // isChecked is read later for the agreement check and for the save-password option.
        savePassword.setButtonClickListener(setInfo -> savePassword.showHideCheckButton(!setInfo));
        checkAgreement.setButtonClickListener(setInfo -> checkAgreement.showHideCheckButton(!setInfo));

        hearingHealthTrackDialog = findViewById(R.id.hearing_health_track_dialog);
        // Stays hidden until the form passes validation, and is hidden again if registration
        // fails.
        hearingHealthTrackDialog.setVisibility(View.GONE);

        userIdText = findViewById(R.id.user_id_edit_text);
        // The view with the email_edit_text id holds the value sent as the user's phone.
        phoneText = findViewById(R.id.email_edit_text);
        passwordText = findViewById(R.id.password_edit_text);
        passwordConfirmText = findViewById(R.id.password_confirm_edit_text);
        yearOfBirthText = findViewById(R.id.year_of_birth_edit_text);
        residenceText = findViewById(R.id.residence_edit_text);

        // Seeds the picker from the field. For example, text "1990" with a nonzero chosenYear sets
        // chosenYear to 1990, so the picker opens there. With empty text, the last chosen value is
        // kept.
        yearOfBirthText.setOnClickListener(view ->{
            String yearNow = String.valueOf(yearOfBirthText.getText());
            if (!yearNow.equals("")){
                int currentYear = Integer.parseInt(yearNow);
                if (chosenYear!=0)
                    chosenYear=currentYear;
            }
            // Only the year is used. The selected month is ignored, and the field receives the
            // selected year as text, which register later parses as an int.
            MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this, new MonthPickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int selectedMonth, int selectedYear) {
                        String year = Integer.toString(selectedYear);
                        yearOfBirthText.setText(year);
                }
            }, chosenYear, 0);
            // Hides month selection and limits the choices to Keys.BEGIN_YEAR through
            // Keys.LAST_YEAR.
            builder.showYearOnly()
                    .setYearRange(Keys.BEGIN_YEAR, Keys.LAST_YEAR).build().show();
        });
        yearOfBirthText.setText(Integer.toString(chosenYear));

        String[] occupationArray = getResources().getStringArray(R.array.occupation_array);

        // Occupation is set once, at index 12, and is not changed anywhere on this screen.
        // occupation_array must therefore hold at least 13 entries, or this line throws.
        occupation.occupationIndex = 12;
        occupation.occupationName = occupationArray[12];

        progressDialog = new ProgressDialog(this);

        occupationFinder = new OccupationFinder(this);
        // LinkBuilder applies each Link to the matching text inside the agreement TextView.
        // Tapping either link opens MessageActivity with the matching message type and the current
        // appType.
        Link terms = new Link(getString(R.string.terms_of_use))
                .setTextColor(Color.parseColor("#72bae1"))
                .setTextColorOfHighlightedLink(Color.parseColor("#72bae1"))
                .setUnderlined(true)
                .setBold(true)
                .setOnClickListener((String clickedText) -> launchMessageActivity(Keys.MESSAGE_TERMS_OF_USE));

        Link policy = new Link(getString(R.string.privacy_policy))
                .setTextColor(Color.parseColor("#72bae1"))
                .setTextColorOfHighlightedLink(Color.parseColor("#72bae1"))
                .setUnderlined(true)
                .setBold(true)
                .setOnClickListener((String clickedText) -> launchMessageActivity(Keys.MESSAGE_PRIVACY_POLICY));
        TextView tvPrivacyAgreement = findViewById(R.id.registration_agreement);


        LinkBuilder.on(tvPrivacyAgreement)
                .addLink(terms)
                .addLink(policy)
                .build();


    }

    @Override
    protected void onDestroy() {
        // Unregisters before cancelling the dialog and before the base teardown, so no further
        // events reach this screen.
        EventBus.getDefault().unregister(this);
        progressDialog.cancel();
        super.onDestroy();
    }

    private void launchMessageActivity(String messageType) {
        Intent intent = new Intent(RegistrationActivity.this, MessageActivity.class);
        intent.putExtra(Keys.KEY_MESSAGE_TYPE, messageType);
        intent.putExtra(Keys.KEY_APP_TYPE, appType);
        startActivity(intent);
    }

    private void hideHealthTrackDialog() {
        hearingHealthTrackDialog.setVisibility(View.GONE);
    }

    /**
     * The agreement is checked first. Without it, a long toast shows and no field checks run. With
     * it, the dialog appears only when isOkayToProceed returns true.
     */
    private void showHearingHealthTrackingMessage() {
        if (!checkAgreement.isChecked())
            Toast.makeText(this, getString(R.string.make_sure_agreement), Toast.LENGTH_LONG).show();
        else if (isOkayToProceed()){
            hearingHealthTrackDialog.setVisibility(View.VISIBLE);}
    }

    private boolean isPasswordMatch() {
        return passwordText.getText().toString().equals(passwordConfirmText.getText().toString());
    }

    /**
     * A password mismatch is reported here with its own toast. Otherwise the result comes from
     * fieldChecker, which receives name, phone, password, year and residence in that order.
     */
    private boolean isOkayToProceed() {
        if (!isPasswordMatch()) {
            Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.password_miss_match), Toast.LENGTH_SHORT).show();
            return false;
        } else
        return fieldChecker(
                userIdText.getText().toString(),
                phoneText.getText().toString(),
                passwordText.getText().toString(),
                yearOfBirthText.getText().toString(), residenceText.getText().toString());

    }

    private void register(boolean isHealthTrackingAllowed) {
        String name = userIdText.getText().toString();
        String phone = phoneText.getText().toString();
        String password = passwordText.getText().toString();
        String yearOfBirth = yearOfBirthText.getText().toString();
        String residence = residenceText.getText().toString();

        User user = new User();
        user.name = name;
        user.phone = phone;
        user.password = password;
        // Spinner positions 0 and 1 are swapped before sending: position 0 becomes gender 1 and
        // position 1 becomes 0. Any higher position passes through unchanged, so 2 stays 2.
        int genderSelectedIndex = genderSelector.getSelectedItemPosition();
        if (genderSelectedIndex == 0)
            genderSelectedIndex = 1;
        else if (genderSelectedIndex == 1)
            genderSelectedIndex = 0;
        user.gender = genderSelectedIndex;
        // Integer.parseInt throws on empty or non-numeric text, so this depends on the field
        // holding a year.
        user.yearOfBirth = Integer.parseInt(yearOfBirth);
        user.residence = residence;
        user.occupationIndex = occupation.occupationIndex;
        user.brand = Keys.DEFAULT_BRAND;

        // Sends the save-password choice with the user, passing phone and password again alongside
        // it. The progress dialog stays up until a result event or leaving the screen cancels it.
        presenter.register(user, savePassword.isChecked(), user.phone, user.password);
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.show();
    }

    /**
     * Cancels any progress dialog, returns RESULT_OK carrying whether the user cancelled, and
     * closes. Cancel passes true, and every result event passes false.
     */
    private void backToPreviousPage(boolean isCancel) {
        hideLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra(Keys.KEY_REGISTRATION_IS_CANCELLED, isCancel);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideLoadingDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
    }

    private void launchLoginActivity() {
        // Opened by action name rather than by class, and carries appType so the login screen can
        // match the theme.
        Intent intent = new Intent("com.norratix.earbuds.hearclarity.LoginActivity");
        intent.putExtra(Keys.KEY_APP_TYPE, appType);
        startActivity(intent);
    }

    // eventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationFailedEvent(UserRegistrationFailedEvent event) {
        // On failure, both the tracking dialog and the progress dialog are hidden. The filled form
        // stays, so the user can correct it and press register again.
        hideHealthTrackDialog();
        hideLoadingDialog();
        Toast.makeText(this, getString(R.string.user_register_failed_message), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(LoginNotifyForRegistration event) {
        // Login, registered-and-authenticated and registered-not-authenticated events all end the
        // same way, closing the form as a non-cancelled result.
        backToPreviousPage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRegisteredEvent(UserRegisteredAndAuthenticatedEvent event) {
        backToPreviousPage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRegisteredNotAuthenticatedEvent(UserRegisteredNotAuthenticatedEvent event) {
        backToPreviousPage(false);
    }

}
