package com.jcodecraeer.xrecyclerview;

/**
 * Replacement (own code) of the XRecyclerView library's progress style constants, which can't be
 * had here: the styles the app passes to setRefreshProgressStyle and setLoadingMoreProgressStyle
 * (kept by the XRecyclerView replacement, which shows a plain spinner for each).
 */
public class ProgressStyle {

    /**
     * Only two of the library's styles are here.
     */
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;
}
