/*
 * Callbacks for a rewarded video's display, its granted reward and its closing.
 */
package com.pribenia.americano;

public interface AmericanoRewardVideoListener {
    void AmericanoOnRewardVideoAdClosed();

    void AmericanoOnRewardVideoAdDisplayed();

    void AmericanoOnRewardVideoAdCompleted();
}
