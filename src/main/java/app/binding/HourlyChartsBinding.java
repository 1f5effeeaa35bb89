/*
 * Gives typed access to a LinearLayout-rooted view tree holding three LineChart views, a
 * RecyclerView and another LinearLayout, found by ID in a tree that already exists. Unlike the
 * other bindings here, the class has bind but no inflate, so the caller must create the views and
 * pass in their root. The object only keeps references and neither creates nor attaches any view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.weather.radar_maps.accurate.chanel.R;

public final class HourlyChartsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llytTouchArea;

  /**
   * rainChart, snowChart and tempChart share one type. If their IDs were swapped in the layout,
   * binding would still succeed, and each field would then refer to the other chart view.
   */
  @NonNull
  public final LineChart rainChart;

  @NonNull
  public final RecyclerView rvHourlyHeader;

  @NonNull
  public final LineChart snowChart;

  @NonNull
  public final LineChart tempChart;

  public HourlyChartsBinding(@NonNull LinearLayout root, @NonNull LinearLayout llytTouchArea,
      @NonNull LineChart rainChart, @NonNull RecyclerView rvHourlyHeader,
      @NonNull LineChart snowChart, @NonNull LineChart tempChart) {
    this.root = root;
    this.llytTouchArea = llytTouchArea;
    this.rainChart = rainChart;
    this.rvHourlyHeader = rvHourlyHeader;
    this.snowChart = snowChart;
    this.tempChart = tempChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HourlyChartsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first null result stops binding, and later IDs are not looked up. id keeps the ID that
      // failed for the message below.
      id = R.id.llyt_touch_area;
      LinearLayout llytTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (llytTouchArea == null) {
        break missingId;
      }

      id = R.id.rain_chart;
      LineChart rainChart = ViewBindings.findChildViewById(rootView, id);
      if (rainChart == null) {
        break missingId;
      }

      id = R.id.rv_hourly_header;
      RecyclerView rvHourlyHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvHourlyHeader == null) {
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

      return new HourlyChartsBinding((LinearLayout) rootView, llytTouchArea, rainChart,
          rvHourlyHeader, snowChart, tempChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
