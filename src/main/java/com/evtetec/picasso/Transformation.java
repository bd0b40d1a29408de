package com.evtetec.picasso;

import android.graphics.Bitmap;

public interface Transformation {
  /**
   * Receives the source bitmap and returns the bitmap used in its place.
   */
  Bitmap transform(Bitmap source);

  /**
   * Returns a unique key for the transformation, used for caching purposes. If the transformation
   * has parameters (e.g. size, scale factor, etc) then these should be part of the key.
   */
  String key();
}
