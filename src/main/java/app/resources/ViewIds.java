/*
 * Names forty views by int value; the values are all distinct and rise in name order, with gaps,
 * from 2131361874 for alpha to 2131363380 for width.
 */
package app.resources;

public final class ViewIds {
    public static final int alpha = 2131361874;
    public static final int alphaLabel = 2131361875;
    public static final int checkBox = 2131361966;
    public static final int checkmark = 2131361969;
    public static final int color = 2131361997;
    public static final int colorNew = 2131361998;
    public static final int colorOld = 2131361999;
    /**
     * colorWheel holds 2131362000, while the similarly named
     * LayoutIds.simpledialogfragment_color_wheel holds 2131558677, so the two are not
     * interchangeable.
     */
    public static final int colorWheel = 2131362000;
    public static final int colors = 2131362001;
    public static final int container = 2131362007;
    public static final int customMessage = 2131362025;
    public static final int customView = 2131362027;
    /**
     * Not the same constant as StringIds.date: the two share a name but hold 2131362051 and
     * 2131886252, so the class prefix decides which is used.
     */
    public static final int date = 2131362051;
    public static final int dateLayout = 2131362052;
    public static final int editText = 2131362093;
    public static final int emptyView = 2131362099;
    public static final int filter = 2131362114;
    public static final int gridView = 2131362154;
    public static final int height = 2131362162;
    public static final int hexEditText = 2131362163;
    public static final int hexLabel = 2131362164;
    public static final int hexLayout = 2131362165;
    public static final int image = 2131362184;
    public static final int infoText = 2131362311;
    public static final int inputLayout = 2131362312;
    public static final int label = 2131362344;
    public static final int left = 2131362367;
    public static final int listView = 2131362389;
    public static final int pinEntry = 2131362776;
    public static final int progress = 2131362799;
    /**
     * progress, progressBar and progressText take the consecutive values 2131362799 to 2131362801.
     */
    public static final int progressBar = 2131362800;
    public static final int progressText = 2131362801;
    public static final int right = 2131362821;
    public static final int ripple = 2131362826;
    public static final int spinner = 2131362915;
    public static final int textSpacerNoTitle = 2131362985;
    /**
     * Likewise ViewIds.time, 2131363029, differs from StringIds.time, 2131886812.
     */
    public static final int time = 2131363029;
    public static final int timeLayout = 2131363031;
    public static final int transparencyBox = 2131363082;
    public static final int width = 2131363380;
}
