/*
 * Holds typed references to a language-selection screen rooted at a LinearLayout: an app bar, a
 * search field with icon, a close button, a native ad view with its container, and a RecyclerView
 * list. inflate creates the layout and hands its root to bind. bind looks up the seven required
 * ids in order and either builds the binding or throws a NullPointerException naming the first id
 * that is missing.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;
import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangeLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommAppbar appbar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final NativeTemplateView adsView;

  @NonNull
  public final LinearLayout adsContainer;

  @NonNull
  public final RecyclerView countryList;

  /**
   * Assigns the references without checks; only bind verifies that each one was found.
   */
  public ChangeLanguageBinding(@NonNull LinearLayout rootView, @NonNull CommAppbar appbar,
      @NonNull EditText searchInput, @NonNull ImageView searchIcon,
      @NonNull ImageView closeButton, @NonNull NativeTemplateView adsView,
      @NonNull LinearLayout adsContainer, @NonNull RecyclerView countryList) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.closeButton = closeButton;
    this.adsView = adsView;
    this.adsContainer = adsContainer;
    this.countryList = countryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
   * parameters during inflation and addView attaches the view afterwards. The returned binding
   * therefore always wraps the inflated layout, never the parent.
   */
  @NonNull
  public static ChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_language_frmt, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast in the return throws ClassCastException otherwise,
   * but only after all seven lookups have succeeded.
   */
  @NonNull
  public static ChangeLanguageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.commAppBar;
      // The assignment casts the found view to CommAppbar, so a view of another class under this
      // id throws ClassCastException rather than breaking to the missing-id path.
      CommAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.et_search_location;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.imgv_search_location;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.llytNativeAdsContainer;
      LinearLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.rvCountryList;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      return new ChangeLanguageBinding((LinearLayout) rootView, appbar, searchInput, searchIcon,
          closeButton, adsView, adsContainer, countryList);
    }
    // Reached only through a break. getResourceName turns the last assigned id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
