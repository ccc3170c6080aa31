/*
 * Renders and runs a spot-the-difference game as one custom View whose screen is chosen by the
 * action field: menu, settings, progress, level grid and play. onDraw draws the current screen,
 * scaling bitmaps to the canvas on one-shot flags, and each pass posts a Handler runnable that
 * invalidates the view again, which keeps it redrawing and advances the touchHandler debounce
 * counter. onTouchEvent hit-tests ACTION_DOWN against the same layout formulas, switches screens,
 * and on the play screen scales each sublevel's difference rectangles from a 600 by 410 table
 * space onto both pictures to award stars or take lives. Progress is a string of digits in
 * SharedPreferences, one per difference, read and written by getStars, starsProgress, isThatStr
 * and findNewStar through per-level base offsets, and isLock derives level unlocks from it.
 * Interstitial, rewarded and banner ads are loaded and shown around screen changes, while a second
 * delayed runnable counts down the game-over wait.
 */
package com.quavavo.findadifferent2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

/**
 * Screens, game state, ad state and saved progress all live in instance fields shared by onDraw,
 * onTouchEvent and the runnables posted from onDraw. Those Handlers are built without a Looper
 * argument, so their runnables run on the thread that called onDraw.
 */
public class DrawView extends View{
    /**
     * The difference tables below are in a 600 by 410 space. Touch and marker code scale x by
     * (canvX - 20) / DRAW_X and y by (2 * canvY / 5) / DRAW_Y, the size each of the two pictures
     * is drawn at.
     */
    public static final float DRAW_X = 600;
    public static final float DRAW_Y = 410;

    /**
     * canvX and canvY hold the canvas size from the first draw pass. canvX1 and canvY1 are a
     * running draw cursor that each screen resets before laying out, and touchX and touchY are the
     * last ACTION_DOWN position. sizeText mirrors the text size last set on p, and printText
     * stores the last measured width in widthText.
     */
    float canvX, canvY, canvX1, canvY1, touchX, touchY, sizeText, widthText, heightText1, widthText1, xText, yText, maxX, maxY, minX, minY;
    /**
     * reset counts the settings reset taps down from 9. level is 1 to 5. levelInLevel is the
     * 1-based sublevel being played and 0 while on the grid. levelOnLevel numbers the grid labels,
     * and starsOnLevel holds the last getStars result.
     */
    public int reset = 9, level = 1, levelInLevel = 0, levelOnLevel = 0, starsOnLevel, result1;
    /**
     * progressLevel is the raw digit sum left by starsProgress; progressLevel1 to progressLevel5
     * are whole percentages of each level's stars.
     */
    public int progressLevel = 0, progressLevel1 = 0, progressLevel2 = 0, progressLevel3 = 0, progressLevel4 = 0, progressLevel5 = 0;
    /**
     * isGameOver is recomputed from lives on every play pass; anyFind marks a tap that hit at
     * least one difference; isThatStar is the last isThatStr result.
     */
    public boolean isGameOver = false, isGameOverFirst = true, anyFind = false, isThatStar = false;
    /**
     * isLock2 to isLock5 start locked. isLock clears them as earlier levels reach 80 %, and only
     * the settings wipe sets them again.
     */
    public boolean kosanie = false, findIt = false, isReset = false, isLock2 = true, isLock3 = true, isLock4 = true, isLock5 = true;
    /**
     * starsFl set means starsArrayInt already holds the current digits for getStars. isFind1 to
     * isFind5 keep the markers of found differences on screen until the sublevel changes. nextFill
     * asks for one analytics event, and isLivesPlus allows one 10-life restore per game over.
     */
    public boolean starsFl = false, isAction = true, isFindNew = false, isFind1 = false, isFind2 = false, isFind3 = false, isFind4 = false, isFind5 = false, nextFill = false, isLivesPlus = true;
    boolean isLevelFirst1 = true, isLevelFirst2 = true, isLevelFirst3 = true, isLevelFirst4 = true, isLevelFirst5 = true;

    /**
     * Only one touch point is considered.
     */
    int MAX_TOUCHPOINTS = 1;
    Paint p;
    StringBuilder sb;
    /**
     * sp plays the click and bravo sounds loaded in the constructor; the int fields hold the ids
     * that load returned.
     */
    SoundPool sp;
    public int soundClick, soundBravo1, soundBravo2, soundBravo3, soundBravo4, soundBravo5, soundWin, soundLose, soundMeow, rndPaint;
    int sound;

    /**
     * Screen state: 0 menu, 1 settings, 2 progress, 5 level grid, 10 play. onDraw draws, and
     * onTouchEvent handles, only the screen this holds.
     */
    int action = 0;
    /**
     * Number of interstitial() calls to count before the next ad may be shown.
     */
    int rndAds = 0;
    int levelSpeed = 300;
    /**
     * 0-based sublevel index of the grid square being drawn, passed to getStars.
     */
    public int counter = 0;
    /**
     * Column bounds X1, X2 (five columns) and row bounds Y1, Y2 (four rows) of the grid squares,
     * written while the grid is drawn and read when it is tapped.
     */
    float[]  X1 = new float[5], X2 = new float[5], Y1 = new float[4], Y2 = new float[4];

    /**
     * The game-over wait in milliseconds; the overlay divides by 1000 for display. gameOverEnd is
     * the SystemClock.elapsedRealtime() at which the wait ends.
     */
    public static final int GAME_OVER_MS = 300000;
    public long timeToWait = 0, gameOverEnd = 0;
    /**
     * Used both to turn milliseconds into whole seconds for the countdown and, halved, as the 500
     * ms delay of the countdown runnable.
     */
    public static final int ONE_SECOND = 1000;

    /**
     * speedHandler is both the redraw delay in milliseconds and the step added to the counters by
     * each redraw runnable. touchHandler starts at 2, so the first tap after start needs four
     * runnables (2 + 4 * 2 = 10) before it is accepted.
     */
    public long speedHandler = 2, touchHandler = 2, musicHandler = 0, levelPlayedTime = 0, allPlayedTime = 0;
    /**
     * One-shot setup flags. isFirstStart runs once per view; the others are set back to true by
     * touch handlers when their screen is entered, and cleared by onDraw after it rescales bitmaps
     * and reloads data. isLevelCreated false means the current picture pair still needs scaling.
     */
    public boolean isFirstStart = true, isFirstStartSettings = true, isFirstStartGame = true, isFirstStartAction1 = true, isFirstStartAction2 = true, isFirstStartAction5 = true, isFirstStartAction10 = true, isLevelCreated = false;
    Runnable runnable1;
    private CountDownTimer myCountDownTimer;

    /**
     * Parsed copies of the star digits, filled block by block by getStars and starsProgress; only
     * indexes 0 to 299 are written.
     */
    String[] starsArrayStr = new String[400];
    int[] starsArrayInt = new int[400], starsOnLevel1 = new int[20], starsOnLevel2 = new int[20], starsOnLevel3 = new int[20], starsOnLevel4 = new int[20], starsOnLevel5 = new int[20];
    /**
     * Level 1 difference rectangles, one per sublevel and indexed by sublevel - 1: X1_1 to X1_2
     * and Y1_1 to Y1_2 bound it in the 600 by 410 picture space. Sublevel 1 spans x 438 to 547 and
     * y 22 to 134.
     */
    float[] level1_X1_1 = {438, 6, 273, 281, 443, 468, 555, 452, 307, 217, 450, 368, 118, 532, 438, 446, 269, 508, 109, 534};
    float[] level1_X1_2 = {547, 159, 348, 352, 510, 526, 600, 513, 415, 278, 523, 426, 184, 600, 510, 515, 331, 570, 176, 600};
    float[] level1_Y1_1 = {22, 27, 34, 238, 175, 271, 155, 232, 245, 131, 109, 106, 29, 311, 260, 266, 319, 261, 175, 281};
    float[] level1_Y1_2 = {134, 181, 109, 297, 240, 328, 215, 286, 357, 197, 180, 157, 92, 393, 324, 333, 381, 320, 245, 355};

    /**
     * Level 2 has two rectangles per sublevel: the X1 and Y1 arrays give the first difference, X2
     * and Y2 the second. Twenty entries each, indexed by sublevel - 1.
     */
    float[] level2_X1_1 = {46, 417, 263, 36, 151, 80, 297, 47, 119, 0, 239, 136, 105, 47, 0, 91, 40, 0, 11, 0};
    float[] level2_X1_2 = {127, 487, 328, 122, 214, 161, 357, 120, 204, 127, 307, 248, 227, 155, 75, 152, 100, 60, 92, 65};
    float[] level2_Y1_1 = {245, 310, 314, 208, 183, 102, 92, 195, 200, 0, 175, 121, 263, 196, 265, 178, 315, 234, 165, 98};
    float[] level2_Y1_2 = {329, 375, 378, 298, 246, 187, 152, 271, 289, 132, 255, 237, 386, 306, 347, 240, 375, 304, 246, 174};
    float[] level2_X2_1 = {501, 495, 389, 523, 365, 391, 540, 482, 547, 82, 518, 340, 251, 550, 487, 492, 423, 417, 309, 299};
    float[] level2_X2_2 = {600, 564, 456, 591, 416, 478, 600, 558, 600, 236, 579, 419, 344, 600, 549, 559, 475, 482, 386, 362};
    float[] level2_Y2_1 = {124, 70, 254, 253, 158, 25, 39, 147, 140, 109, 110, 0, 305, 225, 74, 227, 160, 26, 203, 334};
    float[] level2_Y2_2 = {238, 139, 328, 316, 214, 112, 129, 225, 200, 265, 170, 68, 394, 294, 142, 289, 210, 92, 283, 400};

    /**
     * Level 3, three rectangles per sublevel, X1/Y1 to X3/Y3, in the same layout.
     */
    float[] level3_X1_1 = {384, 142, 202, 44, 39, 138, 210, 0, 54, 56, 122, 20, 250, 58, 310, 38, 60, 175, 325, 104};
    float[] level3_X1_2 = {455, 217, 266, 144, 114, 215, 270, 70, 116, 147, 188, 100, 324, 118, 375, 125, 127, 235, 395, 187};
    float[] level3_Y1_1 = {275, 74, 213, 123, 121, 211, 165, 342, 240, 0, 40, 335, 16, 110, 188, 124, 260, 288, 229, 90};
    float[] level3_Y1_2 = {352, 142, 284, 224, 193, 288, 220, 410, 300, 77, 103, 401, 91, 166, 253, 208, 336, 345, 299, 172};
    float[] level3_X2_1 = {497, 242, 246, 171, 420, 285, 257, 273, 135, 209, 215, 433, 300, 406, 427, 240, 263, 310, 330, 338};
    float[] level3_X2_2 = {561, 309, 314, 285, 491, 360, 344, 345, 205, 346, 280, 521, 394, 526, 501, 359, 320, 375, 380, 414};
    float[] level3_Y2_1 = {202, 201, 160, 299, 235, 216, 218, 260, 220, 189, 157, 329, 315, 18, 292, 111, 100, 153, 80, 303};
    float[] level3_Y2_2 = {263, 263, 225, 410, 302, 287, 303, 320, 281, 330, 216, 410, 410, 140, 373, 233, 160, 214, 130, 378};
    float[] level3_X3_1 = {560, 496, 429, 423, 530, 380, 520, 390, 188, 419, 522, 476, 502, 538, 505, 516, 476, 354, 376, 410};
    float[] level3_X3_2 = {600, 600, 500, 514, 600, 469, 590, 470, 245, 503, 600, 560, 582, 600, 589, 600, 550, 453, 442, 477};
    float[] level3_Y3_1 = {186, 26, 70, 104, 175, 209, 167, 284, 294, 182, 17, 115, 45, 230, 166, 95, 86, 201, 160, 328};
    float[] level3_Y3_2 = {253, 140, 142, 191, 255, 301, 227, 365, 348, 257, 100, 200, 125, 308, 250, 182, 160, 299, 225, 388};

    /**
     * Level 4, four rectangles per sublevel, X1/Y1 to X4/Y4.
     */
    float[] level4_X1_1 = {0, 210, 0, 0, 45, 0, 118, 67, 224, 0, 45, 119, 0, 0, 0, 11, 0, 37, 15, 110};
    float[] level4_X1_2 = {89, 283, 138, 70, 100, 60, 191, 136, 272, 153, 115, 175, 60, 85, 75, 112, 87, 119, 96, 177};
    float[] level4_Y1_1 = {18, 134, 309, 194, 180, 45, 107, 321, 136, 314, 182, 145, 168, 83, 77, 144, 183, 112, 60, 174};
    float[] level4_Y1_2 = {107, 200, 410, 258, 230, 115, 180, 392, 185, 410, 250, 190, 238, 168, 158, 248, 267, 195, 136, 240};
    float[] level4_X2_1 = {130, 216, 1, 150, 205, 10, 207, 260, 315, 234, 153, 402, 232, 378, 297, 237, 251, 316, 74, 276};
    float[] level4_X2_2 = {210, 300, 80, 206, 266, 90, 275, 337, 366, 306, 221, 455, 298, 454, 375, 321, 329, 390, 141, 340};
    float[] level4_Y2_1 = {175, 329, 219, 139, 93, 222, 276, 52, 70, 46, 150, 300, 132, 298, 131, 180, 118, 99, 0, 123};
    float[] level4_Y2_2 = {255, 404, 319, 196, 157, 301, 347, 119, 122, 108, 222, 356, 190, 355, 201, 261, 194, 176, 76, 183};
    float[] level4_X3_1 = {142, 473, 330, 360, 396, 278, 425, 473, 347, 253, 306, 465, 306, 451, 340, 296, 330, 349, 89, 499};
    float[] level4_X3_2 = {211, 552, 417, 418, 457, 363, 517, 562, 398, 337, 387, 532, 363, 525, 410, 354, 402, 433, 155, 558};
    float[] level4_Y3_1 = {18, 223, 242, 296, 302, 46, 250, 222, 132, 265, 232, 133, 80, 0, 222, 46, 148, 229, 270, 225};
    float[] level4_Y3_2 = {88, 303, 320, 353, 367, 130, 341, 316, 181, 352, 313, 198, 135, 70, 284, 131, 218, 319, 331, 281};
    float[] level4_X4_1 = {230, 485, 380, 438, 540, 439, 482, 526, 511, 487, 508, 532, 540, 530, 530, 498, 521, 407, 454, 550};
    float[] level4_X4_2 = {302, 555, 466, 496, 600, 520, 563, 600, 564, 593, 600, 600, 600, 600, 600, 578, 600, 482, 544, 600};
    float[] level4_Y4_1 = {101, 100, 208, 146, 245, 294, 322, 24, 142, 57, 325, 72, 194, 131, 40, 96, 301, 71, 278, 233};
    float[] level4_Y4_2 = {168, 170, 294, 205, 309, 373, 410, 99, 197, 168, 410, 146, 251, 201, 122, 174, 366, 155, 366, 286};

