/*
 * Wraps the view_aea layout so callers reach its eighteen child widgets (check boxes, spinners, an
 * EditText, text views and a nested ConstraintLayout) through typed final fields instead of
 * repeated lookups. Either inflate overload builds the hierarchy and hands its root to bind. bind
 * can also be called directly on a hierarchy that already exists; it finds each child by id and
 * passes them all to the private constructor. The root must be a ConstraintLayout and every listed
 * id must be present, or bind throws before any instance exists, so a constructed binding never
 * holds a null widget.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

/**
 * Every field is final and set once by the constructor, so a binding reflects the views found at
 * bind time and does not follow later changes to the hierarchy.
 */
public final class ViewAeaBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxAeaNrSwitch;

  @NonNull
  public final CheckBox checkBoxAeaSwitch;

  @NonNull
  public final CheckBox checkBoxBeamformingSwitch;

  @NonNull
  public final CheckBox checkBoxLowCutSwitchL;

  @NonNull
  public final CheckBox checkBoxLowCutSwitchR;

  @NonNull
  public final CheckBox checkBoxMFASwitchL;

  @NonNull
  public final CheckBox checkBoxMFASwitchR;

  @NonNull
  public final CheckBox checkBoxNRSwitch;

  /**
   * A ConstraintLayout found by id somewhere under the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout clModeTable;

  @NonNull
  public final EditText editTextNumberAeaDetectionPeriod;

  @NonNull
  public final Spinner spinnerAeaNrLevel;

  @NonNull
  public final Spinner spinnerModeIndex;

  @NonNull
  public final Spinner spinnerNRLevel;

  @NonNull
  public final TextView textViewAeaDetectionPeriod;

  @NonNull
  public final TextView textViewAeaDetectionPeriodS;

  @NonNull
  public final TextView textViewAeaNrLevel;

  @NonNull
  public final TextView textViewModeIndex;

  @NonNull
  public final TextView textViewNrLevel;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewAeaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxAeaNrSwitch, @NonNull CheckBox checkBoxAeaSwitch,
      @NonNull CheckBox checkBoxBeamformingSwitch, @NonNull CheckBox checkBoxLowCutSwitchL,
      @NonNull CheckBox checkBoxLowCutSwitchR, @NonNull CheckBox checkBoxMFASwitchL,
      @NonNull CheckBox checkBoxMFASwitchR, @NonNull CheckBox checkBoxNRSwitch,
      @NonNull ConstraintLayout clModeTable, @NonNull EditText editTextNumberAeaDetectionPeriod,
      @NonNull Spinner spinnerAeaNrLevel, @NonNull Spinner spinnerModeIndex,
      @NonNull Spinner spinnerNRLevel, @NonNull TextView textViewAeaDetectionPeriod,
      @NonNull TextView textViewAeaDetectionPeriodS, @NonNull TextView textViewAeaNrLevel,
      @NonNull TextView textViewModeIndex, @NonNull TextView textViewNrLevel) {
    this.rootView = rootView;
    this.checkBoxAeaNrSwitch = checkBoxAeaNrSwitch;
    this.checkBoxAeaSwitch = checkBoxAeaSwitch;
    this.checkBoxBeamformingSwitch = checkBoxBeamformingSwitch;
    this.checkBoxLowCutSwitchL = checkBoxLowCutSwitchL;
    this.checkBoxLowCutSwitchR = checkBoxLowCutSwitchR;
    this.checkBoxMFASwitchL = checkBoxMFASwitchL;
    this.checkBoxMFASwitchR = checkBoxMFASwitchR;
    this.checkBoxNRSwitch = checkBoxNRSwitch;
    this.clModeTable = clModeTable;
    this.editTextNumberAeaDetectionPeriod = editTextNumberAeaDetectionPeriod;
    this.spinnerAeaNrLevel = spinnerAeaNrLevel;
    this.spinnerModeIndex = spinnerModeIndex;
    this.spinnerNRLevel = spinnerNRLevel;
    this.textViewAeaDetectionPeriod = textViewAeaDetectionPeriod;
    this.textViewAeaDetectionPeriodS = textViewAeaDetectionPeriodS;
    this.textViewAeaNrLevel = textViewAeaNrLevel;
    this.textViewModeIndex = textViewModeIndex;
    this.textViewNrLevel = textViewNrLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the XML layout params of the root are not resolved against any container
   * and the returned root is left unattached.
   */
  @NonNull
  public static ViewAeaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout params.
    // attachToRoot stays false because with true the inflater would return the parent instead of
    // the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_aea, parent, false);
    // Attaching happens here by addView instead, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order with findViewById, which searches the view and all its
   * descendants. The first lookup that returns null decides which id is reported. For example, if
   * both checkBox_aea_switch and spinner_mode_index are absent, the error names
   * checkBox_aea_switch, which is checked second, not spinner_mode_index, which is checked
   * twelfth.
   */
  @NonNull
  public static ViewAeaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.checkBox_aea_nr_switch;
      CheckBox checkBoxAeaNrSwitch = rootView.findViewById(id);
      if (checkBoxAeaNrSwitch == null) {
        break missingId;
      }

      id = R.id.checkBox_aea_switch;
      CheckBox checkBoxAeaSwitch = rootView.findViewById(id);
      if (checkBoxAeaSwitch == null) {
        break missingId;
      }

      id = R.id.checkBox_beamforming_switch;
      CheckBox checkBoxBeamformingSwitch = rootView.findViewById(id);
      if (checkBoxBeamformingSwitch == null) {
        break missingId;
      }

      id = R.id.checkBox_LowCut_switch_L;
      CheckBox checkBoxLowCutSwitchL = rootView.findViewById(id);
      if (checkBoxLowCutSwitchL == null) {
        break missingId;
      }

      id = R.id.checkBox_LowCut_switch_R;
      CheckBox checkBoxLowCutSwitchR = rootView.findViewById(id);
      if (checkBoxLowCutSwitchR == null) {
        break missingId;
      }

      id = R.id.checkBox_MFA_switch_L;
      CheckBox checkBoxMFASwitchL = rootView.findViewById(id);
      if (checkBoxMFASwitchL == null) {
        break missingId;
      }

      id = R.id.checkBox_MFA_switch_R;
      CheckBox checkBoxMFASwitchR = rootView.findViewById(id);
      if (checkBoxMFASwitchR == null) {
        break missingId;
      }

      id = R.id.checkBox_NR_switch;
      CheckBox checkBoxNRSwitch = rootView.findViewById(id);
      if (checkBoxNRSwitch == null) {
        break missingId;
      }

      id = R.id.cl_mode_table;
      ConstraintLayout clModeTable = rootView.findViewById(id);
      if (clModeTable == null) {
        break missingId;
      }

      id = R.id.editTextNumber_aea_detection_period;
      EditText editTextNumberAeaDetectionPeriod = rootView.findViewById(id);
      if (editTextNumberAeaDetectionPeriod == null) {
        break missingId;
      }

      id = R.id.spinner_aea_nr_level;
      Spinner spinnerAeaNrLevel = rootView.findViewById(id);
      if (spinnerAeaNrLevel == null) {
        break missingId;
      }

      id = R.id.spinner_mode_index;
      Spinner spinnerModeIndex = rootView.findViewById(id);
      if (spinnerModeIndex == null) {
        break missingId;
      }

      id = R.id.spinner_NR_Level;
      Spinner spinnerNRLevel = rootView.findViewById(id);
      if (spinnerNRLevel == null) {
        break missingId;
      }

      id = R.id.textView_aea_detection_period;
      TextView textViewAeaDetectionPeriod = rootView.findViewById(id);
      if (textViewAeaDetectionPeriod == null) {
        break missingId;
      }

      id = R.id.textView_aea_detection_period_s;
      TextView textViewAeaDetectionPeriodS = rootView.findViewById(id);
      if (textViewAeaDetectionPeriodS == null) {
        break missingId;
      }

      id = R.id.textView_aea_nr_level;
      TextView textViewAeaNrLevel = rootView.findViewById(id);
      if (textViewAeaNrLevel == null) {
        break missingId;
      }

      id = R.id.textView_mode_index;
      TextView textViewModeIndex = rootView.findViewById(id);
      if (textViewModeIndex == null) {
        break missingId;
      }

      id = R.id.textView_nr_level;
      TextView textViewNrLevel = rootView.findViewById(id);
      if (textViewNrLevel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The cast throws ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new ViewAeaBinding((ConstraintLayout) rootView, checkBoxAeaNrSwitch, checkBoxAeaSwitch,
          checkBoxBeamformingSwitch, checkBoxLowCutSwitchL, checkBoxLowCutSwitchR,
          checkBoxMFASwitchL, checkBoxMFASwitchR, checkBoxNRSwitch, clModeTable,
          editTextNumberAeaDetectionPeriod, spinnerAeaNrLevel, spinnerModeIndex, spinnerNRLevel,
          textViewAeaDetectionPeriod, textViewAeaDetectionPeriodS, textViewAeaNrLevel,
          textViewModeIndex, textViewNrLevel);
    }
    // getResourceName turns the numeric id into its readable name, of the form package:id/entry,
    // so the message names the missing widget, such as id/textView_nr_level.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as an unchecked NullPointerException, so callers are not forced to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
