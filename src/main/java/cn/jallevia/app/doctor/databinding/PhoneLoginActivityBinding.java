/*
 * Holds typed references to the views of the phone_login_activity layout: two EditText inputs,
 * four TextView controls, an ImageView and a CustomTitleBar under a LinearLayout root. Callers get
 * an instance from inflate or bind and then use the public final fields. bind requires all eight
 * ids to be present under the root and stops at the first one it cannot find. getRoot returns that
 * root, ready to be used as the screen's content view.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

public final class PhoneLoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * authCodeLoginAuthCode and authCodeLoginPhone are the only EditText fields, so text entered by
   * the user is read from these two; the TextView fields serve as labels or click targets.
   */
  @NonNull
  public final EditText authCodeLoginAuthCode;

  @NonNull
  public final TextView authCodeLoginAuthCodeGo;

  @NonNull
  public final TextView authCodeLoginCommit;

  @NonNull
  public final EditText authCodeLoginPhone;

  @NonNull
  public final TextView authCodeLoginRegister;

  @NonNull
  public final TextView authCodeLoginUnreceive;

  @NonNull
  public final ImageView authCodeLoginWechat;

  /**
   * titleBar is found by id title_bar and must be a CustomTitleBar, as must every view assigned in
   * bind from its own id.
   */
  @NonNull
  public final CustomTitleBar titleBar;

  private PhoneLoginActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText authCodeLoginAuthCode, @NonNull TextView authCodeLoginAuthCodeGo,
      @NonNull TextView authCodeLoginCommit, @NonNull EditText authCodeLoginPhone,
      @NonNull TextView authCodeLoginRegister, @NonNull TextView authCodeLoginUnreceive,
      @NonNull ImageView authCodeLoginWechat, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.authCodeLoginAuthCode = authCodeLoginAuthCode;
    this.authCodeLoginAuthCodeGo = authCodeLoginAuthCodeGo;
    this.authCodeLoginCommit = authCodeLoginCommit;
    this.authCodeLoginPhone = authCodeLoginPhone;
    this.authCodeLoginRegister = authCodeLoginRegister;
    this.authCodeLoginUnreceive = authCodeLoginUnreceive;
    this.authCodeLoginWechat = authCodeLoginWechat;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root and not the parent;
    // attaching happens in the next step only when requested.
    View root = inflater.inflate(R.layout.phone_login_activity, parent, false);
    // attachToParent may be true only with a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // findViewById returns a generic type, and the assignment casts it to EditText. A view of
      // another class under this id therefore throws ClassCastException instead of breaking out
      // with its id.
      id = R.id.auth_code_login_auth_code;
      EditText authCodeLoginAuthCode = rootView.findViewById(id);
      if (authCodeLoginAuthCode == null) {
        break missingId;
      }

      id = R.id.auth_code_login_auth_code_go;
      TextView authCodeLoginAuthCodeGo = rootView.findViewById(id);
      if (authCodeLoginAuthCodeGo == null) {
        break missingId;
      }

      id = R.id.auth_code_login_commit;
      TextView authCodeLoginCommit = rootView.findViewById(id);
      if (authCodeLoginCommit == null) {
        break missingId;
      }

      id = R.id.auth_code_login_phone;
      EditText authCodeLoginPhone = rootView.findViewById(id);
      if (authCodeLoginPhone == null) {
        break missingId;
      }

      id = R.id.auth_code_login_register;
      TextView authCodeLoginRegister = rootView.findViewById(id);
      if (authCodeLoginRegister == null) {
        break missingId;
      }

      id = R.id.auth_code_login_unreceive;
      TextView authCodeLoginUnreceive = rootView.findViewById(id);
      if (authCodeLoginUnreceive == null) {
        break missingId;
      }

      id = R.id.auth_code_login_wechat;
      ImageView authCodeLoginWechat = rootView.findViewById(id);
      if (authCodeLoginWechat == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout for this cast to succeed; the eight child
      // lookups do not check the root's class.
      return new PhoneLoginActivityBinding((LinearLayout) rootView, authCodeLoginAuthCode,
          authCodeLoginAuthCodeGo, authCodeLoginCommit, authCodeLoginPhone, authCodeLoginRegister,
          authCodeLoginUnreceive, authCodeLoginWechat, titleBar);
    }
    // Reaching this point means some lookup above returned null, and id still holds that lookup's
    // resource id, for example auth_code_login_wechat when only the image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
