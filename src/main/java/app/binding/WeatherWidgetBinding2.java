/*
 * Maps the children of a RelativeLayout view tree onto final fields. bind takes a tree that
 * already exists, finds twelve required views by id in a fixed order, and throws a
 * NullPointerException naming the first one that is missing. No inflate method is offered, so the
 * caller has to supply the view tree. The root is stored twice, as rootView and as widgetRoot, and
 * is cast only after every lookup succeeds.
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

public final class WeatherWidgetBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultBackground;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final ImageView refreshAnimation;

  @NonNull
  public final ImageView weatherStatus;

  /**
   * Bound from R.id.ll_widget but typed FrameLayout, so the view with that id must be a
   * FrameLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final TextView addressText;

  /**
   * A TextClock rather than a TextView, found under R.id.tv_date_time.
   */
  @NonNull
  public final TextClock dateTime;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView temperatureText;

  /**
   * This is the same object as rootView; bind casts the one root for both parameters.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  public WeatherWidgetBinding2(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultBackground, @NonNull ImageView nextButton,
      @NonNull ImageView previousButton, @NonNull ImageView refreshButton,
      @NonNull ImageView refreshAnimation, @NonNull ImageView weatherStatus,
      @NonNull FrameLayout widgetContainer, @NonNull TextView addressText,
      @NonNull TextClock dateTime, @NonNull TextView dayText, @NonNull TextView summaryText,
      @NonNull TextView temperatureText, @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.defaultBackground = defaultBackground;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.refreshButton = refreshButton;
    this.refreshAnimation = refreshAnimation;
    this.weatherStatus = weatherStatus;
    this.widgetContainer = widgetContainer;
    this.addressText = addressText;
    this.dateTime = dateTime;
    this.dayText = dayText;
    this.summaryText = summaryText;
    this.temperatureText = temperatureText;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetBinding2 bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id set to that view. For example, if tv_day_widget is
    // missing, the nine lookups before it succeed, the exception names tv_day_widget, and summary
    // and temperature are never looked up.
    missingId: {
      id = R.id.iv_default_background_widget;
      // findChildViewById searches only the root's descendants, not the root itself.
      ImageView defaultBackground = ViewBindings.findChildViewById(rootView, id);
      if (defaultBackground == null) {
        break missingId;
      }

      id = R.id.iv_next_widget;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.iv_previous_widget;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.iv_refresh_widget_animation;
      ImageView refreshAnimation = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimation == null) {
        break missingId;
      }

      id = R.id.iv_weather_status_widget;
      ImageView weatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (weatherStatus == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      id = R.id.tv_address_widget;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextClock dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.tv_day_widget;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.tv_summary_widget;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_widget;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a missing child is reported before a wrong root
      // type can throw ClassCastException.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      // rootView and widgetRoot receive the same root object.
      return new WeatherWidgetBinding2((RelativeLayout) rootView, defaultBackground, nextButton,
          previousButton, refreshButton, refreshAnimation, weatherStatus, widgetContainer,
          addressText, dateTime, dayText, summaryText, temperatureText, widgetRoot);
    }
    // This is reached only through a break; the message carries the resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
