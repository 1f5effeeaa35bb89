package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

import alvirix.module.common.utils.AppUtils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the ends of a horizontal list by half its width so the first and last items can reach the
 * middle. Middle items get no offset.
 */
class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {
    private val isRtl = !AppUtils.isDefaultLocaleRtl

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val halfWidth = parent.width / 2

        when {
            position == 0 -> {
                // First item: half the list width of padding, so it can be scrolled to the center
                outRect.left = if (isRtl) halfWidth else 0
                outRect.right = if (isRtl) 0 else halfWidth
            }
            // With a single item, position 0 matches first, so only the first-item padding
            // applies.
            position == layoutManager.itemCount - 1 -> {
                // Last item: the same padding on the opposite side
                outRect.left = if (isRtl) 0 else halfWidth
                outRect.right = if (isRtl) halfWidth else 0
            }
            else -> {
                // No decoration for middle items
                outRect.left = 0
                outRect.right = 0
            }
        }
    }
}
