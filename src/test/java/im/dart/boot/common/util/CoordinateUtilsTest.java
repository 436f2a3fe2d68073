/*
 * Checks point-in-polygon tests on a plain coordinate list and on a GeoJSON feature collection,
 * plus the output of the class's main method.
 */
package im.dart.boot.common.util;

import im.dart.boot.common.data.Coordinate;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CoordinateUtilsTest {

    /**
     * Two features: one without geometry, then a MultiPolygon whose polygon has an outer ring
     * around lat 30..32, lng 103..105 and a second ring around lat 40..41, lng 110..111.
     */
    private static final String GEO_JSON = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"properties\":{}},"
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"MultiPolygon\",\"coordinates\":[[["
            + "[103,30],[105,30],[105,32],[103,32],[103,30]],["
            + "[110,40],[111,40],[111,41],[110,41],[110,40]]]]}}]}";

    @Test
    void pointInPolygon() {
        List<Coordinate> square = List.of(new Coordinate(0, 0), new Coordinate(0, 10),
                new Coordinate(10, 10), new Coordinate(10, 0));
        assertTrue(CoordinateUtils.inPolygon(new Coordinate(5, 5), square));
        // (5, 11) lies past the square's lng edge of 10, and (-1, 5) lies below its lat edge of 0,
        // so both are outside.
        assertFalse(CoordinateUtils.inPolygon(new Coordinate(5, 11), square));
        assertFalse(CoordinateUtils.inPolygon(new Coordinate(-1, 5), square));
        // A null point or an empty polygon gives false rather than throwing.
        assertFalse(CoordinateUtils.inPolygon(null, square));
        assertFalse(CoordinateUtils.inPolygon(new Coordinate(5, 5), List.of()));
    }

    @Test
    void pointInAmapFeatureCollection() {
        // Positions are [lng, lat]: lat 31, lng 104 is inside the first ring.
        assertTrue(CoordinateUtils.inAmapPolygon(31, 104, GEO_JSON));
        // Lat 40.5, lng 110.5 lies only in the second ring, so any ring counts. The first feature
        // has no geometry and is passed over without failing.
        assertTrue(CoordinateUtils.inAmapPolygon(40.5, 110.5, GEO_JSON));
        assertFalse(CoordinateUtils.inAmapPolygon(104, 31, GEO_JSON));
        // Text that is not JSON, or empty text, gives false instead of an exception.
        assertFalse(CoordinateUtils.inAmapPolygon(31, 104, "not json"));
        assertFalse(CoordinateUtils.inAmapPolygon(31, 104, ""));
    }

    @Test
    void manualCheckPrintsItsAnswer() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Output goes to a UTF-8 buffer with autoflush so the Chinese message decodes intact;
        // finally restores the real System.out.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            CoordinateUtils.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("是否在 里面: false", out.toString(StandardCharsets.UTF_8).trim());
    }
}
