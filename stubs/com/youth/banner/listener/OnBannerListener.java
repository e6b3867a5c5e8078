package com.youth.banner.listener;

/**
 * Replacement (own code) of the Banner library's click listener, which can't be had here:
 * receives the position of the tapped image in the list given to Banner.setImages.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
