/*
 * Binds a list of languages to rows, each showing its name, with a check mark on the row whose
 * language code matches the current selection. Tapping a row records a copy of that language as
 * the selection. It then rebinds every row so the mark moves, and passes the copy to the caller's
 * callback.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.change_language

import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.LanguageData

class ChangeLanguageListAdapter(
    layoutResId: Int,
    data: MutableList<LanguageData>,
    choosingLanguage: LanguageData?,
    val mContext: Context,
    private val onChangeLanguage: (LanguageData) -> Unit
) : BaseQuickAdapter<LanguageData, BaseViewHolder>(layoutResId, data) {

    private val logTag = "ChangeLanguageList"

    private var selectedLanguage = choosingLanguage

    override fun convert(holder: BaseViewHolder, data: LanguageData) {
        holder.setText(R.id.txtvPrimaryText, data.languageName)

        // Matching is by code only, so a null selection leaves every check mark hidden.
        if (selectedLanguage?.languageCode != data.languageCode) {
            holder.setGone(R.id.imgvCheck, true)
        } else {
            holder.setGone(R.id.imgvCheck, false)
        }

        holder.itemView.setThrottledClickLogListener(logTag) {
            val newSelectedLanguage = LanguageData(data.languageName, data.languageCode)
            selectedLanguage = newSelectedLanguage
            notifyDataSetChanged()
            onChangeLanguage(newSelectedLanguage)
        }
    }
}
