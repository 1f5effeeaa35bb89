/*
 * Wraps one nullable Location so it can nest inside AddressEntity and travel through a Parcel or
 * Java serialization.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.location

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Geometry(var location: Location?) : Serializable, Parcelable {
    /**
     * Reads the Location that writeToParcel wrote, using Location's class loader; a null location
     * round-trips as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readParcelable<Location>(
        Location::class.java.classLoader))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeParcelable also records the Location's class, which lets readParcelable in the private
     * constructor rebuild it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
    }

    companion object CREATOR : Parcelable.Creator<Geometry> {
        override fun createFromParcel(parcel: Parcel): Geometry {
            return Geometry(parcel)
        }

        override fun newArray(size: Int): Array<Geometry?> {
            return arrayOfNulls(size)
        }
    }
}
