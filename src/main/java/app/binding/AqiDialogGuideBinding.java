/*
 * Holds typed references to the views of the aqi_dialog_guide layout, built from an inflated root
 * by bind. inflate always inflates without attaching, adds the root to the parent itself when
 * asked, and then hands the root to bind. bind looks up each required view by id in a fixed order,
 * binds the included slider through its own binding, and throws with the name of the first id it
 * cannot find. Field names differ from the layout ids, for example btnClose comes from
 * imgvCloseDialog, so the mapping between them lives in bind.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * View references for aqi_dialog_guide, the dialog that explains the AQI scale.
 */
public final class AqiDialogGuideBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the root to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAqiIndex;

  /**
   * A nested binding for the included slider layout; its views are reached through it.
   */
  @NonNull
  public final AqiSliderBinding layoutAqiSlider;

  @NonNull
  public final TextView txtLevel;

  @NonNull
  public final TextView txtLevelDescription;

  @NonNull
  public final CheckBox checkBoxNotShowAgain;

  /**
   * The container for the ad, alongside frameNativeAd, the NativeTemplateView that shows the
   * native ad itself.
   */
  @NonNull
  public final LinearLayout layoutNativeAd;

  @NonNull
  public final NativeTemplateView frameNativeAd;

  /**
   * Takes every view as non-null; only bind checks them.
   */
  public AqiDialogGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView txtAddress, @NonNull TextView txtAqiIndex,
      @NonNull AqiSliderBinding layoutAqiSlider, @NonNull TextView txtLevel,
      @NonNull TextView txtLevelDescription, @NonNull CheckBox checkBoxNotShowAgain,
      @NonNull LinearLayout layoutNativeAd, @NonNull NativeTemplateView frameNativeAd) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.txtAddress = txtAddress;
    this.txtAqiIndex = txtAqiIndex;
    this.layoutAqiSlider = layoutAqiSlider;
    this.txtLevel = txtLevel;
    this.txtLevelDescription = txtLevelDescription;
    this.checkBoxNotShowAgain = checkBoxNotShowAgain;
    this.layoutNativeAd = layoutNativeAd;
    this.frameNativeAd = frameNativeAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.aqi_dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AqiDialogGuideBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    // Each lookup sets id before searching, so the message names the view that failed. A full
    // match returns from inside the block, so the code after the block runs only when a view is
    // missing.
    missingId: {
      id = R.id.imgvCloseDialog;
      // Searches for the id among the views below rootView.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.txtvAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtvAqiIndex;
      TextView txtAqiIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtAqiIndex == null) {
        break missingId;
      }

      id = R.id.aqiSliderBar;
      View layoutAqiSliderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAqiSliderView == null) {
        break missingId;
      }
      // The include's root is bound with AqiSliderBinding.bind, which makes its own checks and may
      // throw for its own missing views.
      AqiSliderBinding layoutAqiSlider = AqiSliderBinding.bind(layoutAqiSliderView);

      id = R.id.txtvAqiClass;
      TextView txtLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel == null) {
        break missingId;
      }

      id = R.id.txtvAqiHealthyInformation;
      TextView txtLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtLevelDescription == null) {
        break missingId;
      }

      id = R.id.chkbNotShowAgain;
      CheckBox checkBoxNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxNotShowAgain == null) {
        break missingId;
      }

      id = R.id.llytAdsContainer;
      LinearLayout layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAd == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView frameNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (frameNativeAd == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new AqiDialogGuideBinding((LinearLayout) rootView, btnClose, txtAddress, txtAqiIndex,
          layoutAqiSlider, txtLevel, txtLevelDescription, checkBoxNotShowAgain, layoutNativeAd,
          frameNativeAd);
    }
    // getResourceName gives the full resource name, which ends in "id/" and the entry, for example
    // "id/chkbNotShowAgain".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
