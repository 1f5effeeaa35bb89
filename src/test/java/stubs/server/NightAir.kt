package stubs.server

/**
 * For a test whose page must not hang on the hour it runs at: a city of the stand-in's table where the sun
 * stays down for the next hour (UV 0) while its centre station reads an AQI above 50, as "City, Region, Country".
 */
object NightAir {
    fun city(): String {
        val now = System.currentTimeMillis() / 1000
        val hour = now - now % 3600
        val aqi = { c: Places.City -> minOf(AirQuality.indices(c.lat, c.lon, hour).max(), AirQuality.indices(c.lat, c.lon, hour + 3600).max()) }
        val city = Places.CITIES.filter { c -> (0..3600 step 600).all { WeatherModel.sunElevation(c.lat, c.lon, now + it) < -0.05 } }
            .maxByOrNull(aqi)!!
        check(aqi(city) > 50) { "no night city with an AQI above 50 now" }
        return city.formatted()
    }
}
