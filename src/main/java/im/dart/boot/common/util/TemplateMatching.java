package im.dart.boot.common.util;

import im.dart.boot.common.data.Coordinate;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * 模版匹配工具
 */
public class TemplateMatching {

    /**
     * find
     * @param template target image
     * @param source source image
     * @return result
     */
    public static Coordinate findIn(BufferedImage template, BufferedImage source) {
        Graphics2D g2d = source.createGraphics();
        int x,y;
        x=y=0;
        do {
            g2d.drawImage(template, x, y, null);
            x += template.getWidth();
            y += template.getHeight();
        } while (x < source.getWidth());

        return new Coordinate(x, y);
    }

}
