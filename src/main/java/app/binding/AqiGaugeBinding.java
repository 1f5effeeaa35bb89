/*
 * Wraps an already inflated gauge layout: bind looks up the needle image and the two text views
 * below the given root, in a fixed order, and the constructor stores them with the root in final
 * fields. A missing view stops binding with a NullPointerException naming that view's resource.
 * Nothing is cached, so each call to bind searches the tree again.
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
 * View references for aqi_gauge_new_view, the AQI gauge: a needle with the value and its level.
 */
public final class AqiGaugeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from id imgv_aqi_class_indicator.
   */
  @NonNull
  public final ImageView needleImage;

  /**
   * Bound from id txtv_aqi_point.
   */
  @NonNull
  public final TextView aqiValueText;

  /**
   * Bound from id txtv_aqi_class.
   */
  @NonNull
  public final TextView aqiLevelText;

  public AqiGaugeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView needleImage,
      @NonNull TextView aqiValueText, @NonNull TextView aqiLevelText) {
    this.rootView = rootView;
    this.needleImage = needleImage;
    this.aqiValueText = aqiValueText;
    this.aqiLevelText = aqiLevelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiGaugeBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    // The order decides which id is reported: if both text views are missing, only txtv_aqi_point
    // is named, because its lookup fails first.
    missingId: {
      id = R.id.imgv_aqi_class_indicator;
      ImageView needleImage = ViewBindings.findChildViewById(rootView, id);
      if (needleImage == null) {
        break missingId;
      }

      id = R.id.txtv_aqi_point;
      TextView aqiValueText = ViewBindings.findChildViewById(rootView, id);
      if (aqiValueText == null) {
        break missingId;
      }

      id = R.id.txtv_aqi_class;
      TextView aqiLevelText = ViewBindings.findChildViewById(rootView, id);
      if (aqiLevelText == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so it must be a ConstraintLayout; any other root
      // throws ClassCastException here, after all three lookups have succeeded.
      return new AqiGaugeBinding((ConstraintLayout) rootView, needleImage, aqiValueText,
          aqiLevelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
