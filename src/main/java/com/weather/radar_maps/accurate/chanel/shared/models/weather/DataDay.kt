/*
 * Holds one day of forecast data in 29 fields, some public and some private, with Parcel support
 * and a JSON-based copy. writeToParcel and the private Parcel constructor must process the same 29
 * values in the same order and with the same types. copy() goes through Gson instead and needs no
 * parcel order. Similar-looking fields have different types (apparentTemperatureMax is Double,
 * apparentTemperatureMin is String), so check each declaration before changing its read or write
 * call.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

import java.io.Serializable

class DataDay : Serializable, Parcelable {
    var sunsetTime: Long = 0
    var icon: String? = null
    var summary: String? = null
    /**
     * Private fields have no accessors here, yet they still travel through the Parcel and through
     * Gson in copy().
     */
    private var temperatureMinTime: Double = 0.toDouble()
    private var precipIntensityMaxTime: Double = 0.toDouble()
    var visibility: Double = 0.toDouble()
    var precipIntensity: Double = 0.toDouble()
    private var precipIntensityMax: String? = null
    var ozone: String? = null
    var time: Long = 0
    private var apparentTemperatureMaxTime: String? = null
    private var temperatureMaxTime: Double = 0.toDouble()
    var pressure: Double = 0.toDouble()
    var cloudCover: Double = 0.toDouble()
    private var apparentTemperatureMinTime: String? = null
    var temperatureMin: Double = 0.toDouble()
    var precipType: String? = null
    var dewPoint: Double = 0.toDouble()
    var sunriseTime: Long = 0
    var windSpeed: Double = 0.toDouble()
    var humidity: Double = 0.toDouble()
    private var moonPhase: String? = null
    private var apparentTemperatureMax: Double = 0.toDouble()
    var windBearing: Double = 0.toDouble()
    var precipProbability: Double = 0.toDouble()
    private var apparentTemperatureMin: String? = null
    var temperatureMax: Double = 0.toDouble()
    var uvIndex: String? = null
    private var uvIndexTime: Long = 0

    /**
     * Makes a new DataDay by serializing this one to JSON and parsing it back, so the copy shares
     * no objects with the original. Gson reaches private fields by reflection. Null fields are
     * left out of the JSON by default and therefore stay null in the copy. Default Gson rejects
     * NaN or infinite doubles, so any such value makes this call throw.
     */
    fun copy(): DataDay {
        val json = Gson().toJson(this)
        return Gson().fromJson(json, DataDay::class.java)
    }

    /**
     * Defines the parcel layout that the private constructor must mirror step for step. Longs use
     * writeLong, Doubles use writeDouble and nullable Strings use writeString.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(this.sunsetTime)
        parcel.writeString(this.icon)
        parcel.writeString(this.summary)
        // These two time fields are Doubles, unlike sunsetTime and sunriseTime, which are Longs.
        // Each read call must match its write call.
        parcel.writeDouble(this.temperatureMinTime)
        parcel.writeDouble(this.precipIntensityMaxTime)
        parcel.writeDouble(this.visibility)
        parcel.writeDouble(this.precipIntensity)
        parcel.writeString(this.precipIntensityMax)
        parcel.writeString(this.ozone)
        parcel.writeLong(this.time)
        parcel.writeString(this.apparentTemperatureMaxTime)
        parcel.writeDouble(this.temperatureMaxTime)
        parcel.writeDouble(this.pressure)
        parcel.writeDouble(this.cloudCover)
        parcel.writeString(this.apparentTemperatureMinTime)
        parcel.writeDouble(this.temperatureMin)
        parcel.writeString(this.precipType)
        parcel.writeDouble(this.dewPoint)
        parcel.writeLong(this.sunriseTime)
        parcel.writeDouble(this.windSpeed)
        parcel.writeDouble(this.humidity)
        parcel.writeString(this.moonPhase)
        parcel.writeDouble(this.apparentTemperatureMax)
        parcel.writeDouble(this.windBearing)
        parcel.writeDouble(this.precipProbability)
        parcel.writeString(this.apparentTemperatureMin)
        parcel.writeDouble(this.temperatureMax)
        parcel.writeString(this.uvIndex)
        // uvIndexTime comes last. A new field appended here must also be read last in the
        // constructor.
        parcel.writeLong(this.uvIndexTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads values back in writeToParcel's order. One missing or extra read shifts every later
     * field into the wrong property.
     */
    private constructor(parcel: Parcel) {
        this.sunsetTime = parcel.readLong()
        this.icon = parcel.readString()
        this.summary = parcel.readString()
        this.temperatureMinTime = parcel.readDouble()
        this.precipIntensityMaxTime = parcel.readDouble()
        this.visibility = parcel.readDouble()
        this.precipIntensity = parcel.readDouble()
        this.precipIntensityMax = parcel.readString()
        this.ozone = parcel.readString()
        this.time = parcel.readLong()
        this.apparentTemperatureMaxTime = parcel.readString()
        this.temperatureMaxTime = parcel.readDouble()
        this.pressure = parcel.readDouble()
        this.cloudCover = parcel.readDouble()
        this.apparentTemperatureMinTime = parcel.readString()
        this.temperatureMin = parcel.readDouble()
        this.precipType = parcel.readString()
        this.dewPoint = parcel.readDouble()
        this.sunriseTime = parcel.readLong()
        this.windSpeed = parcel.readDouble()
        this.humidity = parcel.readDouble()
        this.moonPhase = parcel.readString()
        this.apparentTemperatureMax = parcel.readDouble()
        this.windBearing = parcel.readDouble()
        this.precipProbability = parcel.readDouble()
        this.apparentTemperatureMin = parcel.readString()
        this.temperatureMax = parcel.readDouble()
        this.uvIndex = parcel.readString()
        this.uvIndexTime = parcel.readLong()
    }

    /**
     * Daily uses this CREATOR through createTypedArrayList to rebuild its list entries.
     */
    companion object CREATOR : Parcelable.Creator<DataDay> {
        override fun createFromParcel(parcel: Parcel) = DataDay(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DataDay>(size)
    }
}
