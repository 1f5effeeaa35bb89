/*
 * Holds typed references to the views of an air-quality details layout rooted at a
 * ConstraintLayout, so callers read fields instead of repeating id lookups. The static bind method
 * is the only factory here, and the caller must supply an already inflated root. bind looks up
 * each required id among the root's descendants in a fixed order and wraps four of the found views
 * in their own nested binding objects. It returns a binding only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first id that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AqiDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the slider subtree, built by passing the view found under R.id.aqiSliderBar
   * to AqiSliderBinding.bind.
   */
  @NonNull
  public final AqiSliderBinding aqiSliderBar;

  /**
   * Both station fields use one binding type because each is bound through AqiStationBinding.bind,
   * each from its own id.
   */
  @NonNull
  public final AqiStationBinding aqiStation1;

  @NonNull
  public final AqiStationBinding aqiStation2;

  @NonNull
  public final AqiStationMainBinding aqiStationMain;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Refers to the same object as rootView. bind sets it by casting the root rather than by a
   * lookup, because findChildViewById searches only the root's children and their descendants,
   * never the root itself.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ImageView viewDetailsImage;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout lockContentLayout;

  @NonNull
  public final LinearLayout reloadContentLayout;

  @NonNull
  public final LinearLayout viewDetailsLayout;

  @NonNull
  public final TextView aqiIndexView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView viewDetailsView;

  @NonNull
  public final View alphaBoxView;

  public AqiDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AqiSliderBinding aqiSliderBar, @NonNull AqiStationBinding aqiStation1,
      @NonNull AqiStationBinding aqiStation2, @NonNull AqiStationMainBinding aqiStationMain,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull ConstraintLayout contentRoot, @NonNull ImageView viewDetailsImage,
      @NonNull LinearLayout sectionLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout lockContentLayout, @NonNull LinearLayout reloadContentLayout,
      @NonNull LinearLayout viewDetailsLayout, @NonNull TextView aqiIndexView,
      @NonNull TextView errorView, @NonNull TextView viewDetailsView, @NonNull View alphaBoxView) {
    this.rootView = rootView;
    this.aqiSliderBar = aqiSliderBar;
    this.aqiStation1 = aqiStation1;
    this.aqiStation2 = aqiStation2;
    this.aqiStationMain = aqiStationMain;
    this.progressIndicator = progressIndicator;
    this.contentRoot = contentRoot;
    this.viewDetailsImage = viewDetailsImage;
    this.sectionLayout = sectionLayout;
    this.contentLayout = contentLayout;
    this.lockContentLayout = lockContentLayout;
    this.reloadContentLayout = reloadContentLayout;
    this.viewDetailsLayout = viewDetailsLayout;
    this.aqiIndexView = aqiIndexView;
    this.errorView = errorView;
    this.viewDetailsView = viewDetailsView;
    this.alphaBoxView = alphaBoxView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be an inflated ConstraintLayout; any other type fails the cast below with
   * ClassCastException.
   */
  @NonNull
  public static AqiDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block's only normal exit is the return at its end, so control reaches the code
    // after it only through a break, which is always the missing-view path.
    missingId: {
      id = R.id.aqiSliderBar;
      View aqiSliderBar = ViewBindings.findChildViewById(rootView, id);
      if (aqiSliderBar == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so a failure inside AqiSliderBinding.bind
      // surfaces before any later id in this method is checked.
      AqiSliderBinding binding_aqiSliderBar = AqiSliderBinding.bind(aqiSliderBar);

      id = R.id.aqi_station_1;
      View aqiStation1 = ViewBindings.findChildViewById(rootView, id);
      if (aqiStation1 == null) {
        break missingId;
      }
      AqiStationBinding binding_aqiStation1 = AqiStationBinding.bind(aqiStation1);

      id = R.id.aqi_station_2;
      View aqiStation2 = ViewBindings.findChildViewById(rootView, id);
      if (aqiStation2 == null) {
        break missingId;
      }
      AqiStationBinding binding_aqiStation2 = AqiStationBinding.bind(aqiStation2);

      id = R.id.aqi_station_main;
      View aqiStationMain = ViewBindings.findChildViewById(rootView, id);
      if (aqiStationMain == null) {
        break missingId;
      }
      AqiStationMainBinding binding_aqiStationMain = AqiStationMainBinding.bind(aqiStationMain);

      id = R.id.circularProgressIndicator;
      // The generic lookup casts to the assigned type at the call site. A view with this id but of
      // another class therefore throws ClassCastException instead of taking the missing-id path.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // This cast runs partway through the lookups, so a root of the wrong type throws
      // ClassCastException before the ids from R.id.imgv_view_details onward are checked.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.imgv_view_details;
      ImageView viewDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsImage == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.llyt_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llyt_content_lock;
      LinearLayout lockContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockContentLayout == null) {
        break missingId;
      }

      id = R.id.llyt_content_reload;
      LinearLayout reloadContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reloadContentLayout == null) {
        break missingId;
      }

      id = R.id.llytViewDetails;
      LinearLayout viewDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsLayout == null) {
        break missingId;
      }

      id = R.id.txtv_aqi_index;
      TextView aqiIndexView = ViewBindings.findChildViewById(rootView, id);
      if (aqiIndexView == null) {
        break missingId;
      }

      id = R.id.txtv_error;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.txtvViewDetails;
      TextView viewDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsView == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View alphaBoxView = ViewBindings.findChildViewById(rootView, id);
      if (alphaBoxView == null) {
        break missingId;
      }

      // rootView and contentRoot are passed as separate arguments, giving two fields that alias
      // one view.
      return new AqiDetailsBinding((ConstraintLayout) rootView, binding_aqiSliderBar,
          binding_aqiStation1, binding_aqiStation2, binding_aqiStationMain, progressIndicator,
          contentRoot, viewDetailsImage, sectionLayout, contentLayout, lockContentLayout,
          reloadContentLayout, viewDetailsLayout, aqiIndexView, errorView, viewDetailsView,
          alphaBoxView);
    }
    // id still holds the value assigned just before the failed lookup. For example, if
    // R.id.llyt_content is absent, the block stops there, and the message names that resource
    // rather than any later missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
