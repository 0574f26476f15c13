/*
 * Robolectric tests that drive AmericanoMediationManager the way the game does. Each test resets
 * the manager singleton, chooses which ad units fill and at what price, starts the plug-in on a
 * fresh activity, and advances the main looper so loads, countdowns and delays run. Results are
 * read from messages logged under the Unity tag, events logged under FirebaseAnalytics, and the
 * views in the activity's content view. Many assertions depend on the manager's timings, such as
 * the native ad's 3 s countdown and the 2 s first retry.
 */
package com.pribenia.americano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 1-9: the game calls AmericanoMediationManager; the AppLovin MAX stand-in fills the ad units
 * of the manifest that MaxAd.FILLS names. Robolectric's default screen is a low one.
 */
@RunWith(RobolectricTestRunner.class)
public class AmericanoMediationManagerTest {
    private Activity game;
    private AmericanoMediationManager manager;
    /**
     * JUnit creates a new test object for each method, so this starts at 0 in every test.
     */
    private int initCalls;

    @Before
    public void fillAdUnits() throws Exception {
        Field instance = AmericanoMediationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static by reflection gives each test a fresh manager; otherwise
        // getInstance would return one still carrying an earlier test's state.
        instance.set(null, null);
        // FILLS is static, so it is emptied before the defaults go in. No native unit is filled
        // here; each test that needs one adds it with its own price.
        MaxAd.FILLS.clear();
        MaxAd.FILLS.put("inter-unit-1", 0.5);
        MaxAd.FILLS.put("reward-unit-1", 1.0);
        MaxAd.FILLS.put("banner-unit-1", 0.05);
        MaxAd.FILLS.put("splash-unit-1", 0.2);
        MaxAd.FILLS.put("mrec-unit-2", 0.1);
        MaxAd.FILLS.put("smart-inter-unit-2", 0.4);
    }

    /** The game starts the plug-in and lets the SDK start, the ads load and the 5 s setup pass. */
    private void start() {
        // 6000 ms covers the 5 s setup with a second to spare.
        start(6000);
    }

    private void start(long millis) {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        manager = AmericanoMediationManager.getInstance();
        // Each call of the init callback increments initCalls, so a test can check it ran exactly
        // once.
        manager.AmericanoInit(game, game, () -> initCalls++);
        idle(millis);
    }

    /** A launch that is not the first one ever. */
    private void startAgain() {
        // A stored launch count of 1 marks a launch after the first. commit() writes
        // synchronously, so start reads the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("launch", 1).commit();
        start();
    }

    private static void idle(long millis) {
        // Advances the paused main looper by the given time and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What Unity received, without the "Americano_" prefix. */
    private static List<String> unity() {
        return ShadowLog.getLogsForTag("Unity").stream()
                .map(log -> log.msg.replaceAll(".*\\(Americano_(.*)\\)", "$1")).collect(Collectors.toList());
    }

    private static List<String> firebase() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private View nativeClose() {
        // Null when no native ad is on screen; tests use this to check whether one is showing.
        return game.findViewById(R.id.americano_inters_close_left);
    }

    /** The banner, then the MRECs, in the order AmericanoInit adds them to the content view. */
    private MaxAdView adView(int index) {
        ViewGroup content = game.findViewById(android.R.id.content);
        List<MaxAdView> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only MaxAdView children are counted, so masks and other views between them don't
            // shift the index.
            if (content.getChildAt(i) instanceof MaxAdView) {
                views.add((MaxAdView) content.getChildAt(i));
            }
        }
        return views.get(index);
    }

    private void closeNativeAfterCountdown() {
        // 4000 ms outlasts the 3 s countdown, so the close button is clickable.
        idle(4000);
        nativeClose().performClick();
        idle(100);
    }

    // Job 1
    @Test
    public void initStartsTheSdkAndLoadsEveryFormat() {
        // A filled native unit is needed for AmericanoIsNativeADReady to be true.
        MaxAd.FILLS.put("native-unit-2", 0.3);
        start();
        assertEquals(1, initCalls);
        // A first launch: the consent given after the SDK started still reaches it.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(game));
        assertTrue(manager.AmericanoIsIntertitialADReady("Level"));
        assertTrue(manager.AmericanoIsNativeADReady("Level"));
        assertTrue(manager.AmericanoIsMRECADReady());
        assertTrue(manager.AmericanoIsSplashADReady());
        // The expected string lists the consent types in enum order, matching the EnumMap built in
        // AmericanoSetGDPRConsent.
        assertTrue(firebase().contains("consent {AD_STORAGE=GRANTED, ANALYTICS_STORAGE=GRANTED, AD_USER_DATA=GRANTED, AD_PERSONALIZATION=GRANTED}"));
    }

