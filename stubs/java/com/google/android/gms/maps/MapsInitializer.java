// Stand-in for Google Maps' MapsInitializer (the maps service is not here): nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0, success. */
    public static int initialize(Context context) {
        return 0;
    }
}
