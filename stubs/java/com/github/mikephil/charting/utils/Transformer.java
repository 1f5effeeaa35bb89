// Stand-in for MPAndroidChart's Transformer (library not served): turns chart values into pixels of one axis side.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    float xMin;
    float xRange = 1f;
    float yMin;
    float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public float getPixelX(float x) {
        ViewPortHandler v = mViewPortHandler;
        return v.content.left + v.transX + (x - xMin) / xRange * v.content.width() * v.scaleX;
    }

    public float getPixelY(float y) {
        return mViewPortHandler.content.bottom - (y - yMin) / yRange * mViewPortHandler.content.height();
    }

    /** The chart value at a pixel column. */
    public float getValueX(float px) {
        ViewPortHandler v = mViewPortHandler;
        return xMin + (px - v.content.left - v.transX) / (v.content.width() * v.scaleX) * xRange;
    }
}
