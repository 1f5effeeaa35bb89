/*
 * Binds the homes_frmt layout to typed fields: a LinearLayout root holding an app bar, a drawer
 * layout, swipe pagers, two side images, a page indicator list and a navigation drawer. The single
 * inflate overload inflates detached, adds the root to the parent if asked, then hands it to bind.
 * bind checks every required id in a fixed order and throws on the first one that is absent. The
 * drawer content is not stored as a plain view but wrapped in its own SettingsBinding, so its
 * inner views are reached through that nested object.
 */
package app.binding;

import alvirix.module.common.views.CommSwipeViewPager;
import alvirix.module.common.views_custom.CommAppbar;
import alvirix.module.common.views_custom.TopCropImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.weather.radar_maps.accurate.chanel.R;

public final class HomesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommAppbar commAppBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CommSwipeViewPager homePager;

  @NonNull
  public final TopCropImageView imgvLeftPager;

  @NonNull
  public final TopCropImageView imgvRightPager;

  /**
   * Holds a SettingsBinding built from the view with id llyt_navigation_drawer, not that view
   * itself.
   */
  @NonNull
  public final SettingsBinding llytNavigationDrawer;

  @NonNull
  public final NavigationView navigationDrawer;

  @NonNull
  public final RecyclerView rvPageIndicator;

  @NonNull
  public final ViewPager viewpagerParent;

  public HomesBinding(@NonNull LinearLayout rootView, @NonNull CommAppbar commAppBar,
      @NonNull DrawerLayout drawerLayout, @NonNull CommSwipeViewPager homePager,
      @NonNull TopCropImageView imgvLeftPager, @NonNull TopCropImageView imgvRightPager,
      @NonNull SettingsBinding llytNavigationDrawer, @NonNull NavigationView navigationDrawer,
      @NonNull RecyclerView rvPageIndicator, @NonNull ViewPager viewpagerParent) {
    this.rootView = rootView;
    this.commAppBar = commAppBar;
    this.drawerLayout = drawerLayout;
    this.homePager = homePager;
    this.imgvLeftPager = imgvLeftPager;
    this.imgvRightPager = imgvRightPager;
    this.llytNavigationDrawer = llytNavigationDrawer;
    this.navigationDrawer = navigationDrawer;
    this.rvPageIndicator = rvPageIndicator;
    this.viewpagerParent = viewpagerParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards makes attaching an explicit
    // step. parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.homes_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed. The
    // code after the block turns that id into a resource name for the exception.
    missingId: {
      id = R.id.commAppBar;
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.home_pager;
      CommSwipeViewPager homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.imgv_left_pager;
      TopCropImageView imgvLeftPager = ViewBindings.findChildViewById(rootView, id);
      if (imgvLeftPager == null) {
        break missingId;
      }

      id = R.id.imgv_right_pager;
      TopCropImageView imgvRightPager = ViewBindings.findChildViewById(rootView, id);
      if (imgvRightPager == null) {
        break missingId;
      }

      id = R.id.llyt_navigation_drawer;
      // The drawer content is first found as a plain View and null-checked like the others. Only
      // then is it wrapped by SettingsBinding.bind, and any exception from that call propagates
      // out of this method before the later ids are checked.
      View llytNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (llytNavigationDrawer == null) {
        break missingId;
      }
      SettingsBinding binding_llytNavigationDrawer = SettingsBinding.bind(llytNavigationDrawer);

      id = R.id.navigation_drawer;
      NavigationView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.rv_page_indicator;
      RecyclerView rvPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvPageIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager_parent;
      ViewPager viewpagerParent = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerParent == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new HomesBinding((LinearLayout) rootView, commAppBar, drawerLayout, homePager,
          imgvLeftPager, imgvRightPager, binding_llytNavigationDrawer, navigationDrawer,
          rvPageIndicator, viewpagerParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
