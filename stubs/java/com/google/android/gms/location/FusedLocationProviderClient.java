// Stand-in for Play services' FusedLocationProviderClient (Google Play services are not on this Android host): the
// current location from Android's LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    /** A known fix younger than this is the current location; else one is waited for, this long at most. */
    private static final long FRESH_MILLIS = 30000L;

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** The location now: a fresh last fix, else the provider's next one; null when none comes in time. */
    @SuppressLint("MissingPermission")
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationServices.provider(manager, priority);
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && System.currentTimeMillis() - last.getTime() < FRESH_MILLIS) {
            result.setResult(last);
            return result.getTask();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                result.trySetResult(location);
            }
        };
        Runnable stop = () -> {
            manager.removeUpdates(listener);
            result.trySetResult(null);
        };
        manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        handler.postDelayed(stop, FRESH_MILLIS);
        if (token != null) token.onCanceledRequested(() -> handler.post(stop));
        return result.getTask();
    }
}
