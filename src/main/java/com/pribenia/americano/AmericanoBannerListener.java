/*
 * Callbacks the banner adapter fires when its ad is displayed or hidden.
 */
package com.pribenia.americano;

public interface AmericanoBannerListener {
    void AmericanoOnBannerViewAdClosed();

    void AmericanoOnBannerViewDisplayed();
}
