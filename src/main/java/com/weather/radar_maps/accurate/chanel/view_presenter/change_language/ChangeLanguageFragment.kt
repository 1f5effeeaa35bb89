package com.weather.radar_maps.accurate.chanel.view_presenter.change_language

import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import app.ads3.NativeAdSlot
import app.base.PagerFragment
import app.binding.ChangeLanguageBinding
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.View
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.LanguageData
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import config.PrefsStore

/**
 * Language picker page: it shows every supported language, marks the saved one, and applies the
 * new choice app-wide when Done is tapped.
 */
class ChangeLanguageFragment :
    PagerFragment<ChangeLanguageBinding>(ChangeLanguageBinding::inflate) {
    private var selectedLanguage: LanguageData? = null
    private var isFromSetting = false

    companion object {
        /**
         * Builds the fragment with the flag that decides whether leaving returns to the first page
         * or goes on to the next screen.
         */
        fun newInstance(isFromSetting: Boolean): ChangeLanguageFragment {
            val fragment = ChangeLanguageFragment()
            val args = Bundle()
            args.putBoolean("isFromSetting", isFromSetting)
            fragment.arguments = args
            return fragment
        }

        /**
         * Shared by every instance; index 0 must stay the "default" entry, because the view setup
         * overwrites and reads that index.
         */
        val allLanguages: MutableList<LanguageData> = mutableListOf(
            LanguageData("Default", "default"),
            LanguageData("English (US)", "en-us"),
            LanguageData("Simplified Chinese [简体中文]", "zh-cn"),
            LanguageData("Hindi [हिन्दी]", "hi"),
            LanguageData("Spanish [Español]", "es"),
            LanguageData("French [Français]", "fr"),
            LanguageData("Arabic [العربية]", "ar"),
            LanguageData("Bengali [বাংলা]", "bn"),
            LanguageData("Russian [Русский]", "ru"),
            LanguageData("Portuguese [Português]", "pt"),
            LanguageData("Urdu [اردو]", "ur"),
            LanguageData("Indonesian", "in"),
            LanguageData("German [Deutsch]", "de"),
            LanguageData("Japanese [日本語]", "ja"),
            LanguageData("Marathi [मराठी]", "mr"),
            LanguageData("Telugu [తెలుగు]", "te"),
            LanguageData("Turkish [Türkçe]", "tr"),
            LanguageData("Traditional Chinese [繁體中文]", "zh-tw"),
            LanguageData("Vietnamese [Tiếng Việt]", "vi"),
            LanguageData("Afrikaans [Afrikaans]", "af"),
            LanguageData("Azerbaijani [Azərbaycanca]", "az"),
            LanguageData("Amharic [አማርኛ]", "am"),
            LanguageData("Belarusian [беларуская]", "be"),
            LanguageData("Bulgarian [български]", "bg"),
            LanguageData("Catalan [Català]", "ca"),
            LanguageData("Czech [Čeština]", "cs"),
            LanguageData("Danish [Dansk]", "da"),
            LanguageData("Greek [Ελληνικά]", "el"),
            LanguageData("English (UK)", "en-gb"),
            LanguageData("Estonian [Eesti]", "et"),
            LanguageData("Basque [Euskara]", "eu"),
            LanguageData("Persian [فارسی]", "fa"),
            LanguageData("Finnish [Suomi]", "fi"),
            LanguageData("Filipino", "fil"),
            LanguageData("Galician [Galego]", "gl"),
            LanguageData("Gujarati [ગુજરાતી]", "gu"),
            LanguageData("Croatian [Hrvatski]", "hr"),
            LanguageData("Hungarian [Magyar]", "hu"),
            LanguageData("Armenian [Հայերեն]", "hy"),
            LanguageData("Icelandic [Íslenska]", "is"),
            LanguageData("Italian [Italiano]", "it"),
            LanguageData("Hebrew [עברית]", "iw"),
            LanguageData("Georgian [ქართული]", "ka"),
            LanguageData("Kazakh [Қазақша]", "kk"),
            LanguageData("Khmer [ខ្មែរ]", "km"),
            LanguageData("Kannada [ಕನ್ನಡ]", "kn"),
            LanguageData("Korean [한국어]", "ko"),
            LanguageData("Kyrgyz [Кыргызча]", "ky"),
            LanguageData("Lao [ລາວ]", "lo"),
            LanguageData("Lithuanian [Lietuvių]", "lt"),
            LanguageData("Latvian [Latviešu]", "lv"),
            LanguageData("Macedonian [Македонски]", "mk"),
            LanguageData("Malayalam [മലയാളം]", "ml"),
            LanguageData("Mongolian [Монгол]", "mn"),
            LanguageData("Malay [Melayu]", "ms"),
            LanguageData("Burmese [မြန်မာဘာသာ]", "my"),
            LanguageData("Nepali [नेपाली]", "ne"),
            LanguageData("Dutch [Nederlands]", "nl"),
            LanguageData("Norwegian [Norsk]", "no"),
            LanguageData("Punjabi [ਪੰਜਾਬੀ]", "pa"),
            LanguageData("Polish [Polski]", "pl"),
            LanguageData("Romanian [Română]", "ro"),
            LanguageData("Sinhala [සිංහල]", "si"),
            LanguageData("Slovak [Slovenčina]", "sk"),
            LanguageData("Slovenian [Slovenščina]", "sl"),
            LanguageData("Albanian [Shqip]", "sq"),
            LanguageData("Serbian [Српски]", "sr"),
            LanguageData("Swedish [Svenska]", "sv"),
            LanguageData("Swahili [Kiswahili]", "sw"),
            LanguageData("Thai [ไทย]", "th"),
            LanguageData("Ukrainian [Українська]", "uk"),
            LanguageData("Zulu [isiZulu]", "zu")
        )
        /**
         * Ordered by code, with "default" first and English (US) ahead of English (UK).
         */
        val sortedLanguages = mutableListOf(
            LanguageData("Default", "default"),
            LanguageData("Afrikaans [Afrikaans]", "af"),
            LanguageData("Azerbaijani [Azərbaycanca]", "az"),
            LanguageData("Amharic [አማርኛ]", "am"),
            LanguageData("Arabic [العربية]", "ar"),
            LanguageData("Belarusian [беларуская]", "be"),
            LanguageData("Bulgarian [български]", "bg"),
            LanguageData("Bengali [বাংলা]", "bn"),
            LanguageData("Catalan [Català]", "ca"),
            LanguageData("Czech [Čeština]", "cs"),
            LanguageData("Danish [Dansk]", "da"),
            LanguageData("German [Deutsch]", "de"),
            LanguageData("Greek [Ελληνικά]", "el"),
            LanguageData("English (US)", "en-us"),
            LanguageData("English (UK)", "en-gb"),
            LanguageData("Spanish [Español]", "es"),
            LanguageData("Estonian [Eesti]", "et"),
            LanguageData("Basque [Euskara]", "eu"),
            LanguageData("Persian [فارسی]", "fa"),
            LanguageData("Finnish [Suomi]", "fi"),
            LanguageData("Filipino", "fil"),
            LanguageData("French [Français]", "fr"),
            LanguageData("Galician [Galego]", "gl"),
            LanguageData("Gujarati [ગુજરાતી]", "gu"),
            LanguageData("Hindi [हिन्दी]", "hi"),
            LanguageData("Croatian [Hrvatski]", "hr"),
            LanguageData("Hungarian [Magyar]", "hu"),
            LanguageData("Armenian [Հայերեն]", "hy"),
            LanguageData("Indonesian", "in"),
            LanguageData("Icelandic [Íslenska]", "is"),
            LanguageData("Italian [Italiano]", "it"),
            LanguageData("Hebrew [עברית]", "iw"),
            LanguageData("Japanese [日本語]", "ja"),
            LanguageData("Georgian [ქართული]", "ka"),
            LanguageData("Kazakh [Қазақша]", "kk"),
            LanguageData("Khmer [ខ្មែរ]", "km"),
            LanguageData("Kannada [ಕನ್ನಡ]", "kn"),
            LanguageData("Korean [한국어]", "ko"),
            LanguageData("Kyrgyz [Кыргызча]", "ky"),
            LanguageData("Lao [ລາວ]", "lo"),
            LanguageData("Lithuanian [Lietuvių]", "lt"),
            LanguageData("Latvian [Latviešu]", "lv"),
            LanguageData("Macedonian [Македонски]", "mk"),
            LanguageData("Malayalam [മലയാളം]", "ml"),
            LanguageData("Mongolian [Монгол]", "mn"),
            LanguageData("Marathi [मराठी]", "mr"),
            LanguageData("Malay [Melayu]", "ms"),
            LanguageData("Burmese [မြန်မာဘာသာ]", "my"),
            LanguageData("Nepali [नेपाली]", "ne"),
            LanguageData("Dutch [Nederlands]", "nl"),
            LanguageData("Norwegian [Norsk]", "no"),
            LanguageData("Punjabi [ਪੰਜਾਬੀ]", "pa"),
            LanguageData("Polish [Polski]", "pl"),
            LanguageData("Portuguese [Português]", "pt"),
            LanguageData("Romanian [Română]", "ro"),
            LanguageData("Russian [Русский]", "ru"),
            LanguageData("Sinhala [සිංහල]", "si"),
            LanguageData("Slovak [Slovenčina]", "sk"),
            LanguageData("Slovenian [Slovenščina]", "sl"),
            LanguageData("Albanian [Shqip]", "sq"),
            LanguageData("Serbian [Српски]", "sr"),
            LanguageData("Swedish [Svenska]", "sv"),
            LanguageData("Swahili [Kiswahili]", "sw"),
            LanguageData("Telugu [తెలుగు]", "te"),
            LanguageData("Thai [ไทย]", "th"),
            LanguageData("Turkish [Türkçe]", "tr"),
            LanguageData("Ukrainian [Українська]", "uk"),
            LanguageData("Urdu [اردو]", "ur"),
            LanguageData("Vietnamese [Tiếng Việt]", "vi"),
            LanguageData("Simplified Chinese [简体中文]", "zh-cn"),
            LanguageData("Traditional Chinese [繁體中文]", "zh-tw"),
            LanguageData("Zulu [isiZulu]", "zu")
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The ad slot is released together with the view.
        disposable?.destroyAd()
    }

    var disposable: NativeAdSlot? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was created without arguments; newInstance
        // always sets this key.
        isFromSetting = requireArguments().getBoolean("isFromSetting")
        super.onViewCreated(view, savedInstanceState)
        binding.appbar.appbarButtonStart.setThrottledClickLogListener(
            screenName = "ChangeLanguageScreen",
            elementName = "BackButton"
        ) {
            // Both Back and Done set this flag, so leaving the screen counts as a choice even when
            // the language is unchanged.
            PrefsStore.putBoolean("IS_CHANGE_LANGUAGE_CHOSE", true)
            if (isFromSetting)
                this@ChangeLanguageFragment.scrollToFirstPage()
            else
                FragmentNavigator.openUnitSettings(false)
        }
        // Done stays hidden until a row is tapped; the pre-selected saved language alone never
        // shows it.
        binding.appbar.appbarButtonEnd.visibility = View.INVISIBLE
        binding.appbar.appbarButtonEnd.setThrottledClickLogListener(
            screenName = "ChangeLanguageScreen",
            elementName = "DoneButton"
        ) {
            PrefsStore.putBoolean("IS_CHANGE_LANGUAGE_CHOSE", true)

            // Null only when the saved code matched no entry and no row was tapped; Done then just
            // leaves the screen without touching the locale.
            if (selectedLanguage == null) {
                if (isFromSetting)
                    this@ChangeLanguageFragment.scrollToFirstPage()
                else
                    FragmentNavigator.openUnitSettings(false)
                return@setThrottledClickLogListener
            }
            // Cleared before the locale changes, so the activity no longer sees this extra if the
            // locale change recreates it with the same intent.
            activity?.intent?.removeExtra("KEY_MAIN_INTENT")
            val languageCode = selectedLanguage!!.languageCode
            Logger.log("keyLanguage: $languageCode")
            // Call function to change the app's locale
            if (languageCode == "default") {
                PrefsStore.putString("KEY_LANGUAGE", "")
                // The time is written on every Done, even when the chosen language equals the
                // saved one.
                PrefsStore.putLong("KEY_LANGUAGE_UPDATE_TIME", System.currentTimeMillis())
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
            } else {
                // Codes such as "en-us" and "zh-cn" are parsed as language tags, so the region
                // part is kept.
                val appLocale = LocaleListCompat.forLanguageTags(languageCode)
                PrefsStore.putString("KEY_LANGUAGE", languageCode)
                PrefsStore.putLong("KEY_LANGUAGE_UPDATE_TIME", System.currentTimeMillis())
                AppCompatDelegate.setApplicationLocales(appLocale)
            }
            if (isFromSetting)
                this@ChangeLanguageFragment.scrollToFirstPage()
            else
                FragmentNavigator.openUnitSettings(false)
        }
        // Entry 0 is relabelled with the localized string on each view creation; its code stays
        // "default", so the Done handler and the saved-value match below still treat it as the
        // system option.
        allLanguages[0] = LanguageData(getString(R.string.device_default), "default")
        val savedLanguage = PrefsStore.getString("KEY_LANGUAGE")
        // An unknown saved code leaves the current selection unchanged
        when (savedLanguage.isNotEmpty()) {
            true -> {
                allLanguages.firstOrNull { it.languageCode == savedLanguage }?.let { selectedLanguage = it }
            }
            false -> {
                selectedLanguage = allLanguages[0]
            }
        }
        // The initial selection may be null when the saved code is not in the list.
        val adpter = ChangeLanguageListAdapter(
            R.layout.change_language_itm,
            allLanguages,
            selectedLanguage,
            context
        ) { onChangeLanguage(it) }
        val layoutmanager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.countryList.layoutManager = layoutmanager
        binding.countryList.itemAnimator = DefaultItemAnimator()
        binding.countryList.adapter = adpter
        binding.adsContainer.visibility = View.GONE
    }



    /**
     * When entered from settings, returning to the first page still moves on while the unit
     * settings have not been chosen yet.
     */
    override fun scrollToFirstPage() {
        super.scrollToFirstPage()
        if (!PrefsStore.getBoolean("KEY_CHOSE_UNIT_SETTINGS")) {
            FragmentNavigator.openUnitSettings(false)
        }
    }

    /**
     * Only records the pick and reveals Done; nothing is saved or applied until Done is tapped.
     */
    fun onChangeLanguage(languageData: LanguageData) {
        selectedLanguage = languageData
        binding.appbar.appbarButtonEnd.visibility = View.VISIBLE
    }
}
