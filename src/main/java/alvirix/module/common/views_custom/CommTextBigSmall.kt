/*
 * A horizontal layout that shows a large and a small text side by side, styled from its XML
 * attributes. Both constructors call applyAttributes, which inflates the two text views into this
 * layout and then reads text, font, colour, size, margin and all-caps attributes from the
 * CommTextBigSmall styleable. Big-text settings are applied to both views first, and the
 * small-text attributes read after them override those values for the small view. txtvBig and
 * txtvSmall expose the inflated views once construction has finished.
 */
package alvirix.module.common.views_custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.CommTextBigSmallBinding
import androidx.core.content.res.ResourcesCompat
import com.weather.radar_maps.accurate.chanel.R

class CommTextBigSmall : LinearLayout {
    /**
     * Null until applyAttributes runs; after construction it holds the binding inflated into this
     * layout.
     */
    var binding: CommTextBigSmallBinding? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet) {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views become direct children of this LinearLayout.
        binding = CommTextBigSmallBinding.inflate(layoutInflater, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommTextBigSmall)
        binding?.txtvBig?.text = typedArray.getString(R.styleable.CommTextBigSmall_textBigStr)
        binding?.txtvSmall?.text = typedArray.getString(R.styleable.CommTextBigSmall_textSmallStr)
        // -1 means the attribute is absent. The big font is also given to the small view, so both
        // share it unless textSmallFont is set below.
        val fontResIdBig = typedArray.getResourceId(R.styleable.CommTextBigSmall_textBigFont, -1)
        if(fontResIdBig != -1){
            binding?.txtvBig?.typeface = ResourcesCompat.getFont(context, fontResIdBig)
            binding?.txtvSmall?.typeface = ResourcesCompat.getFont(context, fontResIdBig)
        }
        val fontResIdSmall = typedArray.getResourceId(R.styleable.CommTextBigSmall_textSmallFont, -1)
        if(fontResIdSmall != -1){
            val font = ResourcesCompat.getFont(context, fontResIdSmall)
            binding?.txtvSmall?.typeface = font
        }
        // When present, the big colour is copied to both views. The hasValue blocks near the end
        // set each view's colour again.
        val textBigColor = typedArray.getResourceId(R.styleable.CommTextBigSmall_textBigColor, -1)
        if (textBigColor != -1)
        {
            binding?.txtvBig?.setTextColor(typedArray.getColor(R.styleable.CommTextBigSmall_textBigColor, 0))
            binding?.txtvSmall?.setTextColor(typedArray.getColor(R.styleable.CommTextBigSmall_textBigColor, 0))
        }
        val textSmallColor = typedArray.getResourceId(R.styleable.CommTextBigSmall_textSmallColor, -1)
        if (textSmallColor != -1)
        {
            binding?.txtvSmall?.setTextColor(textSmallColor)
        }
        // getDimensionPixelSize returns pixels, and dividing by density turns them into a value
        // the textSize setter reads as sp. Example: 48px at density 2.0 gives 24 for the big text
        // and 16 for the small text, plus a small-text bottom margin of 24 / 6 = 4 pixels.
        typedArray.getDimensionPixelSize(
            R.styleable.CommTextBigSmall_textBigSize,
            -1)
            .takeIf { it != -1 }
            ?.let {
                val textSize = it / context.resources.displayMetrics.density
                binding?.txtvBig?.textSize = textSize
                binding?.txtvSmall?.textSize = (textSize / 1.5).toFloat()
                val params: LinearLayout.LayoutParams = binding?.txtvSmall?.layoutParams as LinearLayout.LayoutParams
                params.setMargins(params.marginStart, params.topMargin, params.marginEnd, (textSize / 6).toInt())
                binding?.txtvSmall?.layoutParams = params

            }
        // Runs after the big-size block, so an explicit small size replaces the derived big / 1.5
        // value but leaves that block's bottom margin in place.
        typedArray.getDimensionPixelSize(
            R.styleable.CommTextBigSmall_textSmallSize,
            -1)
            .takeIf { it != -1 }
            ?.let {
                val textSize = it / context.resources.displayMetrics.density
                binding?.txtvSmall?.textSize = textSize
            }

        // Unlike the text sizes, this margin is used in raw pixels with no density conversion.
        // Only the bottom margin changes; the start, top and end margins are kept.
        typedArray.getDimensionPixelSize(R.styleable.CommTextBigSmall_textBigMarginBottom, -1)
            .takeIf { it != -1 }
            ?.let {
                // Example: 24px gives a bottom margin of 24px.
                val textSize = it.toFloat()
                val params: LinearLayout.LayoutParams = binding?.txtvBig?.layoutParams as LinearLayout.LayoutParams
                params.setMargins(params.marginStart, params.topMargin, params.marginEnd, textSize.toInt())
                binding?.txtvBig?.layoutParams = params
            }

        // With a default of false, each view has all-caps turned off unless its attribute is set.
        binding?.txtvBig?.isAllCaps = typedArray.getBoolean(R.styleable.CommTextBigSmall_textBigAllCaps, false)
        binding?.txtvSmall?.isAllCaps = typedArray.getBoolean(R.styleable.CommTextBigSmall_textSmallAllCaps, false)

        // hasValue is used instead of comparing against the -1 default because -1 is a real
        // colour, opaque white (0xFFFFFFFF). This runs last, so it decides the big view's final
        // colour.
        typedArray.getColor(R.styleable.CommTextBigSmall_textBigColor, -1)
            .takeIf { typedArray.hasValue(R.styleable.CommTextBigSmall_textBigColor) }
            ?.let {
                binding?.txtvBig?.setTextColor(it)
            }

        // Replaces the big colour that was copied onto the small view earlier, whenever
        // textSmallColor is given.
        typedArray.getColor(R.styleable.CommTextBigSmall_textSmallColor, -1)
            .takeIf { typedArray.hasValue(R.styleable.CommTextBigSmall_textSmallColor) }
            ?.let {
                binding?.txtvSmall?.setTextColor(it)
            }
        // Every attribute read above must come before this line, since the typed array cannot be
        // used after recycle.
        typedArray.recycle()
    }

    /**
     * Uses binding!!, which relies on the constructor having already called applyAttributes.
     */
    val txtvBig: TextView
        get() = binding!!.txtvBig

    val txtvSmall: TextView
        get() = binding!!.txtvSmall
}
