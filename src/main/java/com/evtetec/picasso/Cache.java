package com.evtetec.picasso;

import android.graphics.Bitmap;

/**
 * A memory cache for storing the most recently used images.
 */
public interface Cache {
  Bitmap get(String key);

  void set(String key, Bitmap bitmap);

  int size();

  int maxSize();

  void clear();

  void clearKeyUri(String keyPrefix);

  /** A cache which does not store any values. */
   Cache NONE = new Cache() {
       // Every lookup misses, so callers always fall through to the next image source.
       @Override public Bitmap get(String key) {
           return null;
       }

       @Override public void set(String key, Bitmap bitmap) {
           // Ignore.
       }

       @Override public int size() {
           return 0;
       }

       // Zero capacity matches the zero size, since set never stores anything.
       @Override public int maxSize() {
           return 0;
       }

       @Override public void clear() {
           // Ignore.
       }

       @Override
       public void clearKeyUri(String keyPrefix) {
           // Ignore.
       }
   };
}
