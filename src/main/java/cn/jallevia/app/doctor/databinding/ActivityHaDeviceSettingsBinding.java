/*
 * Gives typed access to the views of the activity_ha_device_settings layout, so callers read
 * fields instead of looking views up by ID. An instance comes from inflate or from bind. inflate
 * builds the view tree from the layout resource and passes its root to bind. bind can also be
 * called alone on a tree that already exists. bind looks up thirty-two views in a fixed order and
 * stops at the first one it cannot find, so a binding it returns never holds a null field. getRoot
 * returns the RelativeLayout at the top of that tree, which is the view to display.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.custom.CustomModeSelection;
import com.norratix.earbuds.hearclarity.custom.CustomSwitch;
import com.norratix.network.views.custom.CustomTitleBar;
import com.google.android.material.slider.Slider;

/**
 * Every reference is final and set once in the constructor. Each field keeps pointing at the view
 * found by bind, even if the tree changes later.
 */
public final class ActivityHaDeviceSettingsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot. bind casts the view it is
   * given to RelativeLayout, so a layout whose root has any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audiogramIcon;

  @NonNull
  public final TextView audiogramText;

  @NonNull
  public final TextView audiogrameDate;

  @NonNull
  public final Space audiogrameSpace2;

  @NonNull
  public final LinearLayout batteryInfo;

  @NonNull
  public final Space batteryInfoSpace;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final TextView caseBatteryText;

  @NonNull
  public final LinearLayout changeName;

  @NonNull
  public final RelativeLayout connectingDialog;

  @NonNull
  public final LinearLayout connectionStatus;

  @NonNull
  public final TextView connectionStatusText;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout goToAudiograme;

  @NonNull
  public final LinearLayout goToHearingInformation;

  @NonNull
  public final RelativeLayout goToHearingTest;

  @NonNull
  public final LinearLayout goToTuning;

  /**
   * CustomSwitch, CustomModeSelection and CustomTitleBar come from other packages. The layout
   * element under each matching ID must be that class or a subclass, or its assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomSwitch haSwitch;

  @NonNull
  public final Space haSwitchSpace;

  @NonNull
  public final TextView leftBatteryText;

  @NonNull
  public final Slider leftSlider;

  @NonNull
  public final CustomSwitch levelOnOffSwitch;

  @NonNull
  public final LinearLayout listeningFileItem;

  @NonNull
  public final LinearLayout loadingDeviceSettings;

  @NonNull
  public final LinearLayout magnification;

  @NonNull
  public final CustomModeSelection modeSelector;

  @NonNull
  public final TextView modeSelectorText;

  @NonNull
  public final LinearLayout reconnectButton;

  @NonNull
  public final TextView rightBatteryText;

  @NonNull
  public final Slider rightSlider;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the references without checking them again.
   */
  private ActivityHaDeviceSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audiogramIcon, @NonNull TextView audiogramText,
      @NonNull TextView audiogrameDate, @NonNull Space audiogrameSpace2,
      @NonNull LinearLayout batteryInfo, @NonNull Space batteryInfoSpace,
      @NonNull LinearLayout btnMore, @NonNull TextView caseBatteryText,
      @NonNull LinearLayout changeName, @NonNull RelativeLayout connectingDialog,
      @NonNull LinearLayout connectionStatus, @NonNull TextView connectionStatusText,
      @NonNull TextView deviceName, @NonNull LinearLayout goToAudiograme,
      @NonNull LinearLayout goToHearingInformation, @NonNull RelativeLayout goToHearingTest,
      @NonNull LinearLayout goToTuning, @NonNull CustomSwitch haSwitch, @NonNull Space haSwitchSpace,
      @NonNull TextView leftBatteryText, @NonNull Slider leftSlider,
      @NonNull CustomSwitch levelOnOffSwitch, @NonNull LinearLayout listeningFileItem,
      @NonNull LinearLayout loadingDeviceSettings, @NonNull LinearLayout magnification,
      @NonNull CustomModeSelection modeSelector, @NonNull TextView modeSelectorText,
      @NonNull LinearLayout reconnectButton, @NonNull TextView rightBatteryText,
      @NonNull Slider rightSlider, @NonNull ScrollView scrollView,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.audiogramIcon = audiogramIcon;
    this.audiogramText = audiogramText;
    this.audiogrameDate = audiogrameDate;
    this.audiogrameSpace2 = audiogrameSpace2;
    this.batteryInfo = batteryInfo;
    this.batteryInfoSpace = batteryInfoSpace;
    this.btnMore = btnMore;
    this.caseBatteryText = caseBatteryText;
    this.changeName = changeName;
    this.connectingDialog = connectingDialog;
    this.connectionStatus = connectionStatus;
    this.connectionStatusText = connectionStatusText;
    this.deviceName = deviceName;
    this.goToAudiograme = goToAudiograme;
    this.goToHearingInformation = goToHearingInformation;
    this.goToHearingTest = goToHearingTest;
    this.goToTuning = goToTuning;
    this.haSwitch = haSwitch;
    this.haSwitchSpace = haSwitchSpace;
    this.leftBatteryText = leftBatteryText;
    this.leftSlider = leftSlider;
    this.levelOnOffSwitch = levelOnOffSwitch;
    this.listeningFileItem = listeningFileItem;
    this.loadingDeviceSettings = loadingDeviceSettings;
    this.magnification = magnification;
    this.modeSelector = modeSelector;
    this.modeSelectorText = modeSelectorText;
    this.reconnectButton = reconnectButton;
    this.rightBatteryText = rightBatteryText;
    this.rightSlider = rightSlider;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same RelativeLayout that bind was given, narrowed from View by the covariant
   * return type. Because of that, callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root's layout_* attributes therefore get no
   * parent LayoutParams, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ActivityHaDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHaDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is used only to build matching LayoutParams,
    // and the returned view is the layout root rather than the parent. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_ha_device_settings, parent, false);
    // parent may be null, but passing true together with a null parent throws NullPointerException
    // at addView. Callers that ask to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required view is missing, the exception comes
    // after parent already holds the new root.
    return bind(root);
  }

  /**
   * findViewById searches rootView itself and all its descendants, so each ID can sit at any
   * depth. Example: if audiogram_icon is found but audiogram_text is not, id holds
   * R.id.audiogram_text when the block is left, and that name appears in the exception message.
   */
  @NonNull
  public static ActivityHaDeviceSettingsBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    missingId: {
      // id is set before every lookup, so when the block is left it still names the view that
      // failed. Adding a lookup without this assignment would report the wrong ID.
      id = R.id.audiogram_icon;
      ImageView audiogramIcon = rootView.findViewById(id);
      if (audiogramIcon == null) {
        break missingId;
      }

      id = R.id.audiogram_text;
      TextView audiogramText = rootView.findViewById(id);
      if (audiogramText == null) {
        break missingId;
      }

      id = R.id.audiograme_date;
      TextView audiogrameDate = rootView.findViewById(id);
      if (audiogrameDate == null) {
        break missingId;
      }

      id = R.id.audiograme_space2;
      Space audiogrameSpace2 = rootView.findViewById(id);
      if (audiogrameSpace2 == null) {
        break missingId;
      }

      id = R.id.battery_info;
      LinearLayout batteryInfo = rootView.findViewById(id);
      if (batteryInfo == null) {
        break missingId;
      }

      id = R.id.battery_info_space;
      Space batteryInfoSpace = rootView.findViewById(id);
      if (batteryInfoSpace == null) {
        break missingId;
      }

      id = R.id.btn_more;
      LinearLayout btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.case_battery_text;
      TextView caseBatteryText = rootView.findViewById(id);
      if (caseBatteryText == null) {
        break missingId;
      }

      id = R.id.change_name;
      LinearLayout changeName = rootView.findViewById(id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.connecting_dialog;
      RelativeLayout connectingDialog = rootView.findViewById(id);
      if (connectingDialog == null) {
        break missingId;
      }

      id = R.id.connection_status;
      LinearLayout connectionStatus = rootView.findViewById(id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.connection_status_text;
      TextView connectionStatusText = rootView.findViewById(id);
      if (connectionStatusText == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.go_to_audiograme;
      LinearLayout goToAudiograme = rootView.findViewById(id);
      if (goToAudiograme == null) {
        break missingId;
      }

      id = R.id.go_to_hearing_information;
      LinearLayout goToHearingInformation = rootView.findViewById(id);
      if (goToHearingInformation == null) {
        break missingId;
      }

      id = R.id.go_to_hearing_test;
      RelativeLayout goToHearingTest = rootView.findViewById(id);
      if (goToHearingTest == null) {
        break missingId;
      }

      id = R.id.go_to_tuning;
      LinearLayout goToTuning = rootView.findViewById(id);
      if (goToTuning == null) {
        break missingId;
      }

      id = R.id.ha_switch;
      CustomSwitch haSwitch = rootView.findViewById(id);
      if (haSwitch == null) {
        break missingId;
      }

      id = R.id.ha_switch_space;
      Space haSwitchSpace = rootView.findViewById(id);
      if (haSwitchSpace == null) {
        break missingId;
      }

      id = R.id.left_battery_text;
      TextView leftBatteryText = rootView.findViewById(id);
      if (leftBatteryText == null) {
        break missingId;
      }

      // The assignment to Slider is a cast. A layout element of a different class under
      // left_slider throws ClassCastException here instead of taking the null branch.
      id = R.id.left_slider;
      Slider leftSlider = rootView.findViewById(id);
      if (leftSlider == null) {
        break missingId;
      }

      id = R.id.level_on_off_switch;
      CustomSwitch levelOnOffSwitch = rootView.findViewById(id);
      if (levelOnOffSwitch == null) {
        break missingId;
      }

      id = R.id.listening_file_item;
      LinearLayout listeningFileItem = rootView.findViewById(id);
      if (listeningFileItem == null) {
        break missingId;
      }

      id = R.id.loading_device_settings;
      LinearLayout loadingDeviceSettings = rootView.findViewById(id);
      if (loadingDeviceSettings == null) {
        break missingId;
      }

      id = R.id.magnification;
      LinearLayout magnification = rootView.findViewById(id);
      if (magnification == null) {
        break missingId;
      }

      id = R.id.mode_selector;
      CustomModeSelection modeSelector = rootView.findViewById(id);
      if (modeSelector == null) {
        break missingId;
      }

      id = R.id.mode_selector_text;
      TextView modeSelectorText = rootView.findViewById(id);
      if (modeSelectorText == null) {
        break missingId;
      }

      id = R.id.reconnect_button;
      LinearLayout reconnectButton = rootView.findViewById(id);
      if (reconnectButton == null) {
        break missingId;
      }

      id = R.id.right_battery_text;
      TextView rightBatteryText = rootView.findViewById(id);
      if (rightBatteryText == null) {
        break missingId;
      }

      id = R.id.right_slider;
      Slider rightSlider = rootView.findViewById(id);
      if (rightSlider == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. The arguments must follow the
      // constructor's parameter order, because many of them share a type and a swap would still
      // compile.
      return new ActivityHaDeviceSettingsBinding((RelativeLayout) rootView, audiogramIcon,
          audiogramText, audiogrameDate, audiogrameSpace2, batteryInfo, batteryInfoSpace, btnMore,
          caseBatteryText, changeName, connectingDialog, connectionStatus, connectionStatusText,
          deviceName, goToAudiograme, goToHearingInformation, goToHearingTest, goToTuning, haSwitch,
          haSwitchSpace, leftBatteryText, leftSlider, levelOnOffSwitch, listeningFileItem,
          loadingDeviceSettings, magnification, modeSelector, modeSelectorText, reconnectButton,
          rightBatteryText, rightSlider, scrollView, titleBar);
    }
    // getResourceName returns the package:type/entry form of the ID for the message. It throws
    // Resources.NotFoundException if id is not a resource known to the view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
