/*
 * Adds nothing to QRCodeView, unlike the library's ZXingView, which decodes camera frames with
 * ZXing.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Stand-in (own code) for the QR code library's ZXing scanner view, which can't be had here:
 * the plain QRCodeView stand-in under the class name the layouts and bindings use.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
