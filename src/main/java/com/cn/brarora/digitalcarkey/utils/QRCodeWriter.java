/*
 * Wraps zxing's QR writer, named in full because this class shares its name, to encode text as a
 * square BitMatrix. bitMatrixToBitmap then turns such a matrix into an opaque black-and-white ARGB
 * bitmap, one pixel per matrix cell.
 */
package com.cn.brarora.digitalcarkey.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes (zxing) as the screens show them.
 */
public class QRCodeWriter {

    /**
     * The square QR code of contents, size pixels wide, with a quiet zone of margin modules.
     */
    public BitMatrix encode(String contents, int size, int margin) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, margin);
        // Declares UTF-8 so non-Latin contents such as Hangul are encoded as UTF-8 bytes rather
        // than zxing's default character set.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        return new com.google.zxing.qrcode.QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
    }

    public static Bitmap bitMatrixToBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: with width 200, cell (3, 2) lands at index 2 * 200
                // + 3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
