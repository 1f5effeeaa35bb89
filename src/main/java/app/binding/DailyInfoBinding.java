/*
 * Binds the daily_info_frmt layout, rooted in a LinearLayout, to typed fields for a CommAppbar, a
 * TabLayout and a ViewPager2. inflate creates the tree unattached, optionally adds it to parent,
 * then calls bind. bind resolves the three children by ID in that order and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.weather.radar_maps.accurate.chanel.R;

public final class DailyInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CommAppbar commAppBar;

  @NonNull
  public final TabLayout tablytForecast;

  @NonNull
  public final ViewPager2 viewpagerForecast;

  public DailyInfoBinding(@NonNull LinearLayout root, @NonNull CommAppbar commAppBar,
      @NonNull TabLayout tablytForecast, @NonNull ViewPager2 viewpagerForecast) {
    this.root = root;
    this.commAppBar = commAppBar;
    this.tablytForecast = tablytForecast;
    this.viewpagerForecast = viewpagerForecast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DailyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null and only shapes the root's layout params. With
    // true it must be non-null for addView.
    View root = inflater.inflate(R.layout.daily_info_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // commAppBar is checked first, so if it and tablyt_forecast are both missing, the error
      // names only commAppBar.
      id = R.id.commAppBar;
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      id = R.id.tablyt_forecast;
      TabLayout tablytForecast = ViewBindings.findChildViewById(rootView, id);
      if (tablytForecast == null) {
        break missingId;
      }

      id = R.id.viewpager_forecast;
      ViewPager2 viewpagerForecast = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerForecast == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. It runs only after all three lookups
      // succeed.
      return new DailyInfoBinding((LinearLayout) rootView, commAppBar, tablytForecast,
          viewpagerForecast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
