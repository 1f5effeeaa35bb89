/*
 * Holds typed references to a settings screen made of an app bar and six numbered rows. Each row
 * has a LinearLayout, a lock icon and a SwitchButton that share its index, 0 to 5. inflate creates
 * the layout and passes its root to bind. bind checks the app bar, then all six lock icons, then
 * all six layouts, then all six toggles, in that order. The first id not found ends the search and
 * is reported by name in a NullPointerException. When all nineteen are found, bind casts the root
 * to LinearLayout and builds the binding.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SevereAlertsSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommAppbar appbar;

  /**
   * lockIcon0 through lockIcon5 pair by index with layout0 to layout5 and toggle0 to toggle5.
   * Nothing here groups them, so code handling row n must pick the fields with the same digit.
   */
  @NonNull
  public final ImageView lockIcon0;

  @NonNull
  public final ImageView lockIcon1;

  @NonNull
  public final ImageView lockIcon2;

  @NonNull
  public final ImageView lockIcon3;

  @NonNull
  public final ImageView lockIcon4;

  @NonNull
  public final ImageView lockIcon5;

  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  /**
   * Bound as SwitchButton rather than a platform switch widget, so each view under a toggle id
   * must be of that class.
   */
  @NonNull
  public final SwitchButton toggle0;

  @NonNull
  public final SwitchButton toggle1;

  @NonNull
  public final SwitchButton toggle2;

  @NonNull
  public final SwitchButton toggle3;

  @NonNull
  public final SwitchButton toggle4;

  @NonNull
  public final SwitchButton toggle5;

  /**
   * Takes twenty views in the same order as the fields. Swapping two arguments of the same type
   * still compiles but mixes up rows, so callers other than bind must keep this order exactly.
   */
  public SevereAlertsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CommAppbar appbar, @NonNull ImageView lockIcon0, @NonNull ImageView lockIcon1,
      @NonNull ImageView lockIcon2, @NonNull ImageView lockIcon3, @NonNull ImageView lockIcon4,
      @NonNull ImageView lockIcon5, @NonNull LinearLayout layout0, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout layout3, @NonNull LinearLayout layout4,
      @NonNull LinearLayout layout5, @NonNull SwitchButton toggle0, @NonNull SwitchButton toggle1,
      @NonNull SwitchButton toggle2, @NonNull SwitchButton toggle3, @NonNull SwitchButton toggle4,
      @NonNull SwitchButton toggle5) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.lockIcon0 = lockIcon0;
    this.lockIcon1 = lockIcon1;
    this.lockIcon2 = lockIcon2;
    this.lockIcon3 = lockIcon3;
    this.lockIcon4 = lockIcon4;
    this.lockIcon5 = lockIcon5;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.toggle0 = toggle0;
    this.toggle1 = toggle1;
    this.toggle2 = toggle2;
    this.toggle3 = toggle3;
    this.toggle4 = toggle4;
    this.toggle5 = toggle5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then attaches
   * the view with addView when asked. The binding always wraps the inflated root.
   */
  @NonNull
  public static SevereAlertsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_settings_severe_alerts_frmt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants include all nineteen ids below; the root
   * itself is never searched.
   */
  @NonNull
  public static SevereAlertsSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.commAppBar;
      CommAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The lookups go by type group, not by row. If both imgv_lock_3 and llyt_0 are missing, the
      // message names imgv_lock_3, because it comes first in this order.
      id = R.id.imgv_lock_0;
      ImageView lockIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon0 == null) {
        break missingId;
      }

      id = R.id.imgv_lock_1;
      ImageView lockIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon1 == null) {
        break missingId;
      }

      id = R.id.imgv_lock_2;
      ImageView lockIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon2 == null) {
        break missingId;
      }

      id = R.id.imgv_lock_3;
      ImageView lockIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon3 == null) {
        break missingId;
      }

      id = R.id.imgv_lock_4;
      ImageView lockIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon4 == null) {
        break missingId;
      }

      id = R.id.imgv_lock_5;
      ImageView lockIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon5 == null) {
        break missingId;
      }

      id = R.id.llyt_0;
      LinearLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.llyt_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.llyt_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.llyt_3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.llyt_4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.llyt_5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      // Each toggle lookup casts to SwitchButton at the assignment, so a view of another class
      // under a toggle id throws ClassCastException, not the missing-id NullPointerException.
      id = R.id.toggle_0;
      SwitchButton toggle0 = ViewBindings.findChildViewById(rootView, id);
      if (toggle0 == null) {
        break missingId;
      }

      id = R.id.toggle_1;
      SwitchButton toggle1 = ViewBindings.findChildViewById(rootView, id);
      if (toggle1 == null) {
        break missingId;
      }

      id = R.id.toggle_2;
      SwitchButton toggle2 = ViewBindings.findChildViewById(rootView, id);
      if (toggle2 == null) {
        break missingId;
      }

      id = R.id.toggle_3;
      SwitchButton toggle3 = ViewBindings.findChildViewById(rootView, id);
      if (toggle3 == null) {
        break missingId;
      }

      id = R.id.toggle_4;
      SwitchButton toggle4 = ViewBindings.findChildViewById(rootView, id);
      if (toggle4 == null) {
        break missingId;
      }

      id = R.id.toggle_5;
      SwitchButton toggle5 = ViewBindings.findChildViewById(rootView, id);
      if (toggle5 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a wrong root type shows up as
      // ClassCastException only when all ids were found.
      return new SevereAlertsSettingsBinding((LinearLayout) rootView, appbar, lockIcon0, lockIcon1,
          lockIcon2, lockIcon3, lockIcon4, lockIcon5, layout0, layout1, layout2, layout3, layout4,
          layout5, toggle0, toggle1, toggle2, toggle3, toggle4, toggle5);
    }
    // Names the id assigned just before the break. For example, a missing R.id.toggle_4 gives a
    // message ending in that resource's name, since toggle_0 to toggle_3 were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
