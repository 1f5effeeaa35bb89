/*
 * Wraps the smart_dialog_weather_highlight layout, whose root is a LinearLayout, in typed
 * references to its text fields, images, a checkbox, a bar chart from the MPAndroidChart library
 * and ad containers. inflate creates the tree from that layout and passes it to bind, or a caller
 * hands bind a tree inflated elsewhere. bind looks up each child by id in a fixed order and stops
 * at the first one it cannot find, throwing an exception that names it. Only when every child is
 * found does it call the constructor, which just stores the references. Callers then read the
 * public final fields and place getRoot in their hierarchy.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.weather.radar_maps.accurate.chanel.R;

public final class WeatherHighlightBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView txtvHumidity;

  /**
   * Typed as CheckBox, so its checked state can be read without a cast.
   */
  public final CheckBox chkbNotShowAgain;

  public final ImageView imgvCloseDialog;

  /**
   * Bound from R.id.linearLayout3, the same id constant that WeatherSliderBinding looks up. Each
   * binding searches only under its own root, so neither picks up the other's view.
   */
  public final LinearLayout linearLayout3;

  public final TextView txtvChanceOfPrecipitation;

  public final TextView txtvWeatherSummary;

  public final LinearLayout llytOpenChanceOfPrecipitation;

  public final TextView txtvTitleChanceOfPrecipitation;

  public final TextView txtvDewPointSummary;

  /**
   * Typed as MPAndroidChart's BarChart and bound from R.id.precip_bar_chart. A view with that id
   * but of another class makes bind throw ClassCastException.
   */
  public final BarChart precipBarChart;

  public final LinearLayout llytOpenHumidity;

  /**
   * Bound from R.id.view_start_weight; viewEndWeight likewise comes from R.id.view_end_weight.
   */
  public final View viewStartWeight;

  public final ImageView imgvChanceOfPrecipitation;

  public final View viewAdsContainerProp;

  public final TextView txtvUvIndex;

  /**
   * Typed as NativeTemplateView and bound from R.id.llyt_dialog_ads, the same id and type
   * WarningListBinding uses for its field of this name.
   */
  public final NativeTemplateView llytDialogAds;

  public final TextView txtvTemperature;

  public final LinearLayout llytAdsContainer;

  public final TextView txtvAddress;

  public final TextView txtvUvSummary;

  public final LinearLayout llytOpenUvIndex;

  public final ConstraintLayout clytAdsContainerProp;

  public final TextView txtvTemperatureSuffix;

  public final View viewEndWeight;

  public final ImageView imgvWeatherIcon;

  /**
   * The parameters follow a different order from the field declarations, so a direct caller must
   * match this signature. No argument is checked, and only bind guarantees that none is null.
   */
  public WeatherHighlightBinding(LinearLayout rootView, CheckBox chkbNotShowAgain,
      ConstraintLayout clytAdsContainerProp, ImageView imgvChanceOfPrecipitation,
      ImageView imgvCloseDialog, ImageView imgvWeatherIcon, LinearLayout linearLayout3,
      LinearLayout llytAdsContainer, NativeTemplateView llytDialogAds,
      LinearLayout llytOpenChanceOfPrecipitation, LinearLayout llytOpenHumidity,
      LinearLayout llytOpenUvIndex, BarChart precipBarChart, TextView txtvAddress,
      TextView txtvChanceOfPrecipitation, TextView txtvDewPointSummary, TextView txtvHumidity,
      TextView txtvTemperature, TextView txtvTemperatureSuffix,
      TextView txtvTitleChanceOfPrecipitation, TextView txtvUvIndex, TextView txtvUvSummary,
      TextView txtvWeatherSummary, View viewAdsContainerProp, View viewEndWeight,
      View viewStartWeight) {
    this.rootView = rootView;
    this.chkbNotShowAgain = chkbNotShowAgain;
    this.clytAdsContainerProp = clytAdsContainerProp;
    this.imgvChanceOfPrecipitation = imgvChanceOfPrecipitation;
    this.imgvCloseDialog = imgvCloseDialog;
    this.imgvWeatherIcon = imgvWeatherIcon;
    this.linearLayout3 = linearLayout3;
    this.llytAdsContainer = llytAdsContainer;
    this.llytDialogAds = llytDialogAds;
    this.llytOpenChanceOfPrecipitation = llytOpenChanceOfPrecipitation;
    this.llytOpenHumidity = llytOpenHumidity;
    this.llytOpenUvIndex = llytOpenUvIndex;
    this.precipBarChart = precipBarChart;
    this.txtvAddress = txtvAddress;
    this.txtvChanceOfPrecipitation = txtvChanceOfPrecipitation;
    this.txtvDewPointSummary = txtvDewPointSummary;
    this.txtvHumidity = txtvHumidity;
    this.txtvTemperature = txtvTemperature;
    this.txtvTemperatureSuffix = txtvTemperatureSuffix;
    this.txtvTitleChanceOfPrecipitation = txtvTitleChanceOfPrecipitation;
    this.txtvUvIndex = txtvUvIndex;
    this.txtvUvSummary = txtvUvSummary;
    this.txtvWeatherSummary = txtvWeatherSummary;
    this.viewAdsContainerProp = viewAdsContainerProp;
    this.viewEndWeight = viewEndWeight;
    this.viewStartWeight = viewStartWeight;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, so callers need no cast.
    return rootView;
  }

  public static WeatherHighlightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters for the new root.
    View root = inflater.inflate(R.layout.smart_dialog_weather_highlight, parent, false);
    // Attaching happens here instead. With attachToParent true, parent must be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child raises its exception only after the root
    // already sits in parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout holding every listed id with the declared class.
   * Lookups run in the order written below, and the first id not found is the one the exception
   * reports.
   */
  public static WeatherHighlightBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and leaving id on the absent
    // view. The code after the block is reached only on failure.
    missingId: {
      id = R.id.chkbNotShowAgain;
      CheckBox chkbNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (chkbNotShowAgain == null) {
        break missingId;
      }

      id = R.id.clytAdsContainerProp;
      ConstraintLayout clytAdsContainerProp = ViewBindings.findChildViewById(rootView, id);
      if (clytAdsContainerProp == null) {
        break missingId;
      }

      id = R.id.imgvChanceOfPrecipitation;
      ImageView imgvChanceOfPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (imgvChanceOfPrecipitation == null) {
        break missingId;
      }

      id = R.id.imgvCloseDialog;
      ImageView imgvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvCloseDialog == null) {
        break missingId;
      }

      id = R.id.imgvWeatherIcon;
      ImageView imgvWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvWeatherIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.llytAdsContainer;
      LinearLayout llytAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llytAdsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (llytDialogAds == null) {
        break missingId;
      }

      id = R.id.llytOpenChanceOfPrecipitation;
      LinearLayout llytOpenChanceOfPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenChanceOfPrecipitation == null) {
        break missingId;
      }

      id = R.id.llytOpenHumidity;
      LinearLayout llytOpenHumidity = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenHumidity == null) {
        break missingId;
      }

      id = R.id.llytOpenUvIndex;
      LinearLayout llytOpenUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenUvIndex == null) {
        break missingId;
      }

      id = R.id.precip_bar_chart;
      BarChart precipBarChart = ViewBindings.findChildViewById(rootView, id);
      if (precipBarChart == null) {
        break missingId;
      }

      id = R.id.txtvAddress;
      TextView txtvAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtvAddress == null) {
        break missingId;
      }

      id = R.id.txtvChanceOfPrecipitation;
      TextView txtvChanceOfPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (txtvChanceOfPrecipitation == null) {
        break missingId;
      }

      // Bound from the snake_case id txtv_dew_point_summary, unlike the camelCase ids around it.
      id = R.id.txtv_dew_point_summary;
      TextView txtvDewPointSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtvDewPointSummary == null) {
        break missingId;
      }

      id = R.id.txtvHumidity;
      TextView txtvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (txtvHumidity == null) {
        break missingId;
      }

      id = R.id.txtvTemperature;
      TextView txtvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (txtvTemperature == null) {
        break missingId;
      }

      id = R.id.txtvTemperatureSuffix;
      TextView txtvTemperatureSuffix = ViewBindings.findChildViewById(rootView, id);
      if (txtvTemperatureSuffix == null) {
        break missingId;
      }

      id = R.id.txtvTitleChanceOfPrecipitation;
      TextView txtvTitleChanceOfPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (txtvTitleChanceOfPrecipitation == null) {
        break missingId;
      }

      id = R.id.txtvUvIndex;
      TextView txtvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvIndex == null) {
        break missingId;
      }

      id = R.id.txtvUvSummary;
      TextView txtvUvSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvSummary == null) {
        break missingId;
      }

      id = R.id.txtvWeatherSummary;
      TextView txtvWeatherSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtvWeatherSummary == null) {
        break missingId;
      }

      id = R.id.viewAdsContainerProp;
      View viewAdsContainerProp = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsContainerProp == null) {
        break missingId;
      }

      id = R.id.view_end_weight;
      View viewEndWeight = ViewBindings.findChildViewById(rootView, id);
      if (viewEndWeight == null) {
        break missingId;
      }

      id = R.id.view_start_weight;
      View viewStartWeight = ViewBindings.findChildViewById(rootView, id);
      if (viewStartWeight == null) {
        break missingId;
      }

      // Reached only after every child lookup succeeded. The root is cast to LinearLayout only
      // here, so a root of another class throws ClassCastException after all the lookups have
      // already run.
      return new WeatherHighlightBinding((LinearLayout) rootView, chkbNotShowAgain,
          clytAdsContainerProp, imgvChanceOfPrecipitation, imgvCloseDialog, imgvWeatherIcon,
          linearLayout3, llytAdsContainer, llytDialogAds, llytOpenChanceOfPrecipitation,
          llytOpenHumidity, llytOpenUvIndex, precipBarChart, txtvAddress,
          txtvChanceOfPrecipitation, txtvDewPointSummary, txtvHumidity, txtvTemperature,
          txtvTemperatureSuffix, txtvTitleChanceOfPrecipitation, txtvUvIndex, txtvUvSummary,
          txtvWeatherSummary, viewAdsContainerProp, viewEndWeight, viewStartWeight);
    }
    // getResourceName yields the full package:type/entry name, so an absent precip_bar_chart is
    // reported with an entry of id/precip_bar_chart. No lookup after the first failure runs, so
    // only one id is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
