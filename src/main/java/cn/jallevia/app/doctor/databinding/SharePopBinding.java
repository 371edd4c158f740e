/*
 * Binds the share_pop layout: a LinearLayout root holding four TextViews, one to exit and three
 * share choices named by their ids. inflate creates the tree and passes it to bind. bind checks
 * the four ids in field order and throws NullPointerException naming the first one absent;
 * otherwise it returns an instance whose fields callers use to attach click handlers.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class SharePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sharePopExit;

  @NonNull
  public final TextView sharePopQq;

  @NonNull
  public final TextView sharePopWechat;

  @NonNull
  public final TextView sharePopZone;

  private SharePopBinding(@NonNull LinearLayout rootView, @NonNull TextView sharePopExit,
      @NonNull TextView sharePopQq, @NonNull TextView sharePopWechat,
      @NonNull TextView sharePopZone) {
    this.rootView = rootView;
    this.sharePopExit = sharePopExit;
    this.sharePopQq = sharePopQq;
    this.sharePopWechat = sharePopWechat;
    this.sharePopZone = sharePopZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the popup's own root rather than the parent;
    // the optional attach happens next.
    View root = inflater.inflate(R.layout.share_pop, parent, false);
    // Attaching needs a non-null parent; a null parent with a true flag throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Exit is checked first, so a layout missing every id reports share_pop_exit.
      id = R.id.share_pop_exit;
      TextView sharePopExit = rootView.findViewById(id);
      if (sharePopExit == null) {
        break missingId;
      }

      id = R.id.share_pop_qq;
      TextView sharePopQq = rootView.findViewById(id);
      if (sharePopQq == null) {
        break missingId;
      }

      id = R.id.share_pop_wechat;
      TextView sharePopWechat = rootView.findViewById(id);
      if (sharePopWechat == null) {
        break missingId;
      }

      id = R.id.share_pop_zone;
      TextView sharePopZone = rootView.findViewById(id);
      if (sharePopZone == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root class makes this cast throw
      // ClassCastException.
      return new SharePopBinding((LinearLayout) rootView, sharePopExit, sharePopQq, sharePopWechat,
          sharePopZone);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
