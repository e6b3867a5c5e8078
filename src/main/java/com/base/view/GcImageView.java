/*
 * Loads an image file downsampled to roughly the view's size and keeps the decoded Bitmap and its
 * path. setImageBitmap(String) skips decoding when the same path is already shown and not
 * recycled. recycle frees the Bitmap, and reloadBitmap decodes the remembered path again.
 */
package com.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import recycle.Recyclable;

/**
 * 可回收Bitmap以减小内存占用
 */
public class GcImageView extends ImageView implements Recyclable {

	public GcImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GcImageView(Context context) {
		super(context);
	}

	private String bitmapFilePath;
	private Bitmap bitmap;

	/**
	 * First decodes only the bounds, then picks a sample size from the larger of the width and
	 * height ratios and decodes the pixels.
	 */
	private void setBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		// 不加载占用内存，只加载大小和类型
		options.inJustDecodeBounds = true;
		Bitmap decoded = null;
		int viewWidth = getWidth(), viewHeight = getHeight();
		// Before layout the view size is 0, so the layout params size is tried instead. If that is
		// also 0, nothing is loaded.
		if (viewWidth == 0 || viewHeight == 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null) {
				viewWidth = params.width;
				viewHeight = params.height;
			}
		}
		if (viewWidth == 0 || viewHeight == 0) {
			return;
		}
		try {
			BitmapFactory.decodeFile(filePath, options);
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			int inWidth = outWidth / viewWidth;
			int inHeight = outHeight / viewHeight;
			// Example: a 2000x1000 image in a 400x400 view gives ratios 5 and 2, so inSampleSize
			// is 5.
			int inSize = inWidth > inHeight ? inWidth : inHeight;
			options.inSampleSize = inSize;
			options.inJustDecodeBounds = false;
			decoded = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path and Bitmap change only when decoding succeeds; a failed load keeps the previous
		// image.
		if (decoded != null) {
			bitmapFilePath = filePath;
			setImageBitmap(decoded);
		}
	}

	@Override
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			// Clearing the field makes setImageBitmap(String) decode again, even for the same
			// path.
			bitmap = null;
		}
	}

	public boolean isSameBitmapPath(String filePath) {
		return bitmapFilePath != null && filePath != null
				&& bitmapFilePath.equals(filePath);
	}

	public void reloadBitmap() {
		if (bitmapFilePath != null) {
			setBitmap(bitmapFilePath);
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getBitmapFilePath() {
		return bitmapFilePath;
	}

	/**
	 * 不可将其他地方强引用bitmap加到此控件中
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Null or recycled bitmaps are ignored and the current image stays.
		if (bm != null && !bm.isRecycled()) {
			bitmap = bm;
			super.setImageBitmap(bitmap);
		}
	}

	/**
	 * 路径相同且bitmap未回收时直接复用，否则按视图大小重新加载
	 */
	public void setImageBitmap(String filePath) {
		boolean isSame = isSameBitmapPath(filePath)
				&& bitmap != null && !bitmap.isRecycled();
		if (!isSame) {
			setBitmap(filePath);
		}
	}
}
