/*
 * Callbacks the splash adapter fires when its app-open ad is shown and when it is closed.
 */
package com.pribenia.americano;

public interface AmericanoSplashListener {
    void AmericanoOnSplashAdClosed();

    void AmericanoOnSplashAdDisplayed();
}
