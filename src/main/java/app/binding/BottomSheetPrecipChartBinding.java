/*
 * Gives typed access to the views of the bottom_sheet_precip_chart layout. inflate builds the view
 * tree, bind looks up ten required children by id, and the constructor stores them with the root
 * in final fields. The lookups run in a fixed order, and the first child that cannot be found
 * stops binding with a NullPointerException naming its resource id, so a returned binding never
 * holds a null view. The root must be a LinearLayout, because bind casts it.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.weather.radar_maps.accurate.chanel.R;

public final class BottomSheetPrecipChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CombinedChart chart;

  /**
   * Bound from R.id.llyt_native_ads but typed NativeTemplateView, so the element with that id must
   * be of that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NativeTemplateView nativeAdView;

  @NonNull
  public final LinearLayout nativeAdsContainer;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView precipIntensityText;

  @NonNull
  public final TextView precipUnitText;

  @NonNull
  public final TextClock timeClock;

  @NonNull
  public final TextClock timeAmPmClock;

  public BottomSheetPrecipChartBinding(@NonNull LinearLayout rootView,
      @NonNull CombinedChart chart, @NonNull NativeTemplateView nativeAdView,
      @NonNull LinearLayout nativeAdsContainer, @NonNull LinearLayout timeContainer,
      @NonNull TextView addressText, @NonNull TextView dateTimeText,
      @NonNull TextView precipIntensityText, @NonNull TextView precipUnitText,
      @NonNull TextClock timeClock, @NonNull TextClock timeAmPmClock) {
    this.rootView = rootView;
    this.chart = chart;
    this.nativeAdView = nativeAdView;
    this.nativeAdsContainer = nativeAdsContainer;
    this.timeContainer = timeContainer;
    this.addressText = addressText;
    this.dateTimeText = dateTimeText;
    this.precipIntensityText = precipIntensityText;
    this.precipUnitText = precipUnitText;
    this.timeClock = timeClock;
    this.timeAmPmClock = timeAmPmClock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object bind received as rootView, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static BottomSheetPrecipChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPrecipChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and that root is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_precip_chart, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPrecipChartBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the missing view's id. For example, if txtv_address is absent, the chart, ad and
    // both container lookups succeed, id is R.id.txtv_address when the block is left, and the
    // message names that resource.
    missingId: {
      id = R.id.combinedChart;
      // findChildViewById searches the root's children and their descendants, so a match on the
      // root itself is not returned.
      CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.llyt_native_ads;
      NativeTemplateView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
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
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.txtv_date_time;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.txtv_precip_intensity;
      TextView precipIntensityText = ViewBindings.findChildViewById(rootView, id);
      if (precipIntensityText == null) {
        break missingId;
      }

      id = R.id.txtv_precip_unit;
      TextView precipUnitText = ViewBindings.findChildViewById(rootView, id);
      if (precipUnitText == null) {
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

      // This line is reached only when all ten lookups succeed. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new BottomSheetPrecipChartBinding((LinearLayout) rootView, chart, nativeAdView,
          nativeAdsContainer, timeContainer, addressText, dateTimeText, precipIntensityText,
          precipUnitText, timeClock, timeAmPmClock);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
