/*
 * Body for resetPassword, carrying only a name string.
 */
package com.norratix.network.retrofit.model;

public class ResetPasswordObject {
    public String name;
}
