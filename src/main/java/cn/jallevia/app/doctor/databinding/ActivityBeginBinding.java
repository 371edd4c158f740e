/*
 * Ties R.layout.activity_begin to typed fields: start and login buttons, the login button text, a
 * text container, a version label, and the email_not_verified_dialog and resent_button layouts in
 * the same tree. inflate builds the tree and passes its root to bind, which finds the seven views
 * by id in declaration order. bind either returns a fully populated instance or throws, naming the
 * first id it did not find.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class ActivityBeginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emailNotVerifiedDialog;

  @NonNull
  public final LinearLayout loginButton;

  @NonNull
  public final TextView loginButtonText;

  @NonNull
  public final RelativeLayout resentButton;

  @NonNull
  public final RelativeLayout startButton;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView versionInfo;

  private ActivityBeginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emailNotVerifiedDialog, @NonNull LinearLayout loginButton,
      @NonNull TextView loginButtonText, @NonNull RelativeLayout resentButton,
      @NonNull RelativeLayout startButton, @NonNull LinearLayout textContainer,
      @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.emailNotVerifiedDialog = emailNotVerifiedDialog;
    this.loginButton = loginButton;
    this.loginButtonText = loginButtonText;
    this.resentButton = resentButton;
    this.startButton = startButton;
    this.textContainer = textContainer;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind expects. When attachToParent
    // is true the root is added afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_begin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeginBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below names the missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. A layout missing both login_button
    // and versionInfo therefore reports only login_button; the second id surfaces once the first
    // is fixed.
    missingId: {
      id = R.id.email_not_verified_dialog;
      RelativeLayout emailNotVerifiedDialog = rootView.findViewById(id);
      if (emailNotVerifiedDialog == null) {
        break missingId;
      }

      id = R.id.login_button;
      LinearLayout loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_button_text;
      TextView loginButtonText = rootView.findViewById(id);
      if (loginButtonText == null) {
        break missingId;
      }

      id = R.id.resent_button;
      RelativeLayout resentButton = rootView.findViewById(id);
      if (resentButton == null) {
        break missingId;
      }

      id = R.id.start_button;
      RelativeLayout startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      // This id is camel case, unlike the others, and must match the layout's id exactly; renaming
      // it in the layout also means changing this R.id reference.
      id = R.id.versionInfo;
      TextView versionInfo = rootView.findViewById(id);
      if (versionInfo == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's top element to be one; otherwise this
      // throws ClassCastException rather than the missing-view error.
      return new ActivityBeginBinding((RelativeLayout) rootView, emailNotVerifiedDialog, loginButton,
          loginButtonText, resentButton, startButton, textContainer, versionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
