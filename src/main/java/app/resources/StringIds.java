/*
 * Twenty text names mapped to distinct int values that rise with name order but leave gaps between
 * them.
 */
package app.resources;

public final class StringIds {
    public static final int alphanumeric_only_error = 2131886143;
    public static final int clear = 2131886216;
    /**
     * StringIds.date and ViewIds.date share a name but not a value (2131886252 against
     * 2131362051), and the same holds for time; code that statically imports both classes must
     * qualify them by class name.
     */
    public static final int date = 2131886252;
    public static final int email_address = 2131886279;
    public static final int hex = 2131886306;
    public static final int input_not_a_given_option = 2131886319;
    public static final int invalid_email_address = 2131886320;
    public static final int letters_only_error = 2131886366;
    public static final int login = 2131886374;
    public static final int name = 2131886489;
    public static final int password = 2131886703;
    public static final int phone_number = 2131886711;
    public static final int pin = 2131886712;
    public static final int required = 2131886745;
    public static final int rrggbb = 2131886746;
    public static final int strong_pw_requirements = 2131886790;
    public static final int time = 2131886812;
    public static final int transparency = 2131886825;
    public static final int user = 2131886939;
    public static final int wrong_pin = 2131886977;
}
