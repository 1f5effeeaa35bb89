// Stand-in for Astronomy Engine (io.github.cosinekitty:astronomy, not served): the members the app calls, computed
// with standard low-precision formulas (truncated lunar series, Kepler sun), good to about a minute and 0.01 degree.
package io.github.cosinekitty.astronomy

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

private const val KM_PER_AU = 149597870.7
private const val MILLIS_J2000 = 946728000000L // 2000-01-01 12:00 UTC
private const val DELTA_T_DAYS = 69.0 / 86400.0 // TT - UT in recent years
private const val SYNODIC_MONTH = 29.530588853
private const val EARTH_RADIUS_KM = 6378.137
private const val MOON_RADIUS_KM = 1737.4
private const val SUN_RADIUS_KM = 695700.0

enum class Body { Sun, Moon }

enum class Direction(internal val sign: Int) { Rise(+1), Set(-1) }

enum class EquatorEpoch { OfDate }

enum class Aberration { None }

enum class Refraction { Normal }

/** A moment in time, kept as days of Universal Time since 2000-01-01 12:00 UTC. */
class Time(val ut: Double) {
    /** Terrestrial time, the scale the orbital series run on. */
    internal val tt: Double get() = ut + DELTA_T_DAYS

    /** A UTC calendar date and time; month and day count from 1. */
    constructor(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Double) :
        this(daysFromCivil(year, month, day) - 10957.5 + (hour + (minute + second / 60.0) / 60.0) / 24.0)

    fun toMillisecondsSince1970(): Long = Math.round(ut * 86400000.0) + MILLIS_J2000

    internal fun addDays(days: Double) = Time(ut + days)

    companion object {
        fun fromMillisecondsSince1970(millis: Long) = Time((millis - MILLIS_J2000) / 86400000.0)

        /** Days from 1970-01-01 to the given proleptic Gregorian date. */
        private fun daysFromCivil(year: Int, month: Int, day: Int): Double {
            val y = if (month <= 2) year - 1 else year
            val era = Math.floorDiv(y, 400)
            val yoe = y - era * 400
            val doy = (153 * (if (month > 2) month - 3 else month + 9) + 2) / 5 + day - 1
            val doe = yoe * 365 + yoe / 4 - yoe / 100 + doy
            return (era * 146097L + doe - 719468).toDouble()
        }
    }
}

/** A place on the Earth: degrees north, degrees east, metres above sea level. */
class Observer(val latitude: Double, val longitude: Double, val height: Double)

class Vector(val x: Double, val y: Double, val z: Double) {
    fun length() = sqrt(x * x + y * y + z * z)
}

/** Ecliptic spherical coordinates: latitude and longitude in degrees, distance in AU. */
class Spherical(val lat: Double, val lon: Double, val dist: Double)

/** Right ascension in sidereal hours, declination in degrees. */
class Equatorial(val ra: Double, val dec: Double)

/** Azimuth in degrees east of north, altitude in degrees above the horizon. */
class Topocentric(val azimuth: Double, val altitude: Double)

/** phaseFraction: the lit part of the disc, 0 (new) to 1 (full). */
class IlluminationInfo(val phaseFraction: Double)

/** diamDeg: the apparent diameter of the Moon seen from the Earth's centre. */
class LibrationInfo(val diamDeg: Double)

private fun rad(deg: Double) = deg * PI / 180.0
private fun deg(rad: Double) = rad * 180.0 / PI
private fun norm360(a: Double) = a - 360.0 * floor(a / 360.0)
private fun norm180(a: Double) = norm360(a + 180.0) - 180.0

/** Geocentric ecliptic longitude, latitude (degrees, mean equinox of date) and distance (km) of the Moon. */
private class MoonPos(val lon: Double, val lat: Double, val km: Double)

