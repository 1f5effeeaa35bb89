// Stand-in for Play services' LocationServices (Google Play services are not on this Android host): the fused
// location provider, answered from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Void> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /** High accuracy asks GPS first, other priorities the network; an enabled one is taken over a disabled one. */
    static String provider(LocationManager manager, int priority) {
        String first = priority == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = first.equals(LocationManager.GPS_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        return manager.isProviderEnabled(first) || !manager.isProviderEnabled(second) ? first : second;
    }
}
