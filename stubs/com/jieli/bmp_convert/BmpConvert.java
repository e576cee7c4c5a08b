/*
 * Decodes the image at inPath, packs its pixels bottom-up into a BMP with a 54-byte header and
 * rows padded to 4 bytes, and writes it in one piece. Alpha is dropped, and a failed decode or
 * write only gives onStop(false).
 */
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the JieLi watch SDK's image converter (not served): writes the image at inPath to
 * outPath as a 24-bit BMP, whatever the type asked for, and reports the result.
 */
public class BmpConvert {

    public void bitmapConvert(int type, String inPath, String outPath, OnConvertListener listener) {
        listener.onStart(inPath);
        Bitmap bitmap = BitmapFactory.decodeFile(inPath);
        boolean ok = false;
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(outPath)) {
                writeBmp(bitmap, out);
                ok = true;
            } catch (IOException ignored) {
            }
        }
        listener.onStop(ok, outPath);
    }

    private static void writeBmp(Bitmap bitmap, OutputStream out) throws IOException {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int rowSize = (width * 3 + 3) & ~3;
        int size = 54 + rowSize * height;
        byte[] data = new byte[size];
        data[0] = 'B';
        data[1] = 'M';
        putInt(data, 2, size);
        putInt(data, 10, 54);
        putInt(data, 14, 40);
        putInt(data, 18, width);
        putInt(data, 22, height);
        data[26] = 1;
        data[28] = 24;
        putInt(data, 34, rowSize * height);
        for (int y = 0; y < height; y++) {
            int row = 54 + (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                data[row + x * 3] = (byte) pixel;
                data[row + x * 3 + 1] = (byte) (pixel >> 8);
                data[row + x * 3 + 2] = (byte) (pixel >> 16);
            }
        }
        out.write(data);
    }

    private static void putInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
