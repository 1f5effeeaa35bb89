/*
 * Binds a card layout whose root is a CardView. bind casts the root, finds the daily_chart child
 * and hands it to ForecastChartsBinding.bind, then finds six more required views in a fixed order
 * and builds the binding. The first lookup that yields null stops the search, and the id held at
 * that moment is turned into a resource name for the NullPointerException message. The root is
 * stored twice, as root and as cardView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class DailyChartCardBinding implements ViewBinding
{
    @NonNull
    public final CardView root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ForecastChartsBinding dailyChart;

    @NonNull
    public final ImageView imgvViewDetails;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout llytViewDetails;

    @NonNull
    public final TextView txtvViewDetails;

    @NonNull
    public final View viewBoxAlpha;

    /**
     * Only assigns the fields. dailyChart holds the wrapper built from the daily_chart child, not
     * the child view itself.
     */
    public DailyChartCardBinding(
            @NonNull CardView rootView,
            @NonNull CardView cardView,
            @NonNull ForecastChartsBinding dailyChart,
            @NonNull ImageView imgvViewDetails,
            @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout llytViewDetails,
            @NonNull TextView txtvViewDetails,
            @NonNull View viewBoxAlpha)
    {
        this.root = rootView;
        this.cardView = cardView;
        this.dailyChart = dailyChart;
        this.imgvViewDetails = imgvViewDetails;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.llytViewDetails = llytViewDetails;
        this.txtvViewDetails = txtvViewDetails;
        this.viewBoxAlpha = viewBoxAlpha;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static DailyChartCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException before a missing id can be reported.
            CardView cardView = (CardView) rootView;
            id = R.id.daily_chart;
            View dailyChart = ViewBindings.findChildViewById(rootView, id);
            // Unlike the other lookups, this one tests for presence and nests the rest inside the
            // branch. The nested bind call runs before any of the remaining ids is checked.
            if (dailyChart != null) {
                ForecastChartsBinding binding_dailyChart = ForecastChartsBinding.bind(dailyChart);
                id = R.id.imgv_view_details;
                ImageView imgvViewDetails = ViewBindings.findChildViewById(rootView, id);
                if (imgvViewDetails == null) {
                    break missingId;
                }

                id = R.id.linearLayout2;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout2 == null) {
                    break missingId;
                }

                id = R.id.linearLayout3;
                LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout3 == null) {
                    break missingId;
                }

                id = R.id.llytViewDetails;
                LinearLayout llytViewDetails = ViewBindings.findChildViewById(rootView, id);
                if (llytViewDetails == null) {
                    break missingId;
                }

                id = R.id.txtvViewDetails;
                TextView txtvViewDetails = ViewBindings.findChildViewById(rootView, id);
                if (txtvViewDetails == null) {
                    break missingId;
                }

                id = R.id.view_box_alpha;
                View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
                if (viewBoxAlpha == null) {
                    break missingId;
                }

                return new DailyChartCardBinding((CardView) rootView, cardView, binding_dailyChart,
                    imgvViewDetails, linearLayout2, linearLayout3, llytViewDetails, txtvViewDetails,
                    viewBoxAlpha);
            }
            // Reached only when daily_chart was absent. id still holds R.id.daily_chart, so the
            // message names that id.
            break missingId;
        }
        // Example: if imgv_view_details and linearLayout2 are found but linearLayout3 is not, id
        // equals R.id.linearLayout3 here and the message ends with id/linearLayout3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
