/*
 * Binds the consult_list_layout layout, a LinearLayout root holding a CustomTitleBar, a
 * SwipeRefreshLayout, a RecyclerView and a TextView. inflate builds the view tree, bind checks the
 * four ids in the order recycle, refresh, show_empty, title_bar, and the private constructor keeps
 * them. If an id is missing, bind throws a NullPointerException with the first missing id's
 * resource name.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

public final class ConsultListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id anywhere under the root, so it may sit inside consultListRefresh or elsewhere; the
   * binding does not record nesting.
   */
  @NonNull
  public final RecyclerView consultListRecycle;

  @NonNull
  public final SwipeRefreshLayout consultListRefresh;

  @NonNull
  public final TextView consultListShowEmpty;

  @NonNull
  public final CustomTitleBar titleBar;

  private ConsultListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView consultListRecycle, @NonNull SwipeRefreshLayout consultListRefresh,
      @NonNull TextView consultListShowEmpty, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.consultListRecycle = consultListRecycle;
    this.consultListRefresh = consultListRefresh;
    this.consultListShowEmpty = consultListShowEmpty;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching; the attach step below needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static ConsultListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.consult_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If consult_list_refresh and title_bar are both missing, the refresh id is reported, because
    // the lookups stop at the first null.
    missingId: {
      id = R.id.consult_list_recycle;
      RecyclerView consultListRecycle = rootView.findViewById(id);
      if (consultListRecycle == null) {
        break missingId;
      }

      id = R.id.consult_list_refresh;
      SwipeRefreshLayout consultListRefresh = rootView.findViewById(id);
      if (consultListRefresh == null) {
        break missingId;
      }

      id = R.id.consult_list_show_empty;
      TextView consultListShowEmpty = rootView.findViewById(id);
      if (consultListShowEmpty == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout for this cast
      // to succeed.
      return new ConsultListLayoutBinding((LinearLayout) rootView, consultListRecycle,
          consultListRefresh, consultListShowEmpty, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
