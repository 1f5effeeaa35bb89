/*
 * Holds typed references to a weather widget layout rooted at a RelativeLayout: background,
 * status, navigation and refresh images, a FrameLayout container, temperature and text fields, and
 * a TextClock. Only bind is provided, so the caller must supply an inflated root. bind looks up
 * fourteen ids in order and either builds the binding or throws a NullPointerException naming the
 * first id not found. widgetView and rootView end up as the same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeatherWidgetBinding5 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultBackgroundView;

  @NonNull
  public final ImageView nextView;

  @NonNull
  public final ImageView previousView;

  @NonNull
  public final ImageView refreshView;

  @NonNull
  public final ImageView refreshAnimationView;

  @NonNull
  public final ImageView weatherStatusView;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final TextView maxTempView;

  @NonNull
  public final TextView minTempView;

  @NonNull
  public final TextView addressView;

  /**
   * The field type is TextClock, so the view under R.id.tv_date_time must be a TextClock or bind
   * throws ClassCastException at the assignment.
   */
  @NonNull
  public final TextClock dateTimeClock;

  @NonNull
  public final TextView dayView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView temperatureView;

  /**
   * Aliases rootView. bind sets it by casting the root, since findChildViewById never returns the
   * root itself.
   */
  @NonNull
  public final RelativeLayout widgetView;

  public WeatherWidgetBinding5(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultBackgroundView, @NonNull ImageView nextView,
      @NonNull ImageView previousView, @NonNull ImageView refreshView,
      @NonNull ImageView refreshAnimationView, @NonNull ImageView weatherStatusView,
      @NonNull FrameLayout widgetContainer, @NonNull TextView maxTempView,
      @NonNull TextView minTempView, @NonNull TextView addressView,
      @NonNull TextClock dateTimeClock, @NonNull TextView dayView, @NonNull TextView summaryView,
      @NonNull TextView temperatureView, @NonNull RelativeLayout widgetView) {
    this.rootView = rootView;
    this.defaultBackgroundView = defaultBackgroundView;
    this.nextView = nextView;
    this.previousView = previousView;
    this.refreshView = refreshView;
    this.refreshAnimationView = refreshAnimationView;
    this.weatherStatusView = weatherStatusView;
    this.widgetContainer = widgetContainer;
    this.maxTempView = maxTempView;
    this.minTempView = minTempView;
    this.addressView = addressView;
    this.dateTimeClock = dateTimeClock;
    this.dayView = dayView;
    this.summaryView = summaryView;
    this.temperatureView = temperatureView;
    this.widgetView = widgetView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout. It is cast twice at the end, after all fourteen lookups, so
   * a wrong root type fails only once every id has been found.
   */
  @NonNull
  public static WeatherWidgetBinding5 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_default_background_widget;
      ImageView defaultBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (defaultBackgroundView == null) {
        break missingId;
      }

      id = R.id.iv_next_widget;
      ImageView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.iv_previous_widget;
      ImageView previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget;
      ImageView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget_animation;
      ImageView refreshAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimationView == null) {
        break missingId;
      }

      id = R.id.iv_weather_status_widget;
      ImageView weatherStatusView = ViewBindings.findChildViewById(rootView, id);
      if (weatherStatusView == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      // ll_widget is bound as a FrameLayout because the field type decides the cast; the layout
      // must use that id on a FrameLayout or a subclass of it.
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      id = R.id.max_temp;
      TextView maxTempView = ViewBindings.findChildViewById(rootView, id);
      if (maxTempView == null) {
        break missingId;
      }

      id = R.id.min_temp;
      TextView minTempView = ViewBindings.findChildViewById(rootView, id);
      if (minTempView == null) {
        break missingId;
      }

      id = R.id.tv_address_widget;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextClock dateTimeClock = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeClock == null) {
        break missingId;
      }

      id = R.id.tv_day_widget;
      TextView dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.tv_summary_widget;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.tv_temperature_widget;
      TextView temperatureView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureView == null) {
        break missingId;
      }

      // Cast rather than looked up because the root is excluded from findChildViewById's search;
      // this makes widgetView the same object as the rootView argument below.
      RelativeLayout widgetView = (RelativeLayout) rootView;

      return new WeatherWidgetBinding5((RelativeLayout) rootView, defaultBackgroundView, nextView,
          previousView, refreshView, refreshAnimationView, weatherStatusView, widgetContainer,
          maxTempView, minTempView, addressView, dateTimeClock, dayView, summaryView,
          temperatureView, widgetView);
    }
    // id holds the last value assigned before the break. For example, a missing R.id.min_temp is
    // reported even if later ids such as tv_address_widget are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
