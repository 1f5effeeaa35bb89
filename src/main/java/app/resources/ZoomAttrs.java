/*
 * Two constants, zoom_out and zoom_show, with adjacent values.
 */
package app.resources;

public final class ZoomAttrs {
    public static final int zoom_out = 2130772019;
    public static final int zoom_show = 2130772020;
}
