// Not a Baidu class: the place list that the stand-ins for Baidu's search server (SuggestionSearch
// and GeoCoder in stubs/) search, with the keyword match and the distance order they use.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Places {

    public static class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLng location;

        Place(String name, String address, String city, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.location = new LatLng(lat, lng);
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        add("天安门广场", "北京市东城区东长安街", "北京市", 39.908722, 116.397499);
        add("故宫博物院", "北京市东城区景山前街4号", "北京市", 39.916345, 116.397155);
        add("王府井百货大楼", "北京市东城区王府井大街255号", "北京市", 39.914910, 116.410886);
        add("北京西站", "北京市丰台区莲花池东路118号", "北京市", 39.894914, 116.322056);
        add("北京南站", "北京市丰台区永外大街车站路12号", "北京市", 39.865246, 116.378517);
        add("中关村广场购物中心", "北京市海淀区中关村大街15号", "北京市", 39.983424, 116.316005);
        add("颐和园", "北京市海淀区新建宫门路19号", "北京市", 39.999982, 116.275475);
        add("国家体育场", "北京市朝阳区国家体育场南路1号", "北京市", 39.992907, 116.396549);
        add("三里屯太古里", "北京市朝阳区三里屯路19号", "北京市", 39.933411, 116.455124);
        add("望京SOHO", "北京市朝阳区阜通东大街6号", "北京市", 39.996301, 116.481016);
        add("东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", 31.239703, 121.499763);
        add("广州塔", "广州市海珠区阅江西路222号", "广州市", 23.106414, 113.324553);
        add("春熙路步行街", "成都市锦江区春熙路", "成都市", 30.657001, 104.081000);
    }

    private static void add(String name, String address, String city, double lat, double lng) {
        PLACES.add(new Place(name, address, city, lat, lng));
    }

    /** Places whose name or address contains the keyword (ignoring case), in the given city if one is given. */
    public static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        // A null or blank keyword matches nothing rather than everything.
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        // A trailing 市 is dropped on both sides, so 北京 and 北京市 pick the same places; a null or
        // blank city searches every city.
        String cityKey = city == null ? "" : city.trim().replaceAll("市$", "");
        for (Place place : PLACES) {
            if (!cityKey.isEmpty() && !place.city.replaceAll("市$", "").equals(cityKey)) {
                continue;
            }
            if (place.name.toLowerCase(Locale.ROOT).contains(key) || place.address.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(place);
            }
        }
        return found;
    }

    /** Places within maxMeters of the point, nearest first. */
    public static List<Place> near(final LatLng point, double maxMeters) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (distance(point, place.location) <= maxMeters) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine on a 6371 km sphere; min(1) keeps rounding from pushing asin past 1. 天安门广场 to
        // 故宫博物院 comes to about 850 m.
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
