/*
 * Holds typed references to the views of the exit-app dialog so callers can reach them without
 * repeated lookups. The inflate overloads build the view tree from R.layout.dialog_exit_app_type_2
 * and pass its root to bind. bind resolves each required child by ID and either builds the binding
 * or throws, naming the first ID it could not find. Every field is final and set only by the
 * constructor, so a binding cannot be repointed after creation.
 */
package app.binding;

import alvirix.module.common.advertisements.native_ad.NativeTemplateView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weather.radar_maps.accurate.chanel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExitAppDialogBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout bttnOk;

    public final ImageView imgvExit;

    public final LinearLayout llytContainerAds;

    public final NativeTemplateView llytDialogAds;

    // Same view as rootView
    public final LinearLayout rootLayout;

    public ExitAppDialogBinding(LinearLayout rootView, LinearLayout bttnOk, ImageView imgvExit,
            LinearLayout llytContainerAds, NativeTemplateView llytDialogAds, LinearLayout rootLayout) {
        this.rootView = rootView;
        this.bttnOk = bttnOk;
        this.imgvExit = imgvExit;
        this.llytContainerAds = llytContainerAds;
        this.llytDialogAds = llytDialogAds;
        this.rootLayout = rootLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExitAppDialogBinding inflate(LayoutInflater inflater) {
        // Passes no parent and does not attach, so no parent-derived layout params are generated
        // for the root.
        return inflate(inflater, null, false);
    }

    public static ExitAppDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while still returning the inflated root, not the parent; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.dialog_exit_app_type_2, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExitAppDialogBinding bind(View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break out of this labeled block leaves id
        // holding the first missing view, and the lookups after it are skipped.
        missingId: {
            id = R.id.bttnOk;
            LinearLayout bttnOk = ViewBindings.findChildViewById(rootView, id);
            if (bttnOk == null) {
                break missingId;
            }

            id = R.id.imgv_exit;
            ImageView imgvExit = ViewBindings.findChildViewById(rootView, id);
            if (imgvExit == null) {
                break missingId;
            }

            id = R.id.llyt_container_ads;
            LinearLayout llytContainerAds = ViewBindings.findChildViewById(rootView, id);
            if (llytContainerAds == null) {
                break missingId;
            }

            id = R.id.llyt_dialog_ads;
            NativeTemplateView llytDialogAds = ViewBindings.findChildViewById(rootView, id);
            if (llytDialogAds == null) {
                break missingId;
            }

            // rootView is passed twice, filling both the getRoot field and rootLayout; the cast
            // throws ClassCastException if the root is not a LinearLayout.
            return new ExitAppDialogBinding((LinearLayout) rootView, bttnOk, imgvExit,
                    llytContainerAds, llytDialogAds, (LinearLayout) rootView);
        }
        // getResourceName gives the package:type/entry form, so a missing imgv_exit produces a
        // message ending in id/imgv_exit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
