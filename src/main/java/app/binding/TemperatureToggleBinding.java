/*
 * Binds a view tree with a FrameLayout root that holds a LinearLayout and a TextView for each of
 * the ID suffixes temp_c and temp_f. There is no inflate method, so the caller passes an existing
 * root to bind. bind resolves the four views in order and throws NullPointerException naming the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TemperatureToggleBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout llytTempC;

    public final LinearLayout llytTempF;

    public final TextView txtvTempC;

    public final TextView txtvTempF;

    public TemperatureToggleBinding(FrameLayout rootView, LinearLayout llytTempC,
            LinearLayout llytTempF, TextView txtvTempC, TextView txtvTempF) {
        this.rootView = rootView;
        this.llytTempC = llytTempC;
        this.llytTempF = llytTempF;
        this.txtvTempC = txtvTempC;
        this.txtvTempF = txtvTempF;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TemperatureToggleBinding bind(View rootView) {
        int id;
        // Each id is assigned just before its lookup so the exception can name it; with
        // llyt_temp_f missing, the block exits at the second lookup and the two text-view lookups
        // never run.
        missingId: {
            id = R.id.llyt_temp_c;
            LinearLayout llytTempC = ViewBindings.findChildViewById(rootView, id);
            if (llytTempC == null) {
                break missingId;
            }

            id = R.id.llyt_temp_f;
            LinearLayout llytTempF = ViewBindings.findChildViewById(rootView, id);
            if (llytTempF == null) {
                break missingId;
            }

            id = R.id.txtv_temp_c;
            TextView txtvTempC = ViewBindings.findChildViewById(rootView, id);
            if (txtvTempC == null) {
                break missingId;
            }

            id = R.id.txtv_temp_f;
            TextView txtvTempF = ViewBindings.findChildViewById(rootView, id);
            if (txtvTempF == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new TemperatureToggleBinding((FrameLayout) rootView, llytTempC, llytTempF,
                    txtvTempC, txtvTempF);
        }
        // getResourceName turns the failing ID into package:id/name text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
