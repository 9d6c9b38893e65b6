/*
 * Renders a drawable into a PNG sized at 48 dp, and gets null for a missing activity or a null
 * drawable.
 */
package com.quaretec.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.IconRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An item icon is drawn at 48 dp for the screen and stored as PNG bytes. */
@RunWith(RobolectricTestRunner.class)
public class IconRendererTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawsIconAtScreenSizeAsPng() {
        IconRenderer renderer = new IconRenderer(RuntimeEnvironment.getApplication());

        byte[] png = renderer.renderPng(new ColorDrawable(Color.RED));

        Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(96, icon.getWidth());
        assertEquals(96, icon.getHeight());
        // The colour drawable fills the bitmap, so its centre pixel is red.
        assertEquals(Color.RED, icon.getPixel(48, 48));
    }

    @Test
    public void missingActivityGivesNoIcon() {
        IconRenderer renderer = new IconRenderer(RuntimeEnvironment.getApplication());

        // An activity the package manager does not know yields no drawable, and renderPng turns
        // null into null rather than throwing.
        assertNull(renderer.getActivityIcon("com.example.missing", "com.example.missing.Main"));
        assertNull(renderer.renderPng(null));
    }
}
