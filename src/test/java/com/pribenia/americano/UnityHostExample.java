/*
 * Plays the Unity game's calls into AmericanoMediationManager once on a Robolectric activity: it
 * initialises, then shows an interstitial, a rewarded ad and a native ad, printing each readiness
 * check first. Which ad units fill, and at what revenue, comes only from MaxAd.FILLS; a unit
 * missing from it gets a 204 No Fill. The consent, SDK and ad callbacks all arrive through the
 * main Looper, which Robolectric keeps paused, so each step is followed by idle, which moves its
 * clock forward and runs whatever falls due.
 */
package com.pribenia.americano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: plays the Unity game's part once, so that `mvn -q test -Dtest=UnityHostExample`
 * prints what Unity and Firebase receive.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playTheGame() {
        // Sends every android.util.Log line, such as the FirebaseAnalytics events, to standard
        // output next to the game's println lines.
        ShadowLog.stream = System.out;
        // What the stand-in ad network fills: ad unit id to revenue in USD.
        MaxAd.FILLS.put("inter-unit-1", 0.8);
        MaxAd.FILLS.put("reward-unit-1", 1.5);
        MaxAd.FILLS.put("native-unit-1", 0.3);
        MaxAd.FILLS.put("native-unit-2", 0.6);
        MaxAd.FILLS.put("mrec-unit-1", 0.1);
        MaxAd.FILLS.put("banner-unit-1", 0.05);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AmericanoMediationManager manager = AmericanoMediationManager.getInstance();
        manager.AmericanoInit(game, game, () -> System.out.println("game: ads initialised"));
        // Runs six seconds of main Looper time, including the consent, SDK start-up and ad load
        // callbacks posted during it.
        idle(Duration.ofSeconds(6));

        System.out.println("game: interstitial ready " + manager.AmericanoIsIntertitialADReady("LevelEnd"));
        manager.AmericanoShowInterstitialUnity("LevelEnd");
        idle(Duration.ofSeconds(2));

        System.out.println("game: reward ready " + manager.AmericanoIsRewardADReady("Coins"));
        manager.AmericanoShowRewardAdUnity("Coins");
        closeNativeAd(game);

        System.out.println("game: native ready " + manager.AmericanoIsNativeADReadyLog("Home"));
        manager.AmericanoShowNativeUnity("Home");
        closeNativeAd(game);
    }

    /** A native ad is up: the player waits out the countdown and taps its close button. */
    private static void closeNativeAd(Activity game) {
        idle(Duration.ofSeconds(5));
        game.findViewById(R.id.americano_inters_close_left).performClick();
        idle(Duration.ofSeconds(1));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
