/*
 * Collects seven child views of the manage_location_demo layout behind final fields: two
 * TextViews, four LinearLayouts and a NestedScrollView. inflate creates the layout and defers to
 * bind. bind checks each ID in a fixed order and either returns a binding with every field
 * non-null or throws NullPointerException naming the first absent view. The root itself is exposed
 * through getRoot as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManageLocationDemoBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView bttnAdd;

    public final LinearLayout llytAdd;

    public final LinearLayout llytBack;

    public final LinearLayout llytContent;

    public final LinearLayout llytTitle;

    public final NestedScrollView nestedScrollView;

    public final TextView txtvTitle;

    /**
     * Accepts views already resolved by bind; calling it directly skips the ID checks, so nothing
     * here enforces non-null arguments.
     */
    public ManageLocationDemoBinding(LinearLayout rootView, TextView bttnAdd,
            LinearLayout llytAdd, LinearLayout llytBack, LinearLayout llytContent,
            LinearLayout llytTitle, NestedScrollView nestedScrollView, TextView txtvTitle) {
        this.rootView = rootView;
        this.bttnAdd = bttnAdd;
        this.llytAdd = llytAdd;
        this.llytBack = llytBack;
        this.llytContent = llytContent;
        this.llytTitle = llytTitle;
        this.nestedScrollView = nestedScrollView;
        this.txtvTitle = txtvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ManageLocationDemoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; the inflated root is returned and, if
        // requested, added to parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.manage_location_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ManageLocationDemoBinding bind(View rootView) {
        int id;
        // The lookups run in the order of the constructor's parameters, and a break leaves id set
        // to the view that failed; for example, a missing llyt_content is reported even if
        // nested_scroll_view is also absent, because the block exits at the fourth lookup.
        missingId: {
            id = R.id.bttn_add;
            TextView bttnAdd = ViewBindings.findChildViewById(rootView, id);
            if (bttnAdd == null) {
                break missingId;
            }

            id = R.id.llyt_add;
            LinearLayout llytAdd = ViewBindings.findChildViewById(rootView, id);
            if (llytAdd == null) {
                break missingId;
            }

            id = R.id.llyt_back;
            LinearLayout llytBack = ViewBindings.findChildViewById(rootView, id);
            if (llytBack == null) {
                break missingId;
            }

            id = R.id.llyt_content;
            LinearLayout llytContent = ViewBindings.findChildViewById(rootView, id);
            if (llytContent == null) {
                break missingId;
            }

            id = R.id.llyt_title;
            LinearLayout llytTitle = ViewBindings.findChildViewById(rootView, id);
            if (llytTitle == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.txtv_title;
            TextView txtvTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtvTitle == null) {
                break missingId;
            }

            // A root view that is not a LinearLayout makes this cast throw ClassCastException.
            return new ManageLocationDemoBinding((LinearLayout) rootView, bttnAdd, llytAdd,
                    llytBack, llytContent, llytTitle, nestedScrollView, txtvTitle);
        }
        // getResourceName converts the failing integer ID into a readable package:id/name string
        // for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
