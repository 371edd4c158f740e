/*
 * Gives typed access to twelve views of the activity_hearing_consult layout, whose root is a
 * ScrollView. inflate creates the tree from the layout resource and may add it to a parent before
 * passing the root to bind. bind resolves every view by ID in a fixed order and stops at the first
 * missing one, throwing NullPointerException with that view's resource name. A binding is returned
 * only when all twelve references are non-null, and getRoot then gives back the ScrollView for
 * display.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

public final class ActivityHearingConsultBinding implements ViewBinding {
  /**
   * Unlike the other views, the root is stored without a lookup. bind casts the view it receives
   * to ScrollView, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout editTesterFeedbackMsg;

  @NonNull
  public final LinearLayout editTesterItem;

  /**
   * Three of the fields are EditText, so a caller can read and change their text through these
   * references. The binding itself holds no text and does no validation.
   */
  @NonNull
  public final EditText editTesterPhoneEd;

  @NonNull
  public final TextView editTesterPhoneInfo;

  @NonNull
  public final TextView editTesterPhoneShow;

  @NonNull
  public final ImageView hearingConsultCall;

  @NonNull
  public final TextView hearingConsultCommit;

  @NonNull
  public final EditText hearingConsultEt;

  @NonNull
  public final EditText searchTesterEdit;

  @NonNull
  public final ListView searchTesterSpinner;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView titleBarConsult;

  /**
   * Private. Every argument has already been checked for null in bind, and the constructor only
   * stores them in final fields.
   */
  private ActivityHearingConsultBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout editTesterFeedbackMsg, @NonNull LinearLayout editTesterItem,
      @NonNull EditText editTesterPhoneEd, @NonNull TextView editTesterPhoneInfo,
      @NonNull TextView editTesterPhoneShow, @NonNull ImageView hearingConsultCall,
      @NonNull TextView hearingConsultCommit, @NonNull EditText hearingConsultEt,
      @NonNull EditText searchTesterEdit, @NonNull ListView searchTesterSpinner,
      @NonNull CustomTitleBar titleBar, @NonNull TextView titleBarConsult) {
    this.rootView = rootView;
    this.editTesterFeedbackMsg = editTesterFeedbackMsg;
    this.editTesterItem = editTesterItem;
    this.editTesterPhoneEd = editTesterPhoneEd;
    this.editTesterPhoneInfo = editTesterPhoneInfo;
    this.editTesterPhoneShow = editTesterPhoneShow;
    this.hearingConsultCall = hearingConsultCall;
    this.hearingConsultCommit = hearingConsultCommit;
    this.hearingConsultEt = hearingConsultEt;
    this.searchTesterEdit = searchTesterEdit;
    this.searchTesterSpinner = searchTesterSpinner;
    this.titleBar = titleBar;
    this.titleBarConsult = titleBarConsult;
  }

  /**
   * Returns the ScrollView given to bind, typed as ScrollView through a covariant override of the
   * ViewBinding method.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHearingConsultBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false. The root gets no parent
    // LayoutParams and has to be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHearingConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root itself. When
    // attachToParent is true, the root is added below, and parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_hearing_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById, one ID at a time. Example: if every
   * view up to search_tester_edit exists but search_tester_spinner does not, id is left at
   * R.id.search_tester_spinner and the message names that ID.
   */
  @NonNull
  public static ActivityHearingConsultBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so the code after the block can report whichever
      // view was missing.
      id = R.id.edit_tester_feedback_msg;
      LinearLayout editTesterFeedbackMsg = rootView.findViewById(id);
      if (editTesterFeedbackMsg == null) {
        break missingId;
      }

      id = R.id.edit_tester_item;
      LinearLayout editTesterItem = rootView.findViewById(id);
      if (editTesterItem == null) {
        break missingId;
      }

      id = R.id.edit_tester_phone_ed;
      EditText editTesterPhoneEd = rootView.findViewById(id);
      if (editTesterPhoneEd == null) {
        break missingId;
      }

      id = R.id.edit_tester_phone_info;
      TextView editTesterPhoneInfo = rootView.findViewById(id);
      if (editTesterPhoneInfo == null) {
        break missingId;
      }

      id = R.id.edit_tester_phone_show;
      TextView editTesterPhoneShow = rootView.findViewById(id);
      if (editTesterPhoneShow == null) {
        break missingId;
      }

      id = R.id.hearing_consult_call;
      ImageView hearingConsultCall = rootView.findViewById(id);
      if (hearingConsultCall == null) {
        break missingId;
      }

      id = R.id.hearing_consult_commit;
      TextView hearingConsultCommit = rootView.findViewById(id);
      if (hearingConsultCommit == null) {
        break missingId;
      }

      id = R.id.hearing_consult_et;
      EditText hearingConsultEt = rootView.findViewById(id);
      if (hearingConsultEt == null) {
        break missingId;
      }

      id = R.id.search_tester_edit;
      EditText searchTesterEdit = rootView.findViewById(id);
      if (searchTesterEdit == null) {
        break missingId;
      }

      // The element under this ID must be a ListView or a subclass. Another class makes this
      // assignment throw ClassCastException before the null check runs.
      id = R.id.search_tester_spinner;
      ListView searchTesterSpinner = rootView.findViewById(id);
      if (searchTesterSpinner == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_consult;
      TextView titleBarConsult = rootView.findViewById(id);
      if (titleBarConsult == null) {
        break missingId;
      }

      // Runs only after all twelve lookups have succeeded. The order of the arguments must match
      // the constructor, since several share the types TextView, EditText and LinearLayout.
      return new ActivityHearingConsultBinding((ScrollView) rootView, editTesterFeedbackMsg,
          editTesterItem, editTesterPhoneEd, editTesterPhoneInfo, editTesterPhoneShow,
          hearingConsultCall, hearingConsultCommit, hearingConsultEt, searchTesterEdit,
          searchTesterSpinner, titleBar, titleBarConsult);
    }
    // getResourceName gives the full package:type/entry name of the missing ID. It throws
    // Resources.NotFoundException if the id is unknown to the view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
