/*
 * Gives typed access to the address form: a title bar, a free-text address field, and country,
 * province, city and district rows, each paired with a text view. inflate creates the tree from
 * R.layout.activity_address_message, and bind resolves all ten views by id under the given root.
 * It builds an instance only when every view is found, so each public field is non-null for the
 * instance's lifetime. getRoot returns the LinearLayout root, which is the view to display.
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

public final class ActivityAddressMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressCountryItem;

  @NonNull
  public final TextView addressCountryView;

  @NonNull
  public final EditText addressMessageAddressEt;

  @NonNull
  public final LinearLayout addressMessageCityLl;

  @NonNull
  public final TextView addressMessageCityTv;

  @NonNull
  public final LinearLayout addressMessageDistrictLl;

  @NonNull
  public final TextView addressMessageDistrictTv;

  @NonNull
  public final LinearLayout addressMessageProvinceLl;

  @NonNull
  public final TextView addressMessageProvinceTv;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ActivityAddressMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressCountryItem, @NonNull TextView addressCountryView,
      @NonNull EditText addressMessageAddressEt, @NonNull LinearLayout addressMessageCityLl,
      @NonNull TextView addressMessageCityTv, @NonNull LinearLayout addressMessageDistrictLl,
      @NonNull TextView addressMessageDistrictTv, @NonNull LinearLayout addressMessageProvinceLl,
      @NonNull TextView addressMessageProvinceTv, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.addressCountryItem = addressCountryItem;
    this.addressCountryView = addressCountryView;
    this.addressMessageAddressEt = addressMessageAddressEt;
    this.addressMessageCityLl = addressMessageCityLl;
    this.addressMessageCityTv = addressMessageCityTv;
    this.addressMessageDistrictLl = addressMessageDistrictLl;
    this.addressMessageDistrictTv = addressMessageDistrictTv;
    this.addressMessageProvinceLl = addressMessageProvinceLl;
    this.addressMessageProvinceTv = addressMessageProvinceTv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with attach set to true would return
    // parent instead of the layout root. The root is added afterwards by hand, so parent must be
    // non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_address_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below names the missing view.
    int id;
    // The labeled block is a single exit for failures: any null lookup breaks out to the code
    // after it, where id still holds the id that failed. For example, if the layout lacked
    // address_message_city_tv, the first four lookups succeed, the fifth breaks out, and the
    // exception names that id.
    missingId: {
      id = R.id.address_country_item;
      LinearLayout addressCountryItem = rootView.findViewById(id);
      if (addressCountryItem == null) {
        break missingId;
      }

      id = R.id.address_country_view;
      TextView addressCountryView = rootView.findViewById(id);
      if (addressCountryView == null) {
        break missingId;
      }

      id = R.id.address_message_address_et;
      EditText addressMessageAddressEt = rootView.findViewById(id);
      if (addressMessageAddressEt == null) {
        break missingId;
      }

      id = R.id.address_message_city_ll;
      LinearLayout addressMessageCityLl = rootView.findViewById(id);
      if (addressMessageCityLl == null) {
        break missingId;
      }

      id = R.id.address_message_city_tv;
      TextView addressMessageCityTv = rootView.findViewById(id);
      if (addressMessageCityTv == null) {
        break missingId;
      }

      id = R.id.address_message_district_ll;
      LinearLayout addressMessageDistrictLl = rootView.findViewById(id);
      if (addressMessageDistrictLl == null) {
        break missingId;
      }

      id = R.id.address_message_district_tv;
      TextView addressMessageDistrictTv = rootView.findViewById(id);
      if (addressMessageDistrictTv == null) {
        break missingId;
      }

      id = R.id.address_message_province_ll;
      LinearLayout addressMessageProvinceLl = rootView.findViewById(id);
      if (addressMessageProvinceLl == null) {
        break missingId;
      }

      id = R.id.address_message_province_tv;
      TextView addressMessageProvinceTv = rootView.findViewById(id);
      if (addressMessageProvinceTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with ClassCastException, not with the missing-view error.
      return new ActivityAddressMessageBinding((LinearLayout) rootView, addressCountryItem,
          addressCountryView, addressMessageAddressEt, addressMessageCityLl, addressMessageCityTv,
          addressMessageDistrictLl, addressMessageDistrictTv, addressMessageProvinceLl,
          addressMessageProvinceTv, titleBar);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
