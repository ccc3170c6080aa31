/*
 * Counts calls in a separate "apprater" preferences file and shows a three-button rating dialog
 * when both thresholds are met. Each call reads the stored count and first-call time, stages the
 * new values in one editor, and applies that editor at the end. The button listeners keep a
 * reference to the same editor and write the stop flag through it later, when a button is pressed.
 */
package com.quavavo.findadifferent2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the game once it has been called 7 times and 3 days have passed since
 * the first call. It keeps its counts in its own preferences file, apart from the game's.
 */
public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms, so the wait is 3 * DAY = 259,200,000 ms, computed as
     * long because DAY is long.
     */
    private final static long DAY = 24 * 60 * 60 * 1000L;

    public static void app_launched(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once this flag is stored, calls return before counting, so the count and the timestamp
        // stop changing for good.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();

        // A missing key reads as 0, so the first call stores 1. The seventh call is the first that
        // can prompt.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no time has been stored yet, so the first call stamps the current time.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }

        // The call comes on every frame, so showing the dialog starts the wait over: one dialog
        // at a time, and Later means another wait.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= dateFirstLaunch + DAYS_UNTIL_PROMPT * DAY) {
            // Restamping here makes each shown dialog restart the three-day wait. The count stays
            // at 7 or more, so the next prompt depends only on time.
            editor.putLong("date_firstlaunch", System.currentTimeMillis());
            new AlertDialog.Builder(context)
                    .setTitle("Rate " + context.getString(R.string.app_name))
                    .setMessage("If you enjoy this game, please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // By the time a button is pressed, this editor's earlier changes were
                            // already applied. This apply stores the stop flag.
                            editor.putBoolean("dontshowagain", true).apply();
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNeutralButton("Later", null)
                    .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            editor.putBoolean("dontshowagain", true).apply();
                        }
                    })
                    .show();
        }
        // Applies the count and any new timestamp asynchronously on every call that gets this far,
        // whether or not the dialog was shown.
        editor.apply();
    }
}
