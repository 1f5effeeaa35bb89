/*
 * Gives typed access to a toggle row rooted in a FrameLayout, holding a LinearLayout container and
 * a SwitchButton. With no inflate method, it binds a view inflated as part of another layout;
 * UnitSettingsBinding.bind uses it for the view under itm_ongoing_notification. bind checks both
 * children by id, container first, and throws, naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final SwitchButton switchButton;

  public SwitchItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout switchContainer, @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.switchContainer = switchContainer;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.llyt_switch;
      LinearLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.switchbtn_setting;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the bound root to be a FrameLayout.
      return new SwitchItemBinding((FrameLayout) rootView, switchContainer, switchButton);
    }
    // If both ids are absent, the message names llyt_switch, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
