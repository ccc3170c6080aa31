/*
 * Keeps one Typeface per asset path in a process-wide static table, creating it on the first
 * request.
 */
package com.quavavo.findadifferent2;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font from the assets once and keeps it by its asset path, since onDraw asks for its
 * font on every frame.
 */
public class Typefaces {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(Context context, String assetPath) {
        // Locking the whole check-then-put stops two threads from both creating the same font.
        // Hashtable alone only locks single calls.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                // If the asset is missing, createFromAsset throws and nothing is cached, so the
                // next call tries again.
                cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
            }
            return cache.get(assetPath);
        }
    }
}
