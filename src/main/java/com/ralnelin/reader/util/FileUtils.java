/*
 * Static helpers for UTF-8 text files, byte copies, directory listings, size labels and shrinking
 * photos in place. Every stream-handling method catches IOException, prints it and reports failure
 * by returning false or null instead of throwing. The private close helper closes streams in
 * finally blocks and swallows any close error.
 */
package com.ralnelin.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写工具
 */
public class FileUtils {

    /** 拍照图片压缩后的最大边长 */
    private static final int IMAGE_MAX_SIDE = 1280;

    /**
     * 写入文本文件，目录不存在时创建
     *
     * @param append true 追加到文件末尾
     */
    public static boolean writeFile(String dir, String fileName, String content, boolean append) {
        // A null content is refused before any directory or file is created.
        if (content == null) {
            return false;
        }
        File dirFile = new File(dir);
        // Missing parent directories are made first so that the FileOutputStream below can create
        // the file.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        OutputStream out = null;
        try {
            // With append false an existing file is truncated; with true the content is added to
            // its end.
            out = new FileOutputStream(new File(dirFile, fileName), append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /** 读取文本文件，文件不存在或读取失败时返回 null */
    public static String readFile(String path) {
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so both give null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // The whole file is buffered as bytes and decoded once at the end, so a multi-byte
            // UTF-8 character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** 文件存在且有内容 */
    public static boolean checkFile(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static long getLastModified(String path) {
        return new File(path).lastModified();
    }

    /** 目录下的文件名，目录不存在时为空列表 */
    public static List<String> listFileNames(String dir) {
        List<String> names = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            // A missing source throws FileNotFoundException, which is an IOException, so it also
            // gives false.
            return copy(new FileInputStream(srcPath), destPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies the stream into destPath and closes it; false when reading or writing fails. */
    public static boolean copy(InputStream in, String destPath) {
        OutputStream out = null;
        try {
            // The destination is created or overwritten, never appended to.
            out = new FileOutputStream(destPath);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The input stream is closed here even when copying fails, so callers must not reuse
            // it after calling copy.
            close(in);
            close(out);
        }
    }

    public static String formatFileSize(long size) {
        // DecimalFormat uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#0.00");
        // For example, 500 gives 500B, 1536 gives 1.50KB and 5242880 gives 5.00MB. The int
        // products stay below Integer.MAX_VALUE, and sizes from 1024^3 up are shown in GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static File toFile(String path) {
        return new File(path);
    }

    /** 将图片缩小到最大边长以内并以 JPEG 覆盖原文件 */
    public static void processImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longer side fits, using integer division. A 4000x3000
        // photo tries 4000, then 2000, then 1000, so sampleSize ends at 4 and the result is
        // roughly 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > IMAGE_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The bitmap is null when the file cannot be decoded as an image, and the file is then
        // left untouched.
        if (bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            // Opening this stream truncates the source file, so it must come after the bitmap has
            // been fully decoded above.
            out = new FileOutputStream(path);
            // The image is re-encoded as JPEG at quality 80, whatever its original format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
            // The bitmap is recycled only after compress has finished writing it.
            bitmap.recycle();
        }
    }

    /**
     * Null is accepted, so callers can pass streams whose constructor never ran or failed.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
