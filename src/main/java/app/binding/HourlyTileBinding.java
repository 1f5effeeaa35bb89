package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for homes_sub_tile_hourly_header, the caption of the hourly home tile.
 * Nothing inside it is looked up; only its root is kept.
 */
public final class HourlyTileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public HourlyTileBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyTileBinding bind(@NonNull View rootView) {
    return new HourlyTileBinding((LinearLayout) rootView);
  }
}
