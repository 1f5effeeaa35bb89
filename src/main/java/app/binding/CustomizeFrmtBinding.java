/*
 * Gives typed access to the app bar, tab strip and pager in the customize_frmt layout. inflate
 * builds that layout and hands the root to bind, which looks up the three children in order and
 * throws naming the first one absent. Only when all three are found does it build the binding
 * around the root cast to LinearLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weather.radar_maps.accurate.chanel.R;

public final class CustomizeFrmtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommAppbar commAppBar;

  @NonNull
  public final TabLayout tablytTabLayout;

  @NonNull
  public final ViewPager viewpagerCustomize;

  public CustomizeFrmtBinding(@NonNull LinearLayout rootView, @NonNull CommAppbar commAppBar,
      @NonNull TabLayout tablytTabLayout, @NonNull ViewPager viewpagerCustomize) {
    this.rootView = rootView;
    this.commAppBar = commAppBar;
    this.tablytTabLayout = tablytTabLayout;
    this.viewpagerCustomize = viewpagerCustomize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeFrmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the returned view is the layout root that bind casts; a null parent
    // is allowed only when attachToParent is false, since the next step calls parent.addView.
    View root = inflater.inflate(R.layout.customize_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizeFrmtBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if tablyt_tab_layout is absent, the break leaves id on that
    // entry and the message names it.
    missingId: {
      id = R.id.commAppBar;
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      id = R.id.tablyt_tab_layout;
      TabLayout tablytTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tablytTabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager_customize;
      ViewPager viewpagerCustomize = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerCustomize == null) {
        break missingId;
      }

      return new CustomizeFrmtBinding((LinearLayout) rootView, commAppBar, tablytTabLayout,
          viewpagerCustomize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
