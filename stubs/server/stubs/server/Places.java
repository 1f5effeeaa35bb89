/*
 * Stand-in for the place data behind the geocoding and IP-location services the app's proxy
 * forwards to (maps.googleapis.com geocode, the IP lookup): a small table of real cities with their
 * real coordinates, regions and time zones, and the geometry the stand-in server needs.
 */
package stubs.server;

import java.text.Normalizer;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers place lookups from a fixed table of cities instead of live data. search matches the
 * words of a query against each city's name, region and country, with accents and case removed.
 * nearest and distanceKm pick the closest listed city by great-circle distance. zoneAt uses that
 * city's zone within 800 km, and otherwise a whole-hour Etc zone worked out from the longitude.
 * Unlike the geocoding service, which resolves addresses anywhere in the world, only the listed
 * cities can be found, and places far from every city get no real time zone.
 */
final class Places {

    /** One real city: name, first-level region (may be empty), country, ISO code, position, zone. */
    static final class City {
        final String name, region, country, cc, tz;
        final double lat, lon;

        City(String name, String region, String country, String cc, double lat, double lon, String tz) {
            this.name = name; this.region = region; this.country = country; this.cc = cc;
            this.lat = lat; this.lon = lon; this.tz = tz;
        }

        /** "City, Region, Country", leaving out an empty region. */
        String formatted() {
            return name + (region.isEmpty() || region.equals(name) ? "" : ", " + region) + ", " + country;
        }

        /** Lower-case ASCII code of the city, used as the AQI city code. */
        String code() {
            return plain(name).replaceAll("[^a-z0-9]+", "-");
        }
    }

