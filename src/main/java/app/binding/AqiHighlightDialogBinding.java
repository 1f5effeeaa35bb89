/*
 * Holds typed references to the views of the smart_dialog_aqi_highlight layout so dialog code can
 * reach them without repeated lookups. inflate builds the view tree from that layout and passes
 * its root to bind. bind looks up each required child by id, stops at the first one it cannot
 * find, and otherwise passes all of them to the constructor, which only stores them. The slider
 * child is not kept as a plain view but wrapped in its own AqiSliderBinding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;


/**
 * Every field is final and set once in the constructor; the instance keeps no other state, so it
 * reflects the view tree only as it stood when bind ran.
 */
public final class AqiHighlightDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding returned by AqiSliderBinding.bind, not the slider view itself, so the
   * slider's own children are reached through this object.
   */
  @NonNull
  public final AqiSliderBinding aqiSliderBar;

  @NonNull
  public final CheckBox chkbNotShowAgain;

  @NonNull
  public final ConstraintLayout clytAdsContainerProp;

  @NonNull
  public final CardView crdvStatement;

  @NonNull
  public final ImageView imgvAlertIcon;

  @NonNull
  public final ImageView imgvAlertStatementIcon;

  @NonNull
  public final ImageView imgvAqiStatementBg;

  @NonNull
  public final ImageView imgvCloseDialog;

  @NonNull
  public final LinearLayout llytAdsContainer;

  /**
   * Bound from the id llyt_dialog_ads; the field name drops the underscores, so search the layout
   * for llyt_dialog_ads when tracing this view.
   */
  @NonNull
  public final NativeTemplateView llytDialogAds;

  @NonNull
  public final LinearLayout llytOpenAqiFragment;

  @NonNull
  public final TextView txtvAddress;

  @NonNull
  public final TextView txtvAqiHealthyInformation;

  @NonNull
  public final TextView txtvAqiIndex;

  @NonNull
  public final TextView txtvAqiIndexSummary;

  @NonNull
  public final TextView txtvAqiRate;

  @NonNull
  public final TextView txtvAqiStatement;

  @NonNull
  public final View viewAdsContainerProp;

  /**
   * Arguments are positional and several share a type, so swapping two TextView or ImageView
   * arguments compiles but binds fields to the wrong views; keep this order in step with the call
   * at the end of bind.
   */
  public AqiHighlightDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AqiSliderBinding aqiSliderBar, @NonNull CheckBox chkbNotShowAgain,
      @NonNull ConstraintLayout clytAdsContainerProp, @NonNull CardView crdvStatement,
      @NonNull ImageView imgvAlertIcon, @NonNull ImageView imgvAlertStatementIcon,
      @NonNull ImageView imgvAqiStatementBg, @NonNull ImageView imgvCloseDialog,
      @NonNull LinearLayout llytAdsContainer, @NonNull NativeTemplateView llytDialogAds,
      @NonNull LinearLayout llytOpenAqiFragment, @NonNull TextView txtvAddress,
      @NonNull TextView txtvAqiHealthyInformation, @NonNull TextView txtvAqiIndex,
      @NonNull TextView txtvAqiIndexSummary, @NonNull TextView txtvAqiRate,
      @NonNull TextView txtvAqiStatement, @NonNull View viewAdsContainerProp) {
    this.rootView = rootView;
    this.aqiSliderBar = aqiSliderBar;
    this.chkbNotShowAgain = chkbNotShowAgain;
    this.clytAdsContainerProp = clytAdsContainerProp;
    this.crdvStatement = crdvStatement;
    this.imgvAlertIcon = imgvAlertIcon;
    this.imgvAlertStatementIcon = imgvAlertStatementIcon;
    this.imgvAqiStatementBg = imgvAqiStatementBg;
    this.imgvCloseDialog = imgvCloseDialog;
    this.llytAdsContainer = llytAdsContainer;
    this.llytDialogAds = llytDialogAds;
    this.llytOpenAqiFragment = llytOpenAqiFragment;
    this.txtvAddress = txtvAddress;
    this.txtvAqiHealthyInformation = txtvAqiHealthyInformation;
    this.txtvAqiIndex = txtvAqiIndex;
    this.txtvAqiIndexSummary = txtvAqiIndexSummary;
    this.txtvAqiRate = txtvAqiRate;
    this.txtvAqiStatement = txtvAqiStatement;
    this.viewAdsContainerProp = viewAdsContainerProp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static AqiHighlightDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters while keeping the
    // returned view the layout root, which bind later casts to LinearLayout.
    View root = inflater.inflate(R.layout.smart_dialog_aqi_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // already sits in parent.
    return bind(root);
  }

  @NonNull
  public static AqiHighlightDialogBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the first view that
    // could not be found.
    int id;
    missingId: {
      id = R.id.aqiSliderBar;
      View aqiSliderBar = ViewBindings.findChildViewById(rootView, id);
      if (aqiSliderBar == null) {
        break missingId;
      }
      // The slider is looked up first, so a missing slider fails before any other child is
      // checked; once found it is bound by AqiSliderBinding.bind before the remaining lookups, and
      // anything that call throws is not caught here.
      AqiSliderBinding binding_aqiSliderBar = AqiSliderBinding.bind(aqiSliderBar);

      id = R.id.chkbNotShowAgain;
      CheckBox chkbNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (chkbNotShowAgain == null) {
        break missingId;
      }

      id = R.id.clytAdsContainerProp;
      ConstraintLayout clytAdsContainerProp = ViewBindings.findChildViewById(rootView, id);
      if (clytAdsContainerProp == null) {
        break missingId;
      }

      id = R.id.crdvStatement;
      CardView crdvStatement = ViewBindings.findChildViewById(rootView, id);
      if (crdvStatement == null) {
        break missingId;
      }

      id = R.id.imgvAlertIcon;
      ImageView imgvAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvAlertIcon == null) {
        break missingId;
      }

      id = R.id.imgvAlertStatementIcon;
      ImageView imgvAlertStatementIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvAlertStatementIcon == null) {
        break missingId;
      }

      id = R.id.imgvAqiStatementBg;
      ImageView imgvAqiStatementBg = ViewBindings.findChildViewById(rootView, id);
      if (imgvAqiStatementBg == null) {
        break missingId;
      }

      id = R.id.imgvCloseDialog;
      ImageView imgvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvCloseDialog == null) {
        break missingId;
      }

      id = R.id.llytAdsContainer;
      LinearLayout llytAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llytAdsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (llytDialogAds == null) {
        break missingId;
      }

      id = R.id.llytOpenAqiFragment;
      LinearLayout llytOpenAqiFragment = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenAqiFragment == null) {
        break missingId;
      }

      id = R.id.txtvAddress;
      TextView txtvAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtvAddress == null) {
        break missingId;
      }

      id = R.id.txtvAqiHealthyInformation;
      TextView txtvAqiHealthyInformation = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiHealthyInformation == null) {
        break missingId;
      }

      id = R.id.txtvAqiIndex;
      TextView txtvAqiIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiIndex == null) {
        break missingId;
      }

      id = R.id.txtvAqiIndexSummary;
      TextView txtvAqiIndexSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiIndexSummary == null) {
        break missingId;
      }

      id = R.id.txtvAqiRate;
      TextView txtvAqiRate = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiRate == null) {
        break missingId;
      }

      id = R.id.txtvAqiStatement;
      TextView txtvAqiStatement = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiStatement == null) {
        break missingId;
      }

      id = R.id.viewAdsContainerProp;
      View viewAdsContainerProp = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsContainerProp == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded.
      return new AqiHighlightDialogBinding((LinearLayout) rootView, binding_aqiSliderBar,
          chkbNotShowAgain, clytAdsContainerProp, crdvStatement, imgvAlertIcon,
          imgvAlertStatementIcon, imgvAqiStatementBg, imgvCloseDialog, llytAdsContainer,
          llytDialogAds, llytOpenAqiFragment, txtvAddress, txtvAqiHealthyInformation, txtvAqiIndex,
          txtvAqiIndexSummary, txtvAqiRate, txtvAqiStatement, viewAdsContainerProp);
    }
    // Turns the numeric id into its resource name, so a layout lacking txtvAqiRate reports a name
    // ending in id/txtvAqiRate rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; callers get a fully filled instance or this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
