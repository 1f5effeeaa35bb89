// Stand-in for the app's DoubleXLabelAxisRenderer, kept with the charting stand-in: an x axis with a second label row
// (the wind sheet's direction arrows) whose text comes from its own formatter.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DoubleXLabelAxisRenderer extends XAxisRenderer {
    private final IAxisValueFormatter mSecondFormatter;

    public DoubleXLabelAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans,
                                    IAxisValueFormatter secondFormatter) {
        super(viewPortHandler, xAxis, trans);
        mSecondFormatter = secondFormatter;
    }

    /** With labels on both sides, the axis formatter's row is at the bottom and the second row on top; else the second
     *  row follows the first one outwards. */
    @Override
    public float getTopSpace() {
        XAxis.XAxisPosition position = mXAxis.getPosition();
        return mXAxis.isEnabled() && position == XAxis.XAxisPosition.TOP ? 2 * rowHeight() : super.getTopSpace();
    }

    @Override
    public float getBottomSpace() {
        XAxis.XAxisPosition position = mXAxis.getPosition();
        return mXAxis.isEnabled() && position == XAxis.XAxisPosition.BOTTOM ? 2 * rowHeight() : super.getBottomSpace();
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        switch (mXAxis.getPosition()) {
            case TOP:
                super.drawLabels(c, topBaseline(content, 0));
                drawSecondRow(c, topBaseline(content, 1));
                break;
            case BOTTOM:
                super.drawLabels(c, bottomBaseline(content, 0));
                drawSecondRow(c, bottomBaseline(content, 1));
                break;
            default:
                super.drawLabels(c, bottomBaseline(content, 0));
                drawSecondRow(c, topBaseline(content, 0));
        }
    }

    private void drawSecondRow(Canvas c, float baseline) {
        preparePaint();
        float[] entries = mXAxis.mEntries;
        for (float value : entries) {
            float x = mTrans.getPixelX(value);
            if (!isInside(x)) continue;
            String text = mSecondFormatter.getFormattedValue(value, mXAxis);
            if (text != null && !text.isEmpty()) c.drawText(text, x, baseline, mLabelPaint);
        }
    }
}
