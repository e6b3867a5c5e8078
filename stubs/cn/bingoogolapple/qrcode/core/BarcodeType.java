/*
 * Holds only TWO_DIMENSION, while the library's enum has more kinds, such as ALL and QR_CODE.
 */
package cn.bingoogolapple.qrcode.core;

/**
 * Stand-in (own code) for the QR code library's barcode kinds, which can't be had here:
 * the kind of codes a QRCodeView is asked to look for.
 */
public enum BarcodeType {
    TWO_DIMENSION
}
