/*
 * Binds a tab bar layout rooted in a LinearLayout: two divider Views, four TextViews and two
 * spacer LinearLayouts are looked up under the root in a fixed order. bind returns the binding
 * when all eight are present. Otherwise it throws NullPointerException with the resource name of
 * the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class TabBarBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View bttnDividerLine1;

    @NonNull
    public final View bttnDividerLine2;

    @NonNull
    public final TextView bttnTab0;

    @NonNull
    public final TextView bttnTab1;

    @NonNull
    public final TextView bttnTab2;

    @NonNull
    public final TextView bttnTabText;

    @NonNull
    public final LinearLayout viewSpaceEnd;

    @NonNull
    public final LinearLayout viewSpaceStart;

    /**
     * Only assigns the fields. bttnTab0, bttnTab1, bttnTab2 and bttnTabText are all TextViews, so
     * their position in the argument list alone decides which field gets which view.
     */
    public TabBarBinding(
            @NonNull LinearLayout rootView,
            @NonNull View bttnDividerLine1,
            @NonNull View bttnDividerLine2,
            @NonNull TextView bttnTab0,
            @NonNull TextView bttnTab1,
            @NonNull TextView bttnTab2,
            @NonNull TextView bttnTabText,
            @NonNull LinearLayout viewSpaceEnd,
            @NonNull LinearLayout viewSpaceStart)
    {
        this.root = rootView;
        this.bttnDividerLine1 = bttnDividerLine1;
        this.bttnDividerLine2 = bttnDividerLine2;
        this.bttnTab0 = bttnTab0;
        this.bttnTab1 = bttnTab1;
        this.bttnTab2 = bttnTab2;
        this.bttnTabText = bttnTabText;
        this.viewSpaceEnd = viewSpaceEnd;
        this.viewSpaceStart = viewSpaceStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabBarBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its id first, so a break leaves id at the failed lookup.
        missingId: {
            // The divider lines are bound as plain Views, so any view type under these ids is
            // accepted.
            id = R.id.bttn_divider_line_1;
            View bttnDividerLine1 = ViewBindings.findChildViewById(rootView, id);
            if (bttnDividerLine1 == null) {
                break missingId;
            }

            id = R.id.bttn_divider_line_2;
            View bttnDividerLine2 = ViewBindings.findChildViewById(rootView, id);
            if (bttnDividerLine2 == null) {
                break missingId;
            }

            id = R.id.bttn_tab_0;
            TextView bttnTab0 = ViewBindings.findChildViewById(rootView, id);
            if (bttnTab0 == null) {
                break missingId;
            }

            id = R.id.bttn_tab_1;
            TextView bttnTab1 = ViewBindings.findChildViewById(rootView, id);
            if (bttnTab1 == null) {
                break missingId;
            }

            id = R.id.bttn_tab_2;
            TextView bttnTab2 = ViewBindings.findChildViewById(rootView, id);
            if (bttnTab2 == null) {
                break missingId;
            }

            id = R.id.bttn_tab_text;
            TextView bttnTabText = ViewBindings.findChildViewById(rootView, id);
            if (bttnTabText == null) {
                break missingId;
            }

            // view_space_end is checked before view_space_start, so a layout lacking both reports
            // view_space_end.
            id = R.id.view_space_end;
            LinearLayout viewSpaceEnd = ViewBindings.findChildViewById(rootView, id);
            if (viewSpaceEnd == null) {
                break missingId;
            }

            id = R.id.view_space_start;
            LinearLayout viewSpaceStart = ViewBindings.findChildViewById(rootView, id);
            if (viewSpaceStart == null) {
                break missingId;
            }

            // The root cast runs last, so a root that is not a LinearLayout throws
            // ClassCastException only after all eight children were found.
            return new TabBarBinding((LinearLayout) rootView, bttnDividerLine1, bttnDividerLine2,
                    bttnTab0, bttnTab1, bttnTab2, bttnTabText, viewSpaceEnd, viewSpaceStart);
        }
        // Example: with both dividers and bttn_tab_0 present but bttn_tab_1 missing, id is
        // R.id.bttn_tab_1 and the message ends with id/bttn_tab_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
