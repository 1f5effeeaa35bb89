/*
 * Binds the thirty-one child views of the moon details dialog layout, plus its LinearLayout root,
 * to final typed fields. Both inflate forms lead to bind. The one-argument form forwards with no
 * parent and no attaching. The three-argument form inflates, optionally adds the root to parent,
 * then binds. bind walks the IDs one by one in a fixed sequence. It either passes every found
 * view, with the root, to the constructor, or throws naming the first ID it could not find.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

// View binding for the moon_info_calendar_details_dialog layout.
public final class MoonCalendarDetailsBinding implements ViewBinding {
    /**
     * bind casts the view it was given to LinearLayout, so a root of another class throws
     * ClassCastException after all thirty-one lookups succeed.
     */
    @NonNull
    public final LinearLayout rootView;
    
    /**
     * Six ImageView fields come first, each from its own ID. Every one of the six IDs must exist
     * under the root for bind to succeed.
     */
    @NonNull
    public final ImageView closeDialogImage;
    
    @NonNull
    public final ImageView iconImage;
    
    /**
     * Direction and title images exist for both moonrise and moonset, and each has a TextView
     * field further down. The image and the text share a stem in their IDs but are separate
     * lookups.
     */
    @NonNull
    public final ImageView moonriseDirectionImage;
    
    @NonNull
    public final ImageView moonriseTitleImage;
    
    @NonNull
    public final ImageView moonsetDirectionImage;
    
    @NonNull
    public final ImageView moonsetTitleImage;
    
    /**
     * Found under R.id.linearLayout3, not an ID of the same name. Renaming the field or the ID
     * leaves the other unchanged.
     */
    @NonNull
    public final LinearLayout contentLayout;
    
    @NonNull
    public final LinearLayout moonLayout;
    
    /**
     * Taken from llyt_dialog_ads. Because the field type is the ad template view, a view of
     * another class under that ID fails the assignment's cast in bind.
     */
    @NonNull
    public final NativeTemplateView adsView;
    
    /**
     * Comes from R.id.nameMoon, which does not follow the txtv_ pattern of the other text fields.
     */
    @NonNull
    public final TextView moonNameText;
    
    @NonNull
    public final TextView dateText;
    
    @NonNull
    public final TextView distanceText;
    
    @NonNull
    public final TextView illuminationText;
    
    @NonNull
    public final TextView moonSignText;
    
    /**
     * moonriseText, moonriseAltitudeText, moonriseAmPmText, moonriseDirectionText and
     * moonriseTitleText are mirrored one for one by the moonset fields below. Each of the ten
     * comes from its own ID.
     */
    @NonNull
    public final TextView moonriseText;
    
    @NonNull
    public final TextView moonriseAltitudeText;
    
    @NonNull
    public final TextView moonriseAmPmText;
    
    @NonNull
    public final TextView moonriseDirectionText;
    
    @NonNull
    public final TextView moonriseTitleText;
    
    @NonNull
    public final TextView moonsetText;
    
    @NonNull
    public final TextView moonsetAltitudeText;
    
    @NonNull
    public final TextView moonsetAmPmText;
    
    @NonNull
    public final TextView moonsetDirectionText;
    
    @NonNull
    public final TextView moonsetTitleText;
    
    /**
     * Value fields such as this one pair with title fields further down, like
     * nextFullMoonTitleText, which come from txtv_title_ IDs. Both halves must exist for bind to
     * return.
     */
    @NonNull
    public final TextView nextFullMoonText;
    
    @NonNull
    public final TextView nextNewMoonText;
    
    @NonNull
    public final TextView distanceTitleText;
    
    @NonNull
    public final TextView illuminationTitleText;
    
    @NonNull
    public final TextView moonSignTitleText;
    
    @NonNull
    public final TextView nextFullMoonTitleText;
    
    @NonNull
    public final TextView nextNewMoonTitleText;

    /**
     * Thirty-two parameters, most of them TextView. A value and its title, or a moonrise and a
     * moonset view, share a type, so a swapped argument compiles and only shows as text landing in
     * the wrong view.
     */
    public MoonCalendarDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeDialogImage, @NonNull ImageView iconImage,
            @NonNull ImageView moonriseDirectionImage, @NonNull ImageView moonriseTitleImage,
            @NonNull ImageView moonsetDirectionImage, @NonNull ImageView moonsetTitleImage,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout moonLayout,
            @NonNull NativeTemplateView adsView,
            @NonNull TextView moonNameText, @NonNull TextView dateText,
            @NonNull TextView distanceText, @NonNull TextView illuminationText,
            @NonNull TextView moonSignText, @NonNull TextView moonriseText,
            @NonNull TextView moonriseAltitudeText, @NonNull TextView moonriseAmPmText,
            @NonNull TextView moonriseDirectionText, @NonNull TextView moonriseTitleText,
            @NonNull TextView moonsetText, @NonNull TextView moonsetAltitudeText,
            @NonNull TextView moonsetAmPmText, @NonNull TextView moonsetDirectionText,
            @NonNull TextView moonsetTitleText, @NonNull TextView nextFullMoonText,
            @NonNull TextView nextNewMoonText, @NonNull TextView distanceTitleText,
            @NonNull TextView illuminationTitleText, @NonNull TextView moonSignTitleText,
            @NonNull TextView nextFullMoonTitleText, @NonNull TextView nextNewMoonTitleText) {
        // Assignments only, with no null checks. Non-null holds because bind creates a binding
        // only after every lookup returned a view.
        this.rootView = rootView;
        this.closeDialogImage = closeDialogImage;
        this.iconImage = iconImage;
        this.moonriseDirectionImage = moonriseDirectionImage;
        this.moonriseTitleImage = moonriseTitleImage;
        this.moonsetDirectionImage = moonsetDirectionImage;
        this.moonsetTitleImage = moonsetTitleImage;
        this.contentLayout = contentLayout;
        this.moonLayout = moonLayout;
        this.adsView = adsView;
        this.moonNameText = moonNameText;
        this.dateText = dateText;
        this.distanceText = distanceText;
        this.illuminationText = illuminationText;
        this.moonSignText = moonSignText;
        this.moonriseText = moonriseText;
        this.moonriseAltitudeText = moonriseAltitudeText;
        this.moonriseAmPmText = moonriseAmPmText;
        this.moonriseDirectionText = moonriseDirectionText;
        this.moonriseTitleText = moonriseTitleText;
        this.moonsetText = moonsetText;
        this.moonsetAltitudeText = moonsetAltitudeText;
        this.moonsetAmPmText = moonsetAmPmText;
        this.moonsetDirectionText = moonsetDirectionText;
        this.moonsetTitleText = moonsetTitleText;
        this.nextFullMoonText = nextFullMoonText;
        this.nextNewMoonText = nextNewMoonText;
        this.distanceTitleText = distanceTitleText;
        this.illuminationTitleText = illuminationTitleText;
        this.moonSignTitleText = moonSignTitleText;
        this.nextFullMoonTitleText = nextFullMoonTitleText;
        this.nextNewMoonTitleText = nextNewMoonTitleText;
    }

    /**
     * Gives back the same root that bind cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoonCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout parameters are generated for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoonCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false even with a parent, so the inflater only derives layout parameters.
        // addView below does the attaching and throws NullPointerException when attachToParent is
        // true but parent is null.
        View root = inflater.inflate(R.layout.moon_info_calendar_details_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding starts from the inflated root itself, so lookups search that tree and not
        // parent's other children.
        return bind(root);
    }

    @NonNull
    public static MoonCalendarDetailsBinding bind(@NonNull View rootView) {
        // Rewritten before each lookup. A break leaves it on the failing ID for the message after
        // the block.
        int id;
        missingId: {
            id = R.id.imgvCloseDialog;
            // Null when no child under the root has this ID. Example: if the six images are found
            // but linearLayout3 is absent, the seventh lookup breaks with id equal to
            // R.id.linearLayout3, and the twenty-four later IDs are never tried.
            ImageView closeDialogImage = ViewBindings.findChildViewById(rootView, id);
            if (closeDialogImage == null) {
                break missingId;
            }

            id = R.id.imgv_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.imgv_moonriseDirection;
            ImageView moonriseDirectionImage = ViewBindings.findChildViewById(rootView, id);
            if (moonriseDirectionImage == null) {
                break missingId;
            }

            id = R.id.imgv_moonrise_title;
            ImageView moonriseTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (moonriseTitleImage == null) {
                break missingId;
            }

            id = R.id.imgv_moonsetDirection;
            ImageView moonsetDirectionImage = ViewBindings.findChildViewById(rootView, id);
            if (moonsetDirectionImage == null) {
                break missingId;
            }

            id = R.id.imgv_moonset_title;
            ImageView moonsetTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (moonsetTitleImage == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.ll_moon;
            LinearLayout moonLayout = ViewBindings.findChildViewById(rootView, id);
            if (moonLayout == null) {
                break missingId;
            }

            // A child with this ID that is not the ad template view fails the cast of the generic
            // lookup result here. It throws ClassCastException rather than the missing-view error.
            id = R.id.llyt_dialog_ads;
            NativeTemplateView adsView = ViewBindings.findChildViewById(rootView, id);
            if (adsView == null) {
                break missingId;
            }

            id = R.id.nameMoon;
            TextView moonNameText = ViewBindings.findChildViewById(rootView, id);
            if (moonNameText == null) {
                break missingId;
            }

            id = R.id.txtv_date;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.txtv_distance;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) {
                break missingId;
            }

            id = R.id.txtv_illumination;
            TextView illuminationText = ViewBindings.findChildViewById(rootView, id);
            if (illuminationText == null) {
                break missingId;
            }

            id = R.id.txtv_moonSign;
            TextView moonSignText = ViewBindings.findChildViewById(rootView, id);
            if (moonSignText == null) {
                break missingId;
            }

            id = R.id.txtv_moonrise;
            TextView moonriseText = ViewBindings.findChildViewById(rootView, id);
            if (moonriseText == null) {
                break missingId;
            }

            // Altitude and AM/PM views are looked up separately for moonrise and for moonset. A
            // layout that drops any one of the four fails bind.
            id = R.id.txtv_moonriseAltitude;
            TextView moonriseAltitudeText = ViewBindings.findChildViewById(rootView, id);
            if (moonriseAltitudeText == null) {
                break missingId;
            }

            id = R.id.txtv_moonrise_ampm;
            TextView moonriseAmPmText = ViewBindings.findChildViewById(rootView, id);
            if (moonriseAmPmText == null) {
                break missingId;
            }

            id = R.id.txtv_moonriseDirection;
            TextView moonriseDirectionText = ViewBindings.findChildViewById(rootView, id);
            if (moonriseDirectionText == null) {
                break missingId;
            }

            id = R.id.txtv_moonrise_title;
            TextView moonriseTitleText = ViewBindings.findChildViewById(rootView, id);
            if (moonriseTitleText == null) {
                break missingId;
            }

            id = R.id.txtv_moonset;
            TextView moonsetText = ViewBindings.findChildViewById(rootView, id);
            if (moonsetText == null) {
                break missingId;
            }

            id = R.id.txtv_moonsetAltitude;
            TextView moonsetAltitudeText = ViewBindings.findChildViewById(rootView, id);
            if (moonsetAltitudeText == null) {
                break missingId;
            }

            id = R.id.txtv_moonset_ampm;
            TextView moonsetAmPmText = ViewBindings.findChildViewById(rootView, id);
            if (moonsetAmPmText == null) {
                break missingId;
            }

            id = R.id.txtv_moonsetDirection;
            TextView moonsetDirectionText = ViewBindings.findChildViewById(rootView, id);
            if (moonsetDirectionText == null) {
                break missingId;
            }

            id = R.id.txtv_moonset_title;
            TextView moonsetTitleText = ViewBindings.findChildViewById(rootView, id);
            if (moonsetTitleText == null) {
                break missingId;
            }

            id = R.id.txtv_next_full_moon;
            TextView nextFullMoonText = ViewBindings.findChildViewById(rootView, id);
            if (nextFullMoonText == null) {
                break missingId;
            }

            id = R.id.txtv_next_new_moon;
            TextView nextNewMoonText = ViewBindings.findChildViewById(rootView, id);
            if (nextNewMoonText == null) {
                break missingId;
            }

            // Title IDs are checked after all value IDs. Example: with both txtv_distance and
            // txtv_title_distance absent, the break happens at txtv_distance, which comes earlier,
            // and that is the ID reported.
            id = R.id.txtv_title_distance;
            TextView distanceTitleText = ViewBindings.findChildViewById(rootView, id);
            if (distanceTitleText == null) {
                break missingId;
            }

            id = R.id.txtv_title_illumination;
            TextView illuminationTitleText = ViewBindings.findChildViewById(rootView, id);
            if (illuminationTitleText == null) {
                break missingId;
            }

            id = R.id.txtv_title_moonSign;
            TextView moonSignTitleText = ViewBindings.findChildViewById(rootView, id);
            if (moonSignTitleText == null) {
                break missingId;
            }

            id = R.id.txtv_title_next_full_moon;
            TextView nextFullMoonTitleText = ViewBindings.findChildViewById(rootView, id);
            if (nextFullMoonTitleText == null) {
                break missingId;
            }

            id = R.id.txtv_title_next_new_moon;
            TextView nextNewMoonTitleText = ViewBindings.findChildViewById(rootView, id);
            if (nextNewMoonTitleText == null) {
                break missingId;
            }

            // Arguments must line up with the constructor's thirty-two parameters in order. The
            // compiler catches only type mismatches, not two TextViews given in each other's
            // place.
            return new MoonCalendarDetailsBinding((LinearLayout) rootView, closeDialogImage,
                    iconImage, moonriseDirectionImage, moonriseTitleImage, moonsetDirectionImage,
                    moonsetTitleImage, contentLayout, moonLayout, adsView, moonNameText, dateText,
                    distanceText, illuminationText, moonSignText, moonriseText, moonriseAltitudeText,
                    moonriseAmPmText, moonriseDirectionText, moonriseTitleText, moonsetText,
                    moonsetAltitudeText, moonsetAmPmText, moonsetDirectionText, moonsetTitleText,
                    nextFullMoonText, nextNewMoonText, distanceTitleText, illuminationTitleText,
                    moonSignTitleText, nextFullMoonTitleText, nextNewMoonTitleText);
        }
        // Reached only via break. getResourceName returns the package:type/entry form, so the
        // thrown NullPointerException names the first absent ID in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
