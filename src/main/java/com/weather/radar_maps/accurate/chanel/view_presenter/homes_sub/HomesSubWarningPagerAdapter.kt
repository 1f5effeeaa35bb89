/*
 * Builds three fixed warning tiles for a ViewPager: a UV statement, an air-quality statement and a
 * static radar message, all inflated from the same tile layout. The UV and air-quality values are
 * read from the hosting HomesSubFragment when the pager creates a page, so a tile shows whatever
 * weatherEntity or aqiData the fragment held at that moment. Tapping a tile opens
 * SmartDialogWarningList, but only when the fragment is not in pager mode and the activity,
 * address, weather and AQI data are all present.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.air.quality.AqiDisplayHelper
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SmartDialogWarningList
import kotlin.math.roundToInt
import uv.UvIndexHelper

class HomesSubWarningPagerAdapter(
    private val context: Context,
    private val fragment: HomesSubFragment
) : PagerAdapter() {

    /**
     * Must match the when branches 0 to 2; any extra position would show a tile with only the
     * layout's default icon and text.
     */
    override fun getCount(): Int = 3

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the view is attached to the container by hand before it is
        // returned.
        val itemView = inflater.inflate(R.layout.homes_sub_tile_warning_itm, null)

        when (position) {
            0 -> {
                (itemView.findViewById<ImageView>(R.id.imgvWarning))
                    .setImageResource(R.drawable.svg_ic_warning_uv)
                val weatherEntity = fragment.weatherEntity
                // With no weather yet, the UV tile keeps the layout's default text.
                if (weatherEntity != null) {
                    // The UV index is rounded to a whole number, so 5.5 becomes 6; a missing
                    // currently block or uvIndex falls back to 0.
                    val uv = weatherEntity.currently?.uvIndex?.toDouble()?.roundToInt() ?: 0
                    val uvText = UvIndexHelper.getUvStatement(context, uv)
                    (itemView.findViewById<TextView>(R.id.txtvWarning)).text = uvText
                }
            }
            1 -> {
                (itemView.findViewById<ImageView>(R.id.imgvWarning))
                    .setImageResource(R.drawable.svg_ic_warning_aqi)
                // Missing AQI data gives index 0, so the statement for 0 is shown instead of a
                // blank tile.
                val aqIndex = fragment.aqiData?.aqiIndex ?: 0
                val aqiText = AqiDisplayHelper.getAqiStatement(context, aqIndex)
                (itemView.findViewById<TextView>(R.id.txtvWarning)).text = aqiText
            }
            2 -> {
                (itemView.findViewById<ImageView>(R.id.imgvWarning))
                    .setImageResource(R.drawable.svg_ic_radar)
                (itemView.findViewById<TextView>(R.id.txtvWarning))
                    .setText(R.string.txtid_radar_warning)
            }
        }

        itemView.findViewById<View>(R.id.llytClickable).setThrottledClickLogListener(
            "HomesPage",
            "HomesPageWarningTextList",
            "WholeLayout"
        ) {
            if (fragment.isFromPager) return@setThrottledClickLogListener

            val act = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
            val address = fragment.address ?: return@setThrottledClickLogListener
            val weatherEntity = fragment.weatherEntity ?: return@setThrottledClickLogListener
            val aqiData = fragment.aqiData ?: return@setThrottledClickLogListener

            // Reached only when all four values are non-null; if any one is missing, the tap does
            // nothing.
            SmartDialogWarningList.show(address, weatherEntity, aqiData, act.supportFragmentManager, "HomesPage")
        }

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Works because instantiateItem returns the view itself as the page key, which
        // isViewFromObject also relies on.
        container.removeView(`object` as View)
    }

    companion object
}
