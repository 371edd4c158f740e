/*
 * Gives typed access to R.layout.activity_device_search: a title bar and title text, description
 * text, a search icon, a RecyclerView for found devices, and two CircularProgressBar views from
 * the castorflex library. inflate creates the tree and passes the root to bind, which requires all
 * seven ids beneath it. The instance bind returns therefore has every field set, and getRoot
 * returns the LinearLayout root.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class ActivityDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView deviceFoundRecyclerView;

  /**
   * Both progress bars are required, so the layout must contain progress_circle as well as
   * progress_circle_ha for bind to succeed.
   */
  @NonNull
  public final CircularProgressBar progressCircle;

  @NonNull
  public final CircularProgressBar progressCircleHa;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  private ActivityDeviceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull RecyclerView deviceFoundRecyclerView,
      @NonNull CircularProgressBar progressCircle, @NonNull CircularProgressBar progressCircleHa,
      @NonNull ImageView searchIcon, @NonNull CustomTitleBar titleBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.deviceFoundRecyclerView = deviceFoundRecyclerView;
    this.progressCircle = progressCircle;
    this.progressCircleHa = progressCircleHa;
    this.searchIcon = searchIcon;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied at inflation, so the result
    // suits callers that set it as content or add it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the inflater returns the root; the later addView for attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSearchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below names the missing view.
    int id;
    // Any null result breaks to the throw below with id still set. For example, if
    // device_found_recycler_view is absent, description_text is found, the second lookup breaks,
    // and the message names device_found_recycler_view.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.device_found_recycler_view;
      RecyclerView deviceFoundRecyclerView = rootView.findViewById(id);
      if (deviceFoundRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      CircularProgressBar progressCircle = rootView.findViewById(id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progress_circle_ha;
      CircularProgressBar progressCircleHa = rootView.findViewById(id);
      if (progressCircleHa == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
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

      return new ActivityDeviceSearchBinding((LinearLayout) rootView, descriptionText,
          deviceFoundRecyclerView, progressCircle, progressCircleHa, searchIcon, titleBar, titleText);
    }
    // getResourceName yields the package:type/entry name for the id and throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
