/*
 * Binds a widget layout rooted in a RelativeLayout, collecting six ImageViews, a FrameLayout, five
 * TextViews and a TextClock under fixed ids. bind checks those thirteen ids one by one, stopping
 * at the first that has no view and throwing NullPointerException with its resource name. Once all
 * are found, it casts the root and stores it twice, as root and as widgetContainer. Callers get
 * either every field set or no binding.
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

public final class WidgetLayoutBinding2 implements ViewBinding
{
    /**
     * Returned by getRoot. For a binding from bind, it is the view passed in.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView ivDefaultBackgroundWidget;

    @NonNull
    public final ImageView ivNextWidget;

    @NonNull
    public final ImageView ivPreviousWidget;

    @NonNull
    public final ImageView ivRefreshWidget;

    @NonNull
    public final ImageView ivRefreshWidgetAnimation;

    @NonNull
    public final ImageView ivWeatherStatusWidget;

    @NonNull
    public final FrameLayout llWidget;

    @NonNull
    public final TextView maxTemp;

    @NonNull
    public final TextView minTemp;

    @NonNull
    public final TextView tvAddressWidget;

    /**
     * Typed as TextClock, a TextView subclass, so the binding exposes its clock-specific methods.
     */
    @NonNull
    public final TextClock tvDateTime;

    @NonNull
    public final TextView tvDayWidget;

    @NonNull
    public final TextView tvTemperatureWidget;

    @NonNull
    public final RelativeLayout widgetContainer;

    /**
     * Only assigns the fields. The six ImageView and five TextView parameters sit in runs of the
     * same type, so swapping two in a call still compiles.
     */
    public WidgetLayoutBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivDefaultBackgroundWidget,
            @NonNull ImageView ivNextWidget,
            @NonNull ImageView ivPreviousWidget,
            @NonNull ImageView ivRefreshWidget,
            @NonNull ImageView ivRefreshWidgetAnimation,
            @NonNull ImageView ivWeatherStatusWidget,
            @NonNull FrameLayout llWidget,
            @NonNull TextView maxTemp,
            @NonNull TextView minTemp,
            @NonNull TextView tvAddressWidget,
            @NonNull TextClock tvDateTime,
            @NonNull TextView tvDayWidget,
            @NonNull TextView tvTemperatureWidget,
            @NonNull RelativeLayout widgetContainer)
    {
        this.root = rootView;
        this.ivDefaultBackgroundWidget = ivDefaultBackgroundWidget;
        this.ivNextWidget = ivNextWidget;
        this.ivPreviousWidget = ivPreviousWidget;
        this.ivRefreshWidget = ivRefreshWidget;
        this.ivRefreshWidgetAnimation = ivRefreshWidgetAnimation;
        this.ivWeatherStatusWidget = ivWeatherStatusWidget;
        this.llWidget = llWidget;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.tvAddressWidget = tvAddressWidget;
        this.tvDateTime = tvDateTime;
        this.tvDayWidget = tvDayWidget;
        this.tvTemperatureWidget = tvTemperatureWidget;
        this.widgetContainer = widgetContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object as widgetContainer.
        return root;
    }

    @NonNull
    public static WidgetLayoutBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the id of the failed lookup in place for
        // the message.
        missingId: {
            id = R.id.iv_default_background_widget;
            ImageView ivDefaultBackgroundWidget = ViewBindings.findChildViewById(rootView, id);
            if (ivDefaultBackgroundWidget == null) {
                break missingId;
            }

            id = R.id.iv_next_widget;
            ImageView ivNextWidget = ViewBindings.findChildViewById(rootView, id);
            if (ivNextWidget == null) {
                break missingId;
            }

            id = R.id.iv_previous_widget;
            ImageView ivPreviousWidget = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviousWidget == null) {
                break missingId;
            }

            id = R.id.iv_refresh_widget;
            ImageView ivRefreshWidget = ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshWidget == null) {
                break missingId;
            }

            // iv_refresh_widget and iv_refresh_widget_animation are separate ids, each required on
            // its own, and finding one does not stand in for the other.
            id = R.id.iv_refresh_widget_animation;
            ImageView ivRefreshWidgetAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshWidgetAnimation == null) {
                break missingId;
            }

            id = R.id.iv_weather_status_widget;
            ImageView ivWeatherStatusWidget = ViewBindings.findChildViewById(rootView, id);
            if (ivWeatherStatusWidget == null) {
                break missingId;
            }

            id = R.id.ll_widget;
            FrameLayout llWidget = ViewBindings.findChildViewById(rootView, id);
            if (llWidget == null) {
                break missingId;
            }

            id = R.id.max_temp;
            TextView maxTemp = ViewBindings.findChildViewById(rootView, id);
            if (maxTemp == null) {
                break missingId;
            }

            id = R.id.min_temp;
            TextView minTemp = ViewBindings.findChildViewById(rootView, id);
            if (minTemp == null) {
                break missingId;
            }

            id = R.id.tv_address_widget;
            TextView tvAddressWidget = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressWidget == null) {
                break missingId;
            }

            // The lookup is typed TextClock. findChildViewById returns whatever view has the id,
            // cast to the declared type, so a different view class there fails with
            // ClassCastException instead of reaching the null check.
            id = R.id.tv_date_time;
            TextClock tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }

            id = R.id.tv_day_widget;
            TextView tvDayWidget = ViewBindings.findChildViewById(rootView, id);
            if (tvDayWidget == null) {
                break missingId;
            }

            id = R.id.tv_temperature_widget;
            TextView tvTemperatureWidget = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperatureWidget == null) {
                break missingId;
            }

            // Cast only after all thirteen lookups succeed, so a root of another type throws
            // ClassCastException here and never the missing-id NullPointerException.
            RelativeLayout widgetContainer = (RelativeLayout) rootView;

            // The root is passed twice, once as rootView and once as widgetContainer, so both
            // fields point to the same RelativeLayout.
            return new WidgetLayoutBinding2((RelativeLayout) rootView, ivDefaultBackgroundWidget,
                    ivNextWidget, ivPreviousWidget, ivRefreshWidget, ivRefreshWidgetAnimation,
                    ivWeatherStatusWidget, llWidget, maxTemp, minTemp, tvAddressWidget, tvDateTime,
                    tvDayWidget, tvTemperatureWidget, widgetContainer);
        }
        // Example: if all six ImageViews and ll_widget resolve but max_temp does not, id equals
        // R.id.max_temp and the message ends with id/max_temp. The later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is thrown as NullPointerException rather than a resource error, so
        // callers catching it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