    /**
     * Level 5, five rectangles per sublevel; its stars take the last 100 digits of the progress
     * string.
     */
    float[] level5_X1_1 = {147, 98, 207, 0, 151, 0, 67, 33, 0, 150, 32, 43, 0, 0, 103, 0, 13, 34, 0, 0};
    float[] level5_X1_2 = {203, 166, 283, 65, 216, 55, 142, 98, 93, 233, 90, 110, 75, 62, 165, 84, 145, 99, 67, 52};
    float[] level5_Y1_1 = {212, 213, 0, 92, 191, 257, 0, 114, 187, 0, 75, 0, 119, 321, 95, 214, 25, 199, 149, 161};
    float[] level5_Y1_2 = {273, 283, 70, 157, 251, 329, 60, 175, 278, 88, 135, 70, 197, 405, 159, 314, 162, 266, 210, 222};
    float[] level5_X2_1 = {240, 132, 217, 105, 179, 100, 93, 147, 184, 242, 76, 62, 139, 250, 199, 188, 139, 104, 118, 118};
    float[] level5_X2_2 = {298, 192, 289, 171, 252, 166, 174, 215, 250, 304, 140, 127, 199, 326, 259, 258, 214, 323, 200, 190};
    float[] level5_Y2_1 = {48, 65, 174, 190, 296, 306, 144, 105, 220, 170, 274, 275, 174, 0, 89, 308, 120, 320, 100, 192};
    float[] level5_Y2_2 = {103, 121, 247, 252, 368, 366, 222, 165, 279, 229, 339, 343, 239, 66, 149, 380, 190, 410, 181, 266};
    float[] level5_X3_1 = {401, 337, 299, 307, 224, 288, 150, 180, 331, 343, 318, 200, 225, 389, 294, 190, 357, 136, 294, 305};
    float[] level5_X3_2 = {478, 404, 378, 371, 286, 358, 228, 270, 403, 407, 382, 250, 291, 447, 364, 265, 426, 198, 361, 365};
    float[] level5_Y3_1 = {283, 229, 31, 151, 173, 32, 333, 285, 122, 16, 199, 189, 0, 186, 0, 11, 42, 239, 106, 202};
    float[] level5_Y3_2 = {362, 298, 111, 213, 231, 104, 410, 371, 191, 85, 256, 241, 59, 243, 61, 83, 107, 294, 169, 259};
    float[] level5_X4_1 = {472, 339, 461, 502, 374, 335, 373, 375, 335, 363, 438, 351, 379, 454, 310, 357, 483, 186, 399, 485};
    float[] level5_X4_2 = {539, 402, 552, 582, 436, 418, 457, 445, 403, 423, 502, 424, 438, 522, 374, 455, 567, 281, 459, 560};
    float[] level5_Y4_1 = {326, 33, 107, 57, 157, 271, 173, 76, 14, 104, 166, 99, 158, 131, 243, 7, 244, 0, 303, 95};
    float[] level5_Y4_2 = {384, 95, 200, 133, 221, 340, 258, 143, 71, 167, 231, 167, 213, 198, 308, 105, 333, 96, 362, 168};
    float[] level5_X5_1 = {529, 380, 497, 544, 526, 340, 434, 419, 472, 439, 522, 549, 443, 465, 500, 556, 491, 519, 446, 553};
    float[] level5_X5_2 = {600, 442, 586, 600, 600, 420, 522, 487, 540, 510, 592, 600, 505, 537, 585, 600, 585, 594, 500, 600};
    float[] level5_Y5_1 = {166, 183, 8, 337, 184, 117, 40, 124, 173, 185, 120, 78, 43, 55, 0, 11, 81, 290, 105, 243};
    float[] level5_Y5_2 = {243, 242, 100, 410, 274, 188, 129, 191, 234, 248, 191, 138, 98, 128, 76, 81, 179, 366, 155, 305};

    /**
     * Decoded full size in the constructor and replaced in onDraw by copies scaled to the canvas.
     * Each later scaling takes the already scaled copy as its source.
     */
    Bitmap bitmap_start, bitmap_exit, bitmap_reward, bitmap_forward, bitmap_on, bitmap_off, bitmap_timeon, bitmap_timeoff, bitmap_lock, bitmap_find, bitmap_lifes, bitmap_settings;
    Bitmap bitmap_progress, bitmap_line, bitmap_gameover, bitmap_square_1, bitmap_square_2, bitmap_square_3, bitmap_square_4, bitmap_square_5;
    Bitmap bitmap_star_0, bitmap_star_1, bitmap_fon_start, bitmap_fon_settings, bitmap_fon_progress, bitmap_fon_levels, bitmap_wood_top, bitmap_wood_bottom, bitmap_level, bitmap_lupe, bitmap_fon, bitmap_square, bitmap_star;
    /**
     * The picture pair being played: set by getLevelDraw, scaled in onDraw while isLevelCreated is
     * false.
     */
    Bitmap bitmap_level_top, bitmap_level_bottom;
    /**
     * Twenty slots, one per sublevel, shared by every level.
     */
    Bitmap[] level_top_1 = new Bitmap[20], level_bottom_1 = new Bitmap[20];
    /**
     * Unlike the other bitmaps this one is decoded in a field initializer. Field initializers run
     * after super(activity) returns, so getResources() already has a context here; the same holds
     * for the preference fields below.
     */
    Bitmap Bitmap_gameover, bitmap_reset = BitmapFactory.decodeResource(getResources(), R.drawable.reset);
    Runnable runnable2 = null;

