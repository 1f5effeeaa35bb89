/*
 * Binds a layout whose root is a ConstraintLayout to two typed child references, a
 * TopCropImageView and an ImageView. The static bind looks up imgv_background and then
 * imgv_prop_box, casts the root and builds the instance. A missing id ends in a
 * NullPointerException naming that id.
 */
package app.binding;

import alvirix.module.common.views_custom.TopCropImageView;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class ImageBackgroundBinding implements ViewBinding {
    public final TopCropImageView background;

    public final ImageView imgvPropBox;

    public final ConstraintLayout rootView;

    public ImageBackgroundBinding(ConstraintLayout rootView, TopCropImageView background, ImageView imgvPropBox) {
        this.rootView = rootView;
        this.background = background;
        this.imgvPropBox = imgvPropBox;
    }

    public static ImageBackgroundBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The field is called background while its id is imgv_background. This lookup is the
            // only place that ties them together, so renaming either side means editing it here.
            id = R.id.imgv_background;
            TopCropImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background != null) {
                id = R.id.imgv_prop_box;
                ImageView imgvPropBox = ViewBindings.findChildViewById(rootView, id);
                if (imgvPropBox != null) {
                    // The root is cast only after both lookups succeed, so a root that is not a
                    // ConstraintLayout throws ClassCastException rather than the missing-view
                    // error.
                    return new ImageBackgroundBinding((ConstraintLayout) rootView, background, imgvPropBox);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
