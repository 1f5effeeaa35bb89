/*
 * Wraps an hourly forecast as a summary, an icon and a list of DataHour entries. The list is
 * carried through a Parcel with each entry handled by DataHour's own parcel code. The only
 * declared constructor is private and reads from a Parcel.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Hourly : Serializable, Parcelable {
    var summary: String? = null
    var icon: String? = null
    var data: ArrayList<DataHour>? = null

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.summary)
        parcel.writeString(this.icon)
        // Each element goes through DataHour.writeToParcel. A null list is preserved, so
        // createTypedArrayList returns null.
        parcel.writeTypedList(this.data)
    }

    override fun describeContents(): Int {
        return 0
    }

    private constructor(parcel: Parcel) {
        this.summary = parcel.readString()
        this.icon = parcel.readString()
        this.data = parcel.createTypedArrayList(DataHour.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<Hourly> {
        override fun createFromParcel(parcel: Parcel) = Hourly(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Hourly>(size)
    }
}
