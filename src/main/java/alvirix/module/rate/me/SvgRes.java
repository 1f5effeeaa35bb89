/*
 * Holds int drawable ids as constants for the rate-me dialog's emoji faces, arrow and empty or
 * filled rating icons.
 */
package alvirix.module.rate.me;

// Drawable resource ids of the rate-me module.
public final class SvgRes {
	public static final int svg_emoji_smile = 2131231276;
	public static final int svg_emoji_star_struck = 2131231277;
	public static final int svg_emoji_with_tear = 2131231278;
	public static final int svg_rate_arrow = 2131231400;
	public static final int svg_rating_empty = 2131231401;
	public static final int svg_rating_filled = 2131231402;
}
