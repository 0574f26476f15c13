/*
 * Display and close callbacks for the smart interstitial, kept apart from the plain
 * interstitial's.
 */
package com.pribenia.americano;

public interface AmericanoSmartInterstitialListener {
    void AmericanoOnSmartInterstitialAdClosed();

    void AmericanoOnSmartInterstitialAdDisplayed();
}
