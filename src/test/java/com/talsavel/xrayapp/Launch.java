/*
 * Drives the app from a system property instead of assertions. Its output is a printed trace of
 * the visible texts, the dialog state, the latest toast and any started activity, first after
 * launch and then after each tap.
 */
package com.talsavel.xrayapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher does, with Robolectric as the host: creates, starts and resumes
 * MainActivity, then clicks each view named in -Dtaps (its R.id name; "shared" answers the last
 * started activity with RESULT_OK) and prints what the screen shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Holds the most recent intent that print found, so a later "shared" step can answer it even
     * when the steps in between started nothing.
     */
    private Intent started;

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity, "start");
        // An unset property splits into one empty string. Empty entries, such as the middle of
        // "a,,b", are skipped, so with no taps only the start trace is printed.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.equals("shared")) {
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
            } else {
                // Resolves the tap name at runtime. An unknown name gives id 0, which matches no
                // view, so performClick throws a NullPointerException.
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            }
            // Runs the work posted to the main looper, such as ad load callbacks, so the print
            // shows the screen after it has settled.
            shadowOf(Looper.getMainLooper()).idle();
            print(activity, tap);
        }
    }

    private void print(MainActivity activity, String step) {
        System.out.println("== " + step);
        printTexts(activity.getWindow().getDecorView());
        // The latest dialog may have been shown at an earlier step, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("loading dialog: " + (dialog != null && dialog.isShowing() ? "showing" : "none"));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent, so each start is printed once, and started
        // changes only when a new one occurred.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            started = next;
            System.out.println("started: " + next + " text=" + next.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    private void printTexts(View view) {
        // A hidden view skips its whole subtree, so only shown text is printed, depth first in
        // child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
