/*
 * Turns an image into a BitBean ready for upload, with a downscaled Bitmap for display and a JPEG
 * copy in the cache directory for sending. One path reads a file: it first measures the image,
 * then decodes it at a power-of-two sample size so the long side is at most MAX_SIDE. The other
 * path takes a Bitmap already in memory. Both paths write the JPEG through saveJpeg.
 */
package com.belbenor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belbenor.HongbaoApplication;
import com.belbenor.bean.BitBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片转为待上传的BitBean：缩小后的bmp用于显示，压缩后的file用于上传
 */
public class BitmapHelper {

    /** 长边不超过此像素 */
    private static final int MAX_SIDE = 1080;

    /**
     * 按bean.imagePath路径读取图片，设置bmp和file；读不出图片时原样返回
     */
    public static BitBean createBitFromPath(Context context, BitBean bean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and decodes no pixels.
        options.inJustDecodeBounds = true;
        decode(bean.imagePath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. Example: a long side of 4000 tries 2
        // (2000), then 4 (1000), so the sample size is 4. A long side of 2200 also needs 4 and
        // ends at 550.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(bean.imagePath, options);
        if (bitmap == null) {
            Log.e("BitmapHelper", bean.imagePath + " 不是图片");
            // The bean comes back untouched, with bmp and file still unset, when the path cannot
            // be read or decoded.
            return bean;
        }
        bean.bmp = bitmap;
        // file stays null if writing the JPEG fails.
        bean.file = saveJpeg(context, bitmap);
        return bean;
    }

    /**
     * 由裁剪后的Bitmap生成BitBean
     */
    public static BitBean createBitBeanFromBitmap(Bitmap bitmap) {
        BitBean bean = new BitBean();
        bean.bmp = bitmap;
        // No context is passed in, so the application instance supplies the cache directory.
        // imagePath is filled only when the JPEG was written.
        bean.file = saveJpeg(HongbaoApplication.getInstance(), bitmap);
        if (bean.file != null) {
            bean.imagePath = bean.file.getPath();
        }
        return bean;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try {
            FileInputStream in = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // A read error yields null, which createBitFromPath treats as not an image.
            return null;
        }
    }

    private static File saveJpeg(Context context, Bitmap bitmap) {
        // System.nanoTime gives each call its own file name in the cache directory.
        File file = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
