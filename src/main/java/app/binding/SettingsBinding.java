/*
 * Binds the settings screen's LinearLayout root to typed references for its rows, a SwitchButton
 * and two text views. bind casts the root first, then resolves 19 child ids in order. The first
 * absent id ends the block and is reported by resource name in a NullPointerException. The cast
 * root fills both rootView and container, so those two fields always refer to the same view. There
 * is no inflate method here, so callers inflate the layout themselves before calling bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root as both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout changeLanguages;

  @NonNull
  public final LinearLayout customize;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout getPro;

  /**
   * Declared as a LinearLayout and looked up under its own id, R.id.llGetProDivider, independently
   * of getPro.
   */
  @NonNull
  public final LinearLayout getProDivider;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final LinearLayout location;

  @NonNull
  public final LinearLayout navigation;

  @NonNull
  public final LinearLayout notificationSetting;

  @NonNull
  public final LinearLayout ongoingNoti;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final LinearLayout rateMe;

  @NonNull
  public final LinearLayout reportProblem;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final LinearLayout unitSettings;

  @NonNull
  public final LinearLayout weatherRadar;

  /**
   * The only SwitchButton in this binding, from com.kyleduo.switchbutton, found under
   * R.id.switchbtn_setting.
   */
  @NonNull
  public final SwitchButton switchSetting;

  /**
   * Found under R.id.txtvSetting, an id that does not follow the field name.
   */
  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView version;

  /**
   * Most parameters are LinearLayout, so arguments are matched only by position; the order here
   * must stay aligned with bind's return call.
   */
  public SettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout changeLanguages, @NonNull LinearLayout customize,
      @NonNull LinearLayout feedback, @NonNull LinearLayout getPro,
      @NonNull LinearLayout getProDivider, @NonNull LinearLayout home,
      @NonNull LinearLayout location, @NonNull LinearLayout navigation,
      @NonNull LinearLayout notificationSetting, @NonNull LinearLayout ongoingNoti,
      @NonNull LinearLayout privacy, @NonNull LinearLayout rateMe,
      @NonNull LinearLayout reportProblem, @NonNull LinearLayout share,
      @NonNull LinearLayout unitSettings, @NonNull LinearLayout weatherRadar,
      @NonNull SwitchButton switchSetting, @NonNull TextView settingTitle, @NonNull TextView version) {
    this.rootView = rootView;
    this.container = container;
    this.changeLanguages = changeLanguages;
    this.customize = customize;
    this.feedback = feedback;
    this.getPro = getPro;
    this.getProDivider = getProDivider;
    this.home = home;
    this.location = location;
    this.navigation = navigation;
    this.notificationSetting = notificationSetting;
    this.ongoingNoti = ongoingNoti;
    this.privacy = privacy;
    this.rateMe = rateMe;
    this.reportProblem = reportProblem;
    this.share = share;
    this.unitSettings = unitSettings;
    this.weatherRadar = weatherRadar;
    this.switchSetting = switchSetting;
    this.settingTitle = settingTitle;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException at
    // once and no id is searched; the other bindings here cast only at the end.
    LinearLayout container = (LinearLayout) rootView;

    // Any missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Rows are checked in this order; for example, with llChangeLanguages present but
      // llCustomize absent, id holds R.id.llCustomize when the block breaks.
      id = R.id.llChangeLanguages;
      LinearLayout changeLanguages = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguages == null) {
        break missingId;
      }

      id = R.id.llCustomize;
      LinearLayout customize = ViewBindings.findChildViewById(rootView, id);
      if (customize == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.llGetPro;
      LinearLayout getPro = ViewBindings.findChildViewById(rootView, id);
      if (getPro == null) {
        break missingId;
      }

      id = R.id.llGetProDivider;
      LinearLayout getProDivider = ViewBindings.findChildViewById(rootView, id);
      if (getProDivider == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.llNavigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.llNotificationSetting;
      LinearLayout notificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (notificationSetting == null) {
        break missingId;
      }

      id = R.id.llOngoingNoti;
      LinearLayout ongoingNoti = ViewBindings.findChildViewById(rootView, id);
      if (ongoingNoti == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.llRateMe;
      LinearLayout rateMe = ViewBindings.findChildViewById(rootView, id);
      if (rateMe == null) {
        break missingId;
      }

      id = R.id.llReportProblem;
      LinearLayout reportProblem = ViewBindings.findChildViewById(rootView, id);
      if (reportProblem == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.llUnitSettings;
      LinearLayout unitSettings = ViewBindings.findChildViewById(rootView, id);
      if (unitSettings == null) {
        break missingId;
      }

      id = R.id.llWeatherRadar;
      LinearLayout weatherRadar = ViewBindings.findChildViewById(rootView, id);
      if (weatherRadar == null) {
        break missingId;
      }

      // findChildViewById is generic, so if the layout had a different view type under this id,
      // this assignment would throw ClassCastException instead of the view being reported as
      // missing.
      id = R.id.switchbtn_setting;
      SwitchButton switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      id = R.id.txtvSetting;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.txtv_version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // container is passed twice, once for the rootView field and once for the container field.
      return new SettingsBinding(container, container, changeLanguages, customize,
          feedback, getPro, getProDivider, home, location, navigation, notificationSetting,
          ongoingNoti, privacy, rateMe, reportProblem, share, unitSettings, weatherRadar,
          switchSetting, settingTitle, version);
    }
    // This is reached only through a break, so id is the first absent view's id; getResourceName
    // gives its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
