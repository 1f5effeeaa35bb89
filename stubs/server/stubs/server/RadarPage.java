/*
 * Stand-in for the weather-map page behind the app's API_RADAR base (en/apiv2/tohWeather.php): a
 * tiny HTML page that draws the requested overlay (temperature, rain, humidity, clouds, pressure,
 * snow, wind, waves, currents) of the stand-in weather around the requested place, and that offers
 * the page-script calls the radar screen makes: W.store.set('overlay', name),
 * W.overlays[name].setMetric(unit), W.maps.setView([lat, lng]) and changeLayer(id, display).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RadarPage {

    static final List<String> OVERLAYS = List.of("temp", "rain", "rh", "clouds", "pressure", "snow", "wind", "waves", "currents");

    private RadarPage() {
    }

    /** The page for the query of the first load: lat, lng, overlay and the metric parameters. */
    static String page(Map<String, List<String>> q) {
        Map<String, Object> metrics = new LinkedHashMap<>();
        String temp = "";
        for (String m : q.getOrDefault("metric", List.of())) if (m.contains("F") || m.contains("C")) temp = m;
        metrics.put("temp", temp);
        metrics.put("wind", first(q, "metricWind"));
        metrics.put("currents", first(q, "metricWind"));
        metrics.put("pressure", first(q, "metricPressure"));
        metrics.put("rain", first(q, "metricRain"));
        metrics.put("clouds", first(q, "metricClouds"));
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("view", Map.of("lat", number(first(q, "lat")), "lng", number(first(q, "lng"))));
        state.put("overlay", OVERLAYS.contains(first(q, "overlay")) ? first(q, "overlay") : "wind");
        state.put("metrics", metrics);
        state.put("names", OVERLAYS);
        return """
            <!DOCTYPE html><html><head><meta charset="utf-8">
            <meta name="viewport" content="width=device-width,initial-scale=1"><title>Weather map</title>
            <style>body{margin:0;font:14px sans-serif}#map{display:block;width:100vw;height:100vh}
            #legend,#snow-layout{position:fixed;left:8px;background:#fff;color:#000;padding:4px 8px;border-radius:4px}
            #legend{bottom:8px}#snow-layout{top:8px}</style></head>
            <body><canvas id="map"></canvas><div id="legend"></div><div id="snow-layout">Snow</div>
            <script>
            var S = STATE;
            var W = {view: S.view, overlay: S.overlay, metrics: S.metrics, overlays: {},
              store: {set: function (k, v) { if (k === 'overlay') { W.overlay = v; load(); } }},
              maps: {setView: function (p) { W.view = {lat: +p[0], lng: +p[1]}; load(); }}};
            S.names.forEach(function (n) {
              W.overlays[n] = {setMetric: function (m) { W.metrics[n] = m; if (n === W.overlay) load(); }};
            });
            function changeLayer(id, display) { var e = document.getElementById(id); if (e) e.style.display = display; }
            function load() {
              fetch('grid?lat=' + W.view.lat + '&lng=' + W.view.lng + '&overlay=' + W.overlay +
                '&metric=' + encodeURIComponent(W.metrics[W.overlay] || ''))
                .then(function (r) { return r.json(); }).then(draw);
            }
            function draw(g) {
              var c = document.getElementById('map'), x = c.getContext('2d'), n = g.values.length;
              var all = [].concat.apply([], g.values), lo = Math.min.apply(null, all), hi = Math.max.apply(null, all);
              c.width = innerWidth; c.height = innerHeight;
              var w = c.width / n, h = c.height / n;
              g.values.forEach(function (row, i) { row.forEach(function (v, j) {
                x.fillStyle = 'hsl(' + (240 - 240 * (hi > lo ? (v - lo) / (hi - lo) : 0.5)) + ',70%,55%)';
                x.fillRect(j * w, i * h, w + 1, h + 1);
              }); });
              x.fillStyle = '#000'; x.beginPath(); x.arc(c.width / 2, c.height / 2, 6, 0, 7); x.fill();
              document.getElementById('legend').textContent = g.overlay + ': ' + g.values[(n - 1) / 2][(n - 1) / 2] +
                ' ' + g.unit + ' (' + lo + ' to ' + hi + ')';
            }
            load();
            </script></body></html>
            """.replace("STATE", WeatherStandInServer.json(state));
    }

    /** The overlay's values on an 11 x 11 grid of 1° around the place, north row first, in the metric's unit. */
    static Map<String, Object> grid(double lat, double lng, String overlay, String metric, long now) {
        List<Object> rows = new ArrayList<>();
        String unit = unit(overlay, metric);
        for (int i = 0; i < 11; i++) {
            List<Object> row = new ArrayList<>();
            for (int j = 0; j < 11; j++) {
                double v = value(overlay, unit, WeatherModel.at(lat + 5 - i, lng + j - 5, now));
                row.add(Math.round(v * 10) / 10.0);
            }
            rows.add(row);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("overlay", overlay);
        m.put("unit", unit);
        m.put("values", rows);
        return m;
    }

    /** The unit the overlay is shown in, from the metric the page was given (several spellings). */
    static String unit(String overlay, String metric) {
        String m = metric == null ? "" : metric;
        switch (overlay) {
            case "temp": return m.contains("F") ? "°F" : "°C";
            case "rain": case "snow": return m.equals("in") ? "in" : "mm";
            case "rh": case "clouds": return "%";
            case "pressure":
                for (String u : List.of("mmHg", "inHg", "kPa", "atm")) if (m.equalsIgnoreCase(u)) return u;
                return "hPa";
            case "waves": return m.equals("ft") ? "ft" : "m";
            default: return m.equals("mph") ? "mph" : m.equals("ms") || m.equals("m/s") ? "m/s" : "km/h";
        }
    }

    static double value(String overlay, String unit, WeatherModel.Hour h) {
        double wind = "currents".equals(overlay) ? 0.03 * h.windMs : h.windMs;
        switch (overlay) {
            case "temp": return unit.equals("°F") ? h.tempC * 9 / 5 + 32 : h.tempC;
            case "rain": case "snow":
                boolean snow = h.precipType.equals("snow");
                double mm = overlay.equals("snow") == snow ? h.precipMm : 0;
                return unit.equals("in") ? mm / 25.4 : mm;
            case "rh": return h.humidity * 100;
            case "clouds": return h.cloud * 100;
            case "pressure":
                switch (unit) {
                    case "mmHg": return h.pressure * 0.750062;
                    case "inHg": return h.pressure * 0.02953;
                    case "kPa": return h.pressure / 10;
                    case "atm": return h.pressure / 1013.25;
                    default: return h.pressure;
                }
            case "waves":
                double m = 0.025 * h.windMs * h.windMs;
                return unit.equals("ft") ? m * 3.28084 : m;
            default: return unit.equals("mph") ? wind * 2.23694 : unit.equals("m/s") ? wind : wind * 3.6;
        }
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
