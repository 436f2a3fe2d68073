package im.dart.boot.common.util;

import im.dart.boot.common.data.Coordinate;

import java.awt.image.BufferedImage;

/**
 * 模版匹配工具
 */
public class TemplateMatching {

    /**
     * find the template in the source image, by the least colour difference
     * @param template target image
     * @param source source image
     * @return result, top-left x and y of the best match; null if the template is larger than the source
     */
    public static Coordinate findIn(BufferedImage template, BufferedImage source) {
        Coordinate result = null;
        long best = Long.MAX_VALUE;
        for (int y = 0; y + template.getHeight() <= source.getHeight(); y++) {
            for (int x = 0; x + template.getWidth() <= source.getWidth(); x++) {
                long diff = 0;
                for (int ty = 0; ty < template.getHeight() && diff < best; ty++) {
                    for (int tx = 0; tx < template.getWidth(); tx++) {
                        int a = template.getRGB(tx, ty), b = source.getRGB(x + tx, y + ty);
                        diff += Math.abs((a >> 16 & 0xff) - (b >> 16 & 0xff))
                                + Math.abs((a >> 8 & 0xff) - (b >> 8 & 0xff))
                                + Math.abs((a & 0xff) - (b & 0xff));
                    }
                }
                if (diff < best) {
                    best = diff;
                    result = new Coordinate(x, y);
                }
            }
        }
        return result;
    }

}
