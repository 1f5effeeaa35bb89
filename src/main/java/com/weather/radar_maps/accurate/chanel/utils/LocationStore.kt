/*
 * Keeps the user's saved places and the device's current location in SharedPreferences, and builds
 * the list of places shown to the user. Saved places are stored as a JSON array under
 * WEATHER_LIST. The current location is a JSON object in a separate preferences file, and Gson
 * reads both back into fresh lists. Every save method sets state to 2. loadAddressList checks
 * state to choose between returning its in-memory list, rebuilding it from cached entries, or
 * rereading everything. The current-location entry goes into that list at an index kept in
 * PrefsStore, and only when there are no saved places or the user enabled it.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.Logger
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import config.PrefsStore

object LocationStore {
    /**
     * Names the preferences file that holds the current location, and is also the object that
     * getObjectAddress and saveObjectAddress lock on.
     */
    var objectSpName = "syncSaveObjectSPR"

    /**
     * Current-location entry that loadAddressList inserts into the shown list; when no usable
     * location is stored, it is a blank entry with only isCurrentAddress set.
     */
    var currentAddress: AddressEntity? = null
    /**
     * Copy of the saved places taken by loadAddressList; with state 1 it is reused once filled,
     * with other states it is cleared and reloaded.
     */
    private var cachedAddresses: ArrayList<AddressEntity>? = null
    private var manageLocation: AddressEntity? = null
    /**
     * The shown list: saved places plus, when the rule applies, the current-location entry.
     * Callers only ever get copies of it.
     */
    private var _addressList: MutableList<AddressEntity> = mutableListOf()

    /**
     * Drives loadAddressList: 0 returns the built list if non-empty, 1 rebuilds it around a
     * freshly read current location, 2 rebuilds it after a save, and any other value (such as the
     * 3 set by clearState) rereads everything.
     */
    var state: Int = 0

    fun clearState() {
        // Forces the next loadAddressList to reread the saved places and the current location.
        state = 3
    }

    fun isSyncing(): Boolean {
        // Background GPS is needed only while the current-location entry is listed: with no saved
        // places, or when the user enabled it (the same rule as loadAddressList).
        return getWeatherList(CommApplication.getAppContext()).isEmpty() || PrefsStore.getBoolean("KEY_ENABLE_CURRENT_LOCATION")
    }

    fun clearManageLocation() {
        manageLocation = null
    }

    /**
     * Appends without checking for duplicates (containsAddress is a separate check); saving
     * through saveWeatherList sets state to 2, so the next loadAddressList picks up the new place.
     */
    fun addAddress(context: Context, addressEntity: AddressEntity?) {
        addressEntity ?: return
        val addressList = getWeatherList(context);
        addressList.add(addressEntity)
        saveWeatherList(context, addressList)
    }

    /**
     * Returns null when nothing has been stored, because the missing key gives a null string and
     * Gson turns null input into null. The lock serializes this read with saveObjectAddress.
     */
    fun getObjectAddress(): AddressEntity? {
        var addressEntity: AddressEntity? = null
        val context = CommApplication.getAppContext()

        synchronized(LocationStore.objectSpName) {
            val sharedPreferenceFeed = context.getSharedPreferences(
                LocationStore.objectSpName,
                Context.MODE_PRIVATE
            )
            val piFeedJson = sharedPreferenceFeed.getString(
                "KEY_OBJECT_ADDRESS",
                null
            )

            val type = object : TypeToken<AddressEntity>() {}.type
            addressEntity = Gson().fromJson(piFeedJson, type)
        }
        return addressEntity
    }

    /**
     * Reads a JSON array of places saved under keyName. A missing key gives an empty list, and a
     * parse failure is printed and also gives an empty list. The result is a new ArrayList, so
     * callers may change it freely.
     */
    fun getAddressesByKey(context: Context, keyName: String): ArrayList<AddressEntity> {
        val listKey = ArrayList<AddressEntity>()

        try {
            //shared preferences
            val sharedPreferenceFeed = context.getSharedPreferences(
                "com.weather.radar_maps.accurate.chanel.WEATHER_APP",
                Context.MODE_PRIVATE
            )

            if (sharedPreferenceFeed.contains(keyName)) {
                val listJson = sharedPreferenceFeed.getString(
                    keyName,
                    null
                )
                var entities = Gson().fromJson(listJson, Array<AddressEntity>::class.java)
                return ArrayList(entities.toList())
            } else {
                return ArrayList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listKey
    }

    /**
     * Same lookup as getAddressesByKey but for a single JSON object; a missing key or a parse
     * failure gives null.
     */
    fun getAddressByKey(context: Context, keyName: String): AddressEntity? {
        var address: AddressEntity? = null
        try {
            //preferences
            val sharedPreferenceFeed = context.getSharedPreferences(
                "com.weather.radar_maps.accurate.chanel.WEATHER_APP",
                Context.MODE_PRIVATE
            )

            if (sharedPreferenceFeed.contains(keyName)) {
               return Gson().fromJson(sharedPreferenceFeed.getString(keyName, null), AddressEntity::class.java)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return address
    }

    /**
     * Joins the two values as "lat,lng" and strips characters up to and including space from both
     * ends. It scans inward from the start until a visible character, then inward from the end.
     * For 12.5 and 3.0 the result is "12.5,3.0"; a null value appears as the text "null". An
     * exception is logged and gives an empty string.
     */
    fun formatCoordinates(latitude: Double?, longitude: Double?): String? {

        try {
            val coordinates = "$latitude,$longitude"
            var startIndex = 0
            var endIndex = coordinates.length - 1
            var startFound = false

            // The string always holds a comma, so the start scan stops at or before it; startIndex
            // therefore never passes endIndex and the substring below is never empty.
            while (startIndex <= endIndex) {
                val index = if (startFound == false) startIndex else endIndex
                val match = (coordinates.get(index) <= ' ')

                if (startFound == false) {
                    if (match == false) {
                        startFound = true
                    } else {
                        startIndex += 1
                    }
                } else {
                    if (match == false) {
                        break
                    } else {
                        endIndex -= 1
                    }
                }
            }

            return coordinates.subSequence(startIndex, endIndex + 1).toString()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return ""
    }

    /**
     * Each read deserializes a new entity from the stored JSON and flags it isCurrentAddress, so
     * changes to the returned object are not stored; a read failure is logged and gives null.
     */
    val currentLocation: AddressEntity?
        get() {
            try {
                val addressEntity = getObjectAddress()
                if (addressEntity != null) {
                    addressEntity.isCurrentAddress = true
                }

                return addressEntity
            } catch (e: Exception) {
                Logger.logException(e)
                return null
            }
        }

    /**
     * Saved places under WEATHER_LIST, read the same way as getAddressesByKey: an empty list when
     * missing or unreadable, otherwise a new list that addAddress and removeAddress change and
     * write back.
     */
    fun getWeatherList(context: Context): ArrayList<AddressEntity> {
       var listKey = ArrayList<AddressEntity>()
        try {
            val sharedPreferenceFeed = context.getSharedPreferences(
                "com.weather.radar_maps.accurate.chanel.WEATHER_APP",
                Context.MODE_PRIVATE
            )

            if (sharedPreferenceFeed.contains("WEATHER_LIST")) {
                val listJson = sharedPreferenceFeed.getString(
                    "WEATHER_LIST",
                    null
                )

                var entities = Gson().fromJson(listJson, Array<AddressEntity>::class.java)
                return ArrayList(entities.toList())
            } else {
                return ArrayList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listKey
    }

    /**
     * Builds a placeholder entry once, with the manage-location label as its formatted_address,
     * and keeps returning it until clearManageLocation drops it; the next read then builds a new
     * one and reads the label again.
     */
    val manage: AddressEntity?
        get() {
            if (manageLocation == null) {
                val m = AddressEntity()
                m.formatted_address =
                    CommApplication.getAppContext()
                        .getString(R.string.lbl_manage_location)
                manageLocation = m
            }
            return manageLocation
        }

    /**
     * Locks on the class so only one caller rebuilds at a time, and always returns a copy of
     * _addressList.
     */
    fun loadAddressList(context: Context): List<AddressEntity> {
        synchronized(LocationStore::class.java) {
            // After any successful build the list holds at least one entry, because an empty saved
            // list forces the current-location entry in; an empty list here means nothing was
            // built yet, so it falls through to a reread.
            if (this.state == 0 && this._addressList.size != 0) return ArrayList(this._addressList)

            if (this.state == 1 || this.state == 2) {
                // State 1 reads the current location again but loads saved places only if none are
                // cached yet.
                if (this.state == 1) {
                    this.currentAddress = currentLocation
                    // A location without geometry is treated like none: a blank entry flagged
                    // isCurrentAddress takes its place, so the list still has a current-location
                    // row.
                    if (this.currentAddress == null || this.currentAddress!!.geometry == null) {
                        val s = AddressEntity()
                        s.isCurrentAddress = true
                        this.currentAddress = s
                    }
                    if (this.cachedAddresses == null) {
                        this.cachedAddresses = ArrayList(getWeatherList(context))
                    }
                } else {
                    // State 2 follows a save: saved places are reread, but the current location is
                    // read only if none is held yet.
                    if (this.cachedAddresses != null) {
                        this.cachedAddresses!!.clear()
                    } else {
                        this.cachedAddresses = ArrayList()
                    }
                    this.cachedAddresses!!.addAll(getWeatherList(context))
                    if (this.currentAddress == null) this.currentAddress = this.currentLocation ?: AddressEntity().also { it.isCurrentAddress = true }
                }
                this._addressList.clear()
                this._addressList.addAll(this.cachedAddresses!!)

                // Same rule as isSyncing. The stored index must lie within 0..size, where size is
                // the count of saved places. For example, with 2 saved places an index of 5 is
                // outside 0..2, so it is reset to 0 in PrefsStore and the entry goes first.
                if (this._addressList.isEmpty() || PrefsStore.getBoolean("KEY_ENABLE_CURRENT_LOCATION")) {
                    var i = PrefsStore.getInt("KEY_CURRENT_LOCATION", 0)
                    val length = this._addressList.size + 1
                    if (i < 0 || i >= length) {
                        PrefsStore.putInt("KEY_CURRENT_LOCATION", 0)
                        i = 0
                    }

                    // contains relies on AddressEntity's equals, so an entry already present is
                    // not added twice.
                    if (!this._addressList.contains(this.currentAddress)) this._addressList.add(i, (this.currentAddress)!!)
                }
                this.state = 0

                return ArrayList(this._addressList)
            }
            // Full reread for any other state, including 0 with an empty list: both the saved
            // places and the current location come from storage.
            try {
                if (this.cachedAddresses != null) {
                    this.cachedAddresses!!.clear()
                } else {
                    this.cachedAddresses = ArrayList()
                }
                this.cachedAddresses!!.addAll(getWeatherList(context))

                this._addressList.clear()
                this._addressList.addAll(this.cachedAddresses!!)

                if (this._addressList.isEmpty() || PrefsStore.getBoolean("KEY_ENABLE_CURRENT_LOCATION")) {
                    this.currentAddress = currentLocation
                    if (this.currentAddress == null || this.currentAddress!!.geometry == null) {
                        val s = AddressEntity()
                        s.isCurrentAddress = true
                        this.currentAddress = s
                    }

                    val i = PrefsStore.getInt("KEY_CURRENT_LOCATION", 0)
                    val length = this._addressList.size + 1
                    var position = 0
                    // An out-of-range index resets the preference and leaves position at 0, so the
                    // entry is inserted first.
                    if (i < 0 || i >= length) {
                        PrefsStore.putInt("KEY_CURRENT_LOCATION", position)
                    } else {
                        position = i
                    }

                    if (!this._addressList.contains(this.currentAddress)) this._addressList.add(position, (this.currentAddress)!!)
                }
                this.state = 0

                return ArrayList(this._addressList)
            } catch (e: Exception) {
                Logger.logException(e)
                return ArrayList()
            }
        }
    }

    /**
     * Compares formatted_address case-insensitively against each saved place; places without a
     * formatted_address never match, and a null argument gives false.
     */
    fun containsAddress(addressEntity: AddressEntity?, context: Context): Boolean {
        addressEntity ?: return false
        val addressList = getWeatherList(context);

        for (address in addressList) {
            if (address?.formatted_address != null
                && addressEntity.formatted_address.equals(address.formatted_address, true)) return true
        }
        return false
    }

    /**
     * A position at or past the end of the saved list leaves it unchanged. Positions count saved
     * places only, not the current-location entry that loadAddressList adds.
     */
    fun removeAddress(context: Context, position: Int) {
        val addressList = getWeatherList(context);
        if (addressList != null && addressList.size > position) {
            addressList.removeAt(position)
            saveWeatherList(context, addressList)
        }
    }

    /**
     * Writes any list as JSON under keyName. Like the other saves here, it sets state to 2, so
     * loadAddressList rebuilds from storage next time.
     */
    fun saveAddressList(context: Context, keyName: String, addressList: List<AddressEntity>) {
        try {
            val sharedPreferenceFeed = context.getSharedPreferences(
                "com.weather.radar_maps.accurate.chanel.WEATHER_APP",
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferenceFeed.edit()

            val listJson: String = Gson().toJson(addressList)
            editor.putString(keyName, listJson)
            editor.apply()
            this.state = 2
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores one entity as JSON under KEY_NOTIFICATION_ONGOING_LOCATION; it also sets state to 2,
     * though loadAddressList does not read this key.
     */
    fun saveOngoingLocation(context: Context, addressEntity: AddressEntity?) {
        try {
            val sharedPreferenceFeed = context.getSharedPreferences(
                "com.weather.radar_maps.accurate.chanel.WEATHER_APP",
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferenceFeed.edit()

            val listJson: String = Gson().toJson(addressEntity)
            editor.putString("KEY_NOTIFICATION_ONGOING_LOCATION", listJson);
            editor.apply()
            this.state = 2
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes already serialized text straight under WEATHER_LIST without parsing it;
     * getWeatherList later gives an empty list if it is not a valid JSON array.
     */
    fun saveWeatherListJson(context: Context, listJson: String) {
        try {
            val sharedPreferenceFeed = context.getSharedPreferences(
                "com.weather.radar_maps.accurate.chanel.WEATHER_APP",
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferenceFeed.edit()
            editor.putString("WEATHER_LIST", listJson)
            editor.apply()
            this.state = 2
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Write path used by addAddress and removeAddress. apply updates the in-memory preferences at
     * once and writes to disk in the background, so a getWeatherList call right after sees the new
     * list.
     */
    fun saveWeatherList(context: Context, addressList: List<AddressEntity>) {
        try {
            val sharedPreferenceFeed = context.getSharedPreferences(
                "com.weather.radar_maps.accurate.chanel.WEATHER_APP",
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferenceFeed.edit()

            val listJson: String = Gson().toJson(addressList)
            editor.putString("WEATHER_LIST", listJson)
            editor.apply()
            this.state = 2
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the location that currentLocation reads. Unlike the other saves it leaves state
     * alone, so the shown list shows the new location only when loadAddressList next reads the
     * current location.
     */
    fun saveObjectAddress(addressEntity: AddressEntity?) {
        addressEntity ?: return
        val context = CommApplication.getAppContext()

        synchronized(LocationStore.objectSpName) {
            val sharedPreferenceFeed = context.getSharedPreferences(
                LocationStore.objectSpName,
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferenceFeed.edit()

            val piFeedJson = Gson().toJson(addressEntity)
            if (piFeedJson != null) {
                editor.putString("KEY_OBJECT_ADDRESS", piFeedJson)
                editor.apply()
            }
        }
    }
}
