/*
 * Shows one tappable icon per address in the home pager's indicator strip. Tapping an icon looks
 * up that address's current index in the shared list and asks HomesMainFragment to select that
 * page. The icon picks one of three drawables: the current address, the LocationStore.manage
 * entry, or any other address. Its tint is primaryColor when the entry equals selectedEntity and
 * white otherwise. selectedEntity starts as the first entry, so the caller has to update it and
 * rebind rows for the tint to move.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes

import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore

class AdapterPagerWeatherIndicator(
    layoutResId: Int,
    arrAddressEntities: ArrayList<AddressEntity>,
    context: Context,
    private val parentTag: String
) : BaseQuickAdapter<AddressEntity, BaseViewHolder>(layoutResId, arrAddressEntities) {
    private val entities: ArrayList<AddressEntity> = arrAddressEntities
    private val primaryColor: Int
    private val whiteColor: Int = Color.argb(255, 255, 255, 255)
    var selectedEntity: AddressEntity? = null

    companion object {}

    init {
        // An empty list leaves selectedEntity null, so every icon is tinted white.
        if (arrAddressEntities.size > 0) {
            this.selectedEntity = arrAddressEntities[0]
        }
        val typedValue = TypedValue()
        val theme = context.theme
        // The true flag resolves references, so typedValue.data holds the final colour int of
        // colorPrimary in this context's theme.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        primaryColor = typedValue.data
    }

    override fun convert(holder: BaseViewHolder, entity: AddressEntity) {
        holder.getView<View>(R.id.flyt_indicator).setThrottledClickLogListener(
            parentTag,
            "PagerWeatherIndicatorList",
            "Indicator"
        ) {
            // The index is looked up with equals when the click happens, not taken from the bound
            // position, so it follows later reordering; an entry no longer in the list gives -1
            // and the click is ignored.
            val position = entities.indexOf(entity)
            if (position < 0) {
                return@setThrottledClickLogListener
            }
            HomesMainFragment.selectPage(position)
        }


        val imgv_indicator = holder.getView<ImageView>(R.id.imgv_indicator)
        // The current-address check comes first, so an entry that is both current and
        // LocationStore.manage gets the location icon.
        if (entity.isCurrentAddress) {
            imgv_indicator.setImageResource(R.drawable.svg_ic_location_my)
        } else if (entity == LocationStore.manage) {
            imgv_indicator.setImageResource(R.drawable.svg_ic_location_add_circle_black)
        } else {
            imgv_indicator.setImageResource(R.drawable.svg_ic_location_other)
        }
        // Equality is checked only at bind time, so changing selectedEntity has no visible effect
        // until the affected rows are rebound.
        if (selectedEntity == entity) {
            imgv_indicator.setColorFilter(primaryColor)
        } else {
            imgv_indicator.setColorFilter(whiteColor)
        }
    }
}
