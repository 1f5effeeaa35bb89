/*
 * Exposes typed references to the children of a layout rooted at a ConstraintLayout: two
 * ImageViews, a LinearLayout, two text views, a plain View and the root itself under a second
 * name. The static bind looks up six child ids in alphabetical order and casts the root in the
 * middle of that sequence. It then builds the instance, passing the root both as rootView and as
 * precipContent. Any missing id reaches the break at the end of the labelled block and ends in a
 * NullPointerException that names it.
 */
package app.binding;

import alvirix.module.common.views_custom.UnderlineTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class PrecipBinding implements ViewBinding {
    public final ImageView imgvRainPrecip;

    public final ImageView imgvSnowPrecip;

    public final LinearLayout linearLayout3;

    /**
     * The same object as rootView. bind fills it by casting the root rather than by a lookup, so
     * this field can never trigger the missing-view exception.
     */
    public final ConstraintLayout precipContent;

    public final TextView txtvPrecipChance;

    /**
     * UnderlineTextView is a custom view class. The assignment in bind casts to it, so the layout
     * must use that class under txtv_title_precip.
     */
    public final UnderlineTextView txtvTitlePrecip;

    /**
     * Typed only as View, so any view class under view_box_alpha passes the assignment in bind
     * without a cast failure.
     */
    public final View viewBoxAlpha;

    public final ConstraintLayout rootView;

    public PrecipBinding(ConstraintLayout rootView,
                          ImageView imgvRainPrecip,
                          ImageView imgvSnowPrecip,
                          LinearLayout linearLayout3,
                          ConstraintLayout precipContent,
                          TextView txtvPrecipChance,
                          UnderlineTextView txtvTitlePrecip,
                          View viewBoxAlpha) {
        this.rootView = rootView;
        this.imgvRainPrecip = imgvRainPrecip;
        this.imgvSnowPrecip = imgvSnowPrecip;
        this.linearLayout3 = linearLayout3;
        this.precipContent = precipContent;
        this.txtvPrecipChance = txtvPrecipChance;
        this.txtvTitlePrecip = txtvTitlePrecip;
        this.viewBoxAlpha = viewBoxAlpha;
    }

    public static PrecipBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.imgv_rain_precip;
            ImageView imgvRainPrecip = ViewBindings.findChildViewById(rootView, id);
            if (imgvRainPrecip != null) {
                id = R.id.imgv_snow_precip;
                ImageView imgvSnowPrecip = ViewBindings.findChildViewById(rootView, id);
                if (imgvSnowPrecip != null) {
                    id = R.id.linearLayout3;
                    LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
                    // Once this succeeds the root is cast to ConstraintLayout, before the last
                    // three lookups. A root of another class therefore throws ClassCastException
                    // even when those later ids are missing.
                    if (linearLayout3 != null) {
                        // The root layout is also exposed as its own field
                        ConstraintLayout precipContent = (ConstraintLayout) rootView;

                        id = R.id.txtv_precip_chance;
                        TextView txtvPrecipChance = ViewBindings.findChildViewById(rootView, id);
                        if (txtvPrecipChance != null) {
                            id = R.id.txtv_title_precip;
                            UnderlineTextView txtvTitlePrecip = ViewBindings.findChildViewById(rootView, id);
                            if (txtvTitlePrecip != null) {
                                id = R.id.view_box_alpha;
                                View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
                                if (viewBoxAlpha != null) {
                                    // The root is cast again for the first argument. Since
                                    // precipContent is that same object, both fields refer to one
                                    // view.
                                    return new PrecipBinding((ConstraintLayout) rootView, imgvRainPrecip, imgvSnowPrecip, linearLayout3, precipContent, txtvPrecipChance, txtvTitlePrecip, viewBoxAlpha);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }


}
