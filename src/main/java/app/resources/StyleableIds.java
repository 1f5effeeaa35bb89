/*
 * Groups attribute ids into arrays, with index constants naming each slot; for example
 * ClearableEditText[ClearableEditText_clearPosition] is ClearableEditText[1], 2130968804, the same
 * value as ThemeAttrs.clearPosition.
 */
package app.resources;

public final class StyleableIds {
    public static final int[] ClearableEditText = new int[]{2130968803, 2130968804};
    public static final int ClearableEditText_clearDrawable = 0;
    public static final int ClearableEditText_clearPosition = 1;
    public static final int[] ColorWheelView = new int[]{2130969341};
    public static final int ColorWheelView_layout_keep = 0;
}
