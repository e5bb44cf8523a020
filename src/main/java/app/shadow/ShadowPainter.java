package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import color.ColorUtils;

public final class ShadowPainter {
    /**
     * Color arrays start all zero. Each positions array has one stop per color, giving lengths 3
     * and 4.
     */
    public static final int[] AMBIENT_COLORS = new int[3];
    public static final float[] AMBIENT_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] SPOT_COLORS = new int[4];
    public static final float[] SPOT_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path shadowPath = new Path();
    public int ambientAlpha;
    public int backgroundAlpha;
    public final Paint transparentPaint;
    public final Paint ambientPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public int spotAlpha;

    public ShadowPainter() {
        transparentPaint = new Paint();
        // -16777216 is 0xFF000000, opaque black; withAlpha applies alphas 68, 20 and 0.
        this.ambientAlpha = ColorUtils.withAlpha(-16777216, 68);
        this.spotAlpha = ColorUtils.withAlpha(-16777216, 20);
        this.backgroundAlpha = ColorUtils.withAlpha(-16777216, 0);
        ambientPaint = new Paint();
        ambientPaint.setColor(this.ambientAlpha);
        transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG. edgePaint copies cornerPaint, so cornerPaint must be
        // configured first.
        cornerPaint = new Paint(4);
        cornerPaint.setStyle(Paint.Style.FILL);
        edgePaint = new Paint(cornerPaint);
    }
}
