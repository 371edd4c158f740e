package com.norratix.earbuds.hearclarity;

import static com.norratix.earbuds.hearclarity.JobSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;
import cn.jallevia.app.doctor.wxapi.WXEntryActivity;

import com.google.gson.JsonObject;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.earbuds.hearclarity.helper.ShareUtil;
import com.norratix.earbuds.hearclarity.heartest.HearingTestOperator;
import com.norratix.network.MessageActivity;
import com.norratix.network.MyAccountActivity;
import com.norratix.network.OccupationSelectionActivity;
import com.norratix.network.RegisterQuickActivity;
import com.norratix.network.RegistrationActivity;
import com.norratix.network.ResetPasswordActivity;
import com.norratix.network.UnReceiveAuthCodeActivity;
import com.norratix.network.internal.BluetoothDeviceWrapper;
import com.norratix.network.login.WeChatProxy;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs J2-J12, run through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PHONE = "13800138000";

    /**
     * Its shadow queues every activity intent the app starts, which started drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the screens built through open, destroyed in tearDown in the order they were
     * opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
        // Done before any screen opens. The privacy-policy test turns consent back off through
        // ShareUtil to see the dialog.
        JobSupport.acceptConsent();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Screens stay registered on the app-wide EventBus until destroyed; answers still on the
        // way (a login loads the profile) are let in here, not in the next test.
        for (ActivityController<?> screen : screens) {
            // Runs each screen's full close sequence. The set-password screen the registration
            // test already destroyed is removed from the list, so it is not closed twice.
            screen.pause().stop().destroy();
        }
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopped last, once no screen is left that could still call it.
        server.stop();
    }

    /** J2: terms, privacy policy and disclaimer from the consent dialog, quick registration and Settings. */
    @Test
    public void termsPrivacyAndDisclaimerPages() throws Exception {
        // With consent cleared, the start screen shows its consent dialog again, and its agreement
        // link is clicked next.
        ShareUtil.putValue("apply_privacy_policy", false);
        open(BeginHaActivity.class, null);
        // The dialog is not part of the activity's views, so it is reached through ShadowDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.register_agreement).performClick();
        MessageActivity terms = follow(MessageActivity.class);
        assertEquals(app.getString(R.string.terms_of_use), text(terms, R.id.custom_title));
        // Terms and policy load URLs from string resources, while the disclaimer below loads its
        // text as data, so the two checks read different shadow fields.
        assertEquals(app.getString(R.string.terms_of_use_url), shadowOf((WebView) terms.findViewById(R.id.text_content)).getLastLoadedUrl());

        click(open(RegisterQuickActivity.class, null), R.id.register_policy);
        MessageActivity policy = follow(MessageActivity.class);
        assertEquals(app.getString(R.string.privacy_policy), text(policy, R.id.custom_title));
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf((WebView) policy.findViewById(R.id.text_content)).getLastLoadedUrl());

        click(open(SettingsActivity.class, new Intent().putExtra("key_app_type", 1)), R.id.btn_disclaimer);
        MessageActivity disclaimer = follow(MessageActivity.class);
        assertEquals(app.getString(R.string.disclaimer), text(disclaimer, R.id.custom_title));
        assertEquals(app.getString(R.string.disclaimer_message),
                shadowOf((WebView) disclaimer.findViewById(R.id.text_content)).getLastLoadDataWithBaseURL().data);
    }

    /** J3: password login from the start screen; the next start checks the stored token and goes to device search. */
    @Test
    public void passwordLoginFromTheStartScreen() throws Exception {
        String userId = server.addUser(PHONE, "secret1");
        // Built without open so the test keeps the controller to hand it a new intent and destroy
        // it itself; it is not in screens.
        ActivityController<BeginHaActivity> start = Robolectric.buildActivity(BeginHaActivity.class).setup();
        click(start.get(), R.id.login_button);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.user_id_edit_text, PHONE);
        type(login, R.id.password_edit_text, "secret1");
        click(login, R.id.login_button);
        // The login screen finishes only after the asynchronous answer has been stored.
        until(login::isFinishing);
        // The login writes the id and token under these keys in the preferences that prefs reads.
        assertEquals(userId, prefs().getString("key_user_id", null));
        assertNotNull(prefs().getString("key_user_token", null));

        // BeginHaActivity is singleTask: the running start screen gets the login result.
        start.newIntent(started(BeginHaActivity.class));
        // The toast and the new button text both come from the login-result intent delivered
        // through newIntent.
        assertEquals(app.getString(R.string.show_login_success), ShadowToast.getTextOfLatestToast());
        until(() -> app.getString(R.string.login_already_btn).equals(text(start.get(), R.id.login_button_text)));
        // Closing this start screen makes the next one a fresh launch that knows of the login only
        // from the stored preferences.
        start.pause().stop().destroy();

        BeginHaActivity next = open(BeginHaActivity.class, null);
        // The logged-in label appears asynchronously, hence until rather than a direct assert.
        until(() -> app.getString(R.string.login_already_btn).equals(text(next, R.id.login_button_text)));
        click(next, R.id.login_button);
        // Only checks that device search was started; that screen is not opened.
        started(DeviceSearchActivity.class);
    }

    /** J4: SMS-code login: a code is requested (60 s countdown), the one the server sent logs in. */
    @Test
    public void smsCodeLogin() throws Exception {
        String userId = server.addUser(PHONE, "secret1");
        // The phone arrives as an extra, so a code can be requested without typing one.
        AuthCodeLoginActivity screen = open(AuthCodeLoginActivity.class, new Intent().putExtra("phone", PHONE));
        click(screen, R.id.auth_code_login_auth_code_go);
        // While the countdown runs the text ends in " S" and the button is not clickable.
        until(() -> text(screen, R.id.auth_code_login_auth_code_go).endsWith(" S"));
        assertFalse(screen.findViewById(R.id.auth_code_login_auth_code_go).isClickable());
        // idleFor advances the main looper's fake clock 61 seconds, one past the 60 s countdown,
        // so its last tick has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(screen.findViewById(R.id.auth_code_login_auth_code_go).isClickable());

        type(screen, R.id.auth_code_login_auth_code, server.lastSmsCode(PHONE));
        click(screen, R.id.auth_code_login_commit);
        until(screen::isFinishing);
        Intent result = started(BeginHaActivity.class);
        // The start screen learns of the login through this extra.
        assertTrue(result.getBooleanExtra("key_is_user_login_ok", false));
        assertEquals(userId, prefs().getString("key_user_id", null));
    }

    /** J4 with the hearing aid connected (as the result screen's login hands it on): the login applies the saved test's EQ. */
    @Test
    public void smsCodeLoginWithAHearingAidAppliesTheSavedTest() throws Exception {
        server.addUser(PHONE, "secret1");
        ConnectedHearingAid aid = new ConnectedHearingAid();
        // The local results are emptied and one test saved, seven thresholds per ear with the same
        // list for both. This leaves exactly one result for the login to apply.
        new HearingTestResultOperator().clearDB();
        ArrayList<Integer> thresholds = new ArrayList<>(List.of(30, 35, 40, 45, 50, 55, 60));
        new HearingTestOperator().saveTestResultToRealm(thresholds, thresholds);
        AuthCodeLoginActivity screen = open(AuthCodeLoginActivity.class, new Intent().putExtra("phone", PHONE)
                .putExtra("key_device_info", (Parcelable) aid.device));
        click(screen, R.id.auth_code_login_auth_code_go);
        until(() -> server.lastSmsCode(PHONE) != null);
        type(screen, R.id.auth_code_login_auth_code, server.lastSmsCode(PHONE));
        click(screen, R.id.auth_code_login_commit);
        until(() -> aid.standIn.getUserGainLeft().length == 16);
        assertEquals(1, server.details(PHONE).size());
        aid.close();
    }

    /** J5: a new WeChat user binds a phone with an SMS code and is logged in; next time WeChat alone logs in. */
    @Test
    public void weChatLogin() throws Exception {
        String userId = server.addUser(PHONE, "secret1");
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("key_app_type", 1));
        // The WeChat button sends the sign-in request. The answer WeChat would give is produced
        // inside bindPhoneAfterWeChat.
        click(login, R.id.auth_code_login_wechat);

        RegisterQuickActivity bind = bindPhoneAfterWeChat("c0de");
        // The quick-registration screen is reused to bind a phone, and its title says so.
        assertEquals("绑定手机", text(bind, R.id.register_title));
        until(login::isFinishing);
        assertEquals(server.openidFor("c0de"), server.user(PHONE).get("openid").getAsString());
        assertEquals(userId, prefs().getString("key_user_id", null));
        assertTrue(started(BeginHaActivity.class).getBooleanExtra("key_is_user_login_ok", false));

        // commit, not apply, so the stored login is gone before the second sign-in, which then has
        // to come from the bound openid alone.
        prefs().edit().clear().commit();
        WXEntryActivity again = wechatAnswers("c0de");
        until(again::isFinishing);
        assertTrue(started(BeginHaActivity.class).getBooleanExtra("key_is_user_login_ok", false));
        assertEquals(userId, prefs().getString("key_user_id", null));

        // With a hearing aid connected, the callback screen closes as well.
        prefs().edit().clear().commit();
        // A known device makes the callback screen take its hearing-aid path. finally empties the
        // list so later tests see no device.
        BluetoothDeviceWrapper.addDevice(new Device(HearingAidStandIn.NAME, HearingAidStandIn.ADDRESS));
        try {
            WXEntryActivity withDevice = wechatAnswers("c0de");
            until(withDevice::isFinishing);
            assertEquals(userId, prefs().getString("key_user_id", null));
        } finally {
            BluetoothDeviceWrapper.clear();
        }
    }

    /** J5, a phone with no account: the new WeChat user sets a password and has an account bound to WeChat. */
    @Test
    public void weChatBindToAnUnregisteredPhone() throws Exception {
        // No addUser here, so the phone has no account. After the code is accepted, the app asks
        // for a password.
        RegisterQuickActivity bind = bindPhoneAfterWeChat("n3w");
        until(bind::isFinishing);
        SetPasswordActivity password = follow(SetPasswordActivity.class);
        type(password, R.id.set_password_password, "secret1");
        click(password, R.id.set_password_commit);
        until(password::isFinishing);
        assertEquals(server.openidFor("n3w"), server.user(PHONE).get("openid").getAsString());
        assertEquals("secret1", server.user(PHONE).get("password").getAsString());
        // After the password is set the app goes to the login screen.
        started(LoginActivity.class);
    }

    /** J6: quick registration: SMS code, agreement box, password, then login with the new account. */
    @Test
    public void quickRegistration() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("key_app_type", 1));
        click(login, R.id.phone_register);
        RegisterQuickActivity register = follow(RegisterQuickActivity.class);
        type(register, R.id.register_phone, PHONE);
        click(register, R.id.register_auth_code_go);
        until(() -> text(register, R.id.register_auth_code_go).endsWith(" S"));
        type(register, R.id.register_auth_code, server.lastSmsCode(PHONE));
        click(register, R.id.register_commit);
        // Committing before the agreement box is ticked is refused with a toast, and the screen
        // stays.
        assertEquals("请仔细阅读协议并同意后注册", ShadowToast.getTextOfLatestToast());
        click(register, R.id.register_cb);
        click(register, R.id.register_commit);

        SetPasswordActivity password = follow(SetPasswordActivity.class);
        assertEquals(PHONE, text(password, R.id.set_password_phone));
        type(password, R.id.set_password_password, "abc");
        click(password, R.id.set_password_commit);
        // Three characters are refused; the password must have at least six.
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        type(password, R.id.set_password_password, "secret1");
        click(password, R.id.set_password_commit);
        until(password::isFinishing);
        assertEquals("secret1", server.user(PHONE).get("password").getAsString());
        // Destroyed by hand and removed from the list so tearDown skips it. Destroying it must
        // take it off the app-wide EventBus.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(password));

        // The login screen that the set-password screen started on finishing.
        LoginActivity again = follow(LoginActivity.class);
        type(again, R.id.user_id_edit_text, PHONE);
        type(again, R.id.password_edit_text, "secret1");
        click(again, R.id.login_button);
        until(again::isFinishing);
        assertEquals(server.user(PHONE).get("id").getAsString(), prefs().getString("key_user_id", null));
    }

    /** J7: reset the password by SMS code from the login screen, then log in with the new one. */
    @Test
    public void resetPasswordThenLogin() throws Exception {
        server.addUser(PHONE, "oldpass1");
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("key_app_type", 1));
        // Typed on the login screen before it is left, and carried into the reset screen as the
        // next check shows.
        type(login, R.id.user_id_edit_text, PHONE);
        click(login, R.id.forget_password_button);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        assertEquals(PHONE, text(reset, R.id.reset_password_phone));
        click(reset, R.id.reset_password_auth_code_go);
        until(() -> server.lastSmsCode(PHONE) != null);
        type(reset, R.id.reset_password, "newpass1");
        type(reset, R.id.reset_password_auth_code, server.lastSmsCode(PHONE));
        // Phone, new password and code go together in one commit.
        click(reset, R.id.reset_password_commit);
        until(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The login screen stayed open behind the reset screen and still holds the phone, so only
        // the password is typed.
        type(login, R.id.password_edit_text, "newpass1");
        click(login, R.id.login_button);
        until(login::isFinishing);
        assertEquals(server.user(PHONE).get("id").getAsString(), prefs().getString("key_user_id", null));
    }

    /** J8: the "code not received" page opens from the SMS login and registration screens and closes. */
    @Test
    public void codeNotReceivedPage() {
        // Opened with no intent, so no phone is given.
        click(open(AuthCodeLoginActivity.class, null), R.id.auth_code_login_unreceive);
        UnReceiveAuthCodeActivity help = follow(UnReceiveAuthCodeActivity.class);
        click(help, R.id.un_receive_back);
        // The back button finishes the help screen.
        assertTrue(help.isFinishing());

        click(open(RegisterQuickActivity.class, null), R.id.register_unreceive);
        click(follow(UnReceiveAuthCodeActivity.class), R.id.un_receive_back);
    }

    /** J9: the verification email is sent again from the start screen's banner and from My account. */
    @Test
    public void resendVerificationEmail() throws Exception {
        // Leaves a stored login and returns the user id passed in the extras below.
        String userId = JobSupport.logIn(server, PHONE, "secret1");
        // The test changes this record in place and relies on the server answering from it.
        JsonObject user = server.user(PHONE);
        user.addProperty("email", "li@mail.example");
        // The start screen as a login result opens it: the banner asks for the verification.
        BeginHaActivity start = open(BeginHaActivity.class, new Intent()
                .putExtra("key_user_id", userId)
                .putExtra("key_user_token", prefs().getString("key_user_token", null))
                .putExtra("key_is_user_login_ok", true));
        // Visible straight after setup, because the extras mark a completed login whose account
        // has an email.
        assertEquals(View.VISIBLE, start.findViewById(R.id.email_not_verified_dialog).getVisibility());
        click(start, R.id.resent_button);
        until(() -> server.sentEmails().size() == 1);
        until(() -> start.findViewById(R.id.email_not_verified_dialog).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.verification_email_sent), ShadowToast.getTextOfLatestToast());

        // Marks the email unverified so My account offers the resend.
        user.addProperty("authenticated", false);
        MyAccountActivity account = open(MyAccountActivity.class, null);
        until(() -> "li@mail.example".equals(text(account, R.id.email_edit_text)));
        account.findViewById(R.id.unverify_container).performClick();
        View warning = account.findViewById(R.id.warning_dialog);
        assertEquals(View.VISIBLE, warning.getVisibility());
        // The same id as the start screen's banner button, so it is looked up within the warning
        // view.
        warning.findViewById(R.id.resent_button).performClick();
        until(() -> server.sentEmails().size() == 2);
        until(() -> warning.getVisibility() == View.GONE);
    }

    /** J10: email registration: form checks, the tracking dialog, the account created on the server. */
    @Test
    public void emailRegistration() throws Exception {
        RegistrationActivity form = open(RegistrationActivity.class, new Intent().putExtra("key_app_type", 1));
        // The first submit, with the agreement unticked, stops at the agreement toast.
        click(form, R.id.register_button);
        assertEquals(app.getString(R.string.make_sure_agreement), ShadowToast.getTextOfLatestToast());
        // The agreement is a custom check view, and its btn_unchecked child is what ticks it.
        form.findViewById(R.id.check_agreement).findViewById(R.id.btn_unchecked).performClick();
        type(form, R.id.user_id_edit_text, "Li");
        type(form, R.id.email_edit_text, PHONE);
        type(form, R.id.password_edit_text, "secret1");
        // The confirmation differs on purpose to reach the mismatch toast. The residence check
        // comes only after the passwords match.
        type(form, R.id.password_confirm_edit_text, "secret2");
        click(form, R.id.register_button);
        assertEquals(app.getString(R.string.password_miss_match), ShadowToast.getTextOfLatestToast());
        type(form, R.id.password_confirm_edit_text, "secret1");
        click(form, R.id.register_button);
        assertEquals(app.getString(R.string.residence_empty_message), ShadowToast.getTextOfLatestToast());
        type(form, R.id.residence_edit_text, "Beijing");
        // Ticks saving of name and password, which the last two assertions read back.
        form.findViewById(R.id.save_name_password_check).findViewById(R.id.btn_unchecked).performClick();
        click(form, R.id.register_button);
        // A valid form shows the tracking dialog first; its track button is what submits.
        assertEquals(View.VISIBLE, form.findViewById(R.id.hearing_health_track_dialog).getVisibility());

        click(form, R.id.track_button);
        until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The default is true, so false proves the screen set the extra.
        assertFalse(shadowOf(form).getResultIntent().getBooleanExtra("key_registration_is_cancelled", true));
        JsonObject user = server.user(PHONE);
        assertEquals("Li", user.get("name").getAsString());
        assertEquals("Beijing", user.get("residence").getAsString());
        // Year and occupation were never entered, so these are the values the screen sent without
        // input.
        assertEquals(1980, user.get("yearOfBirth").getAsInt());
        assertEquals(12, user.get("occupationIndex").getAsInt());
        assertEquals(user.get("id").getAsString(), prefs().getString("key_user_id", null));
        assertEquals(PHONE, prefs().getString("key_saved_user_id", null));
        assertEquals("secret1", prefs().getString("key_saved_password", null));
    }

    /** J11: My account of a quickly registered account (a phone and a password), from Settings: revert, pickers, update. */
    @Test
    public void myAccount() throws Exception {
        JobSupport.logIn(server, PHONE, "secret1");
        JsonObject user = server.user(PHONE);
        // Occupation names indexed the same way as occupationIndex on the server.
        String[] occupations = app.getResources().getStringArray(R.array.occupation_array);

        SettingsActivity settings = open(SettingsActivity.class, new Intent().putExtra("key_app_type", 1));
        click(settings, R.id.btn_my_account);
        MyAccountActivity account = follow(MyAccountActivity.class);
        // A quick-registered account shows year 0 and occupation 0. Waiting on the year means the
        // profile has loaded.
        until(() -> "0".equals(text(account, R.id.year_of_birth_edit_text)));
        assertEquals(occupations[0], text(account, R.id.occupation_edit_text));
        View update = account.findViewById(R.id.update_btn);
        // Update is enabled only while a field differs from the loaded profile. Revert puts the
        // profile back and disables it.
        assertFalse(update.isEnabled());
        type(account, R.id.residence_edit_text, "Shanghai");
        assertTrue(update.isEnabled());
        click(account, R.id.revert_btn);
        assertEquals("", text(account, R.id.residence_edit_text));
        assertFalse(update.isEnabled());

        click(account, R.id.occupation_edit_text);
        // The app started the picker for a result. The test opens it from that intent and feeds
        // its result back with receiveResult.
        Intent pick = started(OccupationSelectionActivity.class);
        OccupationSelectionActivity occupation = open(OccupationSelectionActivity.class, pick);
        RecyclerView rows = occupation.findViewById(R.id.occupations);
        // Clicking row 5 sets the screen's result intent with that index.
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent picked = shadowOf(occupation).getResultIntent();
        assertEquals(5, picked.getIntExtra("key_selected_occupation_index", -1));
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(occupations[5], text(account, R.id.occupation_edit_text));

        click(account, R.id.year_of_birth_edit_text);
        Dialog years = ShadowDialog.getLatestDialog();
        // The picker is set directly and the positive button confirms. idle then runs what the
        // dialog posted so the field shows the year.
        find(years.getWindow().getDecorView(), NumberPicker.class).setValue(1990);
        ((AlertDialog) years).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990", text(account, R.id.year_of_birth_edit_text));

        click(account, R.id.update_btn);
        until(() -> app.getString(R.string.update_user_info_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, user.get("occupationIndex").getAsInt());
        assertEquals(1990, user.get("yearOfBirth").getAsInt());
        assertFalse(update.isEnabled());

        // A new name is a new account key: the user is told, and closing the note logs out.
        type(account, R.id.user_id_edit_text, "Li Lei");
        // A new name is the update that ends in the warning note instead of a toast.
        click(account, R.id.update_btn);
        View warning = account.findViewById(R.id.warning_dialog);
        until(() -> warning.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.account_key_updated), ((TextView) warning.findViewById(R.id.message_text)).getText().toString());
        assertEquals("Li Lei", user.get("name").getAsString());
        warning.findViewById(R.id.resent_button).performClick();
        // Closing the note finishes Settings as well and clears the token.
        assertTrue(settings.isFinishing());
        assertNull(prefs().getString("key_user_token", null));
        started(BeginHaActivity.class);
    }

    /** J12: log out, then delete an account, from Settings: each clears the stored login and goes back to the start screen. */
    @Test
    public void logoutAndDeleteFromSettings() throws Exception {
        JobSupport.logIn(server, PHONE, "secret1");
        SettingsActivity settings = open(SettingsActivity.class, new Intent().putExtra("key_app_type", 1));
        click(settings, R.id.ha_logout_btn);
        // Logout waits for confirmation in the warning dialog.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.warning_dialog).getVisibility());
        click(settings, R.id.confirm_action_button);
        assertTrue(settings.isFinishing());
        assertNull(prefs().getString("key_user_token", null));
        assertTrue(started(BeginHaActivity.class).getBooleanExtra("key_is_account_verified", false));

        // A second account is used for deletion so the first can be checked untouched afterwards.
        JobSupport.logIn(server, "13900139000", "secret2");
        ConnectedHearingAid aid = new ConnectedHearingAid();
        SettingsActivity again = open(SettingsActivity.class, new Intent().putExtra("key_app_type", 1)
                .putExtra("key_device_info", (Parcelable) aid.device));
        click(again, R.id.btn_delete_account);
        // In the delete dialog the cancel-side button reads Delete and is the one that deletes.
        assertEquals(app.getString(R.string.delete), text(again, R.id.cancel_button_text));
        click(again, R.id.cancel_action_button);
        until(() -> server.user("13900139000") == null);
        until(again::isFinishing);
        assertEquals(app.getString(R.string.delete_account_ok), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("key_user_id", null));
        assertNotNull(server.user(PHONE));
        started(BeginHaActivity.class);
        // Deleting with a device handed in also disconnects it.
        assertFalse(ConnectedHearingAid.manager().isConnected());
        aid.close();
    }

    /** The error paths the jobs rest on: wrong password, wrong code, malformed and registered phones. */
    @Test
    public void errorPaths() throws Exception {
        server.addUser(PHONE, "secret1");
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("key_app_type", 1));
        type(login, R.id.user_id_edit_text, PHONE);
        type(login, R.id.password_edit_text, "wrong11");
        click(login, R.id.login_button);
        // The rejection shows as a toast, and the screen stays open with nothing stored.
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("key_user_token", null));

        // Ten digits, one short, so the code request is refused locally with a toast.
        AuthCodeLoginActivity sms = open(AuthCodeLoginActivity.class, new Intent().putExtra("phone", "1380013800"));
        click(sms, R.id.auth_code_login_auth_code_go);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.auth_code_login_phone, PHONE);
        click(sms, R.id.auth_code_login_auth_code_go);
        until(() -> server.lastSmsCode(PHONE) != null);
        // Sure to differ from the sent code: 000000, or 111111 when the sent code is 000000
        // itself.
        type(sms, R.id.auth_code_login_auth_code, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(sms, R.id.auth_code_login_commit);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());
        assertNull(prefs().getString("key_user_token", null));

        RegisterQuickActivity register = open(RegisterQuickActivity.class, null);
        type(register, R.id.register_phone, PHONE);
        // Typing a registered phone is enough for the screen to close with the go-and-log-in
        // toast.
        until(register::isFinishing);
        assertEquals("手机号已注册，前去登录", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** WeChat's part: it hands WXEntryActivity the sign-in answer with a code, through the OpenSDK's channel. */
    private WXEntryActivity wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts the entry activity named by targetPkgName with this bundle and content. The
        // assert fails if it could not.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WeChatProxy.getAppId();
        args.bundle = bundle;
        args.launchMode = 1;
        assertTrue(MMessageActV2.send(app, args));
        return follow(WXEntryActivity.class);
    }

    /** WeChat signs in a user the server doesn't know: the app asks for a phone, which gets its SMS code. */
    private RegisterQuickActivity bindPhoneAfterWeChat(String code) throws InterruptedException {
        // The entry screen exchanges the code and finishes. For an openid the server does not
        // know, it starts the bind screen.
        WXEntryActivity entry = wechatAnswers(code);
        until(entry::isFinishing);
        RegisterQuickActivity bind = follow(RegisterQuickActivity.class);
        type(bind, R.id.register_phone, PHONE);
        click(bind, R.id.register_auth_code_go);
        until(() -> server.lastSmsCode(PHONE) != null);
        type(bind, R.id.register_auth_code, server.lastSmsCode(PHONE));
        // The agreement must be ticked before commit, as quick registration shows.
        click(bind, R.id.register_cb);
        click(bind, R.id.register_commit);
        return bind;
    }

    /**
     * setup runs create, start and resume. A null intent gives the screen Robolectric's default
     * one.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Opens the screen from the intent the app started it with. */
    private <T extends Activity> T follow(Class<T> screen) {
        // The screen gets the exact intent, and so the extras, the app started it with.
        return open(screen, started(screen));
    }

    /** The last intent the app started for the screen (by class or, for implicit ones, by action). */
    private Intent started(Class<?> screen) {
        Intent found = null;
        // Drains every queued intent and keeps the last match. Earlier intents are used up, so
        // asking twice for one start fails.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Explicit intents match by component class name, implicit ones by an action equal to
            // the class name.
            String target = next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
            if (screen.getName().equals(target)) {
                found = next;
            }
        }
        assertNotNull(screen.getSimpleName() + " was not started", found);
        return found;
    }

    private SharedPreferences prefs() {
        // The preferences file in which these tests find the stored user id and token.
        return app.getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted to the main looper, so checks can follow at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, root included; returns the first view of the type, or null when there is none.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
