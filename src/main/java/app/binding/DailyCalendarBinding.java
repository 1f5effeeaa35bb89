/*
 * Holds typed references to the views of the daily_info_calendar_ftmt layout, whose root is a
 * CardView, so callers reach its children without repeated lookups. inflate builds the view tree
 * and hands it to bind, and bind can also be called directly on a tree inflated elsewhere. bind
 * finds each required child by resource ID and passes them all to the constructor, which only
 * stores them in final fields. Binding fails fast: the first child that cannot be found stops it
 * with a NullPointerException naming that ID, so a returned instance always has every field set.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class DailyCalendarBinding implements ViewBinding {
  /**
   * The layout's top view. bind gets it by casting the view it was given rather than by an ID
   * lookup, so it is not one of the searched children.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final LinearLayout daysOfMonthLayout;

  /**
   * Looked up through R.id.ll_Monthly, whose spelling differs from the field name. Renaming that
   * ID in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final LinearLayout llMonthly;

  @NonNull
  public final ConstraintLayout llytAdsContainer;

  /**
   * Filled from R.id.llyt_dialog_ads. findChildViewById is generic and returns whatever view type
   * the receiving variable declares, so if that layout element is not a NativeTemplateView, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NativeTemplateView llytDialogAds;

  @NonNull
  public final RecyclerView rvDaily;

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
  public final TextView txtvDateTime;

  @NonNull
  public final View viewBoxAlpha;

  public DailyCalendarBinding(@NonNull CardView root, @NonNull LinearLayout daysOfMonthLayout,
      @NonNull LinearLayout llMonthly, @NonNull ConstraintLayout llytAdsContainer,
      @NonNull NativeTemplateView llytDialogAds, @NonNull RecyclerView rvDaily,
      @NonNull TextView textFriday, @NonNull TextView textMonday, @NonNull TextView textSaturday,
      @NonNull TextView textSunday, @NonNull TextView textThursday, @NonNull TextView textTuesday,
      @NonNull TextView textWednesday, @NonNull TextView txtvDateTime,
      @NonNull View viewBoxAlpha) {
    this.root = root;
    this.daysOfMonthLayout = daysOfMonthLayout;
    this.llMonthly = llMonthly;
    this.llytAdsContainer = llytAdsContainer;
    this.llytDialogAds = llytDialogAds;
    this.rvDaily = rvDaily;
    this.textFriday = textFriday;
    this.textMonday = textMonday;
    this.textSaturday = textSaturday;
    this.textSunday = textSunday;
    this.textThursday = textThursday;
    this.textTuesday = textTuesday;
    this.textWednesday = textWednesday;
    this.txtvDateTime = txtvDateTime;
    this.viewBoxAlpha = viewBoxAlpha;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static DailyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so the call returns the layout root itself. With true it would return parent,
    // and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.daily_info_calendar_ftmt, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The view stays added
    // to parent even if bind fails afterwards.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCalendarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Every lookup repeats one pattern: set id, search the children, break out on null. The order
    // is fixed, so when several views are missing only the first is reported. For example, with
    // both rv_daily and textFriday absent, the message names rv_daily.
    missingId: {
      id = R.id.daysOfMonthLayout;
      LinearLayout daysOfMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysOfMonthLayout == null) {
        break missingId;
      }

      id = R.id.ll_Monthly;
      LinearLayout llMonthly = ViewBindings.findChildViewById(rootView, id);
      if (llMonthly == null) {
        break missingId;
      }

      id = R.id.llytAdsContainer;
      ConstraintLayout llytAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llytAdsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (llytDialogAds == null) {
        break missingId;
      }

      id = R.id.rv_daily;
      RecyclerView rvDaily = ViewBindings.findChildViewById(rootView, id);
      if (rvDaily == null) {
        break missingId;
      }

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

      // The cast to CardView runs only after all fourteen children are found. A root of another
      // type throws ClassCastException instead of the missing-view message.
      return new DailyCalendarBinding((CardView) rootView, daysOfMonthLayout, llMonthly,
          llytAdsContainer, llytDialogAds, rvDaily, textFriday, textMonday, textSaturday,
          textSunday, textThursday, textTuesday, textWednesday, txtvDateTime, viewBoxAlpha);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
