package app.widget

import android.content.Context
import config.PrefsStore
import org.json.JSONObject
import app.ads4.PremiumManager

/**
 * Persists each widget's address as JSON keyed by widget id, e.g. {"12": {"address_id": "...",
 * "address_position": 1}}; updating marks are held in memory only.
 */
object WidgetStateStore {
    fun getAddressPosition(context: Context, appWidgetId: Int): Int {
        try {
            val baseArrayStr = PremiumManager.getWidgetAppIds(context)
            // An empty stored string is read as an empty object, so the lookup below throws and
            // the default path runs.
            val jsonArrayAddress = JSONObject(if (baseArrayStr.isEmpty()) "{}" else baseArrayStr)

            // Get address object by id
            val addressJson = jsonArrayAddress.getJSONObject(appWidgetId.toString())
            // Get the position
            val addressPosition = addressJson.getInt("address_position")

            // Return addressPosition value
            return addressPosition
        } catch (e: Exception) {
            // Nothing stored for this widget yet: save the default position, then reset the default to 0
            val latestPosition = PrefsStore.getInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION", 0)
            saveAddress(context, appWidgetId, "", latestPosition)
            PrefsStore.putInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION", 0)

            return latestPosition
        }
    }

    fun saveAddress(context: Context, appWidgetId: Int, addressId: String?, addressPosition: Int) {
        try {
            val baseArrayStr = PremiumManager.getWidgetAppIds(context)
            val jsonArrayAddress = JSONObject(if (baseArrayStr.isEmpty()) "{}" else baseArrayStr)

            val storedAddress = JSONObject()
            storedAddress.put("address_id", addressId)
            storedAddress.put("address_position", addressPosition)
            jsonArrayAddress.put(appWidgetId.toString(), storedAddress)

            // The whole map is rewritten on each save; a parse or write failure is swallowed and
            // the stored value stays as it was.
            PremiumManager.setWidgetAppIds(context, jsonArrayAddress.toString())
        } catch (e: Exception) {
        }
    }

    // Some functions to avoid frequent updating of the widget

    /**
     * Marks the widget as being updated now
     */
    fun markUpdating(appWidgetId: Int) {
        lastUpdateTimes[appWidgetId] = System.currentTimeMillis()
    }

    /**
     * Clears the widget's update mark
     */
    fun clearUpdating(appWidgetId: Int) {
        lastUpdateTimes.remove(appWidgetId)
    }

    /**
     * Gets the time the widget was marked as updating, or 0 if it is not marked
     */
    fun getUpdatingTime(appWidgetId: Int): Long {
        // Zero means not marked; the delayed draws use that value to decide whether to skip.
        return lastUpdateTimes[appWidgetId] ?: 0
    }

    /**
     * Check if the widget has been recently updated
     */
    fun isRecentlyUpdated(appWidgetId: Int): Boolean {
        val last = lastUpdateTimes[appWidgetId] ?: return false
        // Recent means marked within the last 60,000 ms, i.e. 60 s.
        return (System.currentTimeMillis() - last) < 60_000
    }

    private val lastUpdateTimes: MutableMap<Int, Long> = HashMap()
}
