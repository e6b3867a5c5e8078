package com.youth.banner;

/**
 * Replacement (own code) of the Banner library's settings constants, which can't be had here: the
 * indicator position the app passes to Banner.setIndicatorGravity.
 */
public class BannerConfig {

    public static final int CENTER = 6;
}
