package alvirix.module.rate.me;

// Layout resource ids of the rate-me module.
public final class LayoutRes {

    /**
     * Must equal the generated layout id, or inflating it throws Resources.NotFoundException.
     */
    public static final int dialog_rate_me_new = 2131558515;
}
