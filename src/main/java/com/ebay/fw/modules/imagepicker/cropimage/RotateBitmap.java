package com.ebay.fw.modules.imagepicker.cropimage;

import android.graphics.Bitmap;

/** A bitmap handed to {@link CroppableImageView} to show; the editor rotates the pixels themselves. */
public class RotateBitmap {
    private final Bitmap bitmap;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
