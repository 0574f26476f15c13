// Stand-in for AppLovin MAX's MaxReward, which cannot be had here: the reward a rewarded ad grants.
package com.applovin.mediation;

/**
 * Unlike MAX's MaxReward, has no getLabel or getAmount.
 */
public class MaxReward {
}
