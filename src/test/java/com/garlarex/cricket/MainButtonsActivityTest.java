/*
 * Checks the main menu against served config files. Each test points StubServer either at the
 * sample folder or at a temporary copy built by `serve`. It then uses AppStart's `launch`,
 * `labels` and `tap` to assert the button labels, where each tap leads, the dialogs shown and the
 * ad calls logged. The copy can change `online_all`, drop config lines, and choose the country the
 * lookup returns or make the lookup fail. Because the served folder is a process-wide setting,
 * each test must serve before it launches.
 */
package com.garlarex.cricket;

import static com.garlarex.cricket.AppStart.SAMPLE;
import static com.garlarex.cricket.AppStart.labels;
import static com.garlarex.cricket.AppStart.launch;
import static com.garlarex.cricket.AppStart.tap;
import static com.garlarex.cricket.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainButtonsActivityTest {
    /**
     * The labels the menu shows when the config is not used, for example when the country is not
     * listed or the lookup fails.
     */
    private static final List<String> BUILT_IN = List.of("IPL News", "IPL Schedule", "IPL Live Score",
            "IPL Points Table", "Ptv Sports", "Ten Sports", "Star Sports", "IPL Live Tv");

    /**
     * Serves the sample config with this online_all and without the lines that hold a missing key, and a lookup
     * that answers this country (null: it fails). The channel pages are not served.
     */
    private static void serve(String onlineAll, String country, String... missing) throws Exception {
        // The copy lives under a fresh temp folder at the same path as in the sample, so the app
        // requests the same URL.
        File site = Files.createTempDirectory("site").toFile(), config = new File(site, "example-bucket/example-config.txt");
        config.getParentFile().mkdirs();
        // Drops every line that contains a missing key in quotes. For example, "name8" removes the
        // line holding "name8".
        String sample = Files.readString(new File(SAMPLE, "example-bucket/example-config.txt").toPath()).lines()
                .filter(line -> Arrays.stream(missing).noneMatch(key -> line.contains("\"" + key + "\"")))
                .collect(Collectors.joining("\n"));
        // Only the exact sample entry is rewritten. serve("PK,US", "IN") gives "online_all":
        // "PK,US".
        Files.writeString(config.toPath(), sample.replace("\"online_all\": \"online_all\"", "\"online_all\": \"" + onlineAll + "\""));
        // Without a json file the lookup path answers 404, which is how a null country makes the
        // lookup fail.
        if (country != null) {
            Files.writeString(new File(site, "json").toPath(), "{\"countryCode\": \"" + country + "\"}");
        }
        StubServer.serve(site);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every message logged during the test, so counts grow across launches.
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    @Test
    public void menuTakesTheConfigsNamesAndLinks() throws Exception {
        StubServer.serve(SAMPLE);
        MainButtonsActivity menu = launch().get();
        assertEquals(List.of("Live Score", "Star Channel", "Fast Stream", "Share App", "Other App", "News", "Schedule",
                "Highlights"), labels(menu));
        assertEquals("SportsActivity https://s3.amazonaws.com/example-bucket/highlights.html", tap(menu, 8));
        // The config now lacks the name8 line, and the next launch must still close the wait
        // dialog.
        serve("online_all", "IN", "name8");
        launch();
        assertFalse("Please wait. stays", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void countryNotListedGivesTheRestrictedMenu() throws Exception {
        // The lookup answers IN, which is not among PK and US, so the built-in menu is expected.
        serve("PK,US", "IN");
        MainButtonsActivity menu = launch().get();
        assertEquals(BUILT_IN, labels(menu));
        assertEquals("SportsActivity https://s3.amazonaws.com/example-bucket/3.html", tap(menu, 3));
    }

    @Test
    public void listedCountryInAnyCaseOpensTheMenuAndAFailedLookupRestrictsIt() throws Exception {
        // The lower-case "in" still matches "IN", so the config's labels are shown.
        serve("pk,in", "IN");
        assertEquals("Live Score", labels(launch().get()).get(0));
        serve("pk,in", null);
        assertEquals(BUILT_IN, labels(launch().get()));
    }

    @Test
    public void noConnectionShowsAnErrorWhoseOkClosesTheApp() throws Exception {
        // An empty folder makes every request a 404, which the app reports as no connection.
        StubServer.serve(Files.createTempDirectory("empty").toFile());
        MainButtonsActivity menu = launch().get();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Index 0 is the wait dialog and index 1 is the error dialog shown after it.
        assertEquals("Please wait.", shadowOf((ProgressDialog) shown.get(0)).getMessage());
        AlertDialog error = (AlertDialog) shown.get(1);
        assertEquals("Error: No Internet Connection.", AppStart.titleAndMessage(error));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(menu::isFinishing);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void webLinkLoadsWithoutItsMarkersUntilThePageHasFinished() throws Exception {
        StubServer.serve(SAMPLE);
        assertEquals("SportsActivity https://s3.amazonaws.com/example-bucket/score.html", tap(launch().get(), 1));
        // After `follow` has called onPageFinished, the loading dialog exists but must no longer
        // be showing.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getMessage());
        assertFalse(loading.isShowing());
    }

    @Test
    public void channelLinkPlaysTheStreamFromItsPages() throws Exception {
        StubServer.serve(SAMPLE);
        assertEquals("NativePlayerActivity -> GiraffePlayerActivity http://stream.example:8088/live/ch7.m3u8",
                tap(launch().get(), 2));
        // The temp copy holds only the config and no channel pages, so the player finishes without
        // opening anything.
        serve("online_all", "IN");
        assertEquals("NativePlayerActivity -> nothing opened", tap(launch().get(), 2));
    }

    @Test
    public void fastLinkPlaysAtOnce() throws Exception {
        StubServer.serve(SAMPLE);
        assertEquals("NativePlayerActivity -> GiraffePlayerActivity http://stream.example/live/FASTURL.m3u8",
                tap(launch().get(), 3));
    }

    @Test
    public void shareLinkOffersTheAppsPackage() throws Exception {
        StubServer.serve(SAMPLE);
        String shared = tap(launch().get(), 4);
        assertTrue(shared, shared.startsWith("Share using... ") && shared.endsWith("?id=com.garlarex.live.cricket"));
    }

    @Test
    public void openNativeLinkIsViewedByAnotherApp() throws Exception {
        StubServer.serve(SAMPLE);
        assertEquals("ACTION_VIEW https://example.com/app?open_native", tap(launch().get(), 5));
    }

    @Test
    public void adsShowBeforeTheLinksOfButtonsOneToSevenAndAfterTheMenuComesBack() throws Exception {
        StubServer.serve(SAMPLE);
        ActivityController<MainButtonsActivity> menu = launch();
        // The Facebook ad is loaded and shown once per launch.
        List<String> facebook = List.of("load sample-placement", "show sample-placement");
        assertEquals(facebook, logs("FacebookInterstitialAd"));
        assertEquals("SportsActivity https://s3.amazonaws.com/example-bucket/news.html", tap(menu.get(), 6));
        // Button 6 shows the AdMob ad, and another load follows once it has closed.
        List<String> admob = List.of("load sample-ad-unit", "show sample-ad-unit", "load sample-ad-unit");
        assertEquals(admob, logs("AdMobInterstitialAd"));
        menu.pause().resume();
        // Coming back to the menu repeats the Facebook load and show, doubling the count to 4.
        assertEquals(2 * facebook.size(), logs("FacebookInterstitialAd").size());
        assertEquals("SportsActivity https://s3.amazonaws.com/example-bucket/highlights.html", tap(menu.get(), 8));
        // An unchanged AdMob log shows that button 8 opens its link without an ad.
        assertEquals(admob, logs("AdMobInterstitialAd"));
    }
}
