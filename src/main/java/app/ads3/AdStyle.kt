/*
 * Holds per-element styling for a native ad template: an optional font, text size, text colour and
 * background each for title, body, caption and button, plus one background for the whole ad. Every
 * setter is private, so values can only be set through the nested Builder, which fills one AdStyle
 * and returns it from build().
 */
package app.ads3

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import com.google.errorprone.annotations.CanIgnoreReturnValue

class AdStyle {

    var titleFont: Typeface? = null
        private set
    /**
     * Sizes default to 0f and the other properties to null, and they keep those values unless the
     * Builder sets them.
     */
    var titleSize = 0f
        private set
    var titleTextColor: Int? = null
        private set
    var titleBackground: ColorDrawable? = null
        private set

    var bodyFont: Typeface? = null
        private set
    var bodySize = 0f
        private set
    var bodyTextColor: Int? = null
        private set
    var bodyBackground: ColorDrawable? = null
        private set

    var captionFont: Typeface? = null
        private set
    var captionSize = 0f
        private set
    var captionTextColor: Int? = null
        private set
    var captionBackground: ColorDrawable? = null
        private set

    var buttonFont: Typeface? = null
        private set
    var buttonSize = 0f
        private set
    var buttonTextColor: Int? = null
        private set
    var buttonBackground: ColorDrawable? = null
        private set

    var mainBackground: ColorDrawable? = null
        private set

    class Builder {

        private val style = AdStyle()

        @CanIgnoreReturnValue
        fun withMainBackground(mainBackgroundColor: ColorDrawable): Builder {
            style.mainBackground = mainBackgroundColor
            return this
        }

        /**
         * Returns the same instance the Builder has been changing, so later with-calls on this
         * Builder also alter styles already built.
         */
        fun build(): AdStyle {
            return style
        }
    }
}
