/*
 * Binds the accept and decline views of the location permission layout into one immutable object.
 * inflate creates R.layout.location_permission_frmt and passes the root to bind. bind looks up
 * bttn_accept and then bttn_decline, and throws NullPointerException naming the first one that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationPermissionBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView bttnAccept;

    public final LinearLayout bttnDecline;

    public LocationPermissionBinding(LinearLayout rootView, TextView bttnAccept,
            LinearLayout bttnDecline) {
        this.rootView = rootView;
        this.bttnAccept = bttnAccept;
        this.bttnDecline = bttnDecline;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LocationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view as the layout root
        // while parent supplies its layout params; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.location_permission_frmt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocationPermissionBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so after a break it names the missing view; if both
        // views are absent, only bttn_accept is reported.
        missingId: {
            id = R.id.bttn_accept;
            TextView bttnAccept = ViewBindings.findChildViewById(rootView, id);
            if (bttnAccept == null) {
                break missingId;
            }

            id = R.id.bttn_decline;
            LinearLayout bttnDecline = ViewBindings.findChildViewById(rootView, id);
            if (bttnDecline == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a LinearLayout.
            return new LocationPermissionBinding((LinearLayout) rootView, bttnAccept, bttnDecline);
        }
        // The numeric ID is turned into its package:id/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
