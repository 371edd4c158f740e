/*
 * Binds the view_dialog layout to typed final fields. The layout is a LinearLayout root containing
 * a CheckBox and four TextViews. Both inflate overloads inflate the layout, optionally attach it,
 * and pass the root to bind. bind looks up the five children by id and constructs the binding only
 * when every one is present; otherwise it throws a NullPointerException that names the first id it
 * could not find.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class ViewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView registerAgreement;

  @NonNull
  public final CheckBox registerCb;

  @NonNull
  public final TextView registerPolicy;

  @NonNull
  public final TextView showNo;

  @NonNull
  public final TextView showOk;

  private ViewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView registerAgreement, @NonNull CheckBox registerCb,
      @NonNull TextView registerPolicy, @NonNull TextView showNo, @NonNull TextView showOk) {
    this.rootView = rootView;
    this.registerAgreement = registerAgreement;
    this.registerCb = registerCb;
    this.registerPolicy = registerPolicy;
    this.showNo = showNo;
    this.showOk = showOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the new root rather than the
    // parent. The parent still supplies layout params, and the later addView call needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Children are checked in the order register_agreement, register_cb, register_policy, show_no,
    // show_ok. With both register_cb and show_ok absent, the error names register_cb.
    missingId: {
      id = R.id.register_agreement;
      TextView registerAgreement = rootView.findViewById(id);
      if (registerAgreement == null) {
        break missingId;
      }

      id = R.id.register_cb;
      CheckBox registerCb = rootView.findViewById(id);
      if (registerCb == null) {
        break missingId;
      }

      id = R.id.register_policy;
      TextView registerPolicy = rootView.findViewById(id);
      if (registerPolicy == null) {
        break missingId;
      }

      id = R.id.show_no;
      TextView showNo = rootView.findViewById(id);
      if (showNo == null) {
        break missingId;
      }

      id = R.id.show_ok;
      TextView showOk = rootView.findViewById(id);
      if (showOk == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new ViewDialogBinding((LinearLayout) rootView, registerAgreement, registerCb,
          registerPolicy, showNo, showOk);
    }
    // Converts the id of the failed lookup into its readable package:id/entry name so the
    // exception message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
