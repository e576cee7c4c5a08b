/*
 * Bitmap helpers for an Android app: capturing a View's drawing cache as a standalone Bitmap,
 * converting an image to greyscale and shrinking it to 380×460, drawing one bitmap over another,
 * and writing bitmaps to disk as uncompressed BMP files. saveBmp writes a 24-bit file directly
 * from a Bitmap. Bit24To8 turns packed 24-bit pixel bytes into one grey value per pixel and hands
 * them to Save8Bits, which fills the nested header classes and writes an 8-bit file with a
 * 256-entry grey palette. Both writers name the file by the current time to the millisecond under
 * PathUtils.getOtherDir() and emit every multi-byte header field little-endian through writeWord,
 * writeDword and writeLong.
 */
package xfkj.fitpro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class BMPUtils {

    /**
     * Renders the view through its drawing cache and returns an independent copy, or null if no
     * cache bitmap could be built; on success the view's caching flag and cache background colour
     * are put back as they were.
     */
    static Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);

        // The current flag is saved for restoring afterwards, and caching is forced on for the
        // capture.
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-zero background colour is thrown away, so the rebuild uses the
        // transparent background just set.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e("BtPrinter", "failed getViewBitmap(" + v + ")", new RuntimeException());
            return null;
        }

        // Copied because the cache bitmap is released by destroyDrawingCache just below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }


    /**
     * 将彩色图转换为黑白图
     *
     * @param bmp 位图
     * @return 返回转换好的位图
     */
    public static Bitmap convertToBlackWhite(Bitmap bmp) {
        int width = bmp.getWidth();         //获取位图的宽
        int height = bmp.getHeight();       //获取位图的高
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        // Every output pixel is forced opaque, so the source alpha is dropped.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // Weighted luma: e.g. red 200, green 100, blue 50 gives 60 + 59 + 5.5 = 124.5,
                // truncated to 124, which the next step copies into all three colour channels.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 keeps only 5 or 6 bits per channel, so grey levels are quantised when stored.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Bitmap resizeBmp = null;
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        //ThumbnailUtils.extractThumbnail是缩放工具类，第二个参数是缩放后的宽，第三个是缩放后的高
        resizeBmp = ThumbnailUtils.extractThumbnail(newBmp, 380, 460);
        // The result is the 380×460 thumbnail rather than newBmp; extractThumbnail scales and
        // centre-crops to that size whatever the source aspect ratio.
        return resizeBmp;
    }


    /**
     * 将位图的像素数据写入bmp文件
     *
     * @param map 位图
     * @return 写入的像素数据
     */
    public static byte[] saveBmp(Bitmap map) {
        // Null input gives null without touching the disk.
        if (map == null) return null;
        int w = map.getWidth(), h = map.getHeight();
        // Row stride is 3 bytes per pixel plus w % 4 padding bytes, which puts each row on a
        // 4-byte boundary; e.g. w = 5 gives 15 + 1 = 16, and w = 2 gives 6 + 2 = 8.
        int nw = w * 3 + (w % 4);
        // The new array is zero-filled, so the padding bytes at the end of each row are written as
        // zeros.
        byte[] bimage = new byte[h * nw];

        try {
            String path = PathUtils.getOtherDir() + TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + ".bmp";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Headers are streamed straight to the file; the whole pixel buffer follows in one
            // write.
            FileOutputStream fos = new FileOutputStream(path);

            // BMP 图像文件头
            writeWord(fos, 0x4D42);   // 'BM'
            // File size is the 14-byte file header plus the 40-byte info header plus the pixel
            // data, which therefore starts at offset 54.
            writeDword(fos, 54 + h * nw);
            writeWord(fos, 0);
            writeWord(fos, 0);
            writeDword(fos, 54);

            // BMP 信息头
            writeDword(fos, 40);        // struct size
            // writeLong emits the same four little-endian bytes as writeDword; a positive height
            // marks a bottom-up image.
            writeLong(fos, w);       // bmp width
            writeLong(fos, h);      // bmp height
            writeWord(fos, 1);         // bi planes
            writeWord(fos, 24);        // bi bit count
            writeDword(fos, 0);         // bi compression  0:BI_RGB
            writeDword(fos, 0);         // bi size image
            writeLong(fos, 0);       // bi X pel per meter
            writeLong(fos, 0);       // bi Y pel per meter
            writeDword(fos, 0);         // bi Clr Used
            writeDword(fos, 0);         // bi Clr Important

            int temp = 0;
            int _index = 0;

            // bmp 像素数据从图像最后一行开始存储
            for (int row = h - 1; row >= 0; row--) {
                for (int i =0; i<w; i++) {
                    // Image row y = h - 1 - row goes into buffer row 'row', so the top image row
                    // lands in the last buffer row; e.g. with h = 2, y = 0 is stored at offset nw
                    // and y = 1 at offset 0.
                    temp = map.getPixel(i, h - 1 - row);
                    _index = row * nw + i * 3;

                    // BMP stores each pixel as blue, green, red; alpha is discarded.
                    bimage[_index + 0] = (byte) Color.blue(temp);
                    bimage[_index + 1] = (byte) Color.green(temp);
                    bimage[_index + 2] = (byte) Color.red(temp);
                }
            }

            fos.write(bimage);
            fos.flush();
            fos.close();

            // Returns the pixel data alone, bottom-up and padded, without the headers; any I/O
            // error returns null instead.
            return bimage;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Writes the low 16 bits little-endian and ignores higher bits; e.g. 0x4D42 becomes the bytes
     * 0x42, 0x4D.
     */
    public static void writeWord(FileOutputStream stream, int value) throws IOException {
        byte[] b = {(byte) value, (byte) (value >> 8)};
        stream.write(b);
    }

    /**
     * Writes the low 32 bits little-endian, lowest byte first.
     */
    public static void writeDword(FileOutputStream stream, long value) throws IOException {
        byte[] b = {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
        stream.write(b);
    }

    /**
     * Byte-for-byte the same encoding as writeDword, used for the signed width, height and
     * resolution fields; a negative int keeps its two's-complement bytes.
     */
    public static void writeLong(FileOutputStream stream, long value) throws IOException {
        byte[] b = {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
        stream.write(b);
    }

    /**
     * bmp文件的像素数据是从下（最后一行）开始存储，即它开头的像素数据实际上是图像最后一行的像素点
     * <p>
     * 此函数的作用是将24位（即一个像素点采用3个字节保存）的bmp文件图像数据转换成8位的
     *
     * @record 保存24位真彩色图像数据的指针
     * @w 图像的宽
     * @h 图像的高
     * @return 8位bmp文件是否保存成功
     */
    public boolean Bit24To8(byte[] record,
                         int w, int h) {
        // One grey value per pixel. record is read as tightly packed triples with no row padding,
        // so it must hold at least 3 × w × h bytes, or reading throws
        // ArrayIndexOutOfBoundsException.
        int[] ptr8 = new int[w * h];
        int red;
        int green;
        int blue;
        int index8 = 0;
        int index24 = 0;

        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                Log.e("TAG", "==============>>ptr8 length:" + ptr8.length + ";index24:" + index24 + ";index8:" + index8 + ";ptr24 lenght:" + record.length);
                red = record[index24++] & 0xff;
                green = record[index24++] & 0xff;
                blue = record[index24++] & 0xff;
                // The three bytes get equal weight, e.g. 30, 60 and 90 average to 60, so their
                // order within each triple does not change the result.
                red = (red + green + blue) / 3;

                // The byte cast makes values above 127 negative in the int array, but Save8Bits
                // writes each with OutputStream.write(int), which keeps only the low 8 bits, so
                // the stored byte is unchanged.
                ptr8[index8] = (byte) red;
                index8++;
            }
        }

        // The result only reports whether the file was written; the grey values are not returned.
        return Save8Bits(ptr8, w, h);
    }

    /**
     * 此函数作用是将256色图像数据保存成bmp文件
     *
     * @ptr 存放8位彩色图像数据的指针
     * @biWidth bmp文件的宽，像素
     * @biHeight bmp文件的高，像素
     * @return 是否保存成功
     */
    private boolean Save8Bits(int[] ptr,
                           int biWidth, int biHeight) {
        BitmapFileHeader bfh = new BitmapFileHeader();
        BitmapInfoHeader bih = new BitmapInfoHeader();
        RGBQUAD[] rgb = new RGBQUAD[256];    //分别对应R、G、B的值
        // Row length is rounded up to whole 4-byte words; e.g. biWidth = 5 gives (40 + 31) / 32 =
        // 2 words, which is 8 bytes.
        int rowSize = ((biWidth * 8 + 31) / 32) * 4; //经过下面的计算只能是4的倍数

        bfh.bfType = 0x4D42;  //"BM"
        // Total size is 14 + 40 header bytes, a 1024-byte palette and the image; bfOffBits is that
        // same 1078-byte prefix.
        bfh.bfSize = 14 + 40 + 256 * 4 + biHeight * rowSize;
        bfh.bfReserved1 = 0;
        bfh.bfReserved2 = 0;
        bfh.bfOffBits = 14 + 40 + 256 * 4;

        bih.biSize = 40;  //本结构的大小
        bih.biWidth = biWidth;
        bih.biHeight = biHeight;
        bih.biPlanes = 1;
        bih.biBitCount = 8;    //每象素占8位
        bih.biCompression = 0; //不压缩
        bih.biSizeImage = biHeight * rowSize; //实际的位图数据占用的字节数，而且必须是4的倍数
        bih.biXPelsPerMeter = 0;
        bih.biYPelsPerMeter = 0;
        bih.biClrUsed = 0;  //位图实际用到的颜色表中的颜色数
        bih.biClrImportant = 0; //位图显示过程中重要的颜色数

        // RGBQUAD is an inner class, so each entry is created through this enclosing instance, and
        // every slot is filled before the palette loop uses it.
        for (int i = rgb.length - 1; i >= 0; i--) {
            rgb[i] = new RGBQUAD();
        }
        /*
         * 颜色表起始地址为文件头 + 文件信息头。
         * 颜色表里有256种颜色，因此需要256 * 4字节。
         * 每种颜色用4字节表示(B--1字节,G--1字节,R--1字节,保留--1字节)。
         * 此处为灰度渐变，00－FF是亮度递增，值越大越亮。
         */
        for (int i = 0; i < 256; i++) {
            // Entry i holds grey level i in all three channels, so each pixel byte indexes its own
            // brightness; the byte cast goes negative above 127 but still writes the same byte.
            rgb[i].rgbRed = rgb[i].rgbGreen = rgb[i].rgbBlue = (byte) i; // 灰度
            rgb[i].rgbReserved = 0;
        }

        String s = PathUtils.getOtherDir() + TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + "_8.bmp";
        File file1 = new File(s);
        try {
            if (!file1.exists()) {
                file1.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(s);

            // Header fields go out in fixed BMP order through the same little-endian helpers that
            // saveBmp uses.
            writeWord(fos, bfh.bfType);
            writeDword(fos, bfh.bfSize);
            writeWord(fos, bfh.bfReserved1);
            writeWord(fos, bfh.bfReserved2);
            writeDword(fos, bfh.bfOffBits);

            writeDword(fos, bih.biSize);
            writeLong(fos, bih.biWidth);
            writeLong(fos, bih.biHeight);
            writeWord(fos, bih.biPlanes);
            writeWord(fos, bih.biBitCount);
            writeDword(fos, bih.biCompression);
            writeDword(fos, bih.biSizeImage);
            writeLong(fos, bih.biXPelsPerMeter);
            writeLong(fos, bih.biYPelsPerMeter);
            writeDword(fos, bih.biClrUsed);
            writeDword(fos, bih.biClrImportant);

            // Each palette entry is stored as blue, green, red, reserved.
            for (int i = 0; i < 256; i++) {
                fos.write(rgb[i].rgbBlue);
                fos.write(rgb[i].rgbGreen);
                fos.write(rgb[i].rgbRed);
                fos.write(rgb[i].rgbReserved);
            }

            int count = ptr.length;
            // Pixel values are written one byte per call, in the array order produced by Bit24To8.
            for (int i = 0; i < count; i++) {
                fos.write(ptr[i]);
            }

            fos.flush();
            fos.close();
            return true;

        } catch (IOException e) {
            // Any I/O failure, including creating the file, returns false.
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Copies firstBitmap into a new bitmap of the same size and config, then draws secondBitmap
     * over it from the top-left corner; parts of the second image outside the first's bounds are
     * clipped, and its transparent pixels let the first show through.
     */
    public static Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap
                .getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, 0, 0, null);

        return bitmap;
    }

    /**
     * Palette entry filled by Save8Bits and written to the file in blue, green, red, reserved
     * order.
     */
    class RGBQUAD {
        public byte rgbBlue;    //该颜色的蓝色分量
        public byte rgbGreen;   //该颜色的绿色分量
        public byte rgbRed;     //该颜色的红色分量
        public byte rgbReserved;     //保留值
    }

    /**
     * Holds the 14-byte file header values; Save8Bits writes them one field at a time through the
     * write helpers.
     */
    class BitmapFileHeader {
        public short bfType;    //位图文件的类型，必须为“BM”
        public int bfSize;   //位图文件的大小，以字节为单位
        public short bfReserved1;   //位图文件保留字，必须为0
        public short bfReserved2;   //位图文件保留字，必须为0
        public int bfOffBits; //位图数据的起始位置，以相对于位图文件头的偏移量表示，以字节为单位
    }

    /**
     * Holds the 40-byte info header values; Save8Bits writes them one field at a time in
     * declaration order.
     */
    class BitmapInfoHeader {
        public int biSize; //本结构的大小
        public int biWidth; //位图的宽度，以像素为单位
        public int biHeight;    //位图的高度，以像素为单位
        public short biPlanes;     //目标设备的级别，必须为1
        public short biBitCount;    //每个像素所需的位数，必须是1(双色)，4(16 色)，8(256 色)，16(高彩色)或24（真彩色）之一
        public int biCompression; //位图压缩类型，必须是0(不压缩)，1(BI_RLE8 压缩类型)或2(BI_RLE4 压缩类型)之一
        public int biSizeImage;   //位图的大小，以字节为单位
        public int biXPelsPerMeter; //位图水平分辨率，每米像素数
        public int biYPelsPerMeter; //位图垂直分辨率，每米像素数
        public int biClrUsed;   //位图实际使用的颜色表中的颜色数
        public int biClrImportant; //位图显示过程中重要的颜色数
    }
}
