/*
 * Holds current conditions in the same seventeen fields as DataHour. An instance is built either
 * by copying a DataHour field by field or by reading a Parcel through CREATOR. writeToParcel and
 * the private Parcel constructor are a matched pair: Parcel stores no field names, so both must
 * handle the same values in the same order with the same types. Adding a field means touching the
 * DataHour constructor, writeToParcel and the Parcel constructor.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Currently : Serializable, Parcelable {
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
     * Long rather than Double, so it uses writeLong and readLong; changing its type means changing
     * both parcel methods.
     */
    var time: Long = 0
    var windSpeed: Double = 0.toDouble()
    var humidity: Double = 0.toDouble()
    var windBearing: Double = 0.toDouble()
    var precipProbability: Double = 0.toDouble()
    var uvIndex: String? = null

    /**
     * Copies all seventeen fields from the hourly entry. A field added to both classes but not
     * copied here keeps its default of null or 0.
     */
    constructor(dataHour: DataHour) {
        this.summary = dataHour.summary
        this.icon = dataHour.icon
        this.pressure = dataHour.pressure
        this.cloudCover = dataHour.cloudCover
        this.visibility = dataHour.visibility
        this.apparentTemperature = dataHour.apparentTemperature
        this.precipType = dataHour.precipType
        this.precipIntensity = dataHour.precipIntensity
        this.temperature = dataHour.temperature
        this.dewPoint = dataHour.dewPoint
        this.ozone = dataHour.ozone
        this.time = dataHour.time
        this.windSpeed = dataHour.windSpeed
        this.humidity = dataHour.humidity
        this.windBearing = dataHour.windBearing
        this.precipProbability = dataHour.precipProbability
        this.uvIndex = dataHour.uvIndex
    }

    /**
     * The write order is the whole wire format. For example, if pressure is written before
     * cloudCover but read after it, the two values are silently swapped. A String/Double mismatch
     * misaligns every value read after it. The flags argument is not used.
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

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must read in exactly the order and types used by writeToParcel. Strings written as null come
     * back as null.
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
     * The name CREATOR is what Android looks up when unparceling this class. newArray returns an
     * array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Currently> {
        override fun createFromParcel(parcel: Parcel) = Currently(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Currently>(size)
    }
}
