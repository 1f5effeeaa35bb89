/*
 * Gives typed access to the limited_tracking_warning layout, a ConstraintLayout root with an
 * upgrade TextView, three LinearLayouts for the upgrade, back and title areas, and a
 * premium-version TextView. inflate builds the tree and passes its root to bind. bind finds the
 * five children by id in order and either returns the binding or throws, naming the first id it
 * could not find. The binding only holds references; wiring clicks is up to its owner.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class LimitedTrackingWarningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView upgradeButton;

  /**
   * Found under the generic id linearLayout5 and exposed under this name.
   */
  @NonNull
  public final LinearLayout upgradeLayout;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView premiumVersionText;

  public LimitedTrackingWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView upgradeButton, @NonNull LinearLayout upgradeLayout,
      @NonNull LinearLayout backLayout, @NonNull LinearLayout titleLayout,
      @NonNull TextView premiumVersionText) {
    this.rootView = rootView;
    this.upgradeButton = upgradeButton;
    this.upgradeLayout = upgradeLayout;
    this.backLayout = backLayout;
    this.titleLayout = titleLayout;
    this.premiumVersionText = premiumVersionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitedTrackingWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the return value is its own root. When attachToParent
    // is true, addView below adds it to parent, which needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.limited_tracking_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitedTrackingWarningBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bttn_upgrade;
      TextView upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout upgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLayout == null) {
        break missingId;
      }

      id = R.id.llyt_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.llyt_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.txtv_premium_version;
      TextView premiumVersionText = ViewBindings.findChildViewById(rootView, id);
      if (premiumVersionText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new LimitedTrackingWarningBinding((ConstraintLayout) rootView, upgradeButton,
          upgradeLayout, backLayout, titleLayout, premiumVersionText);
    }
    // id holds the lookup that broke out, turned into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
