/*
 * Gathers typed references to every view of an inflated moon-phase card so callers can reach each
 * view directly instead of looking it up by id. The static bind method is the intended entry
 * point: it looks up each required child id in a fixed order, casts each result to its expected
 * type, and builds the holder only when every lookup succeeds. If any lookup returns null, it
 * throws instead, naming that id. The root view passed to bind is cast to CardView and stored in
 * two fields, and getRoot hands back that root to satisfy the ViewBinding contract.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;
import com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase.MoonPhaseIconCanvas;

public final class MoonPhaseBinding2 implements ViewBinding {
    /**
     * When built by bind this is the same CardView object as rootCard, because bind passes the
     * cast root for both constructor parameters.
     */
    public final CardView cardView;
    public final ImageView arrowDownImage;
    public final LinearLayout contentLayout;
    public final TextView illuminationTitle;
    public final TextView illuminationValue;
    public final ImageView backToNowImage;
    public final LinearLayout adLayout;
    /**
     * Bottom native ad slot. Like every other child field, bind only ever fills it with a non-null
     * view found under the root.
     */
    public final NativeTemplateView adBottom;
    public final NativeTemplateView adTop;

    public final LinearLayout moonPhaseChartLayout;
    public final LinearLayout viewDetailsLayout;
    /**
     * Custom drawing view for the moon icon, typed to its own class so callers can use its methods
     * without casting.
     */
    public final MoonPhaseIconCanvas moonPhaseIcon;
    /**
     * Returned by getRoot, so it must be the outermost view of the layout that was bound.
     */
    public final CardView rootCard;

    public final ImageView viewDetailsImage;
    public final TextView moonPhaseName;
    public final TextView viewDetailsText;
    public final TextView moonPhaseTime;
    public final TextView moonriseAmPm;
    public final TextView moonriseTime;
    public final TextView moonriseTitle;
    public final LinearLayout openMoonPhaseLayout;
    public final TextView nextMoonEvent;
    public final TextView nextMoonEventTitle;
    public final RecyclerView hourlyRecyclerView;
    /**
     * Held as a plain View because bind performs no cast on it, so any view type with this id is
     * accepted.
     */
    public final View viewBoxAlpha;

    /**
     * Stores the references exactly as given, with no null checks. Parameter order differs from
     * the field declaration order, so positional arguments must follow this signature; bind passes
     * the root card as both the first and the fourteenth argument.
     */
    public MoonPhaseBinding2(CardView rootCard, MoonPhaseIconCanvas moonPhaseIcon, ImageView arrowDownImage, ImageView backToNowImage, ImageView viewDetailsImage, LinearLayout contentLayout, LinearLayout openMoonPhaseLayout, LinearLayout adLayout, LinearLayout viewDetailsLayout, LinearLayout moonPhaseChartLayout, TextView moonPhaseName, TextView moonPhaseTime, RecyclerView hourlyRecyclerView, CardView cardView, TextView illuminationValue, TextView moonriseAmPm, TextView moonriseTime, TextView moonriseTitle, TextView nextMoonEvent, TextView illuminationTitle, TextView nextMoonEventTitle, TextView viewDetailsText, View viewBoxAlpha, NativeTemplateView adBottom, NativeTemplateView adTop) {
        this.rootCard = rootCard;
        this.moonPhaseIcon = moonPhaseIcon;
        this.arrowDownImage = arrowDownImage;
        this.backToNowImage = backToNowImage;
        this.viewDetailsImage = viewDetailsImage;
        this.contentLayout = contentLayout;
        this.openMoonPhaseLayout = openMoonPhaseLayout;
        this.adLayout = adLayout;
        this.viewDetailsLayout = viewDetailsLayout;
        this.moonPhaseChartLayout = moonPhaseChartLayout;
        this.moonPhaseName = moonPhaseName;
        this.moonPhaseTime = moonPhaseTime;
        this.hourlyRecyclerView = hourlyRecyclerView;
        this.cardView = cardView;
        this.illuminationValue = illuminationValue;
        this.moonriseAmPm = moonriseAmPm;
        this.moonriseTime = moonriseTime;
        this.moonriseTitle = moonriseTitle;
        this.nextMoonEvent = nextMoonEvent;
        this.illuminationTitle = illuminationTitle;
        this.nextMoonEventTitle = nextMoonEventTitle;
        this.viewDetailsText = viewDetailsText;
        this.viewBoxAlpha = viewBoxAlpha;
        this.adBottom = adBottom;
        this.adTop = adTop;
    }

    /**
     * Requires view to be the inflated card root. Children are located with
     * ViewBindings.findChildViewById, so each id must exist below the root. A found view of the
     * wrong type fails with ClassCastException at its cast rather than with this method's
     * NullPointerException. Every child is checked before construction, so a non-null result
     * always has all its view fields set.
     */
    public static MoonPhaseBinding2 bind(View view) {
        // Id of the view currently being looked up, reported if it is missing
        int missingId = R.id.image_moon_phase;
        // The first lookup. The nesting that follows means each later lookup runs only after every
        // earlier one succeeded, so at most one missing id is ever reported.
        MoonPhaseIconCanvas moonPhaseIcon = (MoonPhaseIconCanvas) ViewBindings.findChildViewById(view, R.id.image_moon_phase);
        if (moonPhaseIcon != null) {
            // missingId is reassigned just before each lookup, so when a lookup returns null the
            // value left in missingId is exactly the id that failed. For example, if the moon icon
            // is found but the arrow is not, the throw below reports imgv_arrow_down.
            missingId = R.id.imgv_arrow_down;
            ImageView arrowDownImage = (ImageView) ViewBindings.findChildViewById(view, R.id.imgv_arrow_down);
            if (arrowDownImage != null) {
                missingId = R.id.imgv_back_to_now;
                ImageView backToNowImage = (ImageView) ViewBindings.findChildViewById(view, R.id.imgv_back_to_now);
                if (backToNowImage != null) {
                    missingId = R.id.imgv_view_details;
                    ImageView viewDetailsImage = (ImageView) ViewBindings.findChildViewById(view, R.id.imgv_view_details);
                    if (viewDetailsImage != null) {
                        missingId = R.id.linearLayout2;
                        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout2);
                        if (contentLayout != null) {
                            missingId = R.id.llyt_open_moon_phase;
                            LinearLayout openMoonPhaseLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llyt_open_moon_phase);
                            if (openMoonPhaseLayout != null) {
                                missingId = R.id.llytViewAd;
                                LinearLayout adLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llytViewAd);
                                if (adLayout != null) {
                                    missingId = R.id.llytViewDetails;
                                    LinearLayout viewDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llytViewDetails);
                                    if (viewDetailsLayout != null) {
                                        missingId = R.id.moon_phase_chart;
                                        LinearLayout moonPhaseChartLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.moon_phase_chart);
                                        if (moonPhaseChartLayout != null) {
                                            missingId = R.id.moonPhaseName;
                                            TextView moonPhaseName = (TextView) ViewBindings.findChildViewById(view, R.id.moonPhaseName);
                                            if (moonPhaseName != null) {
                                                missingId = R.id.moonPhaseTime;
                                                TextView moonPhaseTime = (TextView) ViewBindings.findChildViewById(view, R.id.moonPhaseTime);
                                                if (moonPhaseTime != null) {
                                                    missingId = R.id.moonphaseHourlyRecyclerView;
                                                    RecyclerView hourlyRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.moonphaseHourlyRecyclerView);
                                                    if (hourlyRecyclerView != null) {
                                                        // The root needs no lookup, so missingId is left
                                                        // unchanged here; if view is not a CardView this
                                                        // cast throws ClassCastException. It is reached only
                                                        // after the thirteen preceding child lookups have
                                                        // succeeded.
                                                        CardView cardView = (CardView) view;
                                                        missingId = R.id.txtv_illumination;
                                                        TextView illuminationValue = (TextView) ViewBindings.findChildViewById(view, R.id.txtv_illumination);
                                                        if (illuminationValue != null) {
                                                            missingId = R.id.txtv_moonrise_ampm;
                                                            TextView moonriseAmPm = (TextView) ViewBindings.findChildViewById(view, R.id.txtv_moonrise_ampm);
                                                            if (moonriseAmPm != null) {
                                                                missingId = R.id.txtv_moonrise_time;
                                                                TextView moonriseTime = (TextView) ViewBindings.findChildViewById(view, R.id.txtv_moonrise_time);
                                                                if (moonriseTime != null) {
                                                                    missingId = R.id.txtv_moonrise_title;
                                                                    TextView moonriseTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txtv_moonrise_title);
                                                                    if (moonriseTitle != null) {
                                                                        missingId = R.id.txtv_next_moon_event_1;
                                                                        TextView nextMoonEvent = (TextView) ViewBindings.findChildViewById(view, R.id.txtv_next_moon_event_1);
                                                                        if (nextMoonEvent != null) {
                                                                            missingId = R.id.txtv_title_illumination;
                                                                            TextView illuminationTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txtv_title_illumination);
                                                                            if (illuminationTitle != null) {
                                                                                missingId = R.id.txtv_title_next_moon_event_1;
                                                                                TextView nextMoonEventTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txtv_title_next_moon_event_1);
                                                                                if (nextMoonEventTitle != null) {
                                                                                    missingId = R.id.txtvViewDetails;
                                                                                    TextView viewDetailsText = (TextView) ViewBindings.findChildViewById(view, R.id.txtvViewDetails);
                                                                                    if (viewDetailsText != null) {
                                                                                        missingId = R.id.view_box_alpha;
                                                                                        // Unlike the other lookups, this result is kept as a
                                                                                        // plain View, so no type mismatch can occur for this
                                                                                        // id.
                                                                                        View viewBoxAlpha = ViewBindings.findChildViewById(view, R.id.view_box_alpha);
                                                                                        if (viewBoxAlpha != null) {
                                                                                            missingId = R.id.viewTileAdBottom;
                                                                                            NativeTemplateView adBottom = (NativeTemplateView) ViewBindings.findChildViewById(view, R.id.viewTileAdBottom);
                                                                                            if (adBottom != null) {
                                                                                                missingId = R.id.viewTileAdTop;
                                                                                                NativeTemplateView adTop = (NativeTemplateView) ViewBindings.findChildViewById(view, R.id.viewTileAdTop);
                                                                                                // The last of twenty-four child lookups. Only when
                                                                                                // it also succeeds does control reach construction;
                                                                                                // every failure falls through to the shared throw.
                                                                                                if (adTop != null) {
                                                                                                    // The root card fills both the rootCard and cardView
                                                                                                    // parameters, which is why those two fields alias
                                                                                                    // one object.
                                                                                                    return new MoonPhaseBinding2(cardView, moonPhaseIcon, arrowDownImage, backToNowImage, viewDetailsImage, contentLayout, openMoonPhaseLayout, adLayout, viewDetailsLayout, moonPhaseChartLayout, moonPhaseName, moonPhaseTime, hourlyRecyclerView, cardView, illuminationValue, moonriseAmPm, moonriseTime, moonriseTitle, nextMoonEvent, illuminationTitle, nextMoonEventTitle, viewDetailsText, viewBoxAlpha, adBottom, adTop);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its full "package:type/entry" form, such as one ending in ":id/imgv_arrow_down", so the
        // message points at the layout entry rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Part of the ViewBinding contract; callers typically pass this view to setContentView or
     * return it from a fragment's view creation.
     */
    @Override
    public CardView getRoot() {
        // Returns the first constructor argument, not the cardView field, though bind makes both
        // the same object.
        return rootCard;
    }
}
