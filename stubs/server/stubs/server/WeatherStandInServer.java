/*
 * Stand-in for the app's remote servers, which can't be had here: the API_WEATHER proxy (forecast,
 * time machine, 30 days, geocode, IP key), the API_IP_FIND location service, the API_AQI
 * air-quality proxy and the API_RADAR map page. A small HTTP server on this machine (JDK only),
 * started by the tests and by the start command; the app's remote-config defaults point at it.
 *
 * Requests to /weather/ and /aqi/ carry the request text in the app's StringCodec request encoding
 * (a protocol): URL-encoded, 5 random characters at each end and 5 more after the first 10 of a
 * Base64 text, which holds the gzipped query. The server undoes it and answers in the JSON shapes
 * the app parses, with values computed from the request (WeatherModel, Places, AirQuality,
 * RadarPage). Outside hosts named inside a request (api.forecast.io, maps.googleapis.com) are only
 * answered in their shape; nothing is called outside.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class WeatherStandInServer {

    public static final int DEFAULT_PORT = 8787;
    /** Signs the IP-lookup keys this server hands out (type 1), so a key stays valid across restarts. */
    private static final String KEY_SIGNATURE = "weather-stand-in";

    private final HttpServer server;
    private final ExecutorService pool;

    private WeatherStandInServer(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    /** Starts listening on localhost; port 0 picks a free port (see {@link #port()}). */
    public static WeatherStandInServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "weather-stand-in");
            t.setDaemon(true);
            return t;
        });
        WeatherStandInServer s = new WeatherStandInServer(server, pool);
        server.createContext("/", s::handle);
        server.setExecutor(pool);
        server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        WeatherStandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Weather stand-in server on http://localhost:" + s.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        long now = System.currentTimeMillis() / 1000;
        try {
            if (path.startsWith("/weather/")) {
                weather(ex, decodeRequest(path.substring(9)), now);
            } else if (path.startsWith("/aqi/")) {
                Map<String, String> p = params(decodeRequest(path.substring(5)));
                if ("8".equals(p.get("type"))) {
                    String[] geo = p.getOrDefault("geo", "").split("/");
                    send(ex, 200, "application/json", json(AirQuality.near(Double.parseDouble(geo[1]), Double.parseDouble(geo[2]), now)));
                } else if ("9".equals(p.get("type"))) {
                    send(ex, 200, "application/json", json(AirQuality.city(p.getOrDefault("citycode", ""), now)));
                } else {
                    send(ex, 400, "application/json", "{\"error\":\"unknown type\"}");
                }
            } else if (path.startsWith("/ip/")) {
                ipLocation(ex, path.substring(4));
            } else if (path.equals("/radar/en/apiv2/tohWeather.php")) {
                send(ex, 200, "text/html", RadarPage.page(query(ex.getRequestURI().getRawQuery())));
            } else if (path.equals("/radar/en/apiv2/grid")) {
                Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
                send(ex, 200, "application/json", json(RadarPage.grid(RadarPage.number(one(q, "lat")),
                    RadarPage.number(one(q, "lng")), one(q, "overlay"), one(q, "metric"), now)));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 400, "text/plain", "bad request: " + e.getMessage());
        }
    }

    /** Undoes StringCodec.encode: URL-decode, drop the random padding, Base64-decode, gunzip. */
    static String decodeRequest(String raw) throws IOException {
        String s = URLDecoder.decode(raw, StandardCharsets.UTF_8);
        if (s.length() < 25) throw new IOException("request too short");
        s = s.substring(5, s.length() - 5);
        s = s.substring(0, 10) + s.substring(15);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(s)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Splits "a=1&b=2&request=<url>": the request URL, which holds '&' and '?' itself, is taken whole. */
    static Map<String, String> params(String plain) {
        Map<String, String> p = new LinkedHashMap<>();
        int r = plain.indexOf("&request=");
        if (r >= 0) p.put("request", plain.substring(r + 9));
        for (String kv : (r >= 0 ? plain.substring(0, r) : plain).split("&")) {
            int eq = kv.indexOf('=');
            p.put(eq < 0 ? kv : kv.substring(0, eq), eq < 0 ? "" : kv.substring(eq + 1));
        }
        return p;
    }

    private void weather(HttpExchange ex, String plain, long now) throws IOException {
        Map<String, String> p = params(plain);
        String type = p.getOrDefault("type", ""), request = p.getOrDefault("request", "");
        switch (type) {
            case "8": case "9": case "10": {
                // .../forecast/<key>/<lat>,<lon>[,<time>]?lang=en
                String spot = request.substring(request.lastIndexOf('/') + 1).split("\\?")[0];
                String[] v = spot.split(",");
                long time = v.length > 2 ? Long.parseLong(v[2]) : now;
                send(ex, 200, "application/json", json(WeatherModel.forecast(Integer.parseInt(type),
                    Double.parseDouble(v[0]), Double.parseDouble(v[1]), now, time)));
                return;
            }
            case "4":
                send(ex, 200, "application/json", json(geocode(query(request.substring(request.indexOf('?') + 1)))));
                return;
            case "1":
                send(ex, 200, "text/plain", ipKey(p.getOrDefault("app_id", "")));
                return;
            default:
                send(ex, 400, "application/json", "{\"error\":\"unknown type\"}");
        }
    }

    /** Geocoding: "latlng=<lat>,<lon>" names the nearest city within 500 km; "address=<text>" finds cities. */
    static Map<String, Object> geocode(Map<String, List<String>> q) {
        List<Places.City> found = new ArrayList<>();
        // A reverse lookup gives at most one result, the nearest listed city within 500 km, with
        // only the fields built below; the geocoding service itself answers with several results
        // down to street addresses, each also carrying a place_id and more geometry.
        if (q.containsKey("latlng")) {
            String[] v = one(q, "latlng").split(",");
            double lat = Double.parseDouble(v[0]), lon = Double.parseDouble(v[1]);
            Places.City c = Places.nearest(lat, lon);
            if (Places.distanceKm(lat, lon, c.lat, c.lon) <= 500) found.add(c);
        } else if (q.containsKey("address")) {
            found.addAll(Places.search(one(q, "address")));
        } else {
            return Map.of("status", "INVALID_REQUEST", "results", List.of());
        }
        List<Object> results = new ArrayList<>();
        for (Places.City c : found) {
            List<Object> parts = new ArrayList<>();
            parts.add(component(c.name, c.name, "locality", "political"));
            if (!c.region.isEmpty()) parts.add(component(c.region, c.region, "administrative_area_level_1", "political"));
            parts.add(component(c.country, c.cc, "country", "political"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("formatted_address", c.formatted());
            r.put("address_components", parts);
            r.put("geometry", Map.of("location", Map.of("lat", c.lat, "lng", c.lon)));
            r.put("types", List.of("locality", "political"));
            results.add(r);
        }
        return Map.of("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    private static Map<String, Object> component(String longName, String shortName, String... types) {
        return Map.of("long_name", longName, "short_name", shortName, "types", List.of(types));
    }

    /** Type 1: a key for the IP lookup, "<app part>" + "<signature part>", checked again by /ip/. */
    static String ipKey(String appId) {
        String app = sha(appId).substring(0, 8);
        return app + sha(KEY_SIGNATURE + app).substring(0, 16);
    }

    /** The place of the caller's address, for a key this server handed out. */
    private void ipLocation(HttpExchange ex, String key) throws IOException {
        if (key.length() != 24 || !key.substring(8).equals(sha(KEY_SIGNATURE + key.substring(0, 8)).substring(0, 16))) {
            send(ex, 403, "application/json", "{\"error\":\"invalid key\"}");
            return;
        }
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        // The city comes from a hash of the caller's address into the city list, not from where
        // that address is, so each address, loopback included, always maps to the same listed
        // city.
        Places.City c = Places.CITIES.get(Math.floorMod(sha(ip).hashCode(), Places.CITIES.size()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ip", ip);
        m.put("city", c.name);
        m.put("region", c.region);
        m.put("country", c.country);
        m.put("country_code", c.cc);
        m.put("latitude", c.lat);
        m.put("longitude", c.lon);
        m.put("time_zone", c.tz);
        send(ex, 200, "application/json", json(m));
    }

    private static String sha(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String one(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Writes maps, lists, strings, numbers, booleans and double arrays as JSON. */
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof List || o instanceof double[]) {
            List<?> list = o instanceof List ? (List<?>) o : java.util.Arrays.stream((double[]) o).boxed().toList();
            sb.append('[');
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) sb.append(',');
                write(sb, list.get(i));
            }
            sb.append(']');
        } else if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            sb.append(Double.isFinite(d) ? BigDecimal.valueOf(d).stripTrailingZeros().toPlainString() : "null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
