/*
 * Binds the moon_phase_calendar_frmt layout to typed fields: back and next arrows, weekday labels,
 * the moon phase list, full and new moon times, ad containers and overlay views. inflate builds
 * the tree detached, attaches it on request, and delegates to bind, which resolves each id in turn
 * and throws on the first that is absent. Two fields are not found by search. llMain is the root
 * itself, and llPlaceholder is a nested MoonPhaseBinding built over the view with id
 * hourly_scrollable.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;
import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class MoonPhaseCalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View adsBoxAlpha;

  @NonNull
  public final ImageView backCalendar;

  @NonNull
  public final CommAppbar commAppBar;

  /**
   * Same LinearLayout as rootView, set by casting the root in bind, so a change made through one
   * is seen through the other.
   */
  @NonNull
  public final LinearLayout llMain;

  /**
   * Nested MoonPhaseBinding whose source view carries the id hourly_scrollable; the field name and
   * the layout id differ. Look for that id when editing the layout.
   */
  @NonNull
  public final MoonPhaseBinding llPlaceholder;

  @NonNull
  public final LinearLayout llMonthly;

  @NonNull
  public final ConstraintLayout llytAdsMoonPhaseCalendar;

  @NonNull
  public final NativeTemplateView llytDialogAds;

  @NonNull
  public final ConstraintLayout llytMoonPhase;

  @NonNull
  public final RecyclerView moonPhaseRecyclerView;

  @NonNull
  public final View moonphaseBoxAlpha;

  @NonNull
  public final ImageView nextCalendar;

  @NonNull
  public final TextView textFriday;

  @NonNull
  public final TextView textMonday;

  @NonNull
  public final TextView textSaturday;

  @NonNull
  public final TextView textSunday;

  @NonNull
  public final TextView textThursday;

  @NonNull
  public final TextView textTuesday;

  @NonNull
  public final TextView textWednesday;

  @NonNull
  public final TextView timeFullMoon;

  @NonNull
  public final TextView timeNewMoon;

  @NonNull
  public final TextView txtvDateTime;

  @NonNull
  public final View viewBoxAlpha;

  /**
   * bind passes the same LinearLayout for rootView and llMain. The constructor stores whatever it
   * receives without comparing the two.
   */
  public MoonPhaseCalendarBinding(@NonNull LinearLayout rootView, @NonNull View adsBoxAlpha,
      @NonNull ImageView backCalendar, @NonNull CommAppbar commAppBar, @NonNull LinearLayout llMain,
      @NonNull MoonPhaseBinding llPlaceholder, @NonNull LinearLayout llMonthly,
      @NonNull ConstraintLayout llytAdsMoonPhaseCalendar, @NonNull NativeTemplateView llytDialogAds,
      @NonNull ConstraintLayout llytMoonPhase, @NonNull RecyclerView moonPhaseRecyclerView,
      @NonNull View moonphaseBoxAlpha, @NonNull ImageView nextCalendar, @NonNull TextView textFriday,
      @NonNull TextView textMonday, @NonNull TextView textSaturday, @NonNull TextView textSunday,
      @NonNull TextView textThursday, @NonNull TextView textTuesday,
      @NonNull TextView textWednesday, @NonNull TextView timeFullMoon,
      @NonNull TextView timeNewMoon, @NonNull TextView txtvDateTime, @NonNull View viewBoxAlpha) {
    this.rootView = rootView;
    this.adsBoxAlpha = adsBoxAlpha;
    this.backCalendar = backCalendar;
    this.commAppBar = commAppBar;
    this.llMain = llMain;
    this.llPlaceholder = llPlaceholder;
    this.llMonthly = llMonthly;
    this.llytAdsMoonPhaseCalendar = llytAdsMoonPhaseCalendar;
    this.llytDialogAds = llytDialogAds;
    this.llytMoonPhase = llytMoonPhase;
    this.moonPhaseRecyclerView = moonPhaseRecyclerView;
    this.moonphaseBoxAlpha = moonphaseBoxAlpha;
    this.nextCalendar = nextCalendar;
    this.textFriday = textFriday;
    this.textMonday = textMonday;
    this.textSaturday = textSaturday;
    this.textSunday = textSunday;
    this.textThursday = textThursday;
    this.textTuesday = textTuesday;
    this.textWednesday = textWednesday;
    this.timeFullMoon = timeFullMoon;
    this.timeNewMoon = timeNewMoon;
    this.txtvDateTime = txtvDateTime;
    this.viewBoxAlpha = viewBoxAlpha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonPhaseCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToParent false lets the parent's layout parameters apply to the
    // root while the tree stays detached until the explicit addView below. A null parent combined
    // with true fails at that call.
    View root = inflater.inflate(R.layout.moon_phase_calendar_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonPhaseCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup first writes id, so any break carries the failing id out of the block. Only the
    // return at the block's end skips the exception code after it.
    missingId: {
      id = R.id.ads_box_alpha;
      View adsBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (adsBoxAlpha == null) {
        break missingId;
      }

      id = R.id.backCalendar;
      ImageView backCalendar = ViewBindings.findChildViewById(rootView, id);
      if (backCalendar == null) {
        break missingId;
      }

      id = R.id.commAppBar;
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      // No lookup or null check for llMain: the root is already in hand, so the cast supplies it.
      // A root that is not a LinearLayout fails here with ClassCastException, after only three
      // lookups.
      LinearLayout llMain = (LinearLayout) rootView;

      // The placeholder is found as a plain View and null-checked here, then passed to
      // MoonPhaseBinding.bind. Anything that call throws propagates out of this method before
      // ll_Monthly is looked up.
      id = R.id.hourly_scrollable;
      View llPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceholder == null) {
        break missingId;
      }
      MoonPhaseBinding binding_llPlaceholder = MoonPhaseBinding.bind(llPlaceholder);

      id = R.id.ll_Monthly;
      LinearLayout llMonthly = ViewBindings.findChildViewById(rootView, id);
      if (llMonthly == null) {
        break missingId;
      }

      id = R.id.llyt_ads_moon_phase_calendar;
      ConstraintLayout llytAdsMoonPhaseCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llytAdsMoonPhaseCalendar == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (llytDialogAds == null) {
        break missingId;
      }

      id = R.id.llyt_moon_phase;
      ConstraintLayout llytMoonPhase = ViewBindings.findChildViewById(rootView, id);
      if (llytMoonPhase == null) {
        break missingId;
      }

      id = R.id.moonPhaseRecyclerView;
      RecyclerView moonPhaseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moonPhaseRecyclerView == null) {
        break missingId;
      }

      id = R.id.moonphase_box_alpha;
      View moonphaseBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (moonphaseBoxAlpha == null) {
        break missingId;
      }

      id = R.id.nextCalendar;
      ImageView nextCalendar = ViewBindings.findChildViewById(rootView, id);
      if (nextCalendar == null) {
        break missingId;
      }

      // The seven weekday labels are looked up in alphabetical order, Friday first, so a layout
      // missing several of them reports textFriday before the rest.
      id = R.id.textFriday;
      TextView textFriday = ViewBindings.findChildViewById(rootView, id);
      if (textFriday == null) {
        break missingId;
      }

      id = R.id.textMonday;
      TextView textMonday = ViewBindings.findChildViewById(rootView, id);
      if (textMonday == null) {
        break missingId;
      }

      id = R.id.textSaturday;
      TextView textSaturday = ViewBindings.findChildViewById(rootView, id);
      if (textSaturday == null) {
        break missingId;
      }

      id = R.id.textSunday;
      TextView textSunday = ViewBindings.findChildViewById(rootView, id);
      if (textSunday == null) {
        break missingId;
      }

      id = R.id.textThursday;
      TextView textThursday = ViewBindings.findChildViewById(rootView, id);
      if (textThursday == null) {
        break missingId;
      }

      id = R.id.textTuesday;
      TextView textTuesday = ViewBindings.findChildViewById(rootView, id);
      if (textTuesday == null) {
        break missingId;
      }

      id = R.id.textWednesday;
      TextView textWednesday = ViewBindings.findChildViewById(rootView, id);
      if (textWednesday == null) {
        break missingId;
      }

      id = R.id.timeFullMoon;
      TextView timeFullMoon = ViewBindings.findChildViewById(rootView, id);
      if (timeFullMoon == null) {
        break missingId;
      }

      id = R.id.timeNewMoon;
      TextView timeNewMoon = ViewBindings.findChildViewById(rootView, id);
      if (timeNewMoon == null) {
        break missingId;
      }

      id = R.id.txtv_date_time;
      TextView txtvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtvDateTime == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha == null) {
        break missingId;
      }

      // This cast repeats the one assigned to llMain, so both constructor arguments reference one
      // object.
      return new MoonPhaseCalendarBinding((LinearLayout) rootView, adsBoxAlpha, backCalendar,
          commAppBar, llMain, binding_llPlaceholder, llMonthly, llytAdsMoonPhaseCalendar,
          llytDialogAds, llytMoonPhase, moonPhaseRecyclerView, moonphaseBoxAlpha, nextCalendar,
          textFriday, textMonday, textSaturday, textSunday, textThursday, textTuesday, textWednesday,
          timeFullMoon, timeNewMoon, txtvDateTime, viewBoxAlpha);
    }
    // Worked case: a layout lacking only moonphase_box_alpha passes the first nine lookups and
    // breaks on the tenth with id set to that resource. The message then ends with its full name,
    // resolved through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
