/*
 * Binds the select_tester_alert layout: a LinearLayout root containing two TextViews, two inner
 * LinearLayouts and a RecyclerView. inflate builds the tree and passes the root to bind. bind
 * finds all five views by id, throws on the first absent one, and otherwise returns an instance
 * whose final fields let callers wire click handling and fill the list.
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
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

public final class SelectTesterAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView makeNewTester;

  @NonNull
  public final TextView selectTester;

  /**
   * selectTesterItem and selectTesterListItem have similar ids but are looked up separately, so
   * swapping those ids in the layout silently swaps which container each field holds.
   */
  @NonNull
  public final LinearLayout selectTesterItem;

  @NonNull
  public final LinearLayout selectTesterListItem;

  /**
   * Only the reference is obtained here; callers must give the RecyclerView an adapter and a
   * layout manager, since without a layout manager it lays out no rows.
   */
  @NonNull
  public final RecyclerView selectTesterRecycle;

  private SelectTesterAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView makeNewTester, @NonNull TextView selectTester,
      @NonNull LinearLayout selectTesterItem, @NonNull LinearLayout selectTesterListItem,
      @NonNull RecyclerView selectTesterRecycle) {
    this.rootView = rootView;
    this.makeNewTester = makeNewTester;
    this.selectTester = selectTester;
    this.selectTesterItem = selectTesterItem;
    this.selectTesterListItem = selectTesterListItem;
    this.selectTesterRecycle = selectTesterRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTesterAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTesterAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the alert's own root; attaching, if
    // requested, happens below.
    View root = inflater.inflate(R.layout.select_tester_alert, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTesterAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.make_new_tester;
      TextView makeNewTester = rootView.findViewById(id);
      if (makeNewTester == null) {
        break missingId;
      }

      id = R.id.select_tester;
      TextView selectTester = rootView.findViewById(id);
      if (selectTester == null) {
        break missingId;
      }

      id = R.id.select_tester_item;
      LinearLayout selectTesterItem = rootView.findViewById(id);
      if (selectTesterItem == null) {
        break missingId;
      }

      id = R.id.select_tester_list_item;
      LinearLayout selectTesterListItem = rootView.findViewById(id);
      if (selectTesterListItem == null) {
        break missingId;
      }

      id = R.id.select_tester_recycle;
      RecyclerView selectTesterRecycle = rootView.findViewById(id);
      if (selectTesterRecycle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other class throws ClassCastException, even
      // though the inner LinearLayouts matched.
      return new SelectTesterAlertBinding((LinearLayout) rootView, makeNewTester, selectTester,
          selectTesterItem, selectTesterListItem, selectTesterRecycle);
    }
    // The message names the first absent id in lookup order, for example select_tester_list_item
    // when the layout has the first three views but not that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
