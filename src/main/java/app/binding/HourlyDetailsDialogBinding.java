/*
 * Wraps the hourly_info_details_dialog layout, rooted in a LinearLayout, and exposes two
 * ImageViews, three LinearLayouts, a NativeTemplateView and fourteen TextViews as final fields.
 * The one-argument inflate forwards to the three-argument form with no parent and no attachment.
 * That form inflates, optionally attaches, then calls bind. bind resolves every child by ID in a
 * fixed order and either returns a fully populated instance or throws a NullPointerException
 * naming the first missing ID, so callers never receive a partly bound object.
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

public final class HourlyDetailsDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imgvCloseDialog;

  @NonNull
  public final ImageView imgvIcon;

  /**
   * Fields take the layout ID converted to camel case. For example, R.id.ll_daily becomes llDaily
   * and R.id.txtv_hour_ampm becomes txtvHourAmpm, while IDs already in camel case, such as
   * R.id.linearLayout3 and R.id.imgvCloseDialog, keep their names.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llDaily;

  /**
   * R.id.llyt_dialog_ads is also used by DailyCalendarBinding. Each binding searches only below
   * its own rootView, so the shared ID causes no clash between the two.
   */
  @NonNull
  public final NativeTemplateView llytDialogAds;

  @NonNull
  public final TextView txtvChanceOfRain;

  @NonNull
  public final TextView txtvCloudCover;

  @NonNull
  public final TextView txtvDate;

  @NonNull
  public final TextView txtvDewPoint;

  @NonNull
  public final TextView txtvFeelsLike;

  @NonNull
  public final TextView txtvHour;

  @NonNull
  public final TextView txtvHourAmpm;

  @NonNull
  public final TextView txtvHumidity;

  @NonNull
  public final TextView txtvPrecip;

  @NonNull
  public final TextView txtvPressure;

  @NonNull
  public final TextView txtvTemp;

  @NonNull
  public final TextView txtvUvIndex;

  @NonNull
  public final TextView txtvWindDirection;

  @NonNull
  public final TextView txtvWindSpeed;

  public HourlyDetailsDialogBinding(@NonNull LinearLayout root,
      @NonNull ImageView imgvCloseDialog, @NonNull ImageView imgvIcon,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout llDaily, @NonNull NativeTemplateView llytDialogAds,
      @NonNull TextView txtvChanceOfRain, @NonNull TextView txtvCloudCover,
      @NonNull TextView txtvDate, @NonNull TextView txtvDewPoint, @NonNull TextView txtvFeelsLike,
      @NonNull TextView txtvHour, @NonNull TextView txtvHourAmpm, @NonNull TextView txtvHumidity,
      @NonNull TextView txtvPrecip, @NonNull TextView txtvPressure, @NonNull TextView txtvTemp,
      @NonNull TextView txtvUvIndex, @NonNull TextView txtvWindDirection,
      @NonNull TextView txtvWindSpeed) {
    this.root = root;
    this.imgvCloseDialog = imgvCloseDialog;
    this.imgvIcon = imgvIcon;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.llDaily = llDaily;
    this.llytDialogAds = llytDialogAds;
    this.txtvChanceOfRain = txtvChanceOfRain;
    this.txtvCloudCover = txtvCloudCover;
    this.txtvDate = txtvDate;
    this.txtvDewPoint = txtvDewPoint;
    this.txtvFeelsLike = txtvFeelsLike;
    this.txtvHour = txtvHour;
    this.txtvHourAmpm = txtvHourAmpm;
    this.txtvHumidity = txtvHumidity;
    this.txtvPrecip = txtvPrecip;
    this.txtvPressure = txtvPressure;
    this.txtvTemp = txtvTemp;
    this.txtvUvIndex = txtvUvIndex;
    this.txtvWindDirection = txtvWindDirection;
    this.txtvWindSpeed = txtvWindSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HourlyDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to generate layout params from, so the
    // layout_ attributes on the root element are not turned into params for the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent. The root is what bind needs to cast and search.
    View root = inflater.inflate(R.layout.hourly_info_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyDetailsDialogBinding bind(@NonNull View rootView) {
    // Holds the last ID attempted. After a break, it is the one that was not found.
    int id;
    missingId: {
      // Lookups run in field declaration order, starting with imgvCloseDialog. If both it and
      // txtv_temp were missing, only imgvCloseDialog would be named.
      id = R.id.imgvCloseDialog;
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

      id = R.id.txtv_chance_of_rain;
      TextView txtvChanceOfRain = ViewBindings.findChildViewById(rootView, id);
      if (txtvChanceOfRain == null) {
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

      id = R.id.txtv_feels_like;
      TextView txtvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (txtvFeelsLike == null) {
        break missingId;
      }

      id = R.id.txtv_hour;
      TextView txtvHour = ViewBindings.findChildViewById(rootView, id);
      if (txtvHour == null) {
        break missingId;
      }

      id = R.id.txtv_hour_ampm;
      TextView txtvHourAmpm = ViewBindings.findChildViewById(rootView, id);
      if (txtvHourAmpm == null) {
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

      id = R.id.txtv_temp;
      TextView txtvTemp = ViewBindings.findChildViewById(rootView, id);
      if (txtvTemp == null) {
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

      // rootView is cast to LinearLayout only once all twenty children are found.
      return new HourlyDetailsDialogBinding((LinearLayout) rootView, imgvCloseDialog, imgvIcon,
          linearLayout3, linearLayout4, llDaily, llytDialogAds, txtvChanceOfRain, txtvCloudCover,
          txtvDate, txtvDewPoint, txtvFeelsLike, txtvHour, txtvHourAmpm, txtvHumidity, txtvPrecip,
          txtvPressure, txtvTemp, txtvUvIndex, txtvWindDirection, txtvWindSpeed);
    }
    // For example, if txtv_uv_index is absent, the message ends with that ID's full resource name,
    // in package:id/txtv_uv_index form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
