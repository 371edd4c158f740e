/*
 * Binds the view_afc layout to typed final fields. The layout is a LinearLayout root holding a
 * left and a right LinearLayout group, each paired with a CustomSwitch. Both inflate overloads
 * build the hierarchy and pass the root to bind. bind resolves the four children by id, left
 * before right, and constructs the binding only if all are found; otherwise it throws, naming the
 * first missing id.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.custom.CustomSwitch;

public final class ViewAfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftNoiseReduction;

  @NonNull
  public final CustomSwitch leftReductionSwitch;

  @NonNull
  public final LinearLayout rightNoiseReduction;

  @NonNull
  public final CustomSwitch rightReductionSwitch;

  private ViewAfcBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftNoiseReduction, @NonNull CustomSwitch leftReductionSwitch,
      @NonNull LinearLayout rightNoiseReduction, @NonNull CustomSwitch rightReductionSwitch) {
    this.rootView = rootView;
    this.leftNoiseReduction = leftNoiseReduction;
    this.leftReductionSwitch = leftReductionSwitch;
    this.rightNoiseReduction = rightNoiseReduction;
    this.rightReductionSwitch = rightReductionSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAfcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is the new root
    // rather than the parent. Attaching is done below by addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_afc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAfcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run left group, left switch, right group, right switch. If both switches are
    // missing, the error names left_reduction_switch.
    missingId: {
      id = R.id.left_noise_reduction;
      LinearLayout leftNoiseReduction = rootView.findViewById(id);
      if (leftNoiseReduction == null) {
        break missingId;
      }

      id = R.id.left_reduction_switch;
      CustomSwitch leftReductionSwitch = rootView.findViewById(id);
      if (leftReductionSwitch == null) {
        break missingId;
      }

      id = R.id.right_noise_reduction;
      LinearLayout rightNoiseReduction = rootView.findViewById(id);
      if (rightNoiseReduction == null) {
        break missingId;
      }

      id = R.id.right_reduction_switch;
      CustomSwitch rightReductionSwitch = rootView.findViewById(id);
      if (rightReductionSwitch == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException, even after
      // all four children were found.
      return new ViewAfcBinding((LinearLayout) rootView, leftNoiseReduction, leftReductionSwitch,
          rightNoiseReduction, rightReductionSwitch);
    }
    // The id still holds the value of the failed lookup, and getResourceName converts it to a
    // readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
