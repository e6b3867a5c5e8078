/*
 * Measures and empties the app's internal and external cache folders. Both walks go down
 * directories by recursion. A missing folder counts as zero bytes or is skipped, and the two top
 * cache folders themselves are never deleted, only their contents.
 */
package app.helper;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录）的大小和清理。
 */
public class CacheUtils {

    /** 如 "2.35M" */
    public static String getCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is not available.
        // getFolderSize then counts it as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes are divided by 1,048,576 to two places, rounding half up, then trailing zeros are
        // removed. For example 1,572,864 bytes gives 1.50, which becomes "1.5M".
        BigDecimal mb = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
        return mb.stripTrailingZeros().toPlainString() + "M";
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file adds its length. A directory adds the sum of its children.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and then that folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first because File.delete fails on a directory that is not
            // empty.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // The return value of delete is ignored, so a file that cannot be deleted simply
            // stays.
            child.delete();
        }
    }
}
