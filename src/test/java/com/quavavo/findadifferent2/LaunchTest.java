/*
 * Launches the game, saves the first screen as target/screen.png, and checks it by sampling pixels
 * of the rendered bitmap. It then enters play and checks that the banner is gone.
 */
package com.quavavo.findadifferent2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode makes Robolectric actually rasterize Canvas calls. Without it, the bitmap
 * would not hold the drawn colours these checks compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void startsOnTheMainMenuWithTheBanner() throws Exception {
        GameScreen game = new GameScreen();
        // The path is relative to the working directory, and the result of mkdirs is ignored.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            game.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Background, the START, SETTINGS and PROGRESS buttons, and the banner at the bottom.
        assertEquals(0xFF1A237E, game.screen.getPixel(100, 100));
        assertEquals(0xFF2E7D32, game.screen.getPixel(300, 550));
        assertEquals(0xFF1565C0, game.screen.getPixel(300, 790));
        assertEquals(0xFF6A1B9A, game.screen.getPixel(300, 1030));
        assertEquals(View.VISIBLE, game.activity.adView.getVisibility());
        // y 1915 is 5 px above the bottom edge, inside the wrap-content banner.
        assertEquals(Color.rgb(255, 214, 0), game.screen.getPixel(10, 1915));

        // In play, START then the first tile, the banner is hidden.
        game.tap(540, 550);
        // Row 0, column 0 of the level screen's tile grid opens the first picture.
        game.tap(120, 354);
        assertEquals(View.GONE, game.activity.adView.getVisibility());
        // With the banner GONE, this pixel comes from the game view instead.
        assertNotEquals(Color.rgb(255, 214, 0), game.screen.getPixel(10, 1915));
    }
}
