/*
 * Binds saved addresses into list rows. Each row shows the name split into a place line and a
 * trailing country line, the cached temperature and icon, a delete button, and a tap target that
 * selects the matching page in HomesMainFragment. convert finds each row's position by searching
 * the addresses list. updateAddresses replaces that list and marks its last index so that row
 * blinks on its next bind. A delete tap passes a count check against LocationStore, then
 * showDeleteDialog, then removeLocation, which updates the list, the store and the
 * current-location pref and refreshes the home screen, widgets and the ongoing notification.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.manage_location

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.PrefsStore
import app.base.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.BaseQuickAdapter
import weather.UnitSettings
import com.chad.library.adapter.base.module.DraggableModule
import app.widget.WidgetUpdater

/**
 * Adapter for the saved-locations list. It supports drag through DraggableModule, and it runs weather
 * lookups on MainScope, so row views are written on the main thread.
 */
class AdapterManageLocation(
    layoutResId: Int,
    private var addresses: ArrayList<AddressEntity>,
    val fragment: BaseFragment,
    private val parentTag: String
) : BaseQuickAdapter<AddressEntity, BaseViewHolder>(layoutResId, addresses), DraggableModule,
    CoroutineScope by MainScope() {

    /**
     * Position of the row to blink on its next bind, or -1 for none. updateAddresses sets it, and
     * convert resets it as soon as that row binds, so the blink plays once.
     */
    private var highlightIndex: Int = -1

    override fun convert(holder: BaseViewHolder, item: AddressEntity) {
        // The position comes from an equality search of the current list, not from the holder, so
        // it follows whatever list updateAddresses last set.
        val index = addresses.indexOf(item)
        val llHighLight = holder.getView<View>(R.id.ll_highlight)
        if (index == highlightIndex) {
            highlightIndex = -1
            llHighLight.visibility = View.VISIBLE
            // The animator runs from 0 to 1 over 3000 ms, and blink turns each value into an alpha
            // for the highlight layer.
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 3000
                addUpdateListener {
                    blink(llHighLight, this)
                }
                start()
            }
        } else {
            llHighLight.visibility = View.GONE
        }
        val llDragEffect = holder.getView<View>(R.id.ll_drag_effect)
        llDragEffect.setBackgroundColor(Color.TRANSPARENT)
        val index1 = addresses.indexOf(item)
        // The first row hides its divider with INVISIBLE, which keeps the divider's space in the
        // layout.
        if (index1 == 0) {
            holder.getView<View>(R.id.llyt_divider).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.llyt_divider).visibility = View.VISIBLE
        }
        item ?: return
        if (item.isCurrentAddress) {
            holder.setText(R.id.tvInfoLocation, context.getString(R.string.current_position))
            holder.setGone(R.id.tvInfoCountryLocation, true)
            holder.setVisible(R.id.ivDelete, false)
        } else {
            // For "Paris, Île-de-France, France" the split gives three parts, so the row shows
            // "Paris, Île-de-France" with "France" on the country line. A name without ", " gives
            // one part and hides the country line.
            val itemName = item.formatted_address.orEmpty().split(", ")
            if (itemName.size <= 1) {
                holder.setText(R.id.tvInfoLocation, item.formatted_address)
                holder.setGone(R.id.tvInfoCountryLocation, true)
            } else {
                holder.setText(
                    R.id.tvInfoLocation, item.formatted_address.orEmpty().replace(
                        ", " + itemName[itemName.size - 1], ""
                    )
                )
                holder.setText(
                    R.id.tvInfoCountryLocation, itemName[itemName.size - 1]
                )
                holder.setGone(R.id.tvInfoCountryLocation, false)
            }

            holder.setVisible(R.id.ivDelete, true)
            holder.getView<View>(R.id.ivDelete).setThrottledClickLogListener(
                parentTag = parentTag,
                screenName = "LocationsList",
                elementName = "DeleteButton"
            ) {
                // This counts the stored addresses, not the adapter rows, and refuses to delete
                // the last one.
                if (LocationStore.loadAddressList(context).size == 1) {
                    AppUtils.showToast(
                        context,
                        context.getString(R.string.need_at_least_1_location)
                    )
                    return@setThrottledClickLogListener
                }
                showDeleteDialog(index1)
            }
        }

        launch {
            try {
                val lng = item.lng
                val lat = item.lat
                // The current-location row reads weather cached under a fixed key. Other rows use
                // "lat,lng": lat 48.85 and lng 2.35 give "48.85,2.35".
                var key: String = if (item.isCurrentAddress) {
                    "keyWeatherCurrentAddress"
                } else {
                    "$lat,$lng"
                }

                val weatherEntity = WeatherUtils.getWeatherData(context, key)
                if (weatherEntity != null) {
                    val currently = WeatherUtils.getCurrentlyFromHourly(weatherEntity)
                    // If there is no current reading, 0.0 is formatted and shown.
                    val temperature = currently?.temperature ?: 0.0
                    holder.setText(
                        R.id.tvInfoTemperature,
                        UnitSettings.formatTemperature(
                            temperature,
                            false
                        )
                    )
                    holder.setImageResource(
                        R.id.imgvWeatherIcon,
                        WeatherUiUtils.getWeatherIcon(currently?.icon)
                    )
                }
            } catch (e: java.lang.Exception) {
                // A failed lookup or format is only printed, and the row keeps whatever text and
                // icon it had.
                e.printStackTrace()
            }
        }

        holder.getView<View>(R.id.ll_my_location).setOnClickListener { v ->
            if (AppUtils.isThrottled()) return@setOnClickListener
            // The click is logged with the tapped view's resource entry name, and the handler
            // returns early while AppUtils reports throttling.
            AnalyticsHelper.getInstance().logClickEvent("AdapterManageLocation_" + context.resources?.getResourceEntryName(v.id))
            HomesMainFragment.selectPage(index1)
        }
    }

    /**
     * Alpha flips every 0.1 of progress, or 300 ms of the 3000 ms run. At 0.25, 0.25 % 0.2 = 0.05
     * < 0.1, giving 0.5. At 0.35, the remainder 0.15 gives 0.
     */
    private fun blink(view: View, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        view.alpha = if (value % 0.2f < 0.1f) 0.5f else 0.0f
    }

    private fun removeLocation(position: Int) {
        // A position past the end of the list is ignored.
        if (position >= addresses.size) return
        // The clone is taken before removal, so it keeps the order from before the delete.
        val clone = addresses.clone() as ArrayList<AddressEntity>
        val removedItem = addresses.removeAt(position)


        // The current-location entry's index in the shrunk list is saved, then that entry is
        // dropped from clone. The index passed to removeAddress therefore counts only the other
        // entries. Example: [current, A, B] with B removed saves 0 and passes 1.
        for (address in clone) {
            if (address.isCurrentAddress) {
                PrefsStore.putInt("KEY_CURRENT_LOCATION", addresses.indexOf(address))
                clone.remove(address)
                break
            }
        }
        LocationStore.removeAddress(context, clone.indexOf(removedItem))
        notifyItemRemoved(position)
        // Rebinding from position to the end refreshes dividers and the positions that later rows'
        // click handlers captured.
        notifyItemRangeChanged(position, addresses.size)
        HomesMainFragment.homesMainFragmentRef.get()?.refreshAddresses()
        WidgetUpdater.updateWidgets(context)
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            NotificationCenter.enqueueWidgetOneTimeWork(context)
        }
    }

    private fun showDeleteDialog(position: Int) {
        // No dialog is shown while the fragment reports that it is unsafe to update.
        if (fragment.isUnsafeToUpdate()) return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_delete_confirm)

        // The window attributes are copied and widened to full screen width. The transparent
        // background leaves only the layout's own drawing visible.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = layoutParams

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val deleteButton = dialog.findViewById<View>(R.id.bttn_delete)

        deleteButton.setThrottledClickLogListener(
            parentTag = parentTag,
            screenName = "DeleteDialog",
            elementName = "DeleteButton"
        ) {
            // The row is removed first and the dialog dismissed after.
            removeLocation(position)
            dialog.dismiss()
        }

        val cancelButton = dialog.findViewById<View>(R.id.bttn_cancel)
        cancelButton.setThrottledClickLogListener(
            parentTag = parentTag,
            screenName = "DeleteDialog",
            elementName = "CancelButton"
        ) {
            dialog.dismiss()
        }

        dialog.show()
    }

    fun updateAddresses(addresses: ArrayList<AddressEntity>) {
        // The last index of the new list is highlighted, so an appended entry blinks. An empty
        // list gives -1, which means no highlight.
        highlightIndex = addresses.size - 1
        setNewData(addresses)
        // The field is reassigned so the index searches in convert run against the new list.
        this.addresses = addresses
    }

}
