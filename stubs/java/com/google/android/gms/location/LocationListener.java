// Stand-in for Play services' location LocationListener (Google Play services are not on this Android host).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
