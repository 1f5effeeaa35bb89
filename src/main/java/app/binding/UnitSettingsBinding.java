/*
 * Gives typed access to the unit_settings_frmt screen: a LinearLayout root with a done TextView,
 * an app bar, a LinearLayout for the ongoing-notification area and seven included rows. bind walks
 * the ids in a fixed order. For each included row it checks that the row's root exists, then
 * immediately binds it with that row's own binding class and keeps the result. A missing id in
 * this layout throws NullPointerException naming it, while failures in a row's bind propagate
 * unchanged from there.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class UnitSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final CommAppbar appBar;

  /**
   * Seven fields hold nested bindings, not views; each exposes the children of one included row.
   */
  @NonNull
  public final DistanceItemBinding distanceItem;

  /**
   * Bound with SwitchItemBinding from the view under itm_ongoing_notification, so its switch is
   * reached as notificationItem.switchButton.
   */
  @NonNull
  public final SwitchItemBinding notificationItem;

  @NonNull
  public final PrecipItemBinding precipItem;

  @NonNull
  public final PressureUnitsBinding pressureItem;

  @NonNull
  public final TemperatureToggleBinding temperatureItem;

  @NonNull
  public final TimeFormatBinding timeFormatItem;

  @NonNull
  public final WindSpeedUnitsBinding windSpeedItem;

  /**
   * A plain LinearLayout found under llyt_ongoing_notification, separate from the included row
   * under itm_ongoing_notification.
   */
  @NonNull
  public final LinearLayout ongoingNotificationLayout;

  public UnitSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView doneButton,
      @NonNull CommAppbar appBar, @NonNull DistanceItemBinding distanceItem,
      @NonNull SwitchItemBinding notificationItem, @NonNull PrecipItemBinding precipItem,
      @NonNull PressureUnitsBinding pressureItem,
      @NonNull TemperatureToggleBinding temperatureItem,
      @NonNull TimeFormatBinding timeFormatItem, @NonNull WindSpeedUnitsBinding windSpeedItem,
      @NonNull LinearLayout ongoingNotificationLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.appBar = appBar;
    this.distanceItem = distanceItem;
    this.notificationItem = notificationItem;
    this.precipItem = precipItem;
    this.pressureItem = pressureItem;
    this.temperatureItem = temperatureItem;
    this.timeFormatItem = timeFormatItem;
    this.windSpeedItem = windSpeedItem;
    this.ongoingNotificationLayout = ongoingNotificationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unit_settings_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSettingsBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bttn_done;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.commAppBar;
      CommAppbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Each included row is checked and bound before the next id is looked up. If the distance
      // row's own children are incomplete, the error comes from DistanceItemBinding even when
      // later rows of this screen are missing too.
      id = R.id.itm_distance;
      View itmDistance = ViewBindings.findChildViewById(rootView, id);
      if (itmDistance == null) {
        break missingId;
      }
      DistanceItemBinding distanceItem = DistanceItemBinding.bind(itmDistance);

      id = R.id.itm_ongoing_notification;
      View itmOngoingNotification = ViewBindings.findChildViewById(rootView, id);
      if (itmOngoingNotification == null) {
        break missingId;
      }
      SwitchItemBinding notificationItem = SwitchItemBinding.bind(itmOngoingNotification);

      id = R.id.itm_precip;
      View itmPrecip = ViewBindings.findChildViewById(rootView, id);
      if (itmPrecip == null) {
        break missingId;
      }
      PrecipItemBinding precipItem = PrecipItemBinding.bind(itmPrecip);

      id = R.id.itm_pressure;
      View itmPressure = ViewBindings.findChildViewById(rootView, id);
      if (itmPressure == null) {
        break missingId;
      }
      PressureUnitsBinding pressureItem = PressureUnitsBinding.bind(itmPressure);

      id = R.id.itm_temperature;
      View itmTemperature = ViewBindings.findChildViewById(rootView, id);
      if (itmTemperature == null) {
        break missingId;
      }
      TemperatureToggleBinding temperatureItem = TemperatureToggleBinding.bind(itmTemperature);

      id = R.id.itm_time_format;
      View itmTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (itmTimeFormat == null) {
        break missingId;
      }
      TimeFormatBinding timeFormatItem = TimeFormatBinding.bind(itmTimeFormat);

      id = R.id.itm_wind_speed;
      View itmWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itmWindSpeed == null) {
        break missingId;
      }
      WindSpeedUnitsBinding windSpeedItem = WindSpeedUnitsBinding.bind(itmWindSpeed);

      // Checked last, after all seven rows have bound, so a missing llyt_ongoing_notification is
      // only reported once every included row is complete.
      id = R.id.llyt_ongoing_notification;
      LinearLayout ongoingNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (ongoingNotificationLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. rootView and
      // ongoingNotificationLayout are both LinearLayout, so swapping them in this argument list
      // would still compile.
      return new UnitSettingsBinding((LinearLayout) rootView, doneButton, appBar, distanceItem,
          notificationItem, precipItem, pressureItem, temperatureItem, timeFormatItem,
          windSpeedItem, ongoingNotificationLayout);
    }
    // Reached only by a break, so id is one of this layout's ten ids, never one belonging to an
    // included row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
