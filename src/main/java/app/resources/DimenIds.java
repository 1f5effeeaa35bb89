/*
 * Fixed int constants, looked up by name; the first two values differ by one.
 */
package app.resources;

public final class DimenIds {
    public static final int activity_horizontal_margin = 2131165925;
    public static final int activity_vertical_margin = 2131165926;
    public static final int dialog_color_item_size = 2131165994;
}
