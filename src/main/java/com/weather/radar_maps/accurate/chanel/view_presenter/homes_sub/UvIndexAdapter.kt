/*
 * RecyclerView adapter for a fixed list of UvIndexItem rows, each showing an hour, an AM/PM label,
 * a value text and an icon. Tapping any row runs the same no-argument callback, so the caller
 * learns that a row was tapped but not which one.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.weather.radar_maps.accurate.chanel.R

class UvIndexAdapter(
    val data: List<UvIndexItem>,
    val itemClickCallBack: () -> Unit
) : RecyclerView.Adapter<UvIndexAdapter.UvIndexViewHolder>() {

    data class UvIndexItem(val txtHour: String, val txtHourAmpm: String, val txtMoonDay: String, val imageResId: Int)

    /**
     * Looks up the row's child views once per inflated row, so binding only has to set values.
     */
    inner class UvIndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.img_uv_index)
        val container : ConstraintLayout = itemView.findViewById(R.id.ll_uv_index_itm)
        val hourView: TextView = itemView.findViewById(R.id.uv_index_hour)
        val ampmView: TextView = itemView.findViewById(R.id.uv_index_hour_ampm)
        val uvIndexView: TextView = itemView.findViewById(R.id.txtv_uv_index)

    }


    /**
     * txtMoonDay is shown in the UV index text view. The click listener is set again on every
     * bind, replacing the previous one on the recycled row.
     */
    override fun onBindViewHolder(holder: UvIndexViewHolder, position: Int) {
        val item = data[position]
        holder.hourView.text = item.txtHour
        holder.ampmView.text =  item.txtHourAmpm
        holder.uvIndexView.text = item.txtMoonDay
        holder.iconView.setImageResource(item.imageResId)
        holder.container.setOnClickListener {
            itemClickCallBack()
        }
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup,  viewType: Int): UvIndexViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.homes_sub_tile_uv_index_list_itm, parent, false
        )
        return UvIndexViewHolder(view)
    }

    override fun getItemCount(): Int = data.size
}
