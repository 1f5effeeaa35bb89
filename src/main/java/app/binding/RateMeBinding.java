/*
 * Inflates or binds the rate-me dialog layout and keeps thirteen views besides the FrameLayout
 * root: the background and close layouts, the logo, an icon, five star images, the OK text and
 * three texts. Both inflate methods inflate without attaching and pass the root to bind; the
 * one-argument form passes no parent, so nothing is attached. bind searches below the root in
 * field order and throws a NullPointerException naming the first view it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * View references for dialog_rate_me_new, the rate-me dialog: logo, five stars, texts and buttons.
 */
public final class RateMeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from llytRateMeDialog.
   */
  @NonNull
  public final LinearLayout layoutBackground;

  /**
   * The close control is a LinearLayout bound from llyt_close, not a button widget.
   */
  @NonNull
  public final LinearLayout bttnClose;

  @NonNull
  public final ImageView imgvRateLogo;

  @NonNull
  public final ImageView imgvIcon;

  /**
   * Bound from imageViewStar1; stars 2 to 5 take imageViewStar2 to imageViewStar5 in the same way,
   * each as its own field.
   */
  @NonNull
  public final ImageView imgvStar1;

  @NonNull
  public final ImageView imgvStar2;

  @NonNull
  public final ImageView imgvStar3;

  @NonNull
  public final ImageView imgvStar4;

  @NonNull
  public final ImageView imgvStar5;

  /**
   * The OK control is a TextView bound from bttn_ok.
   */
  @NonNull
  public final TextView bttnOk;

  @NonNull
  public final TextView txtvTitle;

  @NonNull
  public final TextView txtvContent1;

  @NonNull
  public final TextView txtvContent2;

  public RateMeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutBackground,
      @NonNull LinearLayout bttnClose, @NonNull ImageView imgvRateLogo, @NonNull ImageView imgvIcon,
      @NonNull ImageView imgvStar1, @NonNull ImageView imgvStar2, @NonNull ImageView imgvStar3,
      @NonNull ImageView imgvStar4, @NonNull ImageView imgvStar5, @NonNull TextView bttnOk,
      @NonNull TextView txtvTitle, @NonNull TextView txtvContent1, @NonNull TextView txtvContent2) {
    this.rootView = rootView;
    this.layoutBackground = layoutBackground;
    this.bttnClose = bttnClose;
    this.imgvRateLogo = imgvRateLogo;
    this.imgvIcon = imgvIcon;
    this.imgvStar1 = imgvStar1;
    this.imgvStar2 = imgvStar2;
    this.imgvStar3 = imgvStar3;
    this.imgvStar4 = imgvStar4;
    this.imgvStar5 = imgvStar5;
    this.bttnOk = bttnOk;
    this.txtvTitle = txtvTitle;
    this.txtvContent1 = txtvContent1;
    this.txtvContent2 = txtvContent2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams from the root's layout attributes,
    // and the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the optional addView below is the only place the root joins
    // parent.
    View root = inflater.inflate(R.layout.dialog_rate_me_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind reports a missing view by throwing, so inflate returns only a binding whose fields are
    // all set.
    return bind(root);
  }

  @NonNull
  public static RateMeBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    // The thirteen lookups run in field order; with imageViewStar3 and txtvTitle both absent,
    // imageViewStar3 is named because it is checked first.
    missingId: {
      id = R.id.llytRateMeDialog;
      LinearLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.llyt_close;
      LinearLayout bttnClose = ViewBindings.findChildViewById(rootView, id);
      if (bttnClose == null) {
        break missingId;
      }

      id = R.id.imageViewRateLogo;
      ImageView imgvRateLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgvRateLogo == null) {
        break missingId;
      }

      id = R.id.imgvIcon;
      ImageView imgvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvIcon == null) {
        break missingId;
      }

      id = R.id.imageViewStar1;
      ImageView imgvStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgvStar1 == null) {
        break missingId;
      }

      id = R.id.imageViewStar2;
      ImageView imgvStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgvStar2 == null) {
        break missingId;
      }

      id = R.id.imageViewStar3;
      ImageView imgvStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgvStar3 == null) {
        break missingId;
      }

      id = R.id.imageViewStar4;
      ImageView imgvStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgvStar4 == null) {
        break missingId;
      }

      id = R.id.imageViewStar5;
      ImageView imgvStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgvStar5 == null) {
        break missingId;
      }

      id = R.id.bttn_ok;
      TextView bttnOk = ViewBindings.findChildViewById(rootView, id);
      if (bttnOk == null) {
        break missingId;
      }

      id = R.id.txtvTitle;
      TextView txtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtvTitle == null) {
        break missingId;
      }

      id = R.id.txtvContent1;
      TextView txtvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (txtvContent1 == null) {
        break missingId;
      }

      id = R.id.txtvContent2;
      TextView txtvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (txtvContent2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new RateMeBinding((FrameLayout) rootView, layoutBackground, bttnClose, imgvRateLogo,
          imgvIcon, imgvStar1, imgvStar2, imgvStar3, imgvStar4, imgvStar5, bttnOk, txtvTitle,
          txtvContent1, txtvContent2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