    // Jobs 2 and 9 (the revenue)
    @Test
    public void interstitialBeatsACheaperNativeAndShowsBehindTheWaitMask() {
        // The native's 0.4 is below the interstitial's 0.5, so the interstitial wins.
        MaxAd.FILLS.put("native-unit-2", 0.4);
        start();
        ViewGroup content = game.findViewById(android.R.id.content);
        int children = content.getChildCount();
        manager.AmericanoShowInterstitialUnity("LevelEnd");
        idle(700);
        // At 700 ms one extra child, the wait mask, is present and Unity has heard nothing yet.
        assertEquals(children + 1, content.getChildCount());
        assertEquals(List.of(), unity());
        idle(200);
        // By 900 ms the mask is gone and both the open and the close have reached Unity.
        assertEquals(children, content.getChildCount());
        assertEquals(List.of("INTERSTITIAL_OPEN", "INTERSTITIAL_CLOSE"), unity());
        assertNull(nativeClose());
        // The logged value of 0.5 is the price this unit was filled at.
        assertTrue(firebase().containsAll(List.of("inter_should_show scene=LevelEnd", "inter_show scene=LevelEnd",
                "ad_impression ad_format=INTER ad_platform=appLovin ad_source=AppLovin ad_unit_name=inter-unit-1 currency=USD value=0.5")));
    }

    @Test
    public void nativeStandsInForAnInterstitialAtEqualPriceOrOnRevive() {
        // At an equal price of 0.5 the native is shown in place of the interstitial, yet Unity
        // still receives INTERSTITIAL_OPEN.
        MaxAd.FILLS.put("native-unit-2", 0.5);
        start();
        manager.AmericanoShowInterstitialUnity("LevelEnd");
        idle(100);
        assertNotNull(nativeClose());
        assertEquals(List.of("INTERSTITIAL_OPEN"), unity());
        closeNativeAfterCountdown();
        assertEquals(List.of("INTERSTITIAL_OPEN", "INTERSTITIAL_CLOSE"), unity());

        // A cheaper native at 0.1 still stands in when the scene is Level_Revive.
        MaxAd.FILLS.put("native-unit-2", 0.1);
        idle(100);
        manager.AmericanoShowInterstitialUnity("Level_Revive");
        idle(100);
        assertNotNull(nativeClose());
    }

    @Test
    public void failedInterstitialLoadIsRetriedAfterTwoSeconds() {
        // With the unit unfilled, the first load fails and the retry is scheduled 2 s later.
        MaxAd.FILLS.remove("inter-unit-1");
        start(100);
        assertFalse(manager.AmericanoIsIntertitialADReady("Level"));
        MaxAd.FILLS.put("inter-unit-1", 0.0);
        // At 1900 ms the retry has not run yet; by 2100 ms it has loaded the refilled unit, even
        // though its price is 0.0.
        idle(1800);
        assertFalse(manager.AmericanoIsIntertitialADReady("Level"));
        idle(200);
        assertTrue(manager.AmericanoIsIntertitialADReady("Level"));
    }

    // Job 3
    @Test
    public void rewardedVideoOpensCompletesAndCloses() {
        start();
        assertTrue(manager.AmericanoIsRewardADReady("Coins"));
        manager.AmericanoShowRewardAdUnity("Coins");
        idle(100);
        // The open, the completion and the close all arrive within 100 ms, in that order.
        assertEquals(List.of("REWARD_OPEN", "REWARD_COMPLETE", "REWARD_CLOSE"), unity());
    }

    @Test
    public void nativeStandingInForARewardCompletesBeforeItCloses() {
        // With no rewarded fill, the native at 0.1 makes the reward ready.
        MaxAd.FILLS.remove("reward-unit-1");
        MaxAd.FILLS.put("native-unit-2", 0.1);
        start();
        assertTrue(manager.AmericanoIsRewardADReady("Coins"));
        manager.AmericanoShowRewardAdUnity("Coins");
        idle(100);
        assertEquals(List.of("REWARD_OPEN"), unity());
        closeNativeAfterCountdown();
        // The completion is reported only once the native closes, just before the close.
        assertEquals(List.of("REWARD_OPEN", "REWARD_COMPLETE", "REWARD_CLOSE"), unity());
    }

