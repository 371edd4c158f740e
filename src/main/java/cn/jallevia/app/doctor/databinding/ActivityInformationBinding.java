/*
 * Holds typed references to the seventeen identified views of the activity_information layout,
 * whose root must be a LinearLayout. Both inflate methods build the view tree and finish in bind.
 * bind can also be called on a tree that was inflated elsewhere. bind finds each view under the
 * root in declaration order and builds the binding only when all of them are present. Otherwise it
 * throws, naming the first absent id.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so whatever subclass bt_ok is in the layout, only TextView members are
   * reachable without a cast.
   */
  @NonNull
  public final TextView btOk;

  /**
   * Most entries come in pairs: a LinearLayout row and a text view whose id adds _tv. The phone
   * entry has three views instead: a row, an info TextView and an EditText.
   */
  @NonNull
  public final LinearLayout informationAddress;

  @NonNull
  public final TextView informationAddressTv;

  @NonNull
  public final LinearLayout informationBirthday;

  @NonNull
  public final TextView informationBirthdayTv;

  @NonNull
  public final LinearLayout informationListenFigure;

  @NonNull
  public final TextView informationListenFigureTv;

  @NonNull
  public final LinearLayout informationMedicalHistory;

  @NonNull
  public final TextView informationMedicalHistoryTv;

  @NonNull
  public final LinearLayout informationPhone;

  @NonNull
  public final TextView informationPhoneInfo;

  /**
   * The only EditText in this binding, so unlike the other _tv fields it accepts typed input; a
   * view with this id that is not an EditText fails at the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final EditText informationPhoneTv;

  @NonNull
  public final LinearLayout informationRealName;

  @NonNull
  public final TextView informationRealNameTv;

  @NonNull
  public final LinearLayout informationSex;

  @NonNull
  public final TextView informationSexTv;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private, so bind is the only way to obtain an instance, and only after all seventeen lookups
   * have returned non-null.
   */
  private ActivityInformationBinding(@NonNull LinearLayout rootView, @NonNull TextView btOk,
      @NonNull LinearLayout informationAddress, @NonNull TextView informationAddressTv,
      @NonNull LinearLayout informationBirthday, @NonNull TextView informationBirthdayTv,
      @NonNull LinearLayout informationListenFigure, @NonNull TextView informationListenFigureTv,
      @NonNull LinearLayout informationMedicalHistory,
      @NonNull TextView informationMedicalHistoryTv, @NonNull LinearLayout informationPhone,
      @NonNull TextView informationPhoneInfo, @NonNull EditText informationPhoneTv,
      @NonNull LinearLayout informationRealName, @NonNull TextView informationRealNameTv,
      @NonNull LinearLayout informationSex, @NonNull TextView informationSexTv,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.informationAddress = informationAddress;
    this.informationAddressTv = informationAddressTv;
    this.informationBirthday = informationBirthday;
    this.informationBirthdayTv = informationBirthdayTv;
    this.informationListenFigure = informationListenFigure;
    this.informationListenFigureTv = informationListenFigureTv;
    this.informationMedicalHistory = informationMedicalHistory;
    this.informationMedicalHistoryTv = informationMedicalHistoryTv;
    this.informationPhone = informationPhone;
    this.informationPhoneInfo = informationPhoneInfo;
    this.informationPhoneTv = informationPhoneTv;
    this.informationRealName = informationRealName;
    this.informationRealNameTv = informationRealNameTv;
    this.informationSex = informationSex;
    this.informationSexTv = informationSexTv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() on screen
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root rather than
    // parent; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, skipping the constructor call.
    missingId: {
      // For example, if information_phone_tv were missing, the eleven lookups from bt_ok through
      // information_phone_info would succeed first, id would hold R.id.information_phone_tv, and
      // the exception would name that entry.
      id = R.id.bt_ok;
      TextView btOk = rootView.findViewById(id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.information_address;
      LinearLayout informationAddress = rootView.findViewById(id);
      if (informationAddress == null) {
        break missingId;
      }

      id = R.id.information_address_tv;
      TextView informationAddressTv = rootView.findViewById(id);
      if (informationAddressTv == null) {
        break missingId;
      }

      id = R.id.information_birthday;
      LinearLayout informationBirthday = rootView.findViewById(id);
      if (informationBirthday == null) {
        break missingId;
      }

      id = R.id.information_birthday_tv;
      TextView informationBirthdayTv = rootView.findViewById(id);
      if (informationBirthdayTv == null) {
        break missingId;
      }

      id = R.id.information_listen_figure;
      LinearLayout informationListenFigure = rootView.findViewById(id);
      if (informationListenFigure == null) {
        break missingId;
      }

      id = R.id.information_listen_figure_tv;
      TextView informationListenFigureTv = rootView.findViewById(id);
      if (informationListenFigureTv == null) {
        break missingId;
      }

      id = R.id.information_medical_history;
      LinearLayout informationMedicalHistory = rootView.findViewById(id);
      if (informationMedicalHistory == null) {
        break missingId;
      }

      id = R.id.information_medical_history_tv;
      TextView informationMedicalHistoryTv = rootView.findViewById(id);
      if (informationMedicalHistoryTv == null) {
        break missingId;
      }

      id = R.id.information_phone;
      LinearLayout informationPhone = rootView.findViewById(id);
      if (informationPhone == null) {
        break missingId;
      }

      id = R.id.information_phone_info;
      TextView informationPhoneInfo = rootView.findViewById(id);
      if (informationPhoneInfo == null) {
        break missingId;
      }

      id = R.id.information_phone_tv;
      EditText informationPhoneTv = rootView.findViewById(id);
      if (informationPhoneTv == null) {
        break missingId;
      }

      id = R.id.information_real_name;
      LinearLayout informationRealName = rootView.findViewById(id);
      if (informationRealName == null) {
        break missingId;
      }

      id = R.id.information_real_name_tv;
      TextView informationRealNameTv = rootView.findViewById(id);
      if (informationRealNameTv == null) {
        break missingId;
      }

      id = R.id.information_sex;
      LinearLayout informationSex = rootView.findViewById(id);
      if (informationSex == null) {
        break missingId;
      }

      id = R.id.information_sex_tv;
      TextView informationSexTv = rootView.findViewById(id);
      if (informationSexTv == null) {
        break missingId;
      }

      // title_bar is looked up last, so a missing title bar is reported only when every other view
      // is present.
      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityInformationBinding((LinearLayout) rootView, btOk, informationAddress,
          informationAddressTv, informationBirthday, informationBirthdayTv, informationListenFigure,
          informationListenFigureTv, informationMedicalHistory, informationMedicalHistoryTv,
          informationPhone, informationPhoneInfo, informationPhoneTv, informationRealName,
          informationRealNameTv, informationSex, informationSexTv, titleBar);
    }
    // Converts the remembered id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
