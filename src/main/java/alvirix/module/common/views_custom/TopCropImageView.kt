/*
 * An image view that fixes its scale type to MATRIX and recomputes its image matrix whenever its
 * frame is set or it is laid out. The matrix scales the drawable uniformly until it covers the
 * padded content area, with no translation. Because the image stays anchored at the top-left
 * corner, any excess is cut from the right or bottom edge.
 */
package alvirix.module.common.views_custom

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        scaleType = ScaleType.MATRIX
    }

    // Scales the drawable to cover the view without translation, so the top-left part stays visible.
    fun applyTopCropMatrix() {
        // With no drawable there is nothing to scale, so the current matrix is left unchanged.
        if (drawable == null) {
            return
        }
        val matrix: Matrix = imageMatrix
        var scaleFactor: Float
        val width: Int = width - paddingLeft - paddingRight
        val height: Int = height - paddingTop - paddingBottom
        val drawableWidth: Int = drawable.getIntrinsicWidth()
        val drawableHeight: Int = drawable.getIntrinsicHeight()
        // Compares aspect ratios by cross-multiplying rather than dividing. Example: a 200x100
        // drawable in a 100x100 area gives 20000 > 10000, so the scale is 100 / 100 = 1, and the
        // right half of the 200px-wide image is cropped.
        scaleFactor = if (drawableWidth * height > drawableHeight * width) {
            height.toFloat() / drawableHeight.toFloat()
        } else {
            width.toFloat() / drawableWidth.toFloat()
        }
        matrix.setScale(scaleFactor, scaleFactor)
        imageMatrix = matrix
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTopCropMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // Runs before super.setFrame updates the bounds, so it works from the previous size. The
        // onLayout override recomputes the matrix once the new size is in place.
        applyTopCropMatrix()
        return super.setFrame(l, t, r, b)
    }
}
