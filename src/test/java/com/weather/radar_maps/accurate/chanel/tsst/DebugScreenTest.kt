/*
 * Checks that the home drawer's version row opens the debug screen only after BuildFlags marks the
 * build as debug, and that two actions on that screen take effect. AppRun sets the app up and
 * tears it down around the test, and drives the clicks and the simulated time.
 */
package com.weather.radar_maps.accurate.chanel.tsst

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.work.WorkManager
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import config.BuildFlags
import config.FeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The debug screen, from the version row of the home drawer. */
@RunWith(AppRunner::class)
class DebugScreenTest {
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    @Test
    fun theVersionRowOpensItOnlyInADebugBuildAndItsActionsRun() {
        // A returning user in Paris, launched, then run for 5 s of simulated time.
        AppRun.returningUser("Paris")
        val main = AppRun.launch()
        AppRun.run(5000)
        // the drawer's version row (the drawer slides open in frames this host does not draw)
        fun tapVersion() {
            AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)
            main.findViewById<View>(R.id.txtv_version).performClick()
            AppRun.run(500)
        }
        tapVersion()
        // Without the debug flag, tapping the version row leaves home on top.
        assertEquals("HomesMainFragment", AppRun.screens(main).last())

        BuildFlags.setup(true, "debug")
        tapVersion()
        assertEquals("TsstFragment", AppRun.screens(main).last())
        AppRun.click(main, "Morning notification")
        AppRun.run(5500)
        // Within the 5.5 s run, the morning notification row enqueues exactly one work tagged
        // fcm_daily_one_time_1011.
        assertEquals(1, WorkManager.getInstance(AppRun.app).getWorkInfosByTag("fcm_daily_one_time_1011").get().size)
        val row = AppRun.all(main.window.decorView).filterIsInstance<TextView>().first { it.text.startsWith("IS_NOTI_MORE_ENABLED -> ") }
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true) // scrolled to, as a finger would
        AppRun.run(100)
        AppRun.click(row)
        // The row shows the flag's name followed by its state. After the click the flag reads as
        // disabled.
        assertFalse(FeatureFlags.isEnabled("IS_NOTI_MORE_ENABLED"))
    }
}
