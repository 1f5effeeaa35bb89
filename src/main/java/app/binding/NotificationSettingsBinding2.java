/*
 * Keeps typed references to the views of the notification_settings_ongoing_frmt layout so callers
 * reach them without repeated id lookups. inflate builds the view tree from that layout, adds it
 * to a parent on request, and hands the root to bind. bind looks up each required child in a fixed
 * order and either constructs the binding or throws, naming the first id it could not find. All
 * fields are final and set once in the constructor.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

public final class NotificationSettingsBinding2 implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to LinearLayout, so a root
   * of any other class fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommAppbar commAppBar;

  @NonNull
  public final ImageView imgvIconCondition;

  @NonNull
  public final LinearLayout layoutCondition;

  @NonNull
  public final LinearLayout layoutTemp;

  @NonNull
  public final LinearLayout llytLocationList;

  @NonNull
  public final LinearLayout llytNotiffShow;

  @NonNull
  public final RadioButton radioCondition;

  @NonNull
  public final RadioButton radioTemp;

  @NonNull
  public final ScrollView scrollviewOptions;

  @NonNull
  public final SwitchButton toggleNotiffShow;

  /**
   * Stores the given views as they are, with no lookups or checks; bind is the path that makes
   * sure each argument was found under the same root.
   */
  public NotificationSettingsBinding2(@NonNull LinearLayout rootView,
      @NonNull CommAppbar commAppBar, @NonNull ImageView imgvIconCondition,
      @NonNull LinearLayout layoutCondition, @NonNull LinearLayout layoutTemp,
      @NonNull LinearLayout llytLocationList, @NonNull LinearLayout llytNotiffShow,
      @NonNull RadioButton radioCondition, @NonNull RadioButton radioTemp,
      @NonNull ScrollView scrollviewOptions, @NonNull SwitchButton toggleNotiffShow) {
    this.rootView = rootView;
    this.commAppBar = commAppBar;
    this.imgvIconCondition = imgvIconCondition;
    this.layoutCondition = layoutCondition;
    this.layoutTemp = layoutTemp;
    this.llytLocationList = llytLocationList;
    this.llytNotiffShow = llytNotiffShow;
    this.radioCondition = radioCondition;
    this.radioTemp = radioTemp;
    this.scrollviewOptions = scrollviewOptions;
    this.toggleNotiffShow = toggleNotiffShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params for the root, and attaching is done by hand below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.notification_settings_ongoing_frmt, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingsBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the view not
    // found, and later ids are never checked; if radio_condition is missing, the radio_temp,
    // scrollview_options and toggle_notiff_show lookups are skipped and the message names
    // radio_condition.
    missingId: {
      id = R.id.commAppBar;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of breaking out.
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      id = R.id.imgv_icon_condition;
      ImageView imgvIconCondition = ViewBindings.findChildViewById(rootView, id);
      if (imgvIconCondition == null) {
        break missingId;
      }

      id = R.id.layout_condition;
      LinearLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCondition == null) {
        break missingId;
      }

      id = R.id.layout_temp;
      LinearLayout layoutTemp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemp == null) {
        break missingId;
      }

      id = R.id.llyt_location_list;
      LinearLayout llytLocationList = ViewBindings.findChildViewById(rootView, id);
      if (llytLocationList == null) {
        break missingId;
      }

      id = R.id.llyt_notiff_show;
      LinearLayout llytNotiffShow = ViewBindings.findChildViewById(rootView, id);
      if (llytNotiffShow == null) {
        break missingId;
      }

      id = R.id.radio_condition;
      RadioButton radioCondition = ViewBindings.findChildViewById(rootView, id);
      if (radioCondition == null) {
        break missingId;
      }

      id = R.id.radio_temp;
      RadioButton radioTemp = ViewBindings.findChildViewById(rootView, id);
      if (radioTemp == null) {
        break missingId;
      }

      id = R.id.scrollview_options;
      ScrollView scrollviewOptions = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOptions == null) {
        break missingId;
      }

      id = R.id.toggle_notiff_show;
      SwitchButton toggleNotiffShow = ViewBindings.findChildViewById(rootView, id);
      if (toggleNotiffShow == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root itself is not looked up but cast.
      return new NotificationSettingsBinding2((LinearLayout) rootView, commAppBar,
          imgvIconCondition, layoutCondition, layoutTemp, llytLocationList, llytNotiffShow,
          radioCondition, radioTemp, scrollviewOptions, toggleNotiffShow);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
