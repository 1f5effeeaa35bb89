/*
 * Gives nine names fixed int values that rise in name order; related variants, such as tile and
 * tiles or the two ic_palette entries, sit one apart.
 */
package app.resources;

public final class DrawableIds {
    public static final int arrow_mark = 2131230943;
    public static final int ic_arrow_forward = 2131231094;
    public static final int ic_arrow_forward_accent = 2131231095;
    public static final int ic_check_white = 2131231102;
    public static final int ic_clear_search = 2131231104;
    public static final int ic_palette_color = 2131231114;
    public static final int ic_palette_white = 2131231115;
    public static final int tile = 2131231474;
    public static final int tiles = 2131231475;
}
