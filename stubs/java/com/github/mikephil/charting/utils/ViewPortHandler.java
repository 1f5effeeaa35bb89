// Stand-in for MPAndroidChart's ViewPortHandler (library not served): the chart's content area, horizontal zoom and scroll.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF content = new RectF();
    float scaleX = 1f;
    float minScaleX = 1f;
    float maxScaleX = Float.MAX_VALUE;
    /** Horizontal scroll in pixels, 0 or negative. */
    float transX = 0f;

    public RectF getContentRect() {
        return content;
    }

    public float getScaleX() {
        return scaleX;
    }

    /** Limits the horizontal zoom; the current zoom is brought inside the limits at once. */
    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        this.minScaleX = Math.max(1f, minScaleX);
        this.maxScaleX = Math.max(this.minScaleX, maxScaleX);
        zoomX(1f, content.left);
    }

    /** Multiplies the zoom by factor around the pixel focusX, within the limits. */
    public void zoomX(float factor, float focusX) {
        float newScale = Math.min(maxScaleX, Math.max(minScaleX, scaleX * factor));
        float valueAtFocus = (focusX - content.left - transX) / scaleX;
        scaleX = newScale;
        transX = focusX - content.left - valueAtFocus * scaleX;
        scrollBy(0f);
    }

    /** Scrolls the zoomed content by dx pixels, not past either end. */
    public void scrollBy(float dx) {
        float min = -content.width() * (scaleX - 1f);
        transX = Math.max(min, Math.min(0f, transX + dx));
    }
}
