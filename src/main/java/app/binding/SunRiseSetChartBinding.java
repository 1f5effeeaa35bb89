/*
 * Gives typed access to the views inflated from the bottom_sheet_sun_rise_set_chart layout. Either
 * inflate overload builds the tree and passes its root to bind, which looks up twenty-seven
 * children in a fixed order and builds the binding only if none is missing; otherwise it throws,
 * naming the first absent id. The result keeps the root and each child in final fields, among them
 * a SunRiseProgression view, a NativeTemplateView and two TextClock views, so callers update the
 * screen through these references.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.SunRiseProgression;

public final class SunRiseSetChartBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to LinearLayout, so a root
   * of another class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flytSunProgress;

  @NonNull
  public final ImageView imgvSunCurrentDirection;

  @NonNull
  public final ImageView imgvSunriseDirection;

  @NonNull
  public final ImageView imgvSunsetDirection;

  /**
   * Must be a NativeTemplateView in the layout, because the lookup in bind casts the found view to
   * this type.
   */
  @NonNull
  public final NativeTemplateView llytNativeAds;

  @NonNull
  public final LinearLayout llytNativeAdsContainer;

  @NonNull
  public final LinearLayout llytTime;

  @NonNull
  public final TextView sunCurrentAltitude;

  @NonNull
  public final TextView sunCurrentDirection;

  /**
   * Typed as SunRiseProgression; the lookup in bind throws ClassCastException if the layout places
   * another class under sun_progress.
   */
  @NonNull
  public final SunRiseProgression sunProgress;

  @NonNull
  public final TextView txtvAddress;

  @NonNull
  public final TextView txtvDateTime;

  @NonNull
  public final TextView txtvSunRise;

  @NonNull
  public final TextView txtvSunRiseAmpm;

  @NonNull
  public final TextView txtvSunSet;

  @NonNull
  public final TextView txtvSunSetAmpm;

  @NonNull
  public final TextView txtvSunriseAltitude;

  @NonNull
  public final TextView txtvSunriseDirection;

  @NonNull
  public final TextView txtvSunsetAltitude;

  @NonNull
  public final TextView txtvSunsetDirection;

  /**
   * A TextClock rather than a TextView, so the view under txtv_time must be a TextClock;
   * txtvTimeAmpm below has the same requirement.
   */
  @NonNull
  public final TextClock txtvTime;

  @NonNull
  public final TextClock txtvTimeAmpm;

  @NonNull
  public final TextView txtvTitle;

  @NonNull
  public final TextView txtvTitle2;

  @NonNull
  public final TextView txtvTitleSunrise;

  @NonNull
  public final TextView txtvTitleSunset;

  @NonNull
  public final TextView txtvTotalDaylight;

  /**
   * Takes the root first and then the children in the same order bind looks them up; many
   * parameters share the TextView type, so two swapped arguments still compile, and new parameters
   * must keep the same position at both sites.
   */
  public SunRiseSetChartBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flytSunProgress,
      @NonNull ImageView imgvSunCurrentDirection, @NonNull ImageView imgvSunriseDirection,
      @NonNull ImageView imgvSunsetDirection, @NonNull NativeTemplateView llytNativeAds,
      @NonNull LinearLayout llytNativeAdsContainer, @NonNull LinearLayout llytTime,
      @NonNull TextView sunCurrentAltitude, @NonNull TextView sunCurrentDirection,
      @NonNull SunRiseProgression sunProgress, @NonNull TextView txtvAddress,
      @NonNull TextView txtvDateTime, @NonNull TextView txtvSunRise,
      @NonNull TextView txtvSunRiseAmpm, @NonNull TextView txtvSunSet,
      @NonNull TextView txtvSunSetAmpm, @NonNull TextView txtvSunriseAltitude,
      @NonNull TextView txtvSunriseDirection, @NonNull TextView txtvSunsetAltitude,
      @NonNull TextView txtvSunsetDirection, @NonNull TextClock txtvTime,
      @NonNull TextClock txtvTimeAmpm, @NonNull TextView txtvTitle, @NonNull TextView txtvTitle2,
      @NonNull TextView txtvTitleSunrise, @NonNull TextView txtvTitleSunset,
      @NonNull TextView txtvTotalDaylight) {
    this.rootView = rootView;
    this.flytSunProgress = flytSunProgress;
    this.imgvSunCurrentDirection = imgvSunCurrentDirection;
    this.imgvSunriseDirection = imgvSunriseDirection;
    this.imgvSunsetDirection = imgvSunsetDirection;
    this.llytNativeAds = llytNativeAds;
    this.llytNativeAdsContainer = llytNativeAdsContainer;
    this.llytTime = llytTime;
    this.sunCurrentAltitude = sunCurrentAltitude;
    this.sunCurrentDirection = sunCurrentDirection;
    this.sunProgress = sunProgress;
    this.txtvAddress = txtvAddress;
    this.txtvDateTime = txtvDateTime;
    this.txtvSunRise = txtvSunRise;
    this.txtvSunRiseAmpm = txtvSunRiseAmpm;
    this.txtvSunSet = txtvSunSet;
    this.txtvSunSetAmpm = txtvSunSetAmpm;
    this.txtvSunriseAltitude = txtvSunriseAltitude;
    this.txtvSunriseDirection = txtvSunriseDirection;
    this.txtvSunsetAltitude = txtvSunsetAltitude;
    this.txtvSunsetDirection = txtvSunsetDirection;
    this.txtvTime = txtvTime;
    this.txtvTimeAmpm = txtvTimeAmpm;
    this.txtvTitle = txtvTitle;
    this.txtvTitle2 = txtvTitle2;
    this.txtvTitleSunrise = txtvTitleSunrise;
    this.txtvTitleSunset = txtvTitleSunset;
    this.txtvTotalDaylight = txtvTotalDaylight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunRiseSetChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunRiseSetChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the call returns the layout's own root rather
    // than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_sun_rise_set_chart, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws here even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static SunRiseSetChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so a break leaves id holding the one lookup that
    // failed; if txtv_sun_set is missing, the fifteen lookups after it are skipped and the message
    // names txtv_sun_set.
    missingId: {
      id = R.id.flytSunProgress;
      // findChildViewById is generic, so the cast to FrameLayout happens at this assignment; a
      // view of another class with this id throws ClassCastException rather than breaking out.
      FrameLayout flytSunProgress = ViewBindings.findChildViewById(rootView, id);
      if (flytSunProgress == null) {
        break missingId;
      }

      id = R.id.imgv_sunCurrentDirection;
      ImageView imgvSunCurrentDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgvSunCurrentDirection == null) {
        break missingId;
      }

      id = R.id.imgv_sunriseDirection;
      ImageView imgvSunriseDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgvSunriseDirection == null) {
        break missingId;
      }

      id = R.id.imgv_sunsetDirection;
      ImageView imgvSunsetDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgvSunsetDirection == null) {
        break missingId;
      }

      id = R.id.llyt_native_ads;
      NativeTemplateView llytNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (llytNativeAds == null) {
        break missingId;
      }

      // A separate id from llyt_native_ads above; both must be present for the binding to be
      // built.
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

      id = R.id.sunCurrentAltitude;
      TextView sunCurrentAltitude = ViewBindings.findChildViewById(rootView, id);
      if (sunCurrentAltitude == null) {
        break missingId;
      }

      id = R.id.sunCurrentDirection;
      TextView sunCurrentDirection = ViewBindings.findChildViewById(rootView, id);
      if (sunCurrentDirection == null) {
        break missingId;
      }

      id = R.id.sun_progress;
      SunRiseProgression sunProgress = ViewBindings.findChildViewById(rootView, id);
      if (sunProgress == null) {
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

      id = R.id.txtv_sun_rise;
      TextView txtvSunRise = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunRise == null) {
        break missingId;
      }

      id = R.id.txtv_sun_rise_ampm;
      TextView txtvSunRiseAmpm = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunRiseAmpm == null) {
        break missingId;
      }

      id = R.id.txtv_sun_set;
      TextView txtvSunSet = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunSet == null) {
        break missingId;
      }

      id = R.id.txtv_sun_set_ampm;
      TextView txtvSunSetAmpm = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunSetAmpm == null) {
        break missingId;
      }

      id = R.id.txtv_sunriseAltitude;
      TextView txtvSunriseAltitude = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunriseAltitude == null) {
        break missingId;
      }

      id = R.id.txtv_sunriseDirection;
      TextView txtvSunriseDirection = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunriseDirection == null) {
        break missingId;
      }

      id = R.id.txtv_sunsetAltitude;
      TextView txtvSunsetAltitude = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunsetAltitude == null) {
        break missingId;
      }

      id = R.id.txtv_sunsetDirection;
      TextView txtvSunsetDirection = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunsetDirection == null) {
        break missingId;
      }

      // The TextClock type is enforced here by the cast on assignment, not by the null check.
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

      id = R.id.txtv_title_2;
      TextView txtvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtvTitle2 == null) {
        break missingId;
      }

      id = R.id.txtv_title_sunrise;
      TextView txtvTitleSunrise = ViewBindings.findChildViewById(rootView, id);
      if (txtvTitleSunrise == null) {
        break missingId;
      }

      id = R.id.txtv_title_sunset;
      TextView txtvTitleSunset = ViewBindings.findChildViewById(rootView, id);
      if (txtvTitleSunset == null) {
        break missingId;
      }

      // Last lookup; once it passes, all twenty-seven children have been found.
      id = R.id.txtv_total_daylight;
      TextView txtvTotalDaylight = ViewBindings.findChildViewById(rootView, id);
      if (txtvTotalDaylight == null) {
        break missingId;
      }

      // The root is not looked up, only cast to LinearLayout; the found children go in constructor
      // order.
      return new SunRiseSetChartBinding((LinearLayout) rootView, flytSunProgress,
          imgvSunCurrentDirection, imgvSunriseDirection, imgvSunsetDirection, llytNativeAds,
          llytNativeAdsContainer, llytTime, sunCurrentAltitude, sunCurrentDirection, sunProgress,
          txtvAddress, txtvDateTime, txtvSunRise, txtvSunRiseAmpm, txtvSunSet, txtvSunSetAmpm,
          txtvSunriseAltitude, txtvSunriseDirection, txtvSunsetAltitude, txtvSunsetDirection,
          txtvTime, txtvTimeAmpm, txtvTitle, txtvTitle2, txtvTitleSunrise, txtvTitleSunset,
          txtvTotalDaylight);
    }
    // getResourceName gives the name with package and type, so a missing txtv_total_daylight is
    // reported as the package name, a colon, then id/txtv_total_daylight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
