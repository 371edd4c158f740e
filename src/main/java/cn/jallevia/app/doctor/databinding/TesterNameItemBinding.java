/*
 * Binds the tester_name_item layout, a FrameLayout root with a single TextView tester_name_view.
 * inflate builds the tree and passes it to bind, which throws if that view is absent and otherwise
 * returns an instance exposing the root and the text view.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class TesterNameItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView testerNameView;

  private TesterNameItemBinding(@NonNull FrameLayout rootView, @NonNull TextView testerNameView) {
    this.rootView = rootView;
    this.testerNameView = testerNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TesterNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TesterNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params from the parent while
    // still returning the row's own root; a RecyclerView attaches the row itself.
    View root = inflater.inflate(R.layout.tester_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TesterNameItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tester_name_view;
      TextView testerNameView = rootView.findViewById(id);
      if (testerNameView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class throws ClassCastException here.
      return new TesterNameItemBinding((FrameLayout) rootView, testerNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
