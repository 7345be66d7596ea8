package com.ralnevio.core;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the native core (and the remote service stand-in): finds the document
 * in an image as the region whose brightness differs from the background, the background being
 * the median brightness of the image's border. The corners are the region's extreme points along
 * the two diagonals, the angle is the tilt of the top edge and the area the quad's share of the
 * image in percent.
 */
public final class DocumentLocator {
    /** Brightness difference from the background that marks a document pixel. */
    public static final int THRESHOLD = 40;

    public final int width;
    public final int height;
    /** Brightness 0..255 of each pixel, row by row. */
    public final int[] luma;
    /** ARGB of each pixel, for the image the results carry. */
    public final int[] argb;

    private DocumentLocator(int width, int height, int[] luma, int[] argb) {
        this.width = width;
        this.height = height;
        this.luma = luma;
        this.argb = argb;
    }

    /**
     * Pixels as the SDK sends them: RGBA (4 bytes a pixel) when the data holds that many bytes,
     * else a camera frame whose first width*height bytes are the luminance. Null when the data is
     * shorter than that.
     */
    public static DocumentLocator fromPixels(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height)
            return null;
        int n = width * height;
        int[] luma = new int[n];
        int[] argb = new int[n];
        boolean rgba = data.length >= n * 4;
        for (int i = 0; i < n; i++) {
            if (rgba) {
                int r = data[i * 4] & 0xFF, g = data[i * 4 + 1] & 0xFF, b = data[i * 4 + 2] & 0xFF;
                luma[i] = (r * 299 + g * 587 + b * 114) / 1000;
                argb[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            } else {
                luma[i] = data[i] & 0xFF;
                argb[i] = 0xFF000000 | (luma[i] << 16) | (luma[i] << 8) | luma[i];
            }
        }
        return new DocumentLocator(width, height, luma, argb);
    }

    /**
     * An encoded image (JPEG, PNG, BMP, GIF); null for anything else, a PDF included.
     */
    public static DocumentLocator decode(byte[] encoded) {
        BufferedImage image;
        try {
            image = encoded == null ? null : ImageIO.read(new ByteArrayInputStream(encoded));
        } catch (IOException e) {
            image = null;
        }
        if (image == null)
            return null;
        int w = image.getWidth(), h = image.getHeight();
        int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
        int[] luma = new int[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            luma[i] = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
        }
        return new DocumentLocator(w, h, luma, argb);
    }

    /**
     * The document's position {topLeft, topRight, bottomLeft, bottomRight, angle, area}, or null
     * when nothing differs from the background or the document covers less than minArea percent.
     */
    public JSONObject locate(int minArea) {
        int[] border = new int[2 * (width + height)];
        int k = 0;
        for (int x = 0; x < width; x++) {
            border[k++] = luma[x];
            border[k++] = luma[(height - 1) * width + x];
        }
        for (int y = 0; y < height; y++) {
            border[k++] = luma[y * width];
            border[k++] = luma[y * width + width - 1];
        }
        Arrays.sort(border, 0, k);
        int background = border[k / 2];
        int count = 0;
        int[] tl = null, tr = null, bl = null, br = null;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs(luma[y * width + x] - background) <= THRESHOLD)
                    continue;
                count++;
                if (tl == null || x + y < tl[0] + tl[1]) tl = new int[]{x, y};
                if (br == null || x + y > br[0] + br[1]) br = new int[]{x, y};
                if (tr == null || x - y > tr[0] - tr[1]) tr = new int[]{x, y};
                if (bl == null || x - y < bl[0] - bl[1]) bl = new int[]{x, y};
            }
        }
        if (count * 200L < (long) width * height)
            return null;
        JSONObject position = quad(tl, tr, bl, br);
        return position.optInt("area") < minArea ? null : position;
    }

    /**
     * The position of the given corners, each {x, y}.
     */
    public JSONObject quad(int[] tl, int[] tr, int[] bl, int[] br) {
        double area2 = Math.abs((tl[0] * tr[1] - tr[0] * tl[1]) + (tr[0] * br[1] - br[0] * tr[1])
                + (br[0] * bl[1] - bl[0] * br[1]) + (bl[0] * tl[1] - tl[0] * bl[1]));
        double angle = Math.abs(Math.toDegrees(Math.atan2(tr[1] - tl[1], tr[0] - tl[0])));
        JSONObject position = new JSONObject();
        try {
            position.put("topLeft", point(tl)).put("topRight", point(tr))
                    .put("bottomLeft", point(bl)).put("bottomRight", point(br))
                    .put("angle", Math.round(angle * 10) / 10.0)
                    .put("area", (int) Math.round(area2 / 2 * 100 / ((double) width * height)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return position;
    }

    private static JSONObject point(int[] p) throws JSONException {
        return new JSONObject().put("x", p[0]).put("y", p[1]);
    }

    /**
     * The image as a Base64 PNG.
     */
    public String toPngBase64() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, argb, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
