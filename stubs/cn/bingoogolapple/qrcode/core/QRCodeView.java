/*
 * Draws a black panel. setDelegate drops its delegate, so nothing is ever reported to it, unlike
 * the library's view, which reports each decoded code.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in (own code) for the QR code library's scanner view, which can't be had here. The
 * camera is a device this machine lacks, so the view is a plain dark panel and the screen's calls
 * to it (camera, spotting, flashlight, code kind) do nothing.
 * A scanned text reaches the screen only through Delegate.onScanQRCodeSuccess.
 */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
    }

    public void setType(BarcodeType barcodeType, Map<?, ?> hintMap) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpot() {
    }

    public void startSpotAndShowRect() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
    }
}
