/*
 * Binds a layout whose FrameLayout root holds two LinearLayouts and two TextViews, one pair under
 * 12h ids and one under 24h ids. There is no inflate method, so an existing tree must be passed to
 * bind, which throws a NullPointerException naming the first missing id.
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

public final class TimeFormatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout lltyTime12h;

  @NonNull
  public final LinearLayout lltyTime24h;

  @NonNull
  public final TextView txtvTime12h;

  @NonNull
  public final TextView txtvTime24h;

  public TimeFormatBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lltyTime12h,
      @NonNull LinearLayout lltyTime24h, @NonNull TextView txtvTime12h,
      @NonNull TextView txtvTime24h) {
    this.rootView = rootView;
    this.lltyTime12h = lltyTime12h;
    this.lltyTime24h = lltyTime24h;
    this.txtvTime12h = txtvTime12h;
    this.txtvTime24h = txtvTime24h;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeFormatBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path below can read the last id tried.
    int id;
    missingId: {
      id = R.id.llyt_time_12h;
      LinearLayout lltyTime12h = ViewBindings.findChildViewById(rootView, id);
      if (lltyTime12h == null) {
        break missingId;
      }

      id = R.id.llyt_time_24h;
      LinearLayout lltyTime24h = ViewBindings.findChildViewById(rootView, id);
      if (lltyTime24h == null) {
        break missingId;
      }

      id = R.id.txtv_time_12h;
      TextView txtvTime12h = ViewBindings.findChildViewById(rootView, id);
      if (txtvTime12h == null) {
        break missingId;
      }

      id = R.id.txtv_time_24h;
      TextView txtvTime24h = ViewBindings.findChildViewById(rootView, id);
      if (txtvTime24h == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a FrameLayout.
      return new TimeFormatBinding((FrameLayout) rootView, lltyTime12h, lltyTime24h, txtvTime12h,
          txtvTime24h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
