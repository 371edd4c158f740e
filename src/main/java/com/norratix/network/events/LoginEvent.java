package com.norratix.network.events;

/**
 * A finished SMS-code login: the user id and token that were stored.
 */
public class LoginEvent {

    private final String userId;
    private final String userToken;

    public LoginEvent(String userId, String userToken) {
        this.userId = userId;
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }
}
