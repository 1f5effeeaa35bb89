/*
 * Holds typed references to the views of one item layout whose root is a FrameLayout. bind looks
 * up the two required ImageViews under a given root, casts the root, and returns a binding. If a
 * lookup fails, it throws NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class ColorThemeItemBinding implements ViewBinding
{
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView imgvCheck;

    @NonNull
    public final ImageView ivCustomizeBackgroundColorThemeItem;

    @NonNull
    public final FrameLayout main;

    /**
     * Only assigns the fields. bind passes the same FrameLayout as both rootView and main, so root
     * and main refer to one view.
     */
    public ColorThemeItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imgvCheck,
            @NonNull ImageView ivCustomizeBackgroundColorThemeItem,
            @NonNull FrameLayout main)
    {
        this.root = rootView;
        this.imgvCheck = imgvCheck;
        this.ivCustomizeBackgroundColorThemeItem = ivCustomizeBackgroundColorThemeItem;
        this.main = main;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ColorThemeItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it holding the id that was not
        // found.
        missingId: {
            id = R.id.imgv_check;
            ImageView imgvCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgvCheck == null) {
                break missingId;
            }

            id = R.id.iv_customize_background_color_theme_item;
            ImageView ivCustomizeBackgroundColorThemeItem = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomizeBackgroundColorThemeItem == null) {
                break missingId;
            }

            // The cast comes after both lookups, so a root that is not a FrameLayout fails with
            // ClassCastException only once both children were found.
            FrameLayout main = (FrameLayout) rootView;

            return new ColorThemeItemBinding((FrameLayout) rootView, imgvCheck,
                    ivCustomizeBackgroundColorThemeItem, main);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
