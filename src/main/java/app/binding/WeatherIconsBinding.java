/*
 * Gives typed access to four icon rows in the customize_weather_icons_frmt layout and to four
 * images used as checked indicators. inflate builds that layout and passes it to bind. bind finds
 * all four indicators, then all four rows, and throws naming the first id it cannot find. The
 * numbers in field names follow the numbers in the ids: checkedIndicatorN comes from
 * imgv_check_wicN and iconLayoutN from llyt_wicN.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class WeatherIconsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkedIndicator1;

  @NonNull
  public final ImageView checkedIndicator2;

  @NonNull
  public final ImageView checkedIndicator3;

  @NonNull
  public final ImageView checkedIndicator4;

  @NonNull
  public final LinearLayout iconLayout1;

  @NonNull
  public final LinearLayout iconLayout2;

  @NonNull
  public final LinearLayout iconLayout3;

  @NonNull
  public final LinearLayout iconLayout4;

  /**
   * Parameters take indicators 1 to 4 and then rows 1 to 4; since the indicators all share
   * ImageView and the rows all share LinearLayout, a swapped pair compiles and silently mismatches
   * the numbers.
   */
  public WeatherIconsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkedIndicator1, @NonNull ImageView checkedIndicator2,
      @NonNull ImageView checkedIndicator3, @NonNull ImageView checkedIndicator4,
      @NonNull LinearLayout iconLayout1, @NonNull LinearLayout iconLayout2,
      @NonNull LinearLayout iconLayout3, @NonNull LinearLayout iconLayout4) {
    this.rootView = rootView;
    this.checkedIndicator1 = checkedIndicator1;
    this.checkedIndicator2 = checkedIndicator2;
    this.checkedIndicator3 = checkedIndicator3;
    this.checkedIndicator4 = checkedIndicator4;
    this.iconLayout1 = iconLayout1;
    this.iconLayout2 = iconLayout2;
    this.iconLayout3 = iconLayout3;
    this.iconLayout4 = iconLayout4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind casts to LinearLayout;
    // attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.customize_weather_icons_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static WeatherIconsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgv_check_wic1;
      ImageView checkedIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (checkedIndicator1 == null) {
        break missingId;
      }

      id = R.id.imgv_check_wic2;
      ImageView checkedIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (checkedIndicator2 == null) {
        break missingId;
      }

      id = R.id.imgv_check_wic3;
      ImageView checkedIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (checkedIndicator3 == null) {
        break missingId;
      }

      id = R.id.imgv_check_wic4;
      ImageView checkedIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (checkedIndicator4 == null) {
        break missingId;
      }

      // Rows are looked up only after all four indicators, so a layout lacking both
      // imgv_check_wic2 and llyt_wic1 reports imgv_check_wic2.
      id = R.id.llyt_wic1;
      LinearLayout iconLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout1 == null) {
        break missingId;
      }

      id = R.id.llyt_wic2;
      LinearLayout iconLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout2 == null) {
        break missingId;
      }

      id = R.id.llyt_wic3;
      LinearLayout iconLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout3 == null) {
        break missingId;
      }

      id = R.id.llyt_wic4;
      LinearLayout iconLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout4 == null) {
        break missingId;
      }

      // The cast runs after all eight lookups, so a root of the wrong type is reported only when
      // every child exists.
      return new WeatherIconsBinding((LinearLayout) rootView, checkedIndicator1, checkedIndicator2,
          checkedIndicator3, checkedIndicator4, iconLayout1, iconLayout2, iconLayout3, iconLayout4);
    }
    // Reached only through a break; id then holds the first id that failed, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
