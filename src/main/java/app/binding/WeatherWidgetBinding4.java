/*
 * Holds typed references to a weather widget layout: background and status images, previous, next
 * and refresh controls, temperature, address, day and summary texts, and a clock. bind finds each
 * required child by ID in a fixed order, then either returns a fully populated binding or throws
 * with the resource name of the first ID not found. There is no inflate, so the caller supplies a
 * root that is already built. The root is stored twice, as rootView and as container, and both
 * refer to the same RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

/**
 * WeatherWidgetBinding4 - ViewBinding for a weather widget layout.
 */
public final class WeatherWidgetBinding4 implements ViewBinding {
    /**
     * The view given to bind, cast to RelativeLayout; container holds the same object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView defaultBackgroundImage;

    @NonNull
    public final ImageView nextImage;

    @NonNull
    public final ImageView previousImage;

    @NonNull
    public final ImageView refreshImage;

    @NonNull
    public final ImageView refreshAnimationImage;

    @NonNull
    public final ImageView weatherStatusImage;

    @NonNull
    public final FrameLayout widgetLayout;

    @NonNull
    public final TextView maxTempText;

    @NonNull
    public final TextView minTempText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextClock dateTimeClock;

    @NonNull
    public final TextView dayText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView temperatureText;

    /**
     * Not found by ID: bind fills this field with the root itself.
     */
    @NonNull
    public final RelativeLayout container;

    public WeatherWidgetBinding4(@NonNull RelativeLayout rootView,
            @NonNull ImageView defaultBackgroundImage,
            @NonNull ImageView nextImage,
            @NonNull ImageView previousImage,
            @NonNull ImageView refreshImage,
            @NonNull ImageView refreshAnimationImage,
            @NonNull ImageView weatherStatusImage,
            @NonNull FrameLayout widgetLayout,
            @NonNull TextView maxTempText,
            @NonNull TextView minTempText,
            @NonNull TextView addressText,
            @NonNull TextClock dateTimeClock,
            @NonNull TextView dayText,
            @NonNull TextView summaryText,
            @NonNull TextView temperatureText,
            @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.defaultBackgroundImage = defaultBackgroundImage;
        this.nextImage = nextImage;
        this.previousImage = previousImage;
        this.refreshImage = refreshImage;
        this.refreshAnimationImage = refreshAnimationImage;
        this.weatherStatusImage = weatherStatusImage;
        this.widgetLayout = widgetLayout;
        this.maxTempText = maxTempText;
        this.minTempText = minTempText;
        this.addressText = addressText;
        this.dateTimeClock = dateTimeClock;
        this.dayText = dayText;
        this.summaryText = summaryText;
        this.temperatureText = temperatureText;
        this.container = container;
    }

    /**
     * Returns the root typed as RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup stores its ID in id before searching, and a null result breaks out of the
     * labelled block to the throw. Lookups follow constructor order, so the earliest missing ID in
     * that order is the one reported.
     */
    @NonNull
    public static WeatherWidgetBinding4 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_default_background_widget;
            // findChildViewById searches below rootView, not rootView itself, and the result is
            // cast to ImageView on assignment.
            ImageView defaultBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (defaultBackgroundImage == null) {
                break missingId;
            }

            id = R.id.iv_next_widget;
            ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
            if (nextImage == null) {
                break missingId;
            }

            id = R.id.iv_previous_widget;
            ImageView previousImage = ViewBindings.findChildViewById(rootView, id);
            if (previousImage == null) {
                break missingId;
            }

            id = R.id.iv_refresh_widget;
            ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
            if (refreshImage == null) {
                break missingId;
            }

            id = R.id.iv_refresh_widget_animation;
            ImageView refreshAnimationImage = ViewBindings.findChildViewById(rootView, id);
            if (refreshAnimationImage == null) {
                break missingId;
            }

            id = R.id.iv_weather_status_widget;
            ImageView weatherStatusImage = ViewBindings.findChildViewById(rootView, id);
            if (weatherStatusImage == null) {
                break missingId;
            }

            id = R.id.ll_widget;
            // Found by ID ll_widget but typed as FrameLayout, so the view with that ID must be a
            // FrameLayout, or the assignment throws ClassCastException.
            FrameLayout widgetLayout = ViewBindings.findChildViewById(rootView, id);
            if (widgetLayout == null) {
                break missingId;
            }

            id = R.id.max_temp;
            TextView maxTempText = ViewBindings.findChildViewById(rootView, id);
            if (maxTempText == null) {
                break missingId;
            }

            id = R.id.min_temp;
            TextView minTempText = ViewBindings.findChildViewById(rootView, id);
            if (minTempText == null) {
                break missingId;
            }

            id = R.id.tv_address_widget;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.tv_date_time;
            // A TextClock updates its own displayed time, so the caller does not need to refresh
            // this view's text.
            TextClock dateTimeClock = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeClock == null) {
                break missingId;
            }

            id = R.id.tv_day_widget;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }

            id = R.id.tv_summary_widget;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.tv_temperature_widget;
            TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText == null) {
                break missingId;
            }

            // Runs only after all lookups succeed, so a missing child is reported before a wrong
            // root type would be. A root that is not a RelativeLayout throws ClassCastException
            // here.
            RelativeLayout container = (RelativeLayout) rootView;

            // The root is cast again for rootView, so the first and last arguments are the same
            // view.
            return new WeatherWidgetBinding4((RelativeLayout) rootView, defaultBackgroundImage, nextImage,
                    previousImage, refreshImage, refreshAnimationImage, weatherStatusImage, widgetLayout,
                    maxTempText, minTempText, addressText, dateTimeClock, dayText, summaryText, temperatureText,
                    container);
        }
        // Example: if iv_default_background_widget through iv_refresh_widget are found but
        // iv_refresh_widget_animation is not, id still holds that ID here, and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
