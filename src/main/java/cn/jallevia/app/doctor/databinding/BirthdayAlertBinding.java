/*
 * Binds the birthday_alert layout, a RelativeLayout root holding a DatePicker and two TextViews.
 * inflate builds the tree, bind finds the three ids in turn and the private constructor stores
 * them, so a returned binding has all three set. A missing id throws a NullPointerException naming
 * the first one absent.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class BirthdayAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView birthdayAlertCommit;

  @NonNull
  public final DatePicker birthdayAlertDp;

  @NonNull
  public final TextView birthdayAlertExit;

  private BirthdayAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView birthdayAlertCommit, @NonNull DatePicker birthdayAlertDp,
      @NonNull TextView birthdayAlertExit) {
    this.rootView = rootView;
    this.birthdayAlertCommit = birthdayAlertCommit;
    this.birthdayAlertDp = birthdayAlertDp;
    this.birthdayAlertExit = birthdayAlertExit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when parent is given; attaching happens separately below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.birthday_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is commit, dp, exit; if both birthday_alert_dp and birthday_alert_exit are
    // missing, the message names birthday_alert_dp.
    missingId: {
      id = R.id.birthday_alert_commit;
      TextView birthdayAlertCommit = rootView.findViewById(id);
      if (birthdayAlertCommit == null) {
        break missingId;
      }

      id = R.id.birthday_alert_dp;
      DatePicker birthdayAlertDp = rootView.findViewById(id);
      if (birthdayAlertDp == null) {
        break missingId;
      }

      id = R.id.birthday_alert_exit;
      TextView birthdayAlertExit = rootView.findViewById(id);
      if (birthdayAlertExit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new BirthdayAlertBinding((RelativeLayout) rootView, birthdayAlertCommit, birthdayAlertDp,
          birthdayAlertExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
