package com.belbenor.bean;

import android.graphics.Bitmap;

import com.belbenor.R;

import java.io.File;
import java.io.Serializable;

/**
 * When file is null the UI falls back to defaultImageRes, the add-picture placeholder.
 */
public class BitBean implements Serializable {
    public Bitmap bmp;
    public String imagePath;
    /**
     * Bitmap is not Serializable, so serializing an instance with bmp set fails.
     */
    public File file = null;
    public int defaultImageRes = R.mipmap.hongbao_create_addpic;
    public String uploadImageUrl;
}
