/*
 * Shows saved-style address entries two per row in a list, mapping list row n to entries 2n and
 * 2n+1. getView recycles rows through a ViewHolder stored in the view tag. It splits each
 * formatted address so that its last comma-separated segment goes to a separate country label.
 * Each half of a row forwards its entry index to the shared ItemClickListener with isLongClick
 * false. A divider is hidden only under the final row.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.manage_location

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity

class FamousCitiesAdapter(
    val context: Context,
    val arrAddressEntities: ArrayList<AddressEntity>,
    val itemClickListener: ItemClickListener
) : BaseAdapter() {
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): Any {
        return arrAddressEntities[position]
    }

    // Each row shows two cities, so a row covers a pair of entries
    override fun getCount(): Int {
        return arrAddressEntities.size / 2
    }

    /**
     * Each half of the row gets the same text treatment. For example, "Paris, Ile-de-France,
     * France" splits into three parts, so the country label shows "France" and the location label
     * becomes "Paris, Ile-de-France" once ", France" is removed. "Tokyo" has one part, so it is
     * shown whole and the country label goes INVISIBLE, which keeps its space in the layout.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflate: View?
        var viewHolder: ViewHolder?
        if (convertView == null) {
            viewHolder = ViewHolder()
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflate = layoutInflater.inflate(R.layout.manage_location_itm_famous_cities, null)
            viewHolder.locationText1 = inflate.findViewById(R.id.tv_info_location_0)
            viewHolder.countryText1 = inflate.findViewById(R.id.tv_info_country_location_0)
            viewHolder.container1 = inflate.findViewById(R.id.ll_item_0)
            viewHolder.locationText2 = inflate.findViewById(R.id.tv_info_location_1)
            viewHolder.countryText2 = inflate.findViewById(R.id.tv_info_country_location_1)
            viewHolder.container2 = inflate.findViewById(R.id.ll_item_1)
            inflate.tag = viewHolder
        } else {
            inflate = convertView
            // A recycled row reuses the holder cached at inflation, so the same layout and ids are
            // assumed.
            viewHolder = convertView.tag as ViewHolder?
        }
        // Row 3, for example, binds entries 6 and 7.
        val addressEntity = arrAddressEntities[position * 2]
        val split = addressEntity.formatted_address.orEmpty().split(", ").toTypedArray()
        if (split.size <= 1) {
            viewHolder!!.locationText1.text = addressEntity.formatted_address
            viewHolder.countryText1.visibility = View.INVISIBLE
        } else {
            viewHolder!!.locationText1.text =
                addressEntity.formatted_address.orEmpty().replace(", " + split[split.size - 1], "")
            viewHolder.countryText1.text = split[split.size - 1]
            viewHolder.countryText1.visibility = View.VISIBLE
        }
        // Listeners are reattached on every bind, so a recycled row reports the indices of the
        // entries it shows now rather than those it showed before.
        viewHolder.container1.setOnClickListener {
            // Clicks rejected by AppUtils.isThrottled are neither logged nor forwarded.
            if (!AppUtils.isThrottled()) {
                AnalyticsHelper.getInstance().logClickEvent("AdapterFamousCities_" + it.resources.getResourceEntryName(it.id))
                itemClickListener.onItemClick(it, position * 2, false)
            }
        }
        val addressEntity2 = arrAddressEntities[position * 2 + 1]
        val split2 = addressEntity2.formatted_address.orEmpty().split(", ").toTypedArray()
        if (split2.size <= 1) {
            viewHolder.locationText2.text = addressEntity2.formatted_address
            viewHolder.countryText2.visibility = View.INVISIBLE
        } else {
            viewHolder.locationText2.text =
                addressEntity2.formatted_address.orEmpty().replace(", " + split2[split2.size - 1], "")
            viewHolder.countryText2.text = split2[split2.size - 1]
            viewHolder.countryText2.visibility = View.VISIBLE
        }
        viewHolder.container2.setOnClickListener {
            if (!AppUtils.isThrottled()) {
                AnalyticsHelper.getInstance().logClickEvent("AdapterFamousCities_" + it.resources.getResourceEntryName(it.id))
                itemClickListener.onItemClick(it, position * 2 + 1, false)
            }
        }
        // Both branches set visibility explicitly because a recycled row keeps whatever divider
        // state it had before.
        if (position == getCount() - 1) {
            inflate!!.findViewById<View>(R.id.llyt_divider).visibility = View.GONE
        } else {
            inflate!!.findViewById<View>(R.id.llyt_divider).visibility = View.VISIBLE
        }
        return inflate
    }

    /**
     * Its fields are lateinit and filled only in the inflation branch of getView.
     */
    inner class ViewHolder {
        lateinit var container1: LinearLayout
        lateinit var container2: LinearLayout
        lateinit var countryText1: TextView
        lateinit var countryText2: TextView
        lateinit var locationText1: TextView
        lateinit var locationText2: TextView
    }
}
