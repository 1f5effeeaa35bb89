/*
 * Inflates or binds the app bar layout and exposes its title text, its three image buttons, the
 * frame around the near-end button, and the title container. inflate always inflates without
 * attaching, adds the root to parent itself only when attachToParent is true, and then passes the
 * root to bind. bind searches below the root in a fixed order and throws a NullPointerException
 * naming the first view it cannot find.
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
 * View references for comm_appbar, the app bar that CommAppbar inflates into itself.
 */
public final class CommAppbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView buttonStart;

  /**
   * Bound from imgv_appbar_near_end and looked up separately from buttonNearEndContainer; bind
   * does not check that this image sits inside that frame.
   */
  @NonNull
  public final ImageView buttonNearEnd;

  /**
   * Bound from flyt_appbar_near_end.
   */
  @NonNull
  public final FrameLayout buttonNearEndContainer;

  @NonNull
  public final ImageView buttonEnd;

  /**
   * Bound from llyt_appbar_title; titleText is found from the root, independently of this layout.
   */
  @NonNull
  public final LinearLayout titleLayout;

  public CommAppbarBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView buttonStart, @NonNull ImageView buttonNearEnd,
      @NonNull FrameLayout buttonNearEndContainer, @NonNull ImageView buttonEnd,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.buttonStart = buttonStart;
    this.buttonNearEnd = buttonNearEnd;
    this.buttonNearEndContainer = buttonNearEndContainer;
    this.buttonEnd = buttonEnd;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent while leaving the actual add to the next step.
    View root = inflater.inflate(R.layout.comm_appbar, parent, false);
    // With attachToParent false, the caller must add the returned root to a parent itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommAppbarBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    // The title text is checked first, so a layout missing every view reports txtv_appbar_title.
    missingId: {
      id = R.id.txtv_appbar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imgv_appbar_start;
      ImageView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.imgv_appbar_near_end;
      ImageView buttonNearEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonNearEnd == null) {
        break missingId;
      }

      id = R.id.flyt_appbar_near_end;
      FrameLayout buttonNearEndContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonNearEndContainer == null) {
        break missingId;
      }

      id = R.id.imgv_appbar_end;
      ImageView buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.llyt_appbar_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CommAppbarBinding((LinearLayout) rootView, titleText, buttonStart, buttonNearEnd,
          buttonNearEndContainer, buttonEnd, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
