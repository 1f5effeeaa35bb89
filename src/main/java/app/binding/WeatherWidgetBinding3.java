/*
 * Binds the views of a weather widget layout whose root is a RelativeLayout. There is no inflate,
 * so the caller must pass in an already built tree. bind looks up twelve child ids in a fixed
 * order, throws on the first one absent, and otherwise exposes the root twice, as rootView and as
 * container, alongside the twelve children.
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

public final class WeatherWidgetBinding3 implements ViewBinding {
  /**
   * Same object as container; both come from casting the view given to bind.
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
   * The view carrying ll_widget must be a FrameLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout llWidget;

  @NonNull
  public final TextView tvAddressWidget;

  /**
   * tvDateTime is a TextClock, which redraws its text from the current time on its own, so text
   * set on it directly does not last past the next tick.
   */
  @NonNull
  public final TextClock tvDateTime;

  @NonNull
  public final TextView tvDayWidget;

  @NonNull
  public final TextView tvSummaryWidget;

  @NonNull
  public final TextView tvTemperatureWidget;

  /**
   * container is the root itself, not a looked-up child. No id is searched for it, so it can never
   * trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Stores the views as given, without checks. Callers other than bind must pass the root twice,
   * as rootView and as container, to keep the two fields equal.
   */
  public WeatherWidgetBinding3(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDefaultBackgroundWidget, @NonNull ImageView ivNextWidget,
      @NonNull ImageView ivPreviousWidget, @NonNull ImageView ivRefreshWidget,
      @NonNull ImageView ivRefreshWidgetAnimation, @NonNull ImageView ivWeatherStatusWidget,
      @NonNull FrameLayout llWidget, @NonNull TextView tvAddressWidget,
      @NonNull TextClock tvDateTime, @NonNull TextView tvDayWidget,
      @NonNull TextView tvSummaryWidget, @NonNull TextView tvTemperatureWidget,
      @NonNull RelativeLayout container) {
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
    this.tvDayWidget = tvDayWidget;
    this.tvSummaryWidget = tvSummaryWidget;
    this.tvTemperatureWidget = tvTemperatureWidget;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a tree built elsewhere. Its root must be a RelativeLayout, which is checked only after
   * all twelve child lookups have passed. For example, if iv_refresh_widget_animation is missing,
   * the four lookups before it succeed, the seven after it are skipped, and the exception names
   * that id.
   */
  @NonNull
  public static WeatherWidgetBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.iv_default_background_widget;
      // findChildViewById searches below rootView's children, not rootView itself, which is why
      // container has to be taken from the root by a cast rather than by a lookup.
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

      id = R.id.tv_day_widget;
      TextView tvDayWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWidget == null) {
        break missingId;
      }

      id = R.id.tv_summary_widget;
      TextView tvSummaryWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryWidget == null) {
        break missingId;
      }

      id = R.id.tv_temperature_widget;
      TextView tvTemperatureWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureWidget == null) {
        break missingId;
      }

      // This cast and the one in the constructor call yield the same object. A root that is not a
      // RelativeLayout throws ClassCastException at this line, before the constructor is reached.
      RelativeLayout container = (RelativeLayout) rootView;

      return new WeatherWidgetBinding3((RelativeLayout) rootView, ivDefaultBackgroundWidget,
          ivNextWidget, ivPreviousWidget, ivRefreshWidget, ivRefreshWidgetAnimation,
          ivWeatherStatusWidget, llWidget, tvAddressWidget, tvDateTime, tvDayWidget,
          tvSummaryWidget, tvTemperatureWidget, container);
    }
    // id still holds the id of the failed lookup, and getResourceName gives its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
