/*
 * Gives typed references to the views of a RelativeLayout-rooted layout holding image views, text
 * views and two TextClock views. Only bind is provided, so the caller supplies an already inflated
 * root. bind looks up twelve children in a fixed order, stops at the first missing id and throws
 * naming it, and otherwise builds the binding. The root is stored twice, as rootView and as
 * rootLayout, which refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class WidgetLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout below.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDefaultBackgroundWidget;

  @NonNull
  public final ImageView ivNextWidget;

  @NonNull
  public final ImageView ivPreviousWidget;

  @NonNull
  public final ImageView ivRefreshWidget;

  @NonNull
  public final ImageView ivRefreshWidgetAnimation;

  @NonNull
  public final ImageView ivWeatherStatusWidget;

  /**
   * Typed FrameLayout, so the view under ll_widget must be a FrameLayout for the cast on lookup to
   * pass.
   */
  @NonNull
  public final FrameLayout llWidget;

  @NonNull
  public final TextView tvAddressWidget;

  /**
   * A TextClock, so the view under tv_date_time must be one; tvDateTimeAmpm has the same
   * requirement.
   */
  @NonNull
  public final TextClock tvDateTime;

  @NonNull
  public final TextClock tvDateTimeAmpm;

  @NonNull
  public final TextView tvDayWidget;

  @NonNull
  public final TextView tvTemperatureWidget;

  /**
   * Same object as rootView; it comes from casting the root, not from an id lookup, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Nothing here checks that rootLayout equals rootView; bind passes the same cast root for both.
   */
  public WidgetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDefaultBackgroundWidget, @NonNull ImageView ivNextWidget,
      @NonNull ImageView ivPreviousWidget, @NonNull ImageView ivRefreshWidget,
      @NonNull ImageView ivRefreshWidgetAnimation, @NonNull ImageView ivWeatherStatusWidget,
      @NonNull FrameLayout llWidget, @NonNull TextView tvAddressWidget,
      @NonNull TextClock tvDateTime, @NonNull TextClock tvDateTimeAmpm,
      @NonNull TextView tvDayWidget, @NonNull TextView tvTemperatureWidget,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.ivDefaultBackgroundWidget = ivDefaultBackgroundWidget;
    this.ivNextWidget = ivNextWidget;
    this.ivPreviousWidget = ivPreviousWidget;
    this.ivRefreshWidget = ivRefreshWidget;
    this.ivRefreshWidgetAnimation = ivRefreshWidgetAnimation;
    this.ivWeatherStatusWidget = ivWeatherStatusWidget;
    this.llWidget = llWidget;
    this.tvAddressWidget = tvAddressWidget;
    this.tvDateTime = tvDateTime;
    this.tvDateTimeAmpm = tvDateTimeAmpm;
    this.tvDayWidget = tvDayWidget;
    this.tvTemperatureWidget = tvTemperatureWidget;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break leaves id at the failed lookup; if iv_refresh_widget is missing, the three image
    // views before it were found, the eight lookups after it are skipped, and the message names
    // iv_refresh_widget.
    missingId: {
      id = R.id.iv_default_background_widget;
      // The generic lookup casts to ImageView at this assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      ImageView ivDefaultBackgroundWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultBackgroundWidget == null) {
        break missingId;
      }

      id = R.id.iv_next_widget;
      ImageView ivNextWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivNextWidget == null) {
        break missingId;
      }

      id = R.id.iv_previous_widget;
      ImageView ivPreviousWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousWidget == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget;
      ImageView ivRefreshWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshWidget == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget_animation;
      ImageView ivRefreshWidgetAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshWidgetAnimation == null) {
        break missingId;
      }

      id = R.id.iv_weather_status_widget;
      ImageView ivWeatherStatusWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherStatusWidget == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      FrameLayout llWidget = ViewBindings.findChildViewById(rootView, id);
      if (llWidget == null) {
        break missingId;
      }

      id = R.id.tv_address_widget;
      TextView tvAddressWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressWidget == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextClock tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_date_time_ampm;
      TextClock tvDateTimeAmpm = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTimeAmpm == null) {
        break missingId;
      }

      id = R.id.tv_day_widget;
      TextView tvDayWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWidget == null) {
        break missingId;
      }

      id = R.id.tv_temperature_widget;
      TextView tvTemperatureWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureWidget == null) {
        break missingId;
      }

      // This cast throws ClassCastException before construction if the root is not a
      // RelativeLayout; the second cast of the same root below then cannot fail.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new WidgetLayoutBinding((RelativeLayout) rootView, ivDefaultBackgroundWidget,
          ivNextWidget, ivPreviousWidget, ivRefreshWidget, ivRefreshWidgetAnimation,
          ivWeatherStatusWidget, llWidget, tvAddressWidget, tvDateTime, tvDateTimeAmpm,
          tvDayWidget, tvTemperatureWidget, rootLayout);
    }
    // getResourceName gives the full name of the last id tried, which is the missing view, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
