/*
 * Holds typed references to the nineteen child views of the smart_dialog_uv_highlight layout, so
 * dialog code can fill and wire them directly. These include a CheckBox, an IndicatorSeekBar, a
 * CardView, a ConstraintLayout and a NativeTemplateView. inflate expands the layout and passes the
 * root to bind. bind looks each id up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id not found. Fields are final and assigned once in the
 * constructor.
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

import com.warkiz.widget.IndicatorSeekBar;
import com.weather.radar_maps.accurate.chanel.R;

public final class SmartUvDialogBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives, so that view must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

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
  public final ImageView imgvCloseDialog;

  @NonNull
  public final ImageView imgvUvRate;

  @NonNull
  public final ImageView imgvUvStatementBg;

  @NonNull
  public final LinearLayout llytAdsContainer;

  @NonNull
  public final NativeTemplateView llytDialogAds;

  @NonNull
  public final LinearLayout llytOpenUvFragment;

  /**
   * Typed as IndicatorSeekBar from the seek bar library, so the element with this id must be that
   * class or bind fails with a ClassCastException.
   */
  @NonNull
  public final IndicatorSeekBar seekBarUvIndex;

  @NonNull
  public final TextView txtvAddress;

  @NonNull
  public final TextView txtvUvHealthyInformation;

  @NonNull
  public final TextView txtvUvIndex;

  @NonNull
  public final TextView txtvUvIndexSummary;

  @NonNull
  public final TextView txtvUvRate;

  @NonNull
  public final TextView txtvUvStatement;

  /**
   * Only View is required for this id, so an element of any view type passes the lookup.
   */
  @NonNull
  public final View viewAdsContainerProp;

  /**
   * Assigns all twenty references as given, without lookups or checks. bind is the path that
   * guarantees they come from rootView.
   */
  public SmartUvDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkbNotShowAgain,
      @NonNull ConstraintLayout clytAdsContainerProp, @NonNull CardView crdvStatement,
      @NonNull ImageView imgvAlertIcon, @NonNull ImageView imgvAlertStatementIcon,
      @NonNull ImageView imgvCloseDialog, @NonNull ImageView imgvUvRate,
      @NonNull ImageView imgvUvStatementBg, @NonNull LinearLayout llytAdsContainer,
      @NonNull NativeTemplateView llytDialogAds, @NonNull LinearLayout llytOpenUvFragment,
      @NonNull IndicatorSeekBar seekBarUvIndex, @NonNull TextView txtvAddress,
      @NonNull TextView txtvUvHealthyInformation, @NonNull TextView txtvUvIndex,
      @NonNull TextView txtvUvIndexSummary, @NonNull TextView txtvUvRate,
      @NonNull TextView txtvUvStatement, @NonNull View viewAdsContainerProp) {
    this.rootView = rootView;
    this.chkbNotShowAgain = chkbNotShowAgain;
    this.clytAdsContainerProp = clytAdsContainerProp;
    this.crdvStatement = crdvStatement;
    this.imgvAlertIcon = imgvAlertIcon;
    this.imgvAlertStatementIcon = imgvAlertStatementIcon;
    this.imgvCloseDialog = imgvCloseDialog;
    this.imgvUvRate = imgvUvRate;
    this.imgvUvStatementBg = imgvUvStatementBg;
    this.llytAdsContainer = llytAdsContainer;
    this.llytDialogAds = llytDialogAds;
    this.llytOpenUvFragment = llytOpenUvFragment;
    this.seekBarUvIndex = seekBarUvIndex;
    this.txtvAddress = txtvAddress;
    this.txtvUvHealthyInformation = txtvUvHealthyInformation;
    this.txtvUvIndex = txtvUvIndex;
    this.txtvUvIndexSummary = txtvUvIndexSummary;
    this.txtvUvRate = txtvUvRate;
    this.txtvUvStatement = txtvUvStatement;
    this.viewAdsContainerProp = viewAdsContainerProp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view; under the ViewBinding contract, this is what callers attach or
    // show.
    return rootView;
  }

  @NonNull
  public static SmartUvDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, which bind
    // needs. A non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.smart_dialog_uv_highlight, parent, false);
    if (attachToParent) {
      // Attached by hand as the parent's last child, so the root passed to bind stays the inflated
      // view. This step needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartUvDialogBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break out of the block leaves it at the failing id.
    int id;
    // Lookups stop at the first null. For example, if txtvAddress is missing, the twelve earlier
    // lookups succeed, id stays at R.id.txtvAddress, and the message names that entry.
    missingId: {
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

      // The same id name appears in the calendar details binding. Both resolve to one R.id
      // constant, but each search runs only under its own root, so the two layouts do not clash.
      id = R.id.imgvCloseDialog;
      ImageView imgvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgvCloseDialog == null) {
        break missingId;
      }

      id = R.id.imgvUvRate;
      ImageView imgvUvRate = ViewBindings.findChildViewById(rootView, id);
      if (imgvUvRate == null) {
        break missingId;
      }

      id = R.id.imgvUvStatementBg;
      ImageView imgvUvStatementBg = ViewBindings.findChildViewById(rootView, id);
      if (imgvUvStatementBg == null) {
        break missingId;
      }

      id = R.id.llytAdsContainer;
      LinearLayout llytAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llytAdsContainer == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is written in snake case. The constant must match the id
      // exactly as written in the layout, so renaming the XML id means updating this line.
      id = R.id.llyt_dialog_ads;
      NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (llytDialogAds == null) {
        break missingId;
      }

      id = R.id.llytOpenUvFragment;
      LinearLayout llytOpenUvFragment = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenUvFragment == null) {
        break missingId;
      }

      id = R.id.seekBarUvIndex;
      // The assignment checks for IndicatorSeekBar; an element of another class with this id
      // throws a ClassCastException here.
      IndicatorSeekBar seekBarUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (seekBarUvIndex == null) {
        break missingId;
      }

      id = R.id.txtvAddress;
      TextView txtvAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtvAddress == null) {
        break missingId;
      }

      id = R.id.txtvUvHealthyInformation;
      TextView txtvUvHealthyInformation = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvHealthyInformation == null) {
        break missingId;
      }

      id = R.id.txtvUvIndex;
      TextView txtvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvIndex == null) {
        break missingId;
      }

      id = R.id.txtvUvIndexSummary;
      TextView txtvUvIndexSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvIndexSummary == null) {
        break missingId;
      }

      id = R.id.txtvUvRate;
      TextView txtvUvRate = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvRate == null) {
        break missingId;
      }

      id = R.id.txtvUvStatement;
      TextView txtvUvStatement = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvStatement == null) {
        break missingId;
      }

      id = R.id.viewAdsContainerProp;
      View viewAdsContainerProp = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsContainerProp == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the passed view is not a LinearLayout, even
      // when every child was found.
      return new SmartUvDialogBinding((LinearLayout) rootView, chkbNotShowAgain,
          clytAdsContainerProp, crdvStatement, imgvAlertIcon, imgvAlertStatementIcon,
          imgvCloseDialog, imgvUvRate, imgvUvStatementBg, llytAdsContainer, llytDialogAds,
          llytOpenUvFragment, seekBarUvIndex, txtvAddress, txtvUvHealthyInformation, txtvUvIndex,
          txtvUvIndexSummary, txtvUvRate, txtvUvStatement, viewAdsContainerProp);
    }
    // getResourceName converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
