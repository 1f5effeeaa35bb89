/*
 * Carries a units string and a list of source names through a Parcel. Both fields are private and
 * have no accessors in this class.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Flags : Serializable, Parcelable {
    private var units: String? = null
    private var sources: ArrayList<String>? = null

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.units)
        // A null list is written as null, and createStringArrayList then returns null on the read
        // side.
        parcel.writeStringList(this.sources)
    }

    override fun describeContents(): Int {
        return 0
    }

    private constructor(parcel: Parcel) {
        this.units = parcel.readString()
        this.sources = parcel.createStringArrayList()
    }

    companion object CREATOR : Parcelable.Creator<Flags> {
        override fun createFromParcel(parcel: Parcel) = Flags(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Flags>(size)
    }
}
