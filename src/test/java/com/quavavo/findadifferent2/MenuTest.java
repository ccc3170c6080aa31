/*
 * Drives the settings, progress and rate-prompt paths through taps. It then checks the view's
 * fields and what reached the two preference files: the default one the game saves to and the
 * separate "apprater" one. Tests that need saved state write it with commit() before creating
 * GameScreen, because the game reads it at start. The rate tests count shown dialogs through
 * ShadowDialog.
 */
package com.quavavo.findadifferent2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings and progress screens. Positions are those of a 1080 x 1920 screen: SETTINGS at
 * (540, 790) and PROGRESS at (540, 1030) on the menu, exit at (80, 80) on every screen, and in
 * settings the sound button at (324, 800) and the reset button at (324, 1040).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    @Test
    public void soundButtonFlipsAndSavesTheSoundSetting() {
        GameScreen game = new GameScreen();
        game.tap(540, 790);
        // Action 1 is the settings screen.
        assertEquals(1, game.view.action);
        game.tap(324, 800);
        // The default passed is false, so this passes only if the first tap stored true.
        assertTrue(GameScreen.preferences().getBoolean("MUSIC", false));
        game.tap(324, 800);
        // The default passed here is true, so only a stored false passes.
        assertFalse(GameScreen.preferences().getBoolean("MUSIC", true));
    }

    @Test
    public void nineTapsOnResetWipeProgressAndLockTheLevels() {
        // 300 stars and HP 7 make a filled-in save, so the reset has something to wipe.
        GameScreen.preferences().edit().putString("STARSON", GameScreen.starsOn(0, 300)).putInt("STARS", 300).putInt("HP", 7).commit();
        GameScreen game = new GameScreen();
        game.tap(540, 550);
        // With all 300 stars, level 5 is unlocked before the reset.
        assertFalse(game.view.isLock5);
        game.tap(80, 80);
        game.tap(540, 790);

        // Eight taps, then leaving settings, rearms the count: nothing is wiped.
        for (int i = 0; i < 8; i++) {
            game.tap(324, 1040);
        }
        game.tap(80, 80);
        // Still 300, so eight taps followed by leaving settings did not wipe anything.
        assertEquals(300, GameScreen.preferences().getInt("STARS", 0));
        game.tap(540, 790);
        assertEquals(9, game.view.reset);

        for (int i = 0; i < 9; i++) {
            game.tap(324, 1040);
        }
        SharedPreferences saved = GameScreen.preferences();
        // starsOn(0, 0) is 300 zeros: every star is cleared.
        assertEquals(GameScreen.starsOn(0, 0), saved.getString("STARSON", ""));
        assertEquals(0, saved.getInt("STARS", -1));
        // Lives go back to 50, not to the 7 saved before.
        assertEquals(50, saved.getInt("HP", -1));
        game.tap(80, 80);
        game.tap(540, 550);
        assertTrue(game.view.isLock2 && game.view.isLock3 && game.view.isLock4 && game.view.isLock5);
    }

    @Test
    public void progressShowsSavedPercentagesStarsAndLives() {
        // starsOn(7, 46) sets indices 7 to 52. Level 1 covers indices 0 to 19 and level 2 covers
        // 20 to 59.
        GameScreen.preferences().edit().putString("STARSON", GameScreen.starsOn(7, 46)).putInt("STARS", 46).putInt("HP", 23).commit();
        GameScreen game = new GameScreen();
        game.tap(540, 1030);
        assertEquals(2, game.view.action);
        // Indices 7 to 52: 13 of level 1's 20 stars and 33 of level 2's 40.
        assertEquals(65, game.view.progressLevel1);
        // 33 of 40 is 82.5, so the percentage is truncated to 82, not rounded.
        assertEquals(82, game.view.progressLevel2);
        assertEquals(0, game.view.progressLevel3);
        assertEquals(46, game.view.stars);
        assertEquals(23, game.view.lives);
        // A new install: no rate prompt, however many frames.
        game.frames(10);
        // The rater file is empty, so the first call stamps the current time. The three-day wait
        // then holds, however high the count gets.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void ratePromptComesOnceAfterTheWaitAndNeverAfterNoThanks() {
        SharedPreferences rater = rater();
        // Count 5, with the first call three days and one second ago, leaves only the count of
        // seven to reach.
        rater.edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 1000).commit();
        GameScreen game = new GameScreen();
        // Each frame of the progress screen is a call: the sixth call is one short of seven.
        game.tap(540, 1030);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        game.frames(10);
        // Exactly one dialog: showing it restamped the first-call time, so the later frames fall
        // inside a fresh wait.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is No, thanks, which stores the stop flag.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        game.frames(1);
        // The wait is long over again: only No, thanks keeps the prompt away.
        rater.edit().putLong("date_firstlaunch", 1).commit();
        game.tap(80, 80);
        game.tap(540, 1030);
        game.frames(10);
        // The total stays at one, so the stored flag alone held back a second prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensTheStorePage() {
        // Count 7 and an old timestamp: the first call on the progress screen already prompts.
        rater().edit().putLong("launch_count", 7).putLong("date_firstlaunch", 1).commit();
        GameScreen game = new GameScreen();
        game.tap(540, 1030);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        game.frames(1);
        // Robolectric records the started intent instead of opening anything.
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.quavavo.findadifferent2", intent.getDataString());
    }

    private static SharedPreferences rater() {
        // Must match the file name and mode that AppRater uses, or these edits would not reach it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }
}
