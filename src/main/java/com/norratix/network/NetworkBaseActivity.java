/*
 * Base activity for the network screens, supplying their shared setup. It opens the private shared
 * preferences on creation and configures the custom title bar with a back button that finishes the
 * activity. It also tints the status bar and validates registration-style fields, with a toast for
 * the first problem. Subclasses call setupEssentialComponents after setContentView, since it looks
 * the title bar up in the inflated layout.
 */
package com.norratix.network;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norratix.network.views.custom.CustomTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkBaseActivity extends AppCompatActivity {

    protected CustomTitleBar customTitleBar;

    protected static final int ACTIVITY_RESULT = 300;

    protected SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use prefs once super.onCreate has returned.
        prefs = getSharedPreferences(Keys.KEY_NETWORK_SHARED_PREFERENCE, MODE_PRIVATE);
    }

    /**
     * Clears the title and back-button text for the subclass to set afterwards; appType 1 also
     * turns the bar orange.
     */
    protected void setupEssentialComponents(int appType) {
        customTitleBar = findViewById(R.id.title_bar);

        CustomTitleBar.BackClickListener clickListener = () -> finish();

        customTitleBar.setTitle("");
        customTitleBar.setBackButton("");
        customTitleBar.setBackButtonClickListener(clickListener);

        if (appType == 1) {
            customTitleBar.setColorToOrange();
        }
    }

    protected void setActionBarColorToLightGray() {
        Window window = getWindow();

        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getColor(R.color.colorSuperLightGray));
    }

    /**
     * Same steps as setActionBarColorToLightGray, with the dark gray color resource instead.
     */
    protected void setActionBarColorToDarkGray() {
        Window window = getWindow();

        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getColor(R.color.colorDarkGray));
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast for it
     * and returning false. Each field must be non-empty, and then the phone must match the pattern
     * held in the phone_format_match string resource. For example, an empty user id together with
     * an empty phone shows only the user-id message.
     */
    protected boolean fieldChecker(String userId, String phone, String password, String yearOfBirth, String residence) {

        if(TextUtils.isEmpty(userId)) {
            Toast.makeText(this , getResources().getString(R.string.user_id_empty_message) , Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(this , getResources().getString(R.string.phone_empty_message) , Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(password)) {
            Toast.makeText(this , getResources().getString(R.string.password_empty_message) , Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(yearOfBirth)) {
            Toast.makeText(this , getResources().getString(R.string.year_of_birth_empty_message) , Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(residence)) {
            Toast.makeText(this , getResources().getString(R.string.residence_empty_message) , Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!TextUtils.isEmpty(phone)) {

            // Matcher.matches requires the whole phone string to match, not just part of it; the
            // pattern is compiled again on every call.
            Pattern pattern = Pattern.compile(getResources().getString(R.string.phone_format_match));
            Matcher matcher = pattern.matcher(phone);

            if (!matcher.matches()) {
                Toast.makeText(this, getResources().getString(R.string.phone_format_incorrect), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }
}
