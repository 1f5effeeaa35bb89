/*
 * Holds typed references to every required view of the moon phase screen: a MoonPhaseIconCanvas,
 * three image views, a RecyclerView for hourly entries, and text views for the phase name and
 * time, rise and set, distance, illumination, altitude, direction and the next two events. Only
 * bind creates instances, so the caller must already have inflated the layout. bind resolves 25
 * child ids in a fixed order and stops at the first one absent with a NullPointerException that
 * names it; otherwise it passes all references to the constructor. getRoot hands back the same
 * LinearLayout that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;
import com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase.MoonPhaseIconCanvas;

public final class MoonPhaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.image_moon_phase, an id that does not match the field name, so a search by
   * one will not find the other.
   */
  @NonNull
  public final MoonPhaseIconCanvas moonPhaseCanvas;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView backToNow;

  /**
   * This is an ImageView, distinct from moonDirectionText, which is the TextView found under
   * R.id.txtv_moon_direction.
   */
  @NonNull
  public final ImageView moonDirection;

  @NonNull
  public final TextView moonPhaseName;

  @NonNull
  public final TextView moonPhaseTime;

  /**
   * Found under R.id.moonphaseHourlyRecyclerView; this binding only exposes it and sets no adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView hourlyRecyclerView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView illumination;

  @NonNull
  public final TextView moonAltitude;

  @NonNull
  public final TextView moonDirectionText;

  @NonNull
  public final TextView moonriseAmpm;

  @NonNull
  public final TextView moonriseTime;

  @NonNull
  public final TextView moonriseTitle;

  @NonNull
  public final TextView moonsetAmpm;

  @NonNull
  public final TextView moonsetTime;

  @NonNull
  public final TextView moonsetTitle;

  /**
   * The value views nextMoonEvent1 and nextMoonEvent2 pair with titleNextMoonEvent1 and
   * titleNextMoonEvent2, and each of the four is looked up under its own id.
   */
  @NonNull
  public final TextView nextMoonEvent1;

  @NonNull
  public final TextView nextMoonEvent2;

  @NonNull
  public final TextView titleDistance;

  @NonNull
  public final TextView titleIllumination;

  @NonNull
  public final TextView titleMoonDirection;

  /**
   * Found under R.id.txtv_title_moon_surrent_altitude; the field name and the id differ, so
   * renaming either one does not change the other.
   */
  @NonNull
  public final TextView titleMoonCurrentAltitude;

  @NonNull
  public final TextView titleNextMoonEvent1;

  @NonNull
  public final TextView titleNextMoonEvent2;

  /**
   * Argument order matches field order and must also match bind's return call, since most
   * parameters share the type TextView and a swapped pair would still compile.
   */
  public MoonPhaseBinding(@NonNull LinearLayout rootView, @NonNull MoonPhaseIconCanvas moonPhaseCanvas,
      @NonNull ImageView arrowDown, @NonNull ImageView backToNow, @NonNull ImageView moonDirection,
      @NonNull TextView moonPhaseName, @NonNull TextView moonPhaseTime,
      @NonNull RecyclerView hourlyRecyclerView, @NonNull TextView distance,
      @NonNull TextView illumination, @NonNull TextView moonAltitude,
      @NonNull TextView moonDirectionText, @NonNull TextView moonriseAmpm,
      @NonNull TextView moonriseTime, @NonNull TextView moonriseTitle,
      @NonNull TextView moonsetAmpm, @NonNull TextView moonsetTime,
      @NonNull TextView moonsetTitle, @NonNull TextView nextMoonEvent1,
      @NonNull TextView nextMoonEvent2, @NonNull TextView titleDistance,
      @NonNull TextView titleIllumination, @NonNull TextView titleMoonDirection,
      @NonNull TextView titleMoonCurrentAltitude, @NonNull TextView titleNextMoonEvent1,
      @NonNull TextView titleNextMoonEvent2) {
    this.rootView = rootView;
    this.moonPhaseCanvas = moonPhaseCanvas;
    this.arrowDown = arrowDown;
    this.backToNow = backToNow;
    this.moonDirection = moonDirection;
    this.moonPhaseName = moonPhaseName;
    this.moonPhaseTime = moonPhaseTime;
    this.hourlyRecyclerView = hourlyRecyclerView;
    this.distance = distance;
    this.illumination = illumination;
    this.moonAltitude = moonAltitude;
    this.moonDirectionText = moonDirectionText;
    this.moonriseAmpm = moonriseAmpm;
    this.moonriseTime = moonriseTime;
    this.moonriseTitle = moonriseTitle;
    this.moonsetAmpm = moonsetAmpm;
    this.moonsetTime = moonsetTime;
    this.moonsetTitle = moonsetTitle;
    this.nextMoonEvent1 = nextMoonEvent1;
    this.nextMoonEvent2 = nextMoonEvent2;
    this.titleDistance = titleDistance;
    this.titleIllumination = titleIllumination;
    this.titleMoonDirection = titleMoonDirection;
    this.titleMoonCurrentAltitude = titleMoonCurrentAltitude;
    this.titleNextMoonEvent1 = titleNextMoonEvent1;
    this.titleNextMoonEvent2 = titleNextMoonEvent2;
  }

  /**
   * Returns the LinearLayout given to bind, which is the layout root itself rather than a child
   * found by id.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The argument must be the inflated layout root, and it must be a LinearLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static MoonPhaseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // This is the first id checked, so if image_moon_phase is absent the exception names it even
      // when later views are also absent.
      id = R.id.image_moon_phase;
      MoonPhaseIconCanvas moonPhaseCanvas = ViewBindings.findChildViewById(rootView, id);
      if (moonPhaseCanvas == null) {
        break missingId;
      }

      id = R.id.imgv_arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.imgv_back_to_now;
      ImageView backToNow = ViewBindings.findChildViewById(rootView, id);
      if (backToNow == null) {
        break missingId;
      }

      id = R.id.imgv_moon_direction;
      ImageView moonDirection = ViewBindings.findChildViewById(rootView, id);
      if (moonDirection == null) {
        break missingId;
      }

      id = R.id.moonPhaseName;
      TextView moonPhaseName = ViewBindings.findChildViewById(rootView, id);
      if (moonPhaseName == null) {
        break missingId;
      }

      id = R.id.moonPhaseTime;
      TextView moonPhaseTime = ViewBindings.findChildViewById(rootView, id);
      if (moonPhaseTime == null) {
        break missingId;
      }

      id = R.id.moonphaseHourlyRecyclerView;
      RecyclerView hourlyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hourlyRecyclerView == null) {
        break missingId;
      }

      id = R.id.txtv_distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.txtv_illumination;
      TextView illumination = ViewBindings.findChildViewById(rootView, id);
      if (illumination == null) {
        break missingId;
      }

      id = R.id.txtv_moon_altitude;
      TextView moonAltitude = ViewBindings.findChildViewById(rootView, id);
      if (moonAltitude == null) {
        break missingId;
      }

      id = R.id.txtv_moon_direction;
      TextView moonDirectionText = ViewBindings.findChildViewById(rootView, id);
      if (moonDirectionText == null) {
        break missingId;
      }

      id = R.id.txtv_moonrise_ampm;
      TextView moonriseAmpm = ViewBindings.findChildViewById(rootView, id);
      if (moonriseAmpm == null) {
        break missingId;
      }

      id = R.id.txtv_moonrise_time;
      TextView moonriseTime = ViewBindings.findChildViewById(rootView, id);
      if (moonriseTime == null) {
        break missingId;
      }

      id = R.id.txtv_moonrise_title;
      TextView moonriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (moonriseTitle == null) {
        break missingId;
      }

      id = R.id.txtv_moonset_ampm;
      TextView moonsetAmpm = ViewBindings.findChildViewById(rootView, id);
      if (moonsetAmpm == null) {
        break missingId;
      }

      id = R.id.txtv_moonset_time;
      TextView moonsetTime = ViewBindings.findChildViewById(rootView, id);
      if (moonsetTime == null) {
        break missingId;
      }

      id = R.id.txtv_moonset_title;
      TextView moonsetTitle = ViewBindings.findChildViewById(rootView, id);
      if (moonsetTitle == null) {
        break missingId;
      }

      id = R.id.txtv_next_moon_event_1;
      TextView nextMoonEvent1 = ViewBindings.findChildViewById(rootView, id);
      if (nextMoonEvent1 == null) {
        break missingId;
      }

      id = R.id.txtv_next_moon_event_2;
      TextView nextMoonEvent2 = ViewBindings.findChildViewById(rootView, id);
      if (nextMoonEvent2 == null) {
        break missingId;
      }

      id = R.id.txtv_title_distance;
      TextView titleDistance = ViewBindings.findChildViewById(rootView, id);
      if (titleDistance == null) {
        break missingId;
      }

      id = R.id.txtv_title_illumination;
      TextView titleIllumination = ViewBindings.findChildViewById(rootView, id);
      if (titleIllumination == null) {
        break missingId;
      }

      id = R.id.txtv_title_moon_direction;
      TextView titleMoonDirection = ViewBindings.findChildViewById(rootView, id);
      if (titleMoonDirection == null) {
        break missingId;
      }

      id = R.id.txtv_title_moon_surrent_altitude;
      TextView titleMoonCurrentAltitude = ViewBindings.findChildViewById(rootView, id);
      if (titleMoonCurrentAltitude == null) {
        break missingId;
      }

      id = R.id.txtv_title_next_moon_event_1;
      TextView titleNextMoonEvent1 = ViewBindings.findChildViewById(rootView, id);
      if (titleNextMoonEvent1 == null) {
        break missingId;
      }

      id = R.id.txtv_title_next_moon_event_2;
      TextView titleNextMoonEvent2 = ViewBindings.findChildViewById(rootView, id);
      if (titleNextMoonEvent2 == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all 25 lookups succeed, so a root of another type
      // throws ClassCastException instead of the missing-view NullPointerException.
      return new MoonPhaseBinding((LinearLayout) rootView, moonPhaseCanvas, arrowDown, backToNow,
          moonDirection, moonPhaseName, moonPhaseTime, hourlyRecyclerView, distance, illumination,
          moonAltitude, moonDirectionText, moonriseAmpm, moonriseTime, moonriseTitle, moonsetAmpm,
          moonsetTime, moonsetTitle, nextMoonEvent1, nextMoonEvent2, titleDistance, titleIllumination,
          titleMoonDirection, titleMoonCurrentAltitude, titleNextMoonEvent1, titleNextMoonEvent2);
    }
    // id still holds the value from the failing step, so the message names exactly that view; for
    // example, a layout lacking txtv_distance passes the first seven lookups and yields a message
    // ending in id/txtv_distance.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
