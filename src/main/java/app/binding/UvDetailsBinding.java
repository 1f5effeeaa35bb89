/*
 * Binds the uv_details_frmt layout to typed fields: the UV line chart, index and summary text,
 * location and date labels, two text clocks, ad containers and overlay views. inflate builds the
 * tree detached, attaches it on request, then calls bind. bind walks the required ids in a fixed
 * order and throws an exception naming the first one missing. llMain is the LinearLayout root
 * itself, obtained by cast rather than lookup, and llPlaceholder is a LoadingLayoutBinding built
 * over the view with id layout_loading.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;
import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.weather.radar_maps.accurate.chanel.R;

public final class UvDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View adsBoxAlpha;

  @NonNull
  public final CommAppbar commAppBar;

  /**
   * Same reference as rootView, taken from the root by cast in bind.
   */
  @NonNull
  public final LinearLayout llMain;

  /**
   * Nested LoadingLayoutBinding over the view whose id is layout_loading; the field name does not
   * match that id.
   */
  @NonNull
  public final LoadingLayoutBinding llPlaceholder;

  @NonNull
  public final ConstraintLayout llytAdsUvIndex;

  @NonNull
  public final LinearLayout llytDatetime;

  @NonNull
  public final NativeTemplateView llytDialogAds;

  @NonNull
  public final TextView txtvAddressLocation;

  @NonNull
  public final TextView txtvDateTime;

  @NonNull
  public final TextClock txtvTime;

  @NonNull
  public final TextClock txtvTimeAmpm;

  @NonNull
  public final TextView txtvUvIndex;

  @NonNull
  public final TextView txtvUvSummary;

  @NonNull
  public final LineChart uvLineChart;

  @NonNull
  public final View viewBoxAlpha;

  /**
   * Stores the references as passed. bind supplies the same LinearLayout for rootView and llMain,
   * and the nested loading binding rather than its raw view.
   */
  public UvDetailsBinding(@NonNull LinearLayout rootView, @NonNull View adsBoxAlpha,
      @NonNull CommAppbar commAppBar, @NonNull LinearLayout llMain,
      @NonNull LoadingLayoutBinding llPlaceholder, @NonNull ConstraintLayout llytAdsUvIndex,
      @NonNull LinearLayout llytDatetime, @NonNull NativeTemplateView llytDialogAds,
      @NonNull TextView txtvAddressLocation, @NonNull TextView txtvDateTime,
      @NonNull TextClock txtvTime, @NonNull TextClock txtvTimeAmpm, @NonNull TextView txtvUvIndex,
      @NonNull TextView txtvUvSummary, @NonNull LineChart uvLineChart, @NonNull View viewBoxAlpha) {
    this.rootView = rootView;
    this.adsBoxAlpha = adsBoxAlpha;
    this.commAppBar = commAppBar;
    this.llMain = llMain;
    this.llPlaceholder = llPlaceholder;
    this.llytAdsUvIndex = llytAdsUvIndex;
    this.llytDatetime = llytDatetime;
    this.llytDialogAds = llytDialogAds;
    this.txtvAddressLocation = txtvAddressLocation;
    this.txtvDateTime = txtvDateTime;
    this.txtvTime = txtvTime;
    this.txtvTimeAmpm = txtvTimeAmpm;
    this.txtvUvIndex = txtvUvIndex;
    this.txtvUvSummary = txtvUvSummary;
    this.uvLineChart = uvLineChart;
    this.viewBoxAlpha = viewBoxAlpha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UvDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching waits for the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uv_details_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UvDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break from any step leaves id at the value it was just set to, which is the view that was
    // not found.
    missingId: {
      id = R.id.ads_box_alpha;
      View adsBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (adsBoxAlpha == null) {
        break missingId;
      }

      id = R.id.commAppBar;
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      // The cast comes before the layout_loading lookup. A root that is not a LinearLayout fails
      // with ClassCastException once ads_box_alpha and commAppBar are found, before the later ids
      // are checked.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.layout_loading;
      View llPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceholder == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so LoadingLayoutBinding.bind always receives a
      // found view. An exception from it ends this method before llyt_ads_uv_index is searched.
      LoadingLayoutBinding binding_llPlaceholder = LoadingLayoutBinding.bind(llPlaceholder);

      id = R.id.llyt_ads_uv_index;
      ConstraintLayout llytAdsUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (llytAdsUvIndex == null) {
        break missingId;
      }

      id = R.id.llyt_datetime;
      LinearLayout llytDatetime = ViewBindings.findChildViewById(rootView, id);
      if (llytDatetime == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (llytDialogAds == null) {
        break missingId;
      }

      id = R.id.txtv_address_location;
      TextView txtvAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtvAddressLocation == null) {
        break missingId;
      }

      id = R.id.txtv_date_time;
      TextView txtvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtvDateTime == null) {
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

      id = R.id.txtv_uv_index;
      TextView txtvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvIndex == null) {
        break missingId;
      }

      id = R.id.txtv_uv_summary;
      TextView txtvUvSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvSummary == null) {
        break missingId;
      }

      id = R.id.uv_line_chart;
      LineChart uvLineChart = ViewBindings.findChildViewById(rootView, id);
      if (uvLineChart == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha == null) {
        break missingId;
      }

      // All fourteen searched views are non-null at this point and the nested binding has been
      // built. The constructor receives them in the order the fields are declared.
      return new UvDetailsBinding((LinearLayout) rootView, adsBoxAlpha, commAppBar, llMain,
          binding_llPlaceholder, llytAdsUvIndex, llytDatetime, llytDialogAds, txtvAddressLocation,
          txtvDateTime, txtvTime, txtvTimeAmpm, txtvUvIndex, txtvUvSummary, uvLineChart,
          viewBoxAlpha);
    }
    // Example: a layout without uv_line_chart passes twelve lookups and breaks on the thirteenth
    // with id set to that resource. The exception message then ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
