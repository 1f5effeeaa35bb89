/*
 * Pairs a language name with its code; both values are nullable and read-only.
 */
package com.weather.radar_maps.accurate.chanel.shared.models

class LanguageData(val languageName: String?, val languageCode: String?) {
}
