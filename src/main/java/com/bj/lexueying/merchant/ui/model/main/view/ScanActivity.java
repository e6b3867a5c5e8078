/*
 * An activity that scans two-dimensional codes with a ZXingView and hands the first non-empty
 * result back to the caller. onCreate starts the camera and spotting and registers itself as the
 * scan delegate; onStop stops the camera and onDestroy releases the view. A successful scan
 * vibrates, then either reports empty content and keeps scanning, or returns the text as the
 * "scan_code" extra with result code 2007 and finishes. Title-bar buttons close the screen or
 * toggle the flashlight.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bj.lexueying.merchant.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.Logger;
import app.helper.ToastUtils;

public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate {
    public static final String TAG = ScanActivity.class.getSimpleName();

    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;

    @BindView(R.id.zxingview)
    public ZXingView mZXingView;
    private RxPermissions rxPermissions;
    private boolean flashlightOn;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);

        // 初始化标题
        tvCommonTitle.setText(getString(R.string.tv_scan));

        // Starts the camera and detection with the framing rectangle, then sets the delegate so
        // the results reach the callbacks below.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
        mZXingView.setDelegate(this);
        // Restricts decoding to two-dimensional formats; null passes no extra decoding hints.
        mZXingView.setType(BarcodeType.TWO_DIMENSION, null);
    }

    @Override
    public void onDestroy()
    {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate()
    {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for each decoded code.
        vibrator.vibrate(200);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        // Releases the camera while the activity is not visible.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark)
    {
    }

    @Override
    public void onScanQRCodeOpenCameraError()
    {
        Logger.verbose(TAG, "打开相机出错");
        ToastUtils.show("打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result)
    {
        Logger.verbose(TAG, "扫描结果:" + result);
        // 调用震动
        vibrate();

        // Resumes detection so that, when the result is empty, scanning continues without leaving
        // the screen.
        mZXingView.startSpot();

        if (TextUtils.isEmpty(result))
        {// 二维码为空
            ToastUtils.show("扫描内容为空");
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("scan_code", result);
            // The caller receives the scanned text in onActivityResult under result code 2007.
            setResult(2007, intent);
            finish();
        }
    }

    @OnClick({R.id.ivCommonTitleBack})
    public void btnIvCommonTitleBack(View v)
    {
        // 返回键
        finish();
    }

    @OnClick({R.id.open_flashlight})
    public void openFlashlight(View v)
    {
        // flashlightOn is local bookkeeping that starts false. The first tap therefore calls
        // openFlashlight(), and later taps alternate between the two calls.
        if (flashlightOn)
        {
            mZXingView.closeFlashlight();
            flashlightOn = false;
        }
        else
        {
            mZXingView.openFlashlight();
            flashlightOn = true;
        }
    }
}
