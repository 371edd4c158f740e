/*
 * Provides typed fields for the views of R.layout.activity_begin_ha: a background image, start and
 * login buttons, the login text, a text container, an already-with-us text, a version label, and
 * the email_not_verified_dialog and resent_button layouts. inflate creates the tree and hands its
 * root to bind. bind must find all nine ids beneath that root before it constructs an instance, so
 * a single missing view makes the whole bind fail. getRoot returns the RelativeLayout root for
 * display.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class ActivityBeginHaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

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
  public final TextView tvAlreadyWithUs;

  @NonNull
  public final TextView versionInfo;

  /**
   * Instances are built only by bind, so each public field holds a view already found in the tree
   * rooted at rootView.
   */
  private ActivityBeginHaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout emailNotVerifiedDialog,
      @NonNull LinearLayout loginButton, @NonNull TextView loginButtonText,
      @NonNull RelativeLayout resentButton, @NonNull RelativeLayout startButton,
      @NonNull LinearLayout textContainer, @NonNull TextView tvAlreadyWithUs,
      @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.emailNotVerifiedDialog = emailNotVerifiedDialog;
    this.loginButton = loginButton;
    this.loginButtonText = loginButtonText;
    this.resentButton = resentButton;
    this.startButton = startButton;
    this.textContainer = textContainer;
    this.tvAlreadyWithUs = tvAlreadyWithUs;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeginHaBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, leaving the caller to
    // place getRoot, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeginHaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater returns the layout root instead of parent. When
    // attachToParent is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_begin_ha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeginHaBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below names the missing view.
    int id;
    // findViewById searches rootView and its descendants and returns the first match, so if the
    // layout repeats an id, the view that comes first in the tree is bound.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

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

      id = R.id.tv_already_with_us;
      TextView tvAlreadyWithUs = rootView.findViewById(id);
      if (tvAlreadyWithUs == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      TextView versionInfo = rootView.findViewById(id);
      if (versionInfo == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout at the top of the layout; any other root type throws
      // ClassCastException here.
      return new ActivityBeginHaBinding((RelativeLayout) rootView, backgroundImage,
          emailNotVerifiedDialog, loginButton, loginButtonText, resentButton, startButton,
          textContainer, tvAlreadyWithUs, versionInfo);
    }
    // Reached only through a break, with id naming the lookup that returned null, for example
    // tv_already_with_us if only that view is absent. getResourceName converts it to a readable
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
