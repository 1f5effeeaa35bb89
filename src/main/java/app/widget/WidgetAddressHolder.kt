/*
 * Keeps each widget's position in the saved address list: resolveAddress clamps a stored position
 * to the list and saves it, while moveNext and movePrevious step it with wrap-around and then ask
 * WidgetUpdater to redraw. Each save goes through WidgetStateStore with the position and an id
 * built by LocationStore.formatCoordinates from the chosen address. getWeather only reads cached
 * weather by key.
 */
package app.widget

import alvirix.module.common.utils.Logger
import android.content.Context
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils

class WidgetAddressHolder {

    companion object {

        /**
         * Resolves the address entity at [addressPosition], clamped to the saved list,
         * and stores the resolved position for the widget.
         */
        fun resolveAddress(context: Context, addressPosition: Int, appWidgetId: Int): AddressEntity? {
            val addressList = com.weather.radar_maps.accurate.chanel.utils.LocationStore
                .loadAddressList(context)

            if (addressList.isEmpty()) {
                // No saved addresses: reset the stored position to 0
                WidgetStateStore.saveAddress(context, appWidgetId, "", 0)
                // A null result makes handleAction skip the widget, leaving its last drawing.
                return null
            }

            // Clamp cursor to the valid range of the current address list
            val safePosition = addressPosition.coerceIn(0, addressList.size - 1)
            // With three addresses, a stored 5 resolves to index 2 and -1 to 0; a null entry there
            // returns null without saving.
            val addressEntity = addressList[safePosition] ?: return null

            // Persist the resolved position
            val addressId = LocationStore.formatCoordinates(addressEntity.lat, addressEntity.lng)
            // Even an unchanged position rewrites the widget's stored entry with the current
            // address id.
            WidgetStateStore.saveAddress(context, appWidgetId, addressId, safePosition)

            return addressEntity
        }

        /**
         * key is "keyWeatherCurrentAddress" or "lat,lng" as built in handleAction.
         */
        fun getWeather(context: Context, key: String): WeatherEntity? {
            return WeatherUtils.getWeatherData(context, key)
        }

        /**
         * Moves to the next saved address, wrapping around to the first one
         */
        fun moveNext(context: Context, appWidgetId: Int) {
            val addressArray = com.weather.radar_maps.accurate.chanel.utils.LocationStore
                .loadAddressList(context)
            val store = WidgetStateStore
            // If nothing is stored yet, this read itself saves the default position.
            var addressPosition = store.getAddressPosition(context, appWidgetId)

            Logger.log("[$appWidgetId]: $addressPosition")

            if (addressArray.isNotEmpty()) {
                // With three addresses, position 2 or anything past the end wraps to 0, and
                // position 0 moves to 1.
                if (addressPosition >= addressArray.size - 1) {
                    // Circle back to the 0 index of the array list
                    val addressEntity = addressArray[0] ?: return
                    val addressId = com.weather.radar_maps.accurate.chanel.utils.LocationStore
                        .formatCoordinates(addressEntity.lat, addressEntity.lng)
                    store.saveAddress(context, appWidgetId, addressId, 0)
                } else {
                    // Next position
                    addressPosition++
                    val addressEntity = addressArray[addressPosition] ?: return
                    val addressId = com.weather.radar_maps.accurate.chanel.utils.LocationStore
                        .formatCoordinates(addressEntity.lat, addressEntity.lng)
                    store.saveAddress(context, appWidgetId, addressId, addressPosition)
                }
            }

            // The redraw is requested even when the address list is empty and nothing was saved.
            WidgetUpdater.updateAppWidget(context, appWidgetId)

            Logger.log("-> [$appWidgetId]: ${store.getAddressPosition(context, appWidgetId)}")
        }

        /**
         * Moves to the previous saved address, wrapping around to the last one
         */
        fun movePrevious(context: Context, appWidgetId: Int) {
            val addressArray = com.weather.radar_maps.accurate.chanel.utils.LocationStore
                .loadAddressList(context)
            val store = WidgetStateStore
            var addressPosition = store.getAddressPosition(context, appWidgetId)

            Logger.log("[$appWidgetId]: $addressPosition")

            if (addressArray.isNotEmpty()) {
                // With three addresses, position 0, a negative one or one beyond index 2 wraps to
                // 2, and position 2 moves to 1.
                if (addressPosition <= 0 || addressPosition > addressArray.size - 1) {
                    // Circle to the last position of the array list
                    val addressEntity = addressArray[addressArray.size - 1] ?: return
                    val addressId = com.weather.radar_maps.accurate.chanel.utils.LocationStore
                        .formatCoordinates(addressEntity.lat, addressEntity.lng)
                    store.saveAddress(context, appWidgetId, addressId, addressArray.size - 1)
                } else {
                    // Previous position
                    addressPosition--
                    val addressEntity = addressArray[addressPosition] ?: return
                    val addressId = com.weather.radar_maps.accurate.chanel.utils.LocationStore
                        .formatCoordinates(addressEntity.lat, addressEntity.lng)
                    store.saveAddress(context, appWidgetId, addressId, addressPosition)
                }
            }

            // As in moveNext, the redraw is requested even with an empty list.
            WidgetUpdater.updateAppWidget(context, appWidgetId)

            Logger.log("-> [$appWidgetId]: ${store.getAddressPosition(context, appWidgetId)}")
        }
    }
}
