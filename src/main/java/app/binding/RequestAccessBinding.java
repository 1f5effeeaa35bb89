/*
 * Gives typed access to the views of a dialog layout resource: five text views and two
 * LinearLayouts, bound as bttnClose and viewDividerLine, under a LinearLayout root. An instance
 * can come from an inflater alone, from an inflater with a parent, or from an existing tree; all
 * three paths end in bind, which checks each id in order and throws a NullPointerException with
 * the resource name of the first one missing.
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

public final class RequestAccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bttnAllow;

  @NonNull
  public final TextView bttnCancel;

  @NonNull
  public final LinearLayout bttnClose;

  @NonNull
  public final TextView messageNeverAskAgain;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout viewDividerLine;

  /**
   * Plain reference holder; only bind checks that the views are present.
   */
  public RequestAccessBinding(@NonNull LinearLayout rootView, @NonNull TextView bttnAllow,
      @NonNull TextView bttnCancel, @NonNull LinearLayout bttnClose,
      @NonNull TextView messageNeverAskAgain, @NonNull TextView messageTextView,
      @NonNull TextView titleTextView, @NonNull LinearLayout viewDividerLine) {
    this.rootView = rootView;
    this.bttnAllow = bttnAllow;
    this.bttnCancel = bttnCancel;
    this.bttnClose = bttnClose;
    this.messageNeverAskAgain = messageNeverAskAgain;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
    this.viewDividerLine = viewDividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is built without parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; when attaching is asked for, the root is added
    // afterwards, so the returned root is the layout's top view.
    View root = inflater.inflate(R.layout.dialog_request_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestAccessBinding bind(@NonNull View rootView) {
    // Id of the lookup in progress, read after the block to name the missing view.
    int id;
    missingId: {
      id = R.id.bttnAllow;
      TextView bttnAllow = ViewBindings.findChildViewById(rootView, id);
      if (bttnAllow == null) {
        break missingId;
      }

      id = R.id.bttn_cancel;
      TextView bttnCancel = ViewBindings.findChildViewById(rootView, id);
      if (bttnCancel == null) {
        break missingId;
      }

      id = R.id.bttnClose;
      LinearLayout bttnClose = ViewBindings.findChildViewById(rootView, id);
      if (bttnClose == null) {
        break missingId;
      }

      id = R.id.messageNeverAskAgain;
      TextView messageNeverAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (messageNeverAskAgain == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view_divider_line;
      LinearLayout viewDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerLine == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new RequestAccessBinding((LinearLayout) rootView, bttnAllow, bttnCancel, bttnClose,
          messageNeverAskAgain, messageTextView, titleTextView, viewDividerLine);
    }
    // Resolves the numeric id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
