package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.warkiz.widget.IndicatorSeekBar;
import com.weather.radar_maps.accurate.chanel.R;

/**
 * View references for aqi_slider_bar, the AQI scale slider included by the AQI tile and dialogs.
 */
public final class AqiSliderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorSeekBar seekBar;

  public AqiSliderBinding(@NonNull LinearLayout rootView, @NonNull IndicatorSeekBar seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiSliderBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    missingId: {
      id = R.id.seekBarAqi;
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new AqiSliderBinding((LinearLayout) rootView, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
