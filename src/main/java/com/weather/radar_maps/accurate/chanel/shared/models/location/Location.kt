/*
 * Holds one latitude and longitude pair as mutable doubles that can travel through a Parcel or
 * Java serialization.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.location

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Location(var lat: Double, var lng: Double) : Serializable, Parcelable {
    /**
     * Writes lng before lat. The Parcel constructor reads them in that same order, so both sides
     * must change together or the two values swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lng)
        parcel.writeDouble(lat)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts from 0.0, 0.0 through the primary constructor, then overwrites both values with the
     * ones from the parcel.
     */
    private constructor(parcel: Parcel) : this(0.0, 0.0) {
        lng = parcel.readDouble()
        lat = parcel.readDouble()
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
