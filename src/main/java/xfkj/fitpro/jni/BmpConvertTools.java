package xfkj.fitpro.jni;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.FileIOUtils;

import xfkj.fitpro.utils.PathUtils;

/**
 * Turns a picture into the watch's dial image: 16-bit RGB 565 pixels, row by row from the top,
 * each high byte first, in a file of the app's other folder. (Its native library is not here: this
 * is the same conversion in Java.)
 */
public class BmpConvertTools {

    /** The path of the converted file, or "" when there is no picture or it cannot be written. */
    public static String convert24To16Bin(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int rgb565 = (p >> 8 & 0xF800) | (p >> 5 & 0x07E0) | (p >> 3 & 0x001F);
            data[2 * i] = (byte) (rgb565 >> 8);
            data[2 * i + 1] = (byte) rgb565;
        }
        String path = PathUtils.getOtherDir() + "custom_dial_" + System.currentTimeMillis() + ".bin";
        return FileIOUtils.writeFileFromBytesByStream(path, data) ? path : "";
    }
}
