// Stand-in for IndicatorSeekBar (com.warkiz.widget, library not served), on Android's SeekBar: a seek bar with a value
// bubble over the thumb and a row of tick texts under the track. Its range comes from android:min/android:max.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Built on Android's SeekBar, so progress is a whole number and the range and thumb are SeekBar's;
 * the library's IndicatorSeekBar is its own View, with float progress and a range from its own
 * attributes.
 */
public class IndicatorSeekBar extends SeekBar {
    /** Turns a progress into the bubble's text. */
    public interface ValueFormatter {
        String format(float progress);
    }

    private final BubbleIndicatorView mBubble;
    private final Indicator mIndicator;
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mTickTexts = new String[0];
    private ValueFormatter mValueFormatter;
    private OnSeekChangeListener mListener;
    private boolean mUserSeekable = true;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBubble = new BubbleIndicatorView(context);
        mIndicator = new Indicator(mBubble);
        mTickPaint.setColor(Color.GRAY);
        mTickPaint.setTextAlign(Paint.Align.CENTER);
        mTickPaint.setTextSize(11f * context.getResources().getDisplayMetrics().scaledDensity);
        // room for the bubble above the track and the tick texts below it
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mBubble.bubbleHeight() + 4, getPaddingRight(),
                getPaddingBottom() + (int) (mTickPaint.getTextSize() * 1.6f));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) mListener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setProgress(float progress) {
        // The fraction is rounded away, so 2.6 becomes 3, whereas the library keeps float
        // progress.
        setProgress(Math.round(progress));
    }

    /** Texts spread evenly under the track, the first at the start and the last at the end. */
    public void customTickTexts(String[] texts) {
        mTickTexts = texts == null ? new String[0] : texts;
        invalidate();
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    /** Colours the thumb and the track up to it. */
    public void thumbColor(int color) {
        // This also tints the track up to the thumb, which the library's thumbColor leaves to its
        // track colour setting.
        ColorStateList tint = ColorStateList.valueOf(color);
        setThumbTintList(tint);
        setProgressTintList(tint);
    }

    public void setUserSeekAble(boolean seekable) {
        mUserSeekable = seekable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUserSeekable && super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int range = Math.max(1, getMax() - getMin());
        for (int i = 0; i < mTickTexts.length; i++) {
            float x = left + (mTickTexts.length == 1 ? 0 : width * i / (float) (mTickTexts.length - 1));
            canvas.drawText(mTickTexts[i], x, getHeight() - mTickPaint.getFontMetrics().descent, mTickPaint);
        }
        float thumbX = left + width * (getProgress() - getMin()) / (float) range;
        mBubble.setText(mValueFormatter != null ? mValueFormatter.format(getProgress()) : String.valueOf(getProgress()));
        mBubble.drawAt(canvas, thumbX, getPaddingTop() - 2);
    }
}
