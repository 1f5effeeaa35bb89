/*
 * Wraps the smart_dialog_warning_list layout, whose root is a LinearLayout, in typed references to
 * its children. inflate creates the tree from that layout and passes it to bind, and bind can also
 * be given a tree inflated elsewhere. bind looks up each child by id in a fixed order and throws
 * on the first one it cannot find, so a binding it returns holds no null view.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class WarningListBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ConstraintLayout clytAdsContainerProp;

  public final LinearLayout llytAdsContainer;

  public final TextView txtvUvStatement;

  public final LinearLayout llytOpenUvDialog;

  public final ImageView imgvCloseDialog;

  /**
   * Typed as NativeTemplateView and bound from R.id.llyt_dialog_ads.
   */
  public final NativeTemplateView llytDialogAds;

  public final LinearLayout llytOpenRadarDialog;

  public final LinearLayout llytOpenAqiDialog;

  public final View viewAdsContainerProp;

  public final TextView txtvAqiStatement;

  /**
   * Stores the references without checking them; only bind guarantees they are non-null.
   */
  public WarningListBinding(LinearLayout rootView,
      ConstraintLayout clytAdsContainerProp, ImageView imgvCloseDialog,
      LinearLayout llytAdsContainer, NativeTemplateView llytDialogAds,
      LinearLayout llytOpenAqiDialog, LinearLayout llytOpenRadarDialog,
      LinearLayout llytOpenUvDialog, TextView txtvAqiStatement,
      TextView txtvUvStatement, View viewAdsContainerProp) {
    this.rootView = rootView;
    this.clytAdsContainerProp = clytAdsContainerProp;
    this.imgvCloseDialog = imgvCloseDialog;
    this.llytAdsContainer = llytAdsContainer;
    this.llytDialogAds = llytDialogAds;
    this.llytOpenAqiDialog = llytOpenAqiDialog;
    this.llytOpenRadarDialog = llytOpenRadarDialog;
    this.llytOpenUvDialog = llytOpenUvDialog;
    this.txtvAqiStatement = txtvAqiStatement;
    this.txtvUvStatement = txtvUvStatement;
    this.viewAdsContainerProp = viewAdsContainerProp;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, so callers need no cast.
    return rootView;
  }

  public static WarningListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters for the new root.
    View root = inflater.inflate(R.layout.smart_dialog_warning_list, parent, false);
    // Attaching happens here instead. With attachToParent true, parent must not be null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so an absent child id raises its exception only after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout holding every listed id with the declared class. The
   * first id not found ends the lookups and is named in the exception, while a view of the wrong
   * class throws ClassCastException on assignment instead.
   */
  public static WarningListBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id on the view
    // that was not found.
    missingId: {
      id = R.id.clytAdsContainerProp;
      ConstraintLayout clytAdsContainerProp = ViewBindings.findChildViewById(rootView, id);
      if (clytAdsContainerProp == null) {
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

      id = R.id.llytOpenAqiDialog;
      LinearLayout llytOpenAqiDialog = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenAqiDialog == null) {
        break missingId;
      }

      id = R.id.llytOpenRadarDialog;
      LinearLayout llytOpenRadarDialog = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenRadarDialog == null) {
        break missingId;
      }

      id = R.id.llytOpenUvDialog;
      LinearLayout llytOpenUvDialog = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenUvDialog == null) {
        break missingId;
      }

      // Bound from the snake_case id txtv_aqi_statement; txtvUvStatement below likewise uses
      // txtv_uv_statement.
      id = R.id.txtv_aqi_statement;
      TextView txtvAqiStatement = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiStatement == null) {
        break missingId;
      }

      id = R.id.txtv_uv_statement;
      TextView txtvUvStatement = ViewBindings.findChildViewById(rootView, id);
      if (txtvUvStatement == null) {
        break missingId;
      }

      id = R.id.viewAdsContainerProp;
      View viewAdsContainerProp = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsContainerProp == null) {
        break missingId;
      }

      return new WarningListBinding((LinearLayout) rootView, clytAdsContainerProp, imgvCloseDialog,
          llytAdsContainer, llytDialogAds, llytOpenAqiDialog, llytOpenRadarDialog,
          llytOpenUvDialog, txtvAqiStatement, txtvUvStatement, viewAdsContainerProp);
    }
    // The message carries the full resource name, so with txtv_aqi_statement absent it ends in
    // id/txtv_aqi_statement, and the statement and container lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
