// Stand-in for MPAndroidChart's DataSet (library not served): entries, colours and value labels of one series.
package com.github.mikephil.charting.data;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class DataSet<T extends Entry> implements IDataSet {
    protected List<T> mValues;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected IValueFormatter mValueFormatter;
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 17f;
    protected boolean mDrawValues = true;
    protected boolean mVisible = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    /** Label offset in dp: above the point when mValueOnTop, else below it (negative values lift it). */
    protected float mValueOffset = 0f;
    protected boolean mValueOnTop = true;
    protected Bitmap mBitmapPrefix;

    protected float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        // An empty list leaves the ranges at ±Float.MAX_VALUE here; the library returns early on
        // an empty list and keeps the earlier ranges.
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor() {
        return mColors.get(0);
    }

    /** The colour of the entry at index; the list repeats when shorter than the data. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(List<Integer> colors) {
        // The list is copied, and an empty one falls back to the default colour. The library keeps
        // the caller's list itself, so later changes to it show, and it does not refill an empty
        // list.
        mColors = new ArrayList<>(colors);
        if (mColors.isEmpty()) mColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public IValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            // The default text has no thousands separators; the library's default value formatter
            // groups digits.
            mValueFormatter = (value, entry, index, handler) -> String.format(Locale.getDefault(), "%.1f", value);
        }
        return mValueFormatter;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /** Value text size in dp. */
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        // The size is kept in dp as given; the library converts it to pixels when it is set.
        mValueTextSize = size;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    /** Draws the value labels offset dp above their points. */
    public void setDrawValueTop(float offset) {
        mValueOnTop = true;
        mValueOffset = offset;
    }

    /** Draws the value labels offset dp below their points. */
    public void setDrawValueBottom(float offset) {
        mValueOnTop = false;
        mValueOffset = offset;
    }

    public boolean isValueOnTop() {
        return mValueOnTop;
    }

    public float getValueOffset() {
        return mValueOffset;
    }

    /** An icon drawn just before each value label. */
    public Bitmap getBitmapPrefix() {
        return mBitmapPrefix;
    }

    public void setBitmapPrefix(Bitmap bitmap) {
        mBitmapPrefix = bitmap;
    }
}