    static final List<City> CITIES = List.of(
        new City("Paris", "Île-de-France", "France", "FR", 48.8566, 2.3522, "Europe/Paris"),
        new City("Lyon", "Auvergne-Rhône-Alpes", "France", "FR", 45.7640, 4.8357, "Europe/Paris"),
        new City("Marseille", "Provence-Alpes-Côte d'Azur", "France", "FR", 43.2965, 5.3698, "Europe/Paris"),
        new City("Berlin", "Berlin", "Germany", "DE", 52.5200, 13.4050, "Europe/Berlin"),
        new City("Munich", "Bavaria", "Germany", "DE", 48.1351, 11.5820, "Europe/Berlin"),
        new City("Hamburg", "Hamburg", "Germany", "DE", 53.5511, 9.9937, "Europe/Berlin"),
        new City("Madrid", "Community of Madrid", "Spain", "ES", 40.4168, -3.7038, "Europe/Madrid"),
        new City("Barcelona", "Catalonia", "Spain", "ES", 41.3874, 2.1686, "Europe/Madrid"),
        new City("London", "England", "United Kingdom", "GB", 51.5074, -0.1278, "Europe/London"),
        new City("Manchester", "England", "United Kingdom", "GB", 53.4808, -2.2426, "Europe/London"),
        new City("Rome", "Lazio", "Italy", "IT", 41.9028, 12.4964, "Europe/Rome"),
        new City("Athens", "Attica", "Greece", "GR", 37.9838, 23.7275, "Europe/Athens"),
        new City("Lisbon", "Lisbon", "Portugal", "PT", 38.7223, -9.1393, "Europe/Lisbon"),
        new City("Vienna", "Vienna", "Austria", "AT", 48.2082, 16.3738, "Europe/Vienna"),
        new City("Amsterdam", "North Holland", "Netherlands", "NL", 52.3676, 4.9041, "Europe/Amsterdam"),
        new City("Stockholm", "Stockholm County", "Sweden", "SE", 59.3293, 18.0686, "Europe/Stockholm"),
        new City("Reykjavik", "Capital Region", "Iceland", "IS", 64.1466, -21.9426, "Atlantic/Reykjavik"),
        new City("Tromsø", "Troms", "Norway", "NO", 69.6492, 18.9553, "Europe/Oslo"),
        new City("Moscow", "Moscow", "Russia", "RU", 55.7558, 37.6173, "Europe/Moscow"),
        new City("Saint Petersburg", "Saint Petersburg", "Russia", "RU", 59.9311, 30.3609, "Europe/Moscow"),
        new City("Istanbul", "Istanbul", "Turkey", "TR", 41.0082, 28.9784, "Europe/Istanbul"),
        new City("Ankara", "Ankara", "Turkey", "TR", 39.9334, 32.8597, "Europe/Istanbul"),
        new City("Cairo", "Cairo Governorate", "Egypt", "EG", 30.0444, 31.2357, "Africa/Cairo"),
        new City("Alexandria", "Alexandria Governorate", "Egypt", "EG", 31.2001, 29.9187, "Africa/Cairo"),
        new City("Khartoum", "Khartoum", "Sudan", "SD", 15.5007, 32.5599, "Africa/Khartoum"),
        new City("Casablanca", "Casablanca-Settat", "Morocco", "MA", 33.5731, -7.5898, "Africa/Casablanca"),
        new City("Lagos", "Lagos", "Nigeria", "NG", 6.5244, 3.3792, "Africa/Lagos"),
        new City("Abidjan", "Abidjan", "Ivory Coast", "CI", 5.3600, -4.0083, "Africa/Abidjan"),
        new City("Kinshasa", "Kinshasa", "Democratic Republic of the Congo", "CD", -4.4419, 15.2663, "Africa/Kinshasa"),
        new City("Luanda", "Luanda Province", "Angola", "AO", -8.8390, 13.2894, "Africa/Luanda"),
        new City("Addis Ababa", "Addis Ababa", "Ethiopia", "ET", 9.0054, 38.7636, "Africa/Addis_Ababa"),
        new City("Nairobi", "Nairobi County", "Kenya", "KE", -1.2921, 36.8219, "Africa/Nairobi"),
        new City("Dar es Salaam", "Dar es Salaam Region", "Tanzania", "TZ", -6.7924, 39.2083, "Africa/Dar_es_Salaam"),
        new City("Cape Town", "Western Cape", "South Africa", "ZA", -33.9249, 18.4241, "Africa/Johannesburg"),
        new City("Johannesburg", "Gauteng", "South Africa", "ZA", -26.2041, 28.0473, "Africa/Johannesburg"),
        new City("Baghdad", "Baghdad Governorate", "Iraq", "IQ", 33.3152, 44.3661, "Asia/Baghdad"),
        new City("Riyadh", "Riyadh Province", "Saudi Arabia", "SA", 24.7136, 46.6753, "Asia/Riyadh"),
        new City("Jeddah", "Makkah Province", "Saudi Arabia", "SA", 21.4858, 39.1925, "Asia/Riyadh"),
        new City("Dubai", "Dubai", "United Arab Emirates", "AE", 25.2048, 55.2708, "Asia/Dubai"),
        new City("Tehran", "Tehran Province", "Iran", "IR", 35.6892, 51.3890, "Asia/Tehran"),
        new City("Kabul", "Kabul", "Afghanistan", "AF", 34.5553, 69.2075, "Asia/Kabul"),
        new City("Karachi", "Sindh", "Pakistan", "PK", 24.8607, 67.0011, "Asia/Karachi"),
        new City("Lahore", "Punjab", "Pakistan", "PK", 31.5204, 74.3587, "Asia/Karachi"),
        new City("New Delhi", "Delhi", "India", "IN", 28.6139, 77.2090, "Asia/Kolkata"),
        new City("Mumbai", "Maharashtra", "India", "IN", 19.0760, 72.8777, "Asia/Kolkata"),
        new City("Kolkata", "West Bengal", "India", "IN", 22.5726, 88.3639, "Asia/Kolkata"),
        new City("Bangalore", "Karnataka", "India", "IN", 12.9716, 77.5946, "Asia/Kolkata"),
        new City("Chennai", "Tamil Nadu", "India", "IN", 13.0827, 80.2707, "Asia/Kolkata"),
        new City("Hyderabad", "Telangana", "India", "IN", 17.3850, 78.4867, "Asia/Kolkata"),
        new City("Ahmedabad", "Gujarat", "India", "IN", 23.0225, 72.5714, "Asia/Kolkata"),
        new City("Surat", "Gujarat", "India", "IN", 21.1702, 72.8311, "Asia/Kolkata"),
        new City("Pune", "Maharashtra", "India", "IN", 18.5204, 73.8567, "Asia/Kolkata"),
        new City("Dhaka", "Dhaka Division", "Bangladesh", "BD", 23.8103, 90.4125, "Asia/Dhaka"),
        new City("Yangon", "Yangon Region", "Myanmar", "MM", 16.8409, 96.1735, "Asia/Yangon"),
        new City("Bangkok", "Bangkok", "Thailand", "TH", 13.7563, 100.5018, "Asia/Bangkok"),
        new City("Hanoi", "Hanoi", "Vietnam", "VN", 21.0278, 105.8342, "Asia/Ho_Chi_Minh"),
        new City("Ho Chi Minh City", "Ho Chi Minh City", "Vietnam", "VN", 10.8231, 106.6297, "Asia/Ho_Chi_Minh"),
        new City("Da Nang", "Da Nang", "Vietnam", "VN", 16.0544, 108.2022, "Asia/Ho_Chi_Minh"),
        new City("Jakarta", "Jakarta", "Indonesia", "ID", -6.2088, 106.8456, "Asia/Jakarta"),
        new City("Kuala Lumpur", "Federal Territory of Kuala Lumpur", "Malaysia", "MY", 3.1390, 101.6869, "Asia/Kuala_Lumpur"),
        new City("Manila", "Metro Manila", "Philippines", "PH", 14.5995, 120.9842, "Asia/Manila"),
        new City("Singapore", "", "Singapore", "SG", 1.3521, 103.8198, "Asia/Singapore"),
        new City("Beijing", "Beijing", "China", "CN", 39.9042, 116.4074, "Asia/Shanghai"),
        new City("Shanghai", "Shanghai", "China", "CN", 31.2304, 121.4737, "Asia/Shanghai"),
        new City("Chongqing", "Chongqing", "China", "CN", 29.4316, 106.9123, "Asia/Shanghai"),
        new City("Tianjin", "Tianjin", "China", "CN", 39.3434, 117.3616, "Asia/Shanghai"),
        new City("Guangzhou", "Guangdong", "China", "CN", 23.1291, 113.2644, "Asia/Shanghai"),
        new City("Shenzhen", "Guangdong", "China", "CN", 22.5431, 114.0579, "Asia/Shanghai"),
        new City("Chengdu", "Sichuan", "China", "CN", 30.5728, 104.0668, "Asia/Shanghai"),
        new City("Nanjing", "Jiangsu", "China", "CN", 32.0603, 118.7969, "Asia/Shanghai"),
        new City("Suzhou", "Jiangsu", "China", "CN", 31.2990, 120.5853, "Asia/Shanghai"),
        new City("Wuhan", "Hubei", "China", "CN", 30.5928, 114.3055, "Asia/Shanghai"),
        new City("Hangzhou", "Zhejiang", "China", "CN", 30.2741, 120.1551, "Asia/Shanghai"),
        new City("Harbin", "Heilongjiang", "China", "CN", 45.8038, 126.5350, "Asia/Shanghai"),
        new City("Qingdao", "Shandong", "China", "CN", 36.0671, 120.3826, "Asia/Shanghai"),
        new City("Jinan", "Shandong", "China", "CN", 36.6512, 117.1201, "Asia/Shanghai"),
        new City("Dalian", "Liaoning", "China", "CN", 38.9140, 121.6147, "Asia/Shanghai"),
        new City("Hong Kong", "", "Hong Kong", "HK", 22.3193, 114.1694, "Asia/Hong_Kong"),
        new City("Seoul", "Seoul", "South Korea", "KR", 37.5665, 126.9780, "Asia/Seoul"),
        new City("Tokyo", "Tokyo", "Japan", "JP", 35.6762, 139.6503, "Asia/Tokyo"),
        new City("Osaka", "Osaka", "Japan", "JP", 34.6937, 135.5023, "Asia/Tokyo"),
        new City("Nagoya", "Aichi", "Japan", "JP", 35.1815, 136.9066, "Asia/Tokyo"),
        new City("Fukuoka", "Fukuoka", "Japan", "JP", 33.5904, 130.4017, "Asia/Tokyo"),
        new City("Sydney", "New South Wales", "Australia", "AU", -33.8688, 151.2093, "Australia/Sydney"),
        new City("Melbourne", "Victoria", "Australia", "AU", -37.8136, 144.9631, "Australia/Melbourne"),
        new City("New York", "New York", "United States", "US", 40.7128, -74.0060, "America/New_York"),
        new City("Chicago", "Illinois", "United States", "US", 41.8781, -87.6298, "America/Chicago"),
        new City("Houston", "Texas", "United States", "US", 29.7604, -95.3698, "America/Chicago"),
        new City("Dallas", "Texas", "United States", "US", 32.7767, -96.7970, "America/Chicago"),
        new City("Philadelphia", "Pennsylvania", "United States", "US", 39.9526, -75.1652, "America/New_York"),
        new City("Washington", "District of Columbia", "United States", "US", 38.9072, -77.0369, "America/New_York"),
        new City("Atlanta", "Georgia", "United States", "US", 33.7490, -84.3880, "America/New_York"),
        new City("Los Angeles", "California", "United States", "US", 34.0522, -118.2437, "America/Los_Angeles"),
        new City("San Francisco", "California", "United States", "US", 37.7749, -122.4194, "America/Los_Angeles"),
        new City("Miami", "Florida", "United States", "US", 25.7617, -80.1918, "America/New_York"),
        new City("Anchorage", "Alaska", "United States", "US", 61.2181, -149.9003, "America/Anchorage"),
        new City("Toronto", "Ontario", "Canada", "CA", 43.6532, -79.3832, "America/Toronto"),
        new City("Vancouver", "British Columbia", "Canada", "CA", 49.2827, -123.1207, "America/Vancouver"),
        new City("Mexico City", "Mexico City", "Mexico", "MX", 19.4326, -99.1332, "America/Mexico_City"),
        new City("Guadalajara", "Jalisco", "Mexico", "MX", 20.6597, -103.3496, "America/Mexico_City"),
        new City("Monterrey", "Nuevo León", "Mexico", "MX", 25.6866, -100.3161, "America/Monterrey"),
        new City("Bogotá", "Bogotá", "Colombia", "CO", 4.7110, -74.0721, "America/Bogota"),
        new City("Lima", "Lima", "Peru", "PE", -12.0464, -77.0428, "America/Lima"),
        new City("São Paulo", "São Paulo", "Brazil", "BR", -23.5505, -46.6333, "America/Sao_Paulo"),
        new City("Rio de Janeiro", "Rio de Janeiro", "Brazil", "BR", -22.9068, -43.1729, "America/Sao_Paulo"),
        new City("Belo Horizonte", "Minas Gerais", "Brazil", "BR", -19.9167, -43.9345, "America/Sao_Paulo"),
        new City("Brasília", "Federal District", "Brazil", "BR", -15.7975, -47.8919, "America/Sao_Paulo"),
        new City("Buenos Aires", "Buenos Aires", "Argentina", "AR", -34.6037, -58.3816, "America/Argentina/Buenos_Aires"),
        new City("Santiago", "Santiago Metropolitan Region", "Chile", "CL", -33.4489, -70.6693, "America/Santiago"));

