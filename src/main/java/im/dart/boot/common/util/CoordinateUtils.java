/*
 * Tests whether a point lies inside a polygon using even-odd ray casting, and applies that test to
 * the rings of a GeoJSON feature collection. inAmapPolygon walks the features and builds a list of
 * Coordinate objects from each ring's position pairs. It returns true on the first ring that
 * contains the point, with false handed to Runner.safeRun as the fallback result.
 */
package im.dart.boot.common.util;

import com.fasterxml.jackson.databind.JsonNode;

import im.dart.boot.common.data.Coordinate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 经纬度相关工具
 * <p>
 *
 */
public class CoordinateUtils {

    /**
     * 判断a点坐标是否在b多边形区域内
     * <p>
     * 射线法
     *
     * @param point    指定点
     * @param polygons 多边形
     * @return true - 是，false - 不是
     */
    public static boolean inPolygon(Coordinate point, List<Coordinate> polygons) {
        // A missing point or an empty polygon list counts as outside.
        if (Checker.isEmpty(point) || Checker.isEmpty(polygons)) return false;
        double lat = point.getLat();
        double lng = point.getLng();
        boolean c = false;
        // j trails i, so the first edge joins the last vertex to the first and closes the polygon.
        for (int i = 0, j = polygons.size() - 1; i < polygons.size(); j = i++) {
            // An edge counts only if it straddles the point's latitude and crosses that latitude
            // east of the point. The strict > keeps a vertex on the line from counting twice and
            // guarantees a non-zero divisor. Example: a square with corners at lat/lng 0 and 10
            // and the point (5, 5); only the edge at lng 10 qualifies, one toggle, so the point is
            // inside.
            if (((lat > polygons.get(i).getLat()) != (lat > polygons.get(j).getLat())) &&
                    (lng < (polygons.get(j).getLng() - polygons.get(i).getLng()) * (lat - polygons.get(i).getLat()) / (polygons.get(j).getLat() - polygons.get(i).getLat()) + polygons.get(i).getLng())) {
                c = !c;
            }
        }
        return c;
    }

    /**
     * 高德地图区域是否包含某个坐标点
     *
     * @param lat     纬度
     * @param lng     经度
     * @param geoJson 高德地图区域数据
     * @return true - 在高德地图范围之内，false - 不在
     */
    public static boolean inAmapPolygon(double lat, double lng, String geoJson) {
        if (Checker.isEmpty(geoJson)) return false;
        Coordinate check = new Coordinate(lat, lng);
        return Runner.safeRun(() -> {
            JsonNode node = JsonUtils.safeToObj(geoJson);
            JsonNode list = node.get("features");
            Iterator<JsonNode> iter = list.iterator();
            while (iter.hasNext()) {
                JsonNode next = iter.next();
                JsonNode coordinates = JsonUtils.getValue(next, "geometry", "coordinates");
                if (Checker.isEmpty(coordinates)) continue;
                JsonNode cs = coordinates.get(0);
                if(Checker.isEmpty(cs)) continue;
                Iterator<JsonNode> cit = cs.iterator();
                while (cit.hasNext()) {
                    JsonNode ps = cit.next();
                    List<Coordinate> points = new ArrayList<>();
                    for(int i = 0; i < ps.size(); i++){
                        JsonNode p = ps.get(i);
                        // GeoJSON positions are [longitude, latitude], so index 1 supplies lat and
                        // index 0 supplies lng.
                        Coordinate c = new Coordinate(p.get(1).asDouble(), p.get(0).asDouble());
                        points.add(c);
                    }
                    boolean res = inPolygon(check, points);
                    if(res) return true;
                }
            }
            return false;
        }, false);
    }

    /**
     * Manual check that reads a GeoJSON file and prints whether one fixed point lies inside.
     */
    public static void main(String[] args) {
        String json = Runner.safeRun(() -> {
            return Files.readString(Path.of("C:\\Users\\demo\\Desktop", "map.geojson"));
        });
        boolean res = inAmapPolygon(31.136384, 103.866231, json);
        Print.log("是否在 里面: ", res);
    }
}
