/*
 * Holds typed references to the notification settings screen's views, so callers reach each row,
 * switch, lock image and the app bar without repeated lookups. inflate builds the layout from
 * R.layout.notification_settings_frmt and hands the new root to bind. bind finds every required
 * child by ID in a fixed order and either returns a fully populated instance or throws with the
 * resource name of the first ID it could not find. All fields are final and set once in the
 * constructor, so a binding reflects the view tree at bind time and does not follow later changes
 * to it.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

/**
 * NotificationSettingsBinding - ViewBinding for notification settings layout.
 */
public final class NotificationSettingsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView autoDetectionText;

    @NonNull
    public final CommAppbar appBar;

    @NonNull
    public final ImageView hurricaneLockImage;

    @NonNull
    public final ImageView lightningLockImage;

    @NonNull
    public final LinearLayout dailyNotiLayout;

    @NonNull
    public final LinearLayout hurricaneTrackerLayout;

    @NonNull
    public final LinearLayout lightningTrackerLayout;

    @NonNull
    public final LinearLayout nextHourPrecipLayout;

    @NonNull
    public final LinearLayout ongoingNotiLayout;

    @NonNull
    public final LinearLayout severeWeatherAlertLayout;

    @NonNull
    public final LinearLayout smartDialogLayout;

    @NonNull
    public final LinearLayout tempChangeNotiLayout;

    @NonNull
    public final LinearLayout workerLogListLayout;

    @NonNull
    public final TextView hintText;

    /**
     * The four toggles come from the SwitchButton library, and bind requires each of them, found
     * by its own toggle_ ID.
     */
    @NonNull
    public final SwitchButton hurricaneTrackerSwitch;

    @NonNull
    public final SwitchButton lightningTrackerSwitch;

    @NonNull
    public final SwitchButton precipAlertSwitch;

    @NonNull
    public final SwitchButton tempChangeSwitch;

    /**
     * Stores each argument as given, with no checks; bind is the path that ensures none is null,
     * so a direct caller must pass views that already exist in the tree.
     */
    public NotificationSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView autoDetectionText,
            @NonNull CommAppbar appBar,
            @NonNull ImageView hurricaneLockImage,
            @NonNull ImageView lightningLockImage,
            @NonNull LinearLayout dailyNotiLayout,
            @NonNull LinearLayout hurricaneTrackerLayout,
            @NonNull LinearLayout lightningTrackerLayout,
            @NonNull LinearLayout nextHourPrecipLayout,
            @NonNull LinearLayout ongoingNotiLayout,
            @NonNull LinearLayout severeWeatherAlertLayout,
            @NonNull LinearLayout smartDialogLayout,
            @NonNull LinearLayout tempChangeNotiLayout,
            @NonNull LinearLayout workerLogListLayout,
            @NonNull TextView hintText,
            @NonNull SwitchButton hurricaneTrackerSwitch,
            @NonNull SwitchButton lightningTrackerSwitch,
            @NonNull SwitchButton precipAlertSwitch,
            @NonNull SwitchButton tempChangeSwitch) {
        this.rootView = rootView;
        this.autoDetectionText = autoDetectionText;
        this.appBar = appBar;
        this.hurricaneLockImage = hurricaneLockImage;
        this.lightningLockImage = lightningLockImage;
        this.dailyNotiLayout = dailyNotiLayout;
        this.hurricaneTrackerLayout = hurricaneTrackerLayout;
        this.lightningTrackerLayout = lightningTrackerLayout;
        this.nextHourPrecipLayout = nextHourPrecipLayout;
        this.ongoingNotiLayout = ongoingNotiLayout;
        this.severeWeatherAlertLayout = severeWeatherAlertLayout;
        this.smartDialogLayout = smartDialogLayout;
        this.tempChangeNotiLayout = tempChangeNotiLayout;
        this.workerLogListLayout = workerLogListLayout;
        this.hintText = hintText;
        this.hurricaneTrackerSwitch = hurricaneTrackerSwitch;
        this.lightningTrackerSwitch = lightningTrackerSwitch;
        this.precipAlertSwitch = precipAlertSwitch;
        this.tempChangeSwitch = tempChangeSwitch;
    }

    /**
     * Meets the ViewBinding contract with the narrower LinearLayout return type, so callers get
     * the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent forced to false, so layout params are derived from parent while
     * the view stays detached, then adds the view by hand only when asked; with attachToParent
     * true, parent must be non-null because addView is called on it. The root then always goes
     * through bind, so a layout that lacks any required ID throws here.
     */
    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_settings_frmt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sits inside the labelled block; the first one that returns null breaks out past
     * the constructor call, and the method throws instead of returning. Because every step writes
     * its ID into id before searching, id names the missing view whenever the break happens.
     */
    @NonNull
    public static NotificationSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives the break and can be turned into a
        // resource name for the error.
        int id;
        missingId: {
            id = R.id.auto_detection_text;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself. The result is cast to the declared type on assignment, so a view
            // with this ID but a different class throws ClassCastException instead of reaching the
            // null check.
            TextView autoDetectionText = ViewBindings.findChildViewById(rootView, id);
            if (autoDetectionText == null) {
                break missingId;
            }

            id = R.id.commAppBar;
            CommAppbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.imgv_lock_hurricane_tracker;
            ImageView hurricaneLockImage = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneLockImage == null) {
                break missingId;
            }

            id = R.id.imgv_lock_lightning_tracker;
            ImageView lightningLockImage = ViewBindings.findChildViewById(rootView, id);
            if (lightningLockImage == null) {
                break missingId;
            }

            id = R.id.llyt_daily_noti;
            LinearLayout dailyNotiLayout = ViewBindings.findChildViewById(rootView, id);
            if (dailyNotiLayout == null) {
                break missingId;
            }

            id = R.id.llyt_hurricane_tracker;
            LinearLayout hurricaneTrackerLayout = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneTrackerLayout == null) {
                break missingId;
            }

            id = R.id.llyt_lightning_tracker;
            LinearLayout lightningTrackerLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightningTrackerLayout == null) {
                break missingId;
            }

            id = R.id.llyt_next_hour_precipitation;
            LinearLayout nextHourPrecipLayout = ViewBindings.findChildViewById(rootView, id);
            if (nextHourPrecipLayout == null) {
                break missingId;
            }

            id = R.id.llyt_ongoing_noti;
            LinearLayout ongoingNotiLayout = ViewBindings.findChildViewById(rootView, id);
            if (ongoingNotiLayout == null) {
                break missingId;
            }

            id = R.id.llyt_severe_weather_alert;
            LinearLayout severeWeatherAlertLayout = ViewBindings.findChildViewById(rootView, id);
            if (severeWeatherAlertLayout == null) {
                break missingId;
            }

            id = R.id.llytSmartDialog;
            LinearLayout smartDialogLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartDialogLayout == null) {
                break missingId;
            }

            id = R.id.llyt_temperature_change_notification;
            LinearLayout tempChangeNotiLayout = ViewBindings.findChildViewById(rootView, id);
            if (tempChangeNotiLayout == null) {
                break missingId;
            }

            id = R.id.llyt_worker_log_list;
            LinearLayout workerLogListLayout = ViewBindings.findChildViewById(rootView, id);
            if (workerLogListLayout == null) {
                break missingId;
            }

            id = R.id.text_hint;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.toggle_hurricane_tracker;
            SwitchButton hurricaneTrackerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hurricaneTrackerSwitch == null) {
                break missingId;
            }

            id = R.id.toggle_lightning_tracker;
            SwitchButton lightningTrackerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (lightningTrackerSwitch == null) {
                break missingId;
            }

            id = R.id.toggle_precip_alert;
            SwitchButton precipAlertSwitch = ViewBindings.findChildViewById(rootView, id);
            if (precipAlertSwitch == null) {
                break missingId;
            }

            id = R.id.toggle_temp_change;
            SwitchButton tempChangeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tempChangeSwitch == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; the cast assumes the layout root is a
            // LinearLayout and throws ClassCastException otherwise.
            return new NotificationSettingsBinding((LinearLayout) rootView, autoDetectionText, appBar,
                    hurricaneLockImage, lightningLockImage, dailyNotiLayout, hurricaneTrackerLayout,
                    lightningTrackerLayout, nextHourPrecipLayout, ongoingNotiLayout, severeWeatherAlertLayout,
                    smartDialogLayout, tempChangeNotiLayout, workerLogListLayout, hintText, hurricaneTrackerSwitch,
                    lightningTrackerSwitch, precipAlertSwitch, tempChangeSwitch);
        }
        // Example: if auto_detection_text is found but commAppBar is not, id still holds
        // R.id.commAppBar here, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
