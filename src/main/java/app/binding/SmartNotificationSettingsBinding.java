/*
 * Binds the notification_settings_smart_dialog_frmt layout, rooted in a LinearLayout, to typed
 * fields: a CommAppbar, three LinearLayout rows and three SwitchButton toggles. inflate builds the
 * view and may add it to a parent before calling bind. bind looks the seven children up by id in
 * order and either returns a filled binding or throws NullPointerException naming the first id
 * that has no view.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

public final class SmartNotificationSettingsBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CommAppbar commAppBar;

    @NonNull
    public final LinearLayout llytAqiHighlightShow;

    @NonNull
    public final LinearLayout llytUvHighlightShow;

    @NonNull
    public final LinearLayout llytWeatherHighlightShow;

    @NonNull
    public final SwitchButton toggleAqiShow;

    @NonNull
    public final SwitchButton toggleUvShow;

    @NonNull
    public final SwitchButton toggleWeatherShow;

    /**
     * Only assigns the fields. The three SwitchButton parameters share one type, so their order
     * here and in bind decides which field holds which toggle.
     */
    public SmartNotificationSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull CommAppbar commAppBar,
            @NonNull LinearLayout llytAqiHighlightShow,
            @NonNull LinearLayout llytUvHighlightShow,
            @NonNull LinearLayout llytWeatherHighlightShow,
            @NonNull SwitchButton toggleAqiShow,
            @NonNull SwitchButton toggleUvShow,
            @NonNull SwitchButton toggleWeatherShow)
    {
        this.root = rootView;
        this.commAppBar = commAppBar;
        this.llytAqiHighlightShow = llytAqiHighlightShow;
        this.llytUvHighlightShow = llytUvHighlightShow;
        this.llytWeatherHighlightShow = llytWeatherHighlightShow;
        this.toggleAqiShow = toggleAqiShow;
        this.toggleUvShow = toggleUvShow;
        this.toggleWeatherShow = toggleWeatherShow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent is passed to inflate only for layout params. When attachToParent is true it must be
     * non-null, as addView is called on it.
     */
    @NonNull
    public static SmartNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the new view itself rather than parent,
        // and bind needs that root to search its children.
        View root = inflater.inflate(R.layout.notification_settings_smart_dialog_frmt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach, so a missing child throws with the view
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static SmartNotificationSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break hands the missing id to the code after the
        // block.
        missingId: {
            id = R.id.commAppBar;
            CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
            if (commAppBar == null) {
                break missingId;
            }

            id = R.id.llytAqiHighlightShow;
            LinearLayout llytAqiHighlightShow = ViewBindings.findChildViewById(rootView, id);
            if (llytAqiHighlightShow == null) {
                break missingId;
            }

            id = R.id.llytUvHighlightShow;
            LinearLayout llytUvHighlightShow = ViewBindings.findChildViewById(rootView, id);
            if (llytUvHighlightShow == null) {
                break missingId;
            }

            id = R.id.llytWeatherHighlightShow;
            LinearLayout llytWeatherHighlightShow = ViewBindings.findChildViewById(rootView, id);
            if (llytWeatherHighlightShow == null) {
                break missingId;
            }

            // The three toggles are checked after the three rows, so a layout missing both a row
            // and a toggle reports the row.
            id = R.id.toggle_aqi_show;
            SwitchButton toggleAqiShow = ViewBindings.findChildViewById(rootView, id);
            if (toggleAqiShow == null) {
                break missingId;
            }

            id = R.id.toggle_uv_show;
            SwitchButton toggleUvShow = ViewBindings.findChildViewById(rootView, id);
            if (toggleUvShow == null) {
                break missingId;
            }

            id = R.id.toggle_weather_show;
            SwitchButton toggleWeatherShow = ViewBindings.findChildViewById(rootView, id);
            if (toggleWeatherShow == null) {
                break missingId;
            }

            // The root cast is the last step, so a non-LinearLayout root is only noticed once all
            // seven children were found.
            return new SmartNotificationSettingsBinding((LinearLayout) rootView, commAppBar,
                    llytAqiHighlightShow, llytUvHighlightShow, llytWeatherHighlightShow,
                    toggleAqiShow, toggleUvShow, toggleWeatherShow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
