/*
 * Renders text as a QR code bitmap. zxing encodes the text into a matrix of the requested size,
 * each matrix cell becomes a dark or white ARGB pixel, and an optional logo is painted over the
 * centre. The short overload draws in black.
 */
package com.belsario.newnmgdz.utils.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        return createImage(text, width, height, logo, "#000000");
    }

    /** A QR code of text in the given colour on white, with the logo in the middle when given. */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo, String color) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High error correction lets the code still be read while the logo covers its centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Narrows the quiet zone to one module, down from zxing's default of four, so the code
        // fills more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // Text that cannot be encoded gives null, so callers must check the result.
            return null;
        }
        // parseColor throws IllegalArgumentException for a colour string it cannot read.
        int dark = Color.parseColor(color);
        // Pixels are stored row by row: pixel (x, y) sits at y * width + x, which matches the
        // stride width passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? dark : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo is scaled into a centred square one fifth of the shorter side. For 400 by
            // 300, the size is 60 and the rect runs from (170, 120) to (230, 180).
            int size = Math.min(width, height) / 5;
            new Canvas(bitmap).drawBitmap(logo, null,
                    new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2), null);
        }
        return bitmap;
    }
}
