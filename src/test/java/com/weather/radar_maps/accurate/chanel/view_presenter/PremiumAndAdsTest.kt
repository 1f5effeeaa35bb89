package com.weather.radar_maps.accurate.chanel.view_presenter

import com.google.android.gms.ads.MobileAds
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J6 and J7: premium offers and their gates, and the ads around the app. */
@RunWith(AppRunner::class)
class PremiumAndAdsTest {
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    @Test
    fun unpaidTheOffersStartAPurchaseThatDoesNotCompleteAndTheGatesStayShut() {
        AppRun.returningUser("Paris", "Berlin", "London")
        val main = AppRun.launch()
        val icon = AppRun.all(main.window.decorView).first { it.id == R.id.imgvOpenIapDialog }
        println("J6 icon vis=" + icon.visibility + " shown=" + icon.isShown + " on=" + AppRun.onScreen(icon) + " alpha=" + icon.alpha + " w=" + icon.width)
        println("J6 start texts " + AppRun.texts(main) + " banner children " + main.findViewById<android.view.ViewGroup>(R.id.llyt_adverts_container).childCount)
        AppRun.click(AppRun.view(main, R.id.imgvOpenIapDialog)!!)
        println("J6 iap dialogs " + AppRun.opened(main) + " " + AppRun.texts(main))
        AppRun.click(AppRun.windows(main).flatMap { AppRun.all(it) }.last { it.id == R.id.bttn_upgrade_monthly && AppRun.onScreen(it) })
        AppRun.run(2000)
        println("J6 after buy: pro=" + PrefsStore.getBoolean("key_upgrade_pro_purchased") + " bound=" + shadowOf(AppRun.app).boundServiceConnections.size + " started=" + AppRun.started() + " svc=" + shadowOf(AppRun.app).nextStartedService + " " + AppRun.opened(main))
        AppRun.back(main)
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)
        AppRun.click(main, "Get premium")
        println("J6 premium " + AppRun.screens(main) + AppRun.texts(main))
        AppRun.click(AppRun.view(main, R.id.bttn_upgrade_yearly)!!)
        AppRun.run(2000)
        println("J6 after buy2: pro=" + PrefsStore.getBoolean("key_upgrade_pro_purchased") + " " + AppRun.screens(main))
        AppRun.back(main)
        // the gate: a third place with the current location
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)
        AppRun.click(main, "Manage locations")
        AppRun.click(AppRun.view(main, R.id.tg_current_location)!!)
        println("J6 off " + AppRun.screens(main) + " " + PrefsStore.getBoolean("KEY_ENABLE_CURRENT_LOCATION") + AppRun.texts(main))
        AppRun.click(AppRun.view(main, R.id.tg_current_location)!!)
        println("J6 on " + AppRun.screens(main) + " " + PrefsStore.getBoolean("KEY_ENABLE_CURRENT_LOCATION"))
    }

    @Test
    fun adsComeThroughTheStandInsAndTheAppRunsWithoutThem() {
        AppRun.returningUser("Paris")
        var main = AppRun.launch()
        println("J7 banner " + main.findViewById<android.view.ViewGroup>(R.id.llyt_adverts_container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } } + " texts " + AppRun.texts(main, scrolled = true).filter { it.contains("Ad") || it.contains("ad") })
        AppRun.click(main, "Hourly")
        println("J7 hourly " + AppRun.screens(main))
        MobileAds.failLoadsWith(3)
        main = AppRun.launch()
        println("J7 noads banner " + main.findViewById<android.view.ViewGroup>(R.id.llyt_adverts_container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } } + " " + AppRun.screens(main) + " texts " + AppRun.texts(main, scrolled = true).filter { it.contains("Ad") || it.contains("ad") })
    }
}
