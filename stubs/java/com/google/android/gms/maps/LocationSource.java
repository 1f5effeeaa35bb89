// Stand-in for Google Maps' LocationSource (the maps service is not here): its listener type is what the app uses.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
