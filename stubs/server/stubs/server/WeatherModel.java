/*
 * Stand-in for the forecast service the app's proxy forwards to (api.forecast.io): computes the
 * weather of any place and time from a simple climate model (sun position from date and place,
 * temperature by latitude, season and hour, smooth deterministic weather systems) and writes it in
 * that service's forecast JSON, in its "us" units (°F, mph, hPa; precipitation in mm, visibility
 * in km, as the app's formatters expect).
 */
package stubs.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every value here is computed by formula from place and instant, with no observations behind it,
 * so the same place and time always give the same forecast body.
 */
final class WeatherModel {

    /** The state of the weather at one place and instant, in SI units (°C, m/s, mm/h, km). */
    static final class Hour {
        long time;
        double tempC, apparentC, dewC, humidity, cloud, precipProb, precipMm, windMs, bearing, pressure,
            visibilityKm, uv, ozone;
        String precipType, icon, summary;
    }

    private WeatherModel() {
    }

    // ---- deterministic smooth noise: same place and time, same weather ----

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    static double hash(long a, long b, long c, long salt) {
        long x = mix(a * 0x9E3779B97F4A7C15L ^ mix(b * 0xC2B2AE3D27D4EB4FL ^ mix(c * 0x165667B19E3779F9L ^ salt)));
        return (x >>> 11) * 0x1.0p-53 * 2 - 1;
    }

    /** Smooth noise in [-1, 1] over cells of 2 degrees and time steps of {@code period} seconds. */
    static double noise(double lat, double lon, long t, long period, int salt) {
        double gx = (lon + 180) / 2, gy = (lat + 90) / 2, gt = (double) t / period;
        long x0 = (long) Math.floor(gx), y0 = (long) Math.floor(gy), t0 = (long) Math.floor(gt);
        double fx = smooth(gx - x0), fy = smooth(gy - y0), ft = smooth(gt - t0), v = 0;
        for (int i = 0; i < 8; i++) {
            int dx = i & 1, dy = (i >> 1) & 1, dt = (i >> 2) & 1;
            double w = (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dt == 1 ? ft : 1 - ft);
            v += w * hash(x0 + dx, y0 + dy, t0 + dt, salt);
        }
        return v;
    }

    private static double smooth(double f) {
        return f * f * (3 - 2 * f);
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    // ---- sun and moon ----

    private static double declination(double dayOfYear) {
        return Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.0);
    }

    /** Equation of time in minutes. */
    private static double equationOfTime(double dayOfYear) {
        double b = 2 * Math.PI * (dayOfYear - 81) / 364.0;
        return 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
    }

    /** Sine of the sun's elevation at a place and instant. */
    static double sunElevation(double lat, double lon, long t) {
        double doy = ZonedDateTime.ofInstant(Instant.ofEpochSecond(t), ZoneId.of("UTC")).getDayOfYear() + (t % 86400) / 86400.0;
        double solarHour = (t % 86400) / 3600.0 + lon / 15.0 + equationOfTime(doy) / 60.0;
        double h = Math.toRadians(15 * (solarHour - 12)), phi = Math.toRadians(lat), d = declination(doy);
        return Math.sin(phi) * Math.sin(d) + Math.cos(phi) * Math.cos(d) * Math.cos(h);
    }

