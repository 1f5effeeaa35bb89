/*
 * Binds the views of the bottom_sheet_pressure_chart layout: a LineChart, a NativeTemplateView,
 * several text fields and two TextClock views. A binding comes either from inflate, which builds
 * the tree and passes it to bind, or from bind called on a tree the caller already has. bind fails
 * on the first of its eleven required ids that it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.weather.radar_maps.accurate.chanel.R;

public final class PressureChartBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout. getRoot returns this same
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final NativeTemplateView llytNativeAds;

  @NonNull
  public final LinearLayout llytNativeAdsContainer;

  @NonNull
  public final LinearLayout llytTime;

  @NonNull
  public final TextView txtvAddress;

  @NonNull
  public final TextView txtvDateTime;

  @NonNull
  public final TextView txtvPressure;

  @NonNull
  public final TextView txtvPressureSuffix;

  /**
   * txtvTime and txtvTimeAmpm are TextClock views, which redraw their text from the current time
   * on their own. Text written to them directly is replaced on the next tick, so their display is
   * controlled through their format settings.
   */
  @NonNull
  public final TextClock txtvTime;

  @NonNull
  public final TextClock txtvTimeAmpm;

  @NonNull
  public final TextView txtvTitle;

  public PressureChartBinding(@NonNull LinearLayout rootView, @NonNull LineChart lineChart,
      @NonNull NativeTemplateView llytNativeAds,
      @NonNull LinearLayout llytNativeAdsContainer, @NonNull LinearLayout llytTime,
      @NonNull TextView txtvAddress, @NonNull TextView txtvDateTime, @NonNull TextView txtvPressure,
      @NonNull TextView txtvPressureSuffix, @NonNull TextClock txtvTime,
      @NonNull TextClock txtvTimeAmpm, @NonNull TextView txtvTitle) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.llytNativeAds = llytNativeAds;
    this.llytNativeAdsContainer = llytNativeAdsContainer;
    this.llytTime = llytTime;
    this.txtvAddress = txtvAddress;
    this.txtvDateTime = txtvDateTime;
    this.txtvPressure = txtvPressure;
    this.txtvPressureSuffix = txtvPressureSuffix;
    this.txtvTime = txtvTime;
    this.txtvTimeAmpm = txtvTimeAmpm;
    this.txtvTitle = txtvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout parameters from a parent and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static PressureChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to inflate with attachToRoot false only so the root gets matching layout
   * parameters. When attachToParent is true, parent must be non-null, because addView is then
   * called on it directly.
   */
  @NonNull
  public static PressureChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_pressure_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if txtv_pressure is absent, the first six lookups succeed, id is left at
   * R.id.txtv_pressure, and the four lookups after it are skipped before the exception names that
   * id.
   */
  @NonNull
  public static PressureChartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.llyt_native_ads;
      // The view under llyt_native_ads must be assignable to NativeTemplateView; a view of any
      // other class throws ClassCastException here rather than the missing-view error.
      NativeTemplateView llytNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (llytNativeAds == null) {
        break missingId;
      }

      id = R.id.llytNativeAdsContainer;
      LinearLayout llytNativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llytNativeAdsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_time;
      LinearLayout llytTime = ViewBindings.findChildViewById(rootView, id);
      if (llytTime == null) {
        break missingId;
      }

      id = R.id.txtv_address;
      TextView txtvAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtvAddress == null) {
        break missingId;
      }

      id = R.id.txtv_date_time;
      TextView txtvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtvDateTime == null) {
        break missingId;
      }

      id = R.id.txtv_pressure;
      TextView txtvPressure = ViewBindings.findChildViewById(rootView, id);
      if (txtvPressure == null) {
        break missingId;
      }

      id = R.id.txtv_pressure_suffix;
      TextView txtvPressureSuffix = ViewBindings.findChildViewById(rootView, id);
      if (txtvPressureSuffix == null) {
        break missingId;
      }

      id = R.id.txtv_time;
      TextClock txtvTime = ViewBindings.findChildViewById(rootView, id);
      if (txtvTime == null) {
        break missingId;
      }

      id = R.id.txtv_time_ampm;
      TextClock txtvTimeAmpm = ViewBindings.findChildViewById(rootView, id);
      if (txtvTimeAmpm == null) {
        break missingId;
      }

      id = R.id.txtv_title;
      TextView txtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast of the root to LinearLayout comes
      // after them, so a wrong root type is detected last.
      return new PressureChartBinding((LinearLayout) rootView, lineChart, llytNativeAds,
          llytNativeAdsContainer, llytTime, txtvAddress, txtvDateTime, txtvPressure,
          txtvPressureSuffix, txtvTime, txtvTimeAmpm, txtvTitle);
    }
    // id still holds the id whose lookup failed, so the message names that view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
