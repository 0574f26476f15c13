/*
 * Checks, on a Robolectric activity, what AmericanoToolsManager.instance() gives the game, from
 * device facts such as RAM, version and install time to side effects such as vibration, logging
 * and the store rating card. Each test gets a fresh resumed Activity from startGame. startGame
 * first switches Americano_isDebug off, so a flag set on the tools object in one test cannot
 * change another. Results that arrive through the main Looper are checked only after idling it.
 * The RAM test reads the host's /proc/meminfo, so it needs a machine that has that file.
 */
package com.pribenia.americano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.music.game.gun.run.ball.magic.edm.piano.tiles.beats.BuildConfig;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 10: what the game asks of AmericanoToolsManager.instance(). */
@RunWith(RobolectricTestRunner.class)
public class AmericanoToolsManagerTest {
    private Activity game;
    private final AmericanoToolsManager tools = AmericanoToolsManager.instance();

    @Before
    public void startGame() {
        tools.Americano_isDebug = false;
        // setup() takes the activity through create, start and resume, so it stands like the
        // running game.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void vibratesForTheGivenTime() {
        tools.AmericanoVibrator(game, 120);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void versionNameIsTheManifests() throws Exception {
        assertEquals(BuildConfig.VERSION_NAME, tools.AmericanoGetVersionName(game));
    }

    @Test
    public void reviewCardLaunchesOnlyWithThePlayStore() {
        tools.AmericanoTurnToStoreDetail(game);
        // Runs the Task listeners that were posted to the main Looper; before this, nothing has
        // been launched yet.
        shadowOf(Looper.getMainLooper()).idle();
        // With no Play Store installed, requestReviewFlow fails, so nothing is logged under
        // ReviewManager.
        assertEquals(List.of(), ShadowLog.getLogsForTag("ReviewManager"));

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Registering com.android.vending makes the package lookup succeed, so the second call
        // goes on to launch exactly once.
        shadowOf(game.getPackageManager()).installPackage(playStore);
        tools.AmericanoTurnToStoreDetail(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    @Test
    public void totalRamIsMeminfosFirstLineRoundedUpToGigabytes() throws Exception {
        String firstLine = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
        // Keeps only the digits: "MemTotal: 16303452 kB" gives 16303452 kB, and (16303452 +
        // 1048575) / 1048576 = 16, a ceiling division, so "16GB" is expected.
        long kilobytes = Long.parseLong(firstLine.replaceAll("\\D", ""));
        assertEquals((kilobytes + 1024 * 1024 - 1) / (1024 * 1024) + "GB", tools.AmericanoGetTotalRam());
    }

    @Test
    public void newUserWithinADayOfInstall() {
        assertEquals("0", tools.AmericanoGetIsNewUser(game));
        // 23 hours is 82,800,000 ms, less than the 86,400,000 ms in a day, so the user counts as
        // new.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 1000 * 60 * 60 * 23;
        assertEquals("1", tools.AmericanoGetIsNewUser(game));
    }

    @Test
    public void debugLogOnlyWhileDebugging() {
        tools.AmericanoLogWithDebug("Tag", "hidden");
        tools.Americano_isDebug = true;
        tools.AmericanoLogWithDebug("Tag", "shown");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tag");
        assertEquals(1, logs.size());
        // Debug messages go out at error level, not at debug level.
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("shown", logs.get(0).msg);
    }

    @Test
    public void statusBarHeightIsZeroWithoutACutout() {
        assertEquals(0f, tools.AmericanoGetStatusBarHeight(game), 0f);
        // This activity is created but neither started nor resumed, and the height must still be
        // 0.
        Activity creating = Robolectric.buildActivity(Activity.class).create().get();
        assertEquals(0f, tools.AmericanoGetStatusBarHeight(creating), 0f);
    }
}
