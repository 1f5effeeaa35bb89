/*
 * Stand-in for the air-quality service behind the app's API_AQI proxy: measuring stations around
 * the cities of the place table (or around any other area), whose pollutant levels follow the
 * area's background level, the traffic hours and the stand-in weather, answered in that service's
 * compact station JSON ({@code nlo}, {@code v}, {@code pol}, ...) and its {@code historic} series.
 */
package stubs.server;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AirQuality {

    static final String[] POLLUTANTS = {"pm25", "pm10", "o3", "no2", "so2", "co"};

    /** US EPA breakpoints: pm25/pm10 in µg/m³, o3/no2/so2 in ppb, co in ppm. */
    private static final double[][] BREAKS = {
        {0, 12, 35.4, 55.4, 150.4, 250.4, 500.4},
        {0, 54, 154, 254, 354, 424, 604},
        {0, 54, 70, 85, 105, 200, 604},
        {0, 53, 100, 360, 649, 1249, 2049},
        {0, 35, 75, 185, 304, 604, 1004},
        {0, 4.4, 9.4, 12.4, 15.4, 30.4, 50.4}};
    private static final int[] INDEX = {0, 50, 100, 150, 200, 300, 500};
    private static final String[] QUARTERS = {"Centre", "North", "East", "South", "West"};
    private static final double[][] SHIFT = {{0, 0}, {0.06, 0}, {0, 0.08}, {-0.06, 0}, {0, -0.08}};
    private static final Pattern AREA = Pattern.compile("g(-?\\d+\\.\\d)_(-?\\d+\\.\\d)");

    static final class Station {
        final String name, code, id, area;
        final double lat, lon;

        Station(String name, String code, String id, String area, double lat, double lon) {
            this.name = name; this.code = code; this.id = id; this.area = area; this.lat = lat; this.lon = lon;
        }
    }

    private AirQuality() {
    }

    static int index(int pollutant, double c) {
        double[] b = BREAKS[pollutant];
        for (int i = 1; i < b.length; i++) {
            if (c <= b[i]) return (int) Math.round(INDEX[i - 1] + (INDEX[i] - INDEX[i - 1]) * (c - b[i - 1]) / (b[i] - b[i - 1]));
        }
        return 500;
    }

    /** Sub-indices of the six pollutants at a place and instant. */
    static int[] indices(double lat, double lon, long t) {
        double base = 4 + 22 * (0.5 + 0.5 * WeatherModel.hash(Math.round(lat * 2), Math.round(lon * 2), 0, 11));
        double hour = ((t % 86400) / 3600.0 + lon / 15.0 + 48) % 24;
        double traffic = 1 + 0.35 * Math.exp(-(hour - 8.5) * (hour - 8.5) / 4) + 0.3 * Math.exp(-(hour - 19) * (hour - 19) / 5);
        WeatherModel.Hour w = WeatherModel.at(lat, lon, t);
        double still = 1.4 - 0.08 * Math.min(w.windMs, 8) - (w.precipMm > 0 ? 0.3 : 0);
        double pm25 = base * traffic * still * (1 + 0.3 * WeatherModel.noise(lat * 10, lon * 10, t, 21600, 12));
        double sun = Math.max(0, WeatherModel.sunElevation(lat, lon, t));
        double[] c = {pm25, pm25 * 1.7, 20 + 45 * sun * (1 - 0.5 * w.cloud), 5 + pm25 * 0.6 * traffic, 1 + base * 0.12, 0.2 + pm25 * 0.015};
        int[] r = new int[c.length];
        for (int i = 0; i < c.length; i++) r[i] = index(i, Math.max(0, c[i]));
        return r;
    }

    /** The area code of a place: the code of a listed city within 60 km, else its 0.1° cell "g<lat>_<lon>". */
    static String areaCode(double lat, double lon) {
        Places.City c = Places.nearest(lat, lon);
        if (Places.distanceKm(lat, lon, c.lat, c.lon) <= 60) return c.code();
        return String.format(Locale.ROOT, "g%.1f_%.1f", lat, lon);
    }

    /** The stations of an area code (two to five), or none for an unknown code. */
    static List<Station> stations(String code) {
        String name = null;
        double lat = 0, lon = 0;
        for (Places.City c : Places.CITIES) {
            if (c.code().equals(code)) {
                name = c.name; lat = c.lat; lon = c.lon;
            }
        }
        Matcher m = AREA.matcher(code);
        if (name == null && m.matches()) {
            lat = Double.parseDouble(m.group(1));
            lon = Double.parseDouble(m.group(2));
            name = String.format(Locale.ROOT, "Area %.1f, %.1f", lat, lon);
        }
        List<Station> list = new ArrayList<>();
        if (name == null) return list;
        int n = 2 + (int) ((WeatherModel.hash(code.hashCode(), 0, 0, 13) + 1) * 1.5);
        for (int i = 0; i < n; i++) {
            list.add(new Station(name + " " + QUARTERS[i], code, code + "-" + i, name, lat + SHIFT[i][0], lon + SHIFT[i][1]));
        }
        return list;
    }

    static Map<String, Object> stationJson(Station s, long hour) {
        int[] idx = indices(s.lat, s.lon, hour);
        int top = 0;
        for (int i = 1; i < idx.length; i++) if (idx[i] > idx[top]) top = i;
        ZoneId zone = Places.zoneAt(s.lat, s.lon);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nlo", s.name);
        m.put("nna", s.name);
        m.put("key", s.code);
        m.put("t", hour);
        m.put("pol", POLLUTANTS[top]);
        m.put("x", s.id);
        m.put("v", String.valueOf(idx[top]));
        m.put("u", s.area);
        m.put("d", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochSecond(hour).atZone(zone)));
        m.put("geo", new double[]{s.lat, s.lon});
        return m;
    }

    /** Type 8: the stations of the place's area, nearest first, under "d". */
    static Map<String, Object> near(double lat, double lon, long now) {
        long hour = now - now % 3600;
        List<Station> list = stations(areaCode(lat, lon));
        list.sort(Comparator.comparingDouble(s -> Places.distanceKm(lat, lon, s.lat, s.lon)));
        List<Object> d = new ArrayList<>();
        for (Station s : list) d.add(stationJson(s, hour));
        return Map.of("d", d);
    }

    /**
     * Type 9: an area's stations and, per pollutant, the centre station's last 24 hourly
     * sub-indices, newest first, each as one series command: 'a'..'z' for 0..25, else "!n".
     */
    static Map<String, Object> city(String code, long now) {
        long hour = now - now % 3600;
        List<Station> list = stations(code);
        List<Object> nearest = new ArrayList<>(), historic = new ArrayList<>();
        for (Station s : list) nearest.add(stationJson(s, hour));
        if (!list.isEmpty()) {
            StringBuilder[] series = new StringBuilder[POLLUTANTS.length];
            for (int p = 0; p < series.length; p++) series[p] = new StringBuilder();
            for (int h = 0; h < 24; h++) {
                int[] idx = indices(list.get(0).lat, list.get(0).lon, hour - h * 3600L);
                for (int p = 0; p < idx.length; p++) series[p].append(idx[p] <= 25 ? String.valueOf((char) ('a' + idx[p])) : "!" + idx[p]);
            }
            for (int p = 0; p < series.length; p++) historic.add(Map.of("n", POLLUTANTS[p], "d", series[p].toString()));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", hour);
        m.put("nearest", nearest);
        m.put("historic", historic);
        return m;
    }
}
