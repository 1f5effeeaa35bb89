/*
 * Gives typed access to the hourly_info_new_frmt screen, a LinearLayout root with an app bar, a
 * scroll view, a RecyclerView, an ad container with a NativeTemplateView, two plain views and two
 * included layouts. bind looks up each child by id in order. For the chart and loading includes it
 * first checks that the view exists, then hands it to that layout's own binding and stores that
 * object in place of the raw view. Any missing id ends binding with a NullPointerException naming
 * it, and nothing partial is returned.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;
import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class HourlyInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View adsBoxAlpha;

  @NonNull
  public final CommAppbar appBar;

  /**
   * Nested binding for the included chart layout rather than a view; its root was found under
   * hourly_chart.
   */
  @NonNull
  public final HourlyChartsBinding hourlyChart;

  /**
   * Nested binding for the included loading layout, whose root was found under layout_loading.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final ConstraintLayout adsContainer;

  @NonNull
  public final NativeTemplateView adsView;

  @NonNull
  public final RecyclerView hourlyList;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final View viewBoxAlpha;

  public HourlyInfoBinding(@NonNull LinearLayout rootView, @NonNull View adsBoxAlpha,
      @NonNull CommAppbar appBar, @NonNull HourlyChartsBinding hourlyChart,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull ConstraintLayout adsContainer,
      @NonNull NativeTemplateView adsView, @NonNull RecyclerView hourlyList,
      @NonNull NestedScrollView mainScrollView, @NonNull View viewBoxAlpha) {
    this.rootView = rootView;
    this.adsBoxAlpha = adsBoxAlpha;
    this.appBar = appBar;
    this.hourlyChart = hourlyChart;
    this.loadingLayout = loadingLayout;
    this.adsContainer = adsContainer;
    this.adsView = adsView;
    this.hourlyList = hourlyList;
    this.mainScrollView = mainScrollView;
    this.viewBoxAlpha = viewBoxAlpha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hourly_info_new_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyInfoBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ads_box_alpha;
      View adsBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (adsBoxAlpha == null) {
        break missingId;
      }

      id = R.id.commAppBar;
      CommAppbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.hourly_chart;
      View hourlyChart = ViewBindings.findChildViewById(rootView, id);
      if (hourlyChart == null) {
        break missingId;
      }
      // HourlyChartsBinding.bind validates its own children, so an error raised here names an id
      // from the chart layout, not this one.
      HourlyChartsBinding hourlyChartBinding = HourlyChartsBinding.bind(hourlyChart);

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Bound as soon as its root is found, before the ad container is checked. An error from
      // inside this nested bind can therefore surface even when later ids of this screen are also
      // missing.
      LoadingLayoutBinding loadingLayout = LoadingLayoutBinding.bind(layoutLoading);

      id = R.id.llytAdsContainer;
      ConstraintLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.rv_hourly;
      RecyclerView hourlyList = ViewBindings.findChildViewById(rootView, id);
      if (hourlyList == null) {
        break missingId;
      }

      id = R.id.scroll_view_main;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha == null) {
        break missingId;
      }

      // Both nested bindings are stored, not their raw root views; the cast requires this layout's
      // root to be a LinearLayout.
      return new HourlyInfoBinding((LinearLayout) rootView, adsBoxAlpha, appBar, hourlyChartBinding,
          loadingLayout, adsContainer, adsView, hourlyList, mainScrollView, viewBoxAlpha);
    }
    // Only reached by a break from this method's own checks; failures inside the nested binds are
    // not caught here and pass straight to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
