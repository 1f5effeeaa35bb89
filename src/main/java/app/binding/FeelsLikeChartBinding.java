/*
 * Binds the views of the bottom_sheet_feels_like_chart layout to typed fields, so callers reach
 * the line chart, ad template, address, date, clock and title views without repeated lookups. Both
 * inflate overloads end in bind. bind searches the inflated root for each required id in turn,
 * then either builds the binding or throws on the first id it cannot find. The root must be a
 * LinearLayout because bind casts it, and every field is set once in the constructor.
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

public final class FeelsLikeChartBinding implements ViewBinding {
  /**
   * The view passed to bind, which getRoot returns unchanged. bind casts it only after every
   * lookup succeeds, so a root of another type fails with ClassCastException just before the
   * constructor would run.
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
  public final TextView txtvFeelsLike;

  @NonNull
  public final TextClock txtvTime;

  @NonNull
  public final TextClock txtvTimeAmpm;

  @NonNull
  public final TextView txtvTitle;

  /**
   * Stores each reference as given, with no checks. The NonNull marks are not enforced at run
   * time, so only the null checks in bind guarantee that none of these is null.
   */
  public FeelsLikeChartBinding(@NonNull LinearLayout rootView, @NonNull LineChart lineChart,
      @NonNull NativeTemplateView llytNativeAds, @NonNull LinearLayout llytNativeAdsContainer,
      @NonNull LinearLayout llytTime, @NonNull TextView txtvAddress, @NonNull TextView txtvDateTime,
      @NonNull TextView txtvFeelsLike, @NonNull TextClock txtvTime, @NonNull TextClock txtvTimeAmpm,
      @NonNull TextView txtvTitle) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.llytNativeAds = llytNativeAds;
    this.llytNativeAdsContainer = llytNativeAdsContainer;
    this.llytTime = llytTime;
    this.txtvAddress = txtvAddress;
    this.txtvDateTime = txtvDateTime;
    this.txtvFeelsLike = txtvFeelsLike;
    this.txtvTime = txtvTime;
    this.txtvTimeAmpm = txtvTimeAmpm;
    this.txtvTitle = txtvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeelsLikeChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeelsLikeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is left to the addView below. A true flag with a
    // null parent therefore fails at that call with NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_feels_like_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeelsLikeChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after any break the id variable names the view
    // that was not found. Lookups follow the constructor's parameter order, which decides which id
    // is reported when several are missing.
    missingId: {
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.llyt_native_ads;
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

      id = R.id.txtv_feels_like;
      TextView txtvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (txtvFeelsLike == null) {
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

      return new FeelsLikeChartBinding((LinearLayout) rootView, lineChart, llytNativeAds,
          llytNativeAdsContainer, llytTime, txtvAddress, txtvDateTime, txtvFeelsLike, txtvTime,
          txtvTimeAmpm, txtvTitle);
    }
    // Example: if every view but txtv_time is present, the block breaks at that step with id
    // holding that resource, and the message ends with its full resource name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
