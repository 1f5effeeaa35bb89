/*
 * Wraps a daily forecast as a summary, an icon and a list of DataDay entries. The list is carried
 * through a Parcel by delegating each entry to DataDay's own parcel code. The only declared
 * constructor is private and reads from a Parcel.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Daily : Serializable, Parcelable {
    var summary: String? = null
    var icon: String? = null
    var data: ArrayList<DataDay>? = null

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.summary)
        parcel.writeString(this.icon)
        // Each element is written with DataDay.writeToParcel. A null list is recorded as such, so
        // createTypedArrayList hands back null rather than an empty list.
        parcel.writeTypedList(this.data)
    }

    override fun describeContents(): Int {
        return 0
    }

    private constructor(parcel: Parcel) {
        this.summary = parcel.readString()
        this.icon = parcel.readString()
        this.data = parcel.createTypedArrayList(DataDay.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<Daily> {
        override fun createFromParcel(parcel: Parcel) = Daily(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Daily>(size)
    }
}
