// Stand-in for Google Maps' MapView (the maps service is not here): a plain map, a flat background with the markers'
// icons placed around the camera target by the Web Mercator projection at the camera zoom.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 236, 222));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The map is handed to the callback on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
        double cx = worldX(map.target) * scale;
        double cy = worldY(map.target) * scale;
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p == null || marker.getIcon() == null) continue;
            Bitmap icon = marker.getIcon().getBitmap();
            float x = (float) (getWidth() / 2.0 + worldX(p) * scale - cx);
            float y = (float) (getHeight() / 2.0 + worldY(p) * scale - cy);
            // anchored at the middle of the icon's bottom edge, as map markers are
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }

    private static double worldX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    private static double worldY(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
