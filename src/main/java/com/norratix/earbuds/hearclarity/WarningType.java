/*
 * States for the settings confirmation panel: hidden, confirming account deletion, or confirming
 * log-out.
 */
package com.norratix.earbuds.hearclarity;

enum WarningType {
    NONE,
    DELETE_ACCOUNT,
    LOGOUT
}
