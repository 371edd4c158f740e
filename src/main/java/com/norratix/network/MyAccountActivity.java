/*
 * Shows the user's profile for editing and sends changes to the server. On creation it registers
 * with EventBus, asks ServerCommunicator for the user's details and shows a progress dialog. The
 * reply arrives as an event; it fills the fields through updateLayout and stores the loaded
 * UserDetail as the baseline. Each edit runs checkAllTextFields, which compares the fields with
 * that baseline and enables the update and revert buttons only while something differs. Updating
 * builds a UserForUpdate from the fields. The success event then either reloads the form or, when
 * name or email changed, shows a dialog whose button posts a logout event. Occupation is picked in
 * OccupationSelectionActivity and comes back through onActivityResult.
 */
package com.norratix.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.norratix.network.events.OnLogoutClickedEvent;
import com.norratix.network.events.UserInfoReceivedEvent;
import com.norratix.network.events.UserInfoRetrievedFailedEvent;
import com.norratix.network.events.UserInfoUpdateFailedEvent;
import com.norratix.network.events.UserInfoUpdateSuccessEvent;
import com.norratix.network.events.VerificationEmailSentEvent;
import com.norratix.network.events.VerificationEmailSentFailedEvent;
import com.norratix.network.helpers.OccupationFinder;
import com.norratix.network.retrofit.model.Occupation;
import com.norratix.network.retrofit.model.UserDetail;
import com.norratix.network.retrofit.model.UserForUpdate;
import com.norratix.network.views.custom.CustomAdapter;
import com.norratix.network.views.custom.CustomButtonType;
import com.norratix.network.views.custom.CustomVerification;
import com.norratix.network.views.custom.CustomWarning;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountActivity extends NetworkBaseActivity {

    private static final String TAG = "MyAccountActivity";

    /**
     * Year the birth-year picker opens at. It is replaced by the field's value whenever that
     * parses to a non-zero number, so it keeps the last such year between openings.
     */
    private int chosenYear = Keys.CHOSEN_YEAR;
    private RelativeLayout updateButton;
    private RelativeLayout revertButton;

    private EditText userIdText;
    private EditText emailText;
    private EditText residenceText;
    TextView yearOfBirthText;
    private TextView occupationText;

    private Spinner genderSelector;

    private CustomVerification customVerification;

    private Occupation occupation;

    private OccupationFinder occupationFinder;

    private ProgressDialog progressDialog;

    private ServerCommunicator serverCommunicator;

    private UserDetail userDetail;
    private CustomWarning customDialog;
    private Context root;

    /**
     * Set only after the first loaded profile has been written into the fields, so the watchers
     * that fire while updateLayout fills them return without comparing half-filled fields.
     */
    private boolean isDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // Type 1 switches the title bar, icons, backgrounds and buttons to the orange theme; any
        // other value, including the default 0 when the extra is absent, keeps the standard look.
        int appType = getIntent().getIntExtra(Keys.KEY_APP_TYPE, 0);

        setupEssentialComponents(appType);

        setActionBarColorToLightGray();

        String title = getString(R.string.my_account);
        root = this;

        customTitleBar.setTitle(title);

        // Paired with the unregister call in onDestroy; while registered, the @Subscribe handlers
        // below receive the server replies on the main thread.
        EventBus.getDefault().register(this);

        genderSelector = findViewById(R.id.gender_selection);

        String[] genderDataArray = getResources().getStringArray(R.array.gender_data);

        CustomAdapter genderSelectAdapter = new CustomAdapter(getApplicationContext(), genderDataArray, true);
        genderSelector.setAdapter(genderSelectAdapter);

        userIdText = findViewById(R.id.user_id_edit_text);
        emailText = findViewById(R.id.email_edit_text);
        yearOfBirthText = findViewById(R.id.year_of_birth_edit_text);
        residenceText = findViewById(R.id.residence_edit_text);
        occupationText = findViewById(R.id.occupation_edit_text);

        customVerification = findViewById(R.id.verification_status);

        revertButton = findViewById(R.id.revert_btn);
        updateButton = findViewById(R.id.update_btn);

        customDialog = findViewById(R.id.warning_dialog);

        // One dialog serves two purposes: the button type set along with its content decides
        // whether its button resends the verification email or logs out.
        customDialog.setListener(() -> {
            CustomButtonType buttonType = customDialog.getCustomButtonType();

            if (buttonType == CustomButtonType.ResentEmail) {
                // Loading an unverified profile logged out, so the stored id and token are gone:
                // the loaded id and the screen's communicator (holding the token) send it.
                serverCommunicator.resendVerificationEmail(userDetail.id);
            }
            else if (buttonType == CustomButtonType.Logout){
                customDialog.setVisibility(View.GONE);
                // Only hides the dialog and posts the event; the logging out itself is left to
                // whichever subscriber handles OnLogoutClickedEvent.
                EventBus.getDefault().post(new OnLogoutClickedEvent());
            }
        });

        customDialog.setVisibility(View.GONE);

        // Text edits, gender changes, a picked year and a returned occupation all re-run the
        // comparison, so the buttons follow the form's state.
        userIdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllTextFields();
            }
        });

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllTextFields();
            }
        });

        residenceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllTextFields();
            }
        });

        genderSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkAllTextFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Opens the picker at the year currently in the field, falling back to chosenYear when the
        // field is empty or zero.
        yearOfBirthText.setOnClickListener(view -> {
            String yearInString = String.valueOf(yearOfBirthText.getText());

            if(!yearInString.equals("")) {
                int chosenYearTmp = Integer.parseInt(yearInString);

                if (chosenYearTmp != 0) {
                    chosenYear = chosenYearTmp;
                }
            }

            // The month argument is 0 and the picker shows years only; the selected month is
            // ignored and only the year is written back to the field as text.
            MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this, new MonthPickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int selectedMonth, int selectedYear) {
                    yearOfBirthText.setText(Integer.toString(selectedYear));
                    checkAllTextFields();
                }
            }, chosenYear, 0);

            builder.showYearOnly()
                    .setYearRange(Keys.BEGIN_YEAR, Keys.LAST_YEAR)
                    .build().show();
        });

        occupationText.setOnClickListener(view -> launchOccupationSelection(String.valueOf(occupationText.getText())));

        revertButton.setOnClickListener(view -> {
            updateLayout(userDetail);
            // occupationText has no watcher, so the comparison runs once more after it is restored.
            checkAllTextFields();
        });

        updateButton.setOnClickListener(view -> updateUserInfo());

        CustomVerification.OnButtonClickListener buttonClickListener = () -> {

            // The prompt opens only after the profile has loaded and only for an account whose
            // email is not yet verified; otherwise the tap does nothing.
            if (userDetail != null && !userDetail.authenticated) {
                customDialog.setContentString(getString(R.string.unverified_email_address),
                        getString(R.string.unverified_email_description),
                        getString(R.string.resent_verification_email), CustomButtonType.ResentEmail);
                customDialog.setVisibility(View.VISIBLE);
            }
        };

        customVerification.setClickListener(buttonClickListener);

        occupationFinder = new OccupationFinder(this);
        occupation = new Occupation();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_please_wait));

        serverCommunicator = new ServerCommunicator(this);
        // The request goes out before the dialog appears; the dialog is cancelled by either the
        // received or the failed event.
        serverCommunicator.getUserInformation();

        progressDialog.show();

        // Both buttons start disabled and stay so until checkAllTextFields finds a difference from
        // the loaded profile.
        disableUpdateButton();

        if (appType == 1) {
            // Orange icons and backgrounds for app type 1

            ImageView nameImageView = findViewById(R.id.user_name_image);
            ImageView emailImageView = findViewById(R.id.email_image);
            ImageView genderImageView = findViewById(R.id.gender_image);
            ImageView birthdayImageView = findViewById(R.id.birthday_image);
            ImageView locationImageView = findViewById(R.id.location_image);
            ImageView occupationImageView = findViewById(R.id.occupation_image);

            nameImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.profile));
            emailImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.email));
            genderImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.gender));
            birthdayImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.birthday));
            locationImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.location_o));
            occupationImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.occupation));

            LinearLayout nameBackground = findViewById(R.id.user_name_background);
            RelativeLayout emailBackground = findViewById(R.id.email_background);
            LinearLayout genderBackground = findViewById(R.id.gender_background);
            LinearLayout birthdayBackground= findViewById(R.id.birthday_background);
            LinearLayout locationBackground = findViewById(R.id.location_background);
            LinearLayout occupationBackground = findViewById(R.id.occupation_background);

            nameBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_orange));
            emailBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_orange));
            genderBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_orange));
            birthdayBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_orange));
            locationBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_orange));
            occupationBackground.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_rectangle_orange));

            updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_square_orange));
            revertButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_rectangle_orange));

            TextView revertButtonText = findViewById(R.id.revert_btn_text);
            TextViewCompat.setTextAppearance(revertButtonText, R.style.textOrangeMidLarge);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismisses a dialog that is still showing if the screen closes before a reply arrives.
        progressDialog.cancel();
        super.onDestroy();
    }

    /**
     * Update and revert are always disabled together and dimmed to 30% opacity, because reverting
     * is only meaningful while the form differs from the loaded profile.
     */
    private void disableUpdateButton() {
        updateButton.setAlpha(0.3f);
        updateButton.setEnabled(false);

        revertButton.setAlpha(0.3f);
        revertButton.setEnabled(false);
    }

    /**
     * Counterpart of disableUpdateButton: it restores full opacity and enables both buttons.
     */
    private void enableUpdateButton() {
        updateButton.setAlpha(1.0f);
        updateButton.setEnabled(true);

        revertButton.setAlpha(1.0f);
        revertButton.setEnabled(true);
    }

    /**
     * Compares each field with the loaded UserDetail and enables the buttons at the first
     * difference; only when every field matches are they disabled. Before the profile is loaded it
     * does nothing, so the buttons keep their initial disabled state. The year text is compared as
     * a parsed int, and the occupation text is turned back into an index through OccupationFinder
     * before it is compared.
     */
    final void checkAllTextFields() {

        if (userDetail == null || !isDataLoaded) {
            return;
        }

        String userId = userIdText.getText().toString();
        String email = emailText.getText().toString();
        String residence = residenceText.getText().toString();
        String yearOfBirth = yearOfBirthText.getText().toString();
        String occupation = occupationText.getText().toString();

        if (!userId.equals(userDetail.name)) {
            enableUpdateButton();
            return;
        }

        if (!email.equals(userDetail.email)) {
            enableUpdateButton();
            return;
        }

        if (Integer.parseInt(yearOfBirth) != userDetail.yearOfBirth.intValue()) {
            enableUpdateButton();
            return;
        }

        if (!residence.equals(userDetail.residence)) {
            enableUpdateButton();
            return;
        }

        int occupationInt = occupationFinder.findOccupationIndex(occupation);

        int genderInt = genderSelector.getSelectedItemPosition();

        if (occupationInt != userDetail.occupationIndex.intValue()) {
            enableUpdateButton();
            return;
        }

        // Spinner positions are inverted against the stored code: position 1 means gender 0 and
        // position 0 means gender 1, matching updateLayout and updateUserInfo. For example, stored
        // gender 0 with position 1 selected passes both checks. Switching to position 0 fails the
        // second check (0 != 1) and enables the buttons.
        if (genderInt == 1 && userDetail.gender.intValue() != 0) {
            enableUpdateButton();
            return;
        }

        if (genderInt == 0 && userDetail.gender.intValue() != 1) {
            enableUpdateButton();
            return;
        }

        disableUpdateButton();
    }

    /**
     * Writes a UserDetail into every field and the verification badge; null leaves the form
     * unchanged. It does not set the buttons, so callers that need them updated run
     * checkAllTextFields afterwards.
     */
    private void updateLayout(UserDetail userDetail) {

        if (userDetail != null) {
            userIdText.setText(userDetail.name);
            emailText.setText(userDetail.email);
            yearOfBirthText.setText(String.valueOf(userDetail.yearOfBirth));
            residenceText.setText(userDetail.residence);

            // Stored gender 0 selects spinner position 1, and any other value selects position 0.
            if (userDetail.gender.intValue() == 0) {
                genderSelector.setSelection(1);
            } else {
                genderSelector.setSelection(0);
            }

            String occupationStr = occupationFinder.findOccupationString(userDetail.occupationIndex);
            occupationText.setText(occupationStr);

            if (userDetail.authenticated) {
                customVerification.showVerified();
            }

            else {
                customVerification.showUnverified();
            }
        }
    }

    /**
     * The current occupation text is passed so the list can check it; the answer returns to
     * onActivityResult under OCCUPATION_REQUEST_CODE.
     */
    private void launchOccupationSelection(String selectedOccupation) {
        Intent intent = new Intent(this, OccupationSelectionActivity.class);
        intent.putExtra(Keys.KEY_SELECTED_OCCUPATION, selectedOccupation);
        startActivityForResult(intent, Keys.OCCUPATION_REQUEST_CODE);
    }

    /**
     * Builds the update from what the fields show now, using the same inverted gender mapping and
     * OccupationFinder lookup that the comparison uses.
     */
    private void updateUserInfo() {
        UserForUpdate userForUpdate = new UserForUpdate();
        userForUpdate.brand = Keys.DEFAULT_BRAND;
        userForUpdate.name = userIdText.getText().toString();
        userForUpdate.email = emailText.getText().toString();
        userForUpdate.residence = residenceText.getText().toString();
        userForUpdate.yearOfBirth = Integer.parseInt(yearOfBirthText.getText().toString());
        int genderId = genderSelector.getSelectedItemPosition();

        // Position 0 is sent as gender 1, and any other position as gender 0.
        if (genderId == 0) {
            userForUpdate.gender = 1;
        } else {
            userForUpdate.gender = 0;
        }

        userForUpdate.occupationIndex = occupationFinder.findOccupationIndex(occupationText.getText().toString());

        // The name and email are treated as the account key: a change to either is flagged so that
        // the success handler shows the logout dialog instead of reloading the form.
        boolean isKeyUpdated = !userForUpdate.name.equals(userDetail.name) || !userForUpdate.email.equals(userDetail.email);

        serverCommunicator.updateUserInformation(userForUpdate, isKeyUpdated);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A selection closed without RESULT_OK leaves the occupation field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == Keys.OCCUPATION_REQUEST_CODE) {
                String occupationName = data.getExtras().getString(Keys.KEY_SELECTED_OCCUPATION);
                // Only the returned name is used; the index is looked up again here rather than
                // read from the index extra the selection screen also sets.
                int occupationIndex = occupationFinder.findOccupationIndex(occupationName);
                occupation.occupationIndex = occupationIndex;
                occupation.occupationName = occupationName;
                occupationText.setText(occupation.occupationName);
                // The picked occupation may equal the loaded one; in that case the comparison
                // disables the buttons again.
                checkAllTextFields();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRetrievedFailed(UserInfoRetrievedFailedEvent event) {
        // Only the spinner is dismissed; the form stays empty and the buttons stay disabled,
        // because userDetail remains null.
        progressDialog.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRetrieved(UserInfoReceivedEvent event) {
        // userDetail is assigned before updateLayout and isDataLoaded after it, so the watchers
        // triggered by filling the fields return early and the buttons stay disabled.
        progressDialog.cancel();
        userDetail = event.getUserDetail();
        updateLayout(userDetail);
        isDataLoaded = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateFailed(UserInfoUpdateFailedEvent event) {
        progressDialog.cancel();
        Toast.makeText(this, getString(R.string.update_user_info_fail), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdated(UserInfoUpdateSuccessEvent event) {
        // Without a key change, the server's returned detail becomes the new baseline and refills
        // the form. With one, the baseline is kept and the dialog's Logout button is the way
        // onward.
        progressDialog.cancel();
        if (!event.isKeyUpdated()) {
            userDetail = event.getUserDetail();
            updateLayout(userDetail);
            Toast.makeText(this, getString(R.string.update_user_info_ok), Toast.LENGTH_SHORT).show();
        }
        else {
            customDialog.setContentString(getString(R.string.update_user_info_ok),
                    getString(R.string.account_key_updated),
                    getString(R.string.close), CustomButtonType.Logout);
            customDialog.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationEmailSent(VerificationEmailSentEvent event) {
        // Either outcome closes the resend dialog and reports the result with a toast.
        customDialog.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.verification_email_sent), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationEmailSentFailed(VerificationEmailSentFailedEvent event) {
        customDialog.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.verification_email_sent_failed_message), Toast.LENGTH_SHORT).show();
    }
}
