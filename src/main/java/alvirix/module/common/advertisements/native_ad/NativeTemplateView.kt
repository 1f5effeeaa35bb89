/*
 * Builds its card entirely in code: five text views stacked in a padded vertical LinearLayout
 * inside this FrameLayout, hidden until an ad is set. setNativeAd fills the views from the ad's
 * text fields and shows the card, while destroyNativeAd destroys the held ad and hides the card
 * again, so the two calls alternate for each ad shown. setStyles overrides only what the style
 * sets and keeps the defaults from text() otherwise. isAdChoicesOnTop and isAltTemplate return
 * fixed answers that callers use to place the view.
 */
package alvirix.module.common.advertisements.native_ad

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ads3.AdStyle
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shows one native ad: an "Ad" mark, the headline, the body, the advertiser and the call to action,
 * styled by setStyles. It stays empty until setNativeAd. The layouts place it as the standard
 * template: the main one (not the alternative), with the ad-choices mark at the bottom.
 */
class NativeTemplateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The ad on screen, kept so that destroyNativeAd can destroy it; null while the card is empty.
     */
    private var nativeAd: NativeAd? = null

    private val adMark = text(11f, Typeface.BOLD).apply { text = "Ad" }
    private val headline = text(15f, Typeface.BOLD)
    private val body = text(13f, Typeface.NORMAL)
    private val advertiser = text(11f, Typeface.NORMAL)
    /**
     * The call to action is centred, with white text on a fixed fill, unless setStyles replaces
     * its look.
     */
    private val callToAction = text(14f, Typeface.BOLD).apply {
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5))
        setTextColor(Color.WHITE)
    }
    /**
     * The padding is 8 dp on each side. The card starts GONE so that nothing shows before
     * setNativeAd.
     */
    private val card = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = dp(8)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(Color.WHITE)
        listOf(adMark, headline, body, advertiser, callToAction).forEach { addView(it) }
        visibility = GONE
    }

    /**
     * The card takes the full width and wraps its height around its content.
     */
    init {
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * This is the default look of every text view: the given sp size and style on the view's
     * current typeface, in grey text.
     */
    private fun text(sizeSp: Float, style: Int) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTypeface(typeface, style)
        setTextColor(Color.GRAY)
    }

    /**
     * Converts dp to pixels, truncated toward zero; 8 dp at density 2.75 gives 22 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun isAdChoicesOnTop(): Boolean = false

    fun isAltTemplate(): Boolean = false

    fun setShowAdIcon(show: Boolean) {
        adMark.visibility = if (show) VISIBLE else GONE
    }

    /**
     * A null style field keeps the current look, and the main background goes on the card rather
     * than on this view.
     */
    fun setStyles(styles: AdStyle) {
        styles.mainBackground?.let { card.background = it }
        apply(headline, styles.titleFont, styles.titleSize, styles.titleTextColor, styles.titleBackground)
        apply(body, styles.bodyFont, styles.bodySize, styles.bodyTextColor, styles.bodyBackground)
        apply(advertiser, styles.captionFont, styles.captionSize, styles.captionTextColor, styles.captionBackground)
        apply(callToAction, styles.buttonFont, styles.buttonSize, styles.buttonTextColor, styles.buttonBackground)
    }

    /**
     * A size of 0 or less leaves the text size unchanged, so a titleSize of 0 keeps the default 15
     * sp.
     */
    private fun apply(view: TextView, font: Typeface?, size: Float, color: Int?, background: android.graphics.drawable.Drawable?) {
        font?.let { view.typeface = it }
        if (size > 0f) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        color?.let { view.setTextColor(it) }
        background?.let { view.background = it }
    }

    /**
     * The four text fields are copied as the ad gives them; a null field shows as empty text.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        headline.text = nativeAd.headline
        body.text = nativeAd.body
        advertiser.text = nativeAd.advertiser
        callToAction.text = nativeAd.callToAction
        card.visibility = VISIBLE
    }

    /**
     * With no ad held, this only hides the card.
     */
    fun destroyNativeAd() {
        nativeAd?.destroy()
        nativeAd = null
        card.visibility = GONE
    }
}
