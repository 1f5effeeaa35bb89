/*
 * Gives typed access to the children of the dialog_exit_app layout under a LinearLayout root.
 * These are cancel and OK TextViews, an ImageView, and an ad container holding a
 * NativeTemplateView. inflate builds the tree and passes its root to bind. bind checks the five
 * children by id in order and either constructs the binding or throws, naming the first missing
 * one.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView exitImage;

  @NonNull
  public final LinearLayout adsContainer;

  @NonNull
  public final NativeTemplateView adsView;

  public DialogExitAppBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView okButton, @NonNull ImageView exitImage,
      @NonNull LinearLayout adsContainer, @NonNull NativeTemplateView adsView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.exitImage = exitImage;
    this.adsContainer = adsContainer;
    this.adsView = adsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: passing null and false means the root takes no layout params from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the layout's root, not parent;
    // attachToParent is applied afterwards by addView.
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bttn_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The ids mix naming styles (bttn_cancel, bttnOk), and each must match the layout exactly,
      // since a lookup by a mismatched id returns null and ends binding.
      id = R.id.bttnOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.imgv_exit;
      ImageView exitImage = ViewBindings.findChildViewById(rootView, id);
      if (exitImage == null) {
        break missingId;
      }

      id = R.id.llyt_container_ads;
      LinearLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      // Only reached after all five lookups found a view; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogExitAppBinding((LinearLayout) rootView, cancelButton, okButton, exitImage,
          adsContainer, adsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
