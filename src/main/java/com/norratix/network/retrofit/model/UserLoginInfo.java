/*
 * Body for the userLogin overload posted to logins: a username and a password.
 */
package com.norratix.network.retrofit.model;

public class UserLoginInfo {
    public String username;
    public String password;
}
