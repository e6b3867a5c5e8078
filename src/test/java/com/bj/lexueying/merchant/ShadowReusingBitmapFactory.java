/*
 * Wraps Robolectric's decodeStream and, when the caller passed a bitmap to reuse, copies the
 * decoded result into it.
 */
package com.bj.lexueying.merchant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * Robolectric's BitmapFactory (legacy graphics) ignores Options.inBitmap; Android decodes into that
 * bitmap, and Fresco's decoder drops a decode that comes back in another one. For the tests that
 * draw pictures.
 */
@Implements(BitmapFactory.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        // Decoding is left entirely to Robolectric; the copy below runs only when there is both a
        // result and a target.
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        if (decoded == null || opts == null || opts.inBitmap == null) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        // Pixels are copied as ints with a stride equal to the width; a 40x30 image, for example,
        // needs a 1200-element array.
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        // The target is reshaped to the decoded size and config first, so setPixels covers the
        // full area.
        opts.inBitmap.reconfigure(width, height, decoded.getConfig());
        opts.inBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The caller's bitmap is returned, not the decoded one.
        return opts.inBitmap;
    }
}
