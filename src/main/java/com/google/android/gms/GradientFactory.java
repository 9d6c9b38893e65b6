package com.google.android.gms;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public final class GradientFactory {

    /**
     * Returns a `Drawable` with a vertical linear gradient that fades from transparent
     * at the top to the given color at the bottom.
     *
     * @param color The color the gradient fades into
     * @return The `Drawable` with the linear gradient
     */
    public static Drawable createGradient(final int color) {
        int stopCount = 10;
        // This is always 10. The max keeps at least 2 steps, so the divisor below is never zero.
        final int steps = Math.max(stopCount, 2);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        final int[] colors = new int[steps];
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        final int alpha = Color.alpha(color);

        for (int i = 0; i < steps; ++i) {
            // x runs evenly from 0 to 1. With 10 steps, i=5 gives x=5/9≈0.556.
            final float x = i * 1.0f / (steps - 1);
            // The cubic curve keeps the top mostly clear. x≈0.556 gives a≈0.171, so an alpha of
            // 255 becomes 43. The clamp has no effect for x in [0,1].
            final float a = Math.max(0.0f, Math.min(1.0f, (float) Math.pow(x, 3.0)));
            // The input's own alpha is the maximum, so a translucent color ends at that alpha at
            // the bottom, not fully opaque.
            colors[i] = Color.argb((int) (alpha * a), red, green, blue);
        }
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                final float startX = 0;
                final float startY = 0;
                final float endX = 0;
                // endY=1 with endX=0 makes a vertical gradient across the full height. The null
                // positions space the colors evenly.
                final float endY = 1;
                return new LinearGradient(width * startX, height * startY,
                        width * endX, height * endY, colors, null,
                        Shader.TileMode.CLAMP);
            }
        });

        return drawable;
    }
}
