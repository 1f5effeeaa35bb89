/*
 * Binds a layout holding three LineChart views (tempChart, rainChart, snowChart), a FrameLayout, a
 * touch-area LinearLayout and a RecyclerView named rvDailyHeader. It is built only by bind, on a
 * view inflated elsewhere. bind looks up six ids in order and throws a NullPointerException naming
 * the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.weather.radar_maps.accurate.chanel.R;

public final class ForecastChartsBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind, so the bound layout's top element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flytPrecipChart;

  @NonNull
  public final LinearLayout llytTouchArea;

  @NonNull
  public final LineChart rainChart;

  @NonNull
  public final RecyclerView rvDailyHeader;

  @NonNull
  public final LineChart snowChart;

  @NonNull
  public final LineChart tempChart;

  public ForecastChartsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flytPrecipChart, @NonNull LinearLayout llytTouchArea,
      @NonNull LineChart rainChart, @NonNull RecyclerView rvDailyHeader,
      @NonNull LineChart snowChart, @NonNull LineChart tempChart) {
    this.rootView = rootView;
    this.flytPrecipChart = flytPrecipChart;
    this.llytTouchArea = llytTouchArea;
    this.rainChart = rainChart;
    this.rvDailyHeader = rvDailyHeader;
    this.snowChart = snowChart;
    this.tempChart = tempChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastChartsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null. If rain_chart were absent, the first two
    // lookups would succeed, id would stay at R.id.rain_chart, and the exception would name it.
    missingId: {
      id = R.id.flyt_precip_chart;
      FrameLayout flytPrecipChart = ViewBindings.findChildViewById(rootView, id);
      if (flytPrecipChart == null) {
        break missingId;
      }

      id = R.id.llyt_touch_area;
      LinearLayout llytTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (llytTouchArea == null) {
        break missingId;
      }

      id = R.id.rain_chart;
      // The assignment to LineChart checks the found view's class, so an element with this id of
      // another type fails with a ClassCastException.
      LineChart rainChart = ViewBindings.findChildViewById(rootView, id);
      if (rainChart == null) {
        break missingId;
      }

      id = R.id.rv_daily_header;
      RecyclerView rvDailyHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyHeader == null) {
        break missingId;
      }

      id = R.id.snow_chart;
      LineChart snowChart = ViewBindings.findChildViewById(rootView, id);
      if (snowChart == null) {
        break missingId;
      }

      id = R.id.temp_chart;
      LineChart tempChart = ViewBindings.findChildViewById(rootView, id);
      if (tempChart == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the passed view is not a LinearLayout.
      return new ForecastChartsBinding((LinearLayout) rootView, flytPrecipChart, llytTouchArea,
          rainChart, rvDailyHeader, snowChart, tempChart);
    }
    // Only reached through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
