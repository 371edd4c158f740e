/*
 * Carries a UserDetail plus a keyUpdated boolean; both are set only by the constructor and read
 * back through getters.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.UserDetail;

public class UserInfoUpdateSuccessEvent {

    private UserDetail userDetail;
    private boolean keyUpdated;

    public UserInfoUpdateSuccessEvent(UserDetail userDetail, boolean keyUpdated) {
        this.userDetail = userDetail;
        this.keyUpdated = keyUpdated;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public boolean isKeyUpdated() {
        return keyUpdated;
    }
}
