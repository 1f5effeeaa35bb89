/*
 * Holds typed references to the views of the notification_settings_daily_frmt layout so callers
 * can reach them without repeated id lookups. inflate builds the view tree from that layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * id, stops at the first it cannot find, and otherwise passes all of them to the constructor.
 * Every field is final and set once, so a binding reflects the tree as bind found it, while the
 * views themselves stay part of the hierarchy under rootView.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

public final class NotificationSettingsDailyBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one, or a ClassCastException is thrown before the constructor runs.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Every field from here on is a view under rootView, found by its resource id in bind. None can
   * be null in a binding that bind built, because bind throws instead of constructing one with a
   * gap.
   */
  @NonNull
  public final CommAppbar commAppBar;

  @NonNull
  public final LinearLayout layoutAfternoonLocations;

  @NonNull
  public final LinearLayout layoutAfternoonNotifyContent;

  @NonNull
  public final LinearLayout layoutAfternoonTimeNotify;

  @NonNull
  public final LinearLayout layoutMorningLocations;

  @NonNull
  public final LinearLayout layoutMorningNotifyContent;

  @NonNull
  public final LinearLayout layoutMorningTimeNotify;

  @NonNull
  public final LinearLayout layoutNightLocations;

  @NonNull
  public final LinearLayout layoutNightNotifyContent;

  @NonNull
  public final LinearLayout layoutNightTimeNotify;

  @NonNull
  public final LinearLayout llNotificationPreview;

  @NonNull
  public final LinearLayout llShowNotificationPreview;

  @NonNull
  public final LinearLayout llytNotiffShow;

  @NonNull
  public final LinearLayout llytNotiffShowAfternoon;

  @NonNull
  public final LinearLayout llytNotiffShowMorning;

  @NonNull
  public final LinearLayout llytNotiffShowNight;

  @NonNull
  public final LinearLayout notifTimeInfo;

  @NonNull
  public final ScrollView scrollviewOptions;

  @NonNull
  public final SwitchButton toggleNotiffShow;

  @NonNull
  public final SwitchButton toggleNotiffShowAfternoon;

  @NonNull
  public final SwitchButton toggleNotiffShowMorning;

  @NonNull
  public final SwitchButton toggleNotiffShowNight;

  @NonNull
  public final TextView tvAfternoonTime;

  @NonNull
  public final TextView tvMorningTime;

  @NonNull
  public final TextView tvNightTime;

  @NonNull
  public final TextView txtvAfternoonLocations;

  @NonNull
  public final TextView txtvMorningLocations;

  @NonNull
  public final TextView txtvNightLocations;

  public NotificationSettingsDailyBinding(@NonNull LinearLayout rootView,
      @NonNull CommAppbar commAppBar, @NonNull LinearLayout layoutAfternoonLocations,
      @NonNull LinearLayout layoutAfternoonNotifyContent,
      @NonNull LinearLayout layoutAfternoonTimeNotify, @NonNull LinearLayout layoutMorningLocations,
      @NonNull LinearLayout layoutMorningNotifyContent,
      @NonNull LinearLayout layoutMorningTimeNotify, @NonNull LinearLayout layoutNightLocations,
      @NonNull LinearLayout layoutNightNotifyContent, @NonNull LinearLayout layoutNightTimeNotify,
      @NonNull LinearLayout llNotificationPreview, @NonNull LinearLayout llShowNotificationPreview,
      @NonNull LinearLayout llytNotiffShow, @NonNull LinearLayout llytNotiffShowAfternoon,
      @NonNull LinearLayout llytNotiffShowMorning, @NonNull LinearLayout llytNotiffShowNight,
      @NonNull LinearLayout notifTimeInfo, @NonNull ScrollView scrollviewOptions,
      @NonNull SwitchButton toggleNotiffShow, @NonNull SwitchButton toggleNotiffShowAfternoon,
      @NonNull SwitchButton toggleNotiffShowMorning, @NonNull SwitchButton toggleNotiffShowNight,
      @NonNull TextView tvAfternoonTime, @NonNull TextView tvMorningTime,
      @NonNull TextView tvNightTime, @NonNull TextView txtvAfternoonLocations,
      @NonNull TextView txtvMorningLocations, @NonNull TextView txtvNightLocations) {
    // All fields are final, so this constructor is the only place they are assigned, and a binding
    // can never be pointed at a different tree afterwards.
    this.rootView = rootView;
    this.commAppBar = commAppBar;
    this.layoutAfternoonLocations = layoutAfternoonLocations;
    this.layoutAfternoonNotifyContent = layoutAfternoonNotifyContent;
    this.layoutAfternoonTimeNotify = layoutAfternoonTimeNotify;
    this.layoutMorningLocations = layoutMorningLocations;
    this.layoutMorningNotifyContent = layoutMorningNotifyContent;
    this.layoutMorningTimeNotify = layoutMorningTimeNotify;
    this.layoutNightLocations = layoutNightLocations;
    this.layoutNightNotifyContent = layoutNightNotifyContent;
    this.layoutNightTimeNotify = layoutNightTimeNotify;
    this.llNotificationPreview = llNotificationPreview;
    this.llShowNotificationPreview = llShowNotificationPreview;
    this.llytNotiffShow = llytNotiffShow;
    this.llytNotiffShowAfternoon = llytNotiffShowAfternoon;
    this.llytNotiffShowMorning = llytNotiffShowMorning;
    this.llytNotiffShowNight = llytNotiffShowNight;
    this.notifTimeInfo = notifTimeInfo;
    this.scrollviewOptions = scrollviewOptions;
    this.toggleNotiffShow = toggleNotiffShow;
    this.toggleNotiffShowAfternoon = toggleNotiffShowAfternoon;
    this.toggleNotiffShowMorning = toggleNotiffShowMorning;
    this.toggleNotiffShowNight = toggleNotiffShowNight;
    this.tvAfternoonTime = tvAfternoonTime;
    this.tvMorningTime = tvMorningTime;
    this.tvNightTime = tvNightTime;
    this.txtvAfternoonLocations = txtvAfternoonLocations;
    this.txtvMorningLocations = txtvMorningLocations;
    this.txtvNightLocations = txtvNightLocations;
  }

  /**
   * Satisfies ViewBinding by returning the very view passed to bind, so changes made through it
   * act on the live hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters for the root, then
   * adds the root itself when attachToParent is true. In that case parent must be non-null or
   * addView throws NullPointerException. The result then goes through bind, so a layout lacking
   * any required id fails here too.
   */
  @NonNull
  public static NotificationSettingsDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_settings_daily_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. The lookups run in a fixed
   * order, commAppBar first and txtv_night_locations last, and id always holds the id being tried,
   * so after a break it still names the absent view. For example, if layout_morning_locations is
   * missing, the four lookups before it succeed, the break leaves id at
   * R.id.layout_morning_locations, the 23 later lookups never run, and the message ends with that
   * id's resource name.
   */
  @NonNull
  public static NotificationSettingsDailyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    // The labeled block lets each failed lookup skip past the return with a single break instead
    // of 28 nested ifs. Execution can fall out of the block only through a break, so the code
    // after it always means a view was absent.
    missingId: {
      id = R.id.commAppBar;
      // findChildViewById searches the subtrees under rootView's children, so nested views are
      // found. Its generic result is cast to the declared local type, so an id that belongs to a
      // view of another class fails here with ClassCastException, not with the missing-view error.
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      id = R.id.layout_afternoon_locations;
      LinearLayout layoutAfternoonLocations = ViewBindings.findChildViewById(rootView, id);
      if (layoutAfternoonLocations == null) {
        break missingId;
      }

      id = R.id.layout_afternoon_notify_content;
      LinearLayout layoutAfternoonNotifyContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAfternoonNotifyContent == null) {
        break missingId;
      }

      id = R.id.layout_afternoon_time_notify;
      LinearLayout layoutAfternoonTimeNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutAfternoonTimeNotify == null) {
        break missingId;
      }

      id = R.id.layout_morning_locations;
      LinearLayout layoutMorningLocations = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorningLocations == null) {
        break missingId;
      }

      id = R.id.layout_morning_notify_content;
      LinearLayout layoutMorningNotifyContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorningNotifyContent == null) {
        break missingId;
      }

      id = R.id.layout_morning_time_notify;
      LinearLayout layoutMorningTimeNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorningTimeNotify == null) {
        break missingId;
      }

      id = R.id.layout_night_locations;
      LinearLayout layoutNightLocations = ViewBindings.findChildViewById(rootView, id);
      if (layoutNightLocations == null) {
        break missingId;
      }

      id = R.id.layout_night_notify_content;
      LinearLayout layoutNightNotifyContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNightNotifyContent == null) {
        break missingId;
      }

      id = R.id.layout_night_time_notify;
      LinearLayout layoutNightTimeNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNightTimeNotify == null) {
        break missingId;
      }

      id = R.id.llNotificationPreview;
      LinearLayout llNotificationPreview = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationPreview == null) {
        break missingId;
      }

      id = R.id.llShowNotificationPreview;
      LinearLayout llShowNotificationPreview = ViewBindings.findChildViewById(rootView, id);
      if (llShowNotificationPreview == null) {
        break missingId;
      }

      id = R.id.llyt_notiff_show;
      LinearLayout llytNotiffShow = ViewBindings.findChildViewById(rootView, id);
      if (llytNotiffShow == null) {
        break missingId;
      }

      id = R.id.llyt_notiff_show_afternoon;
      LinearLayout llytNotiffShowAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (llytNotiffShowAfternoon == null) {
        break missingId;
      }

      id = R.id.llyt_notiff_show_morning;
      LinearLayout llytNotiffShowMorning = ViewBindings.findChildViewById(rootView, id);
      if (llytNotiffShowMorning == null) {
        break missingId;
      }

      id = R.id.llyt_notiff_show_night;
      LinearLayout llytNotiffShowNight = ViewBindings.findChildViewById(rootView, id);
      if (llytNotiffShowNight == null) {
        break missingId;
      }

      id = R.id.notif_time_info;
      LinearLayout notifTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (notifTimeInfo == null) {
        break missingId;
      }

      // scrollviewOptions must be a ScrollView. Like every other lookup, a view of another type
      // under this id throws at the assignment rather than reaching the null check.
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

      id = R.id.toggle_notiff_show_afternoon;
      SwitchButton toggleNotiffShowAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (toggleNotiffShowAfternoon == null) {
        break missingId;
      }

      id = R.id.toggle_notiff_show_morning;
      SwitchButton toggleNotiffShowMorning = ViewBindings.findChildViewById(rootView, id);
      if (toggleNotiffShowMorning == null) {
        break missingId;
      }

      id = R.id.toggle_notiff_show_night;
      SwitchButton toggleNotiffShowNight = ViewBindings.findChildViewById(rootView, id);
      if (toggleNotiffShowNight == null) {
        break missingId;
      }

      id = R.id.tv_afternoon_time;
      TextView tvAfternoonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAfternoonTime == null) {
        break missingId;
      }

      id = R.id.tv_morning_time;
      TextView tvMorningTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningTime == null) {
        break missingId;
      }

      id = R.id.tv_night_time;
      TextView tvNightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNightTime == null) {
        break missingId;
      }

      id = R.id.txtv_afternoon_locations;
      TextView txtvAfternoonLocations = ViewBindings.findChildViewById(rootView, id);
      if (txtvAfternoonLocations == null) {
        break missingId;
      }

      id = R.id.txtv_morning_locations;
      TextView txtvMorningLocations = ViewBindings.findChildViewById(rootView, id);
      if (txtvMorningLocations == null) {
        break missingId;
      }

      id = R.id.txtv_night_locations;
      TextView txtvNightLocations = ViewBindings.findChildViewById(rootView, id);
      if (txtvNightLocations == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view. The root cast comes last, so a root that is
      // not a LinearLayout is reported only after every child id has resolved.
      return new NotificationSettingsDailyBinding((LinearLayout) rootView, commAppBar,
          layoutAfternoonLocations, layoutAfternoonNotifyContent, layoutAfternoonTimeNotify,
          layoutMorningLocations, layoutMorningNotifyContent, layoutMorningTimeNotify,
          layoutNightLocations, layoutNightNotifyContent, layoutNightTimeNotify,
          llNotificationPreview, llShowNotificationPreview, llytNotiffShow,
          llytNotiffShowAfternoon, llytNotiffShowMorning, llytNotiffShowNight, notifTimeInfo,
          scrollviewOptions, toggleNotiffShow, toggleNotiffShowAfternoon, toggleNotiffShowMorning,
          toggleNotiffShowNight, tvAfternoonTime, tvMorningTime, tvNightTime,
          txtvAfternoonLocations, txtvMorningLocations, txtvNightLocations);
    }
    // The label above and this local share the name missingId without conflict, because Java keeps
    // labels apart from variable names. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException, the same as a plain null dereference, so the message text
    // is the only way a caller can tell which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
