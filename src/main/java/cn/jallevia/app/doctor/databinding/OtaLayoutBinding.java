/*
 * Binds the ota_layout tree: a LinearLayout root holding a CustomButtonRectangle for cancel, a
 * RelativeLayout acting as a firmware update control, a Material Slider and five TextViews.
 * inflate builds the tree and hands its root to bind. bind resolves the eight views by id in field
 * order, throws on the first one absent, and passes them to the private constructor. All fields
 * are final, so an instance keeps pointing at the views found when bind ran.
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

import com.norratix.network.views.custom.CustomButtonRectangle;
import com.google.android.material.slider.Slider;

public final class OtaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButtonRectangle buttonCancel;

  /**
   * firmwareUpdateButton is typed as a RelativeLayout, not a button class, so click listeners
   * attach to the layout view itself.
   */
  @NonNull
  public final RelativeLayout firmwareUpdateButton;

  @NonNull
  public final TextView leftImageText;

  @NonNull
  public final TextView otaButtonText;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageTitle;

  /**
   * Only the reference to the Slider is held here; its range and current value come from the
   * layout or from callers.
   */
  @NonNull
  public final Slider progressSlider;

  @NonNull
  public final TextView rightImageText;

  private OtaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButtonRectangle buttonCancel,
      @NonNull RelativeLayout firmwareUpdateButton, @NonNull TextView leftImageText,
      @NonNull TextView otaButtonText, @NonNull TextView pageDescription,
      @NonNull TextView pageTitle, @NonNull Slider progressSlider,
      @NonNull TextView rightImageText) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.firmwareUpdateButton = firmwareUpdateButton;
    this.leftImageText = leftImageText;
    this.otaButtonText = otaButtonText;
    this.pageDescription = pageDescription;
    this.pageTitle = pageTitle;
    this.progressSlider = progressSlider;
    this.rightImageText = rightImageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own LinearLayout and not the parent;
    // attaching is handled by the check below.
    View root = inflater.inflate(R.layout.ota_layout, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order. If several views are absent, only the first in
      // this order is reported, so a layout missing both button_cancel and progress_slider names
      // button_cancel.
      id = R.id.button_cancel;
      CustomButtonRectangle buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.firmware_update_button;
      RelativeLayout firmwareUpdateButton = rootView.findViewById(id);
      if (firmwareUpdateButton == null) {
        break missingId;
      }

      id = R.id.left_image_text;
      TextView leftImageText = rootView.findViewById(id);
      if (leftImageText == null) {
        break missingId;
      }

      id = R.id.ota_button_text;
      TextView otaButtonText = rootView.findViewById(id);
      if (otaButtonText == null) {
        break missingId;
      }

      // This id and pageTitle are spelled in camel case, unlike the other snake-case ids, so a
      // search for a snake-case form will not find them.
      id = R.id.pageDescription;
      TextView pageDescription = rootView.findViewById(id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progress_slider;
      Slider progressSlider = rootView.findViewById(id);
      if (progressSlider == null) {
        break missingId;
      }

      id = R.id.right_image_text;
      TextView rightImageText = rootView.findViewById(id);
      if (rightImageText == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout; a different root class throws
      // ClassCastException here.
      return new OtaLayoutBinding((LinearLayout) rootView, buttonCancel, firmwareUpdateButton,
          leftImageText, otaButtonText, pageDescription, pageTitle, progressSlider, rightImageText);
    }
    // The message carries the full resource name of the first absent id, for example one ending in
    // id/right_image_text when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
