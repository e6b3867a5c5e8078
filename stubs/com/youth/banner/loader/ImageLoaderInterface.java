package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Replacement (own code) of the Banner library's image loader contract, which can't be had here:
 * the Banner asks it for one view per page and then to show the page's image in it.
 */
public interface ImageLoaderInterface<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
