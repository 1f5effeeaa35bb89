package io.github.cosinekitty.astronomy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

/** The moon and sun figures that the moon screen, its dialog, the home tile and the sun sheet show. */
class AstronomyTest {
    private val minute = 60_000L

    private fun utc(y: Int, mo: Int, d: Int, h: Int, mi: Int) = Time(y, mo, d, h, mi, 0.0)

    @Test
    fun moonPhasesFallOnTheKnownDates() {
        val start = utc(2024, 1, 1, 0, 0)
        val newMoon = searchMoonPhase(0.0, start, 31.0)!!.toMillisecondsSince1970()
        val fullMoon = searchMoonPhase(180.0, start, 31.0)!!.toMillisecondsSince1970()
        assertEquals(utc(2024, 1, 11, 11, 57).toMillisecondsSince1970().toDouble(), newMoon.toDouble(), 5.0 * minute)
        assertEquals(utc(2024, 1, 25, 17, 54).toMillisecondsSince1970().toDouble(), fullMoon.toDouble(), 5.0 * minute)
        // the next one is found, not the one just past; none within a too short limit
        val after = searchMoonPhase(180.0, Time.fromMillisecondsSince1970(fullMoon + minute), 31.0)!!
        assertEquals(29.5, (after.toMillisecondsSince1970() - fullMoon) / 86_400_000.0, 0.5)
        assertNull(searchMoonPhase(0.0, start, 5.0))
    }

    @Test
    fun illuminationAndDistanceFollowThePhase() {
        val full = illumination(Body.Moon, utc(2024, 1, 25, 17, 54)).phaseFraction
        val new = illumination(Body.Moon, utc(2024, 1, 11, 11, 57)).phaseFraction
        val quarter = illumination(Body.Moon, utc(2024, 1, 18, 3, 53)).phaseFraction
        assertTrue("full $full", full > 0.99)
        assertTrue("new $new", new < 0.01)
        assertEquals(0.5, quarter, 0.03)
        val km = geoMoon(utc(2024, 1, 25, 17, 54)).length() * 149_597_870.7
        assertTrue("distance $km", km in 356_000.0..407_000.0)
        assertEquals(0.52, libration(utc(2024, 1, 25, 17, 54)).diamDeg, 0.05)
    }

    @Test
    fun moonRisesAtTheHorizonAndSetsAfter() {
        val london = Observer(51.5, -0.13, 1.0)
        val start = utc(2024, 3, 10, 0, 0)
        val rise = searchRiseSet(Body.Moon, london, Direction.Rise, start, 1.0, 0.0)
        val set = searchRiseSet(Body.Moon, london, Direction.Set, start, 1.0, 0.0)
        assertNotNull(rise)
        assertNotNull(set)
        for ((t, sign) in listOf(rise!! to 1, set!! to -1)) {
            val alt = { dt: Double ->
                val time = Time(t.ut + dt)
                val eq = equator(Body.Moon, time, london, EquatorEpoch.OfDate, Aberration.None)
                horizon(time, london, eq.ra, eq.dec, Refraction.Normal).altitude
            }
            assertEquals(-0.25, alt(0.0), 0.3)
            assertTrue(sign * (alt(1.0 / 24) - alt(0.0)) > 2.0)
        }
        assertTrue(rise.ut in start.ut..start.ut + 1.0)
    }

    @Test
    fun sunStandsSouthAtNoonOnTheSolstice() {
        val greenwich = Observer(51.48, 0.0, 0.0)
        val noon = utc(2024, 6, 21, 12, 2)
        val eq = equator(Body.Sun, noon, greenwich, EquatorEpoch.OfDate, Aberration.None)
        assertEquals(23.43, eq.dec, 0.05)
        val hor = horizon(noon, greenwich, eq.ra, eq.dec, Refraction.Normal)
        assertEquals(180.0, hor.azimuth, 1.0)
        assertEquals(90.0 - 51.48 + 23.43, hor.altitude, 0.1)
        val evening = horizon(utc(2024, 6, 21, 18, 0), greenwich, eq.ra, eq.dec, Refraction.Normal)
        assertTrue(abs(evening.azimuth - 270.0) < 30.0 && evening.altitude in 5.0..30.0)
    }
}
