/*
 * Binds the real_name_alert layout: a RelativeLayout root with an EditText for entry and two
 * TextViews used as commit and exit controls. inflate creates the tree and passes it to bind. bind
 * looks up the three ids in field order and either throws NullPointerException naming the first
 * absent one or returns an instance whose getRoot yields that root.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class RealNameAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView realNameAlertCommit;

  @NonNull
  public final TextView realNameAlertExit;

  @NonNull
  public final EditText realNameAlertName;

  private RealNameAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView realNameAlertCommit, @NonNull TextView realNameAlertExit,
      @NonNull EditText realNameAlertName) {
    this.rootView = rootView;
    this.realNameAlertCommit = realNameAlertCommit;
    this.realNameAlertExit = realNameAlertExit;
    this.realNameAlertName = realNameAlertName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealNameAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealNameAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is the alert's own root even
    // when a parent is given for layout params.
    View root = inflater.inflate(R.layout.real_name_alert, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealNameAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.real_name_alert_commit;
      TextView realNameAlertCommit = rootView.findViewById(id);
      if (realNameAlertCommit == null) {
        break missingId;
      }

      id = R.id.real_name_alert_exit;
      TextView realNameAlertExit = rootView.findViewById(id);
      if (realNameAlertExit == null) {
        break missingId;
      }

      // The found view is cast to EditText at this assignment, so a different class under
      // real_name_alert_name throws ClassCastException rather than being reported as missing.
      id = R.id.real_name_alert_name;
      EditText realNameAlertName = rootView.findViewById(id);
      if (realNameAlertName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails after all three views were found.
      return new RealNameAlertBinding((RelativeLayout) rootView, realNameAlertCommit,
          realNameAlertExit, realNameAlertName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
