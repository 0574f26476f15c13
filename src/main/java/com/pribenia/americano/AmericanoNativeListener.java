/*
 * Callbacks for a native ad being displayed and being closed.
 */
package com.pribenia.americano;

public interface AmericanoNativeListener {
    void AmericanoOnNativeAdClosed();

    void AmericanoOnNativeAdDisplayed();
}
