/*
 * Binds the consult_list_item layout, a RelativeLayout root with one plain View and five
 * TextViews. inflate turns R.layout.consult_list_item into a view tree, bind looks up the six ids
 * in declaration order, and the private constructor stores the results in final fields. A missing
 * id stops bind at the first gap and throws a NullPointerException carrying that id's resource
 * name, so callers never get a binding with a null field.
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

public final class ConsultListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under that id, and only View methods are
   * available on it.
   */
  @NonNull
  public final View consultListItemLine;

  @NonNull
  public final TextView consultListItemMessage;

  @NonNull
  public final TextView consultListItemMessageInfo;

  @NonNull
  public final TextView consultListItemNameInfo;

  @NonNull
  public final TextView consultListItemPhoneInfo;

  @NonNull
  public final TextView consultListItemTimeInfo;

  /**
   * Stores the arguments without checks; code outside this class cannot reach it, so every
   * instance comes through bind's lookups.
   */
  private ConsultListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View consultListItemLine, @NonNull TextView consultListItemMessage,
      @NonNull TextView consultListItemMessageInfo, @NonNull TextView consultListItemNameInfo,
      @NonNull TextView consultListItemPhoneInfo, @NonNull TextView consultListItemTimeInfo) {
    this.rootView = rootView;
    this.consultListItemLine = consultListItemLine;
    this.consultListItemMessage = consultListItemMessage;
    this.consultListItemMessageInfo = consultListItemMessageInfo;
    this.consultListItemNameInfo = consultListItemNameInfo;
    this.consultListItemPhoneInfo = consultListItemPhoneInfo;
    this.consultListItemTimeInfo = consultListItemTimeInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent only supplies layout params; when it is true, parent must
   * be non-null or addView throws.
   */
  @NonNull
  public static ConsultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.consult_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id keeps the last id tried, so after a break it names the missing view, e.g.
    // consult_list_item_phone_info if the first four were found and that one was not.
    missingId: {
      id = R.id.consult_list_item_line;
      View consultListItemLine = rootView.findViewById(id);
      if (consultListItemLine == null) {
        break missingId;
      }

      id = R.id.consult_list_item_message;
      TextView consultListItemMessage = rootView.findViewById(id);
      if (consultListItemMessage == null) {
        break missingId;
      }

      id = R.id.consult_list_item_message_info;
      TextView consultListItemMessageInfo = rootView.findViewById(id);
      if (consultListItemMessageInfo == null) {
        break missingId;
      }

      id = R.id.consult_list_item_name_info;
      TextView consultListItemNameInfo = rootView.findViewById(id);
      if (consultListItemNameInfo == null) {
        break missingId;
      }

      id = R.id.consult_list_item_phone_info;
      TextView consultListItemPhoneInfo = rootView.findViewById(id);
      if (consultListItemPhoneInfo == null) {
        break missingId;
      }

      id = R.id.consult_list_item_time_info;
      TextView consultListItemTimeInfo = rootView.findViewById(id);
      if (consultListItemTimeInfo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ConsultListItemBinding((RelativeLayout) rootView, consultListItemLine,
          consultListItemMessage, consultListItemMessageInfo, consultListItemNameInfo,
          consultListItemPhoneInfo, consultListItemTimeInfo);
    }
    // Turns the numeric id into its readable resource name for the message; this call itself
    // throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
