/*
 * Draws its bitmap drawable as a circle centred in the view, with up to two concentric ring
 * borders whose colors and thicknesses come from XML attributes or setBorder. onDraw copies the
 * bitmap and takes the image radius as half the smaller view side minus the border widths. It then
 * draws the rings, and createRoundedBitmap crops, scales and masks the image to a circle. A border
 * counts as present only when its color differs from defaultColor, so an opaque white border is
 * treated as absent.
 */
package com.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.base.R;

/**
 *				允许自定义内外边框颜色和宽度
 */
public class RoundImageView extends ImageView {

	private int borderInsideWidth = 0;
	private int borderOutsideWidth = 0;
	/**
	 * Used both as the attribute default and, in onDraw, as the marker for "no border".
	 */
	private int defaultColor = 0xFFFFFFFF;//默认颜色
	private int borderOutsideColor = 0;//默认外边框颜色
	private int borderInsideColor = 0;//默认内边框颜色
	/**
	 * Taken from the first onDraw with a nonzero size and not updated afterwards.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
	private Context context;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		this.context = context;
		setCustomAttributes(attrs);
	}

	// 画边框
	private void drawBorder(final Canvas canvas, int radius, int borderColor, int borderWidth) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		// The stroke is centred on the radius, so callers add half the width to keep the ring
		// inside its band.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
	}

	// 自定义属性
	private void setCustomAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.roundedimageview);
		try {
			borderInsideWidth = a.getDimensionPixelSize(R.styleable.roundedimageview_border_inside_thickness, 0);
			borderOutsideWidth = a.getDimensionPixelSize(R.styleable.roundedimageview_border_outside_thickness, 0);
			borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, defaultColor);
			borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, defaultColor);
		} finally {
			a.recycle();
		}
	}

	// 获取圆形图片
	public Bitmap createRoundedBitmap(Bitmap bitmap, int radius) {
			// Doubled into the side length of the square output.
			radius = radius * 2;
			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();
			// 以下两个if为了将非正方形的图片转换为正方形的
			if (sourceHeight > sourceWidth) {
				// Example: a 100x160 source keeps the middle 100x100, starting 30 pixels from the
				// top.
				bitmap = Bitmap.createBitmap(bitmap, 0,
						(sourceHeight - sourceWidth) / 2, sourceWidth,
						sourceWidth);
			} else if (sourceHeight < sourceWidth) {
				bitmap = Bitmap.createBitmap(bitmap,
						(sourceWidth - sourceHeight) / 2, 0, sourceHeight,
						sourceHeight);
			}
			// Then scaled to exactly twice the radius on each side; a radius of 92 gives 184x184.
			if (bitmap.getWidth() != radius || bitmap.getHeight() != radius) {
				bitmap = Bitmap.createScaledBitmap(bitmap, radius, radius, true);
			}
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			// Cleared to fully transparent so the pixels outside the circle stay see-through.
			canvas.drawARGB(0, 0, 0, 0);
			// 画圆
			canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,bitmap.getWidth() / 2, paint);
			// SRC_IN keeps image pixels only where the circle was drawn, which masks the image to
			// the circle.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			return output;
	}

	public synchronized void setBorder(int color, int width) {
		// Changes only the outer border; the new values show on the next draw.
		this.borderOutsideWidth = width;
		this.borderOutsideColor = color;
		invalidate();
	}

	@Override
	public void onDraw(final Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		this.measure(0, 0);
		// Only bitmap drawables are drawn; nine-patch, color, shape and other drawables are not.
		if (!(drawable instanceof BitmapDrawable))
			return;
		Bitmap b = ((BitmapDrawable) drawable).getBitmap();
		// Works on a mutable ARGB_8888 copy, leaving the drawable's own bitmap unchanged.
		Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		if (viewWidth == 0) {
			viewWidth = getWidth();
		}
		if (viewHeight == 0) {
			viewHeight = getHeight();
		}
		int size = 0;
		// With both borders, e.g. a 200x240 view and both widths 4: size 100, innerSize 92,
		// inner ring radius 94, outer ring radius 98, and the image radius is 92.
		if (borderInsideColor != defaultColor&& borderOutsideColor != defaultColor) {// 定义画两个边框，分别为外圆边框和内圆边框
			size = viewWidth <= viewHeight ? viewWidth / 2 : viewHeight / 2;
			int innerSize = size - borderInsideWidth - borderOutsideWidth;
			this.drawBorder(canvas, (innerSize + borderInsideWidth / 2),borderInsideColor, borderInsideWidth);
			this.drawBorder(canvas, (innerSize + borderInsideWidth + borderOutsideWidth / 2),borderOutsideColor, borderOutsideWidth);
			size = innerSize;
		} else if (borderInsideColor != defaultColor && borderOutsideColor == defaultColor) {// 定义画一个边框
			// Example: a 100x100 view with inside width 6 gives size 44 and an inner ring of
			// radius 47.
			int innerSize = viewWidth <= viewHeight ? viewWidth / 2 : viewHeight / 2;
			size = innerSize - borderInsideWidth;
			this.drawBorder(canvas, (size + borderInsideWidth / 2),borderInsideColor, borderInsideWidth);
		} else if (borderInsideColor == defaultColor && borderOutsideColor != defaultColor) {// 定义画一个边框
			int outterSize = viewWidth <= viewHeight ? viewWidth / 2 : viewHeight / 2;
			size = outterSize - borderOutsideWidth;
			this.drawBorder(canvas, (size + borderOutsideWidth / 2),borderOutsideColor, borderOutsideWidth);
		}else {
			// With no borders the image radius is half the smaller view side.
			size = viewWidth <= viewHeight ? viewWidth / 2 : viewHeight / 2;
		}
		Bitmap result = createRoundedBitmap(bitmap, size);
		// The rounded bitmap is 2*size on each side, so subtracting size from the view centre
		// centres it.
		int centreX = viewWidth / 2 - size;
		int centreY = viewHeight / 2 - size;
		canvas.drawBitmap(result, centreX, centreY, null);
	}

}
