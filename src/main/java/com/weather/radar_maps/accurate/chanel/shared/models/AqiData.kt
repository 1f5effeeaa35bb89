/*
 * Carries one air-quality record that can travel through an Android Parcel or Java serialization.
 * The init block fills every field from a Parcel, and writeToParcel writes them back in the same
 * order. Two derived getters do the interpreting: aqiIndex turns the v string into an integer, and
 * latitude and longitude take their coordinates from geo, or from g when geo is null.
 */
package com.weather.radar_maps.accurate.chanel.shared.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The only constructor is private and reads from a Parcel, so in this file instances come only
 * from CREATOR.createFromParcel.
 */
class AqiData private constructor(parcel: Parcel) : Serializable, Parcelable {
    var nlo: String?
    private val nna: String?
    var key: String?
    var t: Long
    var pol: String?
    private val x: String?
    var v: String?
    var u: String?
    var d: String?
    private val geo: DoubleArray?
    private val g: DoubleArray?
    var updatedTime: Long

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so reordering either side shifts every later value. An array written as null by
     * writeDoubleArray comes back as null from createDoubleArray.
     */
    init {
        nlo = parcel.readString()
        nna = parcel.readString()
        key = parcel.readString()
        t = parcel.readLong()
        pol = parcel.readString()
        x = parcel.readString()
        v = parcel.readString()
        u = parcel.readString()
        d = parcel.readString()
        geo = parcel.createDoubleArray()
        g = parcel.createDoubleArray()
        updatedTime = parcel.readLong()
    }

    // An update time in the future is treated as never updated
    val checkUpdatedTime: Long
        get() = if (updatedTime > System.currentTimeMillis()) 0 else updatedTime

    /**
     * Must stay in step with the init block above: same fields, same types, same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nlo)
        parcel.writeString(nna)
        parcel.writeString(key)
        parcel.writeLong(t)
        parcel.writeString(pol)
        parcel.writeString(x)
        parcel.writeString(v)
        parcel.writeString(u)
        parcel.writeString(d)
        parcel.writeDoubleArray(geo)
        parcel.writeDoubleArray(g)
        parcel.writeLong(updatedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parses v as a base-10 Int: "42" gives 42. A null v makes !! throw and a value like "4.5"
     * fails to parse; both exceptions are swallowed, leaving -1.
     */
    val aqiIndex: Int
        get() {
            var value = -1
            try {
                value = v!!.toInt()
            } catch (ignored: Exception) {
            }

            return value
        }

    /**
     * Uses geo when it is non-null and falls back to g only otherwise. Callers need at least one
     * of the two arrays present, with an element at index 0.
     */
    val latitude: Double
        get() {
            return if (geo != null) {
                geo[0]
            } else {
                g!![0]
            }
        }

    /**
     * Makes the same geo-or-g choice as latitude, so both coordinates always come from one array,
     * here reading index 1.
     */
    val longitude: Double
        get() {
            return if (geo != null) {
                geo[1]
            } else {
                g!![1]
            }
        }

    /**
     * The companion is named CREATOR so the Parcelable machinery can find it. newArray returns
     * all-null slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<AqiData> {
        override fun createFromParcel(parcel: Parcel): AqiData {
            return AqiData(parcel)
        }

        override fun newArray(size: Int): Array<AqiData?> {
            return arrayOfNulls(size)
        }
    }
}
