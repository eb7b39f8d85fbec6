/*
 * Draws a six-character captcha code held in captchaCode. regenerate picks a new code from CHARS
 * with SecureRandom and calls invalidate. onDraw then paints the background, four random lines,
 * optional dots, and each character with its own colour and tilt. Because onDraw draws its noise,
 * colours and angles afresh each time, the picture changes on every redraw, but the code changes
 * only through regenerate.
 */
package com.pritador.project.os;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.security.SecureRandom;

/**
 * Shows a captcha: a random code of letters and digits drawn over noise lines, with noise dots when
 * asked for. CaptchaRefreshTask draws a new code.
 */
public class CaptchaImageView extends AppCompatImageView {
    /**
     * The alphabet leaves out look-alike characters such as I, O, l, 0 and 1.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final int LENGTH = 6;

    private final SecureRandom random = new SecureRandom();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dotNeeded;
    private String captchaCode;

    public CaptchaImageView(Context context) {
        this(context, null);
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A code exists from construction onward, so onDraw never reads a null captchaCode.
        regenerate();
    }

    public void setIsDotNeeded(boolean dotNeeded) {
        this.dotNeeded = dotNeeded;
        invalidate();
    }

    /** Picks a new code and redraws. */
    public void regenerate() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++)
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        captchaCode = code.toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, and random.nextInt(0) would throw IllegalArgumentException,
        // so drawing is skipped.
        if (width == 0 || height == 0)
            return;
        canvas.drawColor(Color.rgb(235, 235, 235));
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            // Line colours are capped at 199 and text colours at 119 per channel, so both stay
            // darker than the 235 grey background.
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        if (dotNeeded) {
            // The number of dots grows with the area. For example, a 300 by 120 view gets 36000 /
            // 60 = 600 dots.
            for (int i = 0; i < width * height / 60; i++) {
                paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
                canvas.drawCircle(random.nextInt(width), random.nextInt(height), 1.5f, paint);
            }
        }
        paint.setTextSize(height * 0.6f);
        // The width is split into LENGTH + 1 = 7 steps. At width 350 the step is 50, so character
        // 0 is drawn at x = 30 and rotated about x = 50, and character 5 is drawn at x = 280.
        float step = width / (float) (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            canvas.save();
            // The tilt is a whole number of degrees from -15 to 14. save and restore keep each
            // rotation from carrying over to the next character.
            canvas.rotate(random.nextInt(30) - 15, step * (i + 1), height * 0.6f);
            canvas.drawText(String.valueOf(captchaCode.charAt(i)), step * (i + 0.6f), height * 0.7f, paint);
            canvas.restore();
        }
    }
}
