/*
 * Binds a layout rooted in a ConstraintLayout, finding a LinearLayout, two TextViews and a plain
 * View by id and exposing the root both as root and as main. bind checks each id in turn and
 * throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class DewPointHumidityBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView txtvDewPointSummary;

    @NonNull
    public final TextView txtvHumidIndex;

    @NonNull
    public final View viewBoxAlpha;

    /**
     * Only assigns the fields. bind passes the same ConstraintLayout as rootView and main, so both
     * fields refer to one view.
     */
    public DewPointHumidityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout linearLayout3,
            @NonNull ConstraintLayout main,
            @NonNull TextView txtvDewPointSummary,
            @NonNull TextView txtvHumidIndex,
            @NonNull View viewBoxAlpha)
    {
        this.root = rootView;
        this.linearLayout3 = linearLayout3;
        this.main = main;
        this.txtvDewPointSummary = txtvDewPointSummary;
        this.txtvHumidIndex = txtvHumidIndex;
        this.viewBoxAlpha = viewBoxAlpha;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DewPointHumidityBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before the lookup, so a break carries the id that failed out of the
        // block.
        missingId: {
            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException only if linearLayout3 was found. If linearLayout3 is missing, the
            // NullPointerException comes first.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.txtv_dew_point_summary;
            TextView txtvDewPointSummary = ViewBindings.findChildViewById(rootView, id);
            if (txtvDewPointSummary == null) {
                break missingId;
            }

            id = R.id.txtv_humid_index;
            TextView txtvHumidIndex = ViewBindings.findChildViewById(rootView, id);
            if (txtvHumidIndex == null) {
                break missingId;
            }

            id = R.id.view_box_alpha;
            View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
            if (viewBoxAlpha == null) {
                break missingId;
            }

            return new DewPointHumidityBinding((ConstraintLayout) rootView, linearLayout3, main,
                    txtvDewPointSummary, txtvHumidIndex, viewBoxAlpha);
        }
        // Example: with linearLayout3 and txtv_dew_point_summary present but txtv_humid_index
        // absent, id is R.id.txtv_humid_index and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
