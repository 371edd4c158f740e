/*
 * Has no fields; resetPassword itself is declared to return Call<Void>.
 */
package com.norratix.network.retrofit.model;

public class ResetPasswordResponse {

}
