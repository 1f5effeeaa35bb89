/*
 * Holds int string resource ids as constants for the rate-me module's reactions, prompts, feedback
 * requests and thank-you texts.
 */
package alvirix.module.rate.me;

// String resource ids of the rate-me module.
public final class StringRes {
	/**
	 * Three reaction ids share one declaration; each is still its own public static final int.
	 */
	public static final int oh_no = 2131886558,  thats_great = 2131886806, we_love_it = 2131886964;
	public static final int rate_us = 2131886739;
	public static final int we_are_sorry_to_know_your_experience = 2131886963;
	public static final int please_leave_us_some_feedback = 2131886715;
	public static final int share_feedback = 2131886772;
	public static final int rate_us_on_google_play = 2131886740;
	public static final int thank_you_for_your_feedback = 2131886804;
	public static final int thank_you_for_your_rating = 2131886805;

	/**
	 * Declaration order here does not follow the numeric order of the values, so no id can be
	 * worked out from its neighbour.
	 */
	public static final int new_txtid_dislike = 	2131886501;
	public static final int new_txtid_rating_dialog_feedback_custom_message = 2131886515;
	public static final int new_txtid_rating_dialog_feedback_title = 	2131886516;
	public static final int new_txtid_rate_app_content_new_1 = 	2131886510;
	public static final int new_txtid_rate_app_content_new_2= 	2131886511;
	public static final int not_really= 	2131886538;
	public static final int new_txtid_rate_me_5_star = 	2131886513;
	public static final int scan_quality_prompt = 	2131886754;
	public static final int new_txtid_rating_bar = 	2131886514;
	public static final int new_txtid_later = 	2131886508;


	/**
	 * Distinct from new_txtid_later; the two ids differ and must not be swapped.
	 */
	public static final int new_txtid_rate_app_later = 	2131886512;


	public static final int the_best_we_can_get=2131886807 ;
}
