/*
 * Binds five LinearLayout rows and five TextView fields under an existing LinearLayout root. There
 * is no inflate method, so callers obtain the root view themselves and hand it to bind. bind looks
 * up ten IDs in order and throws for the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

// View binding for an already inflated layout holding the wind speed unit rows.
public final class WindSpeedUnitsBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout, so passing a root of another class throws
     * ClassCastException after the ten lookups succeed.
     */
    @NonNull
    public final LinearLayout rootView;
    
    /**
     * Each row layout has a TextView field with a parallel ID, llyt_windspeed_ versus
     * txtv_windspeed_. Both sets of five are required.
     */
    @NonNull
    public final LinearLayout beaufortLayout;
    
    @NonNull
    public final LinearLayout kmhLayout;
    
    @NonNull
    public final LinearLayout knotLayout;
    
    @NonNull
    public final LinearLayout mihLayout;
    
    @NonNull
    public final LinearLayout msLayout;
    
    @NonNull
    public final TextView beaufortText;
    
    @NonNull
    public final TextView kmhText;
    
    @NonNull
    public final TextView knotText;
    
    @NonNull
    public final TextView mihText;
    
    @NonNull
    public final TextView msText;

    /**
     * The ten parameters after the root form two runs of five that share a type. Swapping two
     * LinearLayout or two TextView arguments compiles and binds the wrong row.
     */
    public WindSpeedUnitsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout beaufortLayout, @NonNull LinearLayout kmhLayout,
            @NonNull LinearLayout knotLayout, @NonNull LinearLayout mihLayout,
            @NonNull LinearLayout msLayout, @NonNull TextView beaufortText,
            @NonNull TextView kmhText, @NonNull TextView knotText,
            @NonNull TextView mihText, @NonNull TextView msText) {
        this.rootView = rootView;
        this.beaufortLayout = beaufortLayout;
        this.kmhLayout = kmhLayout;
        this.knotLayout = knotLayout;
        this.mihLayout = mihLayout;
        this.msLayout = msLayout;
        this.beaufortText = beaufortText;
        this.kmhText = kmhText;
        this.knotText = knotText;
        this.mihText = mihText;
        this.msText = msText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only factory for this binding. It searches the children of the given view, so pass the
     * view whose subtree holds all ten IDs.
     */
    @NonNull
    public static WindSpeedUnitsBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it names the ID that failed.
        int id;
        missingId: {
            id = R.id.llyt_windspeed_beaufort;
            // Null means no child under the root has this ID. Example: if all five row layouts are
            // found but txtv_windspeed_beaufort is missing, the sixth lookup breaks with id equal
            // to R.id.txtv_windspeed_beaufort, and the four text lookups after it are skipped.
            LinearLayout beaufortLayout = ViewBindings.findChildViewById(rootView, id);
            if (beaufortLayout == null) {
                break missingId;
            }

            id = R.id.llyt_windspeed_kmh;
            LinearLayout kmhLayout = ViewBindings.findChildViewById(rootView, id);
            if (kmhLayout == null) {
                break missingId;
            }

            id = R.id.llyt_windspeed_knot;
            LinearLayout knotLayout = ViewBindings.findChildViewById(rootView, id);
            if (knotLayout == null) {
                break missingId;
            }

            id = R.id.llyt_windspeed_mih;
            LinearLayout mihLayout = ViewBindings.findChildViewById(rootView, id);
            if (mihLayout == null) {
                break missingId;
            }

            id = R.id.llyt_windspeed_ms;
            LinearLayout msLayout = ViewBindings.findChildViewById(rootView, id);
            if (msLayout == null) {
                break missingId;
            }

            id = R.id.txtv_windspeed_beaufort;
            TextView beaufortText = ViewBindings.findChildViewById(rootView, id);
            if (beaufortText == null) {
                break missingId;
            }

            id = R.id.txtv_windspeed_kmh;
            TextView kmhText = ViewBindings.findChildViewById(rootView, id);
            if (kmhText == null) {
                break missingId;
            }

            id = R.id.txtv_windspeed_knot;
            TextView knotText = ViewBindings.findChildViewById(rootView, id);
            if (knotText == null) {
                break missingId;
            }

            id = R.id.txtv_windspeed_mih;
            TextView mihText = ViewBindings.findChildViewById(rootView, id);
            if (mihText == null) {
                break missingId;
            }

            id = R.id.txtv_windspeed_ms;
            TextView msText = ViewBindings.findChildViewById(rootView, id);
            if (msText == null) {
                break missingId;
            }

            // Argument order must match the constructor: five layouts, then five texts, each run
            // in the order beaufort, kmh, knot, mih, ms.
            return new WindSpeedUnitsBinding((LinearLayout) rootView, beaufortLayout, kmhLayout,
                    knotLayout, mihLayout, msLayout, beaufortText, kmhText, knotText, mihText, msText);
        }
        // Reached only through a break. The name from getResourceName, in package:type/entry form,
        // is appended to the message of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
