package com.ebay.fw.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.brisabex.android.MpApplication;

public class BitmapUtils {

  private static final String TAG = "BitmapStorage";
  // media types
  public static final int MEDIA_TYPE_IMAGE = 1;
  public static final int MEDIA_TYPE_VIDEO = 2;
  private static final int JPEG_QUALITY = 90;


  /** Create a File for saving an image or video */
  public static File createANewOutputMediaFile(Context context, int type) {
    // The pictures folder on external storage is used only while it is mounted writable. Otherwise
    // the app's internal files folder is used.
    final File file = isExternalStorageWritable() ? new File(context.getExternalFilesDir(
        Environment.DIRECTORY_PICTURES), makeUniqueFilename(type)) : new File(
        context.getFilesDir(), makeUniqueFilename(type));

    return file;
  }


  /**
   * Returns an immutable bitmap from the specified subset of the source bitmap. The new bitmap may
   * be the same object as source, or a copy may have been made. It is initialized with the same
   * density as the original bitmap.
   *
   * If the source bitmap is immutable and the requested subset is the same as the source bitmap
   * itself, then the source bitmap is returned and no new bitmap is created.
   *
   * @param source  The bitmap we are subsetting
   * @param x       The x coordinate of the first pixel in source
   * @param y       The y coordinate of the first pixel in source
   * @param width   The number of pixels in each row
   * @param height  The number of rows
   * @param m       Optional matrix to be applied to the pixels
   * @param filter  ignored; the source is always filtered
   * @return A bitmap that represents the specified subset of source or null is an {@link OutOfMemoryError} occured
   * @throws IllegalArgumentException if the x, y, width, height values are outside of the dimensions of the source
   *                                  bitmap, or width or height are <= 0
   */
  public static Bitmap createBitmap(Context context, Bitmap source, int x, int y, int width,
                             int height,
                             Matrix m, boolean filter) {
    try {
      Bitmap bitmap = Bitmap.createBitmap(source, x, y, width, height, m, true);
      return bitmap;
    } catch (OutOfMemoryError e) {
      return null;
    }
  }
  
