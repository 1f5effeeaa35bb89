/*
 * Gives typed access to the children of the daily_info_weekly_frmt layout: a CardView root holding
 * an ad container, a NativeTemplateView and a RecyclerView. inflate creates the tree and passes
 * its root to bind. bind finds each required child by id and either builds the binding or throws,
 * naming the first id it failed to find. All references are final and fixed at construction, so a
 * binding is tied to one inflated tree.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class DailyInfoWeeklyBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ConstraintLayout adsContainer;

  @NonNull
  public final NativeTemplateView adsView;

  @NonNull
  public final RecyclerView dailyList;

  public DailyInfoWeeklyBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout adsContainer, @NonNull NativeTemplateView adsView,
      @NonNull RecyclerView dailyList) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.adsView = adsView;
    this.dailyList = dailyList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyInfoWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root while still taking layout
    // params from parent. Attaching is done by hand below, so bind always gets that root.
    View root = inflater.inflate(R.layout.daily_info_weekly_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyInfoWeeklyBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.llytAdsContainer;
      ConstraintLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.llyt_dialog_ads;
      NativeTemplateView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.rv_daily;
      RecyclerView dailyList = ViewBindings.findChildViewById(rootView, id);
      if (dailyList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView; any other root type throws
      // ClassCastException here.
      return new DailyInfoWeeklyBinding((CardView) rootView, adsContainer, adsView, dailyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
