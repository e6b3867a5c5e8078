package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in (own code) for the QR code library's scanner view, which can't be had here. The
 * camera is a device this machine lacks, so the view is a plain dark panel that only keeps the
 * state the screen sets (camera started, spotting, the box shown, the flashlight, the code kind
 * and its decoding hints).
 * A scanned text reaches the screen only through Delegate.onScanQRCodeSuccess.
 */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;
    protected boolean cameraStarted;
    protected boolean spotting;
    protected boolean showingRect;
    protected boolean flashlightOn;
    protected BarcodeType barcodeType = BarcodeType.TWO_DIMENSION;
    protected Map<?, ?> hintMap;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setType(BarcodeType barcodeType, Map<?, ?> hintMap) {
        this.barcodeType = barcodeType;
        this.hintMap = hintMap;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraStarted = false;
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showingRect = true;
    }

    public void openFlashlight() {
        flashlightOn = true;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
