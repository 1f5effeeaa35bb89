/*
 * Holds typed references to a bottom sheet rooted at a LinearLayout. The sheet shows a wind speed
 * line chart, an address, date and time, wind direction and speed text, and a native ad view with
 * its container. Either inflate overload builds the layout and passes its root to bind. bind looks
 * up thirteen ids in order and builds the binding only if all of them are found. A missing id ends
 * the lookups and is reported by resource name in a NullPointerException.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WindSpeedChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound as the chart library's LineChart, so the view under R.id.line_chart must be of that
   * class or bind throws ClassCastException.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final NativeTemplateView adsView;

  @NonNull
  public final LinearLayout adsContainer;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView dateTimeView;

  /**
   * timeClock and timeAmPmClock are TextClocks while dateTimeView is a plain TextView, so only
   * those two ids must point to TextClock views in the layout.
   */
  @NonNull
  public final TextClock timeClock;

  @NonNull
  public final TextClock timeAmPmClock;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView title2View;

  @NonNull
  public final TextView windDirectionView;

  @NonNull
  public final TextView windSpeedView;

  @NonNull
  public final TextView windSpeedSuffixView;

  /**
   * Assigns the references without checks; only bind verifies that each view exists.
   */
  public WindSpeedChartBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart,
      @NonNull NativeTemplateView adsView, @NonNull LinearLayout adsContainer,
      @NonNull LinearLayout timeLayout, @NonNull TextView addressView,
      @NonNull TextView dateTimeView, @NonNull TextClock timeClock,
      @NonNull TextClock timeAmPmClock, @NonNull TextView titleView, @NonNull TextView title2View,
      @NonNull TextView windDirectionView, @NonNull TextView windSpeedView,
      @NonNull TextView windSpeedSuffixView) {
    this.rootView = rootView;
    this.chart = chart;
    this.adsView = adsView;
    this.adsContainer = adsContainer;
    this.timeLayout = timeLayout;
    this.addressView = addressView;
    this.dateTimeView = dateTimeView;
    this.timeClock = timeClock;
    this.timeAmPmClock = timeAmPmClock;
    this.titleView = titleView;
    this.title2View = title2View;
    this.windDirectionView = windDirectionView;
    this.windSpeedView = windSpeedView;
    this.windSpeedSuffixView = windSpeedSuffixView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: passes null and false, so the inflated root gets no layout
   * parameters from a parent and is not attached.
   */
  @NonNull
  public static WindSpeedChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent, when given, only supplies layout parameters;
   * the view is attached separately. The binding always wraps the inflated root.
   */
  @NonNull
  public static WindSpeedChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_wind_speed_chart, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // the one-argument overload never reaches this with true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants hold all thirteen ids; the root itself is
   * not searched.
   */
  @NonNull
  public static WindSpeedChartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.line_chart;
      // The assignment casts the found view to LineChart, so a view of another class under this id
      // throws ClassCastException instead of breaking to the missing-id path.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.llyt_native_ads;
      NativeTemplateView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.llytNativeAdsContainer;
      LinearLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_time;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.txtv_address;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.txtv_date_time;
      TextView dateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeView == null) {
        break missingId;
      }

      id = R.id.txtv_time;
      TextClock timeClock = ViewBindings.findChildViewById(rootView, id);
      if (timeClock == null) {
        break missingId;
      }

      id = R.id.txtv_time_ampm;
      TextClock timeAmPmClock = ViewBindings.findChildViewById(rootView, id);
      if (timeAmPmClock == null) {
        break missingId;
      }

      id = R.id.txtv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.txtv_title_2;
      TextView title2View = ViewBindings.findChildViewById(rootView, id);
      if (title2View == null) {
        break missingId;
      }

      id = R.id.txtv_wind_direction;
      TextView windDirectionView = ViewBindings.findChildViewById(rootView, id);
      if (windDirectionView == null) {
        break missingId;
      }

      id = R.id.txtv_wind_speed;
      TextView windSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedView == null) {
        break missingId;
      }

      id = R.id.txtv_wind_speed_suffix;
      TextView windSpeedSuffixView = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedSuffixView == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a wrong root type surfaces as
      // ClassCastException only when all thirteen ids were found.
      return new WindSpeedChartBinding((LinearLayout) rootView, chart, adsView, adsContainer,
          timeLayout, addressView, dateTimeView, timeClock, timeAmPmClock, titleView, title2View,
          windDirectionView, windSpeedView, windSpeedSuffixView);
    }
    // Reached only through a break. For example, if R.id.txtv_time is missing, id still holds that
    // value, and the message names it even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
