/*
 * Names twenty-five layouts by fixed int value; the values run without gaps from 2131558671 to
 * 2131558695, one per name in sorted name order. Because each field is a static final int set from
 * a constant, the Java compiler copies the value into every class that reads it, so changing a
 * number here has no effect on those classes until they are recompiled.
 */
package app.resources;

public final class LayoutIds {
    public static final int simple_list_item = 2131558671;
    public static final int simple_list_item_action = 2131558672;
    public static final int simple_list_item_multiple_choice = 2131558673;
    public static final int simple_list_item_single_choice = 2131558674;
    public static final int simpledialogfragment_check_box = 2131558675;
    public static final int simpledialogfragment_color_item = 2131558676;
    public static final int simpledialogfragment_color_wheel = 2131558677;
    public static final int simpledialogfragment_custom_view = 2131558678;
    /**
     * The six form entries, form and the five form_item_ variants, hold 2131558679 through
     * 2131558685, so they stay next to each other as one block.
     */
    public static final int simpledialogfragment_form = 2131558679;
    public static final int simpledialogfragment_form_item_check = 2131558680;
    public static final int simpledialogfragment_form_item_color = 2131558681;
    public static final int simpledialogfragment_form_item_datetime = 2131558682;
    public static final int simpledialogfragment_form_item_hint = 2131558683;
    public static final int simpledialogfragment_form_item_input = 2131558684;
    public static final int simpledialogfragment_form_item_spinner = 2131558685;
    public static final int simpledialogfragment_grid = 2131558686;
    public static final int simpledialogfragment_image = 2131558687;
    public static final int simpledialogfragment_image_hor_scroll = 2131558688;
    public static final int simpledialogfragment_image_vert_scroll = 2131558689;
    public static final int simpledialogfragment_input = 2131558690;
    public static final int simpledialogfragment_list = 2131558691;
    public static final int simpledialogfragment_list_item = 2131558692;
    public static final int simpledialogfragment_pin = 2131558693;
    public static final int simpledialogfragment_progress = 2131558694;
    public static final int simpledialogfragment_progress_circle = 2131558695;
}
