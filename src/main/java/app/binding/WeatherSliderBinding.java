/*
 * Wraps a view tree whose root is a ConstraintLayout in typed references to two text views, an
 * image, two LinearLayouts, a Material TabLayout and an auto-scrolling pager. bind resolves each
 * child by id in a fixed order and throws on the first one it cannot find. Otherwise it hands
 * every reference to the constructor. The root is stored twice, as rootView and as
 * clytSliderContent.
 */
package app.binding;

import alvirix.module.common.views_custom.AutoScrollViewPager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.weather.radar_maps.accurate.chanel.R;

public final class WeatherSliderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  public final ConstraintLayout clytSliderContent;

  /**
   * Typed as TextView and bound from R.id.bttn_add; bttnMore likewise comes from R.id.bttn_more.
   */
  public final TextView bttnAdd;

  public final LinearLayout llytContent;

  /**
   * A Material TabLayout bound from R.id.slider_indicator_layout.
   */
  public final TabLayout sliderIndicatorLayout;

  public final View viewBoxAlpha;

  public final TextView bttnMore;

  public final ImageView imgvViewDetails;

  public final LinearLayout linearLayout3;

  public final AutoScrollViewPager sliderView;

  public WeatherSliderBinding(ConstraintLayout rootView, TextView bttnAdd,
      TextView bttnMore, ConstraintLayout clytSliderContent, ImageView imgvViewDetails,
      LinearLayout linearLayout3, LinearLayout llytContent, TabLayout sliderIndicatorLayout,
      AutoScrollViewPager sliderView, View viewBoxAlpha) {
    this.rootView = rootView;
    this.bttnAdd = bttnAdd;
    this.bttnMore = bttnMore;
    this.clytSliderContent = clytSliderContent;
    this.imgvViewDetails = imgvViewDetails;
    this.linearLayout3 = linearLayout3;
    this.llytContent = llytContent;
    this.sliderIndicatorLayout = sliderIndicatorLayout;
    this.sliderView = sliderView;
    this.viewBoxAlpha = viewBoxAlpha;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout whose subtree holds every listed id with the
   * declared class. A view of the wrong class throws ClassCastException on assignment, not the
   * missing-view exception.
   */
  public static WeatherSliderBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id on the view
    // that was not found.
    missingId: {
      id = R.id.bttn_add;
      TextView bttnAdd = ViewBindings.findChildViewById(rootView, id);
      if (bttnAdd == null) {
        break missingId;
      }

      id = R.id.bttn_more;
      TextView bttnMore = ViewBindings.findChildViewById(rootView, id);
      if (bttnMore == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after the two text view lookups have passed.
      ConstraintLayout clytSliderContent = (ConstraintLayout) rootView;

      id = R.id.imgv_view_details;
      ImageView imgvViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (imgvViewDetails == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.llyt_content;
      LinearLayout llytContent = ViewBindings.findChildViewById(rootView, id);
      if (llytContent == null) {
        break missingId;
      }

      id = R.id.slider_indicator_layout;
      TabLayout sliderIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.slider_view;
      AutoScrollViewPager sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null. The repeated cast gives
      // the same object as clytSliderContent.
      return new WeatherSliderBinding((ConstraintLayout) rootView, bttnAdd, bttnMore,
          clytSliderContent, imgvViewDetails, linearLayout3, llytContent, sliderIndicatorLayout,
          sliderView, viewBoxAlpha);
    }
    // The message carries the full resource name, so with slider_view absent it ends in
    // id/slider_view, and the view_box_alpha lookup after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
