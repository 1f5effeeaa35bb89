/*
 * Binds a LinearLayout root that holds three row layouts and three text views for light, medium
 * and heavy precipitation. The class has no inflate, so bind must be given a view already built
 * elsewhere. bind looks up the six children in fixed order and throws on the first one absent. It
 * casts the root to LinearLayout only after all six lookups succeed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class PrecipIntensityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llytHeavy;

  @NonNull
  public final LinearLayout llytLight;

  @NonNull
  public final LinearLayout llytMedium;

  @NonNull
  public final TextView txtvHeavy;

  @NonNull
  public final TextView txtvLight;

  @NonNull
  public final TextView txtvMedium;

  public PrecipIntensityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llytHeavy,
      @NonNull LinearLayout llytLight, @NonNull LinearLayout llytMedium,
      @NonNull TextView txtvHeavy, @NonNull TextView txtvLight, @NonNull TextView txtvMedium) {
    this.rootView = rootView;
    this.llytHeavy = llytHeavy;
    this.llytLight = llytLight;
    this.llytMedium = llytMedium;
    this.txtvHeavy = txtvHeavy;
    this.txtvLight = txtvLight;
    this.txtvMedium = txtvMedium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecipIntensityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Rows are checked before texts, so a layout missing both llyt_heavy and txtv_light reports
      // llyt_heavy.
      id = R.id.llyt_heavy;
      LinearLayout llytHeavy = ViewBindings.findChildViewById(rootView, id);
      if (llytHeavy == null) {
        break missingId;
      }

      id = R.id.llyt_light;
      LinearLayout llytLight = ViewBindings.findChildViewById(rootView, id);
      if (llytLight == null) {
        break missingId;
      }

      id = R.id.llyt_medium;
      LinearLayout llytMedium = ViewBindings.findChildViewById(rootView, id);
      if (llytMedium == null) {
        break missingId;
      }

      id = R.id.txtv_heavy;
      TextView txtvHeavy = ViewBindings.findChildViewById(rootView, id);
      if (txtvHeavy == null) {
        break missingId;
      }

      id = R.id.txtv_light;
      TextView txtvLight = ViewBindings.findChildViewById(rootView, id);
      if (txtvLight == null) {
        break missingId;
      }

      id = R.id.txtv_medium;
      TextView txtvMedium = ViewBindings.findChildViewById(rootView, id);
      if (txtvMedium == null) {
        break missingId;
      }

      // A root of another type passes every lookup and then fails here with ClassCastException
      // instead of the missing-view error.
      return new PrecipIntensityBinding((LinearLayout) rootView, llytHeavy, llytLight, llytMedium,
          txtvHeavy, txtvLight, txtvMedium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
