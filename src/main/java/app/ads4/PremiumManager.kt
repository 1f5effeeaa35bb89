/*
 * Tracks whether the user counts as pro and whether ads are hidden, backed by PrefsStore booleans.
 * It also keeps a widget app-ID string in its own SharedPreferences file. Pro status is read from
 * storage once and then cached in memory. setProPurchased updates the cache and storage together.
 */
package app.ads4

import alvirix.module.common.CommApplication
import android.content.Context
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore

internal object PremiumManager {

    private var prefsName = "syncWidgetIDUpdateDate"

    var cachedProStatus: Boolean? = null

    fun isProUser(): Boolean {
        // Debug builds can force pro through ALPHA_TEST_PRO. With the premium flag off, every user
        // counts as pro.
        if (BuildFlags.isDebugBuild() && PrefsStore.getBoolean("ALPHA_TEST_PRO")) return true
        if (!FeatureFlags.isEnabled("IS_PREMIUM_ENABLED")) return true
        // The cache is assigned only on a miss, so a stored value changed outside setProPurchased
        // is not seen while cachedProStatus is set.
        return cachedProStatus ?: PrefsStore.getBoolean("key_upgrade_pro_purchased")
            .also { cachedProStatus = it }
    }

    fun getWidgetAppIds(ctx: Context?): String {
        // Both widget methods lock on the same prefsName object. A null context falls back to the
        // app context.
        synchronized(prefsName) {
            val context = ctx ?: CommApplication.getAppContext()
            // Mode 0 is Context.MODE_PRIVATE.
            val prefs = context.getSharedPreferences(prefsName, 0)
            // The key is prefixed with the package name. A missing entry yields an empty string.
            return prefs.getString(context.packageName + ".WIDGET_APP_IDS", "") ?: ""
        }
    }

    fun setWidgetAppIds(ctx: Context?, ids: String) {
        synchronized(prefsName) {
            val context = ctx ?: CommApplication.getAppContext()
            val prefs = context.getSharedPreferences(prefsName, 0)
            val editor = prefs.edit()
            editor.putString(context.packageName + ".WIDGET_APP_IDS", ids)
            // apply writes to disk asynchronously, but getWidgetAppIds sees the new value at once.
            editor.apply()
        }
    }

    fun setProPurchased(purchased: Boolean) {
        cachedProStatus = purchased
        PrefsStore.putBoolean("key_upgrade_pro_purchased", purchased)
    }

    fun isAdHidden(): Boolean = PrefsStore.getBoolean("key_is_hide_ad")

    fun isFreeTierLimited(): Boolean {
        return false
    }

    fun setAdHidden(hidden: Boolean) {
        PrefsStore.putBoolean("key_is_hide_ad", hidden)
    }

}
