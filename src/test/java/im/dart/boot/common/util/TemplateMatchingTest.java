package im.dart.boot.common.util;

import im.dart.boot.common.data.Coordinate;

import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.*;

class TemplateMatchingTest {

    @Test
    void stampsDownTheDiagonal() {
        BufferedImage template = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = template.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 3, 3);
        BufferedImage source = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);

        Coordinate end = TemplateMatching.findIn(template, source);

        assertEquals(12, end.getLat());
        assertEquals(12, end.getLng());
        int red = Color.RED.getRGB();
        assertEquals(red, source.getRGB(0, 0));
        assertEquals(red, source.getRGB(4, 4));
        assertEquals(red, source.getRGB(9, 9));
        assertNotEquals(red, source.getRGB(0, 9));
    }
}
