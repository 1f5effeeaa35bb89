/*
 * Holds one final reference to each view of the daily_info_calendar_details_dialog layout, so code
 * that fills the dialog reads fields instead of searching the view tree. Either inflate method
 * expands that layout and hands the new root to bind. bind looks up twenty child ids in a fixed
 * order and passes the results to the constructor. If any lookup returns null, bind stops there
 * and throws a NullPointerException naming the missing id, so bind returns an instance only when
 * every view was found. Nothing changes after construction.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class CalendarDetailsDialogBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is not looked up by id: bind casts the view it was given, so
   * that view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgvCloseDialog;

  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llDaily;

  /**
   * Typed as NativeTemplateView rather than a platform widget. The element carrying
   * llyt_dialog_ads must be of that class, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final NativeTemplateView llytDialogAds;

  @NonNull
  public final LinearLayout llytTempMinMax;

  @NonNull
  public final TextView txtvCloudCover;

  @NonNull
  public final TextView txtvDate;

  @NonNull
  public final TextView txtvDewPoint;

  @NonNull
  public final TextView txtvHumidity;

  @NonNull
  public final TextView txtvPrecip;

  @NonNull
  public final TextView txtvPressure;

  @NonNull
  public final TextView txtvSunRise;

  @NonNull
  public final TextView txtvSunSet;

  @NonNull
  public final TextView txtvTempMax;

  @NonNull
  public final TextView txtvTempMin;

  @NonNull
  public final TextView txtvUvIndex;

  @NonNull
  public final TextView txtvWindDirection;

  @NonNull
  public final TextView txtvWindSpeed;

  /**
   * Stores each argument as given, with no lookups or checks. A direct caller must pass views that
   * really belong to rootView.
   */
  public CalendarDetailsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgvCloseDialog, @NonNull ImageView imgvIcon,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout llDaily, @NonNull NativeTemplateView llytDialogAds,
      @NonNull LinearLayout llytTempMinMax, @NonNull TextView txtvCloudCover,
      @NonNull TextView txtvDate, @NonNull TextView txtvDewPoint, @NonNull TextView txtvHumidity,
      @NonNull TextView txtvPrecip, @NonNull TextView txtvPressure, @NonNull TextView txtvSunRise,
      @NonNull TextView txtvSunSet, @NonNull TextView txtvTempMax, @NonNull TextView txtvTempMin,
      @NonNull TextView txtvUvIndex, @NonNull TextView txtvWindDirection,
      @NonNull TextView txtvWindSpeed) {
    this.rootView = rootView;
    this.imgvCloseDialog = imgvCloseDialog;
    this.imgvIcon = imgvIcon;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.llDaily = llDaily;
    this.llytDialogAds = llytDialogAds;
    this.llytTempMinMax = llytTempMinMax;
    this.txtvCloudCover = txtvCloudCover;
    this.txtvDate = txtvDate;
    this.txtvDewPoint = txtvDewPoint;
    this.txtvHumidity = txtvHumidity;
    this.txtvPrecip = txtvPrecip;
    this.txtvPressure = txtvPressure;
    this.txtvSunRise = txtvSunRise;
    this.txtvSunSet = txtvSunSet;
    this.txtvTempMax = txtvTempMax;
    this.txtvTempMin = txtvTempMin;
    this.txtvUvIndex = txtvUvIndex;
    this.txtvWindDirection = txtvWindDirection;
    this.txtvWindSpeed = txtvWindSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The ViewBinding contract exposes the outermost view here. Callers attach or show this view
    // rather than the individual fields.
    return rootView;
  }

  @NonNull
  public static CalendarDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root rather than the parent, and
    // bind needs that root. A non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.daily_info_calendar_details_dialog, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation honours the flag while bind still receives the new root.
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDetailsDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the block, it still holds the id that
    // was not found.
    int id;
    // Each step looks up one id below the root and breaks out on null; reaching the return means
    // all twenty were found. For example, if txtv_date is absent, the first eight lookups succeed,
    // id is left at R.id.txtv_date, and the exception names that entry.
    missingId: {
      id = R.id.imgvCloseDialog;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches.
      ImageView imgvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvCloseDialog == null) {
        break missingId;
      }

      id = R.id.imgv_icon;
      ImageView imgvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_daily;
      LinearLayout llDaily = ViewBindings.findChildViewById(rootView, id);
      if (llDaily == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (llytDialogAds == null) {
        break missingId;
      }

      id = R.id.llyt_temp_min_max;
      LinearLayout llytTempMinMax = ViewBindings.findChildViewById(rootView, id);
      if (llytTempMinMax == null) {
        break missingId;
      }

      id = R.id.txtv_cloud_cover;
      TextView txtvCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (txtvCloudCover == null) {
        break missingId;
      }

      id = R.id.txtv_date;
      TextView txtvDate = ViewBindings.findChildViewById(rootView, id);
      if (txtvDate == null) {
        break missingId;
      }

      id = R.id.txtv_dew_point;
      TextView txtvDewPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtvDewPoint == null) {
        break missingId;
      }

      id = R.id.txtv_humidity;
      TextView txtvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (txtvHumidity == null) {
        break missingId;
      }

      id = R.id.txtv_precip;
      TextView txtvPrecip = ViewBindings.findChildViewById(rootView, id);
      if (txtvPrecip == null) {
        break missingId;
      }

      id = R.id.txtv_pressure;
      TextView txtvPressure = ViewBindings.findChildViewById(rootView, id);
      if (txtvPressure == null) {
        break missingId;
      }

      id = R.id.txtv_sun_rise;
      TextView txtvSunRise = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunRise == null) {
        break missingId;
      }

      id = R.id.txtv_sun_set;
      TextView txtvSunSet = ViewBindings.findChildViewById(rootView, id);
      if (txtvSunSet == null) {
        break missingId;
      }

      id = R.id.txtv_temp_max;
      TextView txtvTempMax = ViewBindings.findChildViewById(rootView, id);
      if (txtvTempMax == null) {
        break missingId;
      }

      id = R.id.txtv_temp_min;
      TextView txtvTempMin = ViewBindings.findChildViewById(rootView, id);
      if (txtvTempMin == null) {
        break missingId;
      }

      id = R.id.txtv_uv_index;
      TextView txtvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvIndex == null) {
        break missingId;
      }

      id = R.id.txtv_wind_direction;
      TextView txtvWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (txtvWindDirection == null) {
        break missingId;
      }

      id = R.id.txtv_wind_speed;
      TextView txtvWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtvWindSpeed == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout. Any other root type fails here
      // with a ClassCastException even after every id was found.
      return new CalendarDetailsDialogBinding((LinearLayout) rootView, imgvCloseDialog, imgvIcon,
          linearLayout3, linearLayout4, llDaily, llytDialogAds, llytTempMinMax, txtvCloudCover,
          txtvDate, txtvDewPoint, txtvHumidity, txtvPrecip, txtvPressure, txtvSunRise, txtvSunSet,
          txtvTempMax, txtvTempMin, txtvUvIndex, txtvWindDirection, txtvWindSpeed);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
