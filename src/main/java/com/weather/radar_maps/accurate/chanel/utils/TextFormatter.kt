/*
 * Small stateless text helpers for labels and search: colon-suffixed resource labels, word
 * capitalisation, resource text in a chosen locale, case-insensitive matching, accent stripping
 * and plus-code removal. Methods that take a nullable Context fall back to the application
 * context.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.CommApplication
import android.content.Context
import android.content.res.Configuration
import java.text.Normalizer
import java.util.Locale

object TextFormatter {
    /**
     * A label that already has an ASCII or full-width colon keeps it; otherwise one is appended.
     * "Wind" becomes "Wind: " by default, or "Wind:" when withSpace is false, since trim removes
     * edge spaces.
     */
    fun getLabel(context: Context?, stringId: Int, withSpace: Boolean = true): String {
        val c = context ?: CommApplication.getAppContext()
        var label = c.getString(stringId)
        if (!label.contains(":") && !label.contains("：")) label = "$label:"
        if (withSpace) label = "$label " else label = label.trim()
        return label
    }

    /**
     * Splitting is on single spaces, so runs of spaces give empty words that keep the inner
     * spacing: "new  york " becomes "New  York" after the final trim.
     */
    fun capitalizeWords(str: String): String {
        var result = ""
        for (word in str.split(" ")) {
            var capitalized = word
            if (capitalized.isNotEmpty()) {
                capitalized = capitalized[0].titlecase(Locale.getDefault()) + capitalized.substring(1)
            }
            result += capitalized + " "
        }
        return result.trim()
    }

    /**
     * A tag like "pt-BR" gives Locale("pt", "BR") and "en" gives Locale("en"); parts after the
     * second are ignored. The configuration is copied first, so the context's own resources keep
     * their locale.
     */
    fun getLocalizedText(context: Context?, resId: Int, language: String): CharSequence {
        val iso = language.split("-")
        val c = context ?: CommApplication.getAppContext()
        val config = c.resources.configuration
        val conf = Configuration(config)
        if (iso.size > 1) conf.setLocale(Locale(iso[0], iso[1])) else conf.setLocale(Locale(language))
        val ctx = c.createConfigurationContext(conf)
        return ctx.resources.getText(resId)
    }

    fun containsIgnoreCase(originalValue: String, txtSearch: String?): Boolean {
        // A null search becomes the empty string, which every value contains, so a null or blank
        // search matches anything.
        return originalValue.lowercase(Locale.ROOT).contains(txtSearch?.lowercase(Locale.ROOT)?.trim { it <= ' ' } ?: "")
    }

    fun removeDiacritics(input: String): String {
        // NFD splits accented letters into a base letter plus combining marks, which are then
        // removed. đ and Đ have no such split, so they are mapped by hand before the non-ASCII
        // filter would delete them: "Đà Nẵng" becomes "Da Nang".
        var normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        normalized = normalized.replace("đ", "d").replace("Đ", "D")
        normalized = "\\p{M}".toRegex().replace(normalized, "")
        normalized = "[^\\p{ASCII}]".toRegex().replace(normalized, "")
        normalized = "\\p{InCombiningDiacriticalMarks}".toRegex().replace(normalized, "")
        return normalized
    }

    fun stripColon(string: String): String {
        var result = if (string.contains(":")) string.replace(":", "") else string
        if (result.contains("：")) result = result.replace("：", "")
        return result
    }

    fun removePlusCode(inputString: String): String {
        // Plus code format: upper-case letters and digits joined by '+'
        val plusCodePattern = Regex("[A-Z0-9]+\\+[A-Z0-9]+")
        // With no comma right after the match, the input comes back only trimmed.
        val match = plusCodePattern.find(inputString) ?: return inputString
        // Remove the plus code together with its trailing comma, then trim
        return inputString.replace(match.value + ",", "").trim()
    }

}
