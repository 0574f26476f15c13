// Stand-in for Play's in-app review ReviewInfo, which cannot be had here.
package com.google.android.play.core.review;

public class ReviewInfo {
}
