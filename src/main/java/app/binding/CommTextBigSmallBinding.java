/*
 * Inflates or binds the big-and-small text layout and keeps its two text views with the root.
 * inflate builds the tree unattached, adds it to parent only when attachToParent is true, and then
 * calls bind. bind looks up txtv_big before txtv_small and throws a NullPointerException naming
 * the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * View references for comm_text_big_small, the big and small texts of CommTextBigSmall.
 */
public final class CommTextBigSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from txtv_big.
   */
  @NonNull
  public final TextView txtvBig;

  @NonNull
  public final TextView txtvSmall;

  public CommTextBigSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView txtvBig,
      @NonNull TextView txtvSmall) {
    this.rootView = rootView;
    this.txtvBig = txtvBig;
    this.txtvSmall = txtvSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommTextBigSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the root is added exactly once,
    // by the addView below.
    View root = inflater.inflate(R.layout.comm_text_big_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommTextBigSmallBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id and breaks out.
    int id;
    missingId: {
      id = R.id.txtv_big;
      TextView txtvBig = ViewBindings.findChildViewById(rootView, id);
      if (txtvBig == null) {
        break missingId;
      }

      id = R.id.txtv_small;
      TextView txtvSmall = ViewBindings.findChildViewById(rootView, id);
      if (txtvSmall == null) {
        break missingId;
      }

      // A root other than a LinearLayout makes this cast throw ClassCastException.
      return new CommTextBigSmallBinding((LinearLayout) rootView, txtvBig, txtvSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
