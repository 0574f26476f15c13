/*
 * Callbacks fired when an interstitial is displayed and when it is closed.
 */
package com.pribenia.americano;

public interface AmericanoInterstitialListener {
    void AmericanoOnInterstitialAdClosed();

    void AmericanoOnInterstitialAdDisplayed();
}
