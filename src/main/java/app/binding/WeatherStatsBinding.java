/*
 * Binds the weather statistics panel, whose ConstraintLayout root holds seven underlined labels,
 * seven stat containers, a further linearLayout4 and eleven text views. Together they cover cloud
 * cover, feels like, pressure, sunrise, sunset, wind direction and wind speed. Only bind is
 * provided, so the view tree must already exist when it is called. bind performs 26 lookups in
 * fixed order (labels, then linearLayout4, then containers, then text views) and throws naming the
 * first id it cannot find. On success the constructor receives them in that same order along with
 * the root cast to ConstraintLayout.
 */
package app.binding;

import alvirix.module.common.views_custom.UnderlineTextView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * Holds 26 child references plus the root; nothing is looked up again after construction, so
 * replacing a child in the tree later leaves the matching field pointing at the old view.
 */
public final class WeatherStatsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UnderlineTextView lblCloudCover;

  /**
   * The spelling FeelLikes matches its id lblFeelLikes, not the FeelsLike used by the container
   * and text ids, so search for both spellings when tracing this stat.
   */
  @NonNull
  public final UnderlineTextView lblFeelLikes;

  @NonNull
  public final UnderlineTextView lblPressure;

  @NonNull
  public final UnderlineTextView lblSunrise;

  @NonNull
  public final UnderlineTextView lblSunset;

  @NonNull
  public final UnderlineTextView lblWindDirection;

  @NonNull
  public final UnderlineTextView lblWindSpeed;

  /**
   * linearLayout4 is required like every other child even though no stat name ties it to a value;
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llytStatsCloudCover;

  @NonNull
  public final LinearLayout llytStatsFeelsLike;

  @NonNull
  public final LinearLayout llytStatsPressure;

  @NonNull
  public final LinearLayout llytStatsSunrise;

  @NonNull
  public final LinearLayout llytStatsSunset;

  @NonNull
  public final LinearLayout llytStatsWindDirection;

  @NonNull
  public final LinearLayout llytStatsWindSpeed;

  @NonNull
  public final TextView tvCloudCover;

  @NonNull
  public final TextView tvFeelsLike;

  @NonNull
  public final TextView tvPressure;

  /**
   * Pressure, sunrise, sunset and wind speed each have a second text view beside their value view,
   * which is why seven stats need eleven text views.
   */
  @NonNull
  public final TextView tvPressureUnit;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunriseAmPm;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvSunsetAmPm;

  @NonNull
  public final TextView tvWindDirection;

  @NonNull
  public final TextView tvWindSpeed;

  @NonNull
  public final TextView tvWindSpeedUnit;

  /**
   * All 27 parameters are positional, and types repeat in runs of seven UnderlineTextView, eight
   * LinearLayout and eleven TextView. Any reordering here must be mirrored in the return statement
   * of bind, or the fields compile but hold the wrong views.
   */
  public WeatherStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnderlineTextView lblCloudCover, @NonNull UnderlineTextView lblFeelLikes,
      @NonNull UnderlineTextView lblPressure, @NonNull UnderlineTextView lblSunrise,
      @NonNull UnderlineTextView lblSunset, @NonNull UnderlineTextView lblWindDirection,
      @NonNull UnderlineTextView lblWindSpeed, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout llytStatsCloudCover, @NonNull LinearLayout llytStatsFeelsLike,
      @NonNull LinearLayout llytStatsPressure, @NonNull LinearLayout llytStatsSunrise,
      @NonNull LinearLayout llytStatsSunset, @NonNull LinearLayout llytStatsWindDirection,
      @NonNull LinearLayout llytStatsWindSpeed, @NonNull TextView tvCloudCover,
      @NonNull TextView tvFeelsLike, @NonNull TextView tvPressure, @NonNull TextView tvPressureUnit,
      @NonNull TextView tvSunrise, @NonNull TextView tvSunriseAmPm, @NonNull TextView tvSunset,
      @NonNull TextView tvSunsetAmPm, @NonNull TextView tvWindDirection,
      @NonNull TextView tvWindSpeed, @NonNull TextView tvWindSpeedUnit) {
    this.rootView = rootView;
    this.lblCloudCover = lblCloudCover;
    this.lblFeelLikes = lblFeelLikes;
    this.lblPressure = lblPressure;
    this.lblSunrise = lblSunrise;
    this.lblSunset = lblSunset;
    this.lblWindDirection = lblWindDirection;
    this.lblWindSpeed = lblWindSpeed;
    this.linearLayout4 = linearLayout4;
    this.llytStatsCloudCover = llytStatsCloudCover;
    this.llytStatsFeelsLike = llytStatsFeelsLike;
    this.llytStatsPressure = llytStatsPressure;
    this.llytStatsSunrise = llytStatsSunrise;
    this.llytStatsSunset = llytStatsSunset;
    this.llytStatsWindDirection = llytStatsWindDirection;
    this.llytStatsWindSpeed = llytStatsWindSpeed;
    this.tvCloudCover = tvCloudCover;
    this.tvFeelsLike = tvFeelsLike;
    this.tvPressure = tvPressure;
    this.tvPressureUnit = tvPressureUnit;
    this.tvSunrise = tvSunrise;
    this.tvSunriseAmPm = tvSunriseAmPm;
    this.tvSunset = tvSunset;
    this.tvSunsetAmPm = tvSunsetAmPm;
    this.tvWindDirection = tvWindDirection;
    this.tvWindSpeed = tvWindSpeed;
    this.tvWindSpeedUnit = tvWindSpeedUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any view whose subtree has all 26 ids; the root must also be a ConstraintLayout, which
   * only the cast at the end checks.
   */
  @NonNull
  public static WeatherStatsBinding bind(@NonNull View rootView) {
    // id carries the last attempted lookup out of the labeled block; for example, if only
    // tvSunsetAmPm is absent, 22 lookups succeed, the 23rd fails, and the message names
    // tvSunsetAmPm.
    int id;
    missingId: {
      // Labels are checked first, so if a label and its container are both absent, the label's id
      // is reported because its lookup runs earlier.
      id = R.id.lblCloudCover;
      UnderlineTextView lblCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (lblCloudCover == null) {
        break missingId;
      }

      id = R.id.lblFeelLikes;
      UnderlineTextView lblFeelLikes = ViewBindings.findChildViewById(rootView, id);
      if (lblFeelLikes == null) {
        break missingId;
      }

      id = R.id.lblPressure;
      UnderlineTextView lblPressure = ViewBindings.findChildViewById(rootView, id);
      if (lblPressure == null) {
        break missingId;
      }

      id = R.id.lblSunrise;
      UnderlineTextView lblSunrise = ViewBindings.findChildViewById(rootView, id);
      if (lblSunrise == null) {
        break missingId;
      }

      id = R.id.lblSunset;
      UnderlineTextView lblSunset = ViewBindings.findChildViewById(rootView, id);
      if (lblSunset == null) {
        break missingId;
      }

      id = R.id.lblWindDirection;
      UnderlineTextView lblWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (lblWindDirection == null) {
        break missingId;
      }

      id = R.id.lblWindSpeed;
      UnderlineTextView lblWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lblWindSpeed == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Container lookups follow linearLayout4 and run in the same stat order as the labels.
      id = R.id.llyt_stats_cloud_cover;
      LinearLayout llytStatsCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (llytStatsCloudCover == null) {
        break missingId;
      }

      id = R.id.llyt_stats_feels_like;
      LinearLayout llytStatsFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (llytStatsFeelsLike == null) {
        break missingId;
      }

      id = R.id.llyt_stats_pressure;
      LinearLayout llytStatsPressure = ViewBindings.findChildViewById(rootView, id);
      if (llytStatsPressure == null) {
        break missingId;
      }

      id = R.id.llyt_stats_sunrise;
      LinearLayout llytStatsSunrise = ViewBindings.findChildViewById(rootView, id);
      if (llytStatsSunrise == null) {
        break missingId;
      }

      id = R.id.llyt_stats_sunset;
      LinearLayout llytStatsSunset = ViewBindings.findChildViewById(rootView, id);
      if (llytStatsSunset == null) {
        break missingId;
      }

      id = R.id.llyt_stats_wind_direction;
      LinearLayout llytStatsWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (llytStatsWindDirection == null) {
        break missingId;
      }

      id = R.id.llyt_stats_wind_speed;
      LinearLayout llytStatsWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llytStatsWindSpeed == null) {
        break missingId;
      }

      // Text views are checked last, so their absence is reported only after every label and
      // container has been found.
      id = R.id.tvCloudCover;
      TextView tvCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudCover == null) {
        break missingId;
      }

      id = R.id.tvFeelsLike;
      TextView tvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLike == null) {
        break missingId;
      }

      id = R.id.tvPressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tvPressureUnit;
      TextView tvPressureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureUnit == null) {
        break missingId;
      }

      id = R.id.tvSunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tvSunriseAmPm;
      TextView tvSunriseAmPm = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseAmPm == null) {
        break missingId;
      }

      id = R.id.tvSunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tvSunsetAmPm;
      TextView tvSunsetAmPm = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetAmPm == null) {
        break missingId;
      }

      id = R.id.tvWindDirection;
      TextView tvWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvWindDirection == null) {
        break missingId;
      }

      id = R.id.tvWindSpeed;
      TextView tvWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvWindSpeed == null) {
        break missingId;
      }

      id = R.id.tvWindSpeedUnit;
      TextView tvWindSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWindSpeedUnit == null) {
        break missingId;
      }

      // Argument order here must match the constructor exactly; the compiler checks only types,
      // and those repeat across neighbouring arguments.
      return new WeatherStatsBinding((ConstraintLayout) rootView, lblCloudCover, lblFeelLikes,
          lblPressure, lblSunrise, lblSunset, lblWindDirection, lblWindSpeed, linearLayout4,
          llytStatsCloudCover, llytStatsFeelsLike, llytStatsPressure, llytStatsSunrise,
          llytStatsSunset, llytStatsWindDirection, llytStatsWindSpeed, tvCloudCover, tvFeelsLike,
          tvPressure, tvPressureUnit, tvSunrise, tvSunriseAmPm, tvSunset, tvSunsetAmPm,
          tvWindDirection, tvWindSpeed, tvWindSpeedUnit);
    }
    // The resource name is resolved only on failure, so a successful bind never looks up names.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding exists on this path; callers get either a fully filled instance or this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
