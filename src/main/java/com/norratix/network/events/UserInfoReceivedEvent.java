/*
 * Carries one UserDetail set at construction and read through getUserDetail; it has no setter.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.UserDetail;

public class UserInfoReceivedEvent {

    private UserDetail userDetail;

    public UserInfoReceivedEvent(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
