/*
 * Checks the launcher's ad-id loading under Robolectric. start serves a given JSON text from a
 * local AdIdsServer and points the system property adIdsUrl at it. It then runs the launcher until
 * its background task and main-thread follow-up are done, requires in every case that the launcher
 * finished and opened GameSelector, and returns the stored AdPreferences. The cases are served
 * ids, ads switched off, an unreachable server, and JSON with no entry for this app.
 */
package de.cytatra.solitaire.load;

import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import adids.AdIdsServer;
import de.cytatra.solitaire.ui.GameSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void storesTheServedIdsThenOpensTheGameSelector() throws Exception {
        AdPreferences preferences = start(new String(Files.readAllBytes(Paths.get("stubs/ad-ids.json")), "UTF-8"), true);

        assertEquals("Solitaire", preferences.getAppName());
        assertEquals("admob-app-1", preferences.getAdmob().appId);
        assertEquals("startapp-banner-7", preferences.getStartapp().bannerId);
    }

    @Test
    public void storesPlaceholdersWhenAdsAreOff() throws Exception {
        AdPreferences preferences = start("{\"loadAds\": false}", true);

        for (AdConfig config : new AdConfig[]{preferences.getAdmob(), preferences.getStartapp()}) {
            // The five fields joined must read -1-1-1-1-1, as they do when each holds -1.
            assertEquals("-1-1-1-1-1", config.appId + config.interstitialId + config.bannerId + config.rewardId + config.adType);
        }
        assertTrue(logged("Not load ads now."));
    }

    @Test
    public void logsTheErrorAndStillOpensTheSelectorWhenTheServerIsDown() throws Exception {
        AdPreferences preferences = start("", false);

        assertTrue(logged("Get ids error"));
        assertNull(preferences.getAdmob());
        assertNull(preferences.getStartapp());
    }

    @Test
    public void storesNothingAndLogsNoErrorWhenTheJsonHasNoEntryForThisApp() throws Exception {
        // The only entry is keyed by another app name, and the test requires that this is not
        // logged as an error.
        AdPreferences preferences = start("{\"Other\": {\"admob\": {\"appId\": \"other-app\"}}}", true);

        assertFalse(logged("Get ids error"));
        assertNull(preferences.getAdmob());
        assertNull(preferences.getStartapp());
    }

    /**
     * Starts the launcher against the stand-in serving json, waits for the task, and checks that
     * the game selector opened.
     */
    private AdPreferences start(String json, boolean reachable) throws Exception {
        AdIdsServer server = new AdIdsServer(json);
        // The property is set before the launcher is built so that its load reads this server's
        // address.
        System.setProperty("adIdsUrl", server.url());
        // Stopping the server before the launch makes the connection fail, which drives the error
        // path.
        if (!reachable) {
            server.stop();
        }
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // An empty task queued on the serial executor can only finish after every AsyncTask queued
        // before it. Waiting on it therefore waits for the launcher's background work, and a
        // TimeoutException is thrown after 10 seconds.
        FutureTask<Void> tasksDone = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone);
        tasksDone.get(10, TimeUnit.SECONDS);
        // Runs what the finished task posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();

        assertTrue(launcher.isFinishing());
        assertEquals(GameSelector.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        return AdPreferences.getInstance(launcher);
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only DEBUG entries with exactly this message count.
            if (item.type == Log.DEBUG && item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
