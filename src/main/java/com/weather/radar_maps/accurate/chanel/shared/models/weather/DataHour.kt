/*
 * Holds one hour of forecast data in seventeen public fields. It is carried through a Parcel,
 * nested inside Hourly's list, and is the source for Currently's copy constructor. writeToParcel
 * and the private Parcel constructor must keep the same field order and types. The field set is
 * mirrored in Currently, so adding, removing or retyping a field here needs matching edits there.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class DataHour : Serializable, Parcelable {
    var summary: String? = null
    var icon: String? = null
    var pressure: Double = 0.toDouble()
    var cloudCover: Double = 0.toDouble()
    var visibility: Double = 0.toDouble()
    var apparentTemperature: Double = 0.toDouble()
    var precipType: String? = null
    var precipIntensity: Double = 0.toDouble()
    var temperature: Double = 0.toDouble()
    var dewPoint: Double = 0.toDouble()
    var ozone: String? = null
    /**
     * A Long, written with writeLong. The other numeric fields are Doubles.
     */
    var time: Long = 0
    var windSpeed: Double = 0.toDouble()
    var humidity: Double = 0.toDouble()
    var windBearing: Double = 0.toDouble()
    var precipProbability: Double = 0.toDouble()
    var uvIndex: String? = null

    /**
     * Fixes the parcel layout. For example, if temperature and dewPoint swap places here but not
     * in the constructor, each value lands in the other's field.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.summary)
        parcel.writeString(this.icon)
        parcel.writeDouble(this.pressure)
        parcel.writeDouble(this.cloudCover)
        parcel.writeDouble(this.visibility)
        parcel.writeDouble(this.apparentTemperature)
        parcel.writeString(this.precipType)
        parcel.writeDouble(this.precipIntensity)
        parcel.writeDouble(this.temperature)
        parcel.writeDouble(this.dewPoint)
        parcel.writeString(this.ozone)
        parcel.writeLong(this.time)
        parcel.writeDouble(this.windSpeed)
        parcel.writeDouble(this.humidity)
        parcel.writeDouble(this.windBearing)
        parcel.writeDouble(this.precipProbability)
        parcel.writeString(this.uvIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The only declared constructor. It reads fields in exactly the order writeToParcel wrote
     * them.
     */
    private constructor(parcel: Parcel) {
        this.summary = parcel.readString()
        this.icon = parcel.readString()
        this.pressure = parcel.readDouble()
        this.cloudCover = parcel.readDouble()
        this.visibility = parcel.readDouble()
        this.apparentTemperature = parcel.readDouble()
        this.precipType = parcel.readString()
        this.precipIntensity = parcel.readDouble()
        this.temperature = parcel.readDouble()
        this.dewPoint = parcel.readDouble()
        this.ozone = parcel.readString()
        this.time = parcel.readLong()
        this.windSpeed = parcel.readDouble()
        this.humidity = parcel.readDouble()
        this.windBearing = parcel.readDouble()
        this.precipProbability = parcel.readDouble()
        this.uvIndex = parcel.readString()
    }

    /**
     * Hourly passes this CREATOR to createTypedArrayList to rebuild its entries.
     */
    companion object CREATOR : Parcelable.Creator<DataHour> {
        override fun createFromParcel(parcel: Parcel) = DataHour(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DataHour>(size)
    }
}
