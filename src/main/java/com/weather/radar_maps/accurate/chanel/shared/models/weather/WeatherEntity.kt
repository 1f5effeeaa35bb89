/*
 * Mutable weather snapshot for one location, holding nested forecast parts, coordinates, a UTC
 * offset in hours and an update timestamp. It can be Java-serialized or written to an Android
 * Parcel. The parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances from that stream.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class WeatherEntity : Serializable, Parcelable {

    var addressFormatted: String? = null

    var timezone: String? = null

    var flags: Flags? = null

    var currently: Currently? = null

    /**
     * The longitude of the location requested.
     */
    var longitude: String? = ""

    /**
     * The latitude of the location requested.
     */
    var latitude: String? = ""

    var hourly: Hourly? = null

    /**
     * Offset from UTC in hours.
     */
    var offset: String? = null

    var daily: Daily? = null

    var updatedTime: Long = 0

    /**
     * Converts offset hours to milliseconds: for example "5.5" gives 5.5 × 3600000 = 19800000. A
     * null offset throws at the !!, and non-numeric text fails in toFloat.
     */
    val offsetInt: Int
        get() {
            return (offset!!.toFloat() * 3600000L)
                .toInt()
        }

    /**
     * Same conversion as offsetInt, returned as a Long.
     */
    val offsetLong: Long
        get() {
            return (offset!!.toFloat() * 3600000L)
                .toLong()
        }

    /**
     * The order of reads here must match writeToParcel one for one, or every later field reads the
     * wrong value.
     */
    private constructor(parcel: Parcel) {
        addressFormatted = parcel.readString()
        timezone = parcel.readString()
        flags = parcel.readParcelable(Flags::class.java.classLoader)
        currently = parcel.readParcelable(Currently::class.java.classLoader)
        longitude = parcel.readString()
        latitude = parcel.readString()
        hourly = parcel.readParcelable(Hourly::class.java.classLoader)
        offset = parcel.readString()
        daily = parcel.readParcelable(Daily::class.java.classLoader)
        updatedTime = parcel.readLong()
    }

    /**
     * Treats a timestamp later than the device clock as 0, and otherwise returns updatedTime
     * unchanged.
     */
    val checkUpdatedTime: Long get() {
        if (updatedTime > System.currentTimeMillis()) {
            return 0
        }
        return updatedTime
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(addressFormatted)
        parcel.writeString(timezone)
        parcel.writeParcelable(flags, i)
        parcel.writeParcelable(currently, i)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeParcelable(hourly, i)
        parcel.writeString(offset)
        parcel.writeParcelable(daily, i)
        parcel.writeLong(updatedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherEntity> {
        override fun createFromParcel(parcel: Parcel): WeatherEntity {
            return WeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<WeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
