/*
 * Compound app bar that inflates its layout into itself and sets it up from XML attributes. These
 * cover optional start, near-end and end icons, title text, font, size, colour, caps and whether
 * the background is shown. Both constructors need a non-null AttributeSet and call
 * applyAttributes. That method stores the binding only after every attribute has been applied. The
 * accessor properties read straight through to the binding's views.
 */
package alvirix.module.common.views_custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.CommAppbarBinding
import androidx.core.content.res.ResourcesCompat
import com.weather.radar_maps.accurate.chanel.R

class CommAppbar : LinearLayout {
    // Layout BINDING
    lateinit var binding: CommAppbarBinding

    // ACCESSOR
    val appbarTextTitle: TextView get() = binding.titleText
    val appbarButtonStart: ImageView get() = binding.buttonStart
    val appbarButtonNearEnd: ImageView get() = binding.buttonNearEnd
    val appbarButtonEnd: ImageView get() = binding.buttonEnd
    val appbarLayoutTitle: LinearLayout get() = binding.titleLayout

    // INITIALIZER
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        applyAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    fun applyAttributes(context: Context, attributes: AttributeSet) {
        // INFLATE LAYOUT
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as a child of this LinearLayout. This local
        // value shadows the field until it is stored at the end.
        val binding = CommAppbarBinding.inflate(inflater, this, true)

        // GET ATTRIBUTES SET
        val attrs = context.obtainStyledAttributes(attributes, R.styleable.CommAppbar)

        // APPLY PROPERTIES
        // --> START BUTTON
        val iconStartId: Int = attrs.getResourceId(R.styleable.CommAppbar_iconStart, -1)
        if (iconStartId != -1) {
            binding.buttonStart.visibility = View.VISIBLE
            binding.buttonStart.setImageResource(iconStartId)
        }

        // --> NEAR END BUTTON
        val iconNearEndId: Int = attrs.getResourceId(R.styleable.CommAppbar_iconNearEnd, -1)
        if (iconNearEndId != -1) {
            // The near-end icon needs both its container and the image made visible.
            binding.buttonNearEndContainer.visibility = View.VISIBLE
            binding.buttonNearEnd.visibility = View.VISIBLE
            binding.buttonNearEnd.setImageResource(iconNearEndId)
        }

        // --> END BUTTON
        val iconEndId: Int = attrs.getResourceId(R.styleable.CommAppbar_iconEnd, -1)
        if (iconEndId != -1) {
            binding.buttonEnd.visibility = View.VISIBLE
            binding.buttonEnd.setImageResource(iconEndId)
        }

        // --> TITLE TEXT
        binding.titleText.text = attrs.getString(R.styleable.CommAppbar_textTitle)

        // --> TITLE FONT/STYLE
        val fontId: Int = attrs.getResourceId(R.styleable.CommAppbar_textFont, -1)
        if (fontId != -1) {
            binding.titleText.typeface = ResourcesCompat.getFont(context, fontId)
        }

        // --> TITLE SIZE
        val textSize = attrs.getDimension(R.styleable.CommAppbar_textSize, -1f)
        if (textSize != -1f) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        // --> COLOR
        val textColorResId = attrs.getResourceId(R.styleable.CommAppbar_textColor, -1)
        if (textColorResId != -1) {
            binding.titleText.setTextColor(context.getColor(textColorResId));
        }

        // --> SHOW ALL CAPS
        binding.titleText.isAllCaps = attrs.getBoolean(R.styleable.CommAppbar_textAllCaps, false)

        // --> BACKGROUND/UNDERLINE
        val isShowBackground = attrs.getBoolean(R.styleable.CommAppbar_underline, true)
        if (!isShowBackground) binding.root.background = null

        val textColor = attrs.getColor(R.styleable.CommAppbar_textColor, -1)
        if (attrs.hasValue(R.styleable.CommAppbar_textColor)) {
            binding.titleText.setTextColor(textColor)
        }

        // RECYCLE ATTRIBUTES SET
        attrs.recycle()

        // STORE BINDING
        this.binding = binding
    }
}
