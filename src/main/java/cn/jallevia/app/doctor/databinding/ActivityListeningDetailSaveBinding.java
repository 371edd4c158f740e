/*
 * Locates the seven identified views of the activity_listening_detail_save layout and keeps them
 * in final fields under a LinearLayout root. Inflating goes through inflate, which always hands
 * the new root to bind; calling bind alone suits a tree that was inflated elsewhere. Lookups run
 * in declaration order. The first absent id ends the search with a NullPointerException that
 * carries that id's resource name.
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
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

/**
 * Typed handles to the views of activity_listening_detail_save. Its title bar type comes from
 * com.norratix.network.views.custom, while the other bindings here use the hearclarity
 * CustomTitleBar.
 */
public final class ActivityListeningDetailSaveBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listeningApply;

  @NonNull
  public final TextView listeningDetailGoBack;

  /**
   * The only ImageView here; apart from the root and the title bar, every other bound view is a
   * TextView.
   */
  @NonNull
  public final ImageView listeningDetailSaveImg;

  @NonNull
  public final TextView listeningDetailSaveLabel;

  @NonNull
  public final TextView listeningDetailSaveName;

  @NonNull
  public final TextView listeningDetailShare;

  /**
   * Typed as com.norratix.network.views.custom.CustomTitleBar, the same class the sibling bindings
   * in this package import.
   */
  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private and free of checks, because bind calls it only after every lookup has returned
   * non-null.
   */
  private ActivityListeningDetailSaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listeningApply, @NonNull TextView listeningDetailGoBack,
      @NonNull ImageView listeningDetailSaveImg, @NonNull TextView listeningDetailSaveLabel,
      @NonNull TextView listeningDetailSaveName, @NonNull TextView listeningDetailShare,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.listeningApply = listeningApply;
    this.listeningDetailGoBack = listeningDetailGoBack;
    this.listeningDetailSaveImg = listeningDetailSaveImg;
    this.listeningDetailSaveLabel = listeningDetailSaveLabel;
    this.listeningDetailSaveName = listeningDetailSaveName;
    this.listeningDetailShare = listeningDetailShare;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, so callers get that type without casting the View declared by
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static ActivityListeningDetailSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListeningDetailSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root; when attaching, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_listening_detail_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListeningDetailSaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leads to the exception, with id naming the
    // lookup that failed.
    missingId: {
      // For example, if listening_detail_share were missing, the first five lookups would succeed,
      // id would hold R.id.listening_detail_share, and the message would end with that entry's
      // name.
      id = R.id.listening_apply;
      TextView listeningApply = rootView.findViewById(id);
      if (listeningApply == null) {
        break missingId;
      }

      id = R.id.listening_detail_go_back;
      TextView listeningDetailGoBack = rootView.findViewById(id);
      if (listeningDetailGoBack == null) {
        break missingId;
      }

      id = R.id.listening_detail_save_img;
      ImageView listeningDetailSaveImg = rootView.findViewById(id);
      if (listeningDetailSaveImg == null) {
        break missingId;
      }

      id = R.id.listening_detail_save_label;
      TextView listeningDetailSaveLabel = rootView.findViewById(id);
      if (listeningDetailSaveLabel == null) {
        break missingId;
      }

      id = R.id.listening_detail_save_name;
      TextView listeningDetailSaveName = rootView.findViewById(id);
      if (listeningDetailSaveName == null) {
        break missingId;
      }

      id = R.id.listening_detail_share;
      TextView listeningDetailShare = rootView.findViewById(id);
      if (listeningDetailShare == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails here with ClassCastException, after all
      // seven views have been found.
      return new ActivityListeningDetailSaveBinding((LinearLayout) rootView, listeningApply,
          listeningDetailGoBack, listeningDetailSaveImg, listeningDetailSaveLabel,
          listeningDetailSaveName, listeningDetailShare, titleBar);
    }
    // Resolves the failing id to its resource name so the exception text identifies the view by
    // name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