    /** Sunrise and sunset (epoch s) of a local date; the polar day and night give 24 h and 0 h of light. */
    static long[] sunTimes(LocalDate date, double lat, double lon) {
        int doy = date.getDayOfYear();
        double phi = Math.toRadians(lat), d = declination(doy);
        double noonUtc = 12 - lon / 15.0 - equationOfTime(doy) / 60.0;
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(d)) / (Math.cos(phi) * Math.cos(d));
        double half = cosH >= 1 ? 0 : cosH <= -1 ? 12 : Math.toDegrees(Math.acos(cosH)) / 15.0;
        long base = date.toEpochDay() * 86400;
        return new long[]{base + Math.round((noonUtc - half) * 3600), base + Math.round((noonUtc + half) * 3600)};
    }

    /** Age of the moon as a fraction of the synodic month, from the new moon of 2000-01-06 18:14 UTC. */
    static double moonPhase(long t) {
        double f = ((t - 947182440L) / 86400.0 / 29.530588853) % 1.0;
        return f < 0 ? f + 1 : f;
    }

    // ---- the weather ----

    static Hour at(double lat, double lon, long t) {
        Hour h = new Hour();
        h.time = t;
        int doy = ZonedDateTime.ofInstant(Instant.ofEpochSecond(t), ZoneId.of("UTC")).getDayOfYear();
        double solarHour = ((t % 86400) / 3600.0 + lon / 15.0 + 48) % 24;
        double elev = sunElevation(lat, lon, t);
        h.cloud = clamp(0.45 + 0.6 * noise(lat, lon, t, 43200, 2), 0, 1);
        h.humidity = clamp(0.62 + 0.2 * noise(lat, lon, t, 86400, 3) + 0.2 * h.cloud - 0.12 * Math.max(0, elev), 0.15, 1);
        double mean = 27 - 0.0072 * lat * lat;
        double season = 0.2 * Math.abs(lat) * Math.cos(2 * Math.PI * (doy - 200) / 365.25) * (lat >= 0 ? 1 : -1);
        double diurnal = (3 + 3 * (1 - h.cloud)) * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        h.tempC = mean + season + diurnal + 4 * noise(lat, lon, t, 129600, 1);
        h.precipProb = clamp((h.cloud - 0.6) * 2.5 + 0.3 * (h.humidity - 0.7), 0, 1);
        h.precipMm = h.precipProb > 0.35 ? (h.precipProb - 0.35) * 5 * (1 + Math.max(0, h.tempC) / 30) : 0;
        h.precipType = h.tempC < 0.5 ? "snow" : h.tempC < 2 ? "sleet" : "rain";
        h.windMs = Math.max(0.3, 3.5 + 2.5 * noise(lat, lon, t, 43200, 4) + Math.abs(lat) / 30);
        h.bearing = (360 + 360 * noise(lat, lon, t, 172800, 5)) % 360;
        h.pressure = 1013 + 10 * noise(lat, lon, t, 259200, 6) - 8 * (h.cloud - 0.5);
        double g = Math.log(h.humidity) + 17.62 * h.tempC / (243.12 + h.tempC);
        h.dewC = 243.12 * g / (17.62 - g);
        h.visibilityKm = h.humidity > 0.95 && h.precipMm == 0 ? 0.6 : 16.09 * (1 - 0.5 * Math.min(1, h.precipMm / 4));
        h.uv = Math.max(0, elev) * 12 * (1 - 0.6 * h.cloud);
        h.ozone = 300 + 30 * noise(lat, lon, t, 259200, 7);
        double kmh = h.windMs * 3.6;
        if (h.tempC <= 10 && kmh > 4.8) {
            double v = Math.pow(kmh, 0.16);
            h.apparentC = 13.12 + 0.6215 * h.tempC - 11.37 * v + 0.3965 * h.tempC * v;
        } else if (h.tempC >= 20) {
            double e = h.humidity * 6.105 * Math.exp(17.27 * h.tempC / (237.7 + h.tempC));
            h.apparentC = h.tempC + 0.33 * e - 0.7 * h.windMs - 4;
        } else {
            h.apparentC = h.tempC;
        }
        boolean day = elev > Math.sin(Math.toRadians(-0.833));
        if (h.precipMm >= 0.1) {
            h.icon = h.tempC >= 24 && h.precipMm >= 2.5 ? "thunderstorm" : h.precipType;
            String strength = h.precipMm < 0.5 ? "Light " : h.precipMm < 2.5 ? "" : "Heavy ";
            h.summary = h.icon.equals("thunderstorm") ? "Thunderstorm"
                : h.icon.equals("sleet") ? "Light Sleet" : strength + (h.icon.equals("rain") ? "Rain" : "Snow");
        } else if (h.visibilityKm < 1) {
            h.icon = "fog";
            h.summary = "Foggy";
        } else if (h.windMs > 11) {
            h.icon = "wind";
            h.summary = "Windy";
        } else if (h.cloud > 0.8) {
            h.icon = "cloudy";
            h.summary = "Overcast";
        } else if (h.cloud > 0.35) {
            h.icon = day ? "partly-cloudy-day" : "partly-cloudy-night";
            h.summary = h.cloud > 0.6 ? "Mostly Cloudy" : "Partly Cloudy";
        } else {
            h.icon = day ? "clear-day" : "clear-night";
            h.summary = "Clear";
        }
        return h;
    }

    // ---- the forecast JSON ----

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double f(double c) {
        return r2(c * 9 / 5 + 32);
    }

    static Map<String, Object> hourJson(Hour h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", h.time);
        m.put("summary", h.summary);
        m.put("icon", h.icon);
        // In its us units the forecast service reports precipIntensity in inches per hour and
        // visibility in miles; this stub writes mm per hour here and km for visibility.
        m.put("precipIntensity", r2(h.precipMm));
        m.put("precipProbability", r2(h.precipProb));
        if (h.precipMm > 0) m.put("precipType", h.precipType);
        m.put("temperature", f(h.tempC));
        m.put("apparentTemperature", f(h.apparentC));
        m.put("dewPoint", f(h.dewC));
        m.put("humidity", r2(h.humidity));
        m.put("pressure", r2(h.pressure));
        m.put("windSpeed", r2(h.windMs * 2.23694));
        m.put("windBearing", Math.round(h.bearing));
        m.put("cloudCover", r2(h.cloud));
        // uvIndex and ozone are written as JSON strings here, while the forecast service sends
        // them as numbers.
        m.put("uvIndex", String.valueOf(Math.round(h.uv)));
        m.put("visibility", r2(h.visibilityKm));
        m.put("ozone", String.valueOf(r2(h.ozone)));
        return m;
    }

    /** One day of a forecast: the 24 (23, 25) hours of the local date summed up, with sun and moon. */
    static Map<String, Object> dayJson(double lat, double lon, ZoneId zone, LocalDate date) {
        long start = date.atStartOfDay(zone).toEpochSecond(), end = date.plusDays(1).atStartOfDay(zone).toEpochSecond();
        Hour max = null, min = null, amax = null, amin = null, wet = null, uv = null;
        double n = 0, hum = 0, pres = 0, wind = 0, cloud = 0, dew = 0, vis = 0, oz = 0, sum = 0, prob = 0;
        int wetHours = 0;
        long[] sun = sunTimes(date, lat, lon);
        for (long t = start; t < end; t += 3600) {
            Hour h = at(lat, lon, t);
            if (max == null || h.tempC > max.tempC) max = h;
            if (min == null || h.tempC < min.tempC) min = h;
            if (amax == null || h.apparentC > amax.apparentC) amax = h;
            if (amin == null || h.apparentC < amin.apparentC) amin = h;
            if (wet == null || h.precipMm > wet.precipMm) wet = h;
            if (uv == null || h.uv > uv.uv) uv = h;
            if (h.precipMm >= 0.1) wetHours++;
            n++; hum += h.humidity; pres += h.pressure; wind += h.windMs; cloud += h.cloud; dew += h.dewC;
            vis += h.visibilityKm; oz += h.ozone; sum += h.precipMm; prob = Math.max(prob, h.precipProb);
        }
        Hour noon = at(lat, lon, (sun[0] + sun[1]) / 2);
        String icon, summary;
        if (wetHours > 0) {
            icon = wet.icon.equals("thunderstorm") ? "thunderstorm" : wet.precipType;
            String kind = icon.equals("rain") || icon.equals("thunderstorm") ? "rain" : icon;
            summary = wetHours >= 8 ? capital(kind) + " throughout the day" : "Light " + kind;
        } else if (cloud / n > 0.8) {
            icon = "cloudy";
            summary = "Overcast throughout the day";
        } else if (cloud / n > 0.35) {
            icon = "partly-cloudy-day";
            summary = "Partly cloudy throughout the day";
        } else {
            icon = "clear-day";
            summary = "Clear throughout the day";
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", start);
        m.put("summary", summary);
        m.put("icon", icon);
        m.put("sunriseTime", sun[0]);
        m.put("sunsetTime", sun[1]);
        // moonPhase, precipIntensityMax, apparentTemperatureMaxTime, apparentTemperatureMin and
        // its time, uvIndex and ozone go out as JSON strings here, while the forecast service
        // sends all of them as numbers.
        m.put("moonPhase", String.valueOf(r2(moonPhase(start + 43200))));
        m.put("precipIntensity", r2(sum / n));
        m.put("precipIntensityMax", String.valueOf(r2(wet.precipMm)));
        m.put("precipIntensityMaxTime", wet.time);
        m.put("precipProbability", r2(prob));
        m.put("precipType", wet.precipType);
        m.put("temperatureMax", f(max.tempC));
        m.put("temperatureMaxTime", max.time);
        m.put("temperatureMin", f(min.tempC));
        m.put("temperatureMinTime", min.time);
        m.put("apparentTemperatureMax", f(amax.apparentC));
        m.put("apparentTemperatureMaxTime", String.valueOf(amax.time));
        m.put("apparentTemperatureMin", String.valueOf(f(amin.apparentC)));
        m.put("apparentTemperatureMinTime", String.valueOf(amin.time));
        m.put("dewPoint", f(dew / n));
        m.put("humidity", r2(hum / n));
        m.put("pressure", r2(pres / n));
        m.put("windSpeed", r2(wind / n * 2.23694));
        m.put("windBearing", Math.round(noon.bearing));
        m.put("cloudCover", r2(cloud / n));
        m.put("uvIndex", String.valueOf(Math.round(uv.uv)));
        m.put("uvIndexTime", uv.time);
        m.put("visibility", r2(vis / n));
        m.put("ozone", String.valueOf(r2(oz / n)));
        return m;
    }

    private static String capital(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * The forecast body. {@code type} 8: now, 48 hours from the current hour, 8 days from today;
     * 9: the instant {@code time}, the hours and the day of its local date; 10: now and 30 days.
     */
    static Map<String, Object> forecast(int type, double lat, double lon, long now, long time) {
        ZoneId zone = Places.zoneAt(lat, lon);
        long ref = type == 9 ? time : now;
        ZonedDateTime local = ZonedDateTime.ofInstant(Instant.ofEpochSecond(ref), zone);
        List<Object> hours = new ArrayList<>(), days = new ArrayList<>();
        if (type == 8) {
            long first = local.truncatedTo(ChronoUnit.HOURS).toEpochSecond();
            for (int i = 0; i < 48; i++) hours.add(hourJson(at(lat, lon, first + i * 3600L)));
        } else if (type == 9) {
            long start = local.toLocalDate().atStartOfDay(zone).toEpochSecond();
            long end = local.toLocalDate().plusDays(1).atStartOfDay(zone).toEpochSecond();
            for (long t = start; t < end; t += 3600) hours.add(hourJson(at(lat, lon, t)));
        }
        int dayCount = type == 8 ? 8 : type == 9 ? 1 : 30;
        for (int i = 0; i < dayCount; i++) days.add(dayJson(lat, lon, zone, local.toLocalDate().plusDays(i)));
        Map<String, Object> today = cast(days.get(0));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("latitude", lat);
        body.put("longitude", lon);
        body.put("timezone", zone.getId());
        body.put("offset", Places.offsetHours(zone, ref));
        body.put("currently", hourJson(at(lat, lon, ref)));
        if (!hours.isEmpty()) {
            Map<String, Object> firstHour = cast(hours.get(0));
            body.put("hourly", block(today.get("summary"), firstHour.get("icon"), hours));
        }
        body.put("daily", block(today.get("summary"), today.get("icon"), days));
        // The flags carry only a fixed units value and a fixed source name, whatever place or time
        // was asked for.
        body.put("flags", Map.of("units", "us", "sources", List.of("stand-in climate model")));
        return body;
    }

    private static Map<String, Object> block(Object summary, Object icon, List<Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("summary", summary);
        m.put("icon", icon);
        m.put("data", data);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
