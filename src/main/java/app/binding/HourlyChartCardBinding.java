/*
 * Binds an hourly card layout rooted in a CardView, gathering eight child views and two nested
 * bindings, one for the hourly_chart child and one for the tile_hourly child. bind casts the root
 * first, then checks hourly_chart, wraps it with HourlyChartsBinding.bind, and walks the remaining
 * ids in a fixed order. Any missing id ends the walk and is reported by resource name in a
 * NullPointerException. The root is stored as both root and cardView.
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

public final class HourlyChartCardBinding implements ViewBinding
{
    @NonNull
    public final CardView root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final HourlyChartsBinding hourlyChart;

    @NonNull
    public final ImageView imgvViewDetails;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout9;

    @NonNull
    public final LinearLayout llytViewDetails;

    @NonNull
    public final HourlyTileBinding tileHourly;

    @NonNull
    public final TextView txtvViewDetails;

    @NonNull
    public final View viewBoxAlpha;

    /**
     * Only assigns the fields. hourlyChart and tileHourly hold wrapper bindings of the child views
     * rather than the views themselves.
     */
    public HourlyChartCardBinding(
            @NonNull CardView rootView,
            @NonNull CardView cardView,
            @NonNull HourlyChartsBinding hourlyChart,
            @NonNull ImageView imgvViewDetails,
            @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout linearLayout9,
            @NonNull LinearLayout llytViewDetails,
            @NonNull HourlyTileBinding tileHourly,
            @NonNull TextView txtvViewDetails,
            @NonNull View viewBoxAlpha)
    {
        this.root = rootView;
        this.cardView = cardView;
        this.hourlyChart = hourlyChart;
        this.imgvViewDetails = imgvViewDetails;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout9 = linearLayout9;
        this.llytViewDetails = llytViewDetails;
        this.tileHourly = tileHourly;
        this.txtvViewDetails = txtvViewDetails;
        this.viewBoxAlpha = viewBoxAlpha;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static HourlyChartCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting before the lookups means a non-CardView root throws ClassCastException
            // regardless of which children are present.
            CardView cardView = (CardView) rootView;
            id = R.id.hourly_chart;
            View hourlyChart = ViewBindings.findChildViewById(rootView, id);
            // The presence of hourly_chart guards the whole remaining sequence. Its nested bind
            // call runs before any other id is checked.
            if (hourlyChart != null) {
                HourlyChartsBinding binding_hourlyChart = HourlyChartsBinding.bind(hourlyChart);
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

                id = R.id.linearLayout9;
                LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout9 == null) {
                    break missingId;
                }

                id = R.id.llytViewDetails;
                LinearLayout llytViewDetails = ViewBindings.findChildViewById(rootView, id);
                if (llytViewDetails == null) {
                    break missingId;
                }

                // tile_hourly is found as a plain View and, only once it is non-null, handed to
                // HourlyTileBinding.bind. That call runs before txtvViewDetails and view_box_alpha
                // are checked.
                id = R.id.tile_hourly;
                View tileHourly = ViewBindings.findChildViewById(rootView, id);
                if (tileHourly == null) {
                    break missingId;
                }
                HourlyTileBinding binding_tileHourly = HourlyTileBinding.bind(tileHourly);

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

                // The argument order must match the constructor. Four LinearLayout parameters sit
                // next to each other, so swapping two of them here would still compile and put the
                // wrong view in a field.
                return new HourlyChartCardBinding((CardView) rootView, cardView, binding_hourlyChart,
                    imgvViewDetails, linearLayout2, linearLayout3, linearLayout9, llytViewDetails,
                    binding_tileHourly, txtvViewDetails, viewBoxAlpha);
            }
            // Reached only when hourly_chart is absent, leaving id at R.id.hourly_chart for the
            // message.
            break missingId;
        }
        // Example: if every id up to llytViewDetails is found but tile_hourly is not, id equals
        // R.id.tile_hourly and the thrown message ends with id/tile_hourly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
