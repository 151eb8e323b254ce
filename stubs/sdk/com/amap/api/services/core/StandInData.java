// Stand-in for the AMap search SDK (an outside server that can't run here): NOT AMap API, the shared
// helper of the search stand-ins. It reads the POIs and cities of amap-stub-pois.json (class path root,
// from stubs/sdk-res), matches keywords, finds the nearest place and measures great-circle distances.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class StandInData {
    public static final class Place {
        public final String id, name, address, province, city, cityCode, district, adCode;
        public final double lat, lng, radius;

        Place(JSONObject o, String province, String city) {
            id = o.optString("id");
            name = o.optString("name");
            address = o.optString("address");
            this.province = province;
            this.city = city;
            cityCode = o.optString("cityCode");
            district = o.optString("district");
            adCode = o.optString("adCode");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
            radius = o.optDouble("radius", 0);
        }

        /** Province + city + district + address, as AMap formats an address. */
        public String formatAddress() {
            String tail = address.startsWith(district) ? address : district + address;
            return (province.equals(city) ? city : province + city) + tail;
        }
    }

    private static List<Place> pois, cities;

    private StandInData() { }

    public static synchronized List<Place> pois() {
        load();
        return pois;
    }

    public static synchronized List<Place> cities() {
        load();
        return cities;
    }

    private static void load() {
        if (pois != null) return;
        List<Place> p = new ArrayList<>(), c = new ArrayList<>();
        try (InputStream in = StandInData.class.getClassLoader().getResourceAsStream("amap-stub-pois.json")) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                JSONArray ca = root.getJSONArray("cities"), pa = root.getJSONArray("pois");
                for (int i = 0; i < ca.length(); i++) {
                    JSONObject o = ca.getJSONObject(i);
                    c.add(new Place(o, o.optString("province"), o.optString("name")));
                }
                for (int i = 0; i < pa.length(); i++) {
                    JSONObject o = pa.getJSONObject(i);
                    Place city = cityByCode(c, o.optString("cityCode"));
                    p.add(new Place(o, city != null ? city.province : "", o.optString("city")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("amap-stub-pois.json unreadable", e);
        }
        pois = Collections.unmodifiableList(p);
        cities = Collections.unmodifiableList(c);
    }

    private static Place cityByCode(List<Place> list, String cityCode) {
        for (Place c : list) if (c.cityCode.equals(cityCode)) return c;
        return null;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The nearest place of the list within maxMetres (a city's own radius when maxMetres <= 0), or null. */
    public static Place nearest(List<Place> list, double lat, double lng, double maxMetres) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : list) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < bestD && d <= (maxMetres > 0 ? maxMetres : p.radius)) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }

    /** True when city is empty or names the place's city (name, city code or adcode). */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        String c = city.trim();
        return c.equals(p.cityCode) || p.city.startsWith(c) || c.startsWith(p.city)
                || (c.length() == 6 && p.adCode.startsWith(c.substring(0, 4)));
    }

    /** POIs whose name or address contains the keyword (any case): those in city first, others if !cityLimit. */
    public static List<Place> search(String keyword, String city, boolean cityLimit) {
        List<Place> in = new ArrayList<>(), out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return in;
        for (Place p : pois()) {
            String text = (p.name + "\n" + p.address).toLowerCase(Locale.ROOT);
            if (text.contains(k)) {
                (inCity(p, city) ? in : out).add(p);
            }
        }
        if (!cityLimit) in.addAll(out);
        return in;
    }

    public static PoiItem toPoiItem(Place p) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address);
        item.cityCode = p.cityCode;
        item.cityName = p.city;
        item.adName = p.district;
        item.adCode = p.adCode;
        item.provinceName = p.province;
        return item;
    }
}
