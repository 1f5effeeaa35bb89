// Stand-in for IndicatorSeekBar's Indicator (library not served): the bubble over the thumb.
package com.warkiz.widget;

import android.view.View;

public class Indicator {
    private final BubbleIndicatorView mContentView;

    Indicator(BubbleIndicatorView contentView) {
        mContentView = contentView;
    }

    /** The bubble's view; callers recolour it. */
    public View getContentView() {
        return mContentView;
    }
}
