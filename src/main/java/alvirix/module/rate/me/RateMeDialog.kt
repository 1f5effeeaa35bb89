/*
 * A five-star rating dialog. The constructor inflates the layout, applies optional colours,
 * staggers a shrink-then-bounce animation over the stars and wires the click handlers. Tapping a
 * star sets rating and switches the text, emoji and button between a positive variant (4 or 5
 * stars) and a feedback variant (1 to 3 stars). The OK button logs analytics and then closes the
 * dialog, and for 5 stars it also opens the store listing. Whichever way the dialog is dismissed,
 * the dismiss listener saves the rating, the OK flag and a timestamp to PrefsStore, then calls
 * actionWhenDismissed.
 */
package alvirix.module.rate.me

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import alvirix.module.common.views.CommActivity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import config.FeatureFlags
import config.PrefsStore
import app.base.BaseDialog
import app.binding.RateMeBinding
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

class RateMeDialog(
    activity: CommActivity,
    where: String,
    parentTag: String,
    backgroundColor: Int?,
    textColor: Int?,
    actionWhenDismissed: (ok: Boolean, rating: Int) -> Unit
)
    : BaseDialog(activity) {
    /**
     * Stays 0 until a star is tapped. While it is 0, the OK handler only logs and does not close
     * the dialog.
     */
    var rating = 0
    /**
     * Replaced in init by the five star views, where index i stands for a rating of i + 1.
     */
    var starViews: Array<ImageView?> = arrayOfNulls(0)


    init {
        // Logged on every construction, whether or not the dialog is later shown.
        AnalyticsHelper.getInstance().logRateMeOpenCount()
        val binding = RateMeBinding.inflate(this.layoutInflater)
        setContentView(binding.getRoot())
        applyDialogStyle()

        val emojiImage = binding.imgvRateLogo
        val bttnOk = binding.bttnOk
        val txtvTitle = binding.txtvTitle
        // The title and the OK button stay hidden until the first star tap makes them visible.
        txtvTitle.visibility = View.GONE
        val txtvContent1 = binding.txtvContent1
        val txtvContent2 = binding.txtvContent2
        bttnOk.visibility = View.GONE
        emojiImage.setImageResource(SvgRes.svg_emoji_smile)
        if (backgroundColor != null) {
            // backgroundColor is treated as a colour resource id, not a colour value.
            binding.layoutBackground.setBackgroundColor(context.resources.getColor(backgroundColor))
        }
        // textColor is a resource id. It is resolved as a state list for the texts and as a single
        // colour for the icon tint.
        textColor?.let {
            val colorList = AppCompatResources.getColorStateList(context, it)
            txtvTitle.setTextColor(colorList)
            txtvContent1.setTextColor(colorList)
            txtvContent2.setTextColor(colorList)
            binding.imgvIcon.setColorFilter(ContextCompat.getColor(context, it))
        }
        starViews = arrayOf(
            binding.imgvStar1,
            binding.imgvStar2,
            binding.imgvStar3,
            binding.imgvStar4,
            binding.imgvStar5)

        // Every star starts filled, and star i begins its animation after 100 * i ms, so the fifth
        // star starts at 400 ms.
        for (i in 0..<starViews.size) {
            starViews[i]!!.setImageResource(SvgRes.svg_rating_filled)
            animateStarIn(starViews[i]!!, (100 * i).toLong())
            starViews[i]!!.setThrottledClickLogListener(parentTag, "RateMeDialog", "StarIndex$i", action = fun(infoView: View) {
                // Maps the clicked view to its rating by identity, which gives the same result as
                // index + 1.
                if (infoView === starViews[0]) {
                    rating = 1
                } else if (infoView === starViews[1]) {
                    rating = 2
                } else if (infoView === starViews[2]) {
                    rating = 3
                } else if (infoView === starViews[3]) {
                    rating = 4
                } else if (infoView === starViews[4]) {
                    rating = 5
                }
                AnalyticsHelper.getInstance().logRateDialogShown(where, "$rating*")
                bttnOk.visibility = View.VISIBLE
                txtvTitle.visibility = View.VISIBLE
                txtvContent1.visibility = View.VISIBLE
                // A rating of 4 shows rate_us and thats_great, 5 shows rate_us_on_google_play and
                // we_love_it, and 1 to 3 shows the feedback texts.
                if (rating >= 4) {
                    txtvContent2.visibility = View.GONE
                    if (rating < 5) bttnOk.setText(StringRes.rate_us) else bttnOk.setText(
                        StringRes.rate_us_on_google_play
                    )
                    binding.imgvRateLogo.setImageResource(SvgRes.svg_emoji_star_struck)
                    if (rating >= 5) txtvTitle.setText(StringRes.we_love_it) else txtvTitle.setText(
                        StringRes.thats_great
                    )
                    txtvContent1.setText(StringRes.thank_you_for_your_feedback)
                } else {
                    txtvContent2.visibility = View.VISIBLE
                    bttnOk.setText(StringRes.share_feedback)
                    binding.imgvRateLogo.setImageResource(SvgRes.svg_emoji_with_tear)
                    txtvTitle.setText(StringRes.oh_no)
                    txtvContent1.setText(StringRes.we_are_sorry_to_know_your_experience)
                    txtvContent2.setText(StringRes.please_leave_us_some_feedback)
                }
                // Fills the stars whose index is below rating. Example: with rating 3, indices 0
                // to 2 are filled, and indices 3 and 4 are empty because 3 - 1 = 2 < i.
                for (i in starViews.indices) {
                    if (rating - 1 < i) {
                        starViews[i]!!.setImageResource(SvgRes.svg_rating_empty)
                    } else {
                        starViews[i]!!.setImageResource(SvgRes.svg_rating_filled)
                    }
                }
            })
        }

        // The close button works only when this feature flag is enabled; otherwise it is hidden.
        if(FeatureFlags.isEnabled("COMM_RATE_ME_SHOW_CLOSE_BUTTON")) {
            binding.bttnClose.setThrottledClickLogListener(parentTag, "RateMeDialog", "CloseButton") {
                AnalyticsHelper.getInstance().logRateDialogShown(where, "CloseD")
                this.dismiss()
            }
        } else {
            binding.bttnClose.visibility=View.GONE
        }

        // Shared by the OK click closure and the dismiss listener, so the stored flag shows
        // whether OK closed the dialog.
        var okClicked = false
        bttnOk.setThrottledClickLogListener(parentTag, "RateMeDialog", "RateButton") {
            // The log label depends on the rating: 4 gives GooD_4*, 5 gives RateUs_5*, and any
            // other value gives FeeDBacK_n*.
            if (rating != 4) {
                if (rating != 5) {
                    AnalyticsHelper.getInstance()
                        .logRateDialogShown(where, "FeeDBacK_$rating*")
                } else {
                    AnalyticsHelper.getInstance().logRateDialogShown(where, "RateUs_$rating*")
                }
            } else {
                AnalyticsHelper.getInstance().logRateDialogShown(where, "GooD_$rating*")
            }
            if (rating > 0f) {
                okClicked = true
                // A rating of 1 to 3 just closes the dialog, 4 shows a thank-you toast and closes
                // it, and 5 closes it and then opens the store.
                if (rating < 4) {
                    dismiss()
                } else if (rating < 5) {
                    AppUtils.showToastReplacing(
                        this.context,
                        context.getString(StringRes.thank_you_for_your_rating))
                    dismiss()
                } else {
                    dismiss()
                    openPlayStore(activity)
                }
            }
        }
        // Returns true for every key, so all key events are consumed. Only the release of the back
        // key logs and closes the dialog.
        setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                AnalyticsHelper.getInstance().logRateDialogShown(where, "CloseDByBack")
                dismiss()
            }
            true
        })

        // Fires on any dismissal, so the saved values and the callback reflect the rating and
        // okClicked at that moment, including 0 and false.
        this.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            PrefsStore.putInt("RATE_ME_STAR_CHOSE", rating)
            PrefsStore.putBoolean("RATE_ME_OK_CLICKED", okClicked)
            PrefsStore.putLong(
                "RATE_ME_STAR_CHOSE_RECORD_TIME",
                System.currentTimeMillis())
            actionWhenDismissed(okClicked, rating)
        })
    }

    /**
     * Shrinks the star to half size around its centre over 300 ms after the given offset.
     * fillAfter keeps it small until the bounce starts when this animation ends.
     */
    private fun animateStarIn(starImageView: ImageView, intervalStart: Long) {
        val scaleAnim = ScaleAnimation(
            1f,
            0.5f,
            1f,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnim.fillAfter = true
        scaleAnim.duration = 300
        scaleAnim.startOffset = intervalStart
        scaleAnim.interpolator = AccelerateInterpolator()
        val listener: Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                animateStarBounce(starImageView)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }
        scaleAnim.setAnimationListener(listener)
        starImageView.startAnimation(scaleAnim)
    }

    /**
     * Grows the star from half size back to full size over 300 ms, using an overshoot tension of 3
     * for the bounce effect.
     */
    private fun animateStarBounce(starImageView: ImageView) {
        val scaleAnim = ScaleAnimation(
            0.5f,
            1f,
            0.5f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnim.fillAfter = true
        scaleAnim.duration = 300
        scaleAnim.interpolator = OvershootInterpolator(3f)
        scaleAnim.setAnimationListener(BounceAnimationListener(starImageView, this))
        starImageView.startAnimation(scaleAnim)
    }

    private fun openPlayStore(activity: AppCompatActivity) {
        val goToMarket = Intent(Intent.ACTION_VIEW)
        try {
            goToMarket.data =
                Uri.parse("market://details?id=${activity.packageName}")
            activity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            try {
                goToMarket.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                activity.startActivity(goToMarket)
            } catch (ignored: Exception) {
            }
        }
    }

    companion object

}