    private Places() {
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static City nearest(double lat, double lon) {
        City best = CITIES.get(0);
        for (City c : CITIES) {
            if (distanceKm(lat, lon, c.lat, c.lon) < distanceKm(lat, lon, best.lat, best.lon)) best = c;
        }
        return best;
    }

    /** The zone of the nearest city within 800 km, else a fixed zone from the longitude. */
    static ZoneId zoneAt(double lat, double lon) {
        City c = nearest(lat, lon);
        if (distanceKm(lat, lon, c.lat, c.lon) <= 800) return ZoneId.of(c.tz);
        long hours = Math.max(-12, Math.min(12, Math.round(lon / 15.0)));
        // The Etc zones carry the opposite sign: Etc/GMT-7 is seven hours ahead of UTC.
        return ZoneId.of(hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours));
    }

    /** Offset from UTC in hours at the given instant, e.g. 5.5 for India. */
    static double offsetHours(ZoneId zone, long epochSec) {
        return zone.getRules().getOffset(Instant.ofEpochSecond(epochSec)).getTotalSeconds() / 3600.0;
    }

    /** Cities whose "name, region, country" (without accents, any case) holds the query's words. */
    static List<City> search(String query) {
        List<City> found = new ArrayList<>();
        String[] words = plain(query).split("[\\s,]+");
        for (City c : CITIES) {
            String text = plain(c.formatted());
            boolean all = words.length > 0;
            for (String w : words) all &= !w.isEmpty() && text.contains(w);
            // Every word must appear somewhere in the plain text, and after five matches no more
            // cities are added. So "san" finds both San Francisco and Santiago. An empty query, or
            // one of only commas and spaces, finds nothing, because it gives no non-empty word.
            if (all && found.size() < 5) found.add(c);
        }
        return found;
    }

    static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
            .replace("ø", "o").toLowerCase(Locale.ROOT).trim();
    }
}
