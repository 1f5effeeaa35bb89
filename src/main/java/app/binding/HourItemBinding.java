/*
 * Gives typed access to an hourly row rooted in a ConstraintLayout: an icon, a LinearLayout, and
 * two UnderlineTextViews for the hour and its AM/PM part. bind, the only factory, looks up the
 * four children by id and throws, naming the first absent one. There is no inflate, so the row
 * must be inflated elsewhere.
 */
package app.binding;

import alvirix.module.common.views_custom.UnderlineTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class HourItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView hourIcon;

  @NonNull
  public final LinearLayout hourContainer;

  /**
   * Always the same object as rootView, since bind passes the root for both parameters.
   */
  @NonNull
  public final ConstraintLayout hourItemLayout;

  @NonNull
  public final UnderlineTextView hourText;

  @NonNull
  public final UnderlineTextView amPmText;

  public HourItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hourIcon,
      @NonNull LinearLayout hourContainer, @NonNull ConstraintLayout hourItemLayout,
      @NonNull UnderlineTextView hourText, @NonNull UnderlineTextView amPmText) {
    this.rootView = rootView;
    this.hourIcon = hourIcon;
    this.hourContainer = hourContainer;
    this.hourItemLayout = hourItemLayout;
    this.hourText = hourText;
    this.amPmText = amPmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourItemBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivIconHourly;
      ImageView ivIconHourly = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHourly == null) {
        break missingId;
      }

      // The container is found under the generic id linearLayout2 and stored as hourContainer.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The root is cast here, before the two text views are looked up. A root that is not a
      // ConstraintLayout therefore throws ClassCastException even when later ids are missing.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.tvHourItem;
      UnderlineTextView tvHourItem = ViewBindings.findChildViewById(rootView, id);
      if (tvHourItem == null) {
        break missingId;
      }

      id = R.id.tvHourItemAmPm;
      UnderlineTextView tvHourItemAmPm = ViewBindings.findChildViewById(rootView, id);
      if (tvHourItemAmPm == null) {
        break missingId;
      }

      // itemRoot is passed twice, filling both rootView and hourItemLayout with the root itself.
      return new HourItemBinding(itemRoot, ivIconHourly, linearLayout2, itemRoot, tvHourItem, tvHourItemAmPm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
