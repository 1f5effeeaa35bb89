/*
 * Named attribute values; the StyleableIds arrays repeat the numbers held by clearDrawable,
 * clearPosition and layout_keep.
 */
package app.resources;

public final class ThemeAttrs {
    public static final int clearDrawable = 2130968803;
    public static final int clearPosition = 2130968804;
    public static final int imageDialogTheme = 2130969155;
    public static final int layout_keep = 2130969341;
    public static final int simpleDialogTheme = 2130969677;
}
