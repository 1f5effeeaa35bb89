package com.weather.radar_maps.accurate.chanel.view_presenter

import android.view.View
import android.view.ViewGroup
import androidx.test.platform.app.InstrumentationRegistry
import app.ads.AdConfig
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import config.PrefsStore
import iap.IapAssistant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Premium offers and their gates, and the ads around the app. */
@RunWith(AppRunner::class)
class PremiumAndAdsTest {
    @Before
    fun setUp() {
        AppRun.setUp()
        // A phone used by touch: no view takes focus by itself (else a page scrolls to its first focusable tile,
        // and the header's buttons fade away with the scroll).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    @After
    fun tearDown() = AppRun.tearDown()

    private fun banner(main: MainActivity) = main.findViewById<ViewGroup>(R.id.llyt_adverts_container)
    private fun pro() = PrefsStore.getBoolean("key_upgrade_pro_purchased")
    private fun lastFullScreenAd() = PrefsStore.getLong("last_time_show_full_action_ads")

    /** Taps a buy button: Play Billing is asked (it binds the store's service, finds no store here and lets go). */
    private fun buy(main: MainActivity, button: Int) {
        val asked = shadowOf(AppRun.app).unboundServiceConnections.size
        AppRun.click(AppRun.view(main, button)!!)
        AppRun.run(1000)
        assertEquals(asked + 1, shadowOf(AppRun.app).unboundServiceConnections.size)
        assertFalse(pro())
    }

    @Test
    fun unpaidTheOffersStartAPurchaseThatDoesNotCompleteAndTheGatesStayShut() {
        AppRun.returningUser("Paris")
        val main = AppRun.launch()
        // The check at start found no subscription: ads stay on.
        assertFalse(pro())
        assertFalse(AdConfig.instance.adsAllowed)
        assertTrue(banner(main).getChildAt(0) is AdView)

        AppRun.click(AppRun.view(main, R.id.imgvOpenIapDialog)!!)
        assertTrue("SuggestIapDialogNew" in AppRun.opened(main))
        buy(main, R.id.bttn_upgrade_monthly)
        assertTrue("SuggestIapDialogNew" in AppRun.opened(main))
        AppRun.click(AppRun.view(main, R.id.closeButton)!!)
        assertFalse("SuggestIapDialogNew" in AppRun.opened(main))

        AppRun.drawerRow(main, "Get premium")
        assertEquals("PremiumContentFragment", AppRun.screens(main).last())
        buy(main, R.id.bttn_upgrade_yearly)
        buy(main, R.id.bttn_upgrade_monthly)
        AppRun.back(main)

        // Air quality: the main station and the first other one are open, the next ones lead to the offers.
        AppRun.click(main, "AQI")
        AppRun.click(AppRun.dialog()!!.findViewById<View>(R.id.imgvCloseDialog)) // the guide shown first
        assertEquals("AqiFragment", AppRun.screens(main).last())
        AppRun.click(main, "Paris North")
        assertEquals("AqiFragment", AppRun.screens(main).last())
        AppRun.click(main, "Paris East")
        assertEquals("PremiumContentFragment", AppRun.screens(main).last())
    }

    @Test
    fun theStoresPricesShowOnTheOffersAndTheFlaggedTrialPlanSetsTheMonthlyOne() {
        // What the store's product answer stores: the 7-day trial plan is the one the trial flag names.
        IapAssistant.storePrice("premium_sub", 5_990_000, "USD", false)
        IapAssistant.storePrice("premium_monthly_subs_7_days_trial", 4_990_000, "USD", true)
        IapAssistant.storePrice("premium_monthly_subscription_with_trial", 3_000_000, "EUR", true)
        IapAssistant.storePrice("premium_yearly_subscription", 29_990_000, "USD", false)
        AppRun.returningUser("Paris")
        val main = AppRun.launch()
        AppRun.click(AppRun.view(main, R.id.imgvOpenIapDialog)!!)
        assertTrue("7 days free, then 4.99USD/Month" in AppRun.texts(main))
        AppRun.click(AppRun.view(main, R.id.closeButton)!!)

        AppRun.drawerRow(main, "Get premium")
        assertEquals("7 days free, then 4.99USD / Month", AppRun.text(main, R.id.txtvMonthlyTrialPrice))
        assertEquals("5.99USD", AppRun.text(main, R.id.txtvPriceMonthlyNoTrialAmountEachMonth))
        assertEquals("29.99USD", AppRun.text(main, R.id.txtvPriceYearlyAmountEachYear))
        assertEquals("0%", AppRun.text(main, R.id.txtMonthlyPercentOff)) // dearer than the trial plan: no saving
        assertEquals("50%", AppRun.text(main, R.id.txtYearlyPercentOff))
        buy(main, R.id.bttn_upgrade_trial)
    }

    @Test
    fun adsComeThroughTheStandInsAndTheAppRunsWithoutThem() {
        AppRun.returningUser("Paris")
        MobileAds.failLoadsWith(3)
        var main = AppRun.launch()
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        assertEquals(View.GONE, banner(main).visibility)
        assertFalse("Placeholder ad" in AppRun.texts(main, scrolled = true))
        AppRun.drawerRow(main, "Radar")
        assertEquals("RadarFragment", AppRun.screens(main).last())
        assertEquals(0L, lastFullScreenAd())

        MobileAds.failLoadsWith(null)
        main = AppRun.launch()
        // After consent, the splash showed the app-open ad (full-screen ads share one show time).
        assertTrue(lastFullScreenAd() > 0)
        val first = banner(main).getChildAt(0)
        assertTrue(first is AdView)
        assertTrue("Placeholder ad" in AppRun.texts(main, scrolled = true)) // the pages' native ads
        AppRun.run(10500)
        assertNotSame(first, banner(main).getChildAt(0)) // the banner rotated to the next unit
        PrefsStore.putLong("last_time_show_full_action_ads", 0) // the last full-screen ad was long ago
        AppRun.drawerRow(main, "Radar")
        assertTrue(lastFullScreenAd() > 0) // an interstitial before the radar
        assertTrue("RadarFragment" in AppRun.screens(main))
    }
}
