/*
 * Gives typed access to a distance unit row rooted in a FrameLayout, with km and mile options,
 * each a LinearLayout container holding a TextView. It has no inflate method and binds a view
 * already inflated as part of another layout, as UnitSettingsBinding.bind does with the view found
 * under itm_distance. bind checks the four children by id and throws, naming the first one
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class DistanceItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout kmContainer;

  @NonNull
  public final LinearLayout mileContainer;

  @NonNull
  public final TextView kmText;

  @NonNull
  public final TextView mileText;

  public DistanceItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout kmContainer,
      @NonNull LinearLayout mileContainer, @NonNull TextView kmText, @NonNull TextView mileText) {
    this.rootView = rootView;
    this.kmContainer = kmContainer;
    this.mileContainer = mileContainer;
    this.kmText = kmText;
    this.mileText = mileText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceItemBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      // The root passed in is the included view itself, so these ids are searched below it rather
      // than in the enclosing screen.
      id = R.id.llyt_dist_km;
      LinearLayout kmContainer = ViewBindings.findChildViewById(rootView, id);
      if (kmContainer == null) {
        break missingId;
      }

      id = R.id.llyt_dist_mile;
      LinearLayout mileContainer = ViewBindings.findChildViewById(rootView, id);
      if (mileContainer == null) {
        break missingId;
      }

      id = R.id.txtv_dist_km;
      TextView kmText = ViewBindings.findChildViewById(rootView, id);
      if (kmText == null) {
        break missingId;
      }

      id = R.id.txtv_dist_mile;
      TextView mileText = ViewBindings.findChildViewById(rootView, id);
      if (mileText == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout.
      return new DistanceItemBinding((FrameLayout) rootView, kmContainer, mileContainer, kmText,
          mileText);
    }
    // On a miss the message names the row's own id, such as txtv_dist_mile, not the enclosing
    // layout's itm_distance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
