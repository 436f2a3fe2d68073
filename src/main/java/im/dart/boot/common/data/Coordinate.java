/*
 * Immutable latitude-longitude pair: both values are fixed in the constructor and only read back
 * through the getters.
 */
package im.dart.boot.common.data;

/**
 * 经纬度坐标点
 * <p>
 *
 */
public class Coordinate {

    /**
     * 纬度
     */
    private final double lat;

    /**
     * 经度
     */
    private final double lng;

    public Coordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
