package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

final class Pictures {

    static BufferedImage decode(byte[] data) throws IOException {
        BufferedImage src = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (src == null) {
            throw new IOException("not a picture");
        }
        BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.createGraphics().drawImage(src, 0, 0, null);
        return img;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
    }

    private static int rgb(int a, double r, double g, double b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static double luma(int p) {
        return 0.299 * (p >> 16 & 255) + 0.587 * (p >> 8 & 255) + 0.114 * (p & 255);
    }

    private static BufferedImage convolve(BufferedImage img, int size, float[] kernel) {
        if (kernel == null) {
            kernel = new float[size * size];
            Arrays.fill(kernel, 1f / (size * size));
        }
        return new ConvolveOp(new Kernel(size, size, kernel), ConvolveOp.EDGE_NO_OP, null).filter(img, null);
    }

    private static void posterise(BufferedImage img, int levels, float saturation) {
        double step = 255.0 / (levels - 1);
        float[] hsb = new float[3];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                Color.RGBtoHSB(p >> 16 & 255, p >> 8 & 255, p & 255, hsb);
                int q = Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * saturation), hsb[2]);
                img.setRGB(x, y, rgb(p >>> 24, Math.round((q >> 16 & 255) / step) * step,
                        Math.round((q >> 8 & 255) / step) * step, Math.round((q & 255) / step) * step));
            }
        }
    }

    private static void inkEdges(BufferedImage src, BufferedImage dst, double threshold) {
        int w = src.getWidth(), h = src.getHeight();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                double gx = luma(src.getRGB(x + 1, y - 1)) + 2 * luma(src.getRGB(x + 1, y)) + luma(src.getRGB(x + 1, y + 1))
                        - luma(src.getRGB(x - 1, y - 1)) - 2 * luma(src.getRGB(x - 1, y)) - luma(src.getRGB(x - 1, y + 1));
                double gy = luma(src.getRGB(x - 1, y + 1)) + 2 * luma(src.getRGB(x, y + 1)) + luma(src.getRGB(x + 1, y + 1))
                        - luma(src.getRGB(x - 1, y - 1)) - 2 * luma(src.getRGB(x, y - 1)) - luma(src.getRGB(x + 1, y - 1));
                if (Math.hypot(gx, gy) > threshold) {
                    dst.setRGB(x, y, dst.getRGB(x, y) & 0xFF000000 | 0x202020);
                }
            }
        }
    }

    static BufferedImage cartoon(BufferedImage img) {
        BufferedImage out = convolve(img, 5, null);
        posterise(out, 5, 1.1f);
        inkEdges(img, out, 160);
        return out;
    }

    static BufferedImage anime(BufferedImage img) {
        BufferedImage out = convolve(img, 3, null);
        posterise(out, 4, 1.5f);
        inkEdges(img, out, 260);
        return out;
    }

    static BufferedImage beautify(BufferedImage img) {
        BufferedImage soft = convolve(img, 7, null);
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y), s = soft.getRGB(x, y);
                out.setRGB(x, y, rgb(p >>> 24, ((p >> 16 & 255) + (s >> 16 & 255)) * 0.5 * 1.08 + 10,
                        ((p >> 8 & 255) + (s >> 8 & 255)) * 0.5 * 1.06 + 10, ((p & 255) + (s & 255)) * 0.5 * 1.06 + 10));
            }
        }
        return out;
    }

    static BufferedImage colourise(BufferedImage img) {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                double l = luma(p);
                out.setRGB(x, y, rgb(p >>> 24, 0.4 * (p >> 16 & 255) + 0.6 * (l * 1.1 + 18),
                        0.4 * (p >> 8 & 255) + 0.6 * (l * 0.95 + 6), 0.4 * (p & 255) + 0.6 * (l * 0.7)));
            }
        }
        return out;
    }

    static BufferedImage clarity(BufferedImage img) {
        return convolve(img, 3, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
    }

    static BufferedImage style(BufferedImage content, BufferedImage style) {
        double[] c = stats(content), s = stats(style);
        BufferedImage out = new BufferedImage(content.getWidth(), content.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = content.getRGB(x, y);
                double[] v = new double[3];
                for (int k = 0; k < 3; k++) {
                    double ch = p >> (16 - 8 * k) & 255;
                    double moved = (ch - c[k]) * (s[k + 3] / Math.max(1, c[k + 3])) + s[k];
                    v[k] = 0.8 * moved + 0.2 * ch;
                }
                out.setRGB(x, y, rgb(p >>> 24, v[0], v[1], v[2]));
            }
        }
        return out;
    }

    private static double[] stats(BufferedImage img) {
        double[] sum = new double[3], sq = new double[3];
        int n = img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                for (int k = 0; k < 3; k++) {
                    double ch = p >> (16 - 8 * k) & 255;
                    sum[k] += ch;
                    sq[k] += ch * ch;
                }
            }
        }
        double[] r = new double[6];
        for (int k = 0; k < 3; k++) {
            r[k] = sum[k] / n;
            r[k + 3] = Math.sqrt(Math.max(0, sq[k] / n - r[k] * r[k]));
        }
        return r;
    }

    static BufferedImage repair(BufferedImage img, int rx, int ry, int rw, int rh) {
        int w = img.getWidth(), h = img.getHeight();
        int x0 = Math.max(0, rx), y0 = Math.max(0, ry), x1 = Math.min(w, rx + rw), y1 = Math.min(h, ry + rh);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.createGraphics().drawImage(img, 0, 0, null);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int l = img.getRGB(Math.max(0, x0 - 1), y), r = img.getRGB(Math.min(w - 1, x1), y);
                int t = img.getRGB(x, Math.max(0, y0 - 1)), b = img.getRGB(x, Math.min(h - 1, y1));
                double tx = (x - x0 + 1.0) / (x1 - x0 + 1), ty = (y - y0 + 1.0) / (y1 - y0 + 1);
                double[] v = new double[3];
                for (int k = 0; k < 3; k++) {
                    int sh = 16 - 8 * k;
                    v[k] = ((l >> sh & 255) * (1 - tx) + (r >> sh & 255) * tx
                            + (t >> sh & 255) * (1 - ty) + (b >> sh & 255) * ty) / 2;
                }
                out.setRGB(x, y, rgb(255, v[0], v[1], v[2]));
            }
        }
        return out;
    }

    static int borderColour(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), n = 0;
        double[] sum = new double[3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x += (y == 0 || y == h - 1) ? 1 : Math.max(1, w - 1)) {
                int p = img.getRGB(x, y);
                for (int k = 0; k < 3; k++) {
                    sum[k] += p >> (16 - 8 * k) & 255;
                }
                n++;
            }
        }
        return rgb(255, sum[0] / n, sum[1] / n, sum[2] / n);
    }

    private static boolean near(int p, int q) {
        int dr = (p >> 16 & 255) - (q >> 16 & 255), dg = (p >> 8 & 255) - (q >> 8 & 255), db = (p & 255) - (q & 255);
        return dr * dr + dg * dg + db * db < 60 * 60;
    }

    /** Background is what connects to the border in the border's colour. */
    static boolean[] background(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), key = borderColour(img);
        boolean[] bg = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i = 0; i < w * h; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && near(img.getRGB(x, y), key)) {
                bg[i] = true;
                queue.add(i);
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll(), x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : next) {
                if (j >= 0 && !bg[j] && near(img.getRGB(j % w, j / w), key)) {
                    bg[j] = true;
                    queue.add(j);
                }
            }
        }
        return bg;
    }

    /** kind: general, head, portrait or object; bg null leaves the background transparent. */
    static BufferedImage cutout(BufferedImage img, String kind, Color bg) {
        int w = img.getWidth(), h = img.getHeight();
        boolean[] mask = background(img);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int minX = w, minY = h, maxX = -1, maxY = -1;
        for (int i = 0; i < w * h; i++) {
            int x = i % w, y = i / w;
            if (mask[i]) {
                out.setRGB(x, y, bg == null ? 0 : bg.getRGB());
            } else {
                out.setRGB(x, y, img.getRGB(x, y));
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
            }
        }
        if (maxX < 0 || "general".equals(kind) || "portrait".equals(kind)) {
            return out;
        }
        int cw = maxX - minX + 1, ch = maxY - minY + 1;
        return out.getSubimage(minX, minY, cw, "head".equals(kind) ? Math.min(ch, cw) : ch);
    }

    static BufferedImage idPhoto(BufferedImage img, double mmWidth, double mmHeight, int dpi, Color bg, String dress) {
        int w = (int) Math.round(mmWidth / 25.4 * dpi), h = (int) Math.round(mmHeight / 25.4 * dpi);
        BufferedImage person = cutout(img, "object", null);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        double s = Math.min(w * 0.9 / person.getWidth(), h * 0.9 / person.getHeight());
        int pw = (int) Math.round(person.getWidth() * s), ph = (int) Math.round(person.getHeight() * s);
        g.drawImage(person, (w - pw) / 2, h - ph, pw, ph, null);
        if (dress != null && !dress.isEmpty()) {
            Random r = new Random(dress.hashCode());
            g.setColor(Color.getHSBColor(r.nextFloat(), 0.5f, 0.15f + 0.25f * r.nextFloat()));
            g.fillPolygon(new Polygon(new int[]{0, w / 6, w * 5 / 6, w, w}, new int[]{h, h * 3 / 4, h * 3 / 4, h * 6 / 7, h}, 5));
            g.fillRect(0, h * 6 / 7, w, h);
            g.setColor(Color.WHITE);
            g.fillPolygon(new int[]{w * 2 / 5, w * 3 / 5, w / 2}, new int[]{h * 3 / 4, h * 3 / 4, h * 23 / 25}, 3);
        }
        g.dispose();
        return out;
    }

    /** Colours and shapes follow the characters of the prompt; the style gives the backdrop. */
    static BufferedImage fromText(String prompt, String style) {
        int size = 512;
        BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float hue = (style.hashCode() & 0xFFFF) / 65536f;
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(hue, 0.6f, 0.95f), 0, size, Color.getHSBColor(hue + 0.5f, 0.7f, 0.35f)));
        g.fillRect(0, 0, size, size);
        Random r = new Random(prompt.hashCode() * 31L + style.hashCode());
        g.setStroke(new BasicStroke(4));
        prompt.codePoints().filter(cp -> !Character.isWhitespace(cp)).forEach(cp -> {
            Color c = Color.getHSBColor((float) ((cp * 0.618034) % 1), 0.75f, 0.9f);
            g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 170));
            int d = 30 + r.nextInt(120), x = r.nextInt(size - d), y = r.nextInt(size - d);
            switch (cp % 3) {
                case 0:
                    g.fill(new Ellipse2D.Double(x, y, d, d));
                    break;
                case 1:
                    g.fillRect(x, y, d, d * 2 / 3);
                    break;
                default:
                    g.fillPolygon(new int[]{x, x + d, x + d / 2}, new int[]{y + d, y + d, y}, 3);
            }
        });
        g.dispose();
        return out;
    }
}
