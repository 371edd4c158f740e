/*
 * Binds the scroll_alert layout: a RelativeLayout root with a title TextView, commit and exit
 * TextViews, and a PickerScrollView. inflate builds the tree from R.layout.scroll_alert and passes
 * it to bind. bind resolves the four views in field order and throws on the first absent id. The
 * returned instance keeps final references, so callers set the title and read the picker through
 * the same objects for the life of the view.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.view.PickerScrollView;

public final class ScrollAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView scrollAlertCommit;

  @NonNull
  public final TextView scrollAlertExit;

  @NonNull
  public final PickerScrollView scrollAlertPsv;

  @NonNull
  public final TextView scrollAlertTitle;

  private ScrollAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView scrollAlertCommit, @NonNull TextView scrollAlertExit,
      @NonNull PickerScrollView scrollAlertPsv, @NonNull TextView scrollAlertTitle) {
    this.rootView = rootView;
    this.scrollAlertCommit = scrollAlertCommit;
    this.scrollAlertExit = scrollAlertExit;
    this.scrollAlertPsv = scrollAlertPsv;
    this.scrollAlertTitle = scrollAlertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the alert's root rather than the parent,
    // which is what bind expects to search.
    View root = inflater.inflate(R.layout.scroll_alert, parent, false);
    // This branch needs a non-null parent; a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.scroll_alert_commit;
      TextView scrollAlertCommit = rootView.findViewById(id);
      if (scrollAlertCommit == null) {
        break missingId;
      }

      id = R.id.scroll_alert_exit;
      TextView scrollAlertExit = rootView.findViewById(id);
      if (scrollAlertExit == null) {
        break missingId;
      }

      id = R.id.scroll_alert_psv;
      // The generic result of findViewById is cast to PickerScrollView at this assignment, so a
      // view of another class under scroll_alert_psv throws ClassCastException here instead of
      // reaching the missing-id message.
      PickerScrollView scrollAlertPsv = rootView.findViewById(id);
      if (scrollAlertPsv == null) {
        break missingId;
      }

      id = R.id.scroll_alert_title;
      TextView scrollAlertTitle = rootView.findViewById(id);
      if (scrollAlertTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ScrollAlertBinding((RelativeLayout) rootView, scrollAlertCommit, scrollAlertExit,
          scrollAlertPsv, scrollAlertTitle);
    }
    // id holds whichever of the four lookups returned null first; if the whole layout lacks these
    // ids, the message names scroll_alert_commit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