// Periodic terms of the Moon's longitude and distance: multiples of D, M, M', F, then 1e-6 deg and metres.
private val LON_DIST = arrayOf(
    intArrayOf(0, 0, 1, 0, 6288774, -20905355), intArrayOf(2, 0, -1, 0, 1274027, -3699111),
    intArrayOf(2, 0, 0, 0, 658314, -2955968), intArrayOf(0, 0, 2, 0, 213618, -569925),
    intArrayOf(0, 1, 0, 0, -185116, 48888), intArrayOf(0, 0, 0, 2, -114332, -3149),
    intArrayOf(2, 0, -2, 0, 58793, 246158), intArrayOf(2, -1, -1, 0, 57066, -152138),
    intArrayOf(2, 0, 1, 0, 53322, -170733), intArrayOf(2, -1, 0, 0, 45758, -204586),
    intArrayOf(0, 1, -1, 0, -40923, -129620), intArrayOf(1, 0, 0, 0, -34720, 108743),
    intArrayOf(0, 1, 1, 0, -30383, 104755), intArrayOf(2, 0, 0, -2, 15327, 10321),
    intArrayOf(0, 0, 1, 2, -12528, 0), intArrayOf(0, 0, 1, -2, 10980, 79661),
    intArrayOf(4, 0, -1, 0, 10675, -34782), intArrayOf(0, 0, 3, 0, 10034, -23210),
    intArrayOf(4, 0, -2, 0, 8548, -21636), intArrayOf(2, 1, -1, 0, -7888, 24208),
    intArrayOf(2, 1, 0, 0, -6766, 30824), intArrayOf(1, 0, -1, 0, -5163, -8379),
    intArrayOf(1, 1, 0, 0, 4987, -16675), intArrayOf(2, -1, 1, 0, 4036, -12831),
    intArrayOf(2, 0, 2, 0, 3994, -10445), intArrayOf(4, 0, 0, 0, 3861, -11650),
    intArrayOf(2, 0, -3, 0, 3665, 14403), intArrayOf(0, 1, -2, 0, -2689, -7003),
    intArrayOf(2, 0, -1, 2, -2602, 0), intArrayOf(2, -1, -2, 0, 2390, 10056),
    intArrayOf(1, 0, 1, 0, -2348, 6322), intArrayOf(2, -2, 0, 0, 2236, -9884),
    intArrayOf(0, 1, 2, 0, -2120, 5751), intArrayOf(0, 2, 0, 0, -2069, 0)
)

// Periodic terms of the Moon's latitude: multiples of D, M, M', F, then 1e-6 deg.
private val LAT = arrayOf(
    intArrayOf(0, 0, 0, 1, 5128122), intArrayOf(0, 0, 1, 1, 280602), intArrayOf(0, 0, 1, -1, 277693),
    intArrayOf(2, 0, 0, -1, 173237), intArrayOf(2, 0, -1, 1, 55413), intArrayOf(2, 0, -1, -1, 46271),
    intArrayOf(2, 0, 0, 1, 32573), intArrayOf(0, 0, 2, 1, 17198), intArrayOf(2, 0, 1, -1, 9266),
    intArrayOf(0, 0, 2, -1, 8822), intArrayOf(2, -1, 0, -1, 8216), intArrayOf(2, 0, -2, -1, 4324),
    intArrayOf(2, 0, 1, 1, 4200), intArrayOf(2, 1, 0, -1, -3359)
)

private fun moonPos(time: Time): MoonPos {
    val t = time.tt / 36525.0
    val lp = 218.3164477 + 481267.88123421 * t
    val d = rad(297.8501921 + 445267.1114034 * t)
    val m = rad(357.5291092 + 35999.0502909 * t)
    val mp = rad(134.9633964 + 477198.8675055 * t)
    val f = rad(93.2720950 + 483202.0175233 * t)
    val e = 1.0 - 0.002516 * t
    fun ecc(k: Int) = if (k == 0) 1.0 else if (abs(k) == 1) e else e * e
    var sl = 0.0
    var sr = 0.0
    var sb = 0.0
    for (c in LON_DIST) {
        val arg = c[0] * d + c[1] * m + c[2] * mp + c[3] * f
        sl += c[4] * ecc(c[1]) * sin(arg)
        sr += c[5] * ecc(c[1]) * cos(arg)
    }
    for (c in LAT) sb += c[4] * ecc(c[1]) * sin(c[0] * d + c[1] * m + c[2] * mp + c[3] * f)
    val a1 = rad(119.75 + 131.849 * t)
    val a2 = rad(53.09 + 479264.290 * t)
    val a3 = rad(313.45 + 481266.484 * t)
    val lpr = rad(lp)
    sl += 3958 * sin(a1) + 1962 * sin(lpr - f) + 318 * sin(a2)
    sb += -2235 * sin(lpr) + 382 * sin(a3) + 175 * sin(a1 - f) + 175 * sin(a1 + f) + 127 * sin(lpr - mp) - 115 * sin(lpr + mp)
    return MoonPos(norm360(lp + sl / 1e6), sb / 1e6, 385000.56 + sr / 1000.0)
}

