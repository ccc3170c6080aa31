/*
 * Renders the whole content tree into a fixed bitmap that tests read pixels from. Each frame is
 * measure, layout and draw, followed by 2 ms of main-looper time, so work the view posts with a
 * delay runs between frames. Taps and the static helpers for saved state are the only inputs the
 * tests use.
 */
package com.quavavo.findadifferent2;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Test helper: starts MainActivity as Android would and drives its DrawView frame by frame on a
 * 1080 x 1920 screen, the size that DrawView's comments work their figures out for.
 */
class GameScreen {
    final MainActivity activity;
    final ViewGroup content;
    final DrawView view;
    /**
     * ARGB_8888 keeps full 32-bit colours, so getPixel can be compared with exact ARGB values.
     */
    final Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(screen);

    GameScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content container holds the FrameLayout that MainActivity set as its content view.
        content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view = (DrawView) content.getChildAt(0);
        // Warm-up frames, so the first screen is already drawn before any test reads it.
        frames(6);
    }

    /** Draws n frames, letting the 2 ms redraw step run after each. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // EXACTLY specs force 1080 x 1920 whatever the emulated display size is, so the tap
            // positions in the tests hold.
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 1080, 1920);
            content.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        }
    }

    /** Waits until a tap is taken, taps at (x, y) and draws the next frame. */
    void tap(float x, float y) {
        frames(5);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with metaState 0, so the view must react to the down event
        // alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
    }

    /** The game's saved state; written before a GameScreen starts, it is what the game loads. */
    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A saved star string: count stars found from index start on, none elsewhere. */
    static String starsOn(int start, int count) {
        // The result is always 300 characters long. For example, starsOn(7, 46) is 7 zeros, 46
        // ones, then 247 zeros. If start + count exceeds 300, repeat gets a negative count and
        // throws.
        return "0".repeat(start) + "1".repeat(count) + "0".repeat(300 - start - count);
    }
}
