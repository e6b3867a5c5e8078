package ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap相关的工具方法.
 */
public final class BitmapUtils {

    /** 把Drawable的图片保存为PNG文件. <br>
     * 保存失败时回收该Bitmap.
     * 
     * @param parentFolderpath 父亲目录
     * @param fileName 文件名（路径）
     * @param drawable 源Drawable
     */
    public static void saveDrawable(String parentFolderpath, String fileName, Drawable drawable) {

        // Nothing is saved unless the drawable is a BitmapDrawable.
        Bitmap bitmap = getBitmapFromDrawable(drawable);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        File folder = new File(parentFolderpath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(parentFolderpath, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Opening the stream truncates an existing file, so an old image is replaced.
        try (FileOutputStream fos = new FileOutputStream(file)) {

            // bitmap保存成功时不回收 Not to recycle.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();

        } catch (Exception e) {
            // On failure the bitmap is recycled, so the caller must not draw it again. On success
            // it stays usable.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    /** 把View的绘图缓存保存为PNG文件. <br>
     * 保存失败时回收该Bitmap.
     * 
     * @param parentFolderpath 父亲目录
     * @param fileName 文件名（路径）
     * @param view 源View
     */
    public static void saveView(String parentFolderpath, String fileName, View view) {
        // This turns on the view's drawing cache and leaves it on. The bitmap belongs to that
        // cache.
        Bitmap bitmap = getViewCache(view);

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        File folder = new File(parentFolderpath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(parentFolderpath, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {

            // bitmap保存成功时不回收 Not to recycle.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();

        } catch (Exception e) {
            if (!bitmap.isRecycled()) {
                view.destroyDrawingCache();
            }
        }

    }

    /** 为View生成Argb8888格式的Bitmap（尚未实现，返回null）。
     * 
     * @param view 源View.
     * @param w 输出Bitmap的宽度。
     * @param h 输出Bitmap的高度。
     * @return 生成View的Bitmap。
     */
    public static Bitmap createArgbViewBitmap(View view, int w, int h) {
        // A null view returns null without calling createViewBitmap.
        return view != null ? createViewBitmap(view, Bitmap.Config.ARGB_8888, w, h) : null;
    }

    /** 为View生成RGB565格式的Bitmap（尚未实现，返回null）。
     * 
     * @param view 源View.
     * @param w 输出Bitmap的宽度。
     * @param h 输出Bitmap的高度。
     * @return 生成View的Bitmap。
     */
    public static Bitmap createRgbViewBitmap(View view, int w, int h) {
        return view != null ? createViewBitmap(view, Bitmap.Config.RGB_565, w, h) : null;
    }

    public static Drawable getDrawable(Context context, int resid) {
        // A null context gives null. This uses the older getDrawable(int) without a theme.
        return context != null ? context.getResources().getDrawable(resid) : null;
    }

    /** 把Bitmap转成二进制.<br>
     * 传参为Null时返回Null.<br>
     * 
     * @param bitmap Bitmap.
     * @return JPG格式的二进制，下次通过这个二进制转成Bitmap，放在ByteArrayInputStream，即可以恢复Bitmap了。
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = null;
        // Quality 100. If compress returns false, the method returns null rather than an empty
        // array.
        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            bytes = out.toByteArray();
        }

        return bytes;

    }

    /** 通过资源，获得Bitmap.
     * <ul>
     * 不回收（在App的生命周期中，自动被GC垃圾回收）
     * </ul>
     * 
     * @param context 源Context
     * @param resid 资源ID
     * @param format Bitmap的颜色格式
     * @return Bitmap，失败时为null
     */
    private static Bitmap decodeResource(Context context, int resid, Bitmap.Config format) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = format;

        // Purgeable and input-shareable decode options. The platform ignores them from API 21 on.
        opt.inPurgeable = true;

        opt.inInputShareable = true;

        // Any decode or resource exception is caught, and null is returned.
        try (InputStream in = context.getResources().openRawResource(resid)) {
            return BitmapFactory.decodeStream(in, null, opt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Bitmap decodeResourceArgb(Context context, int resid) {
        return context != null ? decodeResource(context, resid, Bitmap.Config.ARGB_8888) : null;
    }

    public static Bitmap decodeResourceRgb565(Context context, int resid) {
        return context != null ? decodeResource(context, resid, Bitmap.Config.RGB_565) : null;
    }

    public static long getBitmapSize(Bitmap bitmap) {

        if (bitmap == null) {
            return 0L;
        }
        // getByteCount exists from API 12. Recycled bitmaps and older APIs use rowBytes * height
        // instead. Example: 100x50 ARGB_8888 gives 400 * 50 = 20000 bytes.
        return !bitmap.isRecycled() && Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() : bitmap
                .getRowBytes() * bitmap.getHeight();
    }

    /** 将二进制（如网络图片）转换为Bitmap对象.<br>
     * 
     * @param bytes 二进制数据。
     * @return Bitmap.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        // Null or empty input returns null without calling the decoder.
        return bytes != null && bytes.length > 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    /** 获得Drawable的图片.<br>
     * 等同于BitmapDrawable.getBitmap().
     * 
     * @param d 源图片Drawable
     * @return 图片Bitmap
     */
    public static Bitmap getBitmapFromDrawable(Drawable d) {
        // Null for a null drawable or one that is not a BitmapDrawable (e.g. a color or shape).
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** 开启并获得View的绘图缓存Bitmap.<br>
     * 
     * @param v 源View
     * @return 图片Bitmap
     */
    public static Bitmap getViewCache(View v) {
        if (v != null) {
            v.setDrawingCacheEnabled(true);
            return v.getDrawingCache();
        }

        return null;
    }

    /** 回收View的图片背景.<br>
     * @param v 目标源
     */
    public static void recycleBackground(View v) {
        if (v != null) {
            Bitmap bitmap = getBitmapFromDrawable(v.getBackground());
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                // The background is cleared only after its bitmap is recycled, so the view never
                // keeps recycled pixels. setBackground needs API 16.
                v.setBackground(null);
            }
        }

    }

    public static Bitmap scaleBitmap(Bitmap src, float sx, float sy) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // Filtering is on. Example: 200x100 with sx = sy = 0.5 gives 100x50. An identity matrix
        // may return src itself.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /** 创建一个View生成区域大小的Bitmap.<br>
     * 尚未实现，总是返回null.
     * 
     * @param view 源View
     * @param config Bitmap的颜色格式
     * @param w 输出Bitmap的宽度。
     * @param h 输出Bitmap的高度。
     * @return Bitmap
     */
    private static Bitmap createViewBitmap(View view, Bitmap.Config config, int w, int h) {
        return null;
    }

}
