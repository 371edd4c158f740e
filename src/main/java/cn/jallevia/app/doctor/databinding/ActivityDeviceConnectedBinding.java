/*
 * Binds R.layout.activity_device_connected to typed fields: a title bar and title text, a device
 * name, a battery image and status text, an earphones image and a start button. inflate produces
 * the tree, and bind resolves each of the seven ids under its root in declared order. bind returns
 * an instance only when all seven are present; otherwise it throws with the name of the first id
 * not found. getRoot hands back the LinearLayout root.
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

import com.norratix.network.views.custom.CustomTitleBar;

public final class ActivityDeviceConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RelativeLayout startButton;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView twsEarphonesImage;

  private ActivityDeviceConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView batteryImage, @NonNull TextView batteryStatus,
      @NonNull TextView deviceName, @NonNull RelativeLayout startButton,
      @NonNull CustomTitleBar titleBar, @NonNull TextView titleText,
      @NonNull ImageView twsEarphonesImage) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.batteryStatus = batteryStatus;
    this.deviceName = deviceName;
    this.startButton = startButton;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.twsEarphonesImage = twsEarphonesImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root rather than parent depends on attach being false. attachToParent triggers
    // a manual addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_device_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConnectedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below names the missing view.
    int id;
    // Breaking out of the labeled block skips the constructor, and id keeps the failing value. A
    // layout without battery_status, for example, stops after battery_image and reports
    // battery_status.
    missingId: {
      id = R.id.battery_image;
      ImageView batteryImage = rootView.findViewById(id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.battery_status;
      TextView batteryStatus = rootView.findViewById(id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.start_button;
      RelativeLayout startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // Assigning findViewById's generic result to CustomTitleBar casts it, so a view of another
      // class under title_bar throws ClassCastException instead of being reported as missing.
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

      id = R.id.tws_earphones_image;
      ImageView twsEarphonesImage = rootView.findViewById(id);
      if (twsEarphonesImage == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ActivityDeviceConnectedBinding((LinearLayout) rootView, batteryImage,
          batteryStatus, deviceName, startButton, titleBar, titleText, twsEarphonesImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
