/*
 * Binds a view tree under a LinearLayout root that holds six entries, one for each of the ID
 * suffixes atm, hpa, inhg, kpa, mbar and mmhg. Each entry is a LinearLayout paired with a
 * TextView, twelve views in all. Only bind is offered, so callers must already have the root view
 * and pass it in. bind resolves the six layouts first and then the six text views, and either
 * returns a fully populated binding or throws NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PressureUnitsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout llytPresureAtm;

    public final LinearLayout llytPresureHpa;

    public final LinearLayout llytPresureInhg;

    public final LinearLayout llytPresureKpa;

    public final LinearLayout llytPresureMbar;

    public final LinearLayout llytPresureMmhg;

    public final TextView txtvPresureAtm;

    public final TextView txtvPresureHpa;

    public final TextView txtvPresureInhg;

    public final TextView txtvPresureKpa;

    public final TextView txtvPresureMbar;

    public final TextView txtvPresureMmhg;

    /**
     * The parameter order matches bind's call: the six layouts in atm, hpa, inhg, kpa, mbar, mmhg
     * order, then the six text views in the same order. Swapping two arguments of the same type
     * still compiles but binds the wrong view.
     */
    public PressureUnitsBinding(LinearLayout rootView, LinearLayout llytPresureAtm,
            LinearLayout llytPresureHpa, LinearLayout llytPresureInhg, LinearLayout llytPresureKpa,
            LinearLayout llytPresureMbar, LinearLayout llytPresureMmhg, TextView txtvPresureAtm,
            TextView txtvPresureHpa, TextView txtvPresureInhg, TextView txtvPresureKpa,
            TextView txtvPresureMbar, TextView txtvPresureMmhg) {
        this.rootView = rootView;
        this.llytPresureAtm = llytPresureAtm;
        this.llytPresureHpa = llytPresureHpa;
        this.llytPresureInhg = llytPresureInhg;
        this.llytPresureKpa = llytPresureKpa;
        this.llytPresureMbar = llytPresureMbar;
        this.llytPresureMmhg = llytPresureMmhg;
        this.txtvPresureAtm = txtvPresureAtm;
        this.txtvPresureHpa = txtvPresureHpa;
        this.txtvPresureInhg = txtvPresureInhg;
        this.txtvPresureKpa = txtvPresureKpa;
        this.txtvPresureMbar = txtvPresureMbar;
        this.txtvPresureMmhg = txtvPresureMmhg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must already exist; no layout resource is referenced here, so any view tree with
     * these twelve IDs below a LinearLayout root can be bound.
     */
    public static PressureUnitsBinding bind(View rootView) {
        int id;
        // id is set before every lookup, so when a check breaks out, id still holds the failing
        // ID. For example, if llyt_presure_kpa and txtv_presure_atm are both absent, only
        // llyt_presure_kpa is reported, because the block exits at the fourth of twelve lookups.
        missingId: {
            id = R.id.llyt_presure_atm;
            LinearLayout llytPresureAtm = ViewBindings.findChildViewById(rootView, id);
            if (llytPresureAtm == null) {
                break missingId;
            }

            id = R.id.llyt_presure_hpa;
            LinearLayout llytPresureHpa = ViewBindings.findChildViewById(rootView, id);
            if (llytPresureHpa == null) {
                break missingId;
            }

            id = R.id.llyt_presure_inhg;
            LinearLayout llytPresureInhg = ViewBindings.findChildViewById(rootView, id);
            if (llytPresureInhg == null) {
                break missingId;
            }

            id = R.id.llyt_presure_kpa;
            LinearLayout llytPresureKpa = ViewBindings.findChildViewById(rootView, id);
            if (llytPresureKpa == null) {
                break missingId;
            }

            id = R.id.llyt_presure_mbar;
            LinearLayout llytPresureMbar = ViewBindings.findChildViewById(rootView, id);
            if (llytPresureMbar == null) {
                break missingId;
            }

            id = R.id.llyt_presure_mmhg;
            LinearLayout llytPresureMmhg = ViewBindings.findChildViewById(rootView, id);
            if (llytPresureMmhg == null) {
                break missingId;
            }

            // The text views are looked up only after all six layouts have been found.
            id = R.id.txtv_presure_atm;
            TextView txtvPresureAtm = ViewBindings.findChildViewById(rootView, id);
            if (txtvPresureAtm == null) {
                break missingId;
            }

            id = R.id.txtv_presure_hpa;
            TextView txtvPresureHpa = ViewBindings.findChildViewById(rootView, id);
            if (txtvPresureHpa == null) {
                break missingId;
            }

            id = R.id.txtv_presure_inhg;
            TextView txtvPresureInhg = ViewBindings.findChildViewById(rootView, id);
            if (txtvPresureInhg == null) {
                break missingId;
            }

            id = R.id.txtv_presure_kpa;
            TextView txtvPresureKpa = ViewBindings.findChildViewById(rootView, id);
            if (txtvPresureKpa == null) {
                break missingId;
            }

            id = R.id.txtv_presure_mbar;
            TextView txtvPresureMbar = ViewBindings.findChildViewById(rootView, id);
            if (txtvPresureMbar == null) {
                break missingId;
            }

            id = R.id.txtv_presure_mmhg;
            TextView txtvPresureMmhg = ViewBindings.findChildViewById(rootView, id);
            if (txtvPresureMmhg == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException for any other root type.
            return new PressureUnitsBinding((LinearLayout) rootView, llytPresureAtm, llytPresureHpa,
                    llytPresureInhg, llytPresureKpa, llytPresureMbar, llytPresureMmhg, txtvPresureAtm,
                    txtvPresureHpa, txtvPresureInhg, txtvPresureKpa, txtvPresureMbar, txtvPresureMmhg
            );
        }
        // The failing integer ID is converted to its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
