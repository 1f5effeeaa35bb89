/*
 * Shows search results from a fixed list in a plain BaseAdapter and recycles rows through a
 * ViewHolder kept in each view's tag. Each row splits the address into a place line and a trailing
 * country line and hides its divider if it is the last row. A tap is reported to ItemClickListener
 * with the row position and false.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.manage_location

import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity

class AdapterSearchLocation(
    val context: Context,
    private val addresses: ArrayList<AddressEntity>,
    private val clickListener: ItemClickListener,
    private val parentTag: String
) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ViewHolder
        val view: View
        // Only a new view is inflated, and its three child views are cached on the tag. Recycled
        // views reuse the cached lookups.
        if (convertView == null) {
            viewHolder = ViewHolder()
            view = (context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater).inflate(R.layout.manage_location_itm_search, null)

            viewHolder.locationText =
                view.findViewById<View>(R.id.tv_info_location_search) as TextView
            viewHolder.countryText =
                view.findViewById<View>(R.id.tv_info_country_location) as TextView
            viewHolder.itemLayout = view.findViewById(R.id.ll_item_search)
            view.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            view = convertView
        }
        val item = addresses.get(position)
        var itemName = item.formatted_address.orEmpty().split(", ")
        // "Berlin, Germany" shows "Berlin" and "Germany". A single-part name sets the country line
        // INVISIBLE rather than GONE, so the row keeps its height.
        if (itemName.size > 1) {
            viewHolder.locationText.text = item.formatted_address.orEmpty().replace(
                ", " + itemName[itemName.size - 1], ""
            )
            viewHolder.countryText.text = itemName[itemName.size - 1]
            viewHolder.countryText.visibility = View.VISIBLE
        } else {
            viewHolder.locationText.text = item.formatted_address
            viewHolder.countryText.visibility = View.INVISIBLE
        }
        // The listener is replaced on every bind, so a recycled row reports the position it
        // currently shows.
        viewHolder.itemLayout.setThrottledClickLogListener(
            parentTag,
            "AdapterSearchLocation",
            950
        ) {
            clickListener.onItemClick(it, position, false)
        }
        // The divider is not cached in the ViewHolder, so it is looked up on each bind.
        if (position == addresses.size - 1) {
            view.findViewById<View>(R.id.llyt_divider).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.llyt_divider).visibility = View.VISIBLE
        }

        return view
    }

    override fun getItem(position: Int): Any {
        return addresses.get(position)
    }

    override fun getItemId(position: Int): Long {
        // The item id is simply the row position.
        return position.toLong()
    }

    override fun getCount(): Int {
        return addresses.size
    }

    inner class ViewHolder {
        lateinit var locationText: TextView
        lateinit var itemLayout: LinearLayout
        lateinit var countryText: TextView

    }

}
