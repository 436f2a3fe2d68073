/*
 * Checks that a template cut from a larger image is found at its offset, and that the source is
 * unchanged.
 */
package im.dart.boot.common.util;

import im.dart.boot.common.data.Coordinate;

import org.junit.jupiter.api.Test;

import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.*;

class TemplateMatchingTest {

    private static int color(int x, int y) {
        // Derives an RGB value from x and y; the mask keeps 24 bits.
        return (x * 37 + y * 91) * 2741 & 0xffffff;
    }

    @Test
    void findsWhereTheTemplateLiesAndLeavesTheSourceAlone() {
        BufferedImage source = new BufferedImage(10, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 10; x++) {
                source.setRGB(x, y, color(x, y));
            }
        }
        BufferedImage template = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 3; x++) {
                template.setRGB(x, y, color(6 + x, 3 + y));
            }
        }

        Coordinate found = TemplateMatching.findIn(template, source);

        // The template was taken at x 6, y 3; the result carries x in lat and y in lng.
        assertEquals(6, found.getLat());
        assertEquals(3, found.getLng());
        // color(0, 0) is 0. getRGB on an RGB image adds opaque alpha, so 0xff000000 is expected.
        assertEquals(color(0, 0) | 0xff000000, source.getRGB(0, 0));
        // A template larger than the source gives null.
        assertNull(TemplateMatching.findIn(source, template));
    }
}
