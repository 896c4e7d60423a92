package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Not an Amap class: the place data that the Amap stand-ins (location, geocode and POI search)
 * read, loaded once from the class path resource /amap_places.json (provinces, cities,
 * districts with their centres and codes, and POIs).
 */
public final class PlaceData {
    private static PlaceData instance;

    /** Every province, city and district, parents before children. */
    public final List<Region> regions = new ArrayList<>();
    public final List<Poi> pois = new ArrayList<>();

    public static synchronized PlaceData get() {
        if (instance == null) {
            try (InputStream in = PlaceData.class.getResourceAsStream("/amap_places.json")) {
                if (in == null) throw new IllegalStateException("amap_places.json is not on the class path");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                instance = new PlaceData(new JSONObject(out.toString("UTF-8")));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read amap_places.json", e);
            }
        }
        return instance;
    }

    private PlaceData(JSONObject json) throws Exception {
        JSONArray provinces = json.getJSONArray("provinces");
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            Region province = add(p, null, "", 0);
            JSONArray cities = p.getJSONArray("cities");
            for (int j = 0; j < cities.length(); j++) {
                JSONObject c = cities.getJSONObject(j);
                Region city = add(c, province, c.getString("cityCode"), 1);
                JSONArray districts = c.getJSONArray("districts");
                for (int k = 0; k < districts.length(); k++) {
                    add(districts.getJSONObject(k), city, city.cityCode, 2);
                }
            }
        }
        JSONArray list = json.getJSONArray("pois");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Region district = byAdCode(o.getString("adCode"));
            PoiItem item = new PoiItem(new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                    o.getString("name"), o.getString("address"),
                    district.province().name, district.city().name, district.name);
            pois.add(new Poi(item, o.getString("type"), district));
        }
    }

    private Region add(JSONObject o, Region parent, String cityCode, int level) throws Exception {
        Region r = new Region(o.getString("name"), o.getString("adCode"), cityCode,
                o.getDouble("lat"), o.getDouble("lng"), parent, level);
        regions.add(r);
        return r;
    }

    private Region byAdCode(String adCode) {
        for (Region r : regions) if (r.adCode.equals(adCode)) return r;
        throw new IllegalStateException("unknown adCode " + adCode);
    }

    /** The district whose centre is closest to the point. */
    public Region nearestDistrict(double lat, double lng) {
        Region best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Region r : regions) {
            if (r.level != 2) continue;
            double d = distance(lat, lng, r.latitude, r.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = r;
            }
        }
        return best;
    }

    /**
     * Finds the regions named in a free text such as "北京市 北京市 朝阳区建国路88号": the deepest
     * named regions (inside cityKey when it is not empty), preferring those whose parents are
     * named too. rest is the text without blanks and without the names of the chosen region and
     * its parents.
     */
    public Match resolve(String text, String cityKey) {
        String t = text == null ? "" : text.replaceAll("\\s+", "");
        List<Region> best = new ArrayList<>();
        int bestLevel = -1, bestNamedParents = -1;
        for (Region r : regions) {
            if (r.nameIn(t) == null || !r.within(cityKey)) continue;
            int namedParents = 0;
            for (Region p = r.parent; p != null; p = p.parent) if (p.nameIn(t) != null) namedParents++;
            if (r.level > bestLevel || (r.level == bestLevel && namedParents > bestNamedParents)) {
                best.clear();
                bestLevel = r.level;
                bestNamedParents = namedParents;
            }
            if (r.level == bestLevel && namedParents == bestNamedParents) best.add(r);
        }
        String rest = t;
        if (!best.isEmpty()) {
            for (Region r = best.get(0); r != null; r = r.parent) {
                if (r.parent != null && r.parent.name.equals(r.name)) continue; // 直辖市: removed with the province
                String name = r.nameIn(rest);
                if (name != null) rest = rest.replace(name, "");
            }
        }
        return new Match(best, rest);
    }

    /** Great-circle (haversine) distance in metres, on a sphere of radius 6371000 m. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** A province (level 0), city (1) or district (2). */
    public static final class Region {
        public final String name, adCode, cityCode;
        public final double latitude, longitude;
        public final Region parent;
        public final int level;

        Region(String name, String adCode, String cityCode, double latitude, double longitude, Region parent, int level) {
            this.name = name;
            this.adCode = adCode;
            this.cityCode = cityCode;
            this.latitude = latitude;
            this.longitude = longitude;
            this.parent = parent;
            this.level = level;
        }

        public Region province() {
            Region r = this;
            while (r.parent != null) r = r.parent;
            return r;
        }

        /** The city of a city or district; null for a province. */
        public Region city() {
            return level == 2 ? parent : level == 1 ? this : null;
        }

        /** "北京市朝阳区", "广东省广州市天河区": the names down to this one, a city named like its province once. */
        public String address() {
            String up = parent == null ? "" : parent.address();
            return up.endsWith(name) ? up : up + name;
        }

        /** This region or one of its parents is the given name, short name, adcode or citycode ("" = anywhere). */
        public boolean within(String key) {
            if (key == null || key.isEmpty()) return true;
            for (Region r = this; r != null; r = r.parent) {
                if (key.equals(r.name) || key.equals(r.shortName()) || key.equals(r.adCode) || key.equals(r.cityCode)) return true;
            }
            return false;
        }

        /** "朝阳区" -> "朝阳", "浦东新区" -> "浦东", "北京市" -> "北京". */
        String shortName() {
            for (String suffix : new String[]{"新区", "省", "市", "区", "县"}) {
                if (name.endsWith(suffix) && name.length() - suffix.length() >= 2) {
                    return name.substring(0, name.length() - suffix.length());
                }
            }
            return name;
        }

        /** The form of this region's name found in the text (full name first), or null. */
        String nameIn(String text) {
            if (text.contains(name)) return name;
            return text.contains(shortName()) ? shortName() : null;
        }

        public boolean contains(Region other) {
            for (Region r = other; r != null; r = r.parent) if (r == this) return true;
            return false;
        }
    }

    public static final class Poi {
        public final PoiItem item;
        /** Category path such as "汽车服务;加油站". */
        public final String type;
        public final Region district;

        Poi(PoiItem item, String type, Region district) {
            this.item = item;
            this.type = type;
            this.district = district;
        }

        /** Whether the word names this POI by its title or address, either one containing the other. */
        public boolean matchesName(String word) {
            return contains(item.getTitle(), word) || contains(item.getSnippet(), word);
        }

        /** Whether the word names one of this POI's categories, either one containing the other. */
        public boolean matchesType(String word) {
            for (String t : type.split(";")) if (contains(t, word)) return true;
            return false;
        }

        private static boolean contains(String a, String b) {
            return a.contains(b) || b.contains(a);
        }
    }

    public static final class Match {
        public final List<Region> regions;
        public final String rest;

        Match(List<Region> regions, String rest) {
            this.regions = Collections.unmodifiableList(regions);
            this.rest = rest;
        }

        /** Whether the district lies in one of the regions (any district when no region was named). */
        public boolean covers(Region district) {
            if (regions.isEmpty()) return true;
            for (Region r : regions) if (r.contains(district)) return true;
            return false;
        }
    }
}
