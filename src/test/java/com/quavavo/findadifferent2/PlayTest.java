/*
 * Plays the game by taps and checks the results through view fields, saved preferences, rendered
 * pixels, and what shadows recorded of sounds, ads and analytics. play() writes the star string,
 * starts the game, steps forward from level 1 to the wanted level, and taps one tile, so each test
 * begins inside a picture. A picture is recognised by its resource's top-left colour appearing in
 * both halves of the screen.
 */
package com.quavavo.findadifferent2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.List;

/**
 * The level screen and play. Positions are those of a 1080 x 1920 screen: START at (540, 550) on
 * the menu, exit at (80, 80) and forward at (1000, 80) on the level screen and in play, and the
 * level screen's tile on row j, column k at (120 + 210 k, 354 + 210 j). The top picture spans y 192
 * to 960, the bottom one 970 to 1738.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    /** Starts the game with the given saved stars and opens sublevel (row, column) of a level. */
    private static GameScreen play(String starsOn, int level, int row, int column) {
        // Written before GameScreen is built, because the game reads the stars at start.
        GameScreen.preferences().edit().putString("STARSON", starsOn).commit();
        GameScreen game = new GameScreen();
        game.tap(540, 550);
        // The level screen opens on level 1, so level n needs n - 1 forward taps.
        for (int i = 1; i < level; i++) {
            game.tap(1000, 80);
        }
        // Five tiles per row, so the sublevel is row * 5 + column + 1. For example, row 2, column
        // 3 is at (750, 774) and opens sublevel 14.
        game.tap(120 + 210 * column, 354 + 210 * row);
        return game;
    }

    private static void assertShowsPicture(GameScreen game, int picture) {
        // The expected colour is the resource's pixel (0, 0). The same colour must appear at x 540
        // in both the top and the bottom picture.
        int expected = BitmapFactory.decodeResource(game.activity.getResources(), picture).getPixel(0, 0);
        assertEquals(expected, game.screen.getPixel(540, 500));
        assertEquals(expected, game.screen.getPixel(540, 1300));
    }

    @Test
    public void levelScreenOpensUnlockedTilesAndStepsThroughLevels() {
        // With 15 stars, a level 2 tile does not open: action 5 stays on the level screen.
        GameScreen game = play(GameScreen.starsOn(0, 15), 2, 0, 0);
        assertEquals(5, game.view.action);
        // Forward goes past 5 back to 1, and it steps onto locked levels too.
        for (int level : new int[] {3, 4, 5, 1, 2}) {
            game.tap(1000, 80);
            assertEquals(level, game.view.level);
        }

        // 16 stars are enough to open level 2.
        game = play(GameScreen.starsOn(0, 16), 2, 2, 3);
        assertEquals(10, game.view.action);
        assertEquals(14, game.view.levelInLevel);
        assertShowsPicture(game, R.drawable.level2_14_1);
    }

    @Test
    public void findingADifferenceSavesItsStarOnce() {
        GameScreen game = play(GameScreen.starsOn(0, 60), 3, 0, 4);
        // Row 0, column 4 is 0 * 5 + 4 + 1 = 5.
        assertEquals(5, game.view.levelInLevel);

        // Difference 2 of level 3, sublevel 5, in the top picture: star index 73.
        game.tap(800, 700);
        // Level 3's stars start at index 60, after level 1's 20 and level 2's 40. Sublevel 5's
        // differences 1 and 2 are indices 72 and 73.
        assertEquals('1', GameScreen.preferences().getString("STARSON", "").charAt(73));
        assertEquals(61, GameScreen.preferences().getInt("STARS", 0));
        // Lives start at 50 with no saved HP, and each new find adds one.
        assertEquals(51, game.view.lives);
        assertTrue(game.view.isFind2);
        // A second tap on a found difference adds neither a star nor a life.
        game.tap(800, 700);
        assertEquals(61, GameScreen.preferences().getInt("STARS", 0));
        assertEquals(51, GameScreen.preferences().getInt("HP", 0));

        // Difference 1 in the bottom picture: star index 72.
        game.tap(135, 1264);
        // The first 72 characters are unchanged and both of sublevel 5's stars are set.
        assertEquals(GameScreen.starsOn(0, 60).substring(0, 72) + "11", GameScreen.preferences().getString("STARSON", "").substring(0, 74));
        assertEquals(62, game.view.stars);
        assertTrue(game.view.isFind1);
    }

    @Test
    public void missesCostLivesUntilGameOverWaitsTheLivesBack() {
        // Two lives, so two misses reach zero.
        GameScreen.preferences().edit().putInt("HP", 2).commit();
        GameScreen game = play(GameScreen.starsOn(0, 0), 1, 0, 0);
        game.tap(100, 600);
        assertEquals(1, GameScreen.preferences().getInt("HP", 0));
        game.tap(100, 600);
        assertEquals(0, GameScreen.preferences().getInt("HP", -1));
        assertTrue(game.view.isGameOver);
        // Forward does nothing at game over: the sublevel stays at 1.
        game.tap(1000, 80);
        assertEquals(1, game.view.levelInLevel);
        game.tap(100, 600);
        // A miss at zero lives leaves lives at 0.
        assertEquals(0, game.view.lives);

        // The wait is five minutes of time, however many frames are drawn meanwhile.
        game.frames(1100);
        assertEquals(0, game.view.lives);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        game.frames(300);
        // After five minutes of looper time, lives come back as 10, not the earlier 2.
        assertEquals(10, game.view.lives);
        assertFalse(game.view.isGameOver);
    }

    @Test
    public void rewardIconAtGameOverGivesTenLives() {
        GameScreen.preferences().edit().putInt("HP", 1).commit();
        GameScreen game = play(GameScreen.starsOn(0, 0), 1, 0, 0);
        game.tap(100, 600);
        game.frames(1);
        // This colour at (976, 1760) is the reward icon, which is drawn only once lives hit zero.
        assertEquals(0xFFE65100, game.screen.getPixel(976, 1760));
        game.tap(976, 1814);
        // Lives go from 0 to 10 with no video played, since the rewarded ad here shows nothing.
        assertEquals(10, game.view.lives);
    }

    @Test
    public void forwardLoadsTheNextPictureAndLevel() {
        GameScreen game = play(GameScreen.starsOn(0, 0), 1, 0, 0);
        // Difference 1 of level 1, sublevel 1.
        game.tap(870, 340);
        assertTrue(game.view.isFind1);
        game.tap(1000, 80);
        assertEquals(2, game.view.levelInLevel);
        // Moving forward clears the found flags for the new picture.
        assertFalse(game.view.isFind1);
        assertShowsPicture(game, R.drawable.level1_02_1);

        // Level 2 is locked: past sublevel 20, level 1 starts over.
        game.tap(80, 80);
        assertEquals(5, game.view.action);
        // Tile (960, 984) is row 3, column 4: 3 * 5 + 4 + 1 = 20.
        game.tap(960, 984);
        // Only one star is saved, so level 2 stays locked and forward wraps to level 1, sublevel
        // 1.
        game.tap(1000, 80);
        assertEquals(1, game.view.level);
        assertEquals(1, game.view.levelInLevel);

        // Level 4, sublevel 20, with every star saved.
        game = play(GameScreen.starsOn(0, 300), 4, 3, 4);
        game.tap(1000, 80);
        assertEquals(5, game.view.level);
        assertEquals(1, game.view.levelInLevel);
        assertShowsPicture(game, R.drawable.level5_01_1);
        game.tap(80, 80);
        game.tap(960, 984);
        // Past level 5's sublevel 20, forward wraps to level 1.
        game.tap(1000, 80);
        assertEquals(1, game.view.level);
        assertShowsPicture(game, R.drawable.level1_01_1);
    }

    @Test
    public void soundPlaysOnlyWhenOn() {
        GameScreen.preferences().edit().putBoolean("MUSIC", true).commit();
        GameScreen game = play(GameScreen.starsOn(0, 0), 1, 0, 0);
        ShadowSoundPool sounds = shadowOf(game.view.sp);
        // The tile tap that opened the picture already played the click.
        assertTrue(sounds.wasResourcePlayed(R.raw.click));
        game.tap(870, 340);
        // Any one of the five bravo sounds counts, since any of them may play.
        assertTrue(sounds.wasResourcePlayed(R.raw.bravo1) || sounds.wasResourcePlayed(R.raw.bravo2) || sounds.wasResourcePlayed(R.raw.bravo3)
                || sounds.wasResourcePlayed(R.raw.bravo4) || sounds.wasResourcePlayed(R.raw.bravo5));

        GameScreen.preferences().edit().putBoolean("MUSIC", false).commit();
        // A new game also creates a new view, so game.view.sp below is a fresh sound pool with
        // nothing recorded yet.
        game = play(GameScreen.starsOn(0, 0), 1, 0, 0);
        game.tap(870, 340);
        game.tap(100, 600);
        for (int sound : new int[] {R.raw.click, R.raw.bravo1, R.raw.bravo2, R.raw.bravo3, R.raw.bravo4, R.raw.bravo5}) {
            assertFalse(shadowOf(game.view.sp).wasResourcePlayed(sound));
        }
    }

    @Test
    public void navigationTapsShowAnInterstitialAtTheThreshold() {
        GameScreen game = new GameScreen();
        // The threshold is read from the view rather than assumed.
        int threshold = game.view.rndAds;
        // SETTINGS and exit in turns: each is one navigation tap.
        for (int call = 1; call <= threshold; call++) {
            // Odd calls tap SETTINGS and even calls tap exit, so the screens alternate and every
            // tap counts as one navigation.
            game.tap(call % 2 == 1 ? 540 : 80, call % 2 == 1 ? 790 : 80);
        }
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        // Continues the alternation: after an even number of taps, the next one is SETTINGS.
        game.tap(threshold % 2 == 0 ? 540 : 80, threshold % 2 == 0 ? 790 : 80);
        // One log line means InterstitialAd.show() ran exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(1, game.view.adsInterstitial);
        // show() clears loaded, so true here means the view loaded a new ad after the show.
        assertTrue(game.view.mInterstitialAd.isLoaded());
    }

    @Test
    public void eachPictureShownLogsOneEventWithStarsAndLives() {
        GameScreen game = play(GameScreen.starsOn(0, 0), 1, 0, 0);
        game.tap(870, 340);
        game.tap(1000, 80);
        game.frames(3);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(2, events.size());
        // Score is the stars and currency is the lives: 0 stars and 50 lives for the first
        // picture.
        assertEquals("select_content score=0 currency=50", sorted(events.get(0).msg));
        // After one find, the next picture reports 1 star and 51 lives.
        assertEquals("select_content score=1 currency=51", sorted(events.get(1).msg));
    }

    private static String sorted(String event) {
        // Bundle key order is not fixed. This swaps the pair only when currency comes first, so
        // both orders compare equal.
        return event.replaceFirst("(currency=\\d+) (score=\\d+)", "$2 $1");
    }
}
