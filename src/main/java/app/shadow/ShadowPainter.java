/*
 * Holds the paints and colors for drawing shadows: a translucent black ambient paint, a
 * transparent paint, and dithered fill paints for corners and edges. Each static colors array has
 * the same length as its positions array.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final int[] AMBIENT_COLORS = new int[3];
    public static final float[] AMBIENT_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] SPOT_COLORS = new int[4];
    public static final float[] SPOT_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path shadowPath = new Path();
    public int ambientColor;
    public int backgroundColor;
    public final Paint transparentPaint;
    public final Paint ambientPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public int spotColor;

    public ShadowPainter() {
        transparentPaint = new Paint();
        // setAlphaComponent keeps black's RGB and replaces its alpha, giving 0x44000000 here
        // (alpha 68) and 0x14000000 for the spot color (alpha 20).
        this.ambientColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.spotColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.backgroundColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        ambientPaint = new Paint();
        // Paint copies the int, so later changes to ambientColor do not reach ambientPaint.
        ambientPaint.setColor(this.ambientColor);
        transparentPaint.setColor(0);
        // edgePaint copies cornerPaint, so cornerPaint must be
        // configured first.
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        edgePaint = new Paint(cornerPaint);
    }
}
