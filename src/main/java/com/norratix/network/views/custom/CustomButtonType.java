/*
 * Kinds of action a CustomWarning button is tagged with.
 */
package com.norratix.network.views.custom;

public enum CustomButtonType {
    Generic, ResentEmail, Logout
}
