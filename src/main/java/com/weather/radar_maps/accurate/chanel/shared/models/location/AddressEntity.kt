/*
 * Stores one address along with optional geometry, an id, two flags and an update timestamp, and
 * moves it through a Parcel or Java serialization. The Parcel constructor reads fields in the
 * order writeToParcel writes them, nesting Geometry and its Location as Parcelables. The lat and
 * lng getters reach through geometry.location.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.location

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class AddressEntity() : Serializable, Parcelable {
    var formatted_address: String? = null
    var geometry: Geometry? = null
    var id: Int = 0
    var isCurrentAddress: Boolean = false
    var isDetectByGps: Boolean = false
    var updatedTime: Long = 0

    /**
     * Sets only the address text. The id stays 0, both flags false, geometry null and updatedTime
     * 0.
     */
    constructor(formatted_address: String?) : this() {
        this.formatted_address = formatted_address
    }

    private constructor(parcel: Parcel) : this() {
        formatted_address = parcel.readString()
        // Passes Geometry's class loader so readParcelable can rebuild the nested object. A
        // geometry written as null reads back as null.
        geometry = parcel.readParcelable(Geometry::class.java.classLoader)
        id = parcel.readInt()
        // Booleans travel as single bytes, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isCurrentAddress = parcel.readByte().toInt() != 0
        isDetectByGps = parcel.readByte().toInt() != 0
        updatedTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formatted_address)
        parcel.writeParcelable(geometry, flags)
        parcel.writeInt(id)
        parcel.writeByte((if (isCurrentAddress) 1 else 0).toByte())
        parcel.writeByte((if (isDetectByGps) 1 else 0).toByte())
        parcel.writeLong(updatedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * If geometry or location is null, !! throws and the exception is caught, so the result is
     * 0.0. That means a missing position looks the same as a real 0.0 latitude. lng follows the
     * same rule.
     */
    val lat: Double
        get() {
            var latData = 0.0
            try {
                latData = geometry!!.location!!.lat
            } catch (ignored: Exception) {
            }

            return latData
        }

    val lng: Double
        get() {
            var lngData = 0.0
            try {
                lngData = geometry!!.location!!.lng
            } catch (ignored: Exception) {
            }

            return lngData
        }

    companion object CREATOR : Parcelable.Creator<AddressEntity> {
        override fun createFromParcel(parcel: Parcel): AddressEntity {
            return AddressEntity(parcel)
        }

        override fun newArray(size: Int): Array<AddressEntity?> {
            return arrayOfNulls(size)
        }
    }
}
