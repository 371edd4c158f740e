/*
 * Binds eight views of the activity_listening_detail layout to final fields under a ScrollView
 * root, including a LineChart from the com.github.mikephil.charting library. inflate builds the
 * tree and passes it to bind, and bind can also be given a tree that was inflated elsewhere. bind
 * fetches the views in declaration order and stops at the first one not found. In that case it
 * throws with that view's resource name instead of returning a partial binding.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityListeningDetailBinding implements ViewBinding {
  /**
   * A ScrollView holds one direct child, so the bound views sit inside that child; findViewById
   * still reaches them, because it searches all descendants.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The binding only locates the chart; it sets no data, axes or styling on it.
   */
  @NonNull
  public final LineChart listeningDetailLc;

  @NonNull
  public final TextView listeningDetailLeftLoss;

  @NonNull
  public final TextView listeningDetailRightLoss;

  @NonNull
  public final RelativeLayout listeningDetailRl;

  @NonNull
  public final TextView listeningDetailTime;

  @NonNull
  public final TextView saveListeningDetail;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView useListeningDetail;

  /**
   * Receives only non-null views, because bind breaks out before reaching the constructor if any
   * lookup returns null.
   */
  private ActivityListeningDetailBinding(@NonNull ScrollView rootView,
      @NonNull LineChart listeningDetailLc, @NonNull TextView listeningDetailLeftLoss,
      @NonNull TextView listeningDetailRightLoss, @NonNull RelativeLayout listeningDetailRl,
      @NonNull TextView listeningDetailTime, @NonNull TextView saveListeningDetail,
      @NonNull CustomTitleBar titleBar, @NonNull TextView useListeningDetail) {
    this.rootView = rootView;
    this.listeningDetailLc = listeningDetailLc;
    this.listeningDetailLeftLoss = listeningDetailLeftLoss;
    this.listeningDetailRightLoss = listeningDetailRightLoss;
    this.listeningDetailRl = listeningDetailRl;
    this.listeningDetailTime = listeningDetailTime;
    this.saveListeningDetail = saveListeningDetail;
    this.titleBar = titleBar;
    this.useListeningDetail = useListeningDetail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListeningDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListeningDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the ScrollView itself, which is what bind
    // must cast. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_listening_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListeningDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here, so control reaches the throw with id still holding the
    // failing id.
    missingId: {
      // For example, if listening_detail_rl were missing, the chart and both loss views would be
      // found first, id would be left as R.id.listening_detail_rl, and the exception would name
      // it.
      id = R.id.listening_detail_lc;
      LineChart listeningDetailLc = rootView.findViewById(id);
      if (listeningDetailLc == null) {
        break missingId;
      }

      id = R.id.listening_detail_left_loss;
      TextView listeningDetailLeftLoss = rootView.findViewById(id);
      if (listeningDetailLeftLoss == null) {
        break missingId;
      }

      id = R.id.listening_detail_right_loss;
      TextView listeningDetailRightLoss = rootView.findViewById(id);
      if (listeningDetailRightLoss == null) {
        break missingId;
      }

      id = R.id.listening_detail_rl;
      RelativeLayout listeningDetailRl = rootView.findViewById(id);
      if (listeningDetailRl == null) {
        break missingId;
      }

      id = R.id.listening_detail_time;
      TextView listeningDetailTime = rootView.findViewById(id);
      if (listeningDetailTime == null) {
        break missingId;
      }

      id = R.id.save_listening_detail;
      TextView saveListeningDetail = rootView.findViewById(id);
      if (saveListeningDetail == null) {
        break missingId;
      }

      // title_bar is the seventh of eight lookups here, so use_listening_detail is reported as
      // missing only when title_bar is present.
      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.use_listening_detail;
      TextView useListeningDetail = rootView.findViewById(id);
      if (useListeningDetail == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityListeningDetailBinding((ScrollView) rootView, listeningDetailLc,
          listeningDetailLeftLoss, listeningDetailRightLoss, listeningDetailRl,
          listeningDetailTime, saveListeningDetail, titleBar, useListeningDetail);
    }
    // Only the first missing id reaches this point, and getResourceName expands it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
