/*
 * Holds int view ids as constants for the rate-me dialog's widgets, such as its close control,
 * title, content texts, arrow, OK button and star images.
 */
package alvirix.module.rate.me;

// View ids of the rate-me module.
public final class IdRes {
    public static final int imgvClose = 2131362223;
    public static final int txtvTitle = 2131363158;
    public static final int txtvContent1 = 2131363144;
    public static final int clytViewFiveStars = 2131361984;
    public static final int txtvContent2 = 2131363145;
    public static final int imageViewArrow = 2131362196;
    public static final int llyt_close = 2131362507;

    public static final int bttn_ok = 2131361941;

    /**
     * The five star ids are consecutive, running one apart from imageViewStar1 up to
     * imageViewStar5.
     */
    public static final int imageViewStar1 = 2131362198;
    public static final int imageViewStar2 = 2131362199;
    public static final int imageViewStar3 = 2131362200;
    public static final int imageViewStar4 = 2131362201;
    public static final int imageViewStar5 = 2131362202;

    /**
     * Ids for the dialog container, logo image, rating bar and a further message text.
     */
    public static final int llytRateMeDialog = 2131362463;
    public static final int imageViewRateLogo = 2131362197;
    public static final int ratingBar = 2131362813;
    public static final int messageTextView_4 = 2131362676;
}
