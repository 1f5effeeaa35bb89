/*
 * Binds the pollutant block once it is inflated: the pollutant container and six CommTextBigSmall
 * items, one for each of PM2.5, PM10, O3, NO2, SO2 and CO, found by their ids. bind searches below
 * the root in that order and passes all seven views with the root to the constructor, which only
 * stores them. The first id not found ends binding with a NullPointerException naming that
 * resource. Every view is looked up from the root, not from inside pollutantGrid.
 */
package app.binding;

import alvirix.module.common.views_custom.CommTextBigSmall;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * View references for aqi_pollutant_info, the pollutant quantities of the AQI screen.
 */
public final class PollutantInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from llytPollutantInfo; bind succeeds whether or not the items below are its children.
   */
  @NonNull
  public final LinearLayout pollutantGrid;

  /**
   * Bound from txtBigSmallPm25Quantity; each other item field takes the id named after its
   * pollutant in the same pattern.
   */
  @NonNull
  public final CommTextBigSmall pm25Item;

  @NonNull
  public final CommTextBigSmall pm10Item;

  @NonNull
  public final CommTextBigSmall o3Item;

  @NonNull
  public final CommTextBigSmall no2Item;

  @NonNull
  public final CommTextBigSmall so2Item;

  @NonNull
  public final CommTextBigSmall coItem;

  public PollutantInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pollutantGrid,
      @NonNull CommTextBigSmall pm25Item, @NonNull CommTextBigSmall pm10Item,
      @NonNull CommTextBigSmall o3Item, @NonNull CommTextBigSmall no2Item,
      @NonNull CommTextBigSmall so2Item, @NonNull CommTextBigSmall coItem) {
    this.rootView = rootView;
    this.pollutantGrid = pollutantGrid;
    this.pm25Item = pm25Item;
    this.pm10Item = pm10Item;
    this.o3Item = o3Item;
    this.no2Item = no2Item;
    this.so2Item = so2Item;
    this.coItem = coItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollutantInfoBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    // With txtBigSmallO3Quantity and txtBigSmallCoQuantity both missing, the message names the O3
    // id, because the lookups stop at the first miss.
    missingId: {
      id = R.id.llytPollutantInfo;
      LinearLayout pollutantGrid = ViewBindings.findChildViewById(rootView, id);
      if (pollutantGrid == null) {
        break missingId;
      }

      id = R.id.txtBigSmallPm25Quantity;
      CommTextBigSmall pm25Item = ViewBindings.findChildViewById(rootView, id);
      if (pm25Item == null) {
        break missingId;
      }

      id = R.id.txtBigSmallPm10Quantity;
      CommTextBigSmall pm10Item = ViewBindings.findChildViewById(rootView, id);
      if (pm10Item == null) {
        break missingId;
      }

      id = R.id.txtBigSmallO3Quantity;
      CommTextBigSmall o3Item = ViewBindings.findChildViewById(rootView, id);
      if (o3Item == null) {
        break missingId;
      }

      id = R.id.txtBigSmallNo2Quantity;
      CommTextBigSmall no2Item = ViewBindings.findChildViewById(rootView, id);
      if (no2Item == null) {
        break missingId;
      }

      id = R.id.txtBigSmallSo2Quantity;
      CommTextBigSmall so2Item = ViewBindings.findChildViewById(rootView, id);
      if (so2Item == null) {
        break missingId;
      }

      id = R.id.txtBigSmallCoQuantity;
      CommTextBigSmall coItem = ViewBindings.findChildViewById(rootView, id);
      if (coItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PollutantInfoBinding((LinearLayout) rootView, pollutantGrid, pm25Item, pm10Item,
          o3Item, no2Item, so2Item, coItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