    /**
     * Read once when the view is built. From then on the fields below are the working copies: the
     * game changes them in memory and writes them back key by key through the SharedPref
     * overloads.
     */
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    public int stars = preferences.getInt("STARS", 0);
    /**
     * HP starts at 50 lives when nothing is saved; the settings wipe writes 50 back as well.
     */
    public int lives = preferences.getInt("HP", 50);
    public boolean music = preferences.getBoolean("MUSIC", false);
    public boolean isTime = preferences.getBoolean("TIME", true);
    private int bestScore = preferences.getInt("BEST_SCORE", 0);
    public boolean isFirstProgramStart = preferences.getBoolean("ISFIRST", true);
    // One digit per star: 20 slots for level 1, 40 for level 2, 60 for level 3, 80 for level 4, 100 for level 5
    public String starsOnLevels = preferences.getString("STARSON", "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * The activity itself, cast in the constructor; onDraw calls its showBannerAd or hideBannerAd
     * on every pass.
     */
    private final MyAdListener myAdListener;

    InterstitialAd mInterstitialAd;
    /**
     * adsInterstitial counts interstitial() calls since the last shown ad; isAds set means rndAds
     * has already been drawn for the current cycle.
     */
    int adsInterstitial = 0;
    boolean isAds = false;

    private Activity mActivity;

    /**
     * Casts the activity to MyAdListener, so an activity that does not implement it fails here
     * with ClassCastException. Sounds are loaded and UI bitmaps decoded now, but their sizes
     * depend on the canvas, which onDraw first sees, so scaling waits until then.
     */
    public DrawView(Activity activity) {
        super(activity);
        myAdListener = (MyAdListener)activity;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        loadRewardedVideoAd();

        p = new Paint();
        sb = new StringBuilder();

        // A pool of one stream, so at most one sound plays at a time; each load returns the id
        // soundPlay later passes to play().
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundClick = sp.load(getContext(), R.raw.click, 1);
        soundBravo1 = sp.load(getContext(), R.raw.bravo1, 1);
        soundBravo2 = sp.load(getContext(), R.raw.bravo2, 1);
        soundBravo3 = sp.load(getContext(), R.raw.bravo3, 1);
        soundBravo4 = sp.load(getContext(), R.raw.bravo4, 1);
        soundBravo5 = sp.load(getContext(), R.raw.bravo5, 1);
        soundWin = sp.load(getContext(), R.raw.bravo_win, 1);
        soundLose = sp.load(getContext(), R.raw.bravo_lose, 1);

        // Decoded at the resource's own size; the first onDraw passes replace each with a scaled
        // copy.
        bitmap_start = BitmapFactory.decodeResource(getResources(), R.drawable.start);
        bitmap_exit = BitmapFactory.decodeResource(getResources(), R.drawable.exit);
        bitmap_reward = BitmapFactory.decodeResource(getResources(), R.drawable.reward);
        bitmap_forward = BitmapFactory.decodeResource(getResources(), R.drawable.forward);
        bitmap_on = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on);
        bitmap_off = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off);
        bitmap_timeon = BitmapFactory.decodeResource(getResources(), R.drawable.time_on);
        bitmap_timeoff = BitmapFactory.decodeResource(getResources(), R.drawable.time_off);
        bitmap_lock = BitmapFactory.decodeResource(getResources(), R.drawable.lock);
        bitmap_find = BitmapFactory.decodeResource(getResources(), R.drawable.find);
        bitmap_lifes = BitmapFactory.decodeResource(getResources(), R.drawable.lifes);
        bitmap_settings = BitmapFactory.decodeResource(getResources(), R.drawable.settings);
        bitmap_progress = BitmapFactory.decodeResource(getResources(), R.drawable.progress);
        bitmap_line = BitmapFactory.decodeResource(getResources(), R.drawable.line);
        bitmap_gameover = BitmapFactory.decodeResource(getResources(), R.drawable.game_over);
        bitmap_square_1 = BitmapFactory.decodeResource(getResources(), R.drawable.square_1);
        bitmap_square_2 = BitmapFactory.decodeResource(getResources(), R.drawable.square_2);
        bitmap_square_3 = BitmapFactory.decodeResource(getResources(), R.drawable.square_3);
        bitmap_square_4 = BitmapFactory.decodeResource(getResources(), R.drawable.square_4);
        bitmap_square_5 = BitmapFactory.decodeResource(getResources(), R.drawable.square_5);
        bitmap_star_0 = BitmapFactory.decodeResource(getResources(), R.drawable.star_empty);
        bitmap_star_1 = BitmapFactory.decodeResource(getResources(), R.drawable.star_full);
        bitmap_fon_start = BitmapFactory.decodeResource(getResources(), R.drawable.fon_start);
        bitmap_fon_settings = BitmapFactory.decodeResource(getResources(), R.drawable.fon_settings);
        bitmap_fon_progress = BitmapFactory.decodeResource(getResources(), R.drawable.fon_progress);
        bitmap_fon_levels = BitmapFactory.decodeResource(getResources(), R.drawable.fon_levels);
        bitmap_wood_top = BitmapFactory.decodeResource(getResources(), R.drawable.wood_top);
        bitmap_wood_bottom = BitmapFactory.decodeResource(getResources(), R.drawable.wood_bottom);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());

        // Loaded through requestNewInterstitial and shown only from interstitial().
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // After an interstitial closes, the next one is requested and a rewarded video loaded, so
        // fresh ads can be ready for the next threshold.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                loadRewardedVideoAd();

            }
        });
        // Every callback is empty. The game grants the rewarded lives in onTouchEvent at the
        // moment show() is called.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }
        });
        // First requests; later loads are issued from draw passes and touch handlers.
        requestNewInterstitial();
        loadRewardedVideoAd();

    }

    /**
     * Draws the screen selected by action. Each branch first runs its one-shot setup when its flag
     * is set, then lays out from canvX and canvY; onTouchEvent repeats the same formulas, so a
     * moved element must be changed in both places. The pass ends by posting the runnables that
     * drive the next redraw and the game-over countdown.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Built on every pass; rand feeds only the rndAds draws below, and the bundle is sent only
        // when nextFill is set.
        Random rand = new Random();
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        final Bundle bundle = new Bundle();

        // Looked up on every pass but applied to p only in the first-start block.
        final Typeface tf = Typefaces.get(getContext(), "fonts/font.ttf");


        // canvX and canvY are read from the canvas only on this first pass; every later size and
        // position is a fraction of them.
        if (isFirstStart) {
            isFirstStart = false;
            canvX = canvas.getWidth();
            canvY = canvas.getHeight();
            p.setTypeface(tf);
            p.setStrokeWidth(4.1f);

            // Menu buttons become canvX / 2 wide and a third of that tall; on a 1080 x 1920 canvas
            // that is 540 x 180.
            bitmap_start = Bitmap.createScaledBitmap(bitmap_start, (int) (canvX / 2), (int) (canvX / 2) / 3, true);
            bitmap_settings = Bitmap.createScaledBitmap(bitmap_settings, (int) (canvX / 2), (int) (canvX / 2) / 3, true);
            bitmap_progress = Bitmap.createScaledBitmap(bitmap_progress, (int) (canvX / 2), (int) (canvX / 2) / 3, true);
            bitmap_fon_start = Bitmap.createScaledBitmap(bitmap_fon_start, (int) canvX, (int) canvY, true);
            bitmap_fon_settings = Bitmap.createScaledBitmap(bitmap_fon_settings, (int) canvX, (int) canvY, true);
            bitmap_fon_progress = Bitmap.createScaledBitmap(bitmap_fon_progress, (int) canvX, (int) canvY, true);
            bitmap_fon_levels = Bitmap.createScaledBitmap(bitmap_fon_levels, (int) canvX, (int) canvY, true);
            // Toggle and reset icons are canvX / 5 square, 216 px at canvX 1080; the settings
            // touch regions use the same extent.
            bitmap_on = Bitmap.createScaledBitmap(bitmap_on, (int) (canvX / 5), (int) (canvX / 5), true);
            bitmap_off = Bitmap.createScaledBitmap(bitmap_off, (int) (canvX / 5), (int) (canvX / 5), true);
            bitmap_timeon = Bitmap.createScaledBitmap(bitmap_timeon, (int) (canvX / 5), (int) (canvX / 5), true);
            bitmap_timeoff = Bitmap.createScaledBitmap(bitmap_timeoff, (int) (canvX / 5), (int) (canvX / 5), true);
            bitmap_reset = Bitmap.createScaledBitmap(bitmap_reset, (int) (canvX / 5), (int) (canvX / 5), true);
            // lock is canvX / 6, the size of a grid square, so it covers a square exactly. find is
            // rescaled again to canvY / 10 on the play screen.
            bitmap_lock = Bitmap.createScaledBitmap(bitmap_lock, (int) (canvX / 6), (int) (canvX / 6), true);
            bitmap_find = Bitmap.createScaledBitmap(bitmap_find, (int) (canvX / 6), (int) (canvX / 6), true);
        }
        // Runs on the first pass and again whenever a touch handler sets isFirstStartGame on the
        // way back to the menu.
        if (isFirstStartGame) {
            isFirstStartGame = false;
            bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) (canvX / 5), (int) (canvX / 5), true);
            bitmap_forward = Bitmap.createScaledBitmap(bitmap_forward, (int) (canvX / 5), (int) (canvX / 5), true);

            // Each call sums one level's block of digits into progressLevel, read right after. The
            // divisors 20, 40, 60, 80 and 100 are the block sizes, so the result is a whole
            // percent: 13 stars in level 1 give 13 * 100 / 20 = 65.
            starsProgress(0, 20);
            progressLevel1 = progressLevel * 100 / 20;
            starsProgress(20, 60);
            progressLevel2 = progressLevel * 100 / 40;
            starsProgress(60, 120);
            progressLevel3 = progressLevel * 100 / 60;
            starsProgress(120, 200);
            progressLevel4 = progressLevel * 100 / 80;
            starsProgress(200, 300);
            progressLevel5 = progressLevel * 100 / 100;

            loadRewardedVideoAd();
        }

        // The banner is visible on the menu, settings, progress and grid screens and hidden on
        // play or any other action value.
        if (action == 0 || action == 1 || action == 2 || action == 5) {
            myAdListener.showBannerAd();
        } else {
            myAdListener.hideBannerAd();
        }

        if (action == 0) {

            // interstitial() clears isAds after it shows an ad, so a new threshold is drawn on the
            // next pass of any screen with this block.
            if(!isAds) {
                isAds = true;
                // nextInt(25) + 10 gives 10 to 34.
                rndAds = rand.nextInt(25) + 10;
                requestNewInterstitial();
            }
            bitmap_fon = bitmap_fon_start;
            canvas.drawBitmap(bitmap_fon, 0, 0, null);

            // Three buttons span canvX / 4 to 3 * canvX / 4; the first ends at canvY / 3 and each
            // next starts 60 px below the previous. At 1080 x 1920 their tops are 460, 700 and
            // 940, each 180 tall; onTouchEvent tests the same bands.
            canvas.drawBitmap(bitmap_start, canvX / 2 - canvX / 4, canvY / 3 - (canvX / 2) / 3, null);
            canvas.drawBitmap(bitmap_settings, canvX / 2 - canvX / 4, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3, null);
            canvas.drawBitmap(bitmap_progress, canvX / 2 - canvX / 4, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + 60 + (canvX / 2) / 3, null);

        }
        if (action == 1) {
            if(!isAds) {
                isAds = true;
                rndAds = rand.nextInt(25) + 10;
            }
            p.setTextSize(canvX / 15);
            sizeText = canvX / 15;
            bitmap_fon = bitmap_fon_settings;

            // Other screens scale bitmap_exit to their own sizes, so settings rescales it on each
            // entry, which the menu touch signals through isFirstStartAction1.
            if (isFirstStartAction1) {
                isFirstStartAction1 = false;

                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) (canvY / 13), (int) (canvY / 13), true);

            }

            canvas.drawBitmap(bitmap_fon, 0, 0, null);
            // The exit button sits at x 30 near the top. Settings, progress, grid and play all
            // draw it here and treat 0,0 to canvY / 13 + 30 by canvY / 13 + 10 as its touch area.
            canvas.drawBitmap(bitmap_exit, 30, 10 + canvY / 20 - canvY / 26, null);

            // The sound toggle shares its row with the second menu button. Its label starts at
            // canvX / 2 with the baseline at row top + canvX / 10 + sizeText / 2, which is 700 +
            // 108 + 36 = 844 at 1080 x 1920.
            if (music) {
                canvas.drawBitmap(bitmap_on, canvX / 5, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3, null);
                printText(canvX / 5 + canvX / 5 + canvX / 10, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + canvX / 10 + sizeText / 2, 1, "ON", canvas);
            } else {
                canvas.drawBitmap(bitmap_off, canvX / 5, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3, null);
                printText(canvX / 5 + canvX / 5 + canvX / 10, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + canvX / 10 + sizeText / 2, 1, "OFF", canvas);
            }

            // The reset icon takes the row of the third menu button.
            canvas.drawBitmap(bitmap_reset, canvX / 5, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + 60 + (canvX / 2) / 3, null);
            // The countdown text appears only after the first reset tap sets isReset.
            if(isReset) {
                // From 3 down the text is drawn red through the colour overload of printText;
                // above 3 it is white.
                if (reset <= 3) {
                    printText(canvX / 5 + canvX / 5 + canvX / 10, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + canvX / 10 + sizeText / 2, 1, 1, "RESET " + reset, canvas);
                } else {
                    printText(canvX / 5 + canvX / 5 + canvX / 10, (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + canvX / 10 + sizeText / 2, 1, 0, "RESET " + reset, canvas);
                }
            }

            // Reached after nine taps on the reset icon, each taking one from reset starting at 9.
            // The wipe runs on this draw pass rather than in the touch handler.
            if(reset == 0) {
                SharedPref("ISFIRST", true);
                starsOnLevels = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
                SharedPref("STARSON", starsOnLevels);
                lives = 50;
                SharedPref("HP", lives);
                stars = 0;
                SharedPref("STARS", stars);
                // isLock only clears locks, so they are set back here by hand, and
                // isFirstStartAction5 makes the grid rerun its setup, including isLock, on its
                // next entry.
                isFirstStartAction5 = true;
                isLock2 = true;
                isLock3 = true;
                isLock4 = true;
                isLock5 = true;
                // Restarting the countdown means another nine taps are needed for the next wipe.
                reset = 9;
                isReset = false;
            }

        }
        if (action == 2) {
            if(!isAds) {
                isAds = true;
                rndAds = rand.nextInt(25) + 10;
                requestNewInterstitial();
            }
            // Called on every draw pass while the progress screen is shown.
            AppRater.app_launched(getContext());

            // razmer, canvY / 20, is both the icon size and the text size of each row: 96 px at
            // canvY 1920.
            p.setTextSize(canvY / 20);
            sizeText = canvY / 20;
            float razmer = canvY / 20;
            // Set by the menu touch; the icons are rescaled and the five percentages recomputed
            // once per entry.
            if (isFirstStartAction2) {
                loadRewardedVideoAd();
                isFirstStartAction2 = false;

                bitmap_lifes = Bitmap.createScaledBitmap(bitmap_lifes, (int) razmer, (int) razmer, true);
                bitmap_star_1 = Bitmap.createScaledBitmap(bitmap_star_1, (int) razmer, (int) razmer, true);

                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) (canvY / 13), (int) (canvY / 13), true);
                bitmap_forward = Bitmap.createScaledBitmap(bitmap_forward, (int) (canvY / 13), (int) (canvY / 13), true);
                // The row strip is canvY wide and canvY / 18 tall, drawn from x 0.
                bitmap_line = Bitmap.createScaledBitmap(bitmap_line, (int) canvY, (int) (canvY / 18), true);

                bitmap_square_1 = Bitmap.createScaledBitmap(bitmap_square_1, (int) razmer, (int) razmer, true);
                bitmap_square_2 = Bitmap.createScaledBitmap(bitmap_square_2, (int) razmer, (int) razmer, true);
                bitmap_square_3 = Bitmap.createScaledBitmap(bitmap_square_3, (int) razmer, (int) razmer, true);
                bitmap_square_4 = Bitmap.createScaledBitmap(bitmap_square_4, (int) razmer, (int) razmer, true);
                bitmap_square_5 = Bitmap.createScaledBitmap(bitmap_square_5, (int) razmer, (int) razmer, true);

                starsProgress(0, 20);
                progressLevel1 = progressLevel * 100 / 20;
                starsProgress(20, 60);
                progressLevel2 = progressLevel * 100 / 40;
                starsProgress(60, 120);
                progressLevel3 = progressLevel * 100 / 60;
                starsProgress(120, 200);
                progressLevel4 = progressLevel * 100 / 80;
                starsProgress(200, 300);
                progressLevel5 = progressLevel * 100 / 100;
            }

            bitmap_fon = bitmap_fon_progress;
            canvas.drawBitmap(bitmap_fon, 0, 0, null);
            canvas.drawBitmap(bitmap_exit, 30, 10 + canvY / 20 - canvY / 26, null);

            // Rows start canvX / 5 + razmer down and step razmer + canvY / 40; at 1080 x 1920 they
            // start at 312, 456, 600, 744, 888, 1032 and 1176. Text starts at canvX / 5 + 1.5 *
            // razmer with its baseline at the row top + sizeText, the bottom edge of the icon.
            canvX1 = 0;
            canvY1 = canvX / 5 + razmer;
            // Rows 0 to 4 are the five levels, row 5 the total stars and row 6 the lives.
            for (int i = 0; i < 7; i++) {

                canvas.drawBitmap(bitmap_line, canvX1, canvY1, null);
                if (i == 0) {
                    canvas.drawBitmap(bitmap_square_1, canvX / 5, canvY1, null);
                    printText(canvX / 5 + 3 * razmer / 2, canvY1 + sizeText, 1, "LEVEL 1: " + progressLevel1 + " %", canvas);
                }
                if (i == 1) {
                    canvas.drawBitmap(bitmap_square_2, canvX / 5, canvY1, null);
                    printText(canvX / 5 + 3 * razmer / 2, canvY1 + sizeText, 1, "LEVEL 2: " + progressLevel2 + " %", canvas);
                }
                if (i == 2) {
                    canvas.drawBitmap(bitmap_square_3, canvX / 5, canvY1, null);
                    printText(canvX / 5 + 3 * razmer / 2, canvY1 + sizeText, 1, "LEVEL 3: " + progressLevel3 + " %", canvas);
                }
                if (i == 3) {
                    canvas.drawBitmap(bitmap_square_4, canvX / 5, canvY1, null);
                    printText(canvX / 5 + 3 * razmer / 2, canvY1 + sizeText, 1, "LEVEL 4: " + progressLevel4 + " %", canvas);
                }
                if (i == 4) {
                    canvas.drawBitmap(bitmap_square_5, canvX / 5, canvY1, null);
                    printText(canvX / 5 + 3 * razmer / 2, canvY1 + sizeText, 1, "LEVEL 5: " + progressLevel5 + " %", canvas);
                }
                if (i == 5) {
                    canvas.drawBitmap(bitmap_star_1, canvX / 5, canvY1, null);
                    printText(canvX / 5 + 3 * razmer / 2, canvY1 + sizeText, 1, "STARS: " + stars, canvas);
                }
                if (i == 6) {
                    canvas.drawBitmap(bitmap_lifes, canvX / 5, canvY1, null);
                    printText(canvX / 5 + 3 * razmer / 2, canvY1 + sizeText, 1, "HP: " + lives, canvas);
                }
                canvY1 = canvY1 + razmer + canvY / 40;

            }
        }
        if (action == 5) {
            if(!isAds) {
                isAds = true;
                rndAds = rand.nextInt(25) + 10;
                requestNewInterstitial();
            }
            p.setTextSize(canvX / 15);
            sizeText = canvX / 15;
            // Stars on this screen are canvX / 30 wide, so a row of five spans canvX / 6, the
            // width of one grid square.
            if (isFirstStartAction5) {
                loadRewardedVideoAd();
                isFirstStartAction5 = false;
                bitmap_star_0 = Bitmap.createScaledBitmap(bitmap_star_0, (int) (canvX / 30), (int) (canvX / 30), true);
                bitmap_star_1 = Bitmap.createScaledBitmap(bitmap_star_1, (int) (canvX / 30), (int) (canvX / 30), true);

                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) (canvY / 13), (int) (canvY / 13), true);
                bitmap_forward = Bitmap.createScaledBitmap(bitmap_forward, (int) (canvY / 13), (int) (canvY / 13), true);

                bitmap_square_1 = Bitmap.createScaledBitmap(bitmap_square_1, (int) (canvX / 6), (int) (canvX / 6), true);
                bitmap_square_2 = Bitmap.createScaledBitmap(bitmap_square_2, (int) (canvX / 6), (int) (canvX / 6), true);
                bitmap_square_3 = Bitmap.createScaledBitmap(bitmap_square_3, (int) (canvX / 6), (int) (canvX / 6), true);
                bitmap_square_4 = Bitmap.createScaledBitmap(bitmap_square_4, (int) (canvX / 6), (int) (canvX / 6), true);
                bitmap_square_5 = Bitmap.createScaledBitmap(bitmap_square_5, (int) (canvX / 6), (int) (canvX / 6), true);

                // Refreshes the unlock flags from the current digits before the lock overlays are
                // drawn.
                isLock();
            }

            bitmap_fon = bitmap_fon_levels;
            canvas.drawBitmap(bitmap_fon, 0, 0, null);
            canvas.drawBitmap(bitmap_exit, 30, 10 + canvY / 20 - canvY / 26, null);
            // The forward button mirrors exit at the top right; its touch area runs from canvX -
            // 30 - canvY / 13 to the right edge.
            canvas.drawBitmap(bitmap_forward, canvX - canvY / 13 - 30, 10 + canvY / 20 - canvY / 26, null);

            // Squares are canvX / 6 with canvX / 36 gaps and margins, and 5 * 6 / 36 + 6 / 36
            // fills the width exactly. At 1080 x 1920 the columns start at 30, 240, 450, 660 and
            // 870, and the rows at 264, 474, 684 and 894.
            canvX1 = canvX / 36;
            canvY1 = canvX / 5 + canvY / 40;

            // levelOnLevel runs 1 to 20 as the printed labels; counter runs 0 to 19 as the 0-based
            // sublevel passed to getStars.
            levelOnLevel = 1;
            counter = 0;
            for (int i = 0; i <= 3; i++) {
                for (int j = 0; j <= 4; j++) {
                    // The tile is picked by level alone, so every square of the grid shares it.
                    if (level == 1) {
                        bitmap_square = bitmap_square_1;
                    }
                    if (level == 2) {
                        bitmap_square = bitmap_square_2;
                    }
                    if (level == 3) {
                        bitmap_square = bitmap_square_3;
                    }
                    if (level == 4) {
                        bitmap_square = bitmap_square_4;
                    }
                    if (level == 5) {
                        bitmap_square = bitmap_square_5;
                    }
                    canvas.drawBitmap(bitmap_square, canvX1, canvY1, null);
                    // getStars leaves its sum in starsOnLevel, which drawStars reads next;
                    // levelAction 5 places the row on this square's bottom edge.
                    getStars(level, counter);
                    drawStars(level, starsOnLevel, canvX1, canvY1, canvX / 30, 5, canvas);
                    counter++;
                    // The label is centred on the square's centre: x + canvX / 12 with position 0,
                    // baseline half a text height below the middle.
                    printText(canvX1 + canvX / 12, canvY1 + canvX / 12 + sizeText / 2, 0, "" + levelOnLevel, canvas);
                    // A locked level draws the lock over every square; level 1 has no lock flag.
                    if (level == 2) {
                        if (isLock2) {
                            canvas.drawBitmap(bitmap_lock, canvX1, canvY1, null);
                        }
                    }
                    if (level == 3) {
                        if (isLock3) {
                            canvas.drawBitmap(bitmap_lock, canvX1, canvY1, null);
                        }
                    }
                    if (level == 4) {
                        if (isLock4) {
                            canvas.drawBitmap(bitmap_lock, canvX1, canvY1, null);
                        }
                    }
                    if (level == 5) {
                        if (isLock5) {
                            canvas.drawBitmap(bitmap_lock, canvX1, canvY1, null);
                        }
                    }

                    // The column bounds are rewritten with the same values on each row and the row
                    // bounds once per row. onTouchEvent reads X1, X2, Y1 and Y2 to find the tapped
                    // square, so it relies on the grid having been drawn at least once.
                    X1[j] = canvX1;
                    X2[j] = canvX1 + canvX / 6;
                    canvX1 = canvX1 + canvX / 6 + canvX / 36;
                    levelOnLevel++;
                }
                Y1[i] = canvY1;
                Y2[i] = canvY1 + canvX / 6;
                canvX1 = canvX / 36;
                canvY1 = canvY1 + canvX / 6 + canvX / 36;
            }
            // Level title centred at the top, baseline canvX / 10 + sizeText / 2.
            printText(canvX / 2, canvX / 10 + sizeText / 2, 0, "LEVEL " + level, canvas);
        }
        if (action == 10) {
            if(!isAds) {
                isAds = true;
                rndAds = rand.nextInt(25) + 10;
                requestNewInterstitial();
            }
            // Game over is re-derived from lives on every pass. Once lives is above 0 again,
            // isLivesPlus is re-armed so a later game over can again restore lives.
            if (lives == 0) {
                isGameOver = true;
            } else {
                isGameOver = false;
                isLivesPlus = true;
            }

            // Set on each entry from the grid; these sizes differ from the ones other screens
            // scale the same bitmaps to.
            if (isFirstStartAction10) {
                isFirstStartAction10 = false;
                nextFill = true;

                // Star size for a row of five across the top bar: (canvX - 30 - 2 * canvY / 13)
                // cast to int, then integer-divided by 5. At 1080 x 1920 that is (int) 754.6 =
                // 754, and 754 / 5 = 150 px.
                bitmap_star_0 = Bitmap.createScaledBitmap(bitmap_star_0, (int) (canvX - 30 - 2 * canvY / 13) / 5, (int) (canvX - 30 - 2 * canvY / 13) / 5, true);
                bitmap_star_1 = Bitmap.createScaledBitmap(bitmap_star_1, (int) (canvX - 30 - 2 * canvY / 13) / 5, (int) (canvX - 30 - 2 * canvY / 13) / 5, true);
                bitmap_lifes = Bitmap.createScaledBitmap(bitmap_lifes, (int) (canvY / 13), (int) (canvY / 13), true);
                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) (canvY / 13), (int) (canvY / 13), true);
                bitmap_forward = Bitmap.createScaledBitmap(bitmap_forward, (int) (canvY / 13), (int) (canvY / 13), true);
                bitmap_reward = Bitmap.createScaledBitmap(bitmap_reward, (int) (canvY / 13), (int) (canvY / 13), true);
                // The game-over image is canvX - 20 by 4 * canvY / 5 + 10 and is drawn at y canvY
                // / 10, so it spans both pictures and the 10 px gap: 192 to 1738 at canvY 1920.
                bitmap_gameover = Bitmap.createScaledBitmap(bitmap_gameover, (int) (canvX - 20), (int) (4 * canvY / 5) + 10, true);

                // The marker is canvY / 10 square; the marker positions below subtract canvY / 20
                // to centre it.
                bitmap_find = Bitmap.createScaledBitmap(bitmap_find, (int) (canvY / 10), (int) (canvY / 10), true);

                bitmap_wood_top = Bitmap.createScaledBitmap(bitmap_wood_top, (int) (canvX - 20), (int) (canvY / 10), true);
                bitmap_wood_bottom = Bitmap.createScaledBitmap(bitmap_wood_bottom, (int) (canvX - 20), (int) (canvY / 10), true);

            }
            // Each picture is scaled to canvX - 20 by 2 * canvY / 5, the size the DRAW_X and
            // DRAW_Y factors assume. The flag limits this to once per pair; each path that calls
            // getLevelDraw also clears it so the new pair gets scaled here.
            if (!isLevelCreated) {
                    bitmap_level_top = Bitmap.createScaledBitmap(bitmap_level_top, (int) (canvX - 20), (int) (2 * canvY / 5), true);
                    bitmap_level_bottom = Bitmap.createScaledBitmap(bitmap_level_bottom, (int) (canvX - 20), (int) (2 * canvY / 5), true);
                    isLevelCreated = true;
            }

            // Logs one SELECT_CONTENT event with the star total as SCORE and lives as CURRENCY.
            // nextFill is set only on entry from the grid and on forward, so this runs once per
            // sublevel shown.
            if(nextFill) {
                nextFill = false;
                bundle.putInt(FirebaseAnalytics.Param.SCORE, stars);
                bundle.putInt(FirebaseAnalytics.Param.CURRENCY, lives);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }

            // Paints the whole canvas black. This leaves p black, which is why each printText call
            // sets its own colour.
            p.setColor(Color.argb(255, 0, 0, 0));
            p.setStyle(Paint.Style.FILL);
            canvas.drawPaint(p);
            canvas.drawBitmap(bitmap_wood_top, 10, 10, null);
            canvas.drawBitmap(bitmap_wood_bottom, 10, canvY - canvY / 10 - 10, null);
            canvas.drawBitmap(bitmap_exit, 30, 10 + canvY / 20 - canvY / 26, null);
            canvas.drawBitmap(bitmap_forward, canvX - canvY / 13 - 30, 10 + canvY / 20 - canvY / 26, null);
            // levelInLevel is 1-based here; getStars takes the 0-based sublevel.
            getStars(level, levelInLevel - 1);

            // The star row starts at 20 + canvY / 13, just right of the exit button, uses the slot
            // size the star bitmaps were scaled to, and levelAction 10 puts its top at y 10.
            drawStars(level, starsOnLevel, 10 + (10 + canvY / 13), 10, (int) (canvX - 30 - 2 * canvY / 13) / 5, 10, canvas);

            // Top picture from canvY / 10 and bottom picture 10 px below it; at canvY 1920 they
            // span 192 to 960 and 970 to 1738.
            canvas.drawBitmap(bitmap_level_top, 10, canvY / 10, null);
            canvas.drawBitmap(bitmap_level_bottom, 10, (canvY / 10) + 10 + 2 * canvY / 5, null);

            // Lives icon at the bottom left, with the count printed beside it on a baseline 20 px
            // above the bottom edge.
            canvas.drawBitmap(bitmap_lifes, 30, canvY - 10 - canvY / 10 + canvY / 20 - canvY / 26, null);
            p.setTextSize(canvY / 26);
            sizeText = canvY / 26;
            printText(30 + canvY / 13, canvY - 20, 1, "X " + lives, canvas);

            // Each found difference gets a marker centred on its rectangle in both pictures. Level
            // 1, sublevel 1 at 1080 x 1920: x centre 492.5 * 1060 / 600 = 870.1, minus 96 gives
            // 774.1; y centre 78 * 768 / 410 = 146.1, plus 192 minus 96 gives 242.1; the bottom
            // copy sits at 10 + 242.1 + 768 = 1020.1.
            if (isFind1) {
                float x1_top = 0, y1_top = 0, y1_bottom = 0;
                if (level == 1) {
                    x1_top = (level1_X1_1[levelInLevel - 1] + (level1_X1_2[levelInLevel - 1] - level1_X1_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y1_top = (level1_Y1_1[levelInLevel - 1] + (level1_Y1_2[levelInLevel - 1] - level1_Y1_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y1_bottom = 10 + y1_top + 2 * canvY / 5;
                }

                if (level == 2) {
                    x1_top = (level2_X1_1[levelInLevel - 1] + (level2_X1_2[levelInLevel - 1] - level2_X1_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y1_top = (level2_Y1_1[levelInLevel - 1] + (level2_Y1_2[levelInLevel - 1] - level2_Y1_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y1_bottom = 10 + y1_top + 2 * canvY / 5;
                }
                if (level == 3) {
                    x1_top = (level3_X1_1[levelInLevel - 1] + (level3_X1_2[levelInLevel - 1] - level3_X1_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y1_top = (level3_Y1_1[levelInLevel - 1] + (level3_Y1_2[levelInLevel - 1] - level3_Y1_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y1_bottom = 10 + y1_top + 2 * canvY / 5;
                }
                if (level == 4) {
                    x1_top = (level4_X1_1[levelInLevel - 1] + (level4_X1_2[levelInLevel - 1] - level4_X1_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y1_top = (level4_Y1_1[levelInLevel - 1] + (level4_Y1_2[levelInLevel - 1] - level4_Y1_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y1_bottom = 10 + y1_top + 2 * canvY / 5;
                }
                if (level == 5) {
                    x1_top = (level5_X1_1[levelInLevel - 1] + (level5_X1_2[levelInLevel - 1] - level5_X1_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y1_top = (level5_Y1_1[levelInLevel - 1] + (level5_Y1_2[levelInLevel - 1] - level5_Y1_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y1_bottom = 10 + y1_top + 2 * canvY / 5;
                }
                // drawFind puts the same marker at the same x in both pictures.
                drawFind(x1_top, y1_top, y1_bottom, canvas);
            }
            // Only levels 2 and up have a second difference, and isFind2 is set only by a hit on
            // one.
            if (isFind2) {
                float x2_top = 0, y2_top = 0, y2_bottom = 0;
                if (level == 2) {
                    x2_top = (level2_X2_1[levelInLevel - 1] + (level2_X2_2[levelInLevel - 1] - level2_X2_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y2_top = (level2_Y2_1[levelInLevel - 1] + (level2_Y2_2[levelInLevel - 1] - level2_Y2_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y2_bottom = 10 + y2_top + 2 * canvY / 5;
                }
                if (level == 3) {
                    x2_top = (level3_X2_1[levelInLevel - 1] + (level3_X2_2[levelInLevel - 1] - level3_X2_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y2_top = (level3_Y2_1[levelInLevel - 1] + (level3_Y2_2[levelInLevel - 1] - level3_Y2_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y2_bottom = 10 + y2_top + 2 * canvY / 5;
                }
                if (level == 4) {
                    x2_top = (level4_X2_1[levelInLevel - 1] + (level4_X2_2[levelInLevel - 1] - level4_X2_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y2_top = (level4_Y2_1[levelInLevel - 1] + (level4_Y2_2[levelInLevel - 1] - level4_Y2_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y2_bottom = 10 + y2_top + 2 * canvY / 5;
                }
                if (level == 5) {
                    x2_top = (level5_X2_1[levelInLevel - 1] + (level5_X2_2[levelInLevel - 1] - level5_X2_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y2_top = (level5_Y2_1[levelInLevel - 1] + (level5_Y2_2[levelInLevel - 1] - level5_Y2_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y2_bottom = 10 + y2_top + 2 * canvY / 5;
                }
                drawFind(x2_top, y2_top, y2_bottom, canvas);
            }
            // The third difference exists from level 3 on.
            if (isFind3) {
                float x3_top = 0, y3_top = 0, y3_bottom = 0;
                if (level == 3) {
                    x3_top = (level3_X3_1[levelInLevel - 1] + (level3_X3_2[levelInLevel - 1] - level3_X3_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y3_top = (level3_Y3_1[levelInLevel - 1] + (level3_Y3_2[levelInLevel - 1] - level3_Y3_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y3_bottom = 10 + y3_top + 2 * canvY / 5;
                }
                if (level == 4) {
                    x3_top = (level4_X3_1[levelInLevel - 1] + (level4_X3_2[levelInLevel - 1] - level4_X3_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y3_top = (level4_Y3_1[levelInLevel - 1] + (level4_Y3_2[levelInLevel - 1] - level4_Y3_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y3_bottom = 10 + y3_top + 2 * canvY / 5;
                }
                if (level == 5) {
                    x3_top = (level5_X3_1[levelInLevel - 1] + (level5_X3_2[levelInLevel - 1] - level5_X3_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y3_top = (level5_Y3_1[levelInLevel - 1] + (level5_Y3_2[levelInLevel - 1] - level5_Y3_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y3_bottom = 10 + y3_top + 2 * canvY / 5;
                }
                drawFind(x3_top, y3_top, y3_bottom, canvas);
            }
            // The fourth difference exists in levels 4 and 5.
            if (isFind4) {
                float x4_top = 0, y4_top = 0, y4_bottom = 0;
                if (level == 4) {
                    x4_top = (level4_X4_1[levelInLevel - 1] + (level4_X4_2[levelInLevel - 1] - level4_X4_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y4_top = (level4_Y4_1[levelInLevel - 1] + (level4_Y4_2[levelInLevel - 1] - level4_Y4_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y4_bottom = 10 + y4_top + 2 * canvY / 5;
                }
                if (level == 5) {
                    x4_top = (level5_X4_1[levelInLevel - 1] + (level5_X4_2[levelInLevel - 1] - level5_X4_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y4_top = (level5_Y4_1[levelInLevel - 1] + (level5_Y4_2[levelInLevel - 1] - level5_Y4_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y4_bottom = 10 + y4_top + 2 * canvY / 5;
                }
                drawFind(x4_top, y4_top, y4_bottom, canvas);
            }
            // Only level 5 has a fifth difference.
            if (isFind5) {
                float x5_top = 0, y5_top = 0, y5_bottom = 0;
                if (level == 5) {
                    x5_top = (level5_X5_1[levelInLevel - 1] + (level5_X5_2[levelInLevel - 1] - level5_X5_1[levelInLevel - 1]) / 2) * (canvX - 20) / DRAW_X - canvY / 20;
                    y5_top = (level5_Y5_1[levelInLevel - 1] + (level5_Y5_2[levelInLevel - 1] - level5_Y5_1[levelInLevel - 1]) / 2) * (2 * canvY / 5) / DRAW_Y + canvY / 10 - canvY / 20;
                    y5_bottom = 10 + y5_top + 2 * canvY / 5;
                }
                drawFind(x5_top, y5_top, y5_bottom, canvas);
            }

            // Drawn over both pictures while lives is 0; onTouchEvent ignores forward and picture
            // taps while isGameOver holds.
            if (isGameOver) {
                p.setTextSize(canvY / 10);
                sizeText = canvY / 10;
                // Keeps a rewarded video loading so the reward button can appear.
                if (!mRewardedVideoAd.isLoaded()) {
                    loadRewardedVideoAd();
                }
                canvas.drawBitmap(bitmap_gameover, 10, canvY / 10, null);
                // timeToWait is refreshed by the half-second runnable below; integer division
                // turns 299999 ms into 299.
                printText(canvX / 2, canvY / 2, 0, "" + (timeToWait / ONE_SECOND), canvas);
                // The reward button is drawn only while an ad is loaded, and onTouchEvent tests
                // its area only while isGameOver holds.
                if (mRewardedVideoAd.isLoaded()) {
                    canvas.drawBitmap(bitmap_reward, canvX - canvY / 13 - 30, canvY - 10 - canvY / 10 + canvY / 20 - canvY / 26, null);
                }
            }

        }
        if(action ==6) {

        }

        // Each draw pass posts the next: after speedHandler milliseconds this runnable invalidates
        // the view, which calls onDraw again and posts another. The screen therefore keeps
        // redrawing and the counters keep advancing without any touch.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                DrawView.this.postInvalidate();
                if(action == 1) {
                    // Grows only while action is 1.
                    levelPlayedTime = levelPlayedTime + speedHandler;
                }
                musicHandler = musicHandler + speedHandler;
                // Adds 2 per runnable. onTouchEvent accepts a tap only when touchHandler is 10 or
                // more and then resets it to 0, so five runnables must run between accepted taps.
                touchHandler = touchHandler + speedHandler;
            }
        }, speedHandler);

        // One of these is posted on every draw pass, and each sets timeToWait to the time left
        // until gameOverEnd half a second later. Only the value while isGameOver is set matters.
        // When it reaches 0 or below, 10 lives are restored.
        Handler h1 = new Handler();
        h1.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isGameOver && isGameOverFirst) {
                }
                // With gameOverEnd set 300000 ms ahead, a run one second after game over started
                // reads 299000. If lives is 0 without a game over having been started in this
                // view, gameOverEnd is still 0, timeToWait is negative, and the lives are restored
                // on the first run.
                timeToWait = gameOverEnd - SystemClock.elapsedRealtime();
                // Many of these runnables are pending at once, one per draw pass. isLivesPlus lets
                // only the first one past the deadline add the 10 lives; onDraw re-arms it once
                // lives is above 0.
                if (timeToWait <= 0 && isGameOver && isLivesPlus) {
                    lives = lives + 10;
                    isLivesPlus = false;
                }
            }
        }, ONE_SECOND / 2);
    }

    /**
     * Recomputes the percentages of levels 1 to 4 from the digits and unlocks the next level when
     * one reaches 80 %. It only clears lock flags; the settings wipe is what sets them back.
     */
    private void isLock() {
        starsProgress(0, 20);
        progressLevel1 = progressLevel * 100 / 20;
        // 16 of 20 stars gives 80 and unlocks level 2, while 15 gives 75 and does not. Level 2
        // needs 32 of 40, level 3 needs 48 of 60, level 4 needs 64 of 80.
        if (progressLevel1 >= 80) {
            isLock2 = false;
        }
        starsProgress(20, 60);
        progressLevel2 = progressLevel * 100 / 40;
        if (progressLevel2 >= 80) {
            isLock3 = false;
        }
        starsProgress(60, 120);
        progressLevel3 = progressLevel * 100 / 60;
        if (progressLevel3 >= 80) {
            isLock4 = false;
        }
        starsProgress(120, 200);
        progressLevel4 = progressLevel * 100 / 80;
        if (progressLevel4 >= 80) {
            isLock5 = false;
        }

    }

    /**
     * Takes the marker's top-left corner; the bottom copy differs only in y, which callers compute
     * as 10 + y_top + 2 * canvY / 5.
     */
    private void drawFind(float x_top, float y_top, float y_bottom, Canvas canvas) {
        canvas.drawBitmap(bitmap_find, x_top, y_top, null);
        canvas.drawBitmap(bitmap_find, x_top, y_bottom, null);
    }


    /**
     * Draws white text at a baseline. position 0 centres it on canvX1, 1 starts it there, 2 shifts
     * it right by half its width. The width is measured with p as currently set, so the text size
     * must be set before the call.
     */
    private void printText(float canvX1, float canvY1, int position, String text, Canvas canvas) {
        // delete clamps its end to the length, so this empties the builder whenever the previous
        // text held 40 characters or fewer.
        sb.delete(0, 40);
        widthText = p.measureText(text);
        if (position == 0) {
            canvX1 = canvX1 - widthText / 2;
        }
        if (position == 2) {
            canvX1 = canvX1 + widthText / 2;
        }
        // The colour is set here because earlier draws on the same pass, such as the black fill on
        // the play screen, leave p in another colour.
        p.setColor(Color.argb(255, 255, 255, 255));
        p.setStyle(Paint.Style.FILL);
        sb.append(text);
        canvas.drawText(sb.toString(), canvX1, canvY1, p);
    }

    /**
     * Variant with full-width offsets: position 0 ends the text at canvX1, and 2 starts it one
     * width to the right. color 0 is white and 1 red; any other value keeps p's current colour.
     */
    private void printText(float canvX1, float canvY1, int position, int color, String text, Canvas canvas) {
        sb.delete(0, 40);
        widthText = p.measureText(text);
        if (position == 0) {
            canvX1 = canvX1 - widthText;
        }
        if (position == 2) {
            canvX1 = canvX1 + widthText;
        }
        if (color == 0) {
            p.setColor(Color.argb(255, 255, 255, 255));
        }
        if (color == 1) {
            p.setColor(Color.argb(255, 255, 0, 0));
        }
        p.setStyle(Paint.Style.FILL);
        sb.append(text);
        canvas.drawText(sb.toString(), canvX1, canvY1, p);
    }

    /**
     * Returns, and stores in starsOnLevel, the stars earned on one sublevel: the sum of its level
     * digits, which start at base + levelOnLevel * level. Level 2 with 0-based sublevel 3 sums
     * indexes 26 and 27.
     */
    private int getStars(int level, int levelOnLevel) {
        starsOnLevel = 0;
        int pos1 = 0, pos2 = 0;

        // pos1 is the level's base offset, 10 * level * (level - 1), giving 0, 20, 60, 120 and
        // 200; pos2 ends the block at base + 20 * level.
        if (level == 1) {
            pos1 = 0;
            pos2 = 20;
        }
        if (level == 2) {
            pos1 = 20;
            pos2 = 60;
        }
        if (level == 3) {
            pos1 = 60;
            pos2 = 120;
        }
        if (level == 4) {
            pos1 = 120;
            pos2 = 200;
        }
        if (level == 5) {
            pos1 = 200;
            pos2 = 300;
        }
        // Digits are parsed into starsArrayInt only while starsFl is false; it is set below, so
        // callers clear it after changing starsOnLevels or switching level to force a reload. The
        // grid's 20 calls per pass parse at most once.
        if (!starsFl) {
            for (int i = pos1; i < pos2; i++) {
                starsArrayStr[i] = String.valueOf(starsOnLevels.charAt(i));
                starsArrayInt[i] = Integer.parseInt(starsArrayStr[i]);
            }
        }
        // Adds level consecutive digits, one per difference of the sublevel.
        for (int k = 0; k < level; k++) {
            starsOnLevel = starsOnLevel + starsArrayInt[levelOnLevel * level + pos1 + k];
        }
        // Set after every call, so only a caller clearing it brings fresh parsing.
        starsFl = true;
        return starsOnLevel;
    }


    /**
     * Re-parses digits pos1 to pos2 - 1 into the arrays and totals them into progressLevel, which
     * is also returned. starsProgress(20, 60) covers level 2's 40 digits; with 30 of them set the
     * total is 30, shown as 75 %.
     */
    private int starsProgress(int pos1, int pos2) {
        progressLevel = 0;

        // Overwrites the parsed arrays for this range even when starsFl is set, so getStars reads
        // the refreshed values afterwards.
        for (int i = pos1; i < pos2; i++) {
            starsArrayStr[i] = String.valueOf(starsOnLevels.charAt(i));
            starsArrayInt[i] = Integer.parseInt(starsArrayStr[i]);
            progressLevel = progressLevel + starsArrayInt[i];
        }
        return progressLevel;
    }


    /**
     * Returns true when the star for difference (1-based) of sublevel levelOnLevel (0-based)
     * is already saved. The result is also stored in isThatStar, which the caller reads.
     */
    private boolean isThatStr(int level, int levelOnLevel, int difference) {
        // Same base offsets as getStars and findNewStar.
        int pos1 = 0;

        if (level == 1) {
            pos1 = 0;
        }
        if (level == 2) {
            pos1 = 20;
        }
        if (level == 3) {
            pos1 = 60;
        }
        if (level == 4) {
            pos1 = 120;
        }
        if (level == 5) {
            pos1 = 200;
        }
        // Index of one difference's digit: level 4, 0-based sublevel 6, difference 3 is 120 + 24 +
        // 2 = 146. A digit of 1 means it was already found.
        int thatStar = Integer.parseInt(String.valueOf(starsOnLevels.charAt(levelOnLevel * level + pos1 + (difference - 1))));
        // The digit and the result are printed to standard output on every call.
        System.out.println(thatStar);
        if (thatStar == 1) {
            isThatStar = true;
        } else {
            isThatStar = false;
        }
        System.out.println(isThatStar);

        return isThatStar;
    }

    /**
     * Draws level stars for one sublevel, starsOnLevel of them full and the rest empty, on a row
     * of five slots of width sizeStar starting at canvX1. Odd counts use the whole-slot positions
     * canvX1 to canvX5 and even counts the half-shifted canvX6 to canvX9, so each row is centred
     * on the five-slot span.
     */
    private void drawStars(int level, int starsOnLevel, float canvX1, float canvY1, float sizeStar, int levelAction, Canvas canvas) {
        float canvX2 = canvX1 + sizeStar;
        float canvX3 = canvX2 + sizeStar;
        float canvX4 = canvX3 + sizeStar;
        float canvX5 = canvX4 + sizeStar;

        // With canvX1 30 and sizeStar 36 the slots sit at 30, 66, 102, 138 and 174 and the shifted
        // ones at 48, 84, 120 and 156. A level 2 row then spans 84 to 156, centred on 120 like the
        // full span 30 to 210.
        float canvX6 = canvX1 + sizeStar / 2;
        float canvX7 = canvX6 + sizeStar;
        float canvX8 = canvX7 + sizeStar;
        float canvX9 = canvX8 + sizeStar;

        // Any levelAction other than 5 or 10 leaves the row at y 0.
        float canvY2 = 0;

        // On the grid the row straddles the square's bottom edge: canvY1 + canvX / 6 is that edge,
        // less half a star.
        if (levelAction == 5) {
            canvY2 = canvX / 6 + canvY1 - sizeStar / 2;
        }
        if (levelAction == 10) {
            canvY2 = canvY1;
        }

        // Level 1 shows its single star full for any nonzero count, on the middle slot.
        if (level == 1) {
            if (starsOnLevel == 0) {
                canvas.drawBitmap(bitmap_star_0, canvX3, canvY2, null);
            } else {
                canvas.drawBitmap(bitmap_star_1, canvX3, canvY2, null);
            }
        }

        // For levels 2 to 5 only counts 0 to level draw anything; any other count leaves the row
        // empty.
        if (level == 2) {
            if (starsOnLevel == 0) {
                canvas.drawBitmap(bitmap_star_0, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX8, canvY2, null);
            }
            if (starsOnLevel == 1) {
                canvas.drawBitmap(bitmap_star_1, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX8, canvY2, null);
            }
            if (starsOnLevel == 2) {
                canvas.drawBitmap(bitmap_star_1, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX8, canvY2, null);
            }
        }

        // Three stars on slots 2 to 4, the middle three.
        if (level == 3) {
            if (starsOnLevel == 0) {
                canvas.drawBitmap(bitmap_star_0, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX4, canvY2, null);
            }
            if (starsOnLevel == 1) {
                canvas.drawBitmap(bitmap_star_1, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX4, canvY2, null);
            }
            if (starsOnLevel == 2) {
                canvas.drawBitmap(bitmap_star_1, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX4, canvY2, null);
            }
            if (starsOnLevel == 3) {
                canvas.drawBitmap(bitmap_star_1, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX4, canvY2, null);
            }
        }

        // Four stars on the four half-shifted slots.
        if (level == 4) {
            if (starsOnLevel == 0) {
                canvas.drawBitmap(bitmap_star_0, canvX6, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX8, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX9, canvY2, null);
            }
            if (starsOnLevel == 1) {
                canvas.drawBitmap(bitmap_star_1, canvX6, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX8, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX9, canvY2, null);
            }
            if (starsOnLevel == 2) {
                canvas.drawBitmap(bitmap_star_1, canvX6, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX8, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX9, canvY2, null);
            }
            if (starsOnLevel == 3) {
                canvas.drawBitmap(bitmap_star_1, canvX6, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX8, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX9, canvY2, null);
            }
            if (starsOnLevel == 4) {
                canvas.drawBitmap(bitmap_star_1, canvX6, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX7, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX8, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX9, canvY2, null);
            }
        }

        // Five stars fill every slot, full ones first from the left.
        if (level == 5) {
            if (starsOnLevel == 0) {
                canvas.drawBitmap(bitmap_star_0, canvX1, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX4, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX5, canvY2, null);
            }
            if (starsOnLevel == 1) {
                canvas.drawBitmap(bitmap_star_1, canvX1, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX4, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX5, canvY2, null);
            }
            if (starsOnLevel == 2) {
                canvas.drawBitmap(bitmap_star_1, canvX1, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX4, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX5, canvY2, null);
            }
            if (starsOnLevel == 3) {
                canvas.drawBitmap(bitmap_star_1, canvX1, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX4, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX5, canvY2, null);
            }
            if (starsOnLevel == 4) {
                canvas.drawBitmap(bitmap_star_1, canvX1, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX4, canvY2, null);
                canvas.drawBitmap(bitmap_star_0, canvX5, canvY2, null);
            }
            if (starsOnLevel == 5) {
                canvas.drawBitmap(bitmap_star_1, canvX1, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX2, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX3, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX4, canvY2, null);
                canvas.drawBitmap(bitmap_star_1, canvX5, canvY2, null);
            }
        }


    }

    /**
     * Plays only while music is on. sound 1 is the click and sound 2 picks one of the five bravo
     * sounds at random; other values play nothing.
     */
    public void soundPlay(int sound) {
        if (music) {
            Random rand = new Random();
            if (sound == 1) {
                // Full volume on both channels, priority 1, no loop, normal rate.
                sp.play(soundClick, 1, 1, 1, 0, 1);
            }
            if (sound == 2) {
                // nextInt(5) + 1 gives 1 to 5, one value per bravo sound.
                int rndSound = rand.nextInt(5) + 1;
                if (rndSound == 1) {
                    sp.play(soundBravo1, 1, 1, 1, 0, 1);
                }
                if (rndSound == 2) {
                    sp.play(soundBravo2, 1, 1, 1, 0, 1);
                }
                if (rndSound == 3) {
                    sp.play(soundBravo3, 1, 1, 1, 0, 1);
                }
                if (rndSound == 4) {
                    sp.play(soundBravo4, 1, 1, 1, 0, 1);
                }
                if (rndSound == 5) {
                    sp.play(soundBravo5, 1, 1, 1, 0, 1);
                }
            }

        }
    }

    /**
     * Returns a copy of str with one character replaced; position must lie within str, or the
     * array write throws ArrayIndexOutOfBoundsException.
     */
    public String changeCharInPosition(int position, char ch, String str){
        char[] charArray = str.toCharArray();
        charArray[position] = ch;
        return new String(charArray);
    }

    /**
     * Each overload opens the default preferences and writes one key. apply() updates the
     * in-memory preferences at once and writes to disk in the background, so no result or failure
     * reaches the caller.
     */
    public void SharedPref(String name, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }
    public void SharedPref(String name, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        editor.apply();
    }
    public void SharedPref(String name, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    /**
     * Decodes the top and bottom pictures of sublevel (1 to 20) of level into slot sublevel - 1,
     * then makes them current.
     */
    public void getLevelDraw(int level, int sublevel) {
        // Each level block has the same shape: sublevel n decodes that sublevel's two resources
        // into slot n - 1 at full size, and onDraw scales them once isLevelCreated is false.
        if (level == 1) {
            if (sublevel == 1) {
                level_top_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_01_1);
                level_bottom_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_01_2);
            }
            if (sublevel == 2) {
                level_top_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_02_1);
                level_bottom_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_02_2);
            }
            if (sublevel == 3) {
                level_top_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_03_1);
                level_bottom_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_03_2);
            }
            if (sublevel == 4) {
                level_top_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_04_1);
                level_bottom_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_04_2);
            }
            if (sublevel == 5) {
                level_top_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_05_1);
                level_bottom_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_05_2);
            }
            if (sublevel == 6) {
                level_top_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_06_1);
                level_bottom_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_06_2);
            }
            if (sublevel == 7) {
                level_top_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_07_1);
                level_bottom_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_07_2);
            }
            if (sublevel == 8) {
                level_top_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_08_1);
                level_bottom_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_08_2);
            }
            if (sublevel == 9) {
                level_top_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_09_1);
                level_bottom_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_09_2);
            }
            if (sublevel == 10) {
                level_top_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_10_1);
                level_bottom_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_10_2);
            }
            if (sublevel == 11) {
                level_top_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_11_1);
                level_bottom_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_11_2);
            }
            if (sublevel == 12) {
                level_top_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_12_1);
                level_bottom_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_12_2);
            }
            if (sublevel == 13) {
                level_top_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_13_1);
                level_bottom_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_13_2);
            }
            if (sublevel == 14) {
                level_top_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_14_1);
                level_bottom_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_14_2);
            }
            if (sublevel == 15) {
                level_top_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_15_1);
                level_bottom_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_15_2);
            }
            if (sublevel == 16) {
                level_top_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_16_1);
                level_bottom_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_16_2);
            }
            if (sublevel == 17) {
                level_top_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_17_1);
                level_bottom_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_17_2);
            }
            if (sublevel == 18) {
                level_top_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_18_1);
                level_bottom_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_18_2);
            }
            if (sublevel == 19) {
                level_top_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_19_1);
                level_bottom_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_19_2);
            }
            if (sublevel == 20) {
                level_top_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_20_1);
                level_bottom_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level1_20_2);
            }
        }
        // Level 2 reuses the same 20 slots, replacing whatever another level left in them.
        if (level == 2) {
            if (sublevel == 1) {
                level_top_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_01_1);
                level_bottom_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_01_2);
            }
            if (sublevel == 2) {
                level_top_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_02_1);
                level_bottom_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_02_2);
            }
            if (sublevel == 3) {
                level_top_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_03_1);
                level_bottom_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_03_2);
            }
            if (sublevel == 4) {
                level_top_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_04_1);
                level_bottom_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_04_2);
            }
            if (sublevel == 5) {
                level_top_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_05_1);
                level_bottom_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_05_2);
            }
            if (sublevel == 6) {
                level_top_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_06_1);
                level_bottom_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_06_2);
            }
            if (sublevel == 7) {
                level_top_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_07_1);
                level_bottom_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_07_2);
            }
            if (sublevel == 8) {
                level_top_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_08_1);
                level_bottom_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_08_2);
            }
            if (sublevel == 9) {
                level_top_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_09_1);
                level_bottom_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_09_2);
            }
            if (sublevel == 10) {
                level_top_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_10_1);
                level_bottom_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_10_2);
            }
            if (sublevel == 11) {
                level_top_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_11_1);
                level_bottom_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_11_2);
            }
            if (sublevel == 12) {
                level_top_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_12_1);
                level_bottom_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_12_2);
            }
            if (sublevel == 13) {
                level_top_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_13_1);
                level_bottom_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_13_2);
            }
            if (sublevel == 14) {
                level_top_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_14_1);
                level_bottom_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_14_2);
            }
            if (sublevel == 15) {
                level_top_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_15_1);
                level_bottom_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_15_2);
            }
            if (sublevel == 16) {
                level_top_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_16_1);
                level_bottom_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_16_2);
            }
            if (sublevel == 17) {
                level_top_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_17_1);
                level_bottom_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_17_2);
            }
            if (sublevel == 18) {
                level_top_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_18_1);
                level_bottom_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_18_2);
            }
            if (sublevel == 19) {
                level_top_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_19_1);
                level_bottom_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_19_2);
            }
            if (sublevel == 20) {
                level_top_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_20_1);
                level_bottom_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level2_20_2);
            }
        }
        // Level 3 follows the same slot scheme.
        if (level == 3) {
            if (sublevel == 1) {
                level_top_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_01_1);
                level_bottom_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_01_2);
            }
            if (sublevel == 2) {
                level_top_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_02_1);
                level_bottom_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_02_2);
            }
            if (sublevel == 3) {
                level_top_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_03_1);
                level_bottom_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_03_2);
            }
            if (sublevel == 4) {
                level_top_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_04_1);
                level_bottom_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_04_2);
            }
            if (sublevel == 5) {
                level_top_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_05_1);
                level_bottom_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_05_2);
            }
            if (sublevel == 6) {
                level_top_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_06_1);
                level_bottom_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_06_2);
            }
            if (sublevel == 7) {
                level_top_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_07_1);
                level_bottom_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_07_2);
            }
            if (sublevel == 8) {
                level_top_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_08_1);
                level_bottom_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_08_2);
            }
            if (sublevel == 9) {
                level_top_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_09_1);
                level_bottom_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_09_2);
            }
            if (sublevel == 10) {
                level_top_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_10_1);
                level_bottom_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_10_2);
            }
            if (sublevel == 11) {
                level_top_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_11_1);
                level_bottom_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_11_2);
            }
            if (sublevel == 12) {
                level_top_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_12_1);
                level_bottom_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_12_2);
            }
            if (sublevel == 13) {
                level_top_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_13_1);
                level_bottom_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_13_2);
            }
            if (sublevel == 14) {
                level_top_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_14_1);
                level_bottom_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_14_2);
            }
            if (sublevel == 15) {
                level_top_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_15_1);
                level_bottom_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_15_2);
            }
            if (sublevel == 16) {
                level_top_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_16_1);
                level_bottom_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_16_2);
            }
            if (sublevel == 17) {
                level_top_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_17_1);
                level_bottom_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_17_2);
            }
            if (sublevel == 18) {
                level_top_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_18_1);
                level_bottom_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_18_2);
            }
            if (sublevel == 19) {
                level_top_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_19_1);
                level_bottom_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_19_2);
            }
            if (sublevel == 20) {
                level_top_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_20_1);
                level_bottom_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level3_20_2);
            }
        }
        // Level 4 follows the same slot scheme.
        if (level == 4) {
            if (sublevel == 1) {
                level_top_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_01_1);
                level_bottom_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_01_2);
            }
            if (sublevel == 2) {
                level_top_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_02_1);
                level_bottom_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_02_2);
            }
            if (sublevel == 3) {
                level_top_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_03_1);
                level_bottom_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_03_2);
            }
            if (sublevel == 4) {
                level_top_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_04_1);
                level_bottom_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_04_2);
            }
            if (sublevel == 5) {
                level_top_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_05_1);
                level_bottom_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_05_2);
            }
            if (sublevel == 6) {
                level_top_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_06_1);
                level_bottom_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_06_2);
            }
            if (sublevel == 7) {
                level_top_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_07_1);
                level_bottom_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_07_2);
            }
            if (sublevel == 8) {
                level_top_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_08_1);
                level_bottom_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_08_2);
            }
            if (sublevel == 9) {
                level_top_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_09_1);
                level_bottom_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_09_2);
            }
            if (sublevel == 10) {
                level_top_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_10_1);
                level_bottom_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_10_2);
            }
            if (sublevel == 11) {
                level_top_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_11_1);
                level_bottom_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_11_2);
            }
            if (sublevel == 12) {
                level_top_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_12_1);
                level_bottom_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_12_2);
            }
            if (sublevel == 13) {
                level_top_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_13_1);
                level_bottom_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_13_2);
            }
            if (sublevel == 14) {
                level_top_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_14_1);
                level_bottom_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_14_2);
            }
            if (sublevel == 15) {
                level_top_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_15_1);
                level_bottom_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_15_2);
            }
            if (sublevel == 16) {
                level_top_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_16_1);
                level_bottom_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_16_2);
            }
            if (sublevel == 17) {
                level_top_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_17_1);
                level_bottom_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_17_2);
            }
            if (sublevel == 18) {
                level_top_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_18_1);
                level_bottom_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_18_2);
            }
            if (sublevel == 19) {
                level_top_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_19_1);
                level_bottom_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_19_2);
            }
            if (sublevel == 20) {
                level_top_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_20_1);
                level_bottom_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level4_20_2);
            }
        }
        // Level 5 follows the same slot scheme.
        if (level == 5) {
            if (sublevel == 1) {
                level_top_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_01_1);
                level_bottom_1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_01_2);
            }
            if (sublevel == 2) {
                level_top_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_02_1);
                level_bottom_1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_02_2);
            }
            if (sublevel == 3) {
                level_top_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_03_1);
                level_bottom_1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_03_2);
            }
            if (sublevel == 4) {
                level_top_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_04_1);
                level_bottom_1[3] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_04_2);
            }
            if (sublevel == 5) {
                level_top_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_05_1);
                level_bottom_1[4] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_05_2);
            }
            if (sublevel == 6) {
                level_top_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_06_1);
                level_bottom_1[5] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_06_2);
            }
            if (sublevel == 7) {
                level_top_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_07_1);
                level_bottom_1[6] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_07_2);
            }
            if (sublevel == 8) {
                level_top_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_08_1);
                level_bottom_1[7] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_08_2);
            }
            if (sublevel == 9) {
                level_top_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_09_1);
                level_bottom_1[8] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_09_2);
            }
            if (sublevel == 10) {
                level_top_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_10_1);
                level_bottom_1[9] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_10_2);
            }
            if (sublevel == 11) {
                level_top_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_11_1);
                level_bottom_1[10] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_11_2);
            }
            if (sublevel == 12) {
                level_top_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_12_1);
                level_bottom_1[11] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_12_2);
            }
            if (sublevel == 13) {
                level_top_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_13_1);
                level_bottom_1[12] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_13_2);
            }
            if (sublevel == 14) {
                level_top_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_14_1);
                level_bottom_1[13] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_14_2);
            }
            if (sublevel == 15) {
                level_top_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_15_1);
                level_bottom_1[14] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_15_2);
            }
            if (sublevel == 16) {
                level_top_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_16_1);
                level_bottom_1[15] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_16_2);
            }
            if (sublevel == 17) {
                level_top_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_17_1);
                level_bottom_1[16] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_17_2);
            }
            if (sublevel == 18) {
                level_top_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_18_1);
                level_bottom_1[17] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_18_2);
            }
            if (sublevel == 19) {
                level_top_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_19_1);
                level_bottom_1[18] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_19_2);
            }
            if (sublevel == 20) {
                level_top_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_20_1);
                level_bottom_1[19] = BitmapFactory.decodeResource(getResources(), R.drawable.level5_20_2);
            }
        }
        // Both arrays are shared by all levels and indexed by sublevel - 1. A slot holds whichever
        // level was last loaded into it. sublevel must be 1 to 20, or this index is out of
        // range. The new pair stays unscaled until onDraw sees isLevelCreated false.
        bitmap_level_top = level_top_1[sublevel - 1];
        bitmap_level_bottom = level_bottom_1[sublevel - 1];
    }


    /**
     * Handles taps for the screen in this.action. Only ACTION_DOWN changes state: each screen's
     * block runs only when touchHandler has reached 10, hit-tests touchX and touchY against the
     * layout onDraw uses, and resets touchHandler. The view is invalidated after every down, up
     * and pointer-up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This local action is the MotionEvent action; the screen state is read and written as
        // this.action in this method.
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        int pointerCount = event.getPointerCount();


        if (pointerCount > MAX_TOUCHPOINTS) {
            pointerCount = MAX_TOUCHPOINTS;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer's position is taken.
                touchX = event.getX(0);
                touchY = event.getY(0);

                // переменные для рандомных чисел
                Random rand = new Random();

                // The menu block resets touchHandler at its end, so after a switch the block for
                // the new screen below sees 0 and does not act on the same tap.
                if (this.action == 0 && touchHandler >= 10) {

                    // The three bands match the button rectangles drawn in onDraw: x canvX / 4 to
                    // 3 * canvX / 4 and, at 1080 x 1920, y 460 to 640, 700 to 880 and 940 to 1120.
                    if (touchX >= canvX / 2 - canvX / 4 && touchX <= canvX / 2 + canvX / 4 && touchY >= canvY / 3 - (canvX / 2) / 3 && touchY <= canvY / 3 - (canvX / 2) / 3 + (canvX / 2) / 3) {
                        // Opening the grid starts with no sublevel chosen and forces the star
                        // digits and grid setup to reload.
                        this.action = 5;
                        levelInLevel = 0;
                        starsFl = false;
                        isFirstStartAction5 = true;
                        soundPlay(1);
                        interstitial();
                    }
                    if (touchX >= canvX / 2 - canvX / 4 && touchX <= canvX / 2 + canvX / 4 && touchY >= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 && touchY <= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + (canvX / 2) / 3) {
                        this.action = 1;
                        isFirstStartAction1 = true;
                        soundPlay(1);
                        interstitial();
                    }
                    // Setting isFirstStartAction2 makes the progress screen rescale its icons and
                    // recompute its percentages.
                    if (touchX >= canvX / 2 - canvX / 4 && touchX <= canvX / 2 + canvX / 4 && touchY >= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + (canvX / 2) / 3 + 60 && touchY <= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + (canvX / 2) / 3 + 60 + (canvX / 2) / 3) {
                        this.action = 2;
                        soundPlay(1);
                        isFirstStartAction2 = true;
                        interstitial();
                    }
                    touchHandler = 0;
                }
                if (this.action == 1 && touchHandler >= 10) {
                    if (touchX >= 0 && touchX <= canvY / 13 + 30 && touchY >= 0 && touchY <= canvY / 13 + 10) {
                        // ВЫХОД из НАСТРОЕК
                        this.action = 0;
                        // Leaving settings discards a partly counted reset and makes the menu and
                        // grid redo their setup, so progress changed by a wipe is shown.
                        reset = 9;
                        isReset = false;
                        isFirstStartGame = true;
                        isFirstStartAction5 = true;
                        soundPlay(1);
                        interstitial();
                    }
                    if (touchX >= canvX / 5 && touchX <= canvX / 5 + canvX / 5 && touchY >= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 && touchY <= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + canvX / 5) {
                        //ЗВУК
                        if (music) {
                            music = false;
                            // musicHandler restarts at 0 on each toggle, and MUSIC is saved at
                            // once.
                            musicHandler = 0;
                            SharedPref("MUSIC", false);
                        } else {
                            music = true;
                            musicHandler = 0;
                            SharedPref("MUSIC", true);
                        }
                        soundPlay(1);
                    }
                    // Each tap counts reset down by one and shows the countdown; the wipe itself
                    // runs in onDraw when reset reaches 0.
                    if (touchX >= canvX / 5 && touchX <= canvX / 5 + canvX / 5 && touchY >= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + 60 + (canvX / 2) / 3 && touchY <= (canvY / 3) - (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + 60 + (canvX / 2) / 3 + canvX / 5) {
                        //СБРОС
                        isReset = true;
                        reset--;
                        soundPlay(1);
                    }
                    // Reset after any settings tap, hit or miss, so the next tap waits for five
                    // more runnables.
                    touchHandler = 0;
                }

                // The progress screen has only an exit button. This block does not reset
                // touchHandler, but the blocks after it need action 5 or 10, so the switch to 0
                // does not fall through.
                if (this.action == 2 && touchHandler >= 10) {
                    if (touchX >= 0 && touchX <= canvY / 13 + 30 && touchY >= 0 && touchY <= canvY / 13 + 10) {
                        this.action = 0;
                        isFirstStartSettings = true;
                        isFirstStartGame = true;
                        soundPlay(1);
                        interstitial();
                    }
                }
                // Grid taps: exit, forward and the square scan are all tested on the same tap.
                if (this.action == 5 && touchHandler >= 10) {
                    if(!mRewardedVideoAd.isLoaded()) {
                        loadRewardedVideoAd();
                    }
                    // The scan below counts up from 0, so levelInLevel ends as the 1-based number
                    // of the tapped square in row-major order.
                    levelInLevel = 0;
                    if (touchX >= 0 && touchX <= canvY / 13 + 30 && touchY >= 0 && touchY <= canvY / 13 + 10) {
                        this.action = 0;
                        isFirstStartGame = true;
                        soundPlay(1);
                        interstitial();
                    }
                    // Forward steps through levels 1 to 5 and wraps from 5 back to 1, running the
                    // interstitial check only on the wrap. starsFl is cleared so the next grid
                    // pass parses the new level's digits.
                    if (touchX >= canvX - 30 - canvY / 13 && touchX <= canvX && touchY >= 0 && touchY <= canvY / 13 + 10 && !isGameOver) {
                        level++;
                        if (level == 6) {
                            level = 1;
                            interstitial();
                        }
                        starsFl = false;
                        soundPlay(1);
                    }

                // Scans the 20 squares row by row, counting each before testing it. A tap in row
                // 2, column 2 (both 0-based), x 450 to 630 and y 684 to 864 at 1080 x 1920, ends
                // the count at 13.
                levelInLevelcheck:
                    for(int j = 0; j <= 3; j++) {
                        for (int k = 0; k <= 4; k++) {
                            levelInLevel++;
                            if (touchX >= X1[k] && touchX <= X2[k] && touchY >= Y1[j] && touchY <= Y2[j]) {

                                // A locked level's square leaves action at 5; only level 1 and
                                // unlocked levels move to play.
                                if(level == 1){
                                    this.action = 10;
                                }
                                if(level == 2 && !isLock2){
                                    this.action = 10;
                                }
                                if(level == 3 && !isLock3){
                                    this.action = 10;
                                }
                                if(level == 4 && !isLock4){
                                    this.action = 10;
                                }
                                if(level == 5 && !isLock5){
                                    this.action = 10;
                                }
                                // The pictures are decoded for any tapped square, locked or not,
                                // and isFirstStartAction10 is set for the play setup.
                                getLevelDraw(level, levelInLevel);
                                isFirstStartAction10 = true;
                                soundPlay(1);
                                // Leaves both loops at once so levelInLevel keeps the tapped
                                // square's number. With no hit the count ends at 20 and action
                                // stays 5.
                                break levelInLevelcheck;
                            }
                        }
                    }
                    // Resetting here keeps the play block below from handling this same tap after
                    // a switch to action 10.
                    touchHandler = 0;
                }
                // Play taps: exit, forward, reward and the picture area are each tested in turn.
                if (this.action == 10 && touchHandler >= 10) {
                    // Back to the grid: the markers are cleared, levelInLevel returns to 0, and
                    // isLevelCreated is cleared so the next pair gets scaled.
                    if (touchX >= 0 && touchX <= canvY / 13 + 30 && touchY >= 0 && touchY <= canvY / 13 + 10) {
                        if(!mRewardedVideoAd.isLoaded()) {
                            loadRewardedVideoAd();
                        }
                        this.action = 5;
                        levelInLevel = 0;
                        // Without this, onDraw would keep the old scaled pair and never scale the
                        // one getLevelDraw loads next.
                        isLevelCreated = false;
                        isFirstStartAction5 = true;
                        starsFl = false;
                        isFind1 = false;
                        isFind2 = false;
                        isFind3 = false;
                        isFind4 = false;
                        isFind5 = false;
                        soundPlay(1);
                        interstitial();
                    }
                    // Advances to the next sublevel unless game over is showing; the lock flags
                    // are refreshed first so crossing past sublevel 20 can use them.
                    if (touchX >= canvX - 30 - canvY / 13 && touchX <= canvX && touchY >= 0 && touchY <= canvY / 13 + 10 && !isGameOver) {
                        interstitial();
                        if(!mRewardedVideoAd.isLoaded()) {
                            loadRewardedVideoAd();
                        }
                        nextFill = true;
                        levelInLevel++;
                        // Recomputes the unlocks from the digits, including stars found on this
                        // sublevel.
                        isLock();
                        // Past sublevel 20 the game moves to sublevel 1 of the next level if it is
                        // unlocked, otherwise to sublevel 1 of the same level. Each check sets
                        // levelInLevel to 1, so at most one of these blocks acts per tap. At level
                        // 1, sublevel 20 with 16 stars in level 1, forward leads to level 2,
                        // sublevel 1.
                        if(level == 1 && levelInLevel == 21) {
                            if (isLock2) {

                            }
                            if (!isLock2) {
                                level = 2;
                            }
                            levelInLevel = 1;
                        }
                        if(level == 2 && levelInLevel == 21) {
                            if (isLock3) {

                            }
                            if (!isLock3) {
                                level = 3;
                            }
                            levelInLevel = 1;
                        }
                        if(level == 3 && levelInLevel == 21) {
                            if (isLock4) {

                            }
                            if (!isLock4) {
                                level = 4;
                            }
                            levelInLevel = 1;
                        }
                        if(level == 4 && levelInLevel == 21) {
                            if (isLock5) {

                            }
                            if (!isLock5) {
                                level = 5;
                            }
                            levelInLevel = 1;
                        }
                        // Level 5 has no lock after it; sublevel 21 wraps to level 1, sublevel 1.
                        if(level == 5 && levelInLevel == 21) {
                            level = 1;
                            levelInLevel = 1;
                        }
                        // Loads the new pair; isLevelCreated is cleared below so onDraw scales it.
                        getLevelDraw(level, levelInLevel);
                        isFind1 = false;
                        isFind2 = false;
                        isFind3 = false;
                        isFind4 = false;
                        isFind5 = false;
                        isLevelCreated = false;
                        soundPlay(1);
                    }
                    // The reward area is tested only during game over: from the icon's left and
                    // top edges to the right and bottom edges of the canvas.
                    if (isGameOver && touchX >= canvX - canvY / 13 - 30 && touchX <= canvX && touchY >= canvY - 10 - canvY / 10 + canvY / 20 - canvY / 26 && touchY <= canvY) {
                        if(mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                            // The 10 lives are added when show() is called; the next onDraw sees
                            // lives above 0 and ends game over.
                            lives = lives + 10;
                        }
                    }
                    // A tap anywhere over both pictures and the gap between them, y canvY / 10 to
                    // canvY / 10 + 4 * canvY / 5 + 10, is tested against the differences; it is
                    // ignored during game over.
                    if (touchX >= 10 && touchX <= canvX - 10 && touchY >= canvY / 10 && touchY <= (canvY / 10) + 4 * (canvY / 5) + 10 && touchHandler >= 10 && !isGameOver) {
                        kosanie = true;
                        // starsFl is cleared so the next star read parses any digit this tap sets.
                        starsFl = false;
                        touchHandler = 0;
                        // Difference n of the current sublevel becomes screen bounds x(2n - 1) to
                        // x(2n) and y(2n - 1) to y(2n) in the top picture, with a copy in the
                        // bottom picture. Bounds for differences the level does not have stay 0.
                        float x1_top = 0, x2_top = 0, x3_top = 0, x4_top = 0, x5_top = 0, x6_top = 0, x7_top = 0, x8_top = 0, x9_top = 0, x10_top = 0;
                        float y1_top = 0, y2_top = 0, y3_top = 0, y4_top = 0, y5_top = 0, y6_top = 0, y7_top = 0, y8_top = 0, y9_top = 0, y10_top = 0;
                        float y1_bottom = 0, y2_bottom = 0, y3_bottom = 0, y4_bottom = 0, y5_bottom = 0, y6_bottom = 0, y7_bottom = 0, y8_bottom = 0, y9_bottom = 0, y10_bottom = 0;
                        boolean isYTop1 = false, isYBottom1 = false, isYTop2 = false, isYBottom2 = false;
                        boolean isYTop3 = false, isYBottom3 = false, isYTop4 = false, isYBottom4 = false;
                        boolean isYTop5 = false, isYBottom5 = false;

                        if (level == 1) {
                            // Table values scale by (canvX - 20) / 600 and (2 * canvY / 5) / 410,
                            // then canvY / 10 is added to reach the top picture. Level 1, sublevel
                            // 1 at 1080 x 1920: x 438 to 547 becomes 773.8 to 966.4, and y 22 to
                            // 134 becomes 233.2 to 443.0.
                            x1_top = level1_X1_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x2_top = level1_X1_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y1_top = level1_Y1_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y2_top = level1_Y1_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            // The bottom copy is the top rectangle moved down by the picture
                            // height plus the 10 px gap: 1011.2 to 1221.0 in the example above.
                            y1_bottom = 10 + y1_top + 2 * canvY / 5;
                            y2_bottom = 10 + y2_top + 2 * canvY / 5;
                        }
                        if (level == 2) {
                            x1_top = level2_X1_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x2_top = level2_X1_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y1_top = level2_Y1_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y2_top = level2_Y1_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y1_bottom = 10 + y1_top + 2 * canvY / 5;
                            y2_bottom = 10 + y2_top + 2 * canvY / 5;
                            x3_top = level2_X2_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x4_top = level2_X2_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y3_top = level2_Y2_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y4_top = level2_Y2_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y3_bottom = 10 + y3_top + 2 * canvY / 5;
                            y4_bottom = 10 + y4_top + 2 * canvY / 5;
                        }
                        if (level == 3) {
                            x1_top = level3_X1_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x2_top = level3_X1_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y1_top = level3_Y1_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y2_top = level3_Y1_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y1_bottom = 10 + y1_top + 2 * canvY / 5;
                            y2_bottom = 10 + y2_top + 2 * canvY / 5;
                            x3_top = level3_X2_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x4_top = level3_X2_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y3_top = level3_Y2_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y4_top = level3_Y2_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y3_bottom = 10 + y3_top + 2 * canvY / 5;
                            y4_bottom = 10 + y4_top + 2 * canvY / 5;
                            x5_top = level3_X3_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x6_top = level3_X3_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y5_top = level3_Y3_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y6_top = level3_Y3_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y5_bottom = 10 + y5_top + 2 * canvY / 5;
                            y6_bottom = 10 + y6_top + 2 * canvY / 5;
                        }
                        if (level == 4) {
                            x1_top = level4_X1_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x2_top = level4_X1_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y1_top = level4_Y1_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y2_top = level4_Y1_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y1_bottom = 10 + y1_top + 2 * canvY / 5;
                            y2_bottom = 10 + y2_top + 2 * canvY / 5;
                            x3_top = level4_X2_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x4_top = level4_X2_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y3_top = level4_Y2_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y4_top = level4_Y2_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y3_bottom = 10 + y3_top + 2 * canvY / 5;
                            y4_bottom = 10 + y4_top + 2 * canvY / 5;
                            x5_top = level4_X3_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x6_top = level4_X3_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y5_top = level4_Y3_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y6_top = level4_Y3_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y5_bottom = 10 + y5_top + 2 * canvY / 5;
                            y6_bottom = 10 + y6_top + 2 * canvY / 5;
                            x7_top = level4_X4_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x8_top = level4_X4_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y7_top = level4_Y4_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y8_top = level4_Y4_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y7_bottom = 10 + y7_top + 2 * canvY / 5;
                            y8_bottom = 10 + y8_top + 2 * canvY / 5;
                        }
                        if (level == 5) {
                            x1_top = level5_X1_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x2_top = level5_X1_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y1_top = level5_Y1_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y2_top = level5_Y1_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y1_bottom = 10 + y1_top + 2 * canvY / 5;
                            y2_bottom = 10 + y2_top + 2 * canvY / 5;
                            x3_top = level5_X2_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x4_top = level5_X2_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y3_top = level5_Y2_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y4_top = level5_Y2_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y3_bottom = 10 + y3_top + 2 * canvY / 5;
                            y4_bottom = 10 + y4_top + 2 * canvY / 5;
                            x5_top = level5_X3_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x6_top = level5_X3_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y5_top = level5_Y3_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y6_top = level5_Y3_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y5_bottom = 10 + y5_top + 2 * canvY / 5;
                            y6_bottom = 10 + y6_top + 2 * canvY / 5;
                            x7_top = level5_X4_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x8_top = level5_X4_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y7_top = level5_Y4_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y8_top = level5_Y4_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y7_bottom = 10 + y7_top + 2 * canvY / 5;
                            y8_bottom = 10 + y8_top + 2 * canvY / 5;
                            x9_top = level5_X5_1[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            x10_top = level5_X5_2[levelInLevel - 1] * (canvX - 20) / DRAW_X;
                            y9_top = level5_Y5_1[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y10_top = level5_Y5_2[levelInLevel - 1] * (2 * canvY / 5) / DRAW_Y + canvY / 10;
                            y9_bottom = 10 + y9_top + 2 * canvY / 5;
                            y10_bottom = 10 + y10_top + 2 * canvY / 5;
                        }
                        // A hit in either picture counts; the top and bottom flags are combined
                        // below.
                        if (touchX >= x1_top && touchX <= x2_top && touchY >= y1_top && touchY <= y2_top) {
                            isYTop1 = true;
                        }

                        if (touchX >= x1_top && touchX <= x2_top && touchY >= y1_bottom && touchY <= y2_bottom) {
                            isYBottom1 = true;
                        }
                        // Only the differences the level has are tested: level n checks rectangles
                        // 1 to n.
                        if (level >= 2) {
                            if (touchX >= x3_top && touchX <= x4_top && touchY >= y3_top && touchY <= y4_top) {
                                isYTop2 = true;
                            }
                            if (touchX >= x3_top && touchX <= x4_top && touchY >= y3_bottom && touchY <= y4_bottom) {
                                isYBottom2 = true;
                            }
                        }
                        if (level >= 3) {
                            if (touchX >= x5_top && touchX <= x6_top && touchY >= y5_top && touchY <= y6_top) {
                                isYTop3 = true;
                            }
                            if (touchX >= x5_top && touchX <= x6_top && touchY >= y5_bottom && touchY <= y6_bottom) {
                                isYBottom3 = true;
                            }
                        }
                        if (level >= 4) {
                            if (touchX >= x7_top && touchX <= x8_top && touchY >= y7_top && touchY <= y8_top) {
                                isYTop4 = true;
                            }
                            if (touchX >= x7_top && touchX <= x8_top && touchY >= y7_bottom && touchY <= y8_bottom) {
                                isYBottom4 = true;
                            }
                        }
                        if (level >= 5) {
                            if (touchX >= x9_top && touchX <= x10_top && touchY >= y9_top && touchY <= y10_top) {
                                isYTop5 = true;
                            }
                            if (touchX >= x9_top && touchX <= x10_top && touchY >= y9_bottom && touchY <= y10_bottom) {
                                isYBottom5 = true;
                            }
                        }

                        // For each difference hit, isThatStr looks up its digit; a new one is
                        // saved through findNewStar and a repeat only clicks. The marker is shown
                        // in both cases, and a tap on overlapping rectangles handles each of them.
                        if (isYTop1 || isYBottom1) {
                            isThatStr(level, levelInLevel - 1, 1);
                            if (!isThatStar) {
                                findNewStar(1);
                            } else {
                                soundPlay(1);
                            }
                            isFind1 = true;
                            anyFind = true;
                        }
                        if (isYTop2 || isYBottom2) {
                            isThatStr(level, levelInLevel - 1, 2);
                            if (!isThatStar) {
                                findNewStar(2);
                            } else {
                                soundPlay(1);
                            }
                            anyFind = true;
                            isFind2 = true;
                        }
                        if (isYTop3 || isYBottom3) {
                            isThatStr(level, levelInLevel - 1, 3);
                            if (!isThatStar) {
                                findNewStar(3);
                            } else {
                                soundPlay(1);
                            }
                            anyFind = true;
                            isFind3 = true;
                        }
                        if (isYTop4 || isYBottom4) {
                            isThatStr(level, levelInLevel - 1, 4);
                            if (!isThatStar) {
                                findNewStar(4);
                            } else {
                                soundPlay(1);
                            }
                            anyFind = true;
                            isFind4 = true;
                        }
                        if (isYTop5 || isYBottom5) {
                            isThatStr(level, levelInLevel - 1, 5);
                            if (!isThatStar) {
                                findNewStar(5);
                            } else {
                                soundPlay(1);
                            }
                            isFind5 = true;
                            anyFind = true;
                        }
                        if (!isThatStar) {

                        }
                        // A tap in the picture area that hits no difference costs one life. lives
                        // never goes below 0 here. Reaching 0 starts game over with a wait of
                        // GAME_OVER_MS milliseconds.
                        if (!anyFind) {
                            if (lives >= 1) {
                                lives--;
                                if (lives == 0) {
                                    isGameOver = true;
                                    timeToWait = GAME_OVER_MS;
                                    gameOverEnd = SystemClock.elapsedRealtime() + GAME_OVER_MS;
                                } else {
                                    isGameOverFirst = false;
                                }
                            }
                            soundPlay(1);
                        }
                        // anyFind describes one tap, so it is cleared for the next.
                        anyFind = false;
                        // Lives are saved after every tap in the picture area, found or not;
                        // findNewStar has already added one per new star.
                        SharedPref("HP",lives);
                    }
                    touchHandler = 0;
                }

                // Requests a redraw so the change shows without waiting for the loop's next pass.
                postInvalidate();
                break;

            // No break: ACTION_UP also runs the ACTION_POINTER_UP case below.
            case MotionEvent.ACTION_UP:
                postInvalidate();

            case MotionEvent.ACTION_POINTER_UP:
                postInvalidate();
                break;

            default:
                break;
        }
        // Returning true for every event keeps the view receiving the rest of each gesture.
        return true;
    }

    /**
     * Counts calls and shows a loaded interstitial once the count has reached rndAds. With rndAds
     * 12 the ad shows on the thirteenth call since the last reset, or on the first later call
     * where one is loaded; after showing, the count restarts and isAds is cleared so onDraw draws
     * a new threshold.
     */
    private void interstitial() {
        if(adsInterstitial >= rndAds) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                requestNewInterstitial();
                isAds = false;
                adsInterstitial = 0;
            }
        }
        // Incremented after the check, so a call that shows the ad leaves the count at 1.
        adsInterstitial++;
    }

    /**
     * Marks one difference of the current sublevel as found: sets its digit to 1, saves STARSON,
     * recounts the star total from all digits, adds a life and saves STARS. Its only callers reach
     * it for digits isThatStr reported unset.
     */
    private void findNewStar(int difference) {
        // stars is rebuilt from every digit below, so it starts at 0.
        stars = 0;
        soundPlay(2);

        int pos1 = 0;

        if (level == 1) {
            pos1 = 0;
        }
        if (level == 2) {
            pos1 = 20;
        }
        if (level == 3) {
            pos1 = 60;
        }
        if (level == 4) {
            pos1 = 120;
        }
        if (level == 5) {
            pos1 = 200;
        }
        // Level 2, sublevel 5, difference 2 writes index 20 + 4 * 2 + 1 = 29.
        starsOnLevels = changeCharInPosition(pos1 + (levelInLevel - 1) * level + (difference - 1), '1', starsOnLevels);
        SharedPref("STARSON",starsOnLevels);
        // Sums digits 0 to 299, the five level blocks; starsOnLevels must hold at least 300
        // characters or charAt throws.
        for (int i = 0; i < 300; i++) {
            stars = stars + Integer.parseInt(String.valueOf(starsOnLevels.charAt(i)));
        }
        // Each new star also gives one life; the caller saves HP afterwards.
        lives ++;
        System.out.println("STARS:    " + stars);
        SharedPref("STARS",stars);
        System.out.println(starsOnLevels);
    }

    /**
     * Requests a rewarded video with a default AdRequest; callers check isLoaded() before showing
     * one.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    /**
     * Loads the next interstitial; interstitial() shows it only once isLoaded() reports true.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
