/*
 * Binds a small layout holding a circular progress indicator and a text view under a LinearLayout
 * root, checking that both children exist. There is no inflate method, so callers must pass an
 * already built tree to bind, which throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weather.radar_maps.accurate.chanel.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator googleProgressBar;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView txtvLoading;

  public LoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator googleProgressBar,
      @NonNull LinearLayout loadingContainer, @NonNull TextView txtvLoading) {
    this.rootView = rootView;
    this.googleProgressBar = googleProgressBar;
    this.loadingContainer = loadingContainer;
    this.txtvLoading = txtvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.google_progress_bar;
      CircularProgressIndicator googleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (googleProgressBar == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so id is left alone and a later failure still
      // reports txtv_loading.
      LinearLayout loadingContainer = (LinearLayout) rootView;

      id = R.id.txtv_loading;
      TextView txtvLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtvLoading == null) {
        break missingId;
      }

      return new LoadingLayoutBinding((LinearLayout) rootView, googleProgressBar,
          loadingContainer, txtvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
