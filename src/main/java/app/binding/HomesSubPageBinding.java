/*
 * Binds the views of the homes_sub_frmt_page layout into final fields. inflate creates the tree
 * detached, and bind walks a fixed list of ids, failing with a NullPointerException that names the
 * first id not found. Three included sub-layouts (itm_main, layout_loading, scrollview_content)
 * are found as plain views and passed to the bind method of their own binding class; the class
 * stores those nested bindings instead of the views. The root must be a FrameLayout, and it is
 * stored twice, as rootView and as rootFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weather.radar_maps.accurate.chanel.R;

public final class HomesSubPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flytGiftAd;

  /**
   * This is the same object as rootView, because bind passes its cast root to both constructor
   * parameters.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LottieAnimationView giftAnimationView;

  @NonNull
  public final ImageView imgvGpsDetection;

  @NonNull
  public final ImageView imgvOpenIapDialog;

  @NonNull
  public final ImageView imgvOpenShortcutDialog;

  @NonNull
  public final ImageView imgvOpenSuggestWidgetDialog;

  @NonNull
  public final ImageView imgvOpenWeatherHighlightSmartDialog;

  /**
   * Holds a nested binding built over the view with id itm_main, not the view itself; reach that
   * sub-layout's children through it.
   */
  @NonNull
  public final WeatherMainBinding itmMain;

  @NonNull
  public final LoadingLayoutBinding layoutLoading;

  @NonNull
  public final LinearLayout llytActionButton;

  @NonNull
  public final LinearLayout llytLoading;

  @NonNull
  public final LinearLayout llytRadar;

  /**
   * Typed FrameLayout, so the view under R.id.llyt_thumbs_up must be a FrameLayout or the
   * assignment in bind throws ClassCastException; llytWeatherShort likewise requires a
   * ConstraintLayout.
   */
  @NonNull
  public final FrameLayout llytThumbsUp;

  @NonNull
  public final ConstraintLayout llytWeatherShort;

  /**
   * Holds a nested binding made from the view found under R.id.scrollview_content.
   */
  @NonNull
  public final WeatherHomeBinding scrollviewContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtvSummaryShort;

  @NonNull
  public final TextView txtvTempShort;

  public HomesSubPageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flytGiftAd,
      @NonNull FrameLayout rootFrame, @NonNull LottieAnimationView giftAnimationView,
      @NonNull ImageView imgvGpsDetection, @NonNull ImageView imgvOpenIapDialog,
      @NonNull ImageView imgvOpenShortcutDialog, @NonNull ImageView imgvOpenSuggestWidgetDialog,
      @NonNull ImageView imgvOpenWeatherHighlightSmartDialog, @NonNull WeatherMainBinding itmMain,
      @NonNull LoadingLayoutBinding layoutLoading, @NonNull LinearLayout llytActionButton,
      @NonNull LinearLayout llytLoading, @NonNull LinearLayout llytRadar,
      @NonNull FrameLayout llytThumbsUp, @NonNull ConstraintLayout llytWeatherShort,
      @NonNull WeatherHomeBinding scrollviewContent,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtvSummaryShort,
      @NonNull TextView txtvTempShort) {
    this.rootView = rootView;
    this.flytGiftAd = flytGiftAd;
    this.rootFrame = rootFrame;
    this.giftAnimationView = giftAnimationView;
    this.imgvGpsDetection = imgvGpsDetection;
    this.imgvOpenIapDialog = imgvOpenIapDialog;
    this.imgvOpenShortcutDialog = imgvOpenShortcutDialog;
    this.imgvOpenSuggestWidgetDialog = imgvOpenSuggestWidgetDialog;
    this.imgvOpenWeatherHighlightSmartDialog = imgvOpenWeatherHighlightSmartDialog;
    this.itmMain = itmMain;
    this.layoutLoading = layoutLoading;
    this.llytActionButton = llytActionButton;
    this.llytLoading = llytLoading;
    this.llytRadar = llytRadar;
    this.llytThumbsUp = llytThumbsUp;
    this.llytWeatherShort = llytWeatherShort;
    this.scrollviewContent = scrollviewContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtvSummaryShort = txtvSummaryShort;
    this.txtvTempShort = txtvTempShort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomesSubPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's root and can be
    // handed straight to bind.
    View root = inflater.inflate(R.layout.homes_sub_frmt_page, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomesSubPageBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves this block with id set to the missing view. For example, if
    // layout_loading is absent, the lookups from flyt_gift_ad through itm_main succeed, itm_main
    // is already bound, and the exception then names layout_loading.
    missingId: {
      id = R.id.flyt_gift_ad;
      FrameLayout flytGiftAd = ViewBindings.findChildViewById(rootView, id);
      if (flytGiftAd == null) {
        break missingId;
      }

      // The root is cast only after flyt_gift_ad is found, so a missing flyt_gift_ad is reported
      // first. A root that is not a FrameLayout then throws ClassCastException here, before any
      // later lookup.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.giftAnimationView;
      LottieAnimationView giftAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimationView == null) {
        break missingId;
      }

      id = R.id.imgvGpsDetection;
      ImageView imgvGpsDetection = ViewBindings.findChildViewById(rootView, id);
      if (imgvGpsDetection == null) {
        break missingId;
      }

      id = R.id.imgvOpenIapDialog;
      ImageView imgvOpenIapDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvOpenIapDialog == null) {
        break missingId;
      }

      id = R.id.imgvOpenShortcutDialog;
      ImageView imgvOpenShortcutDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvOpenShortcutDialog == null) {
        break missingId;
      }

      id = R.id.imgvOpenSuggestWidgetDialog;
      ImageView imgvOpenSuggestWidgetDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvOpenSuggestWidgetDialog == null) {
        break missingId;
      }

      id = R.id.imgvOpenWeatherHighlightSmartDialog;
      ImageView imgvOpenWeatherHighlightSmartDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvOpenWeatherHighlightSmartDialog == null) {
        break missingId;
      }

      id = R.id.itm_main;
      // This view is looked up as a plain View because its children are checked by
      // WeatherMainBinding.bind, not by this method.
      View itmMain = ViewBindings.findChildViewById(rootView, id);
      if (itmMain == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, so any exception from
      // WeatherMainBinding.bind propagates out of this method before the later ids are checked.
      WeatherMainBinding binditmMain = WeatherMainBinding.bind(itmMain);

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // As with itm_main, the loading sub-layout is bound immediately, and a failure inside
      // LoadingLayoutBinding.bind ends binding here.
      LoadingLayoutBinding bindlayoutLoading = LoadingLayoutBinding.bind(layoutLoading);

      id = R.id.llyt_action_bttn;
      LinearLayout llytActionButton = ViewBindings.findChildViewById(rootView, id);
      if (llytActionButton == null) {
        break missingId;
      }

      id = R.id.llyt_loading;
      LinearLayout llytLoading = ViewBindings.findChildViewById(rootView, id);
      if (llytLoading == null) {
        break missingId;
      }

      id = R.id.llyt_radar;
      LinearLayout llytRadar = ViewBindings.findChildViewById(rootView, id);
      if (llytRadar == null) {
        break missingId;
      }

      id = R.id.llyt_thumbs_up;
      FrameLayout llytThumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (llytThumbsUp == null) {
        break missingId;
      }

      id = R.id.llyt_weather_short;
      ConstraintLayout llytWeatherShort = ViewBindings.findChildViewById(rootView, id);
      if (llytWeatherShort == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      View scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }
      // This third nested binding is also built before the remaining lookups run.
      WeatherHomeBinding bindscrollviewContent = WeatherHomeBinding.bind(scrollviewContent);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtv_summary_short;
      TextView txtvSummaryShort = ViewBindings.findChildViewById(rootView, id);
      if (txtvSummaryShort == null) {
        break missingId;
      }

      id = R.id.txtv_temp_short;
      TextView txtvTempShort = ViewBindings.findChildViewById(rootView, id);
      if (txtvTempShort == null) {
        break missingId;
      }

      // rootFrame fills both the rootView and the rootFrame parameters. The nested bindings, not
      // their root views, go into itmMain, layoutLoading and scrollviewContent.
      return new HomesSubPageBinding(rootFrame, flytGiftAd, rootFrame, giftAnimationView,
          imgvGpsDetection, imgvOpenIapDialog, imgvOpenShortcutDialog, imgvOpenSuggestWidgetDialog,
          imgvOpenWeatherHighlightSmartDialog, binditmMain, bindlayoutLoading, llytActionButton,
          llytLoading, llytRadar, llytThumbsUp, llytWeatherShort, bindscrollviewContent,
          swipeRefreshLayout, txtvSummaryShort, txtvTempShort);
    }
    // This is reached only through a break, and the message carries the resource name of the last
    // id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