  /**
   * Returns a scaled bitmap thumbnail
   *
   * @param b  The bitmap we need to shrink
   * @param thumbWidth The desired width of the thumbnail
   * @param thumbHeight The desired height of the thumbnail
   * @param recycle true if you want to recycle the source bitmap afterwards, false otherwise
   * @return the thumbnail bitmap
   * @throws OutOfMemoryError if the thumbnail bitmap cannot be allocated
   */
  public static Bitmap createThumbnail(Bitmap b, int thumbWidth, int thumbHeight, boolean recycle) throws OutOfMemoryError {
	  // RGB_565 has no alpha channel, so the padding bands around the picture are opaque.
	  Bitmap thumbBitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.RGB_565);
	  Canvas canvas = new Canvas(thumbBitmap);
	  int paddingLeft = 0;
	  int paddingTop = 0;
	  Rect srcRect = new Rect(0, 0, b.getWidth(), b.getHeight());
	  int pictureWidth = srcRect.width();
	  int pictureHeight = srcRect.height();
	  if ((long) pictureWidth * thumbHeight > (long) pictureHeight * thumbWidth) {
		  // This letterboxes the picture. For example, a 100x100 thumbnail of a 400x200 picture
		  // gives 100 / 400 * 200 = 50 rows of image and (100 - 50) / 2 = 25 rows of padding, so
		  // destRect is (0, 25, 100, 75).
		  paddingTop = (int) ((thumbHeight - ((double) thumbWidth / pictureWidth * pictureHeight)) / 2.0);
	  } else {
		  paddingLeft = (int) ((thumbWidth - ((double) thumbHeight / pictureHeight * pictureWidth)) / 2.0);
	  }
	  Rect destRect = new Rect(paddingLeft, paddingTop, thumbWidth - paddingLeft, thumbHeight - paddingTop);
	  canvas.drawBitmap(b, srcRect, destRect, null);
      // The source is recycled only after it has been drawn. When recycle is true, callers must
      // not touch b again.
      if (recycle) {
          b.recycle();
      }
	  return thumbBitmap;
  }

  /** Check if external storage is available for read and write */
  public static boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  /** Check if external storage exists and is available to read */
  public static boolean isExternalStorageReadable() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(
        state);
  }

  /**
   * Gets a bitmap from a path, downsampled according to the desired size.
   *
   * @param filePath          The path to load the bitmap from
   * @param compensateForSize desired size of the bitmap; 0 or less loads it at full size.
   * @return the bitmap, or null if its bounds cannot be decoded
   */
  public static Bitmap loadBitmapFromPath(String filePath, int compensateForSize)
      throws Exception {

    int inSampleSize = 1;

    if (compensateForSize > 0) {
      final BitmapFactory.Options opts = new BitmapFactory.Options();
      // This pass reads only the dimensions and allocates no pixels. An undecodable file leaves
      // outWidth and outHeight at -1.
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filePath, opts);
      if (opts.outWidth != -1 && opts.outHeight != -1) {
        // The larger side sets the factor, rounded up. For example, 4000x3000 with size 1000 gives
        // 4, and 1500x800 gives ceil(1.5) = 2.
        inSampleSize = (int) Math.ceil(
            Math.max(((double) opts.outWidth / compensateForSize),
                ((double) opts.outHeight / compensateForSize)));
      } else {
        return null;
      }
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = inSampleSize;
    options.inPurgeable = true;
    options.inInputShareable = true;

    Bitmap result = BitmapFactory.decodeFile(filePath, options);
    return result;
  }

  /**
   * Gets a bitmap from a Uri, downsampled according to the desired size.
   *
   * @param fileUri           The uri to load the bitmap from
   * @param compensateForSize desired size of the bitmap; 0 or less loads it at full size.
   * @return the bitmap, or null if its bounds cannot be decoded
   */
  public static Bitmap loadBitmapFromUri(Uri fileUri, int compensateForSize)
      throws Exception {

    int inSampleSize = 1;

    if (compensateForSize > 0) {
      final BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      // The bounds pass consumes this stream, so a fresh stream is opened for the real decode
      // below.
      try (InputStream in = MpApplication.getAppContext().getContentResolver().openInputStream(fileUri)) {
        BitmapFactory.decodeStream(in, null, opts);
      }
      if (opts.outWidth != -1 && opts.outHeight != -1) {
        inSampleSize = (int) Math.ceil(
            Math.max(((double) opts.outWidth / compensateForSize),
                ((double) opts.outHeight / compensateForSize)));
      } else {
        return null;
      }
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = inSampleSize;
    options.inPurgeable = true;
    options.inInputShareable = true;

    try (InputStream in = MpApplication.getAppContext().getContentResolver().openInputStream(fileUri)) {
      return BitmapFactory.decodeStream(in, null, options);
    }
  }

  /** Create a filename for saving an image or video */
  private static String makeUniqueFilename(int type) {
    // Create a media file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    // Any type other than the two constants yields a null name.
    if (type == MEDIA_TYPE_IMAGE) {
      return "IMG_" + timeStamp + ".jpg";
    } else if (type == MEDIA_TYPE_VIDEO) {
      return "VID_" +timeStamp + ".mp4";
    } else {
      return null;
    }
  }

  /** store the given bitmap as PNG file */
  public static File storeBitmap(Context context, Bitmap bitmap, String directory) {
    File file = createANewOutputMediaFile(context, MEDIA_TYPE_IMAGE);
    file = new File(directory != null ? new File(directory) : file.getParentFile(),
        file.getName().replace(".jpg", ".png"));

    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
    } catch (IOException e) {
      // The failure is only logged. The File is still returned and may be missing or incomplete.
      Log.e(TAG, "Cannot open file: " + file.getPath(), e);
    }

    return file;
  }


  /**
   * Write the final image to a file.
   */
  public static String writeBitmapToFile(final Bitmap finalImage) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The image is compressed in memory first, so the file is opened only once the whole JPEG is
    // ready.
    finalImage.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes);
    String filename = makeUniqueFilename(MEDIA_TYPE_IMAGE);
    // The file goes in the app's private internal storage. Callers get back the bare name, not a
    // path.
    try (FileOutputStream fo = MpApplication.getAppContext().openFileOutput(filename, Context.MODE_PRIVATE)) {
      // Writes the byte array to file
      fo.write(bytes.toByteArray());

    } catch (IOException ignored) {
      return null;
    }

    return filename;
  }
  public static Bitmap createBitmap(Context context, int width,
                                    int height, Bitmap.Config config) {
    try {
      // Running out of memory gives null instead of an error.
      Bitmap b = Bitmap.createBitmap(width, height, config);
      return b;
    } catch (OutOfMemoryError e) {
      return null;
    }
  }
}
