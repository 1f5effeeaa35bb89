/*
 * Five palette names mapped to the consecutive values 2130903040 through 2130903044, in name
 * order.
 */
package app.resources;

public final class PaletteIds {
    public static final int beige_pallet = 2130903040;
    public static final int colorful_pallet = 2130903041;
    public static final int material_pallet = 2130903042;
    public static final int material_pallet_dark = 2130903043;
    public static final int material_pallet_light = 2130903044;
}
