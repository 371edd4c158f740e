/*
 * Wraps an inflated activity_hearing_input layout and exposes its six child views as fields, so
 * callers need no findViewById lookups of their own. Both inflate overloads end in bind. bind
 * looks up each id in turn and either builds the binding or throws, naming the first id it could
 * not find.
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

/**
 * Typed handles to the views of activity_hearing_input: the rows of threshold fields, the save
 * button and the error dialog with its close button.
 */
public final class ActivityHearingInputBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to RelativeLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RelativeLayout infoDialog;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityHearingInputBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeBtn,
      @NonNull TextView deviceName, @NonNull RelativeLayout infoDialog,
      @NonNull LinearLayout inputContainer, @NonNull TextView saveButton,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.deviceName = deviceName;
    this.infoDialog = infoDialog;
    this.inputContainer = inputContainer;
    this.saveButton = saveButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHearingInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout params are not resolved against any parent,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHearingInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates detached and adds the root by hand when asked. That way bind gets the
    // layout's own root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_hearing_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHearingInputBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up. After a break out of the labelled block, it still names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.info_dialog;
      RelativeLayout infoDialog = rootView.findViewById(id);
      if (infoDialog == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new ActivityHearingInputBinding((RelativeLayout) rootView, closeBtn, deviceName,
          infoDialog, inputContainer, saveButton, titleBar);
    }
    // getResourceName turns the int id into its full name, in the form package:id/close_btn, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
