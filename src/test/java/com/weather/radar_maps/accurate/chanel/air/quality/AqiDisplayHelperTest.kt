/*
 * Checks that AqiDisplayHelper splits the air quality index into six bands. Each band's first and
 * last index must give the same label, colour and icon. The six band starts must give six
 * different values for each of the three. The label needs the Robolectric context for its strings,
 * while colour and icon are looked up from the index alone.
 */
package com.weather.radar_maps.accurate.chanel.air.quality

import alvirix.module.common.CommApplication
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class AqiDisplayHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Six bands end at 50, 100, 150, 200 and 300: an edge keeps its band's label, colour and icon, the next index starts the next band. */
    @Test
    fun eachBandEndsAtItsEdge() {
        // These are paired by position with the ends below, so the band 51..100 is checked only as
        // the lookup of 51 against that of 100. Indexes inside a band are not sampled.
        val starts = listOf(0, 51, 101, 151, 201, 301)
        val ends = listOf(50, 100, 150, 200, 300, 500)
        for ((start, end) in starts.zip(ends)) {
            assertEquals(AqiDisplayHelper.getAqiLabel(context, start), AqiDisplayHelper.getAqiLabel(context, end))
            assertEquals(AqiDisplayHelper.getAqiColor(start), AqiDisplayHelper.getAqiColor(end))
            assertEquals(AqiDisplayHelper.getAqiIconRes(start), AqiDisplayHelper.getAqiIconRes(end))
        }
        assertEquals(6, starts.map { AqiDisplayHelper.getAqiLabel(context, it) }.toSet().size)
        assertEquals(6, starts.map { AqiDisplayHelper.getAqiColor(it) }.toSet().size)
        assertEquals(6, starts.map { AqiDisplayHelper.getAqiIconRes(it) }.toSet().size)
    }
}
