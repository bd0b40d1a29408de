/*
 * Gets a placeholder before loading, then the loaded bitmap with its source, or an error drawable.
 */
package com.evtetec.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface Target {
  void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);
  void onBitmapFailed(Drawable errorDrawable);
  void onPrepareLoad(Drawable placeHolderDrawable);
}
