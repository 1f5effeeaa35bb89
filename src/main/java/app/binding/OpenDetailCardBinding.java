/*
 * Holds typed references to the children of a view tree whose root is a CardView, so callers reach
 * each child without their own id lookups. The static bind method builds the object from an
 * already inflated root. It resolves each required child by id in a fixed order and stops at the
 * first one it cannot find, throwing an exception that names that id. Otherwise it passes every
 * reference to the constructor, which only stores them. getRoot hands the root back for placing in
 * a hierarchy.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;
import alvirix.module.common.views_custom.AutoScrollVerticalViewPager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class OpenDetailCardBinding implements ViewBinding {
  /**
   * The same CardView object as cardView, because bind stores the root under both names.
   */
  public final CardView rootView;

  /**
   * Bound from R.id.backgroundOpenAqiSmartDialogFocusing rather than an id of the same name. The
   * AQI and UV backgrounds and images use this SmartDialog id pattern, while the radar fields use
   * ids that match their names.
   */
  public final View backgroundOpenAqiFocusing;

  public final View backgroundOpenAqiUnfocused;

  public final View backgroundOpenRadarFocusing;

  public final View backgroundOpenRadarUnfocused;

  public final View backgroundOpenUvFocusing;

  public final View backgroundOpenUvUnfocused;

  /**
   * Not a child lookup: bind fills it with the root itself, cast to CardView.
   */
  public final CardView cardView;

  public final LinearLayout llytWarningHeader;

  public final ImageView imgvOpenAqi;

  public final FrameLayout flytOpenUvDetail;

  public final ImageView imgvOpenUv;

  public final ImageView imgvOpenRadar;

  public final FrameLayout flytOpenRadarDetail;

  public final FrameLayout flytOpenAqiDetail;

  public final LinearLayout llytViewAd;

  public final AutoScrollVerticalViewPager sliderTextView;

  /**
   * Bound from R.id.view_box_alpha.
   */
  public final View viewBoxAlpha;

  public final View viewBoxOutline;

  public final NativeTemplateView viewTileAd;

  /**
   * Stores the references as given, with no null or type checks. Only bind guarantees that every
   * argument is non-null, so a direct caller must supply real views itself.
   */
  public OpenDetailCardBinding(CardView rootView,
      View backgroundOpenAqiFocusing, View backgroundOpenAqiUnfocused,
      View backgroundOpenRadarFocusing, View backgroundOpenRadarUnfocused,
      View backgroundOpenUvFocusing, View backgroundOpenUvUnfocused,
      CardView cardView, FrameLayout flytOpenAqiDetail,
      FrameLayout flytOpenRadarDetail, FrameLayout flytOpenUvDetail,
      ImageView imgvOpenAqi, ImageView imgvOpenRadar, ImageView imgvOpenUv,
      LinearLayout llytViewAd, LinearLayout llytWarningHeader,
      AutoScrollVerticalViewPager sliderTextView, View viewBoxAlpha, View viewBoxOutline,
      NativeTemplateView viewTileAd) {
    this.rootView = rootView;
    this.backgroundOpenAqiFocusing = backgroundOpenAqiFocusing;
    this.backgroundOpenAqiUnfocused = backgroundOpenAqiUnfocused;
    this.backgroundOpenRadarFocusing = backgroundOpenRadarFocusing;
    this.backgroundOpenRadarUnfocused = backgroundOpenRadarUnfocused;
    this.backgroundOpenUvFocusing = backgroundOpenUvFocusing;
    this.backgroundOpenUvUnfocused = backgroundOpenUvUnfocused;
    this.cardView = cardView;
    this.flytOpenAqiDetail = flytOpenAqiDetail;
    this.flytOpenRadarDetail = flytOpenRadarDetail;
    this.flytOpenUvDetail = flytOpenUvDetail;
    this.imgvOpenAqi = imgvOpenAqi;
    this.imgvOpenRadar = imgvOpenRadar;
    this.imgvOpenUv = imgvOpenUv;
    this.llytViewAd = llytViewAd;
    this.llytWarningHeader = llytWarningHeader;
    this.sliderTextView = sliderTextView;
    this.viewBoxAlpha = viewBoxAlpha;
    this.viewBoxOutline = viewBoxOutline;
    this.viewTileAd = viewTileAd;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a CardView whose subtree holds every listed id with the declared view
   * class. findChildViewById's generic result is assigned straight to the declared type, so a view
   * of the wrong class fails with ClassCastException rather than the missing-view error.
   */
  public static OpenDetailCardBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block. That skips the constructor call and
    // leaves id holding the view that was not found, so falling through to the code after the
    // block always means failure.
    missingId: {
      id = R.id.backgroundOpenAqiSmartDialogFocusing;
      View backgroundOpenAqiFocusing = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOpenAqiFocusing == null) {
        break missingId;
      }

      id = R.id.backgroundOpenAqiSmartDialogUnfocused;
      View backgroundOpenAqiUnfocused = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOpenAqiUnfocused == null) {
        break missingId;
      }

      id = R.id.backgroundOpenRadarFocusing;
      View backgroundOpenRadarFocusing = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOpenRadarFocusing == null) {
        break missingId;
      }

      id = R.id.backgroundOpenRadarUnfocused;
      View backgroundOpenRadarUnfocused = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOpenRadarUnfocused == null) {
        break missingId;
      }

      id = R.id.backgroundOpenUvSmartDialogFocusing;
      View backgroundOpenUvFocusing = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOpenUvFocusing == null) {
        break missingId;
      }

      id = R.id.backgroundOpenUvSmartDialogUnfocused;
      View backgroundOpenUvUnfocused = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOpenUvUnfocused == null) {
        break missingId;
      }

      // The root itself is cast here rather than looked up, since findChildViewById searches below
      // the root. A root that is not a CardView throws ClassCastException at this point, after the
      // six background lookups have already passed.
      CardView cardView = (CardView) rootView;

      id = R.id.flytOpenAqiDetail;
      FrameLayout flytOpenAqiDetail = ViewBindings.findChildViewById(rootView, id);
      if (flytOpenAqiDetail == null) {
        break missingId;
      }

      id = R.id.flytOpenRadarDetail;
      FrameLayout flytOpenRadarDetail = ViewBindings.findChildViewById(rootView, id);
      if (flytOpenRadarDetail == null) {
        break missingId;
      }

      id = R.id.flytOpenUvDetail;
      FrameLayout flytOpenUvDetail = ViewBindings.findChildViewById(rootView, id);
      if (flytOpenUvDetail == null) {
        break missingId;
      }

      id = R.id.imgvOpenAqiSmartDialog;
      ImageView imgvOpenAqi = ViewBindings.findChildViewById(rootView, id);
      if (imgvOpenAqi == null) {
        break missingId;
      }

      id = R.id.imgvOpenRadar;
      ImageView imgvOpenRadar = ViewBindings.findChildViewById(rootView, id);
      if (imgvOpenRadar == null) {
        break missingId;
      }

      id = R.id.imgvOpenUvSmartDialog;
      ImageView imgvOpenUv = ViewBindings.findChildViewById(rootView, id);
      if (imgvOpenUv == null) {
        break missingId;
      }

      id = R.id.llytViewAd;
      LinearLayout llytViewAd = ViewBindings.findChildViewById(rootView, id);
      if (llytViewAd == null) {
        break missingId;
      }

      id = R.id.llytWarningHeader;
      LinearLayout llytWarningHeader = ViewBindings.findChildViewById(rootView, id);
      if (llytWarningHeader == null) {
        break missingId;
      }

      id = R.id.sliderTextView;
      AutoScrollVerticalViewPager sliderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sliderTextView == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha == null) {
        break missingId;
      }

      id = R.id.viewBoxOutline;
      View viewBoxOutline = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxOutline == null) {
        break missingId;
      }

      id = R.id.viewTileAd;
      NativeTemplateView viewTileAd = ViewBindings.findChildViewById(rootView, id);
      if (viewTileAd == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null. The root is cast again
      // for the rootView parameter, which gives the same object as cardView.
      return new OpenDetailCardBinding((CardView) rootView, backgroundOpenAqiFocusing,
          backgroundOpenAqiUnfocused, backgroundOpenRadarFocusing, backgroundOpenRadarUnfocused,
          backgroundOpenUvFocusing, backgroundOpenUvUnfocused, cardView, flytOpenAqiDetail,
          flytOpenRadarDetail, flytOpenUvDetail, imgvOpenAqi, imgvOpenRadar, imgvOpenUv,
          llytViewAd, llytWarningHeader, sliderTextView, viewBoxAlpha, viewBoxOutline, viewTileAd);
    }
    // getResourceName yields the full package:type/entry name, so an absent flytOpenUvDetail is
    // reported with an entry of id/flytOpenUvDetail. Only the first absent view in lookup order is
    // named, even if later ones are also missing, because those lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
