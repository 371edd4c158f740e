/*
 * Holds typed references to the views of the activity_tuning layout, found once so callers need
 * not look them up by id. Control runs from inflate to bind to the private constructor. inflate
 * builds the view tree from R.layout.activity_tuning. bind looks up 35 ids under its root, wraps
 * six included sub-layouts in their own binding classes and passes everything to the constructor,
 * which only stores it. If an id is absent, bind stops at the first one and throws a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;
import com.norratix.earbuds.hearclarity.custom.CustomTuningBar;

/**
 * Immutable after construction: all fields are final and set once, and instances come only from
 * bind, either directly or through inflate.
 */
public final class ActivityTuningBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts it to LinearLayout, and getRoot hands it back so
   * callers can place the whole tree in the UI.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve CustomTuningBar fields each map to an R.id.bar_* id; bind fills them in the order
   * declared here, and one missing bar aborts the whole bind.
   */
  @NonNull
  public final CustomTuningBar barAea;

  @NonNull
  public final CustomTuningBar barAfc;

  @NonNull
  public final CustomTuningBar barHaEq;

  @NonNull
  public final CustomTuningBar barInr;

  @NonNull
  public final CustomTuningBar barMixMode;

  @NonNull
  public final CustomTuningBar barMpTestRestore;

  @NonNull
  public final CustomTuningBar barMusicEq;

  @NonNull
  public final CustomTuningBar barPureToneGenerator;

  @NonNull
  public final CustomTuningBar barSpeakerReference;

  @NonNull
  public final CustomTuningBar barSystem;

  @NonNull
  public final CustomTuningBar barVolume;

  @NonNull
  public final CustomTuningBar barWnrBeamforming;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RelativeLayout foldUnfoldBtn;

  @NonNull
  public final ImageView foldUnfoldImage;

  /**
   * Included sub-layouts are stored as their own binding objects rather than plain Views, so
   * callers reach the included views through that binding's fields instead of by id lookups.
   */
  @NonNull
  public final ViewAeaBinding includeViewAea;

  @NonNull
  public final ViewMpTestRestoreBinding includeViewMpTestRestore;

  @NonNull
  public final ViewMusicEqBinding includeViewMusicEq;

  @NonNull
  public final ViewSystemBinding includeViewSystem;

  @NonNull
  public final ViewVolumeBinding includeViewVolume;

  @NonNull
  public final ViewWnrBeamformingBinding includeViewWnrBeamforming;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final LinearLayout titleSection;

  /**
   * Twelve LinearLayout containers, one per R.id.view_* id, are looked up last; like every other
   * field they are non-null once bind returns.
   */
  @NonNull
  public final LinearLayout viewAea;

  @NonNull
  public final LinearLayout viewAfc;

  @NonNull
  public final LinearLayout viewHaEq;

  @NonNull
  public final LinearLayout viewInr;

  @NonNull
  public final LinearLayout viewMixMode;

  @NonNull
  public final LinearLayout viewMpTestRestore;

  @NonNull
  public final LinearLayout viewMusicEq;

  @NonNull
  public final LinearLayout viewPureToneGenerator;

  @NonNull
  public final LinearLayout viewSpeakerReference;

  @NonNull
  public final LinearLayout viewSystem;

  @NonNull
  public final LinearLayout viewVolume;

  @NonNull
  public final LinearLayout viewWnrBeamforming;

  private ActivityTuningBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTuningBar barAea, @NonNull CustomTuningBar barAfc,
      @NonNull CustomTuningBar barHaEq, @NonNull CustomTuningBar barInr,
      @NonNull CustomTuningBar barMixMode, @NonNull CustomTuningBar barMpTestRestore,
      @NonNull CustomTuningBar barMusicEq, @NonNull CustomTuningBar barPureToneGenerator,
      @NonNull CustomTuningBar barSpeakerReference, @NonNull CustomTuningBar barSystem,
      @NonNull CustomTuningBar barVolume, @NonNull CustomTuningBar barWnrBeamforming,
      @NonNull TextView deviceName, @NonNull RelativeLayout foldUnfoldBtn,
      @NonNull ImageView foldUnfoldImage, @NonNull ViewAeaBinding includeViewAea,
      @NonNull ViewMpTestRestoreBinding includeViewMpTestRestore,
      @NonNull ViewMusicEqBinding includeViewMusicEq, @NonNull ViewSystemBinding includeViewSystem,
      @NonNull ViewVolumeBinding includeViewVolume,
      @NonNull ViewWnrBeamformingBinding includeViewWnrBeamforming,
      @NonNull CustomTitleBar titleBar, @NonNull LinearLayout titleSection,
      @NonNull LinearLayout viewAea, @NonNull LinearLayout viewAfc,
      @NonNull LinearLayout viewHaEq, @NonNull LinearLayout viewInr,
      @NonNull LinearLayout viewMixMode, @NonNull LinearLayout viewMpTestRestore,
      @NonNull LinearLayout viewMusicEq, @NonNull LinearLayout viewPureToneGenerator,
      @NonNull LinearLayout viewSpeakerReference, @NonNull LinearLayout viewSystem,
      @NonNull LinearLayout viewVolume, @NonNull LinearLayout viewWnrBeamforming) {
    this.rootView = rootView;
    this.barAea = barAea;
    this.barAfc = barAfc;
    this.barHaEq = barHaEq;
    this.barInr = barInr;
    this.barMixMode = barMixMode;
    this.barMpTestRestore = barMpTestRestore;
    this.barMusicEq = barMusicEq;
    this.barPureToneGenerator = barPureToneGenerator;
    this.barSpeakerReference = barSpeakerReference;
    this.barSystem = barSystem;
    this.barVolume = barVolume;
    this.barWnrBeamforming = barWnrBeamforming;
    this.deviceName = deviceName;
    this.foldUnfoldBtn = foldUnfoldBtn;
    this.foldUnfoldImage = foldUnfoldImage;
    this.includeViewAea = includeViewAea;
    this.includeViewMpTestRestore = includeViewMpTestRestore;
    this.includeViewMusicEq = includeViewMusicEq;
    this.includeViewSystem = includeViewSystem;
    this.includeViewVolume = includeViewVolume;
    this.includeViewWnrBeamforming = includeViewWnrBeamforming;
    this.titleBar = titleBar;
    this.titleSection = titleSection;
    this.viewAea = viewAea;
    this.viewAfc = viewAfc;
    this.viewHaEq = viewHaEq;
    this.viewInr = viewInr;
    this.viewMixMode = viewMixMode;
    this.viewMpTestRestore = viewMpTestRestore;
    this.viewMusicEq = viewMusicEq;
    this.viewPureToneGenerator = viewPureToneGenerator;
    this.viewSpeakerReference = viewSpeakerReference;
    this.viewSystem = viewSystem;
    this.viewVolume = viewVolume;
    this.viewWnrBeamforming = viewWnrBeamforming;
  }

  /**
   * Returns the same root on every call, the very view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and nothing is attached.
   */
  @NonNull
  public static ActivityTuningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater can still build layout params for parent's type while
    // the attach step is left to the code below; parent may be null here.
    View root = inflater.inflate(R.layout.activity_tuning, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException after the tree is already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the view is already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, not only one made by inflate; ids are
   * searched from rootView downward.
   */
  @NonNull
  public static ActivityTuningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed;
    // finishing the block means every lookup succeeded and the method has returned inside it.
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing only the first is reported;
      // for example, with both bar_afc and view_inr absent the message names bar_afc.
      id = R.id.bar_aea;
      CustomTuningBar barAea = rootView.findViewById(id);
      if (barAea == null) {
        break missingId;
      }

      id = R.id.bar_afc;
      CustomTuningBar barAfc = rootView.findViewById(id);
      if (barAfc == null) {
        break missingId;
      }

      id = R.id.bar_ha_eq;
      CustomTuningBar barHaEq = rootView.findViewById(id);
      if (barHaEq == null) {
        break missingId;
      }

      id = R.id.bar_inr;
      CustomTuningBar barInr = rootView.findViewById(id);
      if (barInr == null) {
        break missingId;
      }

      id = R.id.bar_mix_mode;
      CustomTuningBar barMixMode = rootView.findViewById(id);
      if (barMixMode == null) {
        break missingId;
      }

      id = R.id.bar_mp_test_restore;
      CustomTuningBar barMpTestRestore = rootView.findViewById(id);
      if (barMpTestRestore == null) {
        break missingId;
      }

      id = R.id.bar_music_eq;
      CustomTuningBar barMusicEq = rootView.findViewById(id);
      if (barMusicEq == null) {
        break missingId;
      }

      id = R.id.bar_pure_tone_generator;
      CustomTuningBar barPureToneGenerator = rootView.findViewById(id);
      if (barPureToneGenerator == null) {
        break missingId;
      }

      id = R.id.bar_speaker_reference;
      CustomTuningBar barSpeakerReference = rootView.findViewById(id);
      if (barSpeakerReference == null) {
        break missingId;
      }

      id = R.id.bar_system;
      CustomTuningBar barSystem = rootView.findViewById(id);
      if (barSystem == null) {
        break missingId;
      }

      id = R.id.bar_volume;
      CustomTuningBar barVolume = rootView.findViewById(id);
      if (barVolume == null) {
        break missingId;
      }

      id = R.id.bar_wnr_beamforming;
      CustomTuningBar barWnrBeamforming = rootView.findViewById(id);
      if (barWnrBeamforming == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.fold_unfold_btn;
      RelativeLayout foldUnfoldBtn = rootView.findViewById(id);
      if (foldUnfoldBtn == null) {
        break missingId;
      }

      id = R.id.fold_unfold_image;
      ImageView foldUnfoldImage = rootView.findViewById(id);
      if (foldUnfoldImage == null) {
        break missingId;
      }

      // Included layouts are found by the id under which they appear in activity_tuning.
      id = R.id.include_view_aea;
      View includeViewAea = rootView.findViewById(id);
      if (includeViewAea == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method directly, skipping the
      // missing-id message below.
      ViewAeaBinding binding_includeViewAea = ViewAeaBinding.bind(includeViewAea);

      id = R.id.include_view_mp_test_restore;
      View includeViewMpTestRestore = rootView.findViewById(id);
      if (includeViewMpTestRestore == null) {
        break missingId;
      }
      ViewMpTestRestoreBinding binding_includeViewMpTestRestore = ViewMpTestRestoreBinding.bind(includeViewMpTestRestore);

      id = R.id.include_view_music_eq;
      View includeViewMusicEq = rootView.findViewById(id);
      if (includeViewMusicEq == null) {
        break missingId;
      }
      ViewMusicEqBinding binding_includeViewMusicEq = ViewMusicEqBinding.bind(includeViewMusicEq);

      id = R.id.include_view_system;
      View includeViewSystem = rootView.findViewById(id);
      if (includeViewSystem == null) {
        break missingId;
      }
      ViewSystemBinding binding_includeViewSystem = ViewSystemBinding.bind(includeViewSystem);

      id = R.id.include_view_volume;
      View includeViewVolume = rootView.findViewById(id);
      if (includeViewVolume == null) {
        break missingId;
      }
      ViewVolumeBinding binding_includeViewVolume = ViewVolumeBinding.bind(includeViewVolume);

      id = R.id.include_view_wnr_beamforming;
      View includeViewWnrBeamforming = rootView.findViewById(id);
      if (includeViewWnrBeamforming == null) {
        break missingId;
      }
      ViewWnrBeamformingBinding binding_includeViewWnrBeamforming = ViewWnrBeamformingBinding.bind(includeViewWnrBeamforming);

      // The lookup searches only this root's subtree, so R.id.title_bar, also used by other
      // layouts, resolves to this layout's own bar.
      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_section;
      LinearLayout titleSection = rootView.findViewById(id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.view_aea;
      LinearLayout viewAea = rootView.findViewById(id);
      if (viewAea == null) {
        break missingId;
      }

      id = R.id.view_afc;
      LinearLayout viewAfc = rootView.findViewById(id);
      if (viewAfc == null) {
        break missingId;
      }

      id = R.id.view_ha_eq;
      LinearLayout viewHaEq = rootView.findViewById(id);
      if (viewHaEq == null) {
        break missingId;
      }

      id = R.id.view_inr;
      LinearLayout viewInr = rootView.findViewById(id);
      if (viewInr == null) {
        break missingId;
      }

      id = R.id.view_mix_mode;
      LinearLayout viewMixMode = rootView.findViewById(id);
      if (viewMixMode == null) {
        break missingId;
      }

      id = R.id.view_mp_test_restore;
      LinearLayout viewMpTestRestore = rootView.findViewById(id);
      if (viewMpTestRestore == null) {
        break missingId;
      }

      id = R.id.view_music_eq;
      LinearLayout viewMusicEq = rootView.findViewById(id);
      if (viewMusicEq == null) {
        break missingId;
      }

      id = R.id.view_pure_tone_generator;
      LinearLayout viewPureToneGenerator = rootView.findViewById(id);
      if (viewPureToneGenerator == null) {
        break missingId;
      }

      id = R.id.view_speaker_reference;
      LinearLayout viewSpeakerReference = rootView.findViewById(id);
      if (viewSpeakerReference == null) {
        break missingId;
      }

      id = R.id.view_system;
      LinearLayout viewSystem = rootView.findViewById(id);
      if (viewSystem == null) {
        break missingId;
      }

      id = R.id.view_volume;
      LinearLayout viewVolume = rootView.findViewById(id);
      if (viewVolume == null) {
        break missingId;
      }

      id = R.id.view_wnr_beamforming;
      LinearLayout viewWnrBeamforming = rootView.findViewById(id);
      if (viewWnrBeamforming == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded; the cast throws ClassCastException unless the
      // root is a LinearLayout, and the argument order must match the constructor's parameters.
      return new ActivityTuningBinding((LinearLayout) rootView, barAea, barAfc, barHaEq, barInr,
          barMixMode, barMpTestRestore, barMusicEq, barPureToneGenerator, barSpeakerReference,
          barSystem, barVolume, barWnrBeamforming, deviceName, foldUnfoldBtn, foldUnfoldImage,
          binding_includeViewAea, binding_includeViewMpTestRestore, binding_includeViewMusicEq,
          binding_includeViewSystem, binding_includeViewVolume, binding_includeViewWnrBeamforming,
          titleBar, titleSection, viewAea, viewAfc, viewHaEq, viewInr, viewMixMode,
          viewMpTestRestore, viewMusicEq, viewPureToneGenerator, viewSpeakerReference, viewSystem,
          viewVolume, viewWnrBeamforming);
    }
    // getResourceName gives the full package:type/entry form, so a missing bar_afc yields a name
    // ending in id/bar_afc; it throws Resources.NotFoundException if id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; the layout file and the
    // lookups above must stay in step to avoid it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
