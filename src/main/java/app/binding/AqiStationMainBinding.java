/*
 * Binds the main station row once it is inflated: bind searches below the root for the station
 * container, icon, name and distance, and hands them with the root to the constructor, which only
 * stores them. A missing view ends binding with a NullPointerException naming its resource. It
 * reads the same four ids as AqiStationBinding, in the same order, and differs only in the type it
 * returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * View references for aqi_station_main, the row of the station nearest to the location.
 */
public final class AqiStationMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout stationLayout;

  @NonNull
  public final ImageView stationIcon;

  /**
   * Bound from txtv_station_name.
   */
  @NonNull
  public final TextView stationName;

  /**
   * Bound from txtv_station_dist.
   */
  @NonNull
  public final TextView stationDistance;

  public AqiStationMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout stationLayout, @NonNull ImageView stationIcon,
      @NonNull TextView stationName, @NonNull TextView stationDistance) {
    this.rootView = rootView;
    this.stationLayout = stationLayout;
    this.stationIcon = stationIcon;
    this.stationName = stationName;
    this.stationDistance = stationDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiStationMainBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    // Later views are not searched after a miss: with the icon missing, the name and distance
    // lookups never run.
    missingId: {
      id = R.id.clyt_station;
      ConstraintLayout stationLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationLayout == null) {
        break missingId;
      }

      id = R.id.imgv_aqi_index;
      ImageView stationIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationIcon == null) {
        break missingId;
      }

      id = R.id.txtv_station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.txtv_station_dist;
      TextView stationDistance = ViewBindings.findChildViewById(rootView, id);
      if (stationDistance == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new AqiStationMainBinding((ConstraintLayout) rootView, stationLayout, stationIcon,
          stationName, stationDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
