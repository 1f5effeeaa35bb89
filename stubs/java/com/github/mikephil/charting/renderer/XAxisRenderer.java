// Stand-in for MPAndroidChart's XAxisRenderer (library not served): draws the x axis labels, grid lines and axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Height in pixels of one row of labels with its gap to the content. */
    protected float rowHeight() {
        mLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent + Utils.convertDpToPixel(mXAxis.getYOffset());
    }

    /** Room the labels take above the content, in pixels. */
    public float getTopSpace() {
        return mXAxis.isEnabled() && mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM ? rowHeight() : 0f;
    }

    /** Room the labels take below the content, in pixels. */
    public float getBottomSpace() {
        return mXAxis.isEnabled() && mXAxis.getPosition() != XAxis.XAxisPosition.TOP ? rowHeight() : 0f;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        XAxis.XAxisPosition position = mXAxis.getPosition();
        if (position != XAxis.XAxisPosition.BOTTOM) drawLabels(c, topBaseline(content, 0));
        if (position != XAxis.XAxisPosition.TOP) drawLabels(c, bottomBaseline(content, 0));
    }

    /** Baseline of the row-th label row above the content. */
    protected float topBaseline(RectF content, int row) {
        mLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        return content.top - Utils.convertDpToPixel(mXAxis.getYOffset()) - mLabelPaint.getFontMetrics().descent
                - row * rowHeight();
    }

    /** Baseline of the row-th label row below the content. */
    protected float bottomBaseline(RectF content, int row) {
        mLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        return content.bottom + Utils.convertDpToPixel(mXAxis.getYOffset()) - mLabelPaint.getFontMetrics().ascent
                + row * rowHeight();
    }

    /** Draws one row of labels at the baseline. */
    protected void drawLabels(Canvas c, float baseline) {
        preparePaint();
        float[] entries = mXAxis.mEntries;
        for (int i = 0; i < entries.length; i++) {
            float x = mTrans.getPixelX(entries[i]);
            if (!isInside(x)) continue;
            // Labels are always drawn level and centred on x; the library also applies the axis's
            // label rotation and can shift the first and last labels to avoid clipping.
            c.drawText(mXAxis.getFormattedLabel(i), x, baseline, mLabelPaint);
        }
    }

    protected void preparePaint() {
        mLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        mLabelPaint.setColor(mXAxis.getTextColor());
    }

    protected boolean isInside(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return x >= content.left - 1f && x <= content.right + 1f;
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        mLinePaint.setColor(mXAxis.getGridColor());
        // A fixed 1 dp width, where the library uses the axis's grid line width and dash effect.
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        for (float value : mXAxis.mEntries) {
            float x = mTrans.getPixelX(value);
            if (isInside(x)) c.drawLine(x, content.top, x, content.bottom, mLinePaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        // Again a fixed 1 dp, where the library uses the axis's own axis line width.
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        XAxis.XAxisPosition position = mXAxis.getPosition();
        if (position != XAxis.XAxisPosition.BOTTOM) c.drawLine(content.left, content.top, content.right, content.top, mLinePaint);
        if (position != XAxis.XAxisPosition.TOP) c.drawLine(content.left, content.bottom, content.right, content.bottom, mLinePaint);
    }
}
