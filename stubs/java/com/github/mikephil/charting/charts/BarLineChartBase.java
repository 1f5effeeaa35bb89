// Stand-in for MPAndroidChart's BarLineChartBase (library not served): a chart with x and y axes that draws its line
// and bar sets (lines, fills, circles, bars, value labels), scrolls and zooms along x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws a chart whose sets hang on a left or right y axis over one x axis. When there is data,
 * onDraw first runs prepare, which fits the axis ranges to the data, sizes the content rect from
 * label widths and applies any x scroll left by moveViewTo. It then paints grid lines, the bar and
 * line sets clipped to the content, axis lines, value texts and axis labels, in that order. Touch
 * drags and pinches change only the x scroll and zoom of the viewport handler, then redraw.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected final YAxis mAxisLeft = new YAxis(AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(AxisDependency.RIGHT);
    protected final Transformer mLeftTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftTransformer);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDrawGridBackground = false;
    /** Smallest margin around the content, in dp. */
    protected float mMinOffset = 15f;
    private Float mPendingMoveX;
    private float mLastTouchX;
    private final ScaleGestureDetector mScaleDetector;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled) return false;
                mViewPortHandler.zoomX(detector.getScaleFactor(), detector.getFocusX());
                invalidate();
                return true;
            }
        });
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftTransformer : mRightTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** Only horizontal zoom is offered; the switch is kept for callers. */
    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * The flag is stored, but no gesture here reads it; in MPAndroidChart it makes a pinch scale
     * both axes together instead of each on its own.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /** Scrolls so that xValue is at the left edge of the content, as far as the zoom allows. */
    public void moveViewTo(float xValue, float yValue, AxisDependency axis) {
        // yValue and axis are ignored here and the scroll waits for the next prepare, unlike
        // MPAndroidChart, which also centres the view on yValue along the given axis.
        mPendingMoveX = xValue;
        invalidate();
    }

    /**
     * Only drag and horizontal pinch are handled here. MPAndroidChart's touch listener also
     * highlights the tapped value, zooms on double tap and lets a drag fling on with deceleration,
     * each on by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (mViewPortHandler.getScaleX() > 1f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mViewPortHandler.scrollBy(event.getX() - mLastTouchX);
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        prepare();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        drawYGrid(canvas, mAxisLeft);
        drawYGrid(canvas, mAxisRight);

        int save = canvas.save();
        canvas.clipRect(content);
        List<? extends IDataSet> sets = mData.getDataSets();
        for (IDataSet set : sets) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            if (set instanceof BarDataSet) drawBars(canvas, (BarDataSet) set);
            else if (set instanceof LineDataSet) drawLine(canvas, (LineDataSet) set);
        }
        canvas.restoreToCount(save);

        mXAxisRenderer.renderAxisLine(canvas);
        drawYAxisLine(canvas, mAxisLeft);
        drawYAxisLine(canvas, mAxisRight);
        for (int i = 0; i < sets.size(); i++) {
            IDataSet set = sets.get(i);
            if (set.isVisible() && set instanceof DataSet && ((DataSet<?>) set).isDrawValuesEnabled()) {
                drawValues(canvas, (DataSet<?>) set, i);
            }
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYLabels(canvas, mAxisLeft);
        drawYLabels(canvas, mAxisRight);
    }

    /** Axis ranges from the data, the content area from the label sizes, then the pending scroll. */
    private void prepare() {
        float barWidth = barWidth();
        boolean hasBars = false;
        for (IDataSet set : mData.getDataSets()) hasBars |= set instanceof BarDataSet;
        float space = hasBars ? barWidth / 2f : 0f;
        mXAxis.calculate(mData.getXMin(), mData.getXMax(), space, space);
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));

        float min = Utils.convertDpToPixel(mMinOffset);
        float left = min + outsideLabelWidth(mAxisLeft);
        float right = min + outsideLabelWidth(mAxisRight);
        float top = min + mXAxisRenderer.getTopSpace();
        float bottom = min + mXAxisRenderer.getBottomSpace();
        mViewPortHandler.getContentRect().set(left, top, Math.max(left + 1f, getWidth() - right),
                Math.max(top + 1f, getHeight() - bottom));
        mViewPortHandler.scrollBy(0f);

        mLeftTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange,
                mAxisLeft.mAxisMinimum);
        mRightTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum);
        if (mPendingMoveX != null) {
            RectF content = mViewPortHandler.getContentRect();
            float shift = content.left - mLeftTransformer.getPixelX(mPendingMoveX);
            mViewPortHandler.scrollBy(shift);
            mPendingMoveX = null;
        }
    }

    private float barWidth() {
        if (mData instanceof BarData) return ((BarData) mData).getBarWidth();
        if (mData instanceof CombinedData && ((CombinedData) mData).getBarData() != null) {
            return ((CombinedData) mData).getBarData().getBarWidth();
        }
        return 0.85f;
    }

    private float outsideLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        mTextPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        float width = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width + Utils.convertDpToPixel(axis.getXOffset()) * 2;
    }

    private void drawYGrid(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        Transformer t = getTransformer(axis.getAxisDependency());
        strokePaint(axis.getGridColor(), 1f);
        for (float value : axis.mEntries) {
            float y = t.getPixelY(value);
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }
    }

    private void drawYAxisLine(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        strokePaint(axis.getAxisLineColor(), 1f);
        float x = axis.getAxisDependency() == AxisDependency.LEFT ? content.left : content.right;
        canvas.drawLine(x, content.top, x, content.bottom, mPaint);
    }

    private void drawYLabels(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        Transformer t = getTransformer(axis.getAxisDependency());
        boolean left = axis.getAxisDependency() == AxisDependency.LEFT;
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float gap = Utils.convertDpToPixel(axis.getXOffset());
        float x;
        if (left) {
            x = inside ? content.left + gap : content.left - gap;
            mTextPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        } else {
            x = inside ? content.right - gap : content.right + gap;
            mTextPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        }
        mTextPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        float offsetY = mTextPaint.getTextSize() / 2.5f + Utils.convertDpToPixel(axis.getYOffset());
        int count = axis.mEntries.length;
        if (!axis.isDrawTopYLabelEntryEnabled()) count--;
        for (int i = 0; i < count; i++) {
            canvas.drawText(axis.getFormattedLabel(i), x, t.getPixelY(axis.mEntries[i]) + offsetY, mTextPaint);
        }
    }

    /** The pixel of a value's point, its height scaled by the animation phase. */
    private PointF point(Transformer t, YAxis axis, Entry e) {
        float y = axis.mAxisMinimum + (e.getY() - axis.mAxisMinimum) * mPhaseY;
        return new PointF(t.getPixelX(e.getX()), t.getPixelY(y));
    }

    private YAxis axisOf(IDataSet set) {
        return set.getAxisDependency() == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        YAxis axis = axisOf(set);
        Transformer t = getTransformer(set.getAxisDependency());
        int n = set.getEntryCount();
        PointF[] p = new PointF[n];
        for (int i = 0; i < n; i++) p[i] = point(t, axis, set.getEntryForIndex(i));

        Path line = new Path();
        line.moveTo(p[0].x, p[0].y);
        for (int i = 1; i < n; i++) {
            // Only CUBIC_BEZIER is curved here; STEPPED and HORIZONTAL_BEZIER fall through to
            // straight segments, unlike MPAndroidChart, which draws steps and horizontal curves
            // for them.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // control points along the neighbours' direction, as far as the intensity says
                float k = set.getCubicIntensity();
                PointF p0 = p[Math.max(i - 2, 0)];
                PointF p1 = p[i - 1];
                PointF p2 = p[i];
                PointF p3 = p[Math.min(i + 1, n - 1)];
                line.cubicTo(p1.x + (p2.x - p0.x) * k, p1.y + (p2.y - p0.y) * k,
                        p2.x - (p3.x - p1.x) * k, p2.y - (p3.y - p1.y) * k, p2.x, p2.y);
            } else {
                line.lineTo(p[i].x, p[i].y);
            }
        }

        if (set.isDrawFilledEnabled()) {
            float base = t.getPixelY(Math.max(axis.mAxisMinimum, Math.min(axis.mAxisMaximum, 0f)));
            Path fill = new Path(line);
            fill.lineTo(p[n - 1].x, base);
            fill.lineTo(p[0].x, base);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                RectF content = mViewPortHandler.getContentRect();
                drawable.setBounds((int) p[0].x, (int) content.top, (int) Math.ceil(p[n - 1].x), (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
        }

        strokePaint(set.getColor(), set.getLineWidth());
        canvas.drawPath(line, mPaint);

        if (set.isDrawCirclesEnabled()) {
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            float hole = Utils.convertDpToPixel(set.getCircleHoleRadius());
            mPaint.setStyle(Paint.Style.FILL);
            for (PointF point : p) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(point.x, point.y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled() && hole < radius) {
                    mPaint.setColor(set.getCircleColorHole());
                    canvas.drawCircle(point.x, point.y, hole, mPaint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set) {
        YAxis axis = axisOf(set);
        Transformer t = getTransformer(set.getAxisDependency());
        float half = barWidth() / 2f;
        float zero = Math.max(axis.mAxisMinimum, Math.min(axis.mAxisMaximum, 0f));
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float y = zero + (e.getY() - zero) * mPhaseY;
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(t.getPixelX(e.getX() - half), t.getPixelY(Math.max(y, zero)),
                    t.getPixelX(e.getX() + half), t.getPixelY(Math.min(y, zero)), mPaint);
        }
    }

    /** Each value's formatter text, above or below its point, after the set's prefix icon if it has one. */
    private void drawValues(Canvas canvas, DataSet<?> set, int index) {
        YAxis axis = axisOf(set);
        Transformer t = getTransformer(set.getAxisDependency());
        RectF content = mViewPortHandler.getContentRect();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float offset = Utils.convertDpToPixel(set.getValueOffset() + 2f);
        Bitmap prefix = set.getBitmapPrefix();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            PointF p = point(t, axis, e);
            if (p.x < content.left - 1f || p.x > content.right + 1f) continue;
            String text = set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
            if (text == null || text.isEmpty()) continue;
            float baseline = set.isValueOnTop() ? p.y - offset - fm.descent : p.y + offset - fm.ascent;
            float textWidth = mTextPaint.measureText(text);
            float iconHeight = fm.descent - fm.ascent;
            float iconWidth = prefix == null ? 0f : iconHeight * prefix.getWidth() / Math.max(1, prefix.getHeight());
            float start = p.x - (textWidth + iconWidth) / 2f;
            if (prefix != null) {
                RectF dst = new RectF(start, baseline + fm.ascent, start + iconWidth, baseline + fm.descent);
                canvas.drawBitmap(prefix, null, dst, null);
            }
            canvas.drawText(text, start + iconWidth, baseline, mTextPaint);
        }
    }

    private void strokePaint(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(widthDp));
    }
}
