/*
 * Binds the views of the activity_in_depth_test layout to typed final fields so callers can reach
 * them without repeated lookups. A caller can use either inflate method, which builds the tree and
 * hands its root to bind, or pass an already inflated view straight to bind. bind looks up
 * nineteen child views by id in a fixed order. It either builds the binding from all of them or
 * throws, naming the first id it could not find. The layout root must be a RelativeLayout, because
 * bind casts the given view to that type.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

/**
 * Instances come only from bind, through the private constructor, so every field holds a view that
 * was actually found in the tree, and no field is ever reassigned.
 */
public final class ActivityInDepthTestBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot; every child field was searched for under
   * this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout continueButton;

  @NonNull
  public final TextView continueButtonText;

  @NonNull
  public final ImageView heaphoneImage;

  @NonNull
  public final ImageButton hearOnceButton;

  @NonNull
  public final ImageButton hearThreeTimesButton;

  @NonNull
  public final ImageButton hearTwiceButton;

  @NonNull
  public final ImageButton notHearButton;

  @NonNull
  public final ImageButton repeatButton;

  /**
   * Seven LinearLayouts, each looked up under its own id from test_round1 to test_round7; the
   * absence of any one of them makes bind fail.
   */
  @NonNull
  public final LinearLayout testRound1;

  @NonNull
  public final LinearLayout testRound2;

  @NonNull
  public final LinearLayout testRound3;

  @NonNull
  public final LinearLayout testRound4;

  @NonNull
  public final LinearLayout testRound5;

  @NonNull
  public final LinearLayout testRound6;

  @NonNull
  public final LinearLayout testRound7;

  @NonNull
  public final TextView testTitleDb;

  @NonNull
  public final TextView testTitleFrequency;

  @NonNull
  public final TextView testTitleSide;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Only stores its arguments and performs no checks, because bind has already rejected every null
   * lookup before calling it.
   */
  private ActivityInDepthTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout continueButton, @NonNull TextView continueButtonText,
      @NonNull ImageView heaphoneImage, @NonNull ImageButton hearOnceButton,
      @NonNull ImageButton hearThreeTimesButton, @NonNull ImageButton hearTwiceButton,
      @NonNull ImageButton notHearButton, @NonNull ImageButton repeatButton,
      @NonNull LinearLayout testRound1, @NonNull LinearLayout testRound2,
      @NonNull LinearLayout testRound3, @NonNull LinearLayout testRound4,
      @NonNull LinearLayout testRound5, @NonNull LinearLayout testRound6,
      @NonNull LinearLayout testRound7, @NonNull TextView testTitleDb,
      @NonNull TextView testTitleFrequency, @NonNull TextView testTitleSide,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.continueButtonText = continueButtonText;
    this.heaphoneImage = heaphoneImage;
    this.hearOnceButton = hearOnceButton;
    this.hearThreeTimesButton = hearThreeTimesButton;
    this.hearTwiceButton = hearTwiceButton;
    this.notHearButton = notHearButton;
    this.repeatButton = repeatButton;
    this.testRound1 = testRound1;
    this.testRound2 = testRound2;
    this.testRound3 = testRound3;
    this.testRound4 = testRound4;
    this.testRound5 = testRound5;
    this.testRound6 = testRound6;
    this.testRound7 = testRound7;
    this.testTitleDb = testTitleDb;
    this.testTitleFrequency = testTitleFrequency;
    this.testTitleSide = testTitleSide;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root typed as RelativeLayout, narrower than the View declared by the ViewBinding
    // interface, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityInDepthTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout_ attributes get no parent to resolve against and
    // the view is not attached; the caller must add getRoot() to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInDepthTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned View is the layout's own root
    // rather than the parent, while the parent still supplies its layout params; bind needs that
    // root.
    View root = inflater.inflate(R.layout.activity_in_depth_test, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInDepthTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path
    // below; the block never finishes normally, because it ends in a return.
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if hear_twice_button
      // were absent, the first five finds would succeed, id would be left as
      // R.id.hear_twice_button, and the thrown message would end with that view's resource name.
      id = R.id.continue_button;
      RelativeLayout continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continue_button_text;
      TextView continueButtonText = rootView.findViewById(id);
      if (continueButtonText == null) {
        break missingId;
      }

      id = R.id.heaphone_image;
      ImageView heaphoneImage = rootView.findViewById(id);
      if (heaphoneImage == null) {
        break missingId;
      }

      id = R.id.hear_once_button;
      ImageButton hearOnceButton = rootView.findViewById(id);
      if (hearOnceButton == null) {
        break missingId;
      }

      id = R.id.hear_three_times_button;
      ImageButton hearThreeTimesButton = rootView.findViewById(id);
      if (hearThreeTimesButton == null) {
        break missingId;
      }

      id = R.id.hear_twice_button;
      ImageButton hearTwiceButton = rootView.findViewById(id);
      if (hearTwiceButton == null) {
        break missingId;
      }

      id = R.id.not_hear_button;
      ImageButton notHearButton = rootView.findViewById(id);
      if (notHearButton == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      ImageButton repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.test_round1;
      LinearLayout testRound1 = rootView.findViewById(id);
      if (testRound1 == null) {
        break missingId;
      }

      id = R.id.test_round2;
      LinearLayout testRound2 = rootView.findViewById(id);
      if (testRound2 == null) {
        break missingId;
      }

      id = R.id.test_round3;
      LinearLayout testRound3 = rootView.findViewById(id);
      if (testRound3 == null) {
        break missingId;
      }

      id = R.id.test_round4;
      LinearLayout testRound4 = rootView.findViewById(id);
      if (testRound4 == null) {
        break missingId;
      }

      id = R.id.test_round5;
      LinearLayout testRound5 = rootView.findViewById(id);
      if (testRound5 == null) {
        break missingId;
      }

      id = R.id.test_round6;
      LinearLayout testRound6 = rootView.findViewById(id);
      if (testRound6 == null) {
        break missingId;
      }

      id = R.id.test_round7;
      LinearLayout testRound7 = rootView.findViewById(id);
      if (testRound7 == null) {
        break missingId;
      }

      id = R.id.test_title_db;
      TextView testTitleDb = rootView.findViewById(id);
      if (testTitleDb == null) {
        break missingId;
      }

      id = R.id.test_title_frequency;
      TextView testTitleFrequency = rootView.findViewById(id);
      if (testTitleFrequency == null) {
        break missingId;
      }

      id = R.id.test_title_side;
      TextView testTitleSide = rootView.findViewById(id);
      if (testTitleSide == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type fails here
      // with ClassCastException, after all the lookups have succeeded.
      return new ActivityInDepthTestBinding((RelativeLayout) rootView, continueButton,
          continueButtonText, heaphoneImage, hearOnceButton, hearThreeTimesButton, hearTwiceButton,
          notHearButton, repeatButton, testRound1, testRound2, testRound3, testRound4, testRound5,
          testRound6, testRound7, testTitleDb, testTitleFrequency, testTitleSide, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of giving a number; only the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding: it either has all nineteen views or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