    // Job 4, and jobs 5 and 6 beside it
    @Test
    public void nativeCountsDownThenClosesWithTheBannerBesideIt() {
        MaxAd.FILLS.put("native-unit-2", 0.3);
        start();
        manager.AmericanoShowNativeUnity("Home");
        idle(100);
        assertEquals(List.of("NATIVE_OPEN"), unity());
        assertEquals(View.VISIBLE, adView(0).getVisibility());
        TextView delay = game.findViewById(R.id.delay_time);
        // The countdown shows "3s" at 100 ms and "0s" three seconds later, while the close button
        // is still hidden.
        assertEquals("3s", delay.getText().toString());
        idle(3000);
        assertEquals("0s", delay.getText().toString());
        assertEquals(View.GONE, nativeClose().getVisibility());

        // Neither the banner nor the MREC may be hidden while the native ad is up.
        manager.AmericanoHideBannerView();
        manager.AmericanoHideNativeBannerView();
        idle(1000);
        assertEquals(View.VISIBLE, adView(0).getVisibility());
        assertEquals(View.VISIBLE, nativeClose().getVisibility());

        nativeClose().performClick();
        idle(100);
        assertNull(nativeClose());
        // Closing the native hides the banner again and reloads the native.
        assertEquals(View.GONE, adView(0).getVisibility());
        assertEquals(List.of("NATIVE_OPEN", "NATIVE_CLOSE"), unity());
        assertTrue(manager.AmericanoIsNativeADReady("Home"));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void nativeOnATallScreenShowsTheMrecBesideIt() {
        MaxAd.FILLS.put("native-unit-2", 0.3);
        start();
        manager.AmericanoShowNativeUnity("Home");
        idle(100);
        assertEquals(View.GONE, adView(0).getVisibility());
        assertEquals(View.VISIBLE, adView(2).getVisibility());
        // A null argument is accepted and closes the native.
        manager.AmericanohideNativeAd(null);
        idle(100);
        assertEquals(List.of("NATIVE_OPEN", "NATIVE_CLOSE"), unity());
        assertEquals(View.GONE, adView(2).getVisibility());
    }

    // Job 5
    @Test
    public void bannerShowsAtTheBottomAndHides() {
        start();
        manager.AmericanoShowBannerView();
        idle(100);
        MaxAdView banner = adView(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // On Robolectric's default screen the adaptive banner height works out to 50 px.
        assertEquals(50, banner.getLayoutParams().height);
        assertTrue(firebase().contains("banner_show"));
        manager.AmericanoHideBannerView();
        // No idle is needed: runOnUiThread runs immediately when called on the UI thread.
        assertEquals(View.GONE, banner.getVisibility());
    }

    // Job 6
    @Test
    public void firstReadyMrecShowsWithItsMaskAndHides() {
        start();
        assertTrue(manager.AmericanoIsMRECADReady());
        manager.AmericanoShowNativeBannerView();
        idle(100);
        assertEquals(View.GONE, adView(1).getVisibility());
        MaxAdView mrec = adView(2);
        assertEquals(View.VISIBLE, mrec.getVisibility());
        ViewGroup content = game.findViewById(android.R.id.content);
        // The child just before the MREC in the content view is its mask, and it must be visible
        // too.
        assertEquals(View.VISIBLE, content.getChildAt(content.indexOfChild(mrec) - 1).getVisibility());
        assertTrue(firebase().containsAll(List.of("banner_show",
                "ad_impression ad_format=MREC ad_platform=appLovin ad_source=AppLovin ad_unit_name=mrec-unit-2 currency=USD value=0.1")));
        manager.AmericanoHideNativeBannerView();
        idle(100);
        assertEquals(View.GONE, mrec.getVisibility());
        // The hide loaded the next MREC, which the reload shows.
        manager.AmericanoReloadShowNativeBannerAD();
        idle(100);
        assertEquals(View.VISIBLE, mrec.getVisibility());
    }

    // Job 7
    @Test
    public void firstLaunchEverShowsNoSplash() {
        start();
        manager.AmericanoShowSplashADWithUnity("Launch");
        idle(100);
        assertEquals(List.of(), unity());
        // The first launch shows nothing and stores a launch count of 1.
        assertEquals(1, game.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("launch", 0));
    }

    @Test
    public void laterLaunchShowsTheSplashThenWaitsThreeSeconds() throws Exception {
        startAgain();
        manager.AmericanoShowSplashADWithUnity("Launch");
        idle(100);
        assertEquals(List.of("SPLASH_OPEN", "SPLASH_CLOSE"), unity());
        assertFalse(manager.AmericanoIsSplashADReady());
        // A wall-clock sleep, not an idle: the three-second wait checked here passes only in real
        // time.
        Thread.sleep(3100);
        assertTrue(manager.AmericanoIsSplashADReady());
    }

    @Test
    public void splashShowsAsSoonAsItLoads() {
        MaxAd.FILLS.remove("splash-unit-1");
        startAgain();
        manager.AmericanoShowSplashADWithUnity("Launch");
        // The unit is filled only after the show request, so the splash that appears comes from a
        // later retry; idling 10 s lets one run.
        MaxAd.FILLS.put("splash-unit-1", 0.2);
        idle(10000);
        assertEquals(List.of("SPLASH_OPEN", "SPLASH_CLOSE"), unity());
    }

    @Test
    public void cancelledSplashIsNotShownWhenItLoads() {
        MaxAd.FILLS.remove("splash-unit-1");
        startAgain();
        manager.AmericanoShowSplashADWithUnity("Launch");
        // The cancel comes before any splash has loaded.
        manager.AmericanoCancelSplashADWithUnity();
        MaxAd.FILLS.put("splash-unit-1", 0.2);
        idle(10000);
        assertEquals(List.of(), unity());
        // The ad still loads and stays ready for later.
        assertTrue(manager.AmericanoIsSplashADReady());
    }

    @Test
    public void lifeTimeSplashSkipsTheColdStart() {
        start();
        // The first life-time call shows nothing; only the second one shows the splash.
        manager.AmericanoShowSplashADWithLifeTime("Resume");
        idle(100);
        assertEquals(List.of(), unity());
        manager.AmericanoShowSplashADWithLifeTime("Resume");
        idle(100);
        assertEquals(List.of("SPLASH_OPEN", "SPLASH_CLOSE"), unity());
    }

    // Job 8
    @Test
    public void liftTimeShowsASmartInterstitialThenTheNativeAgain() {
        MaxAd.FILLS.put("native-unit-1", 0.2);
        MaxAd.FILLS.put("native-unit-2", 0.3);
        start();
        manager.AmericanoShowNativeUnity("Home");
        idle(100);
        manager.AmericanoShowSplashADWithLiftTime();
        idle(100);
        // Within 100 ms the native is removed so the smart interstitial can take its place.
        assertNull(nativeClose());
        idle(800);
        assertTrue(firebase().contains("ad_impression ad_format=INTER ad_platform=appLovin ad_source=AppLovin ad_unit_name=smart-inter-unit-2 currency=USD value=0.4"));
        assertNull(nativeClose());
        idle(500);
        TextView delay = game.findViewById(R.id.delay_time);
        // After 1.4 s in total the native is back with "1s" on its countdown. Unity has heard only
        // the first NATIVE_OPEN; the smart interstitial reports nothing there.
        assertEquals("1s", delay.getText().toString());
        assertEquals(List.of("NATIVE_OPEN"), unity());
    }

    @Test
    public void liftTimeWithoutASmartInterstitialReshowsTheNative() {
        MaxAd.FILLS.remove("smart-inter-unit-2");
        MaxAd.FILLS.put("native-unit-1", 0.2);
        MaxAd.FILLS.put("native-unit-2", 0.3);
        start();
        manager.AmericanoShowSplashADWithLiftTime();
        idle(100);
        // With no smart interstitial filled, the life-time call shows the native instead.
        assertEquals(List.of("NATIVE_OPEN"), unity());
        idle(100);
        manager.AmericanoShowSplashADWithLiftTime();
        idle(100);
        TextView delay = game.findViewById(R.id.delay_time);
        // A second call shows the native again with its countdown reset to "3s", and Unity still
        // hears no second NATIVE_OPEN.
        assertEquals("3s", delay.getText().toString());
        assertEquals(List.of("NATIVE_OPEN"), unity());
    }
}