/** Apparent geocentric ecliptic longitude (degrees) and distance (km) of the Sun. */
private fun sunPos(time: Time): Pair<Double, Double> {
    val t = time.tt / 36525.0
    val l0 = 280.46646 + 36000.76983 * t
    val m = rad(357.52911 + 35999.05029 * t)
    val c = (1.914602 - 0.004817 * t) * sin(m) + (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m)
    val e = 0.016708634 - 0.000042037 * t
    val v = m + rad(c)
    val r = 1.000001018 * (1 - e * e) / (1 + e * cos(v))
    return norm360(l0 + c - 0.00569) to r * KM_PER_AU
}

private fun obliquity(time: Time) = 23.439291 - 0.0130042 * time.tt / 36525.0

/** Greenwich mean sidereal time in degrees. */
private fun siderealDeg(time: Time): Double {
    val t = time.ut / 36525.0
    return norm360(280.46061837 + 360.98564736629 * time.ut + 0.000387933 * t * t)
}

/** Geocentric equatorial vector of date (km) of the body. */
private fun geoEquatorialKm(body: Body, time: Time): DoubleArray {
    val (lonDeg, latDeg, km) = when (body) {
        Body.Moon -> moonPos(time).let { Triple(it.lon, it.lat, it.km) }
        Body.Sun -> sunPos(time).let { Triple(it.first, 0.0, it.second) }
    }
    val lon = rad(lonDeg)
    val lat = rad(latDeg)
    val eps = rad(obliquity(time))
    val x = km * cos(lat) * cos(lon)
    val y = km * cos(lat) * sin(lon)
    val z = km * sin(lat)
    return doubleArrayOf(x, y * cos(eps) - z * sin(eps), y * sin(eps) + z * cos(eps))
}

/** The observer's geocentric equatorial vector of date (km), on the WGS 84 ellipsoid. */
private fun observerKm(observer: Observer, time: Time): DoubleArray {
    val f = 1.0 / 298.257223563
    val phi = rad(observer.latitude)
    val c = 1.0 / sqrt(cos(phi) * cos(phi) + (1 - f) * (1 - f) * sin(phi) * sin(phi))
    val s = (1 - f) * (1 - f) * c
    val h = observer.height / 1000.0
    val theta = rad(siderealDeg(time) + observer.longitude)
    val rc = (EARTH_RADIUS_KM * c + h) * cos(phi)
    return doubleArrayOf(rc * cos(theta), rc * sin(theta), (EARTH_RADIUS_KM * s + h) * sin(phi))
}

fun geoMoon(time: Time): Vector {
    val v = geoEquatorialKm(Body.Moon, time)
    return Vector(v[0] / KM_PER_AU, v[1] / KM_PER_AU, v[2] / KM_PER_AU)
}

fun eclipticGeoMoon(time: Time): Spherical {
    val p = moonPos(time)
    return Spherical(p.lat, p.lon, p.km / KM_PER_AU)
}

fun libration(time: Time) = LibrationInfo(2 * deg(asin(MOON_RADIUS_KM / moonPos(time).km)))

/** Topocentric right ascension and declination of date of the body as seen by the observer. */
@Suppress("UNUSED_PARAMETER")
fun equator(body: Body, time: Time, observer: Observer, equdate: EquatorEpoch, aberration: Aberration): Equatorial {
    val g = geoEquatorialKm(body, time)
    val o = observerKm(observer, time)
    val x = g[0] - o[0]
    val y = g[1] - o[1]
    val z = g[2] - o[2]
    val ra = norm360(deg(atan2(y, x))) / 15.0
    return Equatorial(ra, deg(atan2(z, sqrt(x * x + y * y))))
}

/** Azimuth and altitude of a point of the sky of date; Normal refraction lifts the altitude as air does. */
@Suppress("UNUSED_PARAMETER")
fun horizon(time: Time, observer: Observer, ra: Double, dec: Double, refraction: Refraction): Topocentric {
    val phi = rad(observer.latitude)
    val h = rad(siderealDeg(time) + observer.longitude - ra * 15.0)
    val d = rad(dec)
    val alt = deg(asin(sin(phi) * sin(d) + cos(phi) * cos(d) * cos(h)))
    val az = norm360(deg(atan2(-cos(d) * sin(h), sin(d) * cos(phi) - cos(d) * sin(phi) * cos(h))))
    return Topocentric(az, alt + refractionDeg(alt))
}

