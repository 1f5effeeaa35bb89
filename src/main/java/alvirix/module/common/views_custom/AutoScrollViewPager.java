/*
 * One Runnable posted on the main handler drives the turning. startAutoScroll posts it after
 * interval, each run turns one page and posts itself again, and stopAutoScroll removes it. The
 * autoScroll flag records whether turning is wanted, so touches and reattachment know whether to
 * post it again. Detaching removes the step but keeps the flag, so attaching resumes the turning.
 * Every post is preceded by removeCallbacks, so at most one step is pending at any time.
 */
package alvirix.module.common.views_custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import alvirix.module.common.views.CommSwipeViewPager;

/**
 * A ViewPager that turns to the next page (RIGHT) or the previous one (LEFT) every interval ms
 * between startAutoScroll and stopAutoScroll. At the last page it wraps round when cycle is on,
 * sliding there when borderAnimation is on and jumping otherwise. A touch pauses the turning until
 * the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    public enum Direction { LEFT, RIGHT }

    /** Duration of one slide once prepareAutoScroll has run. */
    private static final int SLIDE_DURATION_MS = 800;

    /**
     * The interval is read at each post, so a new value applies from the next step.
     */
    private long interval = 1500;
    private Direction direction = Direction.RIGHT;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private boolean autoScroll = false;
    /**
     * The main looper runs the steps on the UI thread, where setCurrentItem is called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Turning first and then posting again keeps the chain alive until removeCallbacks
            // breaks it.
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = interval; }

    public Direction getDirection() { return direction; }

    public void setDirection(Direction direction) { this.direction = direction; }

    public boolean isCycle() { return cycle; }

    public void setCycle(boolean cycle) { this.cycle = cycle; }

    public boolean isBorderAnimation() { return borderAnimation; }

    public void setBorderAnimation(boolean borderAnimation) { this.borderAnimation = borderAnimation; }

    /** Makes every page change a slow slide of SLIDE_DURATION_MS, fit for turning pages by itself. */
    public void prepareAutoScroll() {
        try {
            // Replaces ViewPager's private scroller through reflection with the fixed-duration
            // scroller. If the field cannot be found or set, the stack trace is printed and the
            // default slide speed stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new CommSwipeViewPager.FixedDurationScroller(getContext(), SLIDE_DURATION_MS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Clears a pending step so that repeated starts do not stack steps.
        handler.removeCallbacks(step);
        handler.postDelayed(step, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(step);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // No adapter counts as zero pages. With 0 or 1 pages nothing turns, but the step keeps
        // posting itself.
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) return;
        // With 3 pages, RIGHT and page 2 current, next is 3, which is out of range, so cycle wraps
        // to 0, sliding only if borderAnimation is on. LEFT on page 0 gives -1, which wraps to 2.
        // Without cycle the pager stays at the end.
        int next = direction == Direction.LEFT ? getCurrentItem() - 1 : getCurrentItem() + 1;
        if (next < 0 || next >= count) {
            if (cycle) setCurrentItem(next < 0 ? count - 1 : 0, borderAnimation);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (autoScroll) {
            // A finger down removes the pending step so the page does not turn under it. Up or
            // cancel posts it again with a full interval.
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(step);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(step);
                handler.postDelayed(step, interval);
            }
        }
        // The event is always passed on, so swipes still work while the turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending step so that no posted step remains while the view is detached.
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if turning was wanted, starting with a fresh interval.
        if (autoScroll) startAutoScroll();
    }
}
