/*
 * Declares a single deleteAccount method, which takes no arguments and returns nothing.
 */
package com.norratix.network.presenter;

public class SettingsPresenter {
  public void deleteAccount() {
  }
}
