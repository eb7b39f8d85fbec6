/*
 * Holds the paints and shared arrays for drawing a gradient from one colour at three alpha levels.
 * setShadowColor recomputes the start, middle and end colours and recolours startPaint. The static
 * colour arrays are sized for three or four stops, matching the position arrays.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class GradientPaints
{
    public static final int[] threeColors  = new int[3];
    public static final float[] threePositions = { 0f, .5f, 1f };
    public static final int[] fourColors  = new int[4];
    public static final float[] fourPositions = { 0f, 0f, .5f, 1f };
    public final Path path = new Path();

    public int colorStart;
    public int colorMid;
    public final Paint blurPaint;
    public Paint clearPaint = new Paint();
    public final Paint startPaint;
    public final Paint fillPaint;
    public int colorEnd;

    public GradientPaints()
    {
        startPaint = new Paint();
        // startPaint must already exist here, because setShadowColor sets its colour.
        setShadowColor(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // The copy is taken after fillPaint is configured, so blurPaint starts with the dither
        // flag and fill style.
        blurPaint = new Paint(fillPaint);
    }

    public void setShadowColor(int color)
    {
        // Same colour with the alpha of the start, middle and end of the gradient.
        colorStart = ColorUtils.setAlphaComponent(color, 0x44);
        colorMid = ColorUtils.setAlphaComponent(color, 0x14);
        colorEnd = ColorUtils.setAlphaComponent(color, 0);

        startPaint.setColor(colorStart);
    }
}
