/*
 * Gathers typed references to the main weather screen's views: summary, temperature and
 * precipitation, sunrise and sunset progress, wind, date and time, condition text, timezone,
 * data-source icon and a forecast list. Only bind is offered, so the caller inflates the layout
 * elsewhere and passes its root in. bind finds every required child by ID in a fixed order and
 * either builds the binding or throws with the resource name of the first ID that is missing. The
 * summary container is not looked up; bind uses the root for it, so rootView and
 * llytSummaryContainer are the same LinearLayout. Fields are final and set once, so the binding
 * does not track later changes to the tree.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.SunRiseProgression;

/**
 * WeatherMainBinding - ViewBinding for main weather display layout.
 */
public final class WeatherMainBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; it is stored a second time as
     * llytSummaryContainer.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clytSummary;

    @NonNull
    public final ConstraintLayout clytSunProgress;

    @NonNull
    public final ConstraintLayout clytTempMain;

    @NonNull
    public final ConstraintLayout clytTempPrecipChance;

    /**
     * Fields such as frameLayout6, imageView, linearLayout6 and textView5 take their names
     * straight from the layout IDs; nothing here gives those views any role beyond being required.
     */
    @NonNull
    public final FrameLayout frameLayout6;

    @NonNull
    public final ImageView imageView;

    /**
     * Found by ID imageView2, just as image4 and image5 come from imageView4 and imageView5.
     */
    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView imgvIcon;

    @NonNull
    public final ImageView imgvRainIcon;

    @NonNull
    public final ImageView imgvSnowIcon;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout linearLayout7;

    @NonNull
    public final LinearLayout llytDatetime;

    @NonNull
    public final LinearLayout llytFeelsLike;

    /**
     * Not a separate child: bind assigns the root view here, so any change made through this field
     * changes the whole layout root.
     */
    @NonNull
    public final LinearLayout llytSummaryContainer;

    @NonNull
    public final LinearLayout llytWindInfo;

    /**
     * SunRiseProgression is a view class from the app itself; bind only requires a view of that
     * class with ID sun_progress and does not configure it.
     */
    @NonNull
    public final SunRiseProgression sunProgress;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView txtvDate;

    @NonNull
    public final TextView txtvFeelsLike;

    @NonNull
    public final TextView txtvPrecipChance;

    @NonNull
    public final TextView txtvSummary;

    @NonNull
    public final TextView txtvSunRise;

    @NonNull
    public final TextView txtvSunRiseAmpm;

    @NonNull
    public final TextView txtvSunSet;

    @NonNull
    public final TextView txtvSunSetAmpm;

    @NonNull
    public final TextView txtvTempMain;

    @NonNull
    public final TextView txtvTempMainMax;

    @NonNull
    public final TextView txtvTempMainMin;

    @NonNull
    public final TextView txtvTempUnit;

    /**
     * TextClock views update their own displayed time, so these two fields need no periodic text
     * writes from the caller.
     */
    @NonNull
    public final TextClock txtvTime;

    @NonNull
    public final TextClock txtvTimeAmpm;

    @NonNull
    public final TextView txtvWindDirection;

    @NonNull
    public final TextView txtvWindSpeed;

    /**
     * Typed as plain View because no subclass is needed; a view of any class with ID view_padding
     * satisfies the lookup.
     */
    @NonNull
    public final View viewPadding;

    @NonNull
    public final TextView conditionText;

    @NonNull
    public final TextView windChillText;

    @NonNull
    public final TextView timezoneText;

    @NonNull
    public final ImageView dataSourceIcon;

    /**
     * bind only locates this RecyclerView and sets no adapter or layout manager on it, so the
     * caller must supply both before it can show items.
     */
    @NonNull
    public final RecyclerView forecastList;

    /**
     * Stores each argument without checks; bind passes the same root view for both rootView and
     * llytSummaryContainer.
     */
    public WeatherMainBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clytSummary,
            @NonNull ConstraintLayout clytSunProgress,
            @NonNull ConstraintLayout clytTempMain,
            @NonNull ConstraintLayout clytTempPrecipChance,
            @NonNull FrameLayout frameLayout6,
            @NonNull ImageView imageView,
            @NonNull ImageView image2,
            @NonNull ImageView image4,
            @NonNull ImageView image5,
            @NonNull ImageView imgvIcon,
            @NonNull ImageView imgvRainIcon,
            @NonNull ImageView imgvSnowIcon,
            @NonNull LinearLayout linearLayout6,
            @NonNull LinearLayout linearLayout7,
            @NonNull LinearLayout llytDatetime,
            @NonNull LinearLayout llytFeelsLike,
            @NonNull LinearLayout llytSummaryContainer,
            @NonNull LinearLayout llytWindInfo,
            @NonNull SunRiseProgression sunProgress,
            @NonNull TextView textView5,
            @NonNull TextView txtvDate,
            @NonNull TextView txtvFeelsLike,
            @NonNull TextView txtvPrecipChance,
            @NonNull TextView txtvSummary,
            @NonNull TextView txtvSunRise,
            @NonNull TextView txtvSunRiseAmpm,
            @NonNull TextView txtvSunSet,
            @NonNull TextView txtvSunSetAmpm,
            @NonNull TextView txtvTempMain,
            @NonNull TextView txtvTempMainMax,
            @NonNull TextView txtvTempMainMin,
            @NonNull TextView txtvTempUnit,
            @NonNull TextClock txtvTime,
            @NonNull TextClock txtvTimeAmpm,
            @NonNull TextView txtvWindDirection,
            @NonNull TextView txtvWindSpeed,
            @NonNull View viewPadding,
            @NonNull TextView conditionText,
            @NonNull TextView windChillText,
            @NonNull TextView timezoneText,
            @NonNull ImageView dataSourceIcon,
            @NonNull RecyclerView forecastList) {
        this.rootView = rootView;
        this.clytSummary = clytSummary;
        this.clytSunProgress = clytSunProgress;
        this.clytTempMain = clytTempMain;
        this.clytTempPrecipChance = clytTempPrecipChance;
        this.frameLayout6 = frameLayout6;
        this.imageView = imageView;
        this.image2 = image2;
        this.image4 = image4;
        this.image5 = image5;
        this.imgvIcon = imgvIcon;
        this.imgvRainIcon = imgvRainIcon;
        this.imgvSnowIcon = imgvSnowIcon;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.llytDatetime = llytDatetime;
        this.llytFeelsLike = llytFeelsLike;
        this.llytSummaryContainer = llytSummaryContainer;
        this.llytWindInfo = llytWindInfo;
        this.sunProgress = sunProgress;
        this.textView5 = textView5;
        this.txtvDate = txtvDate;
        this.txtvFeelsLike = txtvFeelsLike;
        this.txtvPrecipChance = txtvPrecipChance;
        this.txtvSummary = txtvSummary;
        this.txtvSunRise = txtvSunRise;
        this.txtvSunRiseAmpm = txtvSunRiseAmpm;
        this.txtvSunSet = txtvSunSet;
        this.txtvSunSetAmpm = txtvSunSetAmpm;
        this.txtvTempMain = txtvTempMain;
        this.txtvTempMainMax = txtvTempMainMax;
        this.txtvTempMainMin = txtvTempMainMin;
        this.txtvTempUnit = txtvTempUnit;
        this.txtvTime = txtvTime;
        this.txtvTimeAmpm = txtvTimeAmpm;
        this.txtvWindDirection = txtvWindDirection;
        this.txtvWindSpeed = txtvWindSpeed;
        this.viewPadding = viewPadding;
        this.conditionText = conditionText;
        this.windChillText = windChillText;
        this.timezoneText = timezoneText;
        this.dataSourceIcon = dataSourceIcon;
        this.forecastList = forecastList;
    }

    /**
     * Returns the root with its LinearLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The caller must pass the root of the already inflated main layout, since this class has no
     * inflate. Lookups run in the order of the constructor's parameters, and the first one to
     * return null decides which ID the exception names.
     */
    @NonNull
    public static WeatherMainBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the ID of the failed lookup is still available after
        // the break.
        int id;
        missingId: {
            id = R.id.clyt_summary;
            // findChildViewById searches below rootView, not rootView itself. The result is cast
            // to ConstraintLayout on assignment, so a view with this ID of another class throws
            // ClassCastException rather than being reported as missing.
            ConstraintLayout clytSummary = ViewBindings.findChildViewById(rootView, id);
            if (clytSummary == null) {
                break missingId;
            }

            id = R.id.clyt_sun_progress;
            ConstraintLayout clytSunProgress = ViewBindings.findChildViewById(rootView, id);
            if (clytSunProgress == null) {
                break missingId;
            }

            id = R.id.clyt_temp_main;
            ConstraintLayout clytTempMain = ViewBindings.findChildViewById(rootView, id);
            if (clytTempMain == null) {
                break missingId;
            }

            id = R.id.clyt_temp_precip_chance;
            ConstraintLayout clytTempPrecipChance = ViewBindings.findChildViewById(rootView, id);
            if (clytTempPrecipChance == null) {
                break missingId;
            }

            id = R.id.frameLayout6;
            FrameLayout frameLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout6 == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView image4 = ViewBindings.findChildViewById(rootView, id);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView image5 = ViewBindings.findChildViewById(rootView, id);
            if (image5 == null) {
                break missingId;
            }

            id = R.id.imgv_icon;
            ImageView imgvIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgvIcon == null) {
                break missingId;
            }

            id = R.id.imgv_rain_icon;
            ImageView imgvRainIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgvRainIcon == null) {
                break missingId;
            }

            id = R.id.imgv_snow_icon;
            ImageView imgvSnowIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgvSnowIcon == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.linearLayout7;
            LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
                break missingId;
            }

            id = R.id.llyt_datetime;
            LinearLayout llytDatetime = ViewBindings.findChildViewById(rootView, id);
            if (llytDatetime == null) {
                break missingId;
            }

            id = R.id.llyt_feels_like;
            LinearLayout llytFeelsLike = ViewBindings.findChildViewById(rootView, id);
            if (llytFeelsLike == null) {
                break missingId;
            }

            // No lookup happens here, so id still holds R.id.llyt_feels_like. The cast runs before
            // the remaining lookups, so a root that is not a LinearLayout throws
            // ClassCastException at this point even if all later views exist.
            LinearLayout llytSummaryContainer = (LinearLayout) rootView;

            id = R.id.llyt_wind_info;
            LinearLayout llytWindInfo = ViewBindings.findChildViewById(rootView, id);
            if (llytWindInfo == null) {
                break missingId;
            }

            id = R.id.sun_progress;
            SunRiseProgression sunProgress = ViewBindings.findChildViewById(rootView, id);
            if (sunProgress == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.txtv_date;
            TextView txtvDate = ViewBindings.findChildViewById(rootView, id);
            if (txtvDate == null) {
                break missingId;
            }

            id = R.id.txtv_feels_like;
            TextView txtvFeelsLike = ViewBindings.findChildViewById(rootView, id);
            if (txtvFeelsLike == null) {
                break missingId;
            }

            id = R.id.txtv_precip_chance;
            TextView txtvPrecipChance = ViewBindings.findChildViewById(rootView, id);
            if (txtvPrecipChance == null) {
                break missingId;
            }

            id = R.id.txtv_summary;
            TextView txtvSummary = ViewBindings.findChildViewById(rootView, id);
            if (txtvSummary == null) {
                break missingId;
            }

            id = R.id.txtv_sun_rise;
            TextView txtvSunRise = ViewBindings.findChildViewById(rootView, id);
            if (txtvSunRise == null) {
                break missingId;
            }

            id = R.id.txtv_sun_rise_ampm;
            TextView txtvSunRiseAmpm = ViewBindings.findChildViewById(rootView, id);
            if (txtvSunRiseAmpm == null) {
                break missingId;
            }

            id = R.id.txtv_sun_set;
            TextView txtvSunSet = ViewBindings.findChildViewById(rootView, id);
            if (txtvSunSet == null) {
                break missingId;
            }

            id = R.id.txtv_sun_set_ampm;
            TextView txtvSunSetAmpm = ViewBindings.findChildViewById(rootView, id);
            if (txtvSunSetAmpm == null) {
                break missingId;
            }

            id = R.id.txtv_temp_main;
            TextView txtvTempMain = ViewBindings.findChildViewById(rootView, id);
            if (txtvTempMain == null) {
                break missingId;
            }

            id = R.id.txtv_temp_main_max;
            TextView txtvTempMainMax = ViewBindings.findChildViewById(rootView, id);
            if (txtvTempMainMax == null) {
                break missingId;
            }

            id = R.id.txtv_temp_main_min;
            TextView txtvTempMainMin = ViewBindings.findChildViewById(rootView, id);
            if (txtvTempMainMin == null) {
                break missingId;
            }

            id = R.id.txtv_temp_unit;
            TextView txtvTempUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtvTempUnit == null) {
                break missingId;
            }

            id = R.id.txtv_time;
            // Assigned as TextClock, so a plain TextView carrying this ID would fail the cast here
            // rather than the null check.
            TextClock txtvTime = ViewBindings.findChildViewById(rootView, id);
            if (txtvTime == null) {
                break missingId;
            }

            id = R.id.txtv_time_ampm;
            TextClock txtvTimeAmpm = ViewBindings.findChildViewById(rootView, id);
            if (txtvTimeAmpm == null) {
                break missingId;
            }

            id = R.id.txtv_wind_direction;
            TextView txtvWindDirection = ViewBindings.findChildViewById(rootView, id);
            if (txtvWindDirection == null) {
                break missingId;
            }

            id = R.id.txtv_wind_speed;
            TextView txtvWindSpeed = ViewBindings.findChildViewById(rootView, id);
            if (txtvWindSpeed == null) {
                break missingId;
            }

            id = R.id.view_padding;
            // Declared as View, so this lookup can only fail by returning null, never by a cast.
            View viewPadding = ViewBindings.findChildViewById(rootView, id);
            if (viewPadding == null) {
                break missingId;
            }

            id = R.id.txtv_condition;
            // The condition, wind-chill, timezone, data-source and forecast lookups come last, so
            // a layout missing one of these only fails after every earlier ID has been found.
            TextView conditionText = ViewBindings.findChildViewById(rootView, id);
            if (conditionText == null) {
                break missingId;
            }

            id = R.id.txtv_wind_chill;
            TextView windChillText = ViewBindings.findChildViewById(rootView, id);
            if (windChillText == null) {
                break missingId;
            }

            id = R.id.txtv_timezone;
            TextView timezoneText = ViewBindings.findChildViewById(rootView, id);
            if (timezoneText == null) {
                break missingId;
            }

            id = R.id.imgv_data_source;
            ImageView dataSourceIcon = ViewBindings.findChildViewById(rootView, id);
            if (dataSourceIcon == null) {
                break missingId;
            }

            id = R.id.rv_forecast;
            // Last lookup; once it succeeds, every required child has been found.
            RecyclerView forecastList = ViewBindings.findChildViewById(rootView, id);
            if (forecastList == null) {
                break missingId;
            }

            // rootView is cast again and passed as the first argument, while llytSummaryContainer
            // carries the earlier cast of the same object.
            return new WeatherMainBinding((LinearLayout) rootView, clytSummary, clytSunProgress, clytTempMain,
                    clytTempPrecipChance, frameLayout6, imageView, image2, image4, image5, imgvIcon, imgvRainIcon,
                    imgvSnowIcon, linearLayout6, linearLayout7, llytDatetime, llytFeelsLike, llytSummaryContainer,
                    llytWindInfo, sunProgress, textView5, txtvDate, txtvFeelsLike, txtvPrecipChance, txtvSummary,
                    txtvSunRise, txtvSunRiseAmpm, txtvSunSet, txtvSunSetAmpm, txtvTempMain, txtvTempMainMax,
                    txtvTempMainMin, txtvTempUnit, txtvTime, txtvTimeAmpm, txtvWindDirection, txtvWindSpeed,
                    viewPadding, conditionText, windChillText, timezoneText, dataSourceIcon, forecastList);
        }
        // Example: with clyt_summary through imgv_icon found but imgv_rain_icon missing, the break
        // leaves id at R.id.imgv_rain_icon, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
