/*
 * Collects the views of one screen layout into an immutable object: an EditText, two ListViews, a
 * RecyclerView, a ProgressBar, a SwitchButton and their container layouts. inflate builds the tree
 * from the layout resource and passes it to bind, which checks each required id in turn and throws
 * a NullPointerException naming the first one missing. Two fields stand apart: llytSearch is the
 * root layout itself, and the FrameLayout stored in llytSearchContainer is the view found under
 * the llyt_search id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

/**
 * Fields are final and set only by the constructor, so each instance stays bound to one view tree.
 */
public final class ManageLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView autoDetectionText;

  @NonNull
  public final EditText etSearchLocation;

  @NonNull
  public final ImageView imgvSearchLocation;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout lltyAddressList;

  @NonNull
  public final LinearLayout lltyCurrentLocation;

  @NonNull
  public final LinearLayout lltyFamousCities;

  @NonNull
  public final LinearLayout lltyProgressBar;

  @NonNull
  public final LinearLayout llytSearch;

  @NonNull
  public final FrameLayout llytSearchContainer;

  @NonNull
  public final ListView lvFamousCities;

  @NonNull
  public final ListView lvSearchLocation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMyLocation;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final SwitchButton tgCurrentLocation;

  /**
   * Stores references without checks, so a direct caller must pass views from one tree and pass
   * the root as llytSearch.
   */
  public ManageLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoDetectionText, @NonNull EditText etSearchLocation,
      @NonNull ImageView imgvSearchLocation, @NonNull ImageView ivClose,
      @NonNull LinearLayout lltyAddressList, @NonNull LinearLayout lltyCurrentLocation,
      @NonNull LinearLayout lltyFamousCities, @NonNull LinearLayout lltyProgressBar,
      @NonNull LinearLayout llytSearch, @NonNull FrameLayout llytSearchContainer,
      @NonNull ListView lvFamousCities, @NonNull ListView lvSearchLocation,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMyLocation,
      @NonNull TextView textHint, @NonNull SwitchButton tgCurrentLocation) {
    this.rootView = rootView;
    this.autoDetectionText = autoDetectionText;
    this.etSearchLocation = etSearchLocation;
    this.imgvSearchLocation = imgvSearchLocation;
    this.ivClose = ivClose;
    this.lltyAddressList = lltyAddressList;
    this.lltyCurrentLocation = lltyCurrentLocation;
    this.lltyFamousCities = lltyFamousCities;
    this.lltyProgressBar = lltyProgressBar;
    this.llytSearch = llytSearch;
    this.llytSearchContainer = llytSearchContainer;
    this.lvFamousCities = lvFamousCities;
    this.lvSearchLocation = lvSearchLocation;
    this.progressBar = progressBar;
    this.rvMyLocation = rvMyLocation;
    this.textHint = textHint;
    this.tgCurrentLocation = tgCurrentLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true, so the parent's layout
    // params apply while the returned root stays the layout's top view.
    View root = inflater.inflate(R.layout.manage_location_frmt_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageLocationBinding bind(@NonNull View rootView) {
    // Holds the id being searched so the error after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.auto_detection_text;
      // The generic lookup casts to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      TextView autoDetectionText = ViewBindings.findChildViewById(rootView, id);
      if (autoDetectionText == null) {
        break missingId;
      }

      id = R.id.et_search_location;
      EditText etSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (etSearchLocation == null) {
        break missingId;
      }

      id = R.id.imgv_search_location;
      ImageView imgvSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgvSearchLocation == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llyt_address_list;
      LinearLayout lltyAddressList = ViewBindings.findChildViewById(rootView, id);
      if (lltyAddressList == null) {
        break missingId;
      }

      id = R.id.llyt_current_location;
      LinearLayout lltyCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (lltyCurrentLocation == null) {
        break missingId;
      }

      id = R.id.llyt_famous_cities;
      LinearLayout lltyFamousCities = ViewBindings.findChildViewById(rootView, id);
      if (lltyFamousCities == null) {
        break missingId;
      }

      id = R.id.llyt_progress_bar;
      LinearLayout lltyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (lltyProgressBar == null) {
        break missingId;
      }

      // Taken straight from the root, so no id is recorded and no null check is needed; the cast
      // fails if the root is not a LinearLayout.
      LinearLayout llytSearch = (LinearLayout) rootView;

      id = R.id.llyt_search;
      // The FrameLayout under llyt_search goes into llytSearchContainer; neither this step nor the
      // one above depends on the other.
      FrameLayout llytSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llytSearchContainer == null) {
        break missingId;
      }

      id = R.id.lv_famous_cities;
      ListView lvFamousCities = ViewBindings.findChildViewById(rootView, id);
      if (lvFamousCities == null) {
        break missingId;
      }

      id = R.id.lv_search_location;
      ListView lvSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchLocation == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_my_location;
      RecyclerView rvMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvMyLocation == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.tg_current_location;
      SwitchButton tgCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tgCurrentLocation == null) {
        break missingId;
      }

      // rootView and llytSearch receive the same object here.
      return new ManageLocationBinding((LinearLayout) rootView, autoDetectionText, etSearchLocation,
          imgvSearchLocation, ivClose, lltyAddressList, lltyCurrentLocation, lltyFamousCities,
          lltyProgressBar, llytSearch, llytSearchContainer, lvFamousCities, lvSearchLocation,
          progressBar, rvMyLocation, textHint, tgCurrentLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Aborts with the missing view's name instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
