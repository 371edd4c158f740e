/*
 * Gives typed access to eight views of the activity_hear_test_description layout under a
 * RelativeLayout root. inflate creates the tree from the layout resource, adds it to a parent only
 * on request, and hands the root to bind. bind looks up each view by ID and builds the binding
 * only when all of them exist. If one is missing, it throws with that view's resource name.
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

import com.norratix.network.views.custom.CustomTitleBar;

public final class ActivityHearTestDescriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The cast in bind requires the view passed in to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RelativeLayout inDepthTestButton;

  @NonNull
  public final LinearLayout inputAudiogramBtn;

  @NonNull
  public final LinearLayout inputAudiogramContainer;

  @NonNull
  public final TextView inputAudiogramText;

  @NonNull
  public final RelativeLayout quickTestButton;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after all eight lookups have returned non-null. The fields are final,
   * so the binding always refers to that one tree.
   */
  private ActivityHearTestDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceName, @NonNull RelativeLayout inDepthTestButton,
      @NonNull LinearLayout inputAudiogramBtn, @NonNull LinearLayout inputAudiogramContainer,
      @NonNull TextView inputAudiogramText, @NonNull RelativeLayout quickTestButton,
      @NonNull CustomTitleBar titleBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.inDepthTestButton = inDepthTestButton;
    this.inputAudiogramBtn = inputAudiogramBtn;
    this.inputAudiogramContainer = inputAudiogramContainer;
    this.inputAudiogramText = inputAudiogramText;
    this.quickTestButton = quickTestButton;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHearTestDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHearTestDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams of the parent's kind.
    // Attaching is then done separately, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hear_test_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first ID that findViewById cannot find in rootView or its descendants. The
   * assignment to each declared type throws ClassCastException if the element found has a
   * different class.
   */
  @NonNull
  public static ActivityHearTestDescriptionBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so after the break it names the view that was missing.
      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.in_depth_test_button;
      RelativeLayout inDepthTestButton = rootView.findViewById(id);
      if (inDepthTestButton == null) {
        break missingId;
      }

      id = R.id.input_audiogram_btn;
      LinearLayout inputAudiogramBtn = rootView.findViewById(id);
      if (inputAudiogramBtn == null) {
        break missingId;
      }

      id = R.id.input_audiogram_container;
      LinearLayout inputAudiogramContainer = rootView.findViewById(id);
      if (inputAudiogramContainer == null) {
        break missingId;
      }

      id = R.id.input_audiogram_text;
      TextView inputAudiogramText = rootView.findViewById(id);
      if (inputAudiogramText == null) {
        break missingId;
      }

      id = R.id.quick_test_button;
      RelativeLayout quickTestButton = rootView.findViewById(id);
      if (quickTestButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order. The two RelativeLayout buttons
      // and the several TextViews share types, so a swap would still compile.
      return new ActivityHearTestDescriptionBinding((RelativeLayout) rootView, deviceName,
          inDepthTestButton, inputAudiogramBtn, inputAudiogramContainer, inputAudiogramText,
          quickTestButton, titleBar, titleText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
