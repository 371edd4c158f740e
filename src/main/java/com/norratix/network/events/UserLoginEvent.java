/*
 * Carries the LoginResponse given at construction, read back through getUserLoginData; it has no
 * setter.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.LoginResponse;

public class UserLoginEvent {

    private LoginResponse userLoginData;

    public UserLoginEvent(LoginResponse userLoginData) {
        this.userLoginData = userLoginData;
    }

    public LoginResponse getUserLoginData() {
        return userLoginData;
    }
}
