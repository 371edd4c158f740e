/*
 * Binds the hearing_record_recycle_item layout, a RelativeLayout holding five TextViews, to typed
 * final fields. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each view by id and builds the instance through the private constructor, or throws if an id is
 * absent. Callers then fill the public TextViews with a record's values, and getRoot returns the
 * same root that was inflated or passed to bind.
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

public final class HearingRecordRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hearingRecordRecycleItemName;

  @NonNull
  public final TextView hearingRecordRecycleItemTime;

  @NonNull
  public final TextView hearingRecordRecycleItemType;

  @NonNull
  public final TextView hearingRecordRecycleItemUse;

  @NonNull
  public final TextView hearingRecordRecycleItemUserName;

  private HearingRecordRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hearingRecordRecycleItemName, @NonNull TextView hearingRecordRecycleItemTime,
      @NonNull TextView hearingRecordRecycleItemType, @NonNull TextView hearingRecordRecycleItemUse,
      @NonNull TextView hearingRecordRecycleItemUserName) {
    this.rootView = rootView;
    this.hearingRecordRecycleItemName = hearingRecordRecycleItemName;
    this.hearingRecordRecycleItemTime = hearingRecordRecycleItemTime;
    this.hearingRecordRecycleItemType = hearingRecordRecycleItemType;
    this.hearingRecordRecycleItemUse = hearingRecordRecycleItemUse;
    this.hearingRecordRecycleItemUserName = hearingRecordRecycleItemUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HearingRecordRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped. Inside a RecyclerView adapter, call inflate(inflater,
    // parent, false) instead, because the RecyclerView attaches the row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HearingRecordRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent. Passing the parent still lets it supply layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.hearing_record_recycle_item, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HearingRecordRecycleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.hearing_record_recycle_item_name;
      TextView hearingRecordRecycleItemName = rootView.findViewById(id);
      if (hearingRecordRecycleItemName == null) {
        break missingId;
      }

      id = R.id.hearing_record_recycle_item_time;
      TextView hearingRecordRecycleItemTime = rootView.findViewById(id);
      if (hearingRecordRecycleItemTime == null) {
        break missingId;
      }

      id = R.id.hearing_record_recycle_item_type;
      TextView hearingRecordRecycleItemType = rootView.findViewById(id);
      if (hearingRecordRecycleItemType == null) {
        break missingId;
      }

      id = R.id.hearing_record_recycle_item_use;
      TextView hearingRecordRecycleItemUse = rootView.findViewById(id);
      if (hearingRecordRecycleItemUse == null) {
        break missingId;
      }

      id = R.id.hearing_record_recycle_item_user_name;
      TextView hearingRecordRecycleItemUserName = rootView.findViewById(id);
      if (hearingRecordRecycleItemUserName == null) {
        break missingId;
      }

      // The cast requires the passed view to be a RelativeLayout. Any other root class throws
      // ClassCastException here, even after all five ids were found.
      return new HearingRecordRecycleItemBinding((RelativeLayout) rootView,
          hearingRecordRecycleItemName, hearingRecordRecycleItemTime, hearingRecordRecycleItemType,
          hearingRecordRecycleItemUse, hearingRecordRecycleItemUserName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For example, a layout without the time view produces a message naming
    // hearing_record_recycle_item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
