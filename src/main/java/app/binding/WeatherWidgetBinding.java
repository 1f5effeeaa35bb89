/*
 * Binds a FrameLayout root holding a weather widget's views. These are image views for background,
 * previous, next, refresh and a refresh animation, a main LinearLayout, a TextClock, and text
 * views for temperature, min and max, humidity, precipitation, UV index, address, day and summary
 * together with their titles. bind resolves 21 child ids in a fixed order and aborts with a
 * NullPointerException naming the first one absent. It then casts the root twice and builds the
 * binding, so rootView and container hold the same FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * Every field is final; all of them except rootView and container come from a child lookup in
 * bind.
 */
public final class WeatherWidgetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under R.id.hudimity, an id that is not spelled like the field.
   */
  @NonNull
  public final TextView humidity;

  @NonNull
  public final ImageView defaultBackground;

  @NonNull
  public final ImageView nextWidget;

  @NonNull
  public final ImageView previousWidget;

  @NonNull
  public final ImageView refreshWidget;

  /**
   * This is a separate ImageView from refreshWidget, looked up under
   * R.id.iv_refresh_widget_animation, and both must exist for bind to succeed.
   */
  @NonNull
  public final ImageView refreshWidgetAnimation;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView maxTemp;

  @NonNull
  public final TextView minTemp;

  @NonNull
  public final TextView precipitation;

  @NonNull
  public final TextView addressWidget;

  /**
   * Declared as a TextClock while the other text fields are TextView, so the layout must place a
   * TextClock under R.id.tv_date_time.
   */
  @NonNull
  public final TextClock dateTime;

  @NonNull
  public final TextView dayWidget;

  @NonNull
  public final TextView summaryWidget;

  @NonNull
  public final TextView temperatureWidget;

  @NonNull
  public final TextView humidityTitle;

  @NonNull
  public final TextView maxTemperatureTitle;

  @NonNull
  public final TextView minTemperatureTitle;

  @NonNull
  public final TextView precipitationTitle;

  @NonNull
  public final TextView uvIndexTitle;

  @NonNull
  public final TextView uvIndex;

  /**
   * This is the same FrameLayout as rootView, because bind casts the same root for each.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Argument order must follow bind's return call exactly, since fourteen parameters are TextView
   * and a swapped pair would still compile.
   */
  public WeatherWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView humidity,
      @NonNull ImageView defaultBackground, @NonNull ImageView nextWidget,
      @NonNull ImageView previousWidget, @NonNull ImageView refreshWidget,
      @NonNull ImageView refreshWidgetAnimation, @NonNull LinearLayout mainView,
      @NonNull TextView maxTemp, @NonNull TextView minTemp, @NonNull TextView precipitation,
      @NonNull TextView addressWidget, @NonNull TextClock dateTime, @NonNull TextView dayWidget,
      @NonNull TextView summaryWidget, @NonNull TextView temperatureWidget,
      @NonNull TextView humidityTitle, @NonNull TextView maxTemperatureTitle,
      @NonNull TextView minTemperatureTitle, @NonNull TextView precipitationTitle,
      @NonNull TextView uvIndexTitle, @NonNull TextView uvIndex, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.humidity = humidity;
    this.defaultBackground = defaultBackground;
    this.nextWidget = nextWidget;
    this.previousWidget = previousWidget;
    this.refreshWidget = refreshWidget;
    this.refreshWidgetAnimation = refreshWidgetAnimation;
    this.mainView = mainView;
    this.maxTemp = maxTemp;
    this.minTemp = minTemp;
    this.precipitation = precipitation;
    this.addressWidget = addressWidget;
    this.dateTime = dateTime;
    this.dayWidget = dayWidget;
    this.summaryWidget = summaryWidget;
    this.temperatureWidget = temperatureWidget;
    this.humidityTitle = humidityTitle;
    this.maxTemperatureTitle = maxTemperatureTitle;
    this.minTemperatureTitle = minTemperatureTitle;
    this.precipitationTitle = precipitationTitle;
    this.uvIndexTitle = uvIndexTitle;
    this.uvIndex = uvIndex;
    this.container = container;
  }

  /**
   * Returns the FrameLayout root; this override narrows the return type so callers get a
   * FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // This is the first lookup, so if the layout lacks hudimity the message names it regardless
      // of any later ids that are also absent.
      id = R.id.hudimity;
      TextView humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.iv_default_background_widget;
      ImageView defaultBackground = ViewBindings.findChildViewById(rootView, id);
      if (defaultBackground == null) {
        break missingId;
      }

      id = R.id.iv_next_widget;
      ImageView nextWidget = ViewBindings.findChildViewById(rootView, id);
      if (nextWidget == null) {
        break missingId;
      }

      id = R.id.iv_previous_widget;
      ImageView previousWidget = ViewBindings.findChildViewById(rootView, id);
      if (previousWidget == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget;
      ImageView refreshWidget = ViewBindings.findChildViewById(rootView, id);
      if (refreshWidget == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget_animation;
      ImageView refreshWidgetAnimation = ViewBindings.findChildViewById(rootView, id);
      if (refreshWidgetAnimation == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.max_temp;
      TextView maxTemp = ViewBindings.findChildViewById(rootView, id);
      if (maxTemp == null) {
        break missingId;
      }

      id = R.id.min_temp;
      TextView minTemp = ViewBindings.findChildViewById(rootView, id);
      if (minTemp == null) {
        break missingId;
      }

      id = R.id.precipitation;
      TextView precipitation = ViewBindings.findChildViewById(rootView, id);
      if (precipitation == null) {
        break missingId;
      }

      id = R.id.tv_address_widget;
      TextView addressWidget = ViewBindings.findChildViewById(rootView, id);
      if (addressWidget == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      // The result is assigned to a TextClock, so if the layout had a plain TextView under
      // tv_date_time this line would throw ClassCastException rather than reporting a missing
      // view.
      TextClock dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.tv_day_widget;
      TextView dayWidget = ViewBindings.findChildViewById(rootView, id);
      if (dayWidget == null) {
        break missingId;
      }

      id = R.id.tv_summary_widget;
      TextView summaryWidget = ViewBindings.findChildViewById(rootView, id);
      if (summaryWidget == null) {
        break missingId;
      }

      id = R.id.tv_temperature_widget;
      TextView temperatureWidget = ViewBindings.findChildViewById(rootView, id);
      if (temperatureWidget == null) {
        break missingId;
      }

      id = R.id.txtv_humidity_title;
      TextView humidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (humidityTitle == null) {
        break missingId;
      }

      id = R.id.txtv_max_temperature_title;
      TextView maxTemperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxTemperatureTitle == null) {
        break missingId;
      }

      id = R.id.txtv_min_temperature_title;
      TextView minTemperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (minTemperatureTitle == null) {
        break missingId;
      }

      id = R.id.txtv_precipitation_title;
      TextView precipitationTitle = ViewBindings.findChildViewById(rootView, id);
      if (precipitationTitle == null) {
        break missingId;
      }

      id = R.id.txtv_uv_index_title;
      TextView uvIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (uvIndexTitle == null) {
        break missingId;
      }

      id = R.id.uv_index;
      TextView uvIndex = ViewBindings.findChildViewById(rootView, id);
      if (uvIndex == null) {
        break missingId;
      }

      // This cast runs only after all 21 lookups pass, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view NullPointerException.
      FrameLayout container = (FrameLayout) rootView;

      // The same root is passed again as the first argument, which is why rootView and container
      // end up identical.
      return new WeatherWidgetBinding((FrameLayout) rootView, humidity, defaultBackground,
          nextWidget, previousWidget, refreshWidget, refreshWidgetAnimation, mainView, maxTemp,
          minTemp, precipitation, addressWidget, dateTime, dayWidget, summaryWidget,
          temperatureWidget, humidityTitle, maxTemperatureTitle, minTemperatureTitle,
          precipitationTitle, uvIndexTitle, uvIndex, container);
    }
    // For example, if only uv_index is missing, all twenty earlier lookups pass and id still holds
    // R.id.uv_index here, so the message ends in id/uv_index.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
