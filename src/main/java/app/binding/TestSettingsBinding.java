/*
 * Binds the tsst_fragment layout, rooted in a LinearLayout, to nineteen typed child fields: a
 * CommAppbar, eleven TextViews, four LinearLayouts and three SwitchButtons. inflate produces the
 * tree and passes it to bind. bind resolves the children in declaration order and either builds
 * the instance or throws a NullPointerException naming the first missing ID. The instance holds
 * only references, so state such as a switch's checked value lives in the views themselves.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

public final class TestSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CommAppbar commAppBar;

  /**
   * Although many names here begin with ll, these fields are TextViews, as the lookups in bind
   * declare. Among the ll names, only llEnableAd, llPro and llTestAd are LinearLayouts.
   */
  @NonNull
  public final TextView llAdd19Location;

  @NonNull
  public final LinearLayout llEnableAd;

  @NonNull
  public final TextView llInvokeAfternoonNoti;

  @NonNull
  public final TextView llInvokeMorningNoti;

  @NonNull
  public final TextView llInvokeNightNoti;

  @NonNull
  public final TextView llInvokeNotiAqi;

  @NonNull
  public final TextView llInvokeNotiUv;

  @NonNull
  public final TextView llOpenAqiHighlight;

  @NonNull
  public final TextView llOpenPinShortcut;

  @NonNull
  public final TextView llOpenSuggestWidget;

  @NonNull
  public final TextView llOpenUvHighlight;

  @NonNull
  public final TextView llOpenWeatherHighlight;

  @NonNull
  public final LinearLayout llPro;

  @NonNull
  public final LinearLayout llTestAd;

  @NonNull
  public final LinearLayout llytTestFeatures;

  /**
   * The three SwitchButton fields come from snake_case IDs such as R.id.switchbtn_enable_ad, while
   * llEnableAd, llPro and llTestAd come from camelCase IDs. Each lookup name must match the layout
   * exactly.
   */
  @NonNull
  public final SwitchButton switchbtnEnableAd;

  @NonNull
  public final SwitchButton switchbtnPro;

  @NonNull
  public final SwitchButton switchbtnTestAd;

  /**
   * Argument order matches field order. Because eleven parameters share the TextView type,
   * swapping two of them still compiles and silently binds the wrong views.
   */
  public TestSettingsBinding(@NonNull LinearLayout root, @NonNull CommAppbar commAppBar,
      @NonNull TextView llAdd19Location, @NonNull LinearLayout llEnableAd,
      @NonNull TextView llInvokeAfternoonNoti, @NonNull TextView llInvokeMorningNoti,
      @NonNull TextView llInvokeNightNoti, @NonNull TextView llInvokeNotiAqi,
      @NonNull TextView llInvokeNotiUv, @NonNull TextView llOpenAqiHighlight,
      @NonNull TextView llOpenPinShortcut, @NonNull TextView llOpenSuggestWidget,
      @NonNull TextView llOpenUvHighlight, @NonNull TextView llOpenWeatherHighlight,
      @NonNull LinearLayout llPro, @NonNull LinearLayout llTestAd,
      @NonNull LinearLayout llytTestFeatures, @NonNull SwitchButton switchbtnEnableAd,
      @NonNull SwitchButton switchbtnPro, @NonNull SwitchButton switchbtnTestAd) {
    this.root = root;
    this.commAppBar = commAppBar;
    this.llAdd19Location = llAdd19Location;
    this.llEnableAd = llEnableAd;
    this.llInvokeAfternoonNoti = llInvokeAfternoonNoti;
    this.llInvokeMorningNoti = llInvokeMorningNoti;
    this.llInvokeNightNoti = llInvokeNightNoti;
    this.llInvokeNotiAqi = llInvokeNotiAqi;
    this.llInvokeNotiUv = llInvokeNotiUv;
    this.llOpenAqiHighlight = llOpenAqiHighlight;
    this.llOpenPinShortcut = llOpenPinShortcut;
    this.llOpenSuggestWidget = llOpenSuggestWidget;
    this.llOpenUvHighlight = llOpenUvHighlight;
    this.llOpenWeatherHighlight = llOpenWeatherHighlight;
    this.llPro = llPro;
    this.llTestAd = llTestAd;
    this.llytTestFeatures = llytTestFeatures;
    this.switchbtnEnableAd = switchbtnEnableAd;
    this.switchbtnPro = switchbtnPro;
    this.switchbtnTestAd = switchbtnTestAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TestSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the returned view the layout root that bind
    // later casts to LinearLayout. Attaching happens separately, and passing true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.tsst_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Checks run top to bottom and the first miss ends them. For example, if llPro and
      // switchbtn_pro were both absent, the error would name llPro.
      id = R.id.commAppBar;
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      id = R.id.llAdd19Location;
      TextView llAdd19Location = ViewBindings.findChildViewById(rootView, id);
      if (llAdd19Location == null) {
        break missingId;
      }

      id = R.id.llEnableAd;
      LinearLayout llEnableAd = ViewBindings.findChildViewById(rootView, id);
      if (llEnableAd == null) {
        break missingId;
      }

      id = R.id.llInvokeAfternoonNoti;
      TextView llInvokeAfternoonNoti = ViewBindings.findChildViewById(rootView, id);
      if (llInvokeAfternoonNoti == null) {
        break missingId;
      }

      id = R.id.llInvokeMorningNoti;
      TextView llInvokeMorningNoti = ViewBindings.findChildViewById(rootView, id);
      if (llInvokeMorningNoti == null) {
        break missingId;
      }

      id = R.id.llInvokeNightNoti;
      TextView llInvokeNightNoti = ViewBindings.findChildViewById(rootView, id);
      if (llInvokeNightNoti == null) {
        break missingId;
      }

      id = R.id.llInvokeNotiAqi;
      TextView llInvokeNotiAqi = ViewBindings.findChildViewById(rootView, id);
      if (llInvokeNotiAqi == null) {
        break missingId;
      }

      id = R.id.llInvokeNotiUv;
      TextView llInvokeNotiUv = ViewBindings.findChildViewById(rootView, id);
      if (llInvokeNotiUv == null) {
        break missingId;
      }

      id = R.id.llOpenAqiHighlight;
      TextView llOpenAqiHighlight = ViewBindings.findChildViewById(rootView, id);
      if (llOpenAqiHighlight == null) {
        break missingId;
      }

      id = R.id.llOpenPinShortcut;
      TextView llOpenPinShortcut = ViewBindings.findChildViewById(rootView, id);
      if (llOpenPinShortcut == null) {
        break missingId;
      }

      id = R.id.llOpenSuggestWidget;
      TextView llOpenSuggestWidget = ViewBindings.findChildViewById(rootView, id);
      if (llOpenSuggestWidget == null) {
        break missingId;
      }

      id = R.id.llOpenUvHighlight;
      TextView llOpenUvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (llOpenUvHighlight == null) {
        break missingId;
      }

      id = R.id.llOpenWeatherHighlight;
      TextView llOpenWeatherHighlight = ViewBindings.findChildViewById(rootView, id);
      if (llOpenWeatherHighlight == null) {
        break missingId;
      }

      id = R.id.llPro;
      LinearLayout llPro = ViewBindings.findChildViewById(rootView, id);
      if (llPro == null) {
        break missingId;
      }

      id = R.id.llTestAd;
      LinearLayout llTestAd = ViewBindings.findChildViewById(rootView, id);
      if (llTestAd == null) {
        break missingId;
      }

      id = R.id.llyt_test_features;
      LinearLayout llytTestFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llytTestFeatures == null) {
        break missingId;
      }

      id = R.id.switchbtn_enable_ad;
      SwitchButton switchbtnEnableAd = ViewBindings.findChildViewById(rootView, id);
      if (switchbtnEnableAd == null) {
        break missingId;
      }

      id = R.id.switchbtn_pro;
      SwitchButton switchbtnPro = ViewBindings.findChildViewById(rootView, id);
      if (switchbtnPro == null) {
        break missingId;
      }

      id = R.id.switchbtn_test_ad;
      SwitchButton switchbtnTestAd = ViewBindings.findChildViewById(rootView, id);
      if (switchbtnTestAd == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all nineteen lookups succeed. A root of another
      // type throws ClassCastException.
      return new TestSettingsBinding((LinearLayout) rootView, commAppBar, llAdd19Location,
          llEnableAd, llInvokeAfternoonNoti, llInvokeMorningNoti, llInvokeNightNoti,
          llInvokeNotiAqi, llInvokeNotiUv, llOpenAqiHighlight, llOpenPinShortcut,
          llOpenSuggestWidget, llOpenUvHighlight, llOpenWeatherHighlight, llPro, llTestAd,
          llytTestFeatures, switchbtnEnableAd, switchbtnPro, switchbtnTestAd);
    }
    // The numeric ID is turned into its package:type/entry name, so the exception identifies the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
