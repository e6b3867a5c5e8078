/*
 * Shadows Interpolator with a single stored time in place of its natives.
 */
package com.bj.lexueying.merchant;

import android.graphics.Interpolator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's legacy graphics leave Interpolator's natives empty, so it never reports its end: a
 * fading scroll bar then invalidates on every frame it draws, and each such frame asks for the next
 * one without end. This one reports the end once the time of the last key frame set has come.
 */
@Implements(Interpolator.class)
public class ShadowEndingInterpolator {
    /**
     * Each setKeyFrame overwrites this, so only the last key frame's time is kept; values and
     * blend are ignored.
     */
    private int end;

    @Implementation
    protected void setKeyFrame(int index, int msec, float[] values, float[] blend) {
        end = msec;
    }

    @Implementation
    protected Interpolator.Result timeToValues(int msec, float[] values) {
        // With a last key frame at 250 ms, 249 gives NORMAL and 250 onward FREEZE_END; values are
        // never written.
        return msec >= end ? Interpolator.Result.FREEZE_END : Interpolator.Result.NORMAL;
    }
}
