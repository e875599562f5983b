/*
 * Runs the app the way a user starts it on a phone, all inside Robolectric, and prints what the
 * user would see. `start` points StubServer at a folder, then `launch` builds the menu activity
 * and pumps the main looper until the wait dialog closes. After that it prints either the error
 * dialog or the eight button labels, and it can tap one button and pass the started intent to
 * `follow`. `waitFor` is the shared polling loop. The test class reuses these static helpers in
 * the same order: serve, launch, then tap.
 */
package com.garlarex.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlarex.live.cricket.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import tcking.github.com.giraffeplayer.GiraffePlayerActivity;

/**
 * The start, not a test (surefire's run leaves it out): runs the app as a user does on a phone, under
 * Robolectric, its host here, with the stub server serving the folder -Dsite. Prints the menu (or the
 * dialog) and, with -Dbutton=N, taps button N and prints where the tap leads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final File SAMPLE = new File("stubs/sample");
    /**
     * Maps a 1-based button number to its view id, so button 1 is index 0; any number outside 1..8
     * throws ArrayIndexOutOfBoundsException in `tap`.
     */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8};

    @Test
    public void start() throws Exception {
        // The folder must be served before the activity is built, so every request it makes during
        // launch reaches that folder.
        StubServer.serve(new File(System.getProperty("site", SAMPLE.getPath())));
        MainButtonsActivity menu = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An AlertDialog as the latest dialog means the app showed an error instead of the menu;
        // otherwise the latest dialog is the closed "Please wait." one.
        if (dialog instanceof AlertDialog) {
            System.out.println(titleAndMessage(dialog));
        } else {
            System.out.println(String.join("\n", labels(menu)));
        }
        if (System.getProperty("button") != null) {
            System.out.println(tap(menu, Integer.parseInt(System.getProperty("button"))));
        }
    }

    static String titleAndMessage(Dialog alert) {
        // Reads the appcompat title view and the platform message view, giving for example "Error:
        // No Internet Connection.".
        return ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText() + ": "
                + ((TextView) alert.findViewById(android.R.id.message)).getText();
    }

    /** Starts the launcher activity and lets the main looper run until "Please wait." has gone. */
    static ActivityController<MainButtonsActivity> launch() throws InterruptedException {
        ActivityController<MainButtonsActivity> menu = Robolectric.buildActivity(MainButtonsActivity.class).setup();
        // Taken right after setup, so this is the wait dialog the activity showed while it was
        // being created.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        return menu;
    }

    static List<String> labels(Activity menu) {
        List<String> labels = new ArrayList<>();
        for (int id : BUTTONS) {
            labels.add(((TextView) menu.findViewById(id)).getText().toString());
        }
        return labels;
    }

    static String tap(Activity menu, int button) throws InterruptedException {
        menu.findViewById(BUTTONS[button - 1]).performClick();
        return follow(menu);
    }

    /** Where the activity's last start leads: the activity that opened and its link, the share text, or the view link. */
    static String follow(Activity from) throws InterruptedException {
        // Each call removes the intent from the shadow's queue, so a second call sees the next
        // start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return "nothing opened";
        } else if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // A chooser wraps the real share intent, and the printed text is the chooser title
            // followed by the shared text.
            Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return intent.getStringExtra(Intent.EXTRA_TITLE) + " " + share.getStringExtra(Intent.EXTRA_TEXT);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            return "ACTION_VIEW " + intent.getDataString();
        }
        String opened = intent.getComponent().getClassName();
        if (opened.equals(SportsActivity.class.getName())) {
            WebView page = Robolectric.buildActivity(SportsActivity.class, intent).setup().get().findViewById(R.id.sportslayout);
            // Calling onPageFinished by hand stands in for the page load, which is what lets the
            // activity dismiss its "Loading..." dialog.
            String url = shadowOf(page).getLastLoadedUrl();
            shadowOf(page).getWebViewClient().onPageFinished(page, url);
            return "SportsActivity " + url;
        } else if (opened.equals(NativePlayerActivity.class.getName())) {
            NativePlayerActivity player = Robolectric.buildActivity(NativePlayerActivity.class, intent).setup().get();
            // The player finishes itself after starting its next activity. Recursing on it reports
            // that start, for example "NativePlayerActivity -> GiraffePlayerActivity <url>" or "->
            // nothing opened".
            waitFor(player::isFinishing);
            return "NativePlayerActivity -> " + follow(player);
        }
        return opened.equals(GiraffePlayerActivity.class.getName()) ? "GiraffePlayerActivity " + intent.getStringExtra("url") : opened;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 600 × 50 ms, about 30 s, and returns quietly on timeout, so callers
        // must check the condition themselves. The sleep lets background threads run, and idle
        // runs whatever they posted to the main thread.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
