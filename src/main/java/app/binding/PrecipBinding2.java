/*
 * Wraps a view tree, already built by the caller, whose root is a ConstraintLayout holding the
 * precipitation title, intensity and unit texts. Only bind is offered, so the view must exist
 * before it is called. bind checks each required child in order and throws naming the first one
 * missing. rainOverview needs no lookup because it is the root itself.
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

public final class PrecipBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Refers to the same object as rootView, so anything set through either name shows through both.
   */
  @NonNull
  public final ConstraintLayout rainOverview;

  @NonNull
  public final TextView txtvPrecipIntensity;

  @NonNull
  public final TextView txtvPrecipIntensityUnit;

  @NonNull
  public final UnderlineTextView txtvTitlePrecip;

  @NonNull
  public final View viewBoxAlpha;

  public PrecipBinding2(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull ConstraintLayout rainOverview, @NonNull TextView txtvPrecipIntensity,
      @NonNull TextView txtvPrecipIntensityUnit, @NonNull UnderlineTextView txtvTitlePrecip,
      @NonNull View viewBoxAlpha) {
    this.rootView = rootView;
    this.content = content;
    this.rainOverview = rainOverview;
    this.txtvPrecipIntensity = txtvPrecipIntensity;
    this.txtvPrecipIntensityUnit = txtvPrecipIntensityUnit;
    this.txtvTitlePrecip = txtvTitlePrecip;
    this.viewBoxAlpha = viewBoxAlpha;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecipBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view with id linearLayout3 is stored in the field content, so the field name does not
      // match the layout id.
      id = R.id.linearLayout3;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast runs after the first lookup but before the rest, so a root that is not a
      // ConstraintLayout throws ClassCastException here even when later children are also missing.
      ConstraintLayout rainOverview = (ConstraintLayout) rootView;

      id = R.id.txtv_precip_intensity;
      TextView txtvPrecipIntensity = ViewBindings.findChildViewById(rootView, id);
      if (txtvPrecipIntensity == null) {
        break missingId;
      }

      id = R.id.txtv_precip_intensity_unit;
      TextView txtvPrecipIntensityUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtvPrecipIntensityUnit == null) {
        break missingId;
      }

      id = R.id.txtv_title_precip;
      UnderlineTextView txtvTitlePrecip = ViewBindings.findChildViewById(rootView, id);
      if (txtvTitlePrecip == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha == null) {
        break missingId;
      }

      return new PrecipBinding2((ConstraintLayout) rootView, content, rainOverview,
          txtvPrecipIntensity, txtvPrecipIntensityUnit, txtvTitlePrecip, viewBoxAlpha);
    }
    // Reached only by a break; id still holds the id whose lookup failed, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
