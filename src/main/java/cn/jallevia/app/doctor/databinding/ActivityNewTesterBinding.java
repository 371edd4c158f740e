/*
 * Turns the activity_new_tester layout into a typed set of view references for one screen. Callers
 * either inflate the layout through one of the two inflate methods or hand an already inflated
 * root to bind. Both paths end in bind, which looks up every required view by id under the root
 * and passes them to the private constructor. Each reference is stored in a public final field, so
 * once built the binding is a fixed snapshot of one view tree. If any required id is absent, bind
 * stops at the first one and throws rather than returning a partly filled binding.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

/**
 * Only bind can build an instance, because the constructor is private. Bind hands the constructor
 * a non-null view for each field, so every field below is non-null for the life of the binding.
 * Holding an instance holds strong references to all of these views.
 */
public final class ActivityNewTesterBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot. Bind casts whatever
   * root it receives to LinearLayout, so the layout must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field name mirrors its layout id with underscores removed and the following letter
   * upper-cased: bt_ok gives btOk, and medical_history_ll3_2 gives medicalHistoryLl32. The
   * declared type is the type that bind casts the found view to.
   */
  @NonNull
  public final Button btOk;

  /**
   * The information_* fields come in pairs of a LinearLayout and a text view. Bind looks up the
   * container and the text view separately by id, so each must carry its own id in the layout
   * regardless of how they are nested.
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
  public final LinearLayout informationPhone;

  /**
   * Unlike the other information_*_tv fields, this one is typed EditText. The view under
   * R.id.information_phone_tv must therefore be an EditText or a subclass, and a plain TextView
   * there would fail the cast in bind.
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

  /**
   * The CheckBox fields expose each box's checked state through the standard CompoundButton API.
   * This class only hands out the references and never reads or sets that state.
   */
  @NonNull
  public final CheckBox medicalEmInfo;

  @NonNull
  public final CheckBox medicalErmInfo;

  @NonNull
  public final CheckBox medicalEtInfo;

  @NonNull
  public final EditText medicalHistoryEd;

  @NonNull
  public final CheckBox medicalHistoryEdbsInfo;

  @NonNull
  public final CheckBox medicalHistoryGmckInfo;

  @NonNull
  public final TextView medicalHistoryJzs;

  /**
   * Fields ending in Ll plus a number hold LinearLayout containers. medicalHistoryLl32,
   * medicalHistoryLl42 and medicalHistoryStzkLl72 come from ids with a _2 suffix, such as
   * medical_history_ll3_2, not from the numbers 32, 42 or 72.
   */
  @NonNull
  public final LinearLayout medicalHistoryJzsLl8;

  @NonNull
  public final LinearLayout medicalHistoryLl1;

  @NonNull
  public final LinearLayout medicalHistoryLl3;

  @NonNull
  public final LinearLayout medicalHistoryLl32;

  @NonNull
  public final LinearLayout medicalHistoryLl4;

  @NonNull
  public final LinearLayout medicalHistoryLl42;

  @NonNull
  public final CheckBox medicalHistoryLl4ZcInfo;

  @NonNull
  public final LinearLayout medicalHistoryLl6;

  @NonNull
  public final EditText medicalHistoryQtEdit;

  /**
   * The fields with an R after medicalHistory (REdbsInfo, RGmckInfo, RShInfo, RYeInfo, RZeyInfo)
   * parallel the unprefixed EdbsInfo, GmckInfo, ShInfo, YeInfo and ZeyInfo boxes. They are bound
   * to different ids, so the two sets are distinct views.
   */
  @NonNull
  public final CheckBox medicalHistoryREdbsInfo;

  @NonNull
  public final CheckBox medicalHistoryRGmckInfo;

  @NonNull
  public final EditText medicalHistoryRQtEdit;

  @NonNull
  public final CheckBox medicalHistoryRShInfo;

  @NonNull
  public final CheckBox medicalHistoryRYeInfo;

  @NonNull
  public final CheckBox medicalHistoryRZeyInfo;

  @NonNull
  public final CheckBox medicalHistoryShInfo;

  @NonNull
  public final CheckBox medicalHistoryStzkGxyInfo;

  @NonNull
  public final CheckBox medicalHistoryStzkGxzInfo;

  @NonNull
  public final LinearLayout medicalHistoryStzkLl7;

  @NonNull
  public final LinearLayout medicalHistoryStzkLl72;

  @NonNull
  public final EditText medicalHistoryStzkQtEdit;

  /**
   * medicalHistoryStzkQtInfo is a TextView, not a CheckBox like the Stzk boxes next to it, so it
   * has no checked state to read.
   */
  @NonNull
  public final TextView medicalHistoryStzkQtInfo;

  @NonNull
  public final CheckBox medicalHistoryStzkTnbInfo;

  @NonNull
  public final TextView medicalHistoryTlxj;

  @NonNull
  public final LinearLayout medicalHistoryTlxjLl5;

  @NonNull
  public final CheckBox medicalHistoryYeInfo;

  @NonNull
  public final CheckBox medicalHistoryZcInfo;

  @NonNull
  public final CheckBox medicalHistoryZeyInfo;

  @NonNull
  public final TextView medicalHistoryZsjcJzs;

  @NonNull
  public final LinearLayout medicalHistoryZsjcLl9;

  @NonNull
  public final TextView medicalHistoryZtqInfo;

  @NonNull
  public final LinearLayout medicalHistoryZtqLl5;

  /**
   * The one RelativeLayout in the binding. Bind casts the view under R.id.medical_history_ztq_ll6
   * to RelativeLayout, so turning that container into a LinearLayout in the layout requires
   * changing this type, the local in bind and the constructor parameter together.
   */
  @NonNull
  public final RelativeLayout medicalHistoryZtqLl6;

  /**
   * The Ztq views pair each EditText (SysjEdit, XgEdit, XhEdit) with a TextView of the same stem
   * ending in Info. The pairing exists only in the names and ids, since bind treats every view
   * independently.
   */
  @NonNull
  public final EditText medicalHistoryZtqSysjEdit;

  @NonNull
  public final TextView medicalHistoryZtqSysjInfo;

  @NonNull
  public final EditText medicalHistoryZtqXgEdit;

  @NonNull
  public final TextView medicalHistoryZtqXgInfo;

  @NonNull
  public final EditText medicalHistoryZtqXhEdit;

  @NonNull
  public final TextView medicalHistoryZtqXhInfo;

  @NonNull
  public final CheckBox medicalNoInfo;

  @NonNull
  public final CheckBox medicalXyInfo;

  /**
   * The title bar is a CustomTitleBar from a separate library package. Bind finds it by
   * R.id.title_bar like any other view, so the layout must declare that class or a subclass of it
   * under that id.
   */
  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Stores the root plus sixty child views found by bind and does no checks of its own. It relies
   * on bind having already rejected nulls, which holds only while the constructor stays private.
   */
  private ActivityNewTesterBinding(@NonNull LinearLayout rootView, @NonNull Button btOk,
      @NonNull LinearLayout informationAddress, @NonNull TextView informationAddressTv,
      @NonNull LinearLayout informationBirthday, @NonNull TextView informationBirthdayTv,
      @NonNull LinearLayout informationPhone, @NonNull EditText informationPhoneTv,
      @NonNull LinearLayout informationRealName, @NonNull TextView informationRealNameTv,
      @NonNull LinearLayout informationSex, @NonNull TextView informationSexTv,
      @NonNull CheckBox medicalEmInfo, @NonNull CheckBox medicalErmInfo,
      @NonNull CheckBox medicalEtInfo, @NonNull EditText medicalHistoryEd,
      @NonNull CheckBox medicalHistoryEdbsInfo, @NonNull CheckBox medicalHistoryGmckInfo,
      @NonNull TextView medicalHistoryJzs, @NonNull LinearLayout medicalHistoryJzsLl8,
      @NonNull LinearLayout medicalHistoryLl1, @NonNull LinearLayout medicalHistoryLl3,
      @NonNull LinearLayout medicalHistoryLl32, @NonNull LinearLayout medicalHistoryLl4,
      @NonNull LinearLayout medicalHistoryLl42, @NonNull CheckBox medicalHistoryLl4ZcInfo,
      @NonNull LinearLayout medicalHistoryLl6, @NonNull EditText medicalHistoryQtEdit,
      @NonNull CheckBox medicalHistoryREdbsInfo, @NonNull CheckBox medicalHistoryRGmckInfo,
      @NonNull EditText medicalHistoryRQtEdit, @NonNull CheckBox medicalHistoryRShInfo,
      @NonNull CheckBox medicalHistoryRYeInfo, @NonNull CheckBox medicalHistoryRZeyInfo,
      @NonNull CheckBox medicalHistoryShInfo, @NonNull CheckBox medicalHistoryStzkGxyInfo,
      @NonNull CheckBox medicalHistoryStzkGxzInfo, @NonNull LinearLayout medicalHistoryStzkLl7,
      @NonNull LinearLayout medicalHistoryStzkLl72, @NonNull EditText medicalHistoryStzkQtEdit,
      @NonNull TextView medicalHistoryStzkQtInfo, @NonNull CheckBox medicalHistoryStzkTnbInfo,
      @NonNull TextView medicalHistoryTlxj, @NonNull LinearLayout medicalHistoryTlxjLl5,
      @NonNull CheckBox medicalHistoryYeInfo, @NonNull CheckBox medicalHistoryZcInfo,
      @NonNull CheckBox medicalHistoryZeyInfo, @NonNull TextView medicalHistoryZsjcJzs,
      @NonNull LinearLayout medicalHistoryZsjcLl9, @NonNull TextView medicalHistoryZtqInfo,
      @NonNull LinearLayout medicalHistoryZtqLl5, @NonNull RelativeLayout medicalHistoryZtqLl6,
      @NonNull EditText medicalHistoryZtqSysjEdit, @NonNull TextView medicalHistoryZtqSysjInfo,
      @NonNull EditText medicalHistoryZtqXgEdit, @NonNull TextView medicalHistoryZtqXgInfo,
      @NonNull EditText medicalHistoryZtqXhEdit, @NonNull TextView medicalHistoryZtqXhInfo,
      @NonNull CheckBox medicalNoInfo, @NonNull CheckBox medicalXyInfo,
      @NonNull CustomTitleBar titleBar) {
    // Plain one-to-one assignments in field order. Nothing here copies or wraps the views, so the
    // fields point at the same objects that live in the inflated tree.
    this.rootView = rootView;
    this.btOk = btOk;
    this.informationAddress = informationAddress;
    this.informationAddressTv = informationAddressTv;
    this.informationBirthday = informationBirthday;
    this.informationBirthdayTv = informationBirthdayTv;
    this.informationPhone = informationPhone;
    this.informationPhoneTv = informationPhoneTv;
    this.informationRealName = informationRealName;
    this.informationRealNameTv = informationRealNameTv;
    this.informationSex = informationSex;
    this.informationSexTv = informationSexTv;
    this.medicalEmInfo = medicalEmInfo;
    this.medicalErmInfo = medicalErmInfo;
    this.medicalEtInfo = medicalEtInfo;
    this.medicalHistoryEd = medicalHistoryEd;
    this.medicalHistoryEdbsInfo = medicalHistoryEdbsInfo;
    this.medicalHistoryGmckInfo = medicalHistoryGmckInfo;
    this.medicalHistoryJzs = medicalHistoryJzs;
    this.medicalHistoryJzsLl8 = medicalHistoryJzsLl8;
    this.medicalHistoryLl1 = medicalHistoryLl1;
    this.medicalHistoryLl3 = medicalHistoryLl3;
    this.medicalHistoryLl32 = medicalHistoryLl32;
    this.medicalHistoryLl4 = medicalHistoryLl4;
    this.medicalHistoryLl42 = medicalHistoryLl42;
    this.medicalHistoryLl4ZcInfo = medicalHistoryLl4ZcInfo;
    this.medicalHistoryLl6 = medicalHistoryLl6;
    this.medicalHistoryQtEdit = medicalHistoryQtEdit;
    this.medicalHistoryREdbsInfo = medicalHistoryREdbsInfo;
    this.medicalHistoryRGmckInfo = medicalHistoryRGmckInfo;
    this.medicalHistoryRQtEdit = medicalHistoryRQtEdit;
    this.medicalHistoryRShInfo = medicalHistoryRShInfo;
    this.medicalHistoryRYeInfo = medicalHistoryRYeInfo;
    this.medicalHistoryRZeyInfo = medicalHistoryRZeyInfo;
    this.medicalHistoryShInfo = medicalHistoryShInfo;
    this.medicalHistoryStzkGxyInfo = medicalHistoryStzkGxyInfo;
    this.medicalHistoryStzkGxzInfo = medicalHistoryStzkGxzInfo;
    this.medicalHistoryStzkLl7 = medicalHistoryStzkLl7;
    this.medicalHistoryStzkLl72 = medicalHistoryStzkLl72;
    this.medicalHistoryStzkQtEdit = medicalHistoryStzkQtEdit;
    this.medicalHistoryStzkQtInfo = medicalHistoryStzkQtInfo;
    this.medicalHistoryStzkTnbInfo = medicalHistoryStzkTnbInfo;
    this.medicalHistoryTlxj = medicalHistoryTlxj;
    this.medicalHistoryTlxjLl5 = medicalHistoryTlxjLl5;
    this.medicalHistoryYeInfo = medicalHistoryYeInfo;
    this.medicalHistoryZcInfo = medicalHistoryZcInfo;
    this.medicalHistoryZeyInfo = medicalHistoryZeyInfo;
    this.medicalHistoryZsjcJzs = medicalHistoryZsjcJzs;
    this.medicalHistoryZsjcLl9 = medicalHistoryZsjcLl9;
    this.medicalHistoryZtqInfo = medicalHistoryZtqInfo;
    this.medicalHistoryZtqLl5 = medicalHistoryZtqLl5;
    this.medicalHistoryZtqLl6 = medicalHistoryZtqLl6;
    this.medicalHistoryZtqSysjEdit = medicalHistoryZtqSysjEdit;
    this.medicalHistoryZtqSysjInfo = medicalHistoryZtqSysjInfo;
    this.medicalHistoryZtqXgEdit = medicalHistoryZtqXgEdit;
    this.medicalHistoryZtqXgInfo = medicalHistoryZtqXgInfo;
    this.medicalHistoryZtqXhEdit = medicalHistoryZtqXhEdit;
    this.medicalHistoryZtqXhInfo = medicalHistoryZtqXhInfo;
    this.medicalNoInfo = medicalNoInfo;
    this.medicalXyInfo = medicalXyInfo;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same root bind received, already cast to LinearLayout. The narrower return type is
   * allowed because Java permits covariant overrides, and ViewBinding.getRoot declares View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no layout parameters from a container and
   * is not attached anywhere. The caller must place getRoot into the view hierarchy itself, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityNewTesterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the null
    // parent never reaches addView.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null. The method calls
   * parent.addView directly, so a null parent with true fails with a NullPointerException before
   * bind runs.
   */
  @NonNull
  public static ActivityNewTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. With false,
    // LayoutInflater returns the inflated layout root itself, which bind needs, and still uses
    // parent, if given, to build that root's layout parameters. With true it would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_new_tester, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout root while ending with
      // the same placement as inflating with attachToRoot true.
      parent.addView(root);
    }
    // Binding runs after attaching, but findViewById on the layout root searches only that root
    // and its descendants, so attaching does not change which views are found.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, not only one from the inflate methods, as long as it is a
   * LinearLayout containing every required id. Each call returns a new binding, so two calls on
   * the same root give two bindings over the same view objects.
   */
  @NonNull
  public static ActivityNewTesterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every null check breaks out of this labelled block, skipping the return at its end and
    // falling through to the exception code. The label shares its name with the String declared
    // after the block, which Java allows because labels and local variables live in separate
    // namespaces.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view. If both bt_ok and
      // title_bar were absent, only bt_ok would be reported, and fixing it would surface title_bar
      // on the next run.
      id = R.id.bt_ok;
      // findViewById is generic, so assigning its result to a Button inserts a cast. A view with
      // this id but of an unrelated type throws ClassCastException here and never reaches the
      // missing-id report.
      Button btOk = rootView.findViewById(id);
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

      id = R.id.information_phone;
      LinearLayout informationPhone = rootView.findViewById(id);
      if (informationPhone == null) {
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

      id = R.id.medical_em_info;
      CheckBox medicalEmInfo = rootView.findViewById(id);
      if (medicalEmInfo == null) {
        break missingId;
      }

      id = R.id.medical_erm_info;
      CheckBox medicalErmInfo = rootView.findViewById(id);
      if (medicalErmInfo == null) {
        break missingId;
      }

      id = R.id.medical_et_info;
      CheckBox medicalEtInfo = rootView.findViewById(id);
      if (medicalEtInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_ed;
      EditText medicalHistoryEd = rootView.findViewById(id);
      if (medicalHistoryEd == null) {
        break missingId;
      }

      id = R.id.medical_history_edbs_info;
      CheckBox medicalHistoryEdbsInfo = rootView.findViewById(id);
      if (medicalHistoryEdbsInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_gmck_info;
      CheckBox medicalHistoryGmckInfo = rootView.findViewById(id);
      if (medicalHistoryGmckInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_jzs;
      TextView medicalHistoryJzs = rootView.findViewById(id);
      if (medicalHistoryJzs == null) {
        break missingId;
      }

      id = R.id.medical_history_jzs_ll8;
      LinearLayout medicalHistoryJzsLl8 = rootView.findViewById(id);
      if (medicalHistoryJzsLl8 == null) {
        break missingId;
      }

      id = R.id.medical_history_ll1;
      LinearLayout medicalHistoryLl1 = rootView.findViewById(id);
      if (medicalHistoryLl1 == null) {
        break missingId;
      }

      id = R.id.medical_history_ll3;
      LinearLayout medicalHistoryLl3 = rootView.findViewById(id);
      if (medicalHistoryLl3 == null) {
        break missingId;
      }

      // medical_history_ll3_2 is a separate id from medical_history_ll3 above. Both must exist in
      // the layout, since each has its own null check.
      id = R.id.medical_history_ll3_2;
      LinearLayout medicalHistoryLl32 = rootView.findViewById(id);
      if (medicalHistoryLl32 == null) {
        break missingId;
      }

      id = R.id.medical_history_ll4;
      LinearLayout medicalHistoryLl4 = rootView.findViewById(id);
      if (medicalHistoryLl4 == null) {
        break missingId;
      }

      id = R.id.medical_history_ll4_2;
      LinearLayout medicalHistoryLl42 = rootView.findViewById(id);
      if (medicalHistoryLl42 == null) {
        break missingId;
      }

      id = R.id.medical_history_ll4_zc_info;
      CheckBox medicalHistoryLl4ZcInfo = rootView.findViewById(id);
      if (medicalHistoryLl4ZcInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_ll6;
      LinearLayout medicalHistoryLl6 = rootView.findViewById(id);
      if (medicalHistoryLl6 == null) {
        break missingId;
      }

      id = R.id.medical_history_qt_edit;
      EditText medicalHistoryQtEdit = rootView.findViewById(id);
      if (medicalHistoryQtEdit == null) {
        break missingId;
      }

      id = R.id.medical_history_r_edbs_info;
      CheckBox medicalHistoryREdbsInfo = rootView.findViewById(id);
      if (medicalHistoryREdbsInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_r_gmck_info;
      CheckBox medicalHistoryRGmckInfo = rootView.findViewById(id);
      if (medicalHistoryRGmckInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_r_qt_edit;
      EditText medicalHistoryRQtEdit = rootView.findViewById(id);
      if (medicalHistoryRQtEdit == null) {
        break missingId;
      }

      id = R.id.medical_history_r_sh_info;
      CheckBox medicalHistoryRShInfo = rootView.findViewById(id);
      if (medicalHistoryRShInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_r_ye_info;
      CheckBox medicalHistoryRYeInfo = rootView.findViewById(id);
      if (medicalHistoryRYeInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_r_zey_info;
      CheckBox medicalHistoryRZeyInfo = rootView.findViewById(id);
      if (medicalHistoryRZeyInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_sh_info;
      CheckBox medicalHistoryShInfo = rootView.findViewById(id);
      if (medicalHistoryShInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_stzk_gxy_info;
      CheckBox medicalHistoryStzkGxyInfo = rootView.findViewById(id);
      if (medicalHistoryStzkGxyInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_stzk_gxz_info;
      CheckBox medicalHistoryStzkGxzInfo = rootView.findViewById(id);
      if (medicalHistoryStzkGxzInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_stzk_ll7;
      LinearLayout medicalHistoryStzkLl7 = rootView.findViewById(id);
      if (medicalHistoryStzkLl7 == null) {
        break missingId;
      }

      id = R.id.medical_history_stzk_ll7_2;
      LinearLayout medicalHistoryStzkLl72 = rootView.findViewById(id);
      if (medicalHistoryStzkLl72 == null) {
        break missingId;
      }

      id = R.id.medical_history_stzk_qt_edit;
      EditText medicalHistoryStzkQtEdit = rootView.findViewById(id);
      if (medicalHistoryStzkQtEdit == null) {
        break missingId;
      }

      id = R.id.medical_history_stzk_qt_info;
      TextView medicalHistoryStzkQtInfo = rootView.findViewById(id);
      if (medicalHistoryStzkQtInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_stzk_tnb_info;
      CheckBox medicalHistoryStzkTnbInfo = rootView.findViewById(id);
      if (medicalHistoryStzkTnbInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_tlxj;
      TextView medicalHistoryTlxj = rootView.findViewById(id);
      if (medicalHistoryTlxj == null) {
        break missingId;
      }

      id = R.id.medical_history_tlxj_ll5;
      LinearLayout medicalHistoryTlxjLl5 = rootView.findViewById(id);
      if (medicalHistoryTlxjLl5 == null) {
        break missingId;
      }

      id = R.id.medical_history_ye_info;
      CheckBox medicalHistoryYeInfo = rootView.findViewById(id);
      if (medicalHistoryYeInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_zc_info;
      CheckBox medicalHistoryZcInfo = rootView.findViewById(id);
      if (medicalHistoryZcInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_zey_info;
      CheckBox medicalHistoryZeyInfo = rootView.findViewById(id);
      if (medicalHistoryZeyInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_zsjc_jzs;
      TextView medicalHistoryZsjcJzs = rootView.findViewById(id);
      if (medicalHistoryZsjcJzs == null) {
        break missingId;
      }

      id = R.id.medical_history_zsjc_ll9;
      LinearLayout medicalHistoryZsjcLl9 = rootView.findViewById(id);
      if (medicalHistoryZsjcLl9 == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_info;
      TextView medicalHistoryZtqInfo = rootView.findViewById(id);
      if (medicalHistoryZtqInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_ll5;
      LinearLayout medicalHistoryZtqLl5 = rootView.findViewById(id);
      if (medicalHistoryZtqLl5 == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_ll6;
      RelativeLayout medicalHistoryZtqLl6 = rootView.findViewById(id);
      if (medicalHistoryZtqLl6 == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_sysj_edit;
      EditText medicalHistoryZtqSysjEdit = rootView.findViewById(id);
      if (medicalHistoryZtqSysjEdit == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_sysj_info;
      TextView medicalHistoryZtqSysjInfo = rootView.findViewById(id);
      if (medicalHistoryZtqSysjInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_xg_edit;
      EditText medicalHistoryZtqXgEdit = rootView.findViewById(id);
      if (medicalHistoryZtqXgEdit == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_xg_info;
      TextView medicalHistoryZtqXgInfo = rootView.findViewById(id);
      if (medicalHistoryZtqXgInfo == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_xh_edit;
      EditText medicalHistoryZtqXhEdit = rootView.findViewById(id);
      if (medicalHistoryZtqXhEdit == null) {
        break missingId;
      }

      id = R.id.medical_history_ztq_xh_info;
      TextView medicalHistoryZtqXhInfo = rootView.findViewById(id);
      if (medicalHistoryZtqXhInfo == null) {
        break missingId;
      }

      id = R.id.medical_no_info;
      CheckBox medicalNoInfo = rootView.findViewById(id);
      if (medicalNoInfo == null) {
        break missingId;
      }

      id = R.id.medical_xy_info;
      CheckBox medicalXyInfo = rootView.findViewById(id);
      if (medicalXyInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // This is the last lookup. Reaching the return below means all sixty child ids resolved to
      // non-null views of the declared types.
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments are passed by position in field order, and many neighbours share a type, such as
      // runs of CheckBox or LinearLayout values. Swapping two of them would still compile but bind
      // the wrong views to fields, so this list, the constructor's parameters and its assignments
      // must stay in the same order. The cast of the root throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ActivityNewTesterBinding((LinearLayout) rootView, btOk, informationAddress,
          informationAddressTv, informationBirthday, informationBirthdayTv, informationPhone,
          informationPhoneTv, informationRealName, informationRealNameTv, informationSex,
          informationSexTv, medicalEmInfo, medicalErmInfo, medicalEtInfo, medicalHistoryEd,
          medicalHistoryEdbsInfo, medicalHistoryGmckInfo, medicalHistoryJzs, medicalHistoryJzsLl8,
          medicalHistoryLl1, medicalHistoryLl3, medicalHistoryLl32, medicalHistoryLl4,
          medicalHistoryLl42, medicalHistoryLl4ZcInfo, medicalHistoryLl6, medicalHistoryQtEdit,
          medicalHistoryREdbsInfo, medicalHistoryRGmckInfo, medicalHistoryRQtEdit,
          medicalHistoryRShInfo, medicalHistoryRYeInfo, medicalHistoryRZeyInfo, medicalHistoryShInfo,
          medicalHistoryStzkGxyInfo, medicalHistoryStzkGxzInfo, medicalHistoryStzkLl7,
          medicalHistoryStzkLl72, medicalHistoryStzkQtEdit, medicalHistoryStzkQtInfo,
          medicalHistoryStzkTnbInfo, medicalHistoryTlxj, medicalHistoryTlxjLl5, medicalHistoryYeInfo,
          medicalHistoryZcInfo, medicalHistoryZeyInfo, medicalHistoryZsjcJzs, medicalHistoryZsjcLl9,
          medicalHistoryZtqInfo, medicalHistoryZtqLl5, medicalHistoryZtqLl6, medicalHistoryZtqSysjEdit,
          medicalHistoryZtqSysjInfo, medicalHistoryZtqXgEdit, medicalHistoryZtqXgInfo,
          medicalHistoryZtqXhEdit, medicalHistoryZtqXhInfo, medicalNoInfo, medicalXyInfo, titleBar);
    }
    // Reached only through a break, so id holds the last id assigned, which is the one whose
    // lookup returned null. getResourceName turns it into the package:type/entry form, so a
    // missing medical_history_ll6 yields a name ending in :id/medical_history_ll6.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that full name, for example the prefix, then the
    // package, a colon and id/medical_history_ll6. The exception propagates out of bind and,
    // through it, out of either inflate method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
