/*
 * Gives typed access to a precipitation unit row rooted in a FrameLayout, with inch and mm
 * options, each a LinearLayout container with a TextView. There is no inflate:
 * UnitSettingsBinding.bind passes in the view it found under itm_precip. bind here checks the four
 * children by id and throws with the name of the first missing id.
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

public final class PrecipItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout inchContainer;

  @NonNull
  public final LinearLayout mmContainer;

  @NonNull
  public final TextView inchText;

  @NonNull
  public final TextView mmText;

  public PrecipItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout inchContainer,
      @NonNull LinearLayout mmContainer, @NonNull TextView inchText, @NonNull TextView mmText) {
    this.rootView = rootView;
    this.inchContainer = inchContainer;
    this.mmContainer = mmContainer;
    this.inchText = inchText;
    this.mmText = mmText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecipItemBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups search below the included row's root, so the same ids in another part of the
      // screen are not reached from here.
      id = R.id.llyt_precip_in;
      LinearLayout inchContainer = ViewBindings.findChildViewById(rootView, id);
      if (inchContainer == null) {
        break missingId;
      }

      id = R.id.llyt_precip_mm;
      LinearLayout mmContainer = ViewBindings.findChildViewById(rootView, id);
      if (mmContainer == null) {
        break missingId;
      }

      id = R.id.txtv_precip_in;
      TextView inchText = ViewBindings.findChildViewById(rootView, id);
      if (inchText == null) {
        break missingId;
      }

      id = R.id.txtv_precip_mm;
      TextView mmText = ViewBindings.findChildViewById(rootView, id);
      if (mmText == null) {
        break missingId;
      }

      // The cast requires the included row's root to be a FrameLayout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new PrecipItemBinding((FrameLayout) rootView, inchContainer, mmContainer, inchText,
          mmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