/** Saemundsson's refraction at the given true altitude, in degrees; none far below the horizon. */
private fun refractionDeg(altitude: Double): Double {
    if (altitude < -5.0) return 0.0
    val a = maxOf(altitude, -1.0)
    return 1.02 / tan(rad(a + 10.3 / (a + 5.11))) / 60.0 * (if (altitude < -1.0) (altitude + 5.0) / 4.0 else 1.0)
}

fun illumination(body: Body, time: Time): IlluminationInfo {
    if (body == Body.Sun) return IlluminationInfo(1.0)
    val moon = moonPos(time)
    val (sunLon, sunKm) = sunPos(time)
    val cosElong = cos(rad(moon.lat)) * cos(rad(moon.lon - sunLon))
    val elong = Math.acos(cosElong.coerceIn(-1.0, 1.0))
    val phaseAngle = atan2(sunKm * sin(elong), moon.km - sunKm * cosElong)
    return IlluminationInfo((1 + cos(phaseAngle)) / 2)
}

/** Moon minus Sun ecliptic longitude, 0 at new moon, 180 at full moon. */
private fun moonPhaseAngle(time: Time) = norm360(moonPos(time).lon - sunPos(time).first)

/** The first time after startTime, within limitDays, when the Moon's phase angle reaches targetLon degrees. */
fun searchMoonPhase(targetLon: Double, startTime: Time, limitDays: Double): Time? {
    val rate = 360.0 / SYNODIC_MONTH
    var t = startTime.addDays(norm360(targetLon - moonPhaseAngle(startTime)) / rate)
    repeat(3) { round ->
        for (i in 0 until 20) {
            val diff = norm180(targetLon - moonPhaseAngle(t))
            t = t.addDays(diff / rate)
            if (abs(diff) < 1e-6) break
        }
        if (t.ut >= startTime.ut) return if (t.ut - startTime.ut <= limitDays) t else null
        t = t.addDays(SYNODIC_MONTH)
    }
    return null
}

/** Altitude of the body's upper edge above the horizon (degrees), with the usual 34' of refraction there. */
private fun limbAltitude(body: Body, observer: Observer, time: Time): Double {
    val g = geoEquatorialKm(body, time)
    val o = observerKm(observer, time)
    val x = g[0] - o[0]
    val y = g[1] - o[1]
    val z = g[2] - o[2]
    val dist = sqrt(x * x + y * y + z * z)
    val phi = rad(observer.latitude)
    val theta = atan2(o[1], o[0])
    // unit vector of the local vertical (geodetic latitude, local sidereal angle)
    val up = doubleArrayOf(cos(phi) * cos(theta), cos(phi) * sin(theta), sin(phi))
    val alt = deg(asin((x * up[0] + y * up[1] + z * up[2]) / dist))
    val radius = if (body == Body.Moon) MOON_RADIUS_KM else SUN_RADIUS_KM
    return alt + deg(asin(radius / dist)) + 34.0 / 60.0
}

/** The first rise or set of the body after startTime, within limitDays, or null if there is none. */
@Suppress("UNUSED_PARAMETER")
fun searchRiseSet(
    body: Body, observer: Observer, direction: Direction, startTime: Time, limitDays: Double,
    metersAboveGround: Double
): Time? {
    val step = 1.0 / 24.0
    var t1 = startTime
    var a1 = limbAltitude(body, observer, t1) * direction.sign
    while (t1.ut < startTime.ut + limitDays) {
        val t2 = t1.addDays(minOf(step, startTime.ut + limitDays - t1.ut))
        val a2 = limbAltitude(body, observer, t2) * direction.sign
        if (a1 < 0 && a2 >= 0) {
            var lo = t1.ut
            var hi = t2.ut
            while (hi - lo > 0.5 / 86400.0) {
                val mid = (lo + hi) / 2
                if (limbAltitude(body, observer, Time(mid)) * direction.sign < 0) lo = mid else hi = mid
            }
            return Time(hi)
        }
        t1 = t2
        a1 = a2
    }
    return null
}
