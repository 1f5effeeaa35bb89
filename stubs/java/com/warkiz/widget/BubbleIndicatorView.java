// Stand-in for IndicatorSeekBar's bubble view (library not served): a rounded bubble with the progress text,
// drawn by the seek bar above its thumb.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class BubbleIndicatorView extends View {
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public BubbleIndicatorView(Context context) {
        super(context);
        mBubblePaint.setColor(Color.GRAY);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12f * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBubbleColor(int color) {
        mBubblePaint.setColor(color);
        invalidate();
    }

    public int getBubbleColor() {
        return mBubblePaint.getColor();
    }

    void setText(String text) {
        mText = text == null ? "" : text;
    }

    String getText() {
        return mText;
    }

    /** Width and height the bubble needs for its text. */
    float bubbleWidth() {
        return Math.max(mTextPaint.measureText(mText), mTextPaint.getTextSize()) + mTextPaint.getTextSize();
    }

    float bubbleHeight() {
        return mTextPaint.getTextSize() * 2f;
    }

    /** Draws the bubble centred on cx with its bottom at bottom. */
    void drawAt(Canvas canvas, float cx, float bottom) {
        float w = bubbleWidth();
        float h = bubbleHeight();
        RectF r = new RectF(cx - w / 2, bottom - h, cx + w / 2, bottom);
        canvas.drawRoundRect(r, h / 2, h / 2, mBubblePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, cx, r.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
