/*
 * The drawing shared by the two map stand-ins, Google Maps' and AMap's MapView (neither map SDK
 * can be had here; see README): a plain land-coloured area showing the polylines and markers the
 * app added, seen through the camera it set (Web Mercator, 256-pixel tiles at zoom 0), and a
 * bitmap of that for the maps' screenshot calls. No map tiles are fetched or drawn.
 */
package mapstub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapCanvas extends View {

    /** A polyline: lat, lon pairs. */
    public static class Line {
        public final double[] points;
        public final int color;
        public final float width;

        public Line(double[] points, int color, float width) {
            this.points = points;
            this.color = color;
            this.width = width;
        }
    }

    /** A marker: its position, icon and the icon's anchor (0..1 of its size). */
    public static class Pin {
        public double lat, lon;
        public Bitmap icon;
        public int iconRes;
        public float anchorU = 0.5f, anchorV = 1f;
    }

    public final List<Line> lines = new ArrayList<>();
    public final List<Pin> pins = new ArrayList<>();
    private double camLat, camLon;
    private double zoom = 3;
    /** south, west, north, east and padding of a camera fitted to bounds, or null. */
    private double[] fit;

    public MapCanvas(Context context) {
        super(context);
    }

    public void moveTo(double lat, double lon, float zoom) {
        camLat = lat;
        camLon = lon;
        this.zoom = zoom;
        fit = null;
        invalidate();
    }

    public void fitTo(double south, double west, double north, double east, int padding) {
        fit = new double[]{south, west, north, east, padding};
        invalidate();
    }

    public double[] camera() {
        return new double[]{camLat, camLon, zoom};
    }

    public void changed() {
        invalidate();
    }

    /** Posts the map's picture (null while the view has no size) to the callback. */
    public void screenshot(java.util.function.Consumer<Bitmap> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWidth() == 0 || getHeight() == 0) {
                callback.accept(null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            callback.accept(bitmap);
        });
    }

    /** Draws a view (a marker's layout) to a bitmap at its own measured size. */
    public static Bitmap bitmapOf(View view) {
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static double worldX(double lon) {
        return (lon + 180) / 360;
    }

    private static double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(0xFFEAE6DC);
        if (fit != null) {
            double dx = Math.max(worldX(fit[3]) - worldX(fit[1]), 1e-9);
            double dy = Math.max(worldY(fit[0]) - worldY(fit[2]), 1e-9);
            double scale = Math.min((w - 2 * fit[4]) / dx, (h - 2 * fit[4]) / dy) / 256;
            zoom = Math.min(19, Math.log(Math.max(scale, 1)) / Math.log(2));
            camLat = (fit[0] + fit[2]) / 2;
            camLon = (fit[1] + fit[3]) / 2;
        }
        double scale = 256 * Math.pow(2, zoom);
        double cx = worldX(camLon) * scale - w / 2.0, cy = worldY(camLat) * scale - h / 2.0;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Line line : lines) {
            Path path = new Path();
            for (int i = 0; i + 1 < line.points.length; i += 2) {
                float x = (float) (worldX(line.points[i + 1]) * scale - cx), y = (float) (worldY(line.points[i]) * scale - cy);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setColor(line.color);
            paint.setStrokeWidth(line.width);
            canvas.drawPath(path, paint);
        }
        for (Pin pin : pins) {
            Bitmap icon = pin.icon;
            if (icon == null && pin.iconRes != 0) {
                icon = pin.icon = android.graphics.BitmapFactory.decodeResource(getResources(), pin.iconRes);
            }
            if (icon != null) {
                float x = (float) (worldX(pin.lon) * scale - cx), y = (float) (worldY(pin.lat) * scale - cy);
                canvas.drawBitmap(icon, x - pin.anchorU * icon.getWidth(), y - pin.anchorV * icon.getHeight(), null);
            }
        }
    }
}
