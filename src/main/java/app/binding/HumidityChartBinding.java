/*
 * Wraps the inflated bottom_sheet_humidity_chart layout in an object holding typed references to
 * its line chart, native ad views, time container, text views and text clocks. Callers either use
 * one of the two inflate overloads, which both end in bind, or pass an already inflated root to
 * bind directly. bind looks up each child by id in a fixed order and fails on the first one
 * absent. Only then does it build the holder, whose getRoot returns the LinearLayout root.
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

public final class HumidityChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LineChart lineChart;

  /**
   * This is the NativeTemplateView found under R.id.llyt_native_ads; nativeAdsContainer is a
   * separate LinearLayout found under R.id.llytNativeAdsContainer.
   */
  @NonNull
  public final NativeTemplateView nativeAds;

  @NonNull
  public final LinearLayout nativeAdsContainer;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView humidIndex;

  @NonNull
  public final TextClock time;

  @NonNull
  public final TextClock timeAmpm;

  public HumidityChartBinding(@NonNull LinearLayout rootView, @NonNull LineChart lineChart,
      @NonNull NativeTemplateView nativeAds, @NonNull LinearLayout nativeAdsContainer,
      @NonNull LinearLayout timeContainer, @NonNull TextView address,
      @NonNull TextView dateTimeText, @NonNull TextView humidIndex, @NonNull TextClock time,
      @NonNull TextClock timeAmpm) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.nativeAds = nativeAds;
    this.nativeAdsContainer = nativeAdsContainer;
    this.timeContainer = timeContainer;
    this.address = address;
    this.dateTimeText = dateTimeText;
    this.humidIndex = humidIndex;
    this.time = time;
    this.timeAmpm = timeAmpm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HumidityChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HumidityChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the layout root, and bind would then be handed the wrong view;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_humidity_chart, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HumidityChartBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in this
      // sequence is reported.
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.llyt_native_ads;
      NativeTemplateView nativeAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds == null) {
        break missingId;
      }

      id = R.id.llytNativeAdsContainer;
      LinearLayout nativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_time;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.txtv_address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.txtv_date_time;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.txtv_humid_index;
      TextView humidIndex = ViewBindings.findChildViewById(rootView, id);
      if (humidIndex == null) {
        break missingId;
      }

      id = R.id.txtv_time;
      TextClock time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.txtv_time_ampm;
      TextClock timeAmpm = ViewBindings.findChildViewById(rootView, id);
      if (timeAmpm == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new HumidityChartBinding((LinearLayout) rootView, lineChart, nativeAds,
          nativeAdsContainer, timeContainer, address, dateTimeText, humidIndex, time, timeAmpm);
    }
    // getResourceName turns the last id tried into its package:type/name form; for example, a
    // missing txtv_address gives a message ending in id/txtv_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
