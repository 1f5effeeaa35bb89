/*
 * Gives typed, final access to the views of one inflated chart layout, so callers need no ID
 * lookups of their own. inflate builds the tree from the layout resource and adds it to a parent
 * only on request. It then passes the root to bind. bind looks up ten child views by ID in a fixed
 * order. It either hands them all to the constructor or throws for the first one it cannot find.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.weather.radar_maps.accurate.chanel.R;

// View binding for the bottom_sheet_cloud_cover_chart layout.
public final class CloudCoverChartBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of any other
     * class throws ClassCastException, and only after all ten lookups have succeeded.
     */
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final LineChart lineChart;
    
    /**
     * Field names and layout IDs do not match one to one: this field comes from llyt_native_ads
     * and adsContainer from llytNativeAdsContainer. Renaming a field does not change which ID
     * fills it.
     */
    @NonNull
    public final NativeTemplateView adsView;
    
    @NonNull
    public final LinearLayout adsContainer;
    
    @NonNull
    public final LinearLayout timeLayout;
    
    @NonNull
    public final TextView addressText;
    
    @NonNull
    public final TextView cloudCoverText;
    
    @NonNull
    public final TextView dateTimeText;
    
    @NonNull
    public final TextClock timeClock;
    
    @NonNull
    public final TextClock timeAmPmClock;
    
    @NonNull
    public final TextView titleText;

    /**
     * Takes the views by position and checks none of them. The non-null promise holds because bind
     * calls this only after every lookup returned a view.
     */
    public CloudCoverChartBinding(@NonNull LinearLayout rootView, @NonNull LineChart lineChart,
            @NonNull NativeTemplateView adsView, @NonNull LinearLayout adsContainer,
            @NonNull LinearLayout timeLayout, @NonNull TextView addressText,
            @NonNull TextView cloudCoverText, @NonNull TextView dateTimeText,
            @NonNull TextClock timeClock, @NonNull TextClock timeAmPmClock,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.lineChart = lineChart;
        this.adsView = adsView;
        this.adsContainer = adsContainer;
        this.timeLayout = timeLayout;
        this.addressText = addressText;
        this.cloudCoverText = cloudCoverText;
        this.dateTimeText = dateTimeText;
        this.timeClock = timeClock;
        this.timeAmPmClock = timeAmPmClock;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CloudCoverChartBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout parameters for the root, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudCoverChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, which still lets the inflater build layout parameters from
        // parent. Only the addView below attaches the root, and it throws NullPointerException
        // when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.bottom_sheet_cloud_cover_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudCoverChartBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lineChart;
            // Yields null when no child under the root has this ID. A child with the ID but
            // another class fails the cast on assignment instead. Example: lineChart is found and
            // llyt_native_ads is absent, so control breaks with id equal to R.id.llyt_native_ads
            // and the eight later IDs are never tried.
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.llyt_native_ads;
            NativeTemplateView adsView = ViewBindings.findChildViewById(rootView, id);
            if (adsView == null) {
                break missingId;
            }

            id = R.id.llytNativeAdsContainer;
            LinearLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsContainer == null) {
                break missingId;
            }

            id = R.id.llyt_time;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.txtv_address;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.txtv_cloud_cover;
            TextView cloudCoverText = ViewBindings.findChildViewById(rootView, id);
            if (cloudCoverText == null) {
                break missingId;
            }

            id = R.id.txtv_date_time;
            TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeText == null) {
                break missingId;
            }

            id = R.id.txtv_time;
            TextClock timeClock = ViewBindings.findChildViewById(rootView, id);
            if (timeClock == null) {
                break missingId;
            }

            id = R.id.txtv_time_ampm;
            TextClock timeAmPmClock = ViewBindings.findChildViewById(rootView, id);
            if (timeAmPmClock == null) {
                break missingId;
            }

            id = R.id.txtv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new CloudCoverChartBinding((LinearLayout) rootView, lineChart, adsView,
                    adsContainer, timeLayout, addressText, cloudCoverText, dateTimeText,
                    timeClock, timeAmPmClock, titleText);
        }
        // Reached only through a break, with id still set to the lookup that failed.
        // getResourceName returns the package:type/entry form. When several views are absent, only
        // the first in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
