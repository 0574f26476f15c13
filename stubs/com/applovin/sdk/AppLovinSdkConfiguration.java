// Stand-in for AppLovin's AppLovinSdkConfiguration, which cannot be had here.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
