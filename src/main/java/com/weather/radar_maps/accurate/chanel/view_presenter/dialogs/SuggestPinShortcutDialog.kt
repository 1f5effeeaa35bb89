/*
 * Asks the user to pin a home-screen shortcut that opens SplashActivity, tagged as a shortcut
 * launch. The dialog shows itself from its constructor, and the dismiss callback is attached only
 * after that show. The add button builds and requests the pin only when a MainActivity instance is
 * live and the fragment came from the home pager, then dismisses.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.IconCompat
import app.base.BaseDialog
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import config.FeatureFlags

class SuggestPinShortcutDialog(activity: AppCompatActivity, homesSubFragment: HomesSubFragment, parentTag: String, onDismissEvent: (() -> Unit)? = null) : BaseDialog(activity) {
    init {
        setContentView(R.layout.dialog_suggest_pin_shortcut)

        applyDialogStyle()

         if (FeatureFlags.isEnabled("IS_SUGGEST_SHORTCUT_DIALOG_SHOW_X_CLOSE")) {
             findViewById<View>(R.id.llyt_close).setThrottledClickLogListener(parentTag, "SuggestPinShortcutDialog", "CloseButton") {
                 dismiss()
             }
         } else {
             // INVISIBLE, not GONE, keeps the close area's space in the layout.
             findViewById<View>(R.id.llyt_close).visibility = View.INVISIBLE
         }

        val launcherIntent = Intent(context, SplashActivity::class.java)
        // This extra marks launches that come through the pinned shortcut.
        launcherIntent.putExtra("KEY_SPLASH_LOG", "shortcut")

        findViewById<View>(R.id.bttn_add).setThrottledClickLogListener(parentTag, "SuggestPinShortcutDialog", "AddButton") {
            // In these cases the click is ignored and the dialog stays open: no live activity, or a
            // page that is only a preview (not from the home pager).
            if (MainActivity.activityRef.get() == null) return@setThrottledClickLogListener
            if (!homesSubFragment.isFromPager) return@setThrottledClickLogListener

            // The fixed id "#1" means repeated requests refer to the same shortcut; setAction
            // changes launcherIntent itself and returns it.
            val shortcut = ShortcutInfoCompat.Builder(context, "#1")
                .setIntent(launcherIntent.setAction(Intent.ACTION_MAIN))
                .setShortLabel(context.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setAlwaysBadged()
                .build()
            // No callback is passed, so the outcome is not observed, and the dialog is dismissed
            // whether or not the launcher accepted the request.
            ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
            dismiss()
        }

        show()

        // call after the first show
        setOnDismissListener { onDismissEvent?.invoke() }
    }

    companion object
}
